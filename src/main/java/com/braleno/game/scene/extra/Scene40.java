/*
 * Runs one house level as a frame-driven state machine over fields shared with BombGameScene.
 * gameState 20 steps the countdown, 18 is play with a pause menu, 17 counts up the level score and
 * 19 offers retry or a return to scene 3. The constructor sets the global spriteCount to 145 and
 * then calls reset, which prepares, fills and sorts the sprite arrays. update advances the current
 * state, draw paints its overlay and onTouchEvent tests taps against the menu rectangles.
 * Finishing saves house values, sets currentLevel to 29 and switches to scene 18.
 */
package com.braleno.game.scene.extra;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.input.SkillManager;
import com.braleno.game.menu.Images;
import com.braleno.game.menu.MenuScreen;
import com.braleno.game.menu.ShopScreen;
import com.braleno.game.save.GameSaveManager;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.snowman.SceneManager;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.sprite.Boss;
import com.braleno.game.sprite.Creature;
import com.braleno.game.sprite.Walker;
import com.braleno.game.sprite.HitSprite;
import com.braleno.game.sprite.Jumper;
import com.braleno.game.sprite.SlidingActor;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * Level scene that fills its sprite slots with six sprite kinds by index range.
 */
public class Scene40 extends BombGameScene {

    /**
     * Sets the shared spriteCount to 145 first, because update later reads it as the kill-score tally
     * target (145 * 50 = 7250) and it also sizes the reveal timer.
     */
    public Scene40(HudRenderer hudRenderer, SkillManager skillManager, Context context) {
        super(hudRenderer, skillManager, context);
        SnowmanView.spriteCount = 145.0f;
        // An existing timer is reused whatever its size. A new one for 145 sprites is made only
        // when timer is null.
        if (timer == null) {
            timer = new ProgressiveRevealThread((int) SnowmanView.spriteCount);
        }
        // reset builds the sprite pool now, and the state 19 retry path calls it again.
        reset();
    }

    /**
     * Fills every slot in index order with an identity sort order and the sprite's posY as its
     * sort key. slotIndex doubles as the loop index and ends equal to sprites.length. Slots at
     * 145 or above match no branch and keep what they held.
     */
    private final void initSprites() {
        slotIndex = 0;
        while (slotIndex < sprites.length) {
            // The ranges give 35 HitSprite, 15 Creature, 30 Walker, 10 Jumper, 25 SlidingActor and
            // 30 Boss, 145 in all. Earlier branches take the lower indices, so only each upper
            // bound picks the type.
            if (slotIndex < 35) {
                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new HitSprite(this);
                // posY is read right after construction, so the key is each sprite's starting
                // position. sortSprites orders slots by these keys.
                sortKeys[slotIndex] = sprites[slotIndex].posY;
            } else if (slotIndex < 50 && slotIndex >= 35) {
                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new Creature(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;
            } else if (slotIndex < 80 && slotIndex >= 50) {
                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new Walker(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;
            } else if (slotIndex < 90 && slotIndex >= 80) {
                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new Jumper(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;
            } else if (slotIndex < 115 && slotIndex >= 90) {
                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new SlidingActor(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;
            } else if (slotIndex < 145 && slotIndex >= 115) {
                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new Boss(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;
            }
            slotIndex++;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The base scene draws first, so the countdown and tally overlays appear on top.
        super.draw(canvas);
        if(gameState == 20){
            // digitFrame indexes countdownBitmaps directly and must stay inside it while state 20
            // lasts. update calls advanceFrame in this state.
            ScreenDraw.drawBitmapAtCell(Images.countdownBitmaps[digitFrame],canvas,0,0,paint);
        }else if(gameState == 17){
            drawWinTally(canvas);
        }else if(gameState == 19){
            drawLoseTally(canvas);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Only ACTION_DOWN is handled, so moves and releases never trigger a menu item.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            // In state 18, pauseState selects between the pause menu items and the sound and pause
            // buttons. Taps in other states than 18 and 19 do nothing.
            if(gameState == 18){
                if(pauseState == 1){
                    if(menuItemTwoRect.contains(touchX, touchY)){
                        // Resuming reverses the pause branch below. Music comes back only through
                        // the pending flag, and only when music is on.
                        pauseState = 0;
                        SoundManager.playShopSound(3);
                        inputEnabled = true;
                        ProgressiveRevealThread.ticking = true;
                        if(MenuScreen.musicOn){
                            SnowmanView.gameMusicPending = true;
                        }
                    }else if(menuItemThreeRect.contains(touchX, touchY)){
                        pauseState = 0;
                        SoundManager.playShopSound(3);
                        // Leaving from the pause menu clears SceneManager.scene40 and sets running
                        // false on the reveal thread before switching to scene 3.
                        MenuScreen.resetState();
                        SceneManager.scene40 = null;
                        ProgressiveRevealThread.running = false;
                        SnowmanView.sceneId = 3;
                        SoundManager.pauseGameMusic();
                        if(MenuScreen.musicOn){
                            MenuScreen.soundOn = true;
                        }
                    }
                }else if(pauseState == 0){
                    if(soundRect.contains(touchX, touchY)){
                        toggleSound();
                        SoundManager.playShopSound(3);
                    }else if(pauseRect.contains(touchX, touchY)){
                        // Pausing sets inputEnabled false, which stops sprite and skill updates,
                        // and stops reveal ticking. checkGameOver keeps running.
                        pauseState = 1;
                        SoundManager.playShopSound(3);
                        inputEnabled = false;
                        ProgressiveRevealThread.ticking = false;
                        SoundManager.pauseGameMusic();
                    }
                }
            }else if(gameState == 19){
                if(menuItemTwoHit.contains(touchX, touchY)){
                    // Item two calls exitToShop, rebuilds the sprite pool with reset, then clears
                    // SceneManager.scene40.
                    exitToShop();
                    SoundManager.playShopSound(3);
                    reset();
                    SceneManager.scene40 = null;
                }else if(menuItemThreeHit.contains(touchX, touchY)){
                    // Quitting from state 19 reloads houseLife and houseBar from the "houseNum"
                    // and "house" entries, the same keys saved when this level completes, so this
                    // run's values are dropped.
                    HudRenderer.houseLife = GameSaveManager.readPassInt("houseNum");
                    HudRenderer.houseBar = GameSaveManager.readGameFloat("house");
                    MenuScreen.resetState();
                    SoundManager.playShopSound(3);
                    SceneManager.scene40 = null;
                    SnowmanView.sceneId = 3;
                    SoundManager.pauseGameMusic();
                    if(MenuScreen.musicOn){
                        MenuScreen.soundOn = true;
                    }
                }
            }
        }
    }

    @Override
    public void update() {
        super.update();
        if(gameState == 20){
            // During the countdown only advanceFrame runs.
            advanceFrame();
        }else if(gameState == 18){
            if(inputEnabled){
                skillManager.updateSkill();
                // sortOuter is an inherited field used as the loop index, so it ends at
                // sprites.length. Only slots whose reveal state is 1 are updated.
                sortOuter = 0;
                while (sortOuter < sprites.length) {
                    if(ProgressiveRevealThread.states[sortOuter] == 1){
                        sprites[sortOuter].update(touchX, touchY);
                    }
                    sortOuter++;
                }
            }
            // checkGameOver sits outside the inputEnabled test, so it runs while paused too.
            checkGameOver();
        }else if(gameState == 17){
            // State 17 advances one step per update: phase 0 counts bonusScore, 1 counts killScore,
            // 2 waits and 3 leaves the level.
            if(tallyStep == 0){
                if(bonusScore < houseCount * 10){
                    // Each step adds 10 and plays sound 5. From zero with houseCount 3, bonusScore
                    // goes 10, 20, 30, and the fourth update moves to phase 1.
                    bonusScore += 10;
                    SoundManager.playShopSound(5);
                }else{
                    tallyStep = 1;
                }
            }else if(tallyStep == 1){
                if(killScore < SnowmanView.spriteCount *50){
                    // From zero this takes 145 updates to reach 7250. killScore is promoted to
                    // float for the comparison.
                    killScore += 50;
                    SoundManager.playShopSound(5);
                }else{
                    tallyStep = 2;
                    // This branch runs on the update after the target is reached and tallyStep
                    // then leaves 1, so ShopScreen.score gains both scores a single time.
                    ShopScreen.score += bonusScore + killScore;
                }
            }else if(tallyStep == 2){
                // The post-increment compares the old value. From 0, the 31st update in this phase
                // sees 30, moves on and resets tallyTicks.
                if (tallyTicks++ == 30){
                    tallyStep = 3;
                    tallyTicks = 0;
                }
            }else if(tallyStep == 3){
                // tallyStep stays 3, so these steps repeat on any further update of this
                // object.
                SnowmanView.currentLevel = 29;
                // These are the "house" and "houseNum" keys that the state 19 quit path reads
                // back.
                GameSaveManager.saveGameFloat("house", HudRenderer.houseBar);
                GameSaveManager.savePassInt("houseNum", HudRenderer.houseLife);
                SoundManager.pauseGameMusic();
                if(MenuScreen.musicOn){
                    ShopScreen.musicPending = true;
                }
                SnowmanView.sceneId = 18;
                SceneManager.scene40 = null;
                // The constructors build a timer only when timer is null, so clearing it lets the
                // next constructor size a new one.
                timer = null;
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        // initArrays must precede initSprites, and sortSprites must follow it, because it sorts
        // the keys initSprites writes.
        initArrays();
        initSprites();
        sortSprites();
    }
}
