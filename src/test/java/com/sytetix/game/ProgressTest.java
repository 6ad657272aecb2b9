/*
 * Covers what happens between levels: passing a level through CGame.levelPassed, the result
 * screen, saved progress that survives host.restart, the pay point before a guarded level, death
 * with the revive offer, and the pause menu. closeNote waits for mPayManager.doLogic to report the
 * note, then taps its cancel point. BillingStandIn answers unpaid unless a test sets it otherwise,
 * and the @After sets unpaid again.
 */
package com.sytetix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.pay.BillingStandIn;
import android.view.KeyEvent;

import com.sytetix.game.rms.Record;
import com.sytetix.game.ui.GameMenu;

import org.junit.After;
import org.junit.Test;

/** Level end and saved progress, the story's pay point, death and revive, the pause menu. */
public class ProgressTest extends GameTestBase {

    @After
    public void unpaid() {
        BillingStandIn.setAnswerPaid(false);
    }

    /** The level's last battlefield passed (the fights themselves are WorldTest's). */
    private void passLevel() {
        // levelPassed is called while the game thread waits; the result screen appears only after
        // the resume.
        pauseGame();
        CGame.levelPassed();
        resumeGame();
        host.waitFor(() -> CGame.gameState == CGame.ST_RESULT, 2000);
    }

    private void closeNote() {
        host.waitFor(() -> CGame.mPayManager.doLogic(), 2000);
        // (775, 320) is the note's cancel point, the same one OverlayTest taps.
        host.tap(775, 320);
        host.waitMs(150);
    }

    @Test
    public void clearedLevelsShowTheResultAndTheStoryGoesOnAfterARestart() {
        startStory();
        passLevel();
        tapBlock(dFormID.Form_jiesuan, dFormID.B_jiesuan_back);
        assertEquals(CGame.ST_MAIN_MENU, CGame.gameState);
        tapBlock(dFormID.Form_fm, dFormID.B_fm_story);
        assertTrue(host.waitFor(() -> CGame.gameState == CGame.ST_RUNNING, 5000));
        // The second story start goes to level 1, where fullHp is no longer set.
        assertEquals(1, CGame.curLevelID);
        assertFalse(CGame.fullHp);
        passLevel();
        // After the restart the story opens level 2, so passing level 1 was saved.
        host.restart();
        openMainMenu();
        tapBlock(dFormID.Form_fm, dFormID.B_fm_story);
        assertTrue(host.waitFor(() -> CGame.gameState == CGame.ST_RUNNING, 5000));
        assertEquals(2, CGame.curLevelID);
    }

    @Test
    public void theGuardedLevelAsksForPaymentAndUnpaidTheStoryStops() {
        // Level 3 with the tutorial done is saved before the menu opens, so the story goes to
        // level 3, which asks for payment first.
        CGame.nowLevel = 3;
        CGame.isStudyOver = true;
        Record.saveGameRecord();
        openMainMenu();
        tapBlock(dFormID.Form_fm, dFormID.B_fm_story);
        host.waitFor(() -> CGame.mPayManager.doLogic(), 2000);
        host.waitMs(300);
        assertEquals(CGame.ST_LOADING, CGame.gameState);
        assertNotEquals(host.pixel(400, 40), host.pixel(400, 180));   // the pay box shows over the loading screen
        closeNote();
        assertTrue(host.waitFor(() -> CGame.gameState == CGame.ST_MAIN_MENU, 2000));
        // Unpaid, pay point 0 stays unbought and the game goes back to the menu.
        assertFalse(Achievement.getInstance().isPayPointBuy[0]);
        BillingStandIn.setAnswerPaid(true);
        tapBlock(dFormID.Form_fm, dFormID.B_fm_story);
        assertTrue(host.waitFor(() -> CGame.gameState == CGame.ST_RUNNING, 5000));
        assertEquals(3, CGame.curLevelID);
    }

    @Test
    public void deathAsksToReviveUnpaidIsGameOverWithReplayAndBack() {
        startStory();
        CGame.fullHp = false;
        // With fullHp off and hp at 0 the hero dies, and dialog type 1, the revive offer, appears.
        CGame.curHero.property[4] = 0;
        assertTrue(host.waitFor(() -> CGame.dialogShow && CGame.dialogType == 1, 5000));
        host.tap(310, 295);                                   // yes: pay point 2
        closeNote();
        // The revive is not paid, so yes still ends in game over.
        assertTrue(host.waitFor(() -> CGame.gameState == CGame.ST_GAME_OVER, 2000));
        tapBlock(dFormID.Form_gameover, dFormID.B_gameover_replay);
        assertTrue(host.waitFor(() -> CGame.gameState == CGame.ST_RUNNING, 5000));
        assertEquals(0, CGame.curLevelID);
        // Replay starts level 0 again, with its pop-up and fullHp; both are cleared before the
        // hero is killed.
        CGame.showTanchu = false;
        CGame.fullHp = false;
        CGame.curHero.property[4] = 0;
        assertTrue(host.waitFor(() -> CGame.dialogShow, 5000));
        host.tap(490, 295);                                   // no
        assertTrue(host.waitFor(() -> CGame.gameState == CGame.ST_GAME_OVER, 2000));
        tapBlock(dFormID.Form_gameover, dFormID.B_gameover_back);
        assertEquals(CGame.ST_MAIN_MENU, CGame.gameState);
    }

    @Test
    public void pauseMenuContinuesOpensSettingsAndHelpAndReturnsToTheMenu() {
        startStory();
        hold(dFormID.B_caozuo_menu, 60);
        assertEquals(CGame.ST_GAME_MENU, CGame.gameState);
        int x = CGame.curHero.baseInfo[8];
        host.waitMs(300);
        // While the pause menu is up, the hero does not move.
        assertEquals(x, CGame.curHero.baseInfo[8]);
        tapBlock(dFormID.Form_gamemenu, dFormID.B_gamemenu_setting);
        assertTrue(CGame.isIntoSetting);
        tapBlock(dFormID.Form_yxshezhi, dFormID.B_yxshezhi_back);
        tapBlock(dFormID.Form_gamemenu, dFormID.B_gamemenu_help);
        assertTrue(GameMenu.bShowHelp);
        host.tap(400, 240);
        assertFalse(GameMenu.bShowHelp);
        tapBlock(dFormID.Form_gamemenu, dFormID.B_gamemenu_continue);
        assertEquals(CGame.ST_RUNNING, CGame.gameState);
        hold(dFormID.B_caozuo_menu, 60);
        tapBlock(dFormID.Form_gamemenu, dFormID.B_gamemenu_quit);
        host.pressKey(KeyEvent.KEYCODE_BACK);                 // BACK answers no
        assertFalse(CGame.dialogShow || GameMenu.isReturnMainMenu);
        tapBlock(dFormID.Form_gamemenu, dFormID.B_gamemenu_quit);
        assertTrue(CGame.dialogShow);
        // Yes leaves the level, back to the main menu, with curHero cleared.
        host.tap(310, 295);
        assertTrue(host.waitFor(() -> CGame.gameState == CGame.ST_MAIN_MENU, 2000));
        assertEquals(null, CGame.curHero);
    }

    @Test
    public void progressRecordRoundTrip() {
        // The values are saved, overwritten, then read back by readLevel.
        CGame.nowLevel = 4;
        CGame.isStudyOver = true;
        CGame.combos_times_best = 33;
        CGame.itemsCount[3] = 2;
        Record.saveGameRecord();
        CGame.nowLevel = 0;
        CGame.isStudyOver = false;
        CGame.combos_times_best = 0;
        CGame.itemsCount[3] = 0;
        CGame.readLevel();
        assertEquals(4, CGame.nowLevel);
        assertTrue(CGame.isStudyOver);
        assertEquals(33, CGame.combos_times_best);
        assertEquals(2, CGame.itemsCount[3]);
    }
}
