/*
 * Tracks ten achievements through one shared instance. Each is unlocked from story, challenge and
 * purchase progress flags or from CGame combo and kill counters. The flag arrays are stored as one
 * fixed-order run of booleans under a single RecordNew record. checkAchievement marks new unlocks,
 * remembers the latest id, starts the popup timer and saves. paintAchievement then draws a popup
 * that slides in and out, after a delay measured from setAchieveTime. A second part drives the
 * achievement list screen: initAchiveveList_UI caches the touch areas, drawAchieveList_UI shows
 * four entries, and pointAchieveList_UI moves the view and the selection.
 */
package com.sytetix.game;

import com.sytetix.game.rms.RecordNew;
import com.sytetix.jme2droid.lcdui.Graphics;
import com.sytetix.jme2droid.lcdui.Image;

public class Achievement {
	public boolean isInGameRun = false;
	public static final int ACHIEVE_COUNT = 10;
	/**
	 * Allocated only in init, so init must run before any check, draw or save that touches it.
	 */
	public boolean[] havaAchieve;
	/**
	 * These lengths (10, 7 and 8), together with ACHIEVE_COUNT, fix the saved record at 35
	 * booleans. Changing any of them shifts every value that follows when an older record is read.
	 */
	public boolean[] isStoryOver = new boolean[10];
	public boolean[] isChallengOver = new boolean[7];
	public boolean[] isPayPointBuy = new boolean[8];
	public static final String RECOR_ACHIEVEMENT = "HSCQ_Achieve", ACHIEVE_NAME[] = {
			"初露锋芒 ", "英勇勋章", "勇冠三军", "乘胜追击", "扬名天下", "惊天战神 ", "老派生存狂", "小意思啦",
			"小贼哪里跑", "超神很容易" },
			ACHIEVE_DESC[] = { "突破第1关", "突破第2关", "突破第3关", "突破第4关", "剧情模式通关",
					"完成挑战模式", "购买商店所有计费点", "最高连击达到100", "杀死500个敌人", "杀死2000个敌人" };
	public long achieveTime;
	public int curAchievePage = 0, curAchieveIndex = 0;
	/**
	 * -1 means no popup. When several achievements unlock in one check, this keeps the highest
	 * index, because each later check overwrites it.
	 */
	public int unlockAchieveId = -1;
	/**
	 * Counted in paint calls. The popup lasts 100 calls, and the first and last 20 are the
	 * slide-in and slide-out.
	 */
	public static final int ACHI_APPEAR_TIME = 20, ACHI_SHOW_TIME = 100;
	private int popAchi_timer = 0;
	private static Achievement achievement = null;
	public static Image img_achieve_bg;

	public void init() {
		havaAchieve = new boolean[ACHIEVE_COUNT];
		int i;
		for (i = 0; i < havaAchieve.length; i++) {
			havaAchieve[i] = false;
		}
		for (i = 0; i < isStoryOver.length; i++) {
			isStoryOver[i] = false;
		}
		for (i = 0; i < isChallengOver.length; i++) {
			isChallengOver[i] = false;
		}
		for (i = 0; i < isPayPointBuy.length; i++) {
			isPayPointBuy[i] = false;
		}

		curAchievePage = 0;
		curAchieveIndex = 0;
		unlockAchieveId = -1;
		popAchi_timer = 0;

		if (img_achieve_bg == null) {
			img_achieve_bg = Tools.loadImageJPG("guipic/bg_common", false);
		}

		// read achievement record
		loadAchieveRecord();
	}

	public static Achievement getInstance() {
		if (achievement == null) {
			achievement = new Achievement();
		}
		return achievement;
	}

	/**
	 * The popup waits 3000 ms from this moment when the flag is true, and 1000 ms otherwise.
	 */
	public void setAchieveTime(boolean b) {
		isInGameRun = b;
		achieveTime = System.currentTimeMillis();
	}

	public void checkAchievement() {
		int i;
		// Once all ten are held, nothing below is evaluated or saved.
		boolean isAllHave = true;
		// check all achivement is archived
		for (i = 0; i < havaAchieve.length; i++) {
			if (!havaAchieve[i]) {
				isAllHave = false;
				break;
			}
		}
		if (isAllHave) {
			return;
		}

		boolean isSave = false;
		// the achivement 0
		if (!havaAchieve[0]) {
			// Achievements 0 to 3 read isStoryOver[1] to [4]. isStoryOver[0] only counts in the
			// all-stages check for achievement 4.
			if (isStoryOver[1]) {
				havaAchieve[0] = true;
				unlockAchieveId = 0;
				isSave = true;
			}
		}

		// the achivement 1
		if (!havaAchieve[1]) {
			if (isStoryOver[2]) {
				havaAchieve[1] = true;
				unlockAchieveId = 1;
				isSave = true;
			}
		}

		// the achivement 2
		if (!havaAchieve[2]) {
			if (isStoryOver[3]) {
				havaAchieve[2] = true;
				unlockAchieveId = 2;
				isSave = true;
			}
		}

		// the achivement 3
		if (!havaAchieve[3]) {
			if (isStoryOver[4]) {
				havaAchieve[3] = true;
				unlockAchieveId = 3;
				isSave = true;
			}
		}

		// the achivement 4
		if (!havaAchieve[4]) {
			boolean isStoryAllOver = true;
			for (i = 0; i < isStoryOver.length; i++) {
				if (!isStoryOver[i]) {
					isStoryAllOver = false;
					break;
				}
			}
			if (isStoryAllOver) {
				havaAchieve[4] = true;
				unlockAchieveId = 4;
				isSave = true;
			}
		}

		// the achivement 5
		if (!havaAchieve[5]) {
			boolean isChallengAllOver = true;
			for (i = 0; i < isChallengOver.length; i++) {
				if (!isChallengOver[i]) {
					isChallengAllOver = false;
					break;
				}
			}
			if (isChallengAllOver) {
				havaAchieve[5] = true;
				unlockAchieveId = 5;
				isSave = true;
			}
		}

		// the achivement 6
		if (!havaAchieve[6]) {
			boolean isPayPointAllBuy = true;
			for (i = 0; i < isPayPointBuy.length; i++) {
				if (!isPayPointBuy[i]) {
					isPayPointAllBuy = false;
					break;
				}
			}
			if (isPayPointAllBuy) {
				havaAchieve[6] = true;
				unlockAchieveId = 6;
				isSave = true;
			}
		}

		// the achivement 7
		if (!havaAchieve[7]) {
			if (CGame.combos_times_best >= 100) {
				havaAchieve[7] = true;
				unlockAchieveId = 7;
				isSave = true;
			}
		}

		// the achivement 8
		int total_kills = CGame.story_kills_total + CGame.chall_kills_total;
		if (!havaAchieve[8]) {
			if (total_kills >= 500) {
				havaAchieve[8] = true;
				unlockAchieveId = 8;
				isSave = true;
			}
		}

		// the achivement 9
		if (!havaAchieve[9]) {
			if (total_kills >= 2000) {
				havaAchieve[9] = true;
				unlockAchieveId = 9;
				isSave = true;
			}
		}

		// store to rms
		if (isSave) {
			// Any new unlock restarts the popup at full length and writes all flags at once.
			popAchi_timer = ACHI_SHOW_TIME;
			saveAchieveRecord();
		}
	}

	public void runAchievement() {
		if (unlockAchieveId < 0 || unlockAchieveId >= Achievement.ACHIEVE_COUNT) {
			return;
		}

		if (isInGameRun) {
			if (System.currentTimeMillis() - achieveTime < 3000) {
				return;
			}
		} else {
			if (System.currentTimeMillis() - achieveTime < 1000) {
				return;
			}
		}
	}

	public static short[] popAchi_bg = null;
	public static short[] popAchi_name = null;

	public void paintAchievement(Graphics g) {
		// An expired timer or a missing id clears both, so later frames return here at once.
		if (unlockAchieveId < 0 || popAchi_timer <= 0) {
			popAchi_timer = 0;
			unlockAchieveId = -1;
			return;
		}

		// Returning before the decrement means the delay does not use up any show time.
		if (isInGameRun) {
			if (System.currentTimeMillis() - achieveTime < 3000) {
				return;
			}
		} else {
			if (System.currentTimeMillis() - achieveTime < 1000) {
				return;
			}
		}

		// Fetched once and kept in statics. Entries 0 to 3 are used as x, y, width and height.
		if (popAchi_bg == null) {
			popAchi_bg = UIdata.getBlock(dFormID.Form_caozuo, dFormID.B_caozuo_achi_bg);
		}
		if (popAchi_name == null) {
			popAchi_name = UIdata.getBlock(dFormID.Form_caozuo, dFormID.B_caozuo_achi_name);
		}

		int w = 0;
		// Offset grows, holds, then shrinks. With a width of 200: timer 100 gives w=0, timer 90
		// gives w=100, timers 80 to 20 give 200, and timer 10 gives 100. The icon centre is drawn
		// w pixels left of the block centre, and the block frame index is the achievement id.
		if (ACHI_SHOW_TIME - popAchi_timer < ACHI_APPEAR_TIME) {
			w = popAchi_bg[2] * (ACHI_SHOW_TIME - popAchi_timer) / ACHI_APPEAR_TIME;
		} else if (popAchi_timer < ACHI_APPEAR_TIME) {
			w = popAchi_bg[2] * popAchi_timer / ACHI_APPEAR_TIME;
		} else {
			w = popAchi_bg[2];
		}

		// draw icon
		UIdata.drawBlock_pos(g, dFormID.Form_caozuo, dFormID.B_caozuo_achi_bg,
				Graphics.HCENTER | Graphics.VCENTER, unlockAchieveId, popAchi_bg[0]
				+ popAchi_bg[2] / 2 - w, popAchi_bg[1] + popAchi_bg[3] / 2,
				false);
		// draw achievement name
		CGame.setColor(0xFF0000);
		// The name uses the same offset w, so it slides together with the icon.
		CGame.drawString(ACHIEVE_NAME[unlockAchieveId], popAchi_name[0]
				+ popAchi_name[2] / 2 - w, popAchi_name[1] + popAchi_name[3]
				/ 2, Graphics.HCENTER | Graphics.VCENTER);

		// One tick per drawn frame, and only after the delay has passed.
		popAchi_timer--;
	}

	/**
	 * The write order here must match loadAchieveRecord exactly, because the record holds only
	 * positional booleans.
	 */
	public void saveAchieveRecord() {
		RecordNew r = RecordNew.getInstance();
		r.startSaveData(RECOR_ACHIEVEMENT);
		int i;
		for (i = 0; i < havaAchieve.length; i++) {
			r.save(havaAchieve[i]);
		}
		for (i = 0; i < isStoryOver.length; i++) {
			r.save(isStoryOver[i]);
		}
		for (i = 0; i < isChallengOver.length; i++) {
			r.save(isChallengOver[i]);
		}
		for (i = 0; i < isPayPointBuy.length; i++) {
			r.save(isPayPointBuy[i]);
		}
		r.endSaveData();
	}

	public void loadAchieveRecord() {
		RecordNew r = RecordNew.getInstance();
		// With no record saved, every flag keeps the false value set by init.
		if (!r.checkSaveData(RECOR_ACHIEVEMENT))
			return;
		r.startLoadData(RECOR_ACHIEVEMENT);
		int i;
		for (i = 0; i < havaAchieve.length; i++) {
			havaAchieve[i] = r.readBoolean();
		}
		for (i = 0; i < isStoryOver.length; i++) {
			isStoryOver[i] = r.readBoolean();
		}
		for (i = 0; i < isChallengOver.length; i++) {
			isChallengOver[i] = r.readBoolean();
		}
		for (i = 0; i < isPayPointBuy.length; i++) {
			isPayPointBuy[i] = r.readBoolean();
		}
		r.endLoadData();
	}

	/****************************************** UI code ********************************************/
	public static final int PAGE_ACHI_COUNT = 4;
	/**
	 * Block rectangles used as touch areas by pointAchieveList_UI.
	 */
	public static short[] area_left = null, area_right = null, area_back = null,
			area_desc = null;
	public static short[][] area_icon = null;

	public void initAchiveveList_UI() {
		curAchievePage = 0;
		curAchieveIndex = 0;

		area_left = UIdata.getBlock(dFormID.Form_chengjiu, dFormID.B_chengjiu_left);
		area_right = UIdata.getBlock(dFormID.Form_chengjiu, dFormID.B_chengjiu_right);
		area_back = UIdata.getBlock(dFormID.Form_chengjiu, dFormID.B_chengjiu_back);
		area_desc = UIdata.getBlock(dFormID.Form_chengjiu, dFormID.B_chengjiu_achi_desc);

		if (null == area_icon) {
			// The array is allocated once, but its four slot rectangles are fetched again on each
			// init.
			area_icon = new short[PAGE_ACHI_COUNT][];
		}
		for (int i = 0; i < area_icon.length; i++) {
			area_icon[i] = UIdata.getBlock(dFormID.Form_chengjiu, dFormID.B_chengjiu_achi_icon1 + i);
		}
	}

	public void drawAchieveList_UI(Graphics g) {
		CGame.cls(g, 0);

		// limit
		if (curAchievePage < 0) {
			curAchievePage = 0;
		} else if (curAchievePage > ACHIEVE_COUNT - PAGE_ACHI_COUNT) {
			curAchievePage = ACHIEVE_COUNT - PAGE_ACHI_COUNT;
		}
		if (curAchieveIndex < 0) {
			curAchieveIndex = 0;
		} else if (curAchieveIndex > PAGE_ACHI_COUNT - 1) {
			curAchieveIndex = PAGE_ACHI_COUNT - 1;
		}

		g.drawImage(img_achieve_bg, 400, 240, Graphics.HCENTER
				| Graphics.VCENTER);

		UIdata.drawBlock(g, dFormID.Form_chengjiu, dFormID.B_chengjiu_bg1, Graphics.HCENTER | Graphics.VCENTER, 0, 1);
		UIdata.drawBlock(g, dFormID.Form_chengjiu, dFormID.B_chengjiu_bg2, Graphics.HCENTER | Graphics.VCENTER, 0, 1);
		UIdata.drawBlock(g, dFormID.Form_chengjiu, dFormID.B_chengjiu_name, Graphics.HCENTER | Graphics.VCENTER, 0, 1);
		UIdata.drawBlock(g, dFormID.Form_chengjiu, dFormID.B_chengjiu_back, Graphics.HCENTER | Graphics.VCENTER, 0, 1);

		// icon area
		for (int i = 0; i < PAGE_ACHI_COUNT; i++) {
			// Each achievement has two frames: 2*id when locked and 2*id+1 when unlocked. For
			// example, id 3 uses frames 6 and 7.
			int achiId = curAchievePage + i, iconIndex = achiId * 2;
			if (havaAchieve[achiId]) {
				UIdata.drawBlock(g, dFormID.Form_chengjiu, dFormID.B_chengjiu_achi_icon1 + i,
						Graphics.HCENTER | Graphics.VCENTER, iconIndex + 1, 1);
			} else {
				UIdata.drawBlock(g, dFormID.Form_chengjiu, dFormID.B_chengjiu_achi_icon1 + i,
						Graphics.HCENTER | Graphics.VCENTER, iconIndex + 0, 1);
			}
		}

		// The selection marker is centred on the selected slot's rectangle.
		int px = area_icon[curAchieveIndex][0] + area_icon[curAchieveIndex][2]
				/ 2;
		int py = area_icon[curAchieveIndex][1] + area_icon[curAchieveIndex][3]
				/ 2;
		UIdata.drawBlock_pos(g, dFormID.Form_chengjiu, dFormID.B_chengjiu_selected, Graphics.HCENTER | Graphics.VCENTER,
				-1, px, py, false);

		// left and right button
		if (curAchievePage > 0) {
			UIdata.drawBlock(g, dFormID.Form_chengjiu, dFormID.B_chengjiu_left, Graphics.HCENTER | Graphics.VCENTER, 0, 1);
		}
		// The right arrow is hidden once the last four entries (ids 6 to 9) are on screen.
		if (curAchievePage < ACHIEVE_COUNT - PAGE_ACHI_COUNT) {
			UIdata.drawBlock(g, dFormID.Form_chengjiu, dFormID.B_chengjiu_right, Graphics.HCENTER | Graphics.VCENTER, 0, 1);
		}

		// The selected id is the first shown id plus the slot, for example page 6 and slot 3 give
		// id 9.
		int curAchiId = curAchievePage + curAchieveIndex;

		UIdata.drawBlock(g, dFormID.Form_chengjiu, dFormID.B_chengjiu_achi_name, Graphics.HCENTER | Graphics.VCENTER,
				curAchiId, 1);

		// achieve desc
		g.setClip(0, 0, 800, 480);
		g.setColor(0xFFFFFF);
		g.setFont(dConfig.F_MIDDLE);
		// Text starts at the vertical middle of the description area because it is anchored at
		// TOP.
		g.drawString(ACHIEVE_DESC[curAchiId], area_desc[0]
				+ (area_desc[2] >> 1), area_desc[1] + (area_desc[3] >> 1),
				Graphics.TOP | Graphics.HCENTER);
	}

	public void pointAchieveList_UI(int x, int y) {
		// Back is checked first and ends the touch, after clearing CGame's list-screen flag.
		if (CTools.isContaining1(area_back, x, y)) {
			CGame.isIntoAchieveList = false;
			CGame.soundInstance.PlaySound(SoundID.EF_BACK);
			return;
		}

		// Stepping past an end is clamped without a sound. Left and right are both tested, so
		// overlapping areas would apply both steps.
		if (CTools.isContaining1(area_left, x, y)) {
			curAchievePage--;
			if (curAchievePage < 0) {
				curAchievePage = 0;
			} else {
				CGame.soundInstance.PlaySound(SoundID.EF_SELECT);
			}
		}
		if (CTools.isContaining1(area_right, x, y)) {
			curAchievePage++;
			if (curAchievePage > ACHIEVE_COUNT - PAGE_ACHI_COUNT) {
				curAchievePage = ACHIEVE_COUNT - PAGE_ACHI_COUNT;
			} else {
				CGame.soundInstance.PlaySound(SoundID.EF_SELECT);
			}
		}

		// The selection is a slot, so paging keeps the slot and changes the shown achievement.
		// Tapping the slot that is already selected does nothing.
		for (int i = 0; i < area_icon.length; i++) {
			if (CTools.isContaining1(area_icon[i], x, y) && i != curAchieveIndex) {
				curAchieveIndex = i;
				CGame.soundInstance.PlaySound(SoundID.EF_SELECT);
				return;
			}
		}
	}
}
