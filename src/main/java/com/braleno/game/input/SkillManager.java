/*
 * Creates one instance of each of the ten skill widgets and routes draw, touch and update calls to
 * the one chosen by the static currentSkill id (1 to 9 or 16). The widgets themselves spend the
 * static per-skill counters, such as fireAmmo and fanAmmo, alongside HudRenderer.clipAmmo.
 * currentAmmo and upgradeAndGet read or raise the counter for the current id. updateSkill copies
 * the widget's active flag into skillActive after each update, so callers read the hit state from
 * one place. Ids with no case, including 0, its initial value, draw, handle and update nothing.
 */
package com.braleno.game.input;

import android.graphics.Canvas;
import android.view.MotionEvent;

public class SkillManager {
   /**
    * Starting stocks; each upgradeAndGet call adds a third of the matching value.
    */
   public static int slashAmmo = 24;
   /**
    * Selects the skill for every dispatch method; 0 matches no case.
    */
   public static int currentSkill;
   /**
    * Mirror of the current widget's active flag, refreshed only by updateSkill; it keeps its old
    * value while currentSkill has no case.
    */
   public static boolean skillActive = false;
   public static int fireAmmo = 120;
   public static int thrustAmmo = 48;
   public static int dartAmmo = 6;
   public static int chargeAmmo = 240;
   public static int tapAmmo = 15;
   public static int fanAmmo = 960;
   public static int burstAmmo = 450;
   public static int mineAmmo = 1680;
   public static int beamAmmo = 3;
   /**
    * Widget.mode and Widget.ready are static and read through the class, so changing currentSkill
    * hands the new widget whatever mode and ready state the old one left.
    */
   private BeamSkill beamSkill;
   private SwingWidget burstSkill;
   private ThrowWidget chargeSkill;
   private ShootWidget dartSkill;
   private FanShot fanShot;
   private FireSkill fireSkill;
   private SprayWidget mineSkill;
   private ToggleWidget slashSkill;
   private StrikeSkill tapSkill;
   private ThrustSkill thrustSkill;

   /**
    * Every constructor runs reset(), which sets that widget's own start position.
    */
   public SkillManager() {
      this.slashSkill = new ToggleWidget();
      this.fireSkill = new FireSkill();
      this.thrustSkill = new ThrustSkill();
      this.dartSkill = new ShootWidget();
      this.chargeSkill = new ThrowWidget();
      this.tapSkill = new StrikeSkill();
      this.fanShot = new FanShot();
      this.burstSkill = new SwingWidget();
      this.mineSkill = new SprayWidget();
      this.beamSkill = new BeamSkill();
   }

   /**
    * Skill 1 and unknown ids report slashAmmo.
    */
   public static final int currentAmmo() {
      // Worked example: currentSkill 7 returns fanAmmo, 960 before any upgrade.
      switch(currentSkill) {
      case 1:
         return slashAmmo;
      case 2:
         return fireAmmo;
      case 3:
         return thrustAmmo;
      case 4:
         return dartAmmo;
      case 5:
         return chargeAmmo;
      case 6:
         return tapAmmo;
      case 7:
         return fanAmmo;
      case 8:
         return burstAmmo;
      case 9:
         return mineAmmo;
      case 16:
         return beamAmmo;
      default:
         return slashAmmo;
      }
   }

   /**
    * Each upgrade adds a third of the starting stock, e.g. fire 120 gains 40, fan 960 gains 320
    * and beam 3 gains 1. Skill 1 and unknown ids change nothing and return slashAmmo.
    */
   public static final int upgradeAndGet() {
      switch(currentSkill) {
      case 1:
      default:
         return slashAmmo;
      case 2:
         fireAmmo += 40;
         return fireAmmo;
      case 3:
         thrustAmmo += 16;
         return thrustAmmo;
      case 4:
         dartAmmo += 2;
         return dartAmmo;
      case 5:
         chargeAmmo += 80;
         return chargeAmmo;
      case 6:
         tapAmmo += 5;
         return tapAmmo;
      case 7:
         fanAmmo += 320;
         return fanAmmo;
      case 8:
         burstAmmo += 150;
         return burstAmmo;
      case 9:
         mineAmmo += 560;
         return mineAmmo;
      case 16:
         ++beamAmmo;
         return beamAmmo;
      }
   }

   /**
    * Only the current widget draws; case 16 falls into an empty default, so the fall-through adds
    * nothing.
    */
   public void draw(Canvas canvas) {
      switch(currentSkill) {
      case 1:
         this.slashSkill.drawTouchMark(canvas);
         return;
      case 2:
         this.fireSkill.drawTouchMark(canvas);
         return;
      case 3:
         this.thrustSkill.drawTouchMark(canvas);
         return;
      case 4:
         this.dartSkill.drawTouchMark(canvas);
         return;
      case 5:
         this.chargeSkill.drawTouchMark(canvas);
         return;
      case 6:
         this.tapSkill.drawTouchMark(canvas);
         return;
      case 7:
         this.fanShot.drawTouchMark(canvas);
         return;
      case 8:
         this.burstSkill.drawTouchMark(canvas);
         return;
      case 9:
         this.mineSkill.drawTouchMark(canvas);
         return;
      case 16:
         this.beamSkill.drawTouchMark(canvas);
      default:
      }
   }

   /**
    * Events reach only the selected widget; the others keep their state but see no touches until
    * selected.
    */
   public void onTouch(MotionEvent event) {
      switch(currentSkill) {
      case 1:
         this.slashSkill.onTouch(event);
         return;
      case 2:
         this.fireSkill.onTouch(event);
         return;
      case 3:
         this.thrustSkill.onTouch(event);
         return;
      case 4:
         this.dartSkill.onTouch(event);
         return;
      case 5:
         this.chargeSkill.onTouch(event);
         return;
      case 6:
         this.tapSkill.onTouch(event);
         return;
      case 7:
         this.fanShot.onTouch(event);
         return;
      case 8:
         this.burstSkill.onTouch(event);
         return;
      case 9:
         this.mineSkill.onTouch(event);
         return;
      case 16:
         this.beamSkill.onTouch(event);
      default:
      }
   }

   /**
    * Each widget's update() runs before its active flag is read, because update() is where the
    * beam, fan, fire, tap and thrust widgets set active; reading it first would make skillActive
    * lag by one tick.
    */
   public void updateSkill() {
      switch(currentSkill) {
      case 1:
         this.slashSkill.update();
         skillActive = this.slashSkill.active;
         return;
      case 2:
         this.fireSkill.update();
         skillActive = this.fireSkill.active;
         return;
      case 3:
         this.thrustSkill.update();
         skillActive = this.thrustSkill.active;
         return;
      case 4:
         this.dartSkill.update();
         skillActive = this.dartSkill.active;
         return;
      case 5:
         this.chargeSkill.update();
         skillActive = this.chargeSkill.active;
         return;
      case 6:
         this.tapSkill.update();
         skillActive = this.tapSkill.active;
         return;
      case 7:
         this.fanShot.update();
         skillActive = this.fanShot.active;
         return;
      case 8:
         this.burstSkill.update();
         skillActive = this.burstSkill.active;
         return;
      case 9:
         this.mineSkill.update();
         skillActive = this.mineSkill.active;
         return;
      case 16:
         this.beamSkill.update();
         skillActive = this.beamSkill.active;
      default:
      }
   }
}
