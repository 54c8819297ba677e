/*
 * Routes update, draw, key and touch calls to one active scene, chosen by the static number
 * currentScene. updateScene builds the scene object for that number the first time it sees it.
 * drawScene, onKeyEvent and onTouchEvent pass the canvas, key or touch to that same object, but
 * only once it exists. Each scene lives in its own static field, so an instance survives switching
 * away and is reused when the number comes back. Every scene is built with the one HudRenderer and
 * SkillManager this manager creates, and outside code must set currentScene before anything
 * happens.
 */
package com.braleno.game.snowman;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.input.SkillManager;
import com.braleno.game.scene.Scene1;
import com.braleno.game.scene.Scene16;
import com.braleno.game.scene.Scene17;
import com.braleno.game.scene.Scene18;
import com.braleno.game.scene.Scene19;
import com.braleno.game.scene.Scene2;
import com.braleno.game.scene.Scene20;
import com.braleno.game.scene.Scene21;
import com.braleno.game.scene.Scene3;
import com.braleno.game.scene.Scene4;
import com.braleno.game.scene.Scene5;
import com.braleno.game.scene.Scene6;
import com.braleno.game.scene.Scene7;
import com.braleno.game.scene.Scene8;
import com.braleno.game.scene.Scene9;
import com.braleno.game.scene.extra.Scene22;
import com.braleno.game.scene.extra.Scene23;
import com.braleno.game.scene.extra.Scene24;
import com.braleno.game.scene.extra.Scene25;
import com.braleno.game.scene.extra.Scene32;
import com.braleno.game.scene.extra.Scene33;
import com.braleno.game.scene.extra.Scene34;
import com.braleno.game.scene.extra.Scene35;
import com.braleno.game.scene.extra.Scene36;
import com.braleno.game.scene.extra.Scene37;
import com.braleno.game.scene.extra.Scene38;
import com.braleno.game.scene.extra.Scene39;
import com.braleno.game.scene.extra.Scene40;
import com.braleno.game.scene.extra.Scene41;
import com.braleno.game.scene.extra.Scene48;

/**
 * All four public methods switch over the same thirty labels: 1 to 9, 16 to 25, 32 to 41, and 48.
 * A scene added to one switch but not the others would be built yet never drawn, or drawn yet
 * never get input.
 */
public class SceneManager {
    /**
     * Being a static int it starts at 0, which matches no case, so every method does nothing until
     * some other code assigns a listed number. It is shared by every SceneManager instance, and a
     * new value takes effect on the next call of any of the four methods.
     */
    public static int currentScene;
    /**
     * Built once in the constructor and handed to every scene this manager creates, so all scenes
     * receive the same reference.
     */
    private HudRenderer hud;

    /**
     * Each scene slot is static and stays null until updateScene first runs with its number.
     * Nothing here sets a slot back to null, so a scene keeps its state after currentScene moves
     * away and resumes from that state on return.
     */
    public static Scene1 scene1 = null;
    /**
     * The slot number follows the case label, and each slot holds the scene class of that number.
     */
    public static Scene2 scene2 = null;
    public static Scene3 scene3 = null;
    public static Scene4 scene4 = null;
    public static Scene5 scene5 = null;
    public static Scene6 scene6 = null;
    public static Scene7 scene7 = null;
    public static Scene8 scene8 = null;
    public static Scene9 scene9 = null;
    /**
     * The numbering skips 10 to 15, and those values fall through every switch with no effect.
     */
    public static Scene16 scene16 = null;
    public static Scene17 scene17 = null;
    public static Scene18 scene18 = null;
    public static Scene19 scene19 = null;
    public static Scene20 scene20 = null;
    public static Scene21 scene21 = null;
    /**
     * From here on the slots hold scene classes from the extra package, and the manager treats
     * them exactly like the others.
     */
    public static Scene22 scene22 = null;
    public static Scene23 scene23 = null;
    public static Scene24 scene24 = null;
    public static Scene25 scene25 = null;
    /**
     * Numbers 26 to 31 have no slot and no case.
     */
    public static Scene32 scene32 = null;
    public static Scene33 scene33 = null;
    public static Scene34 scene34 = null;
    public static Scene35 scene35 = null;
    public static Scene36 scene36 = null;
    public static Scene37 scene37 = null;
    public static Scene38 scene38 = null;
    public static Scene39 scene39 = null;
    public static Scene40 scene40 = null;
    public static Scene41 scene41 = null;
    /**
     * 48 is the only number above 41 with a slot; 42 to 47 and anything past 48 are ignored by
     * every switch.
     */
    public static Scene48 scene48 = null;
    /**
     * Like hud, there is one SkillManager per manager, passed to every scene it builds, so any
     * state in it is seen by whichever scene is active.
     */
    private SkillManager skills;

    /**
     * Kept only to pass into scene constructors; the methods here use it for nothing else.
     */
    private Context context;

    /**
     * Builds the shared HUD and skill objects but no scene, since scenes appear lazily in
     * updateScene. The scene slots are static, so constructing a second manager does not clear
     * scenes an earlier one built. Those scenes keep the earlier manager's hud, skills and
     * context.
     */
    public SceneManager(Context context) {
        this.context = context;
        // The HUD renderer takes the context, so it is built here, before any scene constructor
        // can receive it.
        this.hud = new HudRenderer(context);
        this.skills = new SkillManager();
    }

    // Creates the current scene on first use, then updates it on later calls.
    public void updateScene() {
        // With no default branch, an unlisted currentScene does nothing. The call that creates a
        // scene does not also update it, so a fresh scene's first update comes one call later. For
        // example, after switching to 16, the first updateScene only builds Scene16 and the second
        // runs scene16.update().
        switch (currentScene) {
            case 1:
                if(scene1 == null){
                    // The constructor receives the shared hud and skills, and whatever it sets up
                    // is in place before drawScene can first draw this scene.
                    scene1 = new Scene1(hud,skills,this.context);
                }else{
                    // Reached on every later call for this number, including after returning from
                    // another scene, because the slot is never cleared.
                    scene1.update();
                }
                
                break;
            case 2:
                if(scene2 == null){
                    scene2 = new Scene2(hud,skills,this.context);
                }else{
                    scene2.update();
                }
                break;
            case 3:
                if(scene3 == null){
                    scene3 = new Scene3(hud,skills,this.context);
                }else{
                    scene3.update();
                }

                break;
            case 4:
                if(scene4 == null){
                    scene4 = new Scene4(hud,skills,this.context);
                }else{
                    scene4.update();
                }
                break;
            case 5:
                if(scene5 == null){
                    scene5 = new Scene5(hud,skills,this.context);
                }else{
                    scene5.update();
                }
                break;
            case 6:
                if(scene6 == null){
                    scene6 = new Scene6(hud,skills,this.context);
                }else{
                    scene6.update();
                }
                break;
            case 7:
                if(scene7 == null){
                    scene7 = new Scene7(hud,skills,this.context);
                }else{
                    scene7.update();
                }
                break;
            case 8:
                if(scene8 == null){
                    scene8 = new Scene8(hud,skills,this.context);
                }else{
                    scene8.update();
                }
                break;
            case 9:
                if(scene9 == null){
                    scene9 = new Scene9(hud,skills,this.context);
                }else{
                    scene9.update();
                }
                break;
            // Cases jump from 9 to 16, matching the fields, and each case follows the same
            // create-or-update pattern.
            case 16:
                if(scene16 == null){
                    scene16 = new Scene16(hud,skills,this.context);
                }else{
                    scene16.update();
                }
                break;
            case 17:
                if(scene17 == null){
                    scene17 = new Scene17(hud,skills,this.context);
                }else{
                    scene17.update();
                }
                break;
            case 18:
                if(scene18 == null){
                    scene18 = new Scene18(hud,skills,this.context);
                }else{
                    scene18.update();
                }
                break;
            case 19:
                if(scene19 == null){
                    scene19 = new Scene19(hud,skills,this.context);
                }else{
                    scene19.update();
                }
                break;
            case 20:
                if(scene20 == null){
                    scene20 = new Scene20(hud,skills,this.context);
                }else{
                    scene20.update();
                }
                break;
            case 21:
                if(scene21 == null){
                    scene21 = new Scene21(hud,skills,this.context);
                }else{
                    scene21.update();
                }
                break;
            case 22:
                if(scene22 == null){
                    scene22 = new Scene22(hud,skills,this.context);
                }else{
                    scene22.update();
                }
                break;
            case 23:
                if(scene23 == null){
                    scene23 = new Scene23(hud,skills,this.context);
                }else{
                    scene23.update();
                }
                break;
            case 24:
                if(scene24 == null){
                    scene24 = new Scene24(hud,skills,this.context);
                }else{
                    scene24.update();
                }
                break;
            case 25:
                if(scene25 == null){
                    scene25 = new Scene25(hud,skills,this.context);
                }else{
                    scene25.update();
                }
                break;
            // Scenes 22 to 48 come from the extra package but are dispatched identically.
            case 32:
                if(scene32 == null){
                    scene32 = new Scene32(hud,skills,this.context);
                }else{
                    scene32.update();
                }
                break;
            case 33:
                if(scene33 == null){
                    scene33 = new Scene33(hud,skills,this.context);
                }else{
                    scene33.update();
                }
                break;
            case 34:
                if(scene34 == null){
                    scene34 = new Scene34(hud,skills,this.context);
                }else{
                    scene34.update();
                }
                break;
            case 35:
                if(scene35 == null){
                    scene35 = new Scene35(hud,skills,this.context);
                }else{
                    scene35.update();
                }
                break;
            case 36:
                if(scene36 == null){
                    scene36 = new Scene36(hud,skills,this.context);
                }else{
                    scene36.update();
                }
                break;
            case 37:
                if(scene37 == null){
                    scene37 = new Scene37(hud,skills,this.context);
                }else{
                    scene37.update();
                }
                break;
            case 38:
                if(scene38 == null){
                    scene38 = new Scene38(hud,skills,this.context);
                }else{
                    scene38.update();
                }
                break;
            case 39:
                if(scene39 == null){
                    scene39 = new Scene39(hud,skills,this.context);
                }else{
                    scene39.update();
                }
                break;
            case 40:
                if(scene40 == null){
                    scene40 = new Scene40(hud,skills,this.context);
                }else{
                    scene40.update();
                }
                break;
            case 41:
                if(scene41 == null){
                    scene41 = new Scene41(hud,skills,this.context);
                }else{
                    scene41.update();
                }
                break;
            // This is the last listed case. A new scene number needs a case here plus matching
            // ones in onKeyEvent, drawScene and onTouchEvent; otherwise it is built but never
            // drawn or never gets input.
            case 48:
                if(scene48 == null){
                    scene48 = new Scene48(hud,skills,this.context);
                }else{
                    scene48.update();
                }
                break;
        }

    }

    /**
     * Forwards a key press to the active scene only if updateScene has already built it. Keys
     * arriving before that, or while currentScene matches no case, are dropped. The method returns
     * nothing, so its caller cannot learn from here whether the scene acted on the key.
     */
    public void onKeyEvent(int keyCode, KeyEvent event) {
        // Same thirty labels as updateScene; a label missing here would silently ignore keys for
        // that scene.
        switch (currentScene) {
            case 1:
                // The null check covers the window between setting currentScene and the next
                // updateScene call, when the slot may still be empty.
                if(scene1 != null){
                    // Both the key code and the full event are passed on unchanged.
                    scene1.onKeyDown(keyCode,event);
                }                
                break;
            case 2:
                if(scene2 != null){
                    scene2.onKeyDown(keyCode,event);
                }
                break;
            case 3:
                if(scene3 != null){
                    scene3.onKeyDown(keyCode,event);
                }

                break;
            case 4:
                if(scene4 != null){
                    scene4.onKeyDown(keyCode,event);
                }
                break;
            case 5:
                if(scene5 != null){
                    scene5.onKeyDown(keyCode,event);
                }
                break;
            case 6:
                if(scene6 != null){
                    scene6.onKeyDown(keyCode,event);
                }
                break;
            case 7:
                if(scene7 != null){
                    scene7.onKeyDown(keyCode,event);
                }
                break;
            case 8:
                if(scene8 != null){
                    scene8.onKeyDown(keyCode,event);
                }
                break;
            case 9:
                if(scene9 != null){
                    scene9.onKeyDown(keyCode,event);
                }
                break;
            case 16:
                if(scene16 != null){
                    scene16.onKeyDown(keyCode,event);
                }
                break;
            case 17:
                if(scene17 != null){
                    scene17.onKeyDown(keyCode,event);
                }
                break;
            case 18:
                if(scene18 != null){
                    scene18.onKeyDown(keyCode,event);
                }
                break;
            case 19:
                if(scene19 != null){
                    scene19.onKeyDown(keyCode,event);
                }
                break;
            case 20:
                if(scene20 != null){
                    scene20.onKeyDown(keyCode,event);
                }
                break;
            case 21:
                if(scene21 != null){
                    scene21.onKeyDown(keyCode,event);
                }
                break;
            case 22:
                if(scene22 != null){
                    scene22.onKeyDown(keyCode,event);
                }
                break;
            case 23:
                if(scene23 != null){
                    scene23.onKeyDown(keyCode,event);
                }
                break;
            case 24:
                if(scene24 != null){
                    scene24.onKeyDown(keyCode,event);
                }
                break;
            case 25:
                if(scene25 != null){
                    scene25.onKeyDown(keyCode,event);
                }
                break;
            case 32:
                if(scene32 != null){
                    scene32.onKeyDown(keyCode,event);
                }
                break;
            case 33:
                if(scene33 != null){
                    scene33.onKeyDown(keyCode,event);
                }
                break;
            case 34:
                if(scene34 != null){
                    scene34.onKeyDown(keyCode,event);
                }
                break;
            case 35:
                if(scene35 != null){
                    scene35.onKeyDown(keyCode,event);
                }
                break;
            case 36:
                if(scene36 != null){
                    scene36.onKeyDown(keyCode,event);
                }
                break;
            case 37:
                if(scene37 != null){
                    scene37.onKeyDown(keyCode,event);
                }
                break;
            case 38:
                if(scene38 != null){
                    scene38.onKeyDown(keyCode,event);
                }
                break;
            case 39:
                if(scene39 != null){
                    scene39.onKeyDown(keyCode,event);
                }
                break;
            case 40:
                if(scene40 != null){
                    scene40.onKeyDown(keyCode,event);
                }
                break;
            case 41:
                if(scene41 != null){
                    scene41.onKeyDown(keyCode,event);
                }
                break;
            // Scene 48 receives keys the same way as every other scene.
            case 48:
                if(scene48 != null){
                    scene48.onKeyDown(keyCode,event);
                }
                break;
        }

    }

    /**
     * Draws only the active scene onto the given canvas. Scenes built earlier keep their state but
     * are not drawn. If the active scene has not been built yet, this method draws nothing on the
     * canvas for this call.
     */
    public void drawScene(Canvas canvas) {
        // Dispatch mirrors updateScene. The scene drawn is therefore the one last updated or built
        // for the current number, as long as currentScene does not change between the two calls.
        switch (currentScene) {
            case 1:
                // The slot is null until the first updateScene for this number, so drawing before
                // updating renders nothing rather than throwing.
                if(scene1 != null){
                    scene1.draw(canvas);
                }                
                break;
            case 2:
                if(scene2 != null){
                    scene2.draw(canvas);
                }
                break;
            case 3:
                if(scene3 != null){
                    scene3.draw(canvas);
                }

                break;
            case 4:
                if(scene4 != null){
                    scene4.draw(canvas);
                }
                break;
            case 5:
                if(scene5 != null){
                    scene5.draw(canvas);
                }
                break;
            case 6:
                if(scene6 != null){
                    scene6.draw(canvas);
                }
                break;
            case 7:
                if(scene7 != null){
                    scene7.draw(canvas);
                }
                break;
            case 8:
                if(scene8 != null){
                    scene8.draw(canvas);
                }
                break;
            case 9:
                if(scene9 != null){
                    scene9.draw(canvas);
                }
                break;
            // After the gap from 9 to 16, drawing follows the same null-guarded pattern.
            case 16:
                if(scene16 != null){
                    scene16.draw(canvas);
                }
                break;
            case 17:
                if(scene17 != null){
                    scene17.draw(canvas);
                }
                break;
            case 18:
                if(scene18 != null){
                    scene18.draw(canvas);
                }
                break;
            case 19:
                if(scene19 != null){
                    scene19.draw(canvas);
                }
                break;
            case 20:
                if(scene20 != null){
                    scene20.draw(canvas);
                }
                break;
            case 21:
                if(scene21 != null){
                    scene21.draw(canvas);
                }
                break;
            case 22:
                if(scene22 != null){
                    scene22.draw(canvas);
                }
                break;
            case 23:
                if(scene23 != null){
                    scene23.draw(canvas);
                }
                break;
            case 24:
                if(scene24 != null){
                    scene24.draw(canvas);
                }
                break;
            case 25:
                if(scene25 != null){
                    scene25.draw(canvas);
                }
                break;
            // Scene 32 opens the 32 to 41 block, and like the rest it is drawn only after being
            // built.
            case 32:
                if(scene32 != null){
                    scene32.draw(canvas);
                }
                break;
            case 33:
                if(scene33 != null){
                    scene33.draw(canvas);
                }
                break;
            case 34:
                if(scene34 != null){
                    scene34.draw(canvas);
                }
                break;
            case 35:
                if(scene35 != null){
                    scene35.draw(canvas);
                }
                break;
            case 36:
                if(scene36 != null){
                    scene36.draw(canvas);
                }
                break;
            case 37:
                if(scene37 != null){
                    scene37.draw(canvas);
                }
                break;
            case 38:
                if(scene38 != null){
                    scene38.draw(canvas);
                }
                break;
            case 39:
                if(scene39 != null){
                    scene39.draw(canvas);
                }
                break;
            case 40:
                if(scene40 != null){
                    scene40.draw(canvas);
                }
                break;
            case 41:
                if(scene41 != null){
                    scene41.draw(canvas);
                }
                break;
            // The final draw case; any number past 48 leaves the canvas untouched.
            case 48:
                if(scene48 != null){
                    scene48.draw(canvas);
                }
                break;
        }

    }

    /**
     * Passes a touch event to the active scene on the same terms as onKeyEvent: only once the
     * scene is built, only for a listed number, and with nothing returned.
     */
    public void onTouchEvent(MotionEvent event) {
        // Holds the same labels as the other three switches, so all four must be kept in step.
        switch (currentScene) {
            case 1:
                // Touches that arrive before the first updateScene for scene 1 are dropped here.
                if(scene1 != null){
                    // The event reference is handed over as received, with no filtering by action
                    // type at this level.
                    scene1.onTouchEvent(event);
                }                
                break;
            case 2:
                if(scene2 != null){
                    scene2.onTouchEvent(event);
                }
                break;
            case 3:
                if(scene3 != null){
                    scene3.onTouchEvent(event);
                }

                break;
            case 4:
                if(scene4 != null){
                    scene4.onTouchEvent(event);
                }
                break;
            case 5:
                if(scene5 != null){
                    scene5.onTouchEvent(event);
                }
                break;
            case 6:
                if(scene6 != null){
                    scene6.onTouchEvent(event);
                }
                break;
            case 7:
                if(scene7 != null){
                    scene7.onTouchEvent(event);
                }
                break;
            case 8:
                if(scene8 != null){
                    scene8.onTouchEvent(event);
                }
                break;
            case 9:
                if(scene9 != null){
                    scene9.onTouchEvent(event);
                }
                break;
            case 16:
                if(scene16 != null){
                    scene16.onTouchEvent(event);
                }
                break;
            case 17:
                if(scene17 != null){
                    scene17.onTouchEvent(event);
                }
                break;
            case 18:
                if(scene18 != null){
                    scene18.onTouchEvent(event);
                }
                break;
            case 19:
                if(scene19 != null){
                    scene19.onTouchEvent(event);
                }
                break;
            case 20:
                if(scene20 != null){
                    scene20.onTouchEvent(event);
                }
                break;
            case 21:
                if(scene21 != null){
                    scene21.onTouchEvent(event);
                }
                break;
            case 22:
                if(scene22 != null){
                    scene22.onTouchEvent(event);
                }
                break;
            case 23:
                if(scene23 != null){
                    scene23.onTouchEvent(event);
                }
                break;
            case 24:
                if(scene24 != null){
                    scene24.onTouchEvent(event);
                }
                break;
            case 25:
                if(scene25 != null){
                    scene25.onTouchEvent(event);
                }
                break;
            case 32:
                if(scene32 != null){
                    scene32.onTouchEvent(event);
                }
                break;
            case 33:
                if(scene33 != null){
                    scene33.onTouchEvent(event);
                }
                break;
            case 34:
                if(scene34 != null){
                    scene34.onTouchEvent(event);
                }
                break;
            case 35:
                if(scene35 != null){
                    scene35.onTouchEvent(event);
                }
                break;
            case 36:
                if(scene36 != null){
                    scene36.onTouchEvent(event);
                }
                break;
            case 37:
                if(scene37 != null){
                    scene37.onTouchEvent(event);
                }
                break;
            case 38:
                if(scene38 != null){
                    scene38.onTouchEvent(event);
                }
                break;
            case 39:
                if(scene39 != null){
                    scene39.onTouchEvent(event);
                }
                break;
            case 40:
                if(scene40 != null){
                    scene40.onTouchEvent(event);
                }
                break;
            case 41:
                if(scene41 != null){
                    scene41.onTouchEvent(event);
                }
                break;
            // Like the others, scene 48 sees touches only after updateScene has built it.
            case 48:
                if(scene48 != null){
                    scene48.onTouchEvent(event);
                }
                break;
        }

    }
}
