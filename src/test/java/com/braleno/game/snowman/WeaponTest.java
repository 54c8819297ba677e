package com.braleno.game.snowman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.Arrays;

import org.junit.Test;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.input.SkillManager;
import com.braleno.game.input.Widget;
import com.braleno.game.menu.ShopScreen;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.sprite.BaseSprite;
import com.braleno.game.util.ScreenDraw;

public class WeaponTest extends GameTest {
    /** The skill of each shop item: items 0-8 are skills 1-9, item 9 the beam, skill 16. */
    private static final int[] SKILLS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 16};
    private BaseSprite target;
    private float health;
    private boolean held;
    private float x, y;

    @Test
    public void eachCarriedWeaponSwitchedInByItsRowFiresAndHurtsAnEnemy() {
        // The dart gun (item 3) carried in the right slot, as the shop leaves it for the next level.
        Arrays.fill(ShopScreen.carriedRight, (byte) 0);
        Arrays.fill(ShopScreen.rightEquipped, (byte) 0);
        ShopScreen.carriedRight[3] = ShopScreen.rightEquipped[3] = 1;
        SkillManager.currentSkill = 4;
        // Level 29 sends enemies of every kind, enough for ten weapons (reaching it takes hours).
        LevelTest.enterLevel(this, 29);
        fireUntilHurt(4);
        for (int item : new int[] {0, 3, 1, 2, 4, 5, 6, 7, 8, 9}) {
            // Carried in the left slot as the shop leaves it; a tap on its HUD row switches to it,
            // handing it an empty clip until row one has been tapped.
            Arrays.fill(ShopScreen.carriedLeft, (byte) 0);
            Arrays.fill(ShopScreen.leftEquipped, (byte) 0);
            ShopScreen.carriedLeft[item] = 1;
            LevelTest.tapPixels(this, BombGameScene.rowTwoRect);
            assertEquals(SKILLS[item], SkillManager.currentSkill);
            fireUntilHurt(SKILLS[item]);
            if (item == 1 || item == 4 || item == 6 || item == 7) {
                // A tool that loops while held stops when the finger lifts outside the field.
                LevelTest.play(this, () -> Widget.ready && HudRenderer.clipAmmo > 0
                        && Widget.mode != 1 && Widget.mode != 68);
                touch(MotionEvent.ACTION_DOWN, 427, 300);
                assertEquals(1, Widget.mode);
                touch(MotionEvent.ACTION_UP, 427, 20);
                assertNotEquals(1, Widget.mode);
            }
        }
        LevelTest.tapPixels(this, BombGameScene.rowOneRect);
        assertEquals(4, SkillManager.currentSkill);
        Arrays.fill(ShopScreen.rightEquipped, (byte) 0); // resetGame equips item 0 alone again
    }

    /** Fires at walking enemies as a player would until one is hurt; then its ammo must have dropped. */
    private void fireUntilHurt(int skill) {
        int ammo = SkillManager.currentAmmo();
        // The fan (7) and the spray (9) hit only while the finger stays down.
        boolean hold = skill == 7 || skill == 9;
        target = null;
        held = false;
        LevelTest.play(this, () -> {
            if (target != null && target.health < health) {
                return true;
            }
            if (target == null || target.state != 1) {
                target = LevelTest.walker();
                health = target == null ? 0 : target.health;
            }
            if (target != null && held && Widget.mode == 1) {
                press(MotionEvent.ACTION_MOVE);
            } else if (held) {
                // The clip ran dry under the finger: lift, and press again once it has reloaded.
                press(MotionEvent.ACTION_UP);
                held = false;
            } else if (target != null && Widget.ready && Widget.mode != 1) {
                if (hold) {
                    press(MotionEvent.ACTION_DOWN);
                    held = true;
                } else {
                    LevelTest.tapPixels(this, target.primaryRect);
                }
            }
            return false;
        });
        if (held) {
            press(MotionEvent.ACTION_UP);
        }
        LevelTest.play(this, () -> SkillManager.currentAmmo() < ammo);
    }

    /** Presses on or drags to the target; a lift stays where the finger last was. */
    private void press(int action) {
        if (action != MotionEvent.ACTION_UP) {
            RectF r = target.primaryRect;
            x = r.centerX() / ScreenDraw.scaleX(1f);
            y = r.centerY() / ScreenDraw.scaleY(1f);
        }
        touch(action, x, y);
    }
}
