/*
 * Holds every sprite bitmap in static fields, so all sprites share one decoded copy. Each frame
 * array is sized from the matching ResourceIds array when the class loads, and its slots stay null
 * until its load method runs. That method fills slot i by decoding resource id i through
 * ScreenDraw.decodeBitmap with the given Context. All load methods use the one static counter
 * index, so they must run one at a time. Boss reads starBig in reset, which its constructor calls,
 * and draws enemyFrames, sharkFrames, penguinFrames and pauseBanner, so loadBasicFrames and
 * loadEnemyFrames must finish first.
 */
package com.braleno.game.sprite;

import android.content.Context;
import android.graphics.Bitmap;

import com.braleno.game.util.ResourceIds;
import com.braleno.game.util.ScreenDraw;

/**
 * Nothing here is per instance: every field and method is static, so a reload made through one
 * caller is seen by every reader.
 */
public class Assets {
    /**
     * Loop counter for every load loop. Because it is a field rather than a local, after a call it
     * holds the length of the last array filled, and two load methods running at once would share
     * it.
     */
    private static int index;
    /**
     * Null until loadBasicFrames runs. Boss takes its scaled width as full health and as the unit
     * every skill's damage is a fraction of, so with a 100 px wide image at unit scale a Boss
     * starts with 100.
     */
    public static Bitmap starBig;
    public static Bitmap starSmall;
    /**
     * Drawn by Boss in dying state 3 at lastX/lastY, which Boss.update raises by a scaled 6 px on
     * each step of that animation.
     */
    public static Bitmap pauseBanner;
    /**
     * Sized from the matching id array when the class loads, so each load loop's bound fits both
     * arrays and slot i always pairs with id i. An empty id array gives an empty frame array and a
     * loop that does nothing.
     */
    public static final Bitmap[] runFrames = new Bitmap[ResourceIds.runFrames.length];
    public static final Bitmap[] jumpFrames = new Bitmap[ResourceIds.jumpFrames.length];
    public static final Bitmap[] idleFrames = new Bitmap[ResourceIds.idleFrames.length];
    public static final Bitmap[] hitFrames = new Bitmap[ResourceIds.hitFrames.length];
    public static final Bitmap[] deathFrames = new Bitmap[ResourceIds.deathFrames.length];
    public static final Bitmap[] attackFrames = new Bitmap[ResourceIds.attackFrames.length];
    public static final Bitmap[] walkFrames = new Bitmap[ResourceIds.walkFrames.length];
    public static final Bitmap[] spinFrames = new Bitmap[ResourceIds.spinFrames.length];
    public static final Bitmap[] fallFrames = new Bitmap[ResourceIds.fallFrames.length];
    public static final Bitmap[] climbFrames = new Bitmap[ResourceIds.climbFrames.length];
    public static final Bitmap[] swimFrames = new Bitmap[ResourceIds.swimFrames.length];
    public static final Bitmap[] flyFrames = new Bitmap[ResourceIds.flyFrames.length];
    public static final Bitmap[] dashFrames = new Bitmap[ResourceIds.dashFrames.length];
    public static final Bitmap[] castFrames = new Bitmap[ResourceIds.castFrames.length];
    public static final Bitmap[] bossWalkFrames = new Bitmap[ResourceIds.bossWalkFrames.length];
    public static final Bitmap[] bossAttackFrames = new Bitmap[ResourceIds.bossAttackFrames.length];
    public static final Bitmap[] bossHitFrames = new Bitmap[ResourceIds.bossHitFrames.length];
    public static final Bitmap[] bossDeathFrames = new Bitmap[ResourceIds.bossDeathFrames.length];
    public static final Bitmap[] kidFrames = new Bitmap[ResourceIds.kidFrames.length];
    /**
     * Boss walk animation. Boss wraps its frameIndex at length - 1 and only moves on frames below
     * 15.
     */
    public static final Bitmap[] enemyFrames = new Bitmap[ResourceIds.enemyFrames.length];
    /**
     * Boss attack animation. The house takes its hit when Boss reaches frame 10, so with fewer
     * than 11 frames no hit ever lands.
     */
    public static final Bitmap[] sharkFrames = new Bitmap[ResourceIds.sharkFrames.length];
    /**
     * Both Boss dying states play these frames and move on to state 5 once deadFrame sits at
     * length - 1.
     */
    public static final Bitmap[] penguinFrames = new Bitmap[ResourceIds.penguinFrames.length];
    public static final Bitmap[] ghostFrames = new Bitmap[ResourceIds.ghostFrames.length];
    public static final Bitmap[] birdFrames = new Bitmap[ResourceIds.birdFrames.length];
    public static final Bitmap[] fishFrames = new Bitmap[ResourceIds.fishFrames.length];
    public static final Bitmap[] countdownFrames = new Bitmap[ResourceIds.countdownFrames.length];
    public static final Bitmap[] explodeFrames = new Bitmap[ResourceIds.explodeFrames.length];
    public static final Bitmap[] smokeFrames = new Bitmap[ResourceIds.smokeFrames.length];
    public static final Bitmap[] sparkFrames = new Bitmap[ResourceIds.sparkFrames.length];
    public static final Bitmap[] bubbleFrames = new Bitmap[ResourceIds.bubbleFrames.length];
    public static final Bitmap[] dustFrames = new Bitmap[ResourceIds.dustFrames.length];

    /**
     * Fills four frame sets plus the three single images. starBig among them is read by
     * Boss.reset, so this must run before any Boss is constructed.
     */
    public static final void loadBasicFrames(Context context) {
        // Overwrites each slot with whatever decodeBitmap returns, so calling the method again
        // replaces the earlier references rather than skipping filled slots.
        for (index = 0; index < runFrames.length; index++) {
            runFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.runFrames[index]);
        }
        for (index = 0; index < jumpFrames.length; index++) {
            jumpFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.jumpFrames[index]);
        }
        for (index = 0; index < idleFrames.length; index++) {
            idleFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.idleFrames[index]);
        }
        for (index = 0; index < hitFrames.length; index++) {
            hitFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.hitFrames[index]);
        }

        // The single images come last, so if any decode above throws, the arrays before it are
        // filled but these keep their previous values, which are null on a first call.
        starBig = ScreenDraw.decodeBitmap(context, ResourceIds.starBig);
        starSmall = ScreenDraw.decodeBitmap(context, ResourceIds.starSmall);
        pauseBanner = ScreenDraw.decodeBitmap(context, ResourceIds.pauseBanner);
    }

    /**
     * Apart from loadBasicFrames preceding any Boss, the load methods need no order among
     * themselves, since each writes only its own arrays besides index.
     */
    public static final void loadActionFrames(Context context) {
        for (index = 0; index < attackFrames.length; index++) {
            attackFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.attackFrames[index]);
        }
        for (index = 0; index < deathFrames.length; index++) {
            deathFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.deathFrames[index]);
        }
        for (index = 0; index < walkFrames.length; index++) {
            walkFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.walkFrames[index]);
        }
        for (index = 0; index < spinFrames.length; index++) {
            spinFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.spinFrames[index]);
        }
        for (index = 0; index < fallFrames.length; index++) {
            fallFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.fallFrames[index]);
        }
    }

    /**
     * Runs one decode per id, all on the calling thread, so its time grows with the combined
     * length of these five id arrays.
     */
    public static final void loadMovementFrames(Context context) {
        for (index = 0; index < climbFrames.length; index++) {
            climbFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.climbFrames[index]);
        }
        for (index = 0; index < swimFrames.length; index++) {
            swimFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.swimFrames[index]);
        }
        for (index = 0; index < flyFrames.length; index++) {
            flyFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.flyFrames[index]);
        }
        for (index = 0; index < dashFrames.length; index++) {
            dashFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.dashFrames[index]);
        }
        for (index = 0; index < castFrames.length; index++) {
            castFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.castFrames[index]);
        }
    }

    /**
     * Boss draws none of these. Its walking, attacking and dying frames come from enemyFrames,
     * sharkFrames and penguinFrames, which loadEnemyFrames loads.
     */
    public static final void loadBossFrames(Context context) {
        for (index = 0; index < bossWalkFrames.length; index++) {
            bossWalkFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.bossWalkFrames[index]);
        }
        for (index = 0; index < bossAttackFrames.length; index++) {
            bossAttackFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.bossAttackFrames[index]);
        }
        for (index = 0; index < bossHitFrames.length; index++) {
            bossHitFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.bossHitFrames[index]);
        }
    }

    /**
     * Pairs two sets in one call. Boss does not read bossDeathFrames either.
     */
    public static final void loadBossDeathAndKidFrames(Context context) {
        for (index = 0; index < bossDeathFrames.length; index++) {
            bossDeathFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.bossDeathFrames[index]);
        }
        for (index = 0; index < kidFrames.length; index++) {
            kidFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.kidFrames[index]);
        }
    }

    /**
     * Loads the three arrays Boss indexes directly in draw without null checks, so this must
     * finish before the first Boss draw.
     */
    public static final void loadEnemyFrames(Context context) {
        for (index = 0; index < enemyFrames.length; index++) {
            enemyFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.enemyFrames[index]);
        }
        for (index = 0; index < sharkFrames.length; index++) {
            sharkFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.sharkFrames[index]);
        }
        for (index = 0; index < penguinFrames.length; index++) {
            penguinFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.penguinFrames[index]);
        }
    }

    public static final void loadCreatureFrames(Context context) {
        for (index = 0; index < ghostFrames.length; index++) {
            ghostFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.ghostFrames[index]);
        }
        for (index = 0; index < birdFrames.length; index++) {
            birdFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.birdFrames[index]);
        }
        for (index = 0; index < fishFrames.length; index++) {
            fishFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.fishFrames[index]);
        }
    }

    /**
     * These arrays share no slot or length with any other, so this may run at any point before
     * their first use.
     */
    public static final void loadEffectFrames(Context context) {
        for (index = 0; index < countdownFrames.length; index++) {
            countdownFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.countdownFrames[index]);
        }
        for (index = 0; index < explodeFrames.length; index++) {
            explodeFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.explodeFrames[index]);
        }
        for (index = 0; index < smokeFrames.length; index++) {
            smokeFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.smokeFrames[index]);
        }
    }

    /**
     * If decodeBitmap throws partway, slots after the failing id, here and in the later loops,
     * keep their previous values.
     */
    public static final void loadParticleFrames(Context context) {
        for (index = 0; index < sparkFrames.length; index++) {
            sparkFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.sparkFrames[index]);
        }
        for (index = 0; index < bubbleFrames.length; index++) {
            bubbleFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.bubbleFrames[index]);
        }
        for (index = 0; index < dustFrames.length; index++) {
            dustFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.dustFrames[index]);
        }
    }
}
