/*
 * Tests the grenade slots and the purchase dialog in a running level, using LevelTest's helpers
 * and the touches of GameTest. The two drag tests enter a level, wait for a walking enemy, press a
 * grenade slot, drag and release over the enemy. The slot's state reads 1 after the press and 3
 * after the release, and its grenade count drops by one. The dialog test zeroes both stocks, so
 * tapping a slot opens a dialog, and input stays off until a button is clicked.
 */
package com.braleno.game.snowman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.RectF;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.input.SkillManager;
import com.braleno.game.menu.ShopScreen;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.sprite.BaseSprite;
import com.braleno.game.util.ScreenDraw;

public class GrenadeTest extends GameTest {
    @Test
    public void normalGrenadeDroppedAtAWalkersFeetBlowsItUp() {
        LevelTest.enterLevel(this, 2);
        int normal = SnowmanView.grenadeCount;
        LevelTest.play(this, () -> LevelTest.walker() != null);
        BaseSprite enemy = LevelTest.walker();
        RectF slot = BombGameScene.buyNormalRect;
        // The slot rect is in screen pixels, so its centre is divided by the scale of 1 to give
        // design coordinates, which touch scales back up.
        touch(MotionEvent.ACTION_DOWN, slot.centerX() / ScreenDraw.scaleX(1f),
                slot.centerY() / ScreenDraw.scaleY(1f));
        assertEquals(1, BombGameScene.placeNormalMine);
        float x = enemy.posX / ScreenDraw.scaleX(1f) + 10;
        float y = enemy.posY / ScreenDraw.scaleY(1f) - 10;
        touch(MotionEvent.ACTION_MOVE, x, y);
        // The finger is lifted only after frames have run and the scene's placedX equals the
        // scaled drop x, which shows the move was taken in.
        LevelTest.play(this, () -> BombGameScene.placedX == (int) ScreenDraw.scaleX(x));
        touch(MotionEvent.ACTION_UP, x, y);
        assertEquals(3, BombGameScene.placeNormalMine);
        assertEquals(normal - 1, SnowmanView.grenadeCount);
        // An enemy state of 4 or more, together with a counted kill, is taken as the enemy being
        // blown up.
        LevelTest.play(this, () -> enemy.state >= 4 && HudRenderer.killCount > 0);
    }

    @Test
    public void heavyGrenadeDraggedIntoFieldHurtsEnemies() {
        LevelTest.enterLevel(this, 1);
        int heavy = SnowmanView.heavyGrenadeCount;
        LevelTest.play(this, () -> LevelTest.walker() != null);
        BaseSprite enemy = LevelTest.walker();
        RectF slot = BombGameScene.buyHeavyRect;
        touch(MotionEvent.ACTION_DOWN, slot.centerX() / ScreenDraw.scaleX(1f),
                slot.centerY() / ScreenDraw.scaleY(1f));
        assertEquals(1, BombGameScene.placeHeavyMine);
        // Drop it where the enemy stands and the next steps it walks, its blast (90 x 140 around
        // the drop) over the enemy's upper box but not its lower one.
        float x = enemy.primaryRect.left / ScreenDraw.scaleX(1f) - 5;
        float y = enemy.primaryRect.bottom / ScreenDraw.scaleY(1f) - 85;
        touch(MotionEvent.ACTION_MOVE, x, y);
        LevelTest.play(this, () -> BombGameScene.heavyPlacedX == (int) ScreenDraw.scaleX(x));
        touch(MotionEvent.ACTION_UP, x, y);
        assertEquals(3, BombGameScene.placeHeavyMine);
        assertEquals(heavy - 1, SnowmanView.heavyGrenadeCount);
        LevelTest.play(this, () -> enemy.state >= 4 && HudRenderer.killCount > 0);
        // The blast plays out over the next frames, then the slot is free for another drag.
        LevelTest.play(this, () -> BombGameScene.placeHeavyMine == 0);
    }

    @Test
    public void purchaseDialogBuysWithCoinsSendsShortPlayerToPacksOrCancels() {
        LevelTest.enterLevel(this, 1);
        // A player who has thrown every grenade of both kinds.
        SnowmanView.grenadeCount = 0;
        SnowmanView.heavyGrenadeCount = 0;
        int score = ShopScreen.score;
        // The level starts with 500 coins, and one normal grenade costs all of them. The coins go
        // from 500 to 0, and the shop score drops by the same 500.
        assertEquals(500, SnowmanView.coinCount);

        tapRect(BombGameScene.buyNormalRect);
        // Input stays off while the dialog is open.
        assertFalse(BombGameScene.inputEnabled);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, SnowmanView.grenadeCount);
        assertEquals(0, SnowmanView.coinCount);
        assertEquals(score - 500, ShopScreen.score);
        assertTrue(BombGameScene.inputEnabled);

        tapRect(BombGameScene.buyHeavyRect);
        // The negative button cancels, so nothing is bought, the score is unchanged and input
        // comes back on.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, SnowmanView.heavyGrenadeCount);
        assertEquals(score - 500, ShopScreen.score);
        assertTrue(BombGameScene.inputEnabled);

        // Short of coins now, a clip sends the player to the purchase screen; its back returns.
        int ammo = SkillManager.currentAmmo();
        tapRect(BombGameScene.buyClipRect);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // With no coins left, the positive button opens scene 33 instead of buying, and the ammo
        // is left as it was.
        assertEquals(33, SnowmanView.sceneId);
        assertEquals(0, SnowmanView.coinCount);
        assertEquals(ammo, SkillManager.currentAmmo());
        draw();
        // The tap at (800, 30) is that screen's back, which returns to the level, scene 4.
        tap(800, 30);
        assertEquals(4, SnowmanView.sceneId);
        draw();
    }

    private void tapRect(RectF r) {
        LevelTest.tapPixels(this, r);
    }

    private void clickDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling runs whatever the click left queued on the main looper, so the asserts that
        // follow see its effects.
        ShadowLooper.idleMainLooper();
    }
}
