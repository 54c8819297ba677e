/*
 * Saves and restores game progress in two private SharedPreferences files: integers go to
 * "GamePass" and floats to "game". saveGame copies the score, house level and life, current level,
 * the ten ammo counts, grenade and diamond counts, shop unlock flags and carried slot indices out
 * of static fields on SnowmanView, HudRenderer, SkillManager and ShopScreen. loadGame reads them
 * back into those fields and puts in defaults where a value counts as absent. resetGame puts
 * starting values back in memory without touching storage, and clearAll empties both files. Every
 * method goes through SnowmanView.activity, so it must be set first.
 */
package com.braleno.game.save;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.input.SkillManager;
import com.braleno.game.menu.MenuScreen;
import com.braleno.game.menu.ShopScreen;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.snowman.SceneManager;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;

public class GameSaveManager {
	/**
	 * All integer progress lives in the "GamePass" file.
	 */
	public static final int readPassInt(String key) {
		// Returns -100 for a missing key. loadGame treats most values <= 0 as absent, so a
		// genuinely saved 0 is replaced by the default; grenades and the score keep a saved 0.
		return SnowmanView.activity.getSharedPreferences("GamePass",
				Context.MODE_PRIVATE).getInt(key, -100);
	}

	/**
	 * Each key is read twice, once to test and once to assign, and every result goes straight into
	 * shared static fields, so callers see the loaded state as soon as this returns.
	 */
	public static final void loadGame() {
		// For a fresh install "day" reads as -100, so the game starts at level 1.
		if (GameSaveManager.readPassInt("day") <= 0) {
			SnowmanView.currentLevel = 1;
		} else {
			SnowmanView.currentLevel = GameSaveManager.readPassInt("day");
		}
		if (GameSaveManager.readPassInt("houselife") <= 0) {
			HudRenderer.houseLife = 100;
		} else {
			HudRenderer.houseLife = GameSaveManager.readPassInt("houselife");
		}
		// Keys gun1 to gun10 map, in order, to the same ten ammo fields that saveGame writes under
		// those keys. Each has its own starting amount, e.g. a missing gun1 gives slashAmmo 24.
		if (GameSaveManager.readPassInt("gun1") <= 0) {
			SkillManager.slashAmmo = 24;
		} else {
			SkillManager.slashAmmo = GameSaveManager.readPassInt("gun1");
		}
		if (GameSaveManager.readPassInt("gun2") <= 0) {
			SkillManager.fireAmmo = 120;
		} else {
			SkillManager.fireAmmo = GameSaveManager.readPassInt("gun2");
		}
		if (GameSaveManager.readPassInt("gun3") <= 0) {
			SkillManager.thrustAmmo = 48;
		} else {
			SkillManager.thrustAmmo = GameSaveManager.readPassInt("gun3");
		}
		if (GameSaveManager.readPassInt("gun4") <= 0) {
			SkillManager.dartAmmo = 6;
		} else {
			SkillManager.dartAmmo = GameSaveManager.readPassInt("gun4");
		}
		if (GameSaveManager.readPassInt("gun5") <= 0) {
			SkillManager.chargeAmmo = 240;
		} else {
			SkillManager.chargeAmmo = GameSaveManager.readPassInt("gun5");
		}
		if (GameSaveManager.readPassInt("gun6") <= 0) {
			SkillManager.tapAmmo = 15;
		} else {
			SkillManager.tapAmmo = GameSaveManager.readPassInt("gun6");
		}
		if (GameSaveManager.readPassInt("gun7") <= 0) {
			SkillManager.fanAmmo = 960;
		} else {
			SkillManager.fanAmmo = GameSaveManager.readPassInt("gun7");
		}
		if (GameSaveManager.readPassInt("gun8") <= 0) {
			SkillManager.burstAmmo = 450;
		} else {
			SkillManager.burstAmmo = GameSaveManager.readPassInt("gun8");
		}
		if (GameSaveManager.readPassInt("gun9") <= 0) {
			SkillManager.mineAmmo = 1680;
		} else {
			SkillManager.mineAmmo = GameSaveManager.readPassInt("gun9");
		}
		if (GameSaveManager.readPassInt("gun10") <= 0) {
			SkillManager.beamAmmo = 3;
		} else {
			SkillManager.beamAmmo = GameSaveManager.readPassInt("gun10");
		}
		if (GameSaveManager.readPassInt("boomnum1") < 0) {
			SnowmanView.grenadeCount = 5;
		} else {
			SnowmanView.grenadeCount = GameSaveManager.readPassInt("boomnum1");
		}
		if (GameSaveManager.readPassInt("boomnum2") < 0) {
			SnowmanView.heavyGrenadeCount = 5;
		} else {
			SnowmanView.heavyGrenadeCount = GameSaveManager.readPassInt("boomnum2");
		}
		// The default here is 0, so a missing key and a saved 0 give the same result.
		if (GameSaveManager.readPassInt("zuannum") <= 0) {
			SnowmanView.diamondCount = 0;
		} else {
			SnowmanView.diamondCount = GameSaveManager.readPassInt("zuannum");
		}
		// A missing score starts the player at 500; a saved 0 is kept. Both fields are kept equal
		// on load.
		if (GameSaveManager.readPassInt("score") < 0) {
			ShopScreen.score = 500;
			SnowmanView.coinCount = 500;
		} else {
			ShopScreen.score = GameSaveManager.readPassInt("score");
			SnowmanView.coinCount = ShopScreen.score;
		}
		if (GameSaveManager.readPassInt("houseType") <= 0) {
			HudRenderer.houseLevel = 1;
		} else {
			HudRenderer.houseLevel = GameSaveManager.readPassInt("houseType");
		}

		// Slot 0 is always unlocked. Slots 1 to 9 become 2 only when their key holds 2; otherwise
		// their entry keeps whatever value it already had. The key for index 5 is "fine".
		ShopScreen.unlockState[0] = 2;
		if (GameSaveManager.readPassInt("one") == 2) {
			ShopScreen.unlockState[1] = 2;
		}
		if (GameSaveManager.readPassInt("two") == 2) {
			ShopScreen.unlockState[2] = 2;
		}
		if (GameSaveManager.readPassInt("three") == 2) {
			ShopScreen.unlockState[3] = 2;
		}
		if (GameSaveManager.readPassInt("four") == 2) {
			ShopScreen.unlockState[4] = 2;
		}
		if (GameSaveManager.readPassInt("fine") == 2) {
			ShopScreen.unlockState[5] = 2;
		}
		if (GameSaveManager.readPassInt("six") == 2) {
			ShopScreen.unlockState[6] = 2;
		}
		if (GameSaveManager.readPassInt("seven") == 2) {
			ShopScreen.unlockState[7] = 2;
		}
		if (GameSaveManager.readPassInt("eight") == 2) {
			ShopScreen.unlockState[8] = 2;
		}
		if (GameSaveManager.readPassInt("nine") == 2) {
			ShopScreen.unlockState[9] = 2;
		}
		// The test is >= 0, so index 0 counts as a saved left slot while a missing key (-100)
		// skips the block. For example, a saved 3 sets carriedLeft[3] to 1 but leftEquipped[3] to
		// 0, so the left item is carried but not equipped. The clip bar is reset to a scaled width
		// of 293 and refilled from the bullet count.
		if (GameSaveManager.readPassInt("carry_left") >= 0) {
			ShopScreen.carriedLeft[GameSaveManager.readPassInt("carry_left")] = 1;
			ShopScreen.leftEquipped[GameSaveManager.readPassInt("carry_left")] = 0;
			BombGameScene.selectSkill();
			HudRenderer.clipBar = ScreenDraw.scaleX(293.0F);
			HudRenderer.clipAmmo = (int) (BombGameScene.getBulletCount());
		}

		// Unlike the left slot, this test is > 0, so a saved right index of 0 takes the default
		// branch below instead.
		if (GameSaveManager.readPassInt("carry_right") > 0) {
			ShopScreen.carriedRight[GameSaveManager.readPassInt("carry_right")] = 1;
			// the right slot is only equipped when nothing is carried on the left
			if (ShopScreen.carriedLeft[0] == 0
					&& ShopScreen.carriedLeft[1] == 0
					&& ShopScreen.carriedLeft[2] == 0
					&& ShopScreen.carriedLeft[3] == 0
					&& ShopScreen.carriedLeft[4] == 0
					&& ShopScreen.carriedLeft[5] == 0
					&& ShopScreen.carriedLeft[6] == 0
					&& ShopScreen.carriedLeft[7] == 0
					&& ShopScreen.carriedLeft[8] == 0
					&& ShopScreen.carriedLeft[9] == 0) {
				// For example, with carry_left 3 and carry_right 2, carriedLeft[3] is 1, so
				// rightEquipped[2] is set to 0.
				ShopScreen.rightEquipped[GameSaveManager
						.readPassInt("carry_right")] = 1;
			} else {
				ShopScreen.rightEquipped[GameSaveManager
						.readPassInt("carry_right")] = 0;
			}
			BombGameScene.selectSkill();
			HudRenderer.clipBar = ScreenDraw.scaleX(293.0F);
			HudRenderer.clipAmmo = (int) (BombGameScene.getBulletCount());
		} else {
			// Reached when carry_right is missing (-100) or 0. Right slot 0 is then carried and
			// equipped and currentSkill is set to 1 directly instead of through selectSkill.
			if (GameSaveManager.readPassInt("carry_right") <= 0) {
				ShopScreen.carriedRight[0] = 1;
				ShopScreen.rightEquipped[0] = 1;
				SkillManager.currentSkill = 1;
				HudRenderer.clipBar = ScreenDraw.scaleX(293.0F);
				HudRenderer.clipAmmo = (int) (BombGameScene
						.getBulletCount());
			}
		}
	}

	/**
	 * Each call opens its own editor and commits synchronously, so saveGame does one blocking
	 * write per key.
	 */
	public static final void saveGameFloat(String key, float value) {
		Editor edit = SnowmanView.activity.getSharedPreferences("game",
				Context.MODE_PRIVATE).edit();
		edit.putFloat(key, value);
		edit.commit();
	}

	/**
	 * Clears both files that the saves write, "GamePass" and "game", so the next loadGame finds
	 * no saved progress.
	 */
	public static final void clearAll() {
		// Each file gets its own editor and commit, so the two files are cleared one after the
		// other, not as a single step.
		SharedPreferences prefs = SnowmanView.activity.getSharedPreferences(
				"GamePass", Context.MODE_PRIVATE);
		Editor edit = prefs.edit();
		edit.clear();
		edit.commit();
		prefs = SnowmanView.activity.getSharedPreferences("game",
				Context.MODE_PRIVATE);
		edit = prefs.edit();
		edit.clear();
		edit.commit();
	}

	/**
	 * This is the write side of readPassInt. A stored value of -100 would read back the same as a
	 * missing key.
	 */
	public static final void savePassInt(String key, int value) {
		Editor edit = SnowmanView.activity.getSharedPreferences("GamePass",
				Context.MODE_PRIVATE).edit();
		edit.putInt(key, value);
		edit.commit();
	}

	/**
	 * Returns -100 for a missing key, matching the missing-key value of readPassInt.
	 */
	public static final float readGameFloat(String key) {
		return SnowmanView.activity.getSharedPreferences("game",
				Context.MODE_PRIVATE).getFloat(key, -100);
	}

	/**
	 * Unlock flags are only ever written as 2. A slot relocked in memory therefore keeps its saved
	 * unlock until clearAll runs.
	 */
	public static final void saveGame() {
		GameSaveManager.savePassInt("score", ShopScreen.score);
		GameSaveManager.savePassInt("houseType", HudRenderer.houseLevel);
		GameSaveManager.savePassInt("day", SnowmanView.currentLevel);
		// This float goes to the "game" file and comes from ShopScreen.houseLevel, unlike
		// "houseType", which stores HudRenderer.houseLevel in "GamePass".
		GameSaveManager.saveGameFloat("houseGrade",
				ShopScreen.houseLevel);
		GameSaveManager.savePassInt("houselife",
				HudRenderer.houseLife);
		GameSaveManager
				.savePassInt("gun1", SkillManager.slashAmmo);
		GameSaveManager.savePassInt("gun2",
				SkillManager.fireAmmo);
		GameSaveManager.savePassInt("gun3",
				SkillManager.thrustAmmo);
		GameSaveManager.savePassInt("gun4",
				SkillManager.dartAmmo);
		GameSaveManager.savePassInt("gun5",
				SkillManager.chargeAmmo);
		GameSaveManager.savePassInt("gun6",
				SkillManager.tapAmmo);
		GameSaveManager.savePassInt("gun7",
				SkillManager.fanAmmo);
		GameSaveManager.savePassInt("gun8",
				SkillManager.burstAmmo);
		GameSaveManager.savePassInt("gun9",
				SkillManager.mineAmmo);
		GameSaveManager.savePassInt("gun10",
				SkillManager.beamAmmo);
		GameSaveManager.savePassInt("boomnum1",
				SnowmanView.grenadeCount);
		GameSaveManager
				.savePassInt("boomnum2", SnowmanView.heavyGrenadeCount);
		GameSaveManager
				.savePassInt("zuannum", SnowmanView.diamondCount);
		if (ShopScreen.unlockState[1] == 2) {
			GameSaveManager.savePassInt("one", 2);
		}
		if (ShopScreen.unlockState[2] == 2) {
			GameSaveManager.savePassInt("two", 2);
		}
		if (ShopScreen.unlockState[3] == 2) {
			GameSaveManager.savePassInt("three", 2);
		}
		if (ShopScreen.unlockState[4] == 2) {
			GameSaveManager.savePassInt("four", 2);
		}
		if (ShopScreen.unlockState[5] == 2) {
			GameSaveManager.savePassInt("fine", 2);
		}
		if (ShopScreen.unlockState[6] == 2) {
			GameSaveManager.savePassInt("six", 2);
		}
		if (ShopScreen.unlockState[7] == 2) {
			GameSaveManager.savePassInt("seven", 2);
		}
		if (ShopScreen.unlockState[8] == 2) {
			GameSaveManager.savePassInt("eight", 2);
		}
		if (ShopScreen.unlockState[9] == 2) {
			GameSaveManager.savePassInt("nine", 2);
		}
		// Every match overwrites the key, so the last carried index wins. For example, with flags
		// at 2 and 5, carry_left ends as 5. If no flag is 1, the key is not written and the
		// earlier saved value stays.
		for (int i = 0; i < 10; i++) {
			if (ShopScreen.carriedLeft[i] == 1) {
				GameSaveManager.savePassInt("carry_left", i);
			}
		}
		for (int j = 0; j < 10; j++) {
			if (ShopScreen.carriedRight[j] == 1) {
				GameSaveManager.savePassInt("carry_right", j);
			}
		}
	}

	/**
	 * Changes only in-memory state; nothing is written to storage. Ammo, grenade and diamond
	 * counts are not changed here.
	 */
	public static final void resetGame() {
		ShopScreen.score = 500;
		HudRenderer.houseLevel = 1;
		// The house bar length comes from the gauge frame's height, scaled with scaleX.
		HudRenderer.houseBar = ScreenDraw
				.scaleX(HudRenderer.gaugeFrame.getHeight());
		HudRenderer.houseLife = (int) (HudRenderer.maxHouseLife());
		SnowmanView.currentLevel = 1;
		int no = 0;
		// The loop starts at 1, so slot 0 keeps its unlock state, matching loadGame, which always
		// unlocks slot 0.
		for (no = 1; no < 10; no++) {
			ShopScreen.unlockState[no] = 0;
		}
		for (no = 0; no < 10; no++) {
			ShopScreen.carriedLeft[no] = 0;
			ShopScreen.leftEquipped[no] = 0;
		}

		// Only carriedRight is cleared for slots 1 to 9; their rightEquipped entries are left as
		// they are. Slot 0 becomes carried and equipped, and the clip is refilled the same way
		// loadGame does it.
		for (no = 0; no < 10; no++) {
			if (no != 0) {
				ShopScreen.carriedRight[no] = 0;
			} else {
				if (no == 0) {
					ShopScreen.carriedRight[no] = 1;
					ShopScreen.rightEquipped[no] = 1;
					BombGameScene.selectSkill();
					HudRenderer.clipBar = ScreenDraw.scaleX(293.0F);
					HudRenderer.clipAmmo = (int) (BombGameScene
							.getBulletCount());
				}
			}
		}
		// Stops the reveal thread's loop flag and drops the references to every cached scene field
		// listed below.
		ProgressiveRevealThread.running = false;
		SceneManager.scene1 = null;
		SceneManager.scene2 = null;
		SceneManager.scene3 = null;
		SceneManager.scene4 = null;
		SceneManager.scene5 = null;
		SceneManager.scene6 = null;
		SceneManager.scene7 = null;
		SceneManager.scene8 = null;
		SceneManager.scene9 = null;
		SceneManager.scene16 = null;
		SceneManager.scene17 = null;
		SceneManager.scene18 = null;
		SceneManager.scene19 = null;
		SceneManager.scene20 = null;
		SceneManager.scene21 = null;
		SceneManager.scene22 = null;
		SceneManager.scene23 = null;
		SceneManager.scene24 = null;
		SceneManager.scene25 = null;
		SceneManager.scene32 = null;
		SceneManager.scene33 = null;
		SceneManager.scene34 = null;
		SceneManager.scene35 = null;
		SceneManager.scene36 = null;
		SceneManager.scene37 = null;
		SceneManager.scene38 = null;
		SceneManager.scene39 = null;
		SceneManager.scene40 = null;
		SceneManager.scene41 = null;
		SceneManager.scene48 = null;
		// Music is switched back on whatever the player had set.
		if (!MenuScreen.musicOn) {
			MenuScreen.musicOn = true;
		}
		// Drops the game and store screen references so they no longer point to the old objects.
		if (SnowmanView.gameScreen != null) {
			SnowmanView.gameScreen = null;
		}
		if (SnowmanView.storeScreen != null) {
			SnowmanView.storeScreen = null;
		}
	}
}
