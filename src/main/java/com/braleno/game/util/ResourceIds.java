/*
 * Gathers drawable resource ids from the generated R class into public static fields: single ints
 * for individual images and int arrays for frame sequences. Drawing code picks an image by field
 * name, or by a 0-based index into an array in the order listed. Each field is assigned once, in
 * its own declaration. Each id comes from the generated R class, so renaming or deleting a
 * drawable breaks compilation here and not at runtime.
 */
package com.braleno.game.util;

import com.braleno.game.snowman.R;

/**
 * Every member is static, so the class is used without an instance. Only snowmanFrames and
 * snowmanDeathFrames are final. Any other field can be reassigned by any caller, and every later
 * reader then sees the new id.
 */
public class ResourceIds {
	/**
	 * Single ids like this one are plain ints passed to Android's resource APIs, and each must
	 * name a drawable present in the app's resources.
	 */
	public static int splashIcon = R.drawable.splash_icon;
	public static int buttonIcon = R.drawable.button_icon;
	public static int panelIcon = R.drawable.panel_icon;
	public static int coinIcon = R.drawable.coin_icon;
	public static int starIcon = R.drawable.star_icon;
	public static int heartIcon = R.drawable.heart_icon;
	/**
	 * The index equals the digit: digitFrames[7] is digit_7. The value 305 splits into the entries
	 * at 3, 0 and 5. Valid indices are 0–9.
	 */
	public static int[] digitFrames = { R.drawable.digit_0, R.drawable.digit_1,
			R.drawable.digit_2, R.drawable.digit_3, R.drawable.digit_4,
			R.drawable.digit_5, R.drawable.digit_6, R.drawable.digit_7,
			R.drawable.digit_8, R.drawable.digit_9 };
	/**
	 * Ten frames, snowman_00 to snowman_09, at indices 0–9. final fixes only the array reference,
	 * so its elements can still be overwritten.
	 */
	public static final int[] snowmanFrames = { R.drawable.snowman_00,
			R.drawable.snowman_01, R.drawable.snowman_02, R.drawable.snowman_03,
			R.drawable.snowman_04, R.drawable.snowman_05, R.drawable.snowman_06,
			R.drawable.snowman_07, R.drawable.snowman_08, R.drawable.snowman_09

	};

	/**
	 * Also ten frames at indices 0–9, the same length as snowmanFrames, so one index 0–9 is valid
	 * in both arrays. The trailing comma before the closing brace adds no element.
	 */
	public static final int[] snowmanDeathFrames = { R.drawable.snowman_death_00,
		R.drawable.snowman_death_01, R.drawable.snowman_death_02, R.drawable.snowman_death_03,
		R.drawable.snowman_death_04, R.drawable.snowman_death_05,  R.drawable.snowman_death_06,
		R.drawable.snowman_death_07, R.drawable.snowman_death_08, R.drawable.snowman_death_09,
		
		};
	
	/**
	 * iconLeft, iconRight, iconUp and iconDown are four separate fields rather than an array, so a
	 * direction is chosen by field name. arrowLeft and arrowRight further down point at different
	 * drawables.
	 */
	public static int iconLeft = R.drawable.icon_arrow_left;
	public static int iconRight = R.drawable.icon_arrow_right;
	public static int iconUp = R.drawable.icon_arrow_up;
	public static int iconDown = R.drawable.arrow_down;
	public static int hudBar = R.drawable.hud_bar;
	public static int hudFrame = R.drawable.hud_frame;
	/**
	 * Four entries in this order: index 0 hud_slot_empty, 1 hud_slot_full, 2 hud_slot_filled, 3
	 * hud_bar_full. Code that indexes this array by a state number relies on that order.
	 */
	public static int[] hudSlots = { R.drawable.hud_slot_empty,
			R.drawable.hud_slot_full, R.drawable.hud_slot_filled,
			R.drawable.hud_bar_full };
	public static int titleLogo = R.drawable.title_logo;
	public static int titleButton = R.drawable.title_button;
	public static int titleButtonPressed = R.drawable.title_button_pressed;
	/**
	 * Seven frames, explosion_0 to explosion_6, at indices 0–6. This array is separate from
	 * explodeFrames further down, which holds nine.
	 */
	public static int[] explosionFrames = { R.drawable.explosion_0,
			R.drawable.explosion_1, R.drawable.explosion_2,
			R.drawable.explosion_3, R.drawable.explosion_4,
			R.drawable.explosion_5, R.drawable.explosion_6 };
	public static int scoreBadge = R.drawable.score_badge;
	public static int lifeIcon = R.drawable.life_icon;
	public static int gameOverBanner = R.drawable.game_over_banner;
	public static int pauseIcon = R.drawable.pause_icon;
	public static int resumeIcon = R.drawable.resume_icon;
	public static int menuIcon = R.drawable.menu_icon;
	public static int soundOnIcon = R.drawable.sound_on_icon;
	public static int soundOffIcon = R.drawable.sound_off_icon;
	public static int bossSprite = R.drawable.boss_sprite;
	public static int shopBanner = R.drawable.shop_banner;
	public static int coinPile = R.drawable.coin_pile;
	/**
	 * rankFrames and starFrames each hold five frames numbered from 0, so rank_n and star_n both
	 * sit at index n, valid for 0–4.
	 */
	public static int[] rankFrames = { R.drawable.rank_0, R.drawable.rank_1,
			R.drawable.rank_2, R.drawable.rank_3, R.drawable.rank_4 };
	public static int[] starFrames = { R.drawable.star_0, R.drawable.star_1,
			R.drawable.star_2, R.drawable.star_3, R.drawable.star_4 };
	public static int timerIcon = R.drawable.timer_icon;
	public static int shieldIcon = R.drawable.shield_icon;
	public static int speedIcon = R.drawable.speed_icon;
	public static int magnetIcon = R.drawable.magnet_icon;
	public static int bossHealthBar = R.drawable.boss_health_bar;
	public static int weaponIconOne = R.drawable.weapon_icon_1;
	public static int weaponIconTwo = R.drawable.weapon_icon_2;
	public static int weaponIconThree = R.drawable.weapon_icon_3;
	public static int ammoIcon = R.drawable.ammo_icon;
	public static int reloadIcon = R.drawable.reload_icon;
	public static int miscIcon = R.drawable.misc_icon_0;
	public static int keyIcon = R.drawable.keyicon;
	public static int levelBadge = R.drawable.level_badge;
	public static int levelBanner = R.drawable.level_banner;
	public static int rewardIcon = R.drawable.reward_icon;
	public static int bombIcon = R.drawable.bomb_icon;
	public static int pointIcon = R.drawable.point_icon;
	/**
	 * Fourteen frames, combo_0 to combo_13, so valid indices are 0–13. Index 14 or higher throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int[] comboFrames = { R.drawable.combo_0, R.drawable.combo_1,
			R.drawable.combo_2, R.drawable.combo_3, R.drawable.combo_4,
			R.drawable.combo_5, R.drawable.combo_6, R.drawable.combo_7,
			R.drawable.combo_8, R.drawable.combo_9, R.drawable.combo_10,
			R.drawable.combo_11, R.drawable.combo_12, R.drawable.combo_13 };
	public static int chestIcon = R.drawable.chest_icon;
	public static int chestOpen = R.drawable.chest_open;
	public static int bagIcon = R.drawable.bag_icon;
	public static int gemIcon = R.drawable.gem_icon;
	public static int rockIcon = R.drawable.rock_icon;
	public static int treeIcon = R.drawable.tree_icon;
	public static int cloudIcon = R.drawable.cloud_icon;
	public static int snowIcon = R.drawable.snow_icon;
	public static int flagIcon = R.drawable.flag_icon;
	public static int signIcon = R.drawable.sign_icon;
	public static int arrowLeft = R.drawable.arrow_left;
	public static int arrowRight = R.drawable.arrow_right;
	public static int gearIcon = R.drawable.gear_icon;
	public static int wheelIcon = R.drawable.wheel_icon;
	public static int doorIcon = R.drawable.door_icon;
	public static int ropeIcon = R.drawable.rope_icon;
	public static int ladderIcon = R.drawable.ladder_icon;
	public static int barrelIcon = R.drawable.barrel_icon;
	public static int crateIcon = R.drawable.crate_icon;
	public static int fenceIcon = R.drawable.fence_icon;
	public static int pillarIcon = R.drawable.pillar_icon;
	public static int wallIcon = R.drawable.wall_icon;
	public static int roofIcon = R.drawable.roof_icon;
	public static int bridgeIcon = R.drawable.bridge_icon;
	public static int boxIcon = R.drawable.box_icon;
	public static int mapIcon = R.drawable.map_icon;
	public static int pinIcon = R.drawable.pin_icon;
	public static int flameIcon = R.drawable.flame_icon;
	/**
	 * snowFrames, iceFrames and windFrames each have five entries named _0 to _4, so the same
	 * index 0–4 is valid in all three.
	 */
	public static int[] snowFrames = { R.drawable.snow_0, R.drawable.snow_1,
			R.drawable.snow_2, R.drawable.snow_3, R.drawable.snow_4 };
	public static int[] iceFrames = { R.drawable.ice_0, R.drawable.ice_1,
			R.drawable.ice_2, R.drawable.ice_3, R.drawable.ice_4 };
	public static int[] windFrames = { R.drawable.wind_0, R.drawable.wind_1,
			R.drawable.wind_2, R.drawable.wind_3, R.drawable.wind_4 };
	public static int progressBarBack = R.drawable.progress_bar_back;
	public static int progressBarFill = R.drawable.progress_bar_fill;
	public static int checkboxOff = R.drawable.checkbox_off;
	public static int checkboxOn = R.drawable.checkbox_on;
	public static int radioOff = R.drawable.radio_off;
	public static int radioOn = R.drawable.radio_on;
	public static int toggleIcon = R.drawable.toggle_icon;
	public static int helpIcon = R.drawable.help_icon;
	public static int infoIcon = R.drawable.info_icon;
	public static int warnIcon = R.drawable.warn_icon;
	public static int exitIcon = R.drawable.exit_icon;
	public static int playIcon = R.drawable.play_icon;
	public static int pauseButtonIcon = R.drawable.pause_button_icon;
	public static int stopIcon = R.drawable.stop_icon;
	public static int nextIcon = R.drawable.next_icon;
	public static int prevIcon = R.drawable.prev_icon;
	public static int fastForwardIcon = R.drawable.fast_forward_icon;
	public static int rewindIcon = R.drawable.rewind_icon;
	public static int muteIcon = R.drawable.mute_icon;
	public static int hintIcon = R.drawable.lamp;
	public static int tipIcon = R.drawable.tip_icon;
	public static int scrollIcon = R.drawable.scroll_icon;
	/**
	 * Here the resource numbers begin at 1: numberFrames[0] is number_1 and numberFrames[4] is
	 * number_5. A value n from 1 to 5 is therefore read as numberFrames[n - 1].
	 */
	public static int[] numberFrames = { R.drawable.number_1,
			R.drawable.number_2, R.drawable.number_3, R.drawable.number_4,
			R.drawable.number_5 };
	/**
	 * Offset by one in the same way: letterFrames[0] is letter_1 and letterFrames[3] is letter_4.
	 */
	public static int[] letterFrames = { R.drawable.letter_1,
			R.drawable.letter_2, R.drawable.letter_3, R.drawable.letter_4 };
	/**
	 * Unlike the two arrays above, numbering here starts at 0, so symbolFrames[n] is symbol_n for
	 * n from 0 to 3.
	 */
	public static int[] symbolFrames = { R.drawable.symbol_0,
			R.drawable.symbol_1, R.drawable.symbol_2, R.drawable.symbol_3 };
	public static int dialogBox = R.drawable.dialog_box;
	/**
	 * Three frames, dialog_0 to dialog_2, at indices 0–2, kept apart from the single dialogBox id
	 * above.
	 */
	public static int[] dialogFrames = { R.drawable.dialog_0,
			R.drawable.dialog_1, R.drawable.dialog_2 };
	public static int okButton = R.drawable.ok_button;
	public static int cancelButton = R.drawable.cancel_button;
	public static int closeIcon = R.drawable.close_icon;
	public static int settingsIcon = R.drawable.settings_icon;
	public static int bgLarge = R.drawable.bg_large;
	public static int bgSmall = R.drawable.bg_small;
	public static int footerBar = R.drawable.footer_bar;
	public static int hpBar = R.drawable.hp_bar;
	public static int mpBar = R.drawable.mp_bar;
	public static int xpBar = R.drawable.xp_bar;
	public static int shopIcon = R.drawable.shop;
	/**
	 * Six frames at indices 0–5. shopIcon just above points at the separate drawable named shop,
	 * not at any entry here.
	 */
	public static int[] shopFrames = { R.drawable.shop_0, R.drawable.shop_1,
			R.drawable.shop_2, R.drawable.shop_3, R.drawable.shop_4,
			R.drawable.shop_5 };
	public static int shopSlot = R.drawable.shop_slot;
	/**
	 * Four entries, slot_0 to slot_3. slotFrameSet below holds another four, slot_frame_0 to
	 * slot_frame_3, which are different drawables at the same indices 0–3.
	 */
	public static int[] slotFrames = { R.drawable.slot_0, R.drawable.slot_1,
			R.drawable.slot_2, R.drawable.slot_3 };
	public static int newBadge = R.drawable.new_badge;
	/**
	 * Six frames, badge_0 to badge_5, at indices 0–5. newBadge and saleBadge are separate single
	 * ids.
	 */
	public static int[] badgeFrames = { R.drawable.badge_0, R.drawable.badge_1,
			R.drawable.badge_2, R.drawable.badge_3, R.drawable.badge_4,
			R.drawable.badge_5 };
	public static int saleBadge = R.drawable.sale_badge;
	/**
	 * Nine frames, inventory_0 to inventory_8, so valid indices are 0–8.
	 */
	public static int[] inventoryFrames = { R.drawable.inventory_0,
			R.drawable.inventory_1, R.drawable.inventory_2,
			R.drawable.inventory_3, R.drawable.inventory_4,
			R.drawable.inventory_5, R.drawable.inventory_6,
			R.drawable.inventory_7, R.drawable.inventory_8 };
	public static int coinSlot = R.drawable.coin;
	public static int[] slotFrameSet = { R.drawable.slot_frame_0,
			R.drawable.slot_frame_1, R.drawable.slot_frame_2,
			R.drawable.slot_frame_3 };
	public static int unlockIcon = R.drawable.unlock_icon;
	/**
	 * Nine frames, lock_0 to lock_8, at indices 0–8. lockedIcon below points at the drawable named
	 * lock, and unlockIcon above at unlock_icon; neither is part of this array.
	 */
	public static int[] lockFrames = { R.drawable.lock_0, R.drawable.lock_1,
			R.drawable.lock_2, R.drawable.lock_3, R.drawable.lock_4,
			R.drawable.lock_5, R.drawable.lock_6, R.drawable.lock_7,
			R.drawable.lock_8 };
	public static int lockedIcon = R.drawable.lock;
	/**
	 * Fourteen entries with named rather than numbered resources, so only the position in this
	 * list fixes each tile's index: tileFrames[0] is tile_month and tileFrames[13] is tile_swsh.
	 * Reordering the entries changes the image that every index shows.
	 */
	public static int[] tileFrames = { R.drawable.tile_month,
			R.drawable.tile_datel, R.drawable.tile_bershe, R.drawable.tile_xyx,
			R.drawable.tile_aste, R.drawable.tile_yiking, R.drawable.tile_hjx,
			R.drawable.tile_swsxz, R.drawable.tile_tjt, R.drawable.tile_qqdjz,
			R.drawable.tile_hpxz, R.drawable.tile_dhhz, R.drawable.tile_lwgz,
			R.drawable.tile_swsh };
	/**
	 * Six frames, crate_0 to crate_5, at indices 0–5, separate from the single crateIcon id.
	 */
	public static int[] crateFrames = { R.drawable.crate_0, R.drawable.crate_1,
			R.drawable.crate_2, R.drawable.crate_3, R.drawable.crate_4,
			R.drawable.crate_5 };
	/**
	 * After that shared first entry, hotFrames continues with ice_5 to ice_8. Its indices 1–4
	 * therefore map to ice_5 to ice_8 and do not overlap the ice_0 to ice_4 entries of iceFrames.
	 */
	public static int hotIcon = R.drawable.ice;
	// 第一帧与 hotIcon 为同一资源
	public static int[] hotFrames = { R.drawable.ice, R.drawable.ice_5,
			R.drawable.ice_6, R.drawable.ice_7, R.drawable.ice_8 };
	public static int fireIcon = R.drawable.bochen_icon;
	/**
	 * Numbering starts at 1: poisonFrames[0] is poison_1 and poisonFrames[8] is poison_9.
	 */
	public static int[] poisonFrames = { R.drawable.poison_1, R.drawable.poison_2,
			R.drawable.poison_3, R.drawable.poison_4, R.drawable.poison_5,
			R.drawable.poison_6, R.drawable.poison_7, R.drawable.poison_8,
			R.drawable.poison_9 };
	public static int iceIcon = R.drawable.heart;
	/**
	 * Nine frames starting at heart_1, so heartFrames[i] is heart_(i+1) for i from 0 to 8, the
	 * same one-based layout as poisonFrames.
	 */
	public static int[] heartFrames = { R.drawable.heart_1, R.drawable.heart_2,
			R.drawable.heart_3, R.drawable.heart_4, R.drawable.heart_5,
			R.drawable.heart_6, R.drawable.heart_7, R.drawable.heart_8,
			R.drawable.heart_9 };
	/**
	 * Thirty-two entries. Indices 0–9 hold big_0 to big_9 and indices 10–31 hold big_a to big_v,
	 * so digitsBig[10] is big_a and digitsBig[31] is big_v.
	 */
	public static int[] digitsBig = { R.drawable.big_0, R.drawable.big_1,
			R.drawable.big_2, R.drawable.big_3, R.drawable.big_4,
			R.drawable.big_5, R.drawable.big_6, R.drawable.big_7,
			R.drawable.big_8, R.drawable.big_9, R.drawable.big_a,
			R.drawable.big_b, R.drawable.big_c, R.drawable.big_d,
			R.drawable.big_e, R.drawable.big_f, R.drawable.big_g,
			R.drawable.big_h, R.drawable.big_i, R.drawable.big_j,
			R.drawable.big_k, R.drawable.big_l, R.drawable.big_m,
			R.drawable.big_n, R.drawable.big_o, R.drawable.big_p,
			R.drawable.big_q, R.drawable.big_r, R.drawable.big_s,
			R.drawable.big_t, R.drawable.big_u, R.drawable.big_v };
	public static int starBig = R.drawable.star_big;
	public static int starSmall = R.drawable.star_small;
	/**
	 * Twenty-five frames, run_0 to run_24, valid for 0–24. jumpFrames, climbFrames, flyFrames and
	 * sharkFrames hold the same count, so one counter wrapped at 25 fits any of them.
	 */
	public static int[] runFrames = { R.drawable.run_0, R.drawable.run_1,
			R.drawable.run_2, R.drawable.run_3, R.drawable.run_4,
			R.drawable.run_5, R.drawable.run_6, R.drawable.run_7,
			R.drawable.run_8, R.drawable.run_9, R.drawable.run_10,
			R.drawable.run_11, R.drawable.run_12, R.drawable.run_13,
			R.drawable.run_14, R.drawable.run_15, R.drawable.run_16,
			R.drawable.run_17, R.drawable.run_18, R.drawable.run_19,
			R.drawable.run_20, R.drawable.run_21, R.drawable.run_22,
			R.drawable.run_23, R.drawable.run_24 };
	public static int[] jumpFrames = { R.drawable.jump_0, R.drawable.jump_1,
			R.drawable.jump_2, R.drawable.jump_3, R.drawable.jump_4,
			R.drawable.jump_5, R.drawable.jump_6, R.drawable.jump_7,
			R.drawable.jump_8, R.drawable.jump_9, R.drawable.jump_10,
			R.drawable.jump_11, R.drawable.jump_12, R.drawable.jump_13,
			R.drawable.jump_14, R.drawable.jump_15, R.drawable.jump_16,
			R.drawable.jump_17, R.drawable.jump_18, R.drawable.jump_19,
			R.drawable.jump_20, R.drawable.jump_21, R.drawable.jump_22,
			R.drawable.jump_23, R.drawable.jump_24 };
	/**
	 * Only 24 frames, idle_0 to idle_23. An index of 24, valid for runFrames, throws here, so each
	 * array needs its own length as its bound.
	 */
	public static int[] idleFrames = { R.drawable.idle_0, R.drawable.idle_1,
			R.drawable.idle_2, R.drawable.idle_3, R.drawable.idle_4,
			R.drawable.idle_5, R.drawable.idle_6, R.drawable.idle_7,
			R.drawable.idle_8, R.drawable.idle_9, R.drawable.idle_10,
			R.drawable.idle_11, R.drawable.idle_12, R.drawable.idle_13,
			R.drawable.idle_14, R.drawable.idle_15, R.drawable.idle_16,
			R.drawable.idle_17, R.drawable.idle_18, R.drawable.idle_19,
			R.drawable.idle_20, R.drawable.idle_21, R.drawable.idle_22,
			R.drawable.idle_23 };
	/**
	 * hitFrames, deathFrames and fallFrames each hold 11 frames, at indices 0–10.
	 */
	public static int[] hitFrames = { R.drawable.hit_0, R.drawable.hit_1,
			R.drawable.hit_2, R.drawable.hit_3, R.drawable.hit_4,
			R.drawable.hit_5, R.drawable.hit_6, R.drawable.hit_7,
			R.drawable.hit_8, R.drawable.hit_9, R.drawable.hit_10 };
	public static int[] deathFrames = { R.drawable.death_0, R.drawable.death_1,
			R.drawable.death_2, R.drawable.death_3, R.drawable.death_4,
			R.drawable.death_5, R.drawable.death_6, R.drawable.death_7,
			R.drawable.death_8, R.drawable.death_9, R.drawable.death_10 };
	/**
	 * Thirty frames, attack_0 to attack_29, at indices 0–29, the same count as bossDeathFrames.
	 */
	public static int[] attackFrames = { R.drawable.attack_0,
			R.drawable.attack_1, R.drawable.attack_2, R.drawable.attack_3,
			R.drawable.attack_4, R.drawable.attack_5, R.drawable.attack_6,
			R.drawable.attack_7, R.drawable.attack_8, R.drawable.attack_9,
			R.drawable.attack_10, R.drawable.attack_11, R.drawable.attack_12,
			R.drawable.attack_13, R.drawable.attack_14, R.drawable.attack_15,
			R.drawable.attack_16, R.drawable.attack_17, R.drawable.attack_18,
			R.drawable.attack_19, R.drawable.attack_20, R.drawable.attack_21,
			R.drawable.attack_22, R.drawable.attack_23, R.drawable.attack_24,
			R.drawable.attack_25, R.drawable.attack_26, R.drawable.attack_27,
			R.drawable.attack_28, R.drawable.attack_29 };
	/**
	 * Twenty-six frames, walk_0 to walk_25, at indices 0–25.
	 */
	public static int[] walkFrames = { R.drawable.walk_0, R.drawable.walk_1,
			R.drawable.walk_2, R.drawable.walk_3, R.drawable.walk_4,
			R.drawable.walk_5, R.drawable.walk_6, R.drawable.walk_7,
			R.drawable.walk_8, R.drawable.walk_9, R.drawable.walk_10,
			R.drawable.walk_11, R.drawable.walk_12, R.drawable.walk_13,
			R.drawable.walk_14, R.drawable.walk_15, R.drawable.walk_16,
			R.drawable.walk_17, R.drawable.walk_18, R.drawable.walk_19,
			R.drawable.walk_20, R.drawable.walk_21, R.drawable.walk_22,
			R.drawable.walk_23, R.drawable.walk_24, R.drawable.walk_25 };
	/**
	 * Thirty-eight frames, spin_0 to spin_37, at indices 0–37. This is the longest array in the
	 * class.
	 */
	public static int[] spinFrames = { R.drawable.spin_0, R.drawable.spin_1,
			R.drawable.spin_2, R.drawable.spin_3, R.drawable.spin_4,
			R.drawable.spin_5, R.drawable.spin_6, R.drawable.spin_7,
			R.drawable.spin_8, R.drawable.spin_9, R.drawable.spin_10,
			R.drawable.spin_11, R.drawable.spin_12, R.drawable.spin_13,
			R.drawable.spin_14, R.drawable.spin_15, R.drawable.spin_16,
			R.drawable.spin_17, R.drawable.spin_18, R.drawable.spin_19,
			R.drawable.spin_20, R.drawable.spin_21, R.drawable.spin_22,
			R.drawable.spin_23, R.drawable.spin_24, R.drawable.spin_25,
			R.drawable.spin_26, R.drawable.spin_27, R.drawable.spin_28,
			R.drawable.spin_29, R.drawable.spin_30, R.drawable.spin_31,
			R.drawable.spin_32, R.drawable.spin_33, R.drawable.spin_34,
			R.drawable.spin_35, R.drawable.spin_36, R.drawable.spin_37 };
	public static int[] fallFrames = { R.drawable.fall_0, R.drawable.fall_1,
			R.drawable.fall_2, R.drawable.fall_3, R.drawable.fall_4,
			R.drawable.fall_5, R.drawable.fall_6, R.drawable.fall_7,
			R.drawable.fall_8, R.drawable.fall_9, R.drawable.fall_10 };
	public static int[] climbFrames = { R.drawable.climb_0, R.drawable.climb_1,
			R.drawable.climb_2, R.drawable.climb_3, R.drawable.climb_4,
			R.drawable.climb_5, R.drawable.climb_6, R.drawable.climb_7,
			R.drawable.climb_8, R.drawable.climb_9, R.drawable.climb_10,
			R.drawable.climb_11, R.drawable.climb_12, R.drawable.climb_13,
			R.drawable.climb_14, R.drawable.climb_15, R.drawable.climb_16,
			R.drawable.climb_17, R.drawable.climb_18, R.drawable.climb_19,
			R.drawable.climb_20, R.drawable.climb_21, R.drawable.climb_22,
			R.drawable.climb_23, R.drawable.climb_24 };
	/**
	 * Twenty-eight frames, swim_0 to swim_27, at indices 0–27.
	 */
	public static int[] swimFrames = { R.drawable.swim_0, R.drawable.swim_1,
			R.drawable.swim_2, R.drawable.swim_3, R.drawable.swim_4,
			R.drawable.swim_5, R.drawable.swim_6, R.drawable.swim_7,
			R.drawable.swim_8, R.drawable.swim_9, R.drawable.swim_10,
			R.drawable.swim_11, R.drawable.swim_12, R.drawable.swim_13,
			R.drawable.swim_14, R.drawable.swim_15, R.drawable.swim_16,
			R.drawable.swim_17, R.drawable.swim_18, R.drawable.swim_19,
			R.drawable.swim_20, R.drawable.swim_21, R.drawable.swim_22,
			R.drawable.swim_23, R.drawable.swim_24, R.drawable.swim_25,
			R.drawable.swim_26, R.drawable.swim_27 };
	public static int[] flyFrames = { R.drawable.fly_0, R.drawable.fly_1,
			R.drawable.fly_2, R.drawable.fly_3, R.drawable.fly_4,
			R.drawable.fly_5, R.drawable.fly_6, R.drawable.fly_7,
			R.drawable.fly_8, R.drawable.fly_9, R.drawable.fly_10,
			R.drawable.fly_11, R.drawable.fly_12, R.drawable.fly_13,
			R.drawable.fly_14, R.drawable.fly_15, R.drawable.fly_16,
			R.drawable.fly_17, R.drawable.fly_18, R.drawable.fly_19,
			R.drawable.fly_20, R.drawable.fly_21, R.drawable.fly_22,
			R.drawable.fly_23, R.drawable.fly_24 };
	/**
	 * Twenty frames, dash_0 to dash_19, at indices 0–19.
	 */
	public static int[] dashFrames = { R.drawable.dash_0, R.drawable.dash_1,
			R.drawable.dash_2, R.drawable.dash_3, R.drawable.dash_4,
			R.drawable.dash_5, R.drawable.dash_6, R.drawable.dash_7,
			R.drawable.dash_8, R.drawable.dash_9, R.drawable.dash_10,
			R.drawable.dash_11, R.drawable.dash_12, R.drawable.dash_13,
			R.drawable.dash_14, R.drawable.dash_15, R.drawable.dash_16,
			R.drawable.dash_17, R.drawable.dash_18, R.drawable.dash_19 };
	/**
	 * Twelve frames, cast_0 to cast_11, at indices 0–11, the same count as kidFrames.
	 */
	public static int[] castFrames = { R.drawable.cast_0, R.drawable.cast_1,
			R.drawable.cast_2, R.drawable.cast_3, R.drawable.cast_4,
			R.drawable.cast_5, R.drawable.cast_6, R.drawable.cast_7,
			R.drawable.cast_8, R.drawable.cast_9, R.drawable.cast_10,
			R.drawable.cast_11 };
	/**
	 * bossWalkFrames and bossAttackFrames hold 20 frames each (0–19). bossHitFrames holds 19
	 * (0–18) and bossDeathFrames 30 (0–29), so the boss sets cannot share one index range.
	 */
	public static int[] bossWalkFrames = { R.drawable.boss_walk_0,
			R.drawable.boss_walk_1, R.drawable.boss_walk_2,
			R.drawable.boss_walk_3, R.drawable.boss_walk_4,
			R.drawable.boss_walk_5, R.drawable.boss_walk_6,
			R.drawable.boss_walk_7, R.drawable.boss_walk_8,
			R.drawable.boss_walk_9, R.drawable.boss_walk_10,
			R.drawable.boss_walk_11, R.drawable.boss_walk_12,
			R.drawable.boss_walk_13, R.drawable.boss_walk_14,
			R.drawable.boss_walk_15, R.drawable.boss_walk_16,
			R.drawable.boss_walk_17, R.drawable.boss_walk_18,
			R.drawable.boss_walk_19 };
	public static int[] bossAttackFrames = { R.drawable.boss_attack_0,
			R.drawable.boss_attack_1, R.drawable.boss_attack_2,
			R.drawable.boss_attack_3, R.drawable.boss_attack_4,
			R.drawable.boss_attack_5, R.drawable.boss_attack_6,
			R.drawable.boss_attack_7, R.drawable.boss_attack_8,
			R.drawable.boss_attack_9, R.drawable.boss_attack_10,
			R.drawable.boss_attack_11, R.drawable.boss_attack_12,
			R.drawable.boss_attack_13, R.drawable.boss_attack_14,
			R.drawable.boss_attack_15, R.drawable.boss_attack_16,
			R.drawable.boss_attack_17, R.drawable.boss_attack_18,
			R.drawable.boss_attack_19 };
	public static int[] bossHitFrames = { R.drawable.boss_hit_0,
			R.drawable.boss_hit_1, R.drawable.boss_hit_2, R.drawable.boss_hit_3,
			R.drawable.boss_hit_4, R.drawable.boss_hit_5, R.drawable.boss_hit_6,
			R.drawable.boss_hit_7, R.drawable.boss_hit_8, R.drawable.boss_hit_9,
			R.drawable.boss_hit_10, R.drawable.boss_hit_11,
			R.drawable.boss_hit_12, R.drawable.boss_hit_13,
			R.drawable.boss_hit_14, R.drawable.boss_hit_15,
			R.drawable.boss_hit_16, R.drawable.boss_hit_17,
			R.drawable.boss_hit_18 };
	public static int[] bossDeathFrames = { R.drawable.boss_death_0,
			R.drawable.boss_death_1, R.drawable.boss_death_2,
			R.drawable.boss_death_3, R.drawable.boss_death_4,
			R.drawable.boss_death_5, R.drawable.boss_death_6,
			R.drawable.boss_death_7, R.drawable.boss_death_8,
			R.drawable.boss_death_9, R.drawable.boss_death_10,
			R.drawable.boss_death_11, R.drawable.boss_death_12,
			R.drawable.boss_death_13, R.drawable.boss_death_14,
			R.drawable.boss_death_15, R.drawable.boss_death_16,
			R.drawable.boss_death_17, R.drawable.boss_death_18,
			R.drawable.boss_death_19, R.drawable.boss_death_20,
			R.drawable.boss_death_21, R.drawable.boss_death_22,
			R.drawable.boss_death_23, R.drawable.boss_death_24,
			R.drawable.boss_death_25, R.drawable.boss_death_26,
			R.drawable.boss_death_27, R.drawable.boss_death_28,
			R.drawable.boss_death_29 };
	public static int[] kidFrames = { R.drawable.kid_0, R.drawable.kid_1,
			R.drawable.kid_2, R.drawable.kid_3, R.drawable.kid_4,
			R.drawable.kid_5, R.drawable.kid_6, R.drawable.kid_7,
			R.drawable.kid_8, R.drawable.kid_9, R.drawable.kid_10,
			R.drawable.kid_11 };
	/**
	 * Twenty frames, enemy_0 to enemy_19. The trailing comma before the closing brace adds no
	 * element.
	 */
	public static int[] enemyFrames = { R.drawable.enemy_0, R.drawable.enemy_1,
			R.drawable.enemy_2, R.drawable.enemy_3, R.drawable.enemy_4,
			R.drawable.enemy_5, R.drawable.enemy_6, R.drawable.enemy_7,
			R.drawable.enemy_8, R.drawable.enemy_9, R.drawable.enemy_10,
			R.drawable.enemy_11, R.drawable.enemy_12, R.drawable.enemy_13,
			R.drawable.enemy_14, R.drawable.enemy_15, R.drawable.enemy_16,
			R.drawable.enemy_17, R.drawable.enemy_18, R.drawable.enemy_19,
	};
	public static int[] sharkFrames = { R.drawable.shark_0, R.drawable.shark_1,
			R.drawable.shark_2, R.drawable.shark_3, R.drawable.shark_4,
			R.drawable.shark_5, R.drawable.shark_6, R.drawable.shark_7,
			R.drawable.shark_8, R.drawable.shark_9, R.drawable.shark_10,
			R.drawable.shark_11, R.drawable.shark_12, R.drawable.shark_13,
			R.drawable.shark_14, R.drawable.shark_15, R.drawable.shark_16,
			R.drawable.shark_17, R.drawable.shark_18, R.drawable.shark_19,
			R.drawable.shark_20, R.drawable.shark_21, R.drawable.shark_22,
			R.drawable.shark_23, R.drawable.shark_24 };
	/**
	 * Nineteen frames, penguin_0 to penguin_18, at indices 0–18. The final comma adds no entry.
	 */
	public static int[] penguinFrames = { R.drawable.penguin_0,
			R.drawable.penguin_1, R.drawable.penguin_2, R.drawable.penguin_3,
			R.drawable.penguin_4, R.drawable.penguin_5, R.drawable.penguin_6,
			R.drawable.penguin_7, R.drawable.penguin_8, R.drawable.penguin_9,
			R.drawable.penguin_10, R.drawable.penguin_11, R.drawable.penguin_12,
			R.drawable.penguin_13, R.drawable.penguin_14, R.drawable.penguin_15,
			R.drawable.penguin_16, R.drawable.penguin_17, R.drawable.penguin_18, };
	/**
	 * ghostFrames, birdFrames and fishFrames each hold 15 frames, at indices 0–14.
	 */
	public static int[] ghostFrames = { R.drawable.ghost_0, R.drawable.ghost_1,
			R.drawable.ghost_2, R.drawable.ghost_3, R.drawable.ghost_4,
			R.drawable.ghost_5, R.drawable.ghost_6, R.drawable.ghost_7,
			R.drawable.ghost_8, R.drawable.ghost_9, R.drawable.ghost_10,
			R.drawable.ghost_11, R.drawable.ghost_12, R.drawable.ghost_13,
			R.drawable.ghost_14 };
	public static int[] birdFrames = { R.drawable.bird_0, R.drawable.bird_1,
			R.drawable.bird_2, R.drawable.bird_3, R.drawable.bird_4,
			R.drawable.bird_5, R.drawable.bird_6, R.drawable.bird_7,
			R.drawable.bird_8, R.drawable.bird_9, R.drawable.bird_10,
			R.drawable.bird_11, R.drawable.bird_12, R.drawable.bird_13,
			R.drawable.bird_14 };
	public static int[] fishFrames = { R.drawable.fish_0, R.drawable.fish_1,
			R.drawable.fish_2, R.drawable.fish_3, R.drawable.fish_4,
			R.drawable.fish_5, R.drawable.fish_6, R.drawable.fish_7,
			R.drawable.fish_8, R.drawable.fish_9, R.drawable.fish_10,
			R.drawable.fish_11, R.drawable.fish_12, R.drawable.fish_13,
			R.drawable.fish_14 };
	public static int pauseBanner = R.drawable.pause_banner;
	/**
	 * Seven frames in ascending resource order, countdown_0 at index 0 through countdown_6 at
	 * index 6.
	 */
	public static int[] countdownFrames = { R.drawable.countdown_0,
			R.drawable.countdown_1, R.drawable.countdown_2,
			R.drawable.countdown_3, R.drawable.countdown_4,
			R.drawable.countdown_5, R.drawable.countdown_6 };
	/**
	 * Nine frames, explode_0 to explode_8, at indices 0–8.
	 */
	public static int[] explodeFrames = { R.drawable.explode_0,
			R.drawable.explode_1, R.drawable.explode_2, R.drawable.explode_3,
			R.drawable.explode_4, R.drawable.explode_5, R.drawable.explode_6,
			R.drawable.explode_7, R.drawable.explode_8 };
	/**
	 * Seven frames, smoke_0 to smoke_6, at indices 0–6.
	 */
	public static int[] smokeFrames = { R.drawable.smoke_0, R.drawable.smoke_1,
			R.drawable.smoke_2, R.drawable.smoke_3, R.drawable.smoke_4,
			R.drawable.smoke_5, R.drawable.smoke_6 };
	/**
	 * Six entries that run spark_0, spark_1, spark_2, then spark_2, spark_1, spark_0. Stepping
	 * through indices 0–5 shows the three images forward and then in reverse, with spark_2 held
	 * for two steps.
	 */
	public static int[] sparkFrames = { R.drawable.spark_0, R.drawable.spark_1,
			R.drawable.spark_2, R.drawable.spark_2, R.drawable.spark_1,
			R.drawable.spark_0 };
	/**
	 * Four frames, bubble_0 to bubble_3, at indices 0–3.
	 */
	public static int[] bubbleFrames = { R.drawable.bubble_0,
			R.drawable.bubble_1, R.drawable.bubble_2, R.drawable.bubble_3 };
	/**
	 * dust_0 sits at both index 0 and index 1, so stepping through the six entries holds the first
	 * image for two steps before dust_1 to dust_4.
	 */
	public static int[] dustFrames = { R.drawable.dust_0, R.drawable.dust_0,
			R.drawable.dust_1, R.drawable.dust_2, R.drawable.dust_3,
			R.drawable.dust_4 };
	/**
	 * Five frames, leaf_0 to leaf_4, at indices 0–4.
	 */
	public static int[] leafFrames = { R.drawable.leaf_0, R.drawable.leaf_1,
			R.drawable.leaf_2, R.drawable.leaf_3, R.drawable.leaf_4 };
}
