package com.braleno.game.sprite;

import android.content.Context;
import android.graphics.Bitmap;

import com.braleno.game.util.ResourceIds;
import com.braleno.game.util.ScreenDraw;

/**
 * Static bitmap store. Each array is sized at class load from its ResourceIds list but holds nulls
 * until its load method runs. The single bitmaps stay null until loadBasicFrames runs.
 */
public class Assets {
    /**
     * Loop counter shared by every loader. Each loader writes it, so loaders must run one at a
     * time, never concurrently from different threads.
     */
    private static int index;
    public static Bitmap starBig;
    public static Bitmap starSmall;
    public static Bitmap pauseBanner;
    /**
     * Each length comes from its id list, so adding an id grows the array with no other change
     * here.
     */
    public static final Bitmap[] runFrames = new Bitmap[ResourceIds.runFrameIds.length];
    public static final Bitmap[] jumpFrames = new Bitmap[ResourceIds.jumpFrameIds.length];
    public static final Bitmap[] idleFrames = new Bitmap[ResourceIds.idleFrameIds.length];
    public static final Bitmap[] hitFrames = new Bitmap[ResourceIds.hitFrameIds.length];
    public static final Bitmap[] deathFrames = new Bitmap[ResourceIds.deathFrameIds.length];
    public static final Bitmap[] attackFrames = new Bitmap[ResourceIds.attackFrameIds.length];
    public static final Bitmap[] walkFrames = new Bitmap[ResourceIds.walkFrameIds.length];
    public static final Bitmap[] spinFrames = new Bitmap[ResourceIds.spinFrameIds.length];
    public static final Bitmap[] fallFrames = new Bitmap[ResourceIds.fallFrameIds.length];
    public static final Bitmap[] climbFrames = new Bitmap[ResourceIds.climbFrameIds.length];
    public static final Bitmap[] swimFrames = new Bitmap[ResourceIds.swimFrameIds.length];
    public static final Bitmap[] flyFrames = new Bitmap[ResourceIds.flyFrameIds.length];
    public static final Bitmap[] dashFrames = new Bitmap[ResourceIds.dashFrameIds.length];
    public static final Bitmap[] castFrames = new Bitmap[ResourceIds.castFrameIds.length];
    public static final Bitmap[] bossWalkFrames = new Bitmap[ResourceIds.bossWalkFrameIds.length];
    public static final Bitmap[] bossAttackFrames = new Bitmap[ResourceIds.bossAttackFrameIds.length];
    public static final Bitmap[] bossHitFrames = new Bitmap[ResourceIds.bossHitFrameIds.length];
    public static final Bitmap[] bossDeathFrames = new Bitmap[ResourceIds.bossDeathFrameIds.length];
    public static final Bitmap[] kidFrames = new Bitmap[ResourceIds.kidFrameIds.length];
    public static final Bitmap[] enemyFrames = new Bitmap[ResourceIds.enemyFrameIds.length];
    public static final Bitmap[] sharkFrames = new Bitmap[ResourceIds.sharkFrameIds.length];
    public static final Bitmap[] penguinFrames = new Bitmap[ResourceIds.penguinFrameIds.length];
    public static final Bitmap[] ghostFrames = new Bitmap[ResourceIds.ghostFrameIds.length];
    public static final Bitmap[] birdFrames = new Bitmap[ResourceIds.birdFrameIds.length];
    public static final Bitmap[] fishFrames = new Bitmap[ResourceIds.fishFrameIds.length];
    public static final Bitmap[] countdownFrames = new Bitmap[ResourceIds.countdownFrameIds.length];
    public static final Bitmap[] explodeFrames = new Bitmap[ResourceIds.explodeFrameIds.length];
    public static final Bitmap[] smokeFrames = new Bitmap[ResourceIds.smokeFrameIds.length];
    public static final Bitmap[] sparkFrames = new Bitmap[ResourceIds.sparkFrameIds.length];
    public static final Bitmap[] bubbleFrames = new Bitmap[ResourceIds.bubbleFrameIds.length];
    public static final Bitmap[] dustFrames = new Bitmap[ResourceIds.dustFrameIds.length];

    /**
     * Must run before any Boss is built, because Boss.reset reads starBig's width.
     */
    public static final void loadBasicFrames(Context context) {
        for (index = 0; index < runFrames.length; index++) {
            runFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.runFrameIds[index]);
        }
        for (index = 0; index < jumpFrames.length; index++) {
            jumpFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.jumpFrameIds[index]);
        }
        for (index = 0; index < idleFrames.length; index++) {
            idleFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.idleFrameIds[index]);
        }
        for (index = 0; index < hitFrames.length; index++) {
            hitFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.hitFrameIds[index]);
        }

        // starBig's width sets Boss full health and the size of every damage step.
        starBig = ScreenDraw.decodeBitmap(context, ResourceIds.starBigId);
        starSmall = ScreenDraw.decodeBitmap(context, ResourceIds.starSmallId);
        // Drawn by Boss during death state 3.
        pauseBanner = ScreenDraw.decodeBitmap(context, ResourceIds.pauseBannerId);
    }

    /**
     * Each loop restarts index at 0, so the order of loops inside a loader does not matter.
     */
    public static final void loadActionFrames(Context context) {
        for (index = 0; index < attackFrames.length; index++) {
            attackFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.attackFrameIds[index]);
        }
        for (index = 0; index < deathFrames.length; index++) {
            deathFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.deathFrameIds[index]);
        }
        for (index = 0; index < walkFrames.length; index++) {
            walkFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.walkFrameIds[index]);
        }
        for (index = 0; index < spinFrames.length; index++) {
            spinFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.spinFrameIds[index]);
        }
        for (index = 0; index < fallFrames.length; index++) {
            fallFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.fallFrameIds[index]);
        }
    }

    public static final void loadMovementFrames(Context context) {
        for (index = 0; index < climbFrames.length; index++) {
            climbFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.climbFrameIds[index]);
        }
        for (index = 0; index < swimFrames.length; index++) {
            swimFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.swimFrameIds[index]);
        }
        for (index = 0; index < flyFrames.length; index++) {
            flyFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.flyFrameIds[index]);
        }
        for (index = 0; index < dashFrames.length; index++) {
            dashFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.dashFrameIds[index]);
        }
        for (index = 0; index < castFrames.length; index++) {
            castFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.castFrameIds[index]);
        }
    }

    /**
     * Boss itself draws enemyFrames, sharkFrames and penguinFrames, not these arrays.
     */
    public static final void loadBossFrames(Context context) {
        for (index = 0; index < bossWalkFrames.length; index++) {
            bossWalkFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.bossWalkFrameIds[index]);
        }
        for (index = 0; index < bossAttackFrames.length; index++) {
            bossAttackFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.bossAttackFrameIds[index]);
        }
        for (index = 0; index < bossHitFrames.length; index++) {
            bossHitFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.bossHitFrameIds[index]);
        }
    }

    public static final void loadBossDeathAndKidFrames(Context context) {
        for (index = 0; index < bossDeathFrames.length; index++) {
            bossDeathFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.bossDeathFrameIds[index]);
        }
        for (index = 0; index < kidFrames.length; index++) {
            kidFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.kidFrameIds[index]);
        }
    }

    /**
     * Boss indexes these three arrays with its frame counters and wraps at length - 1. Each array
     * needs at least one frame, and this loader must run before the first Boss update or draw.
     */
    public static final void loadEnemyFrames(Context context) {
        for (index = 0; index < enemyFrames.length; index++) {
            enemyFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.enemyFrameIds[index]);
        }
        for (index = 0; index < sharkFrames.length; index++) {
            sharkFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.sharkFrameIds[index]);
        }
        for (index = 0; index < penguinFrames.length; index++) {
            penguinFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.penguinFrameIds[index]);
        }
    }

    /**
     * Fills the ghost, bird and fish arrays. Their entries stay null until this runs.
     */
    public static final void loadCreatureFrames(Context context) {
        for (index = 0; index < ghostFrames.length; index++) {
            ghostFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.ghostFrameIds[index]);
        }
        for (index = 0; index < birdFrames.length; index++) {
            birdFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.birdFrameIds[index]);
        }
        for (index = 0; index < fishFrames.length; index++) {
            fishFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.fishFrameIds[index]);
        }
    }

    /**
     * Fills the countdown, explosion and smoke arrays. Their entries stay null until this runs.
     */
    public static final void loadEffectFrames(Context context) {
        for (index = 0; index < countdownFrames.length; index++) {
            countdownFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.countdownFrameIds[index]);
        }
        for (index = 0; index < explodeFrames.length; index++) {
            explodeFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.explodeFrameIds[index]);
        }
        for (index = 0; index < smokeFrames.length; index++) {
            smokeFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.smokeFrameIds[index]);
        }
    }

    /**
     * Fills the spark, bubble and dust arrays. Their entries stay null until this runs.
     */
    public static final void loadParticleFrames(Context context) {
        for (index = 0; index < sparkFrames.length; index++) {
            sparkFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.sparkFrameIds[index]);
        }
        for (index = 0; index < bubbleFrames.length; index++) {
            bubbleFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.bubbleFrameIds[index]);
        }
        for (index = 0; index < dustFrames.length; index++) {
            dustFrames[index] = ScreenDraw.decodeBitmap(context, ResourceIds.dustFrameIds[index]);
        }
    }
}
