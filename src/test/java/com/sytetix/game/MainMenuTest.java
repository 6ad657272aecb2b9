/*
 * Drives the main menu as a player would: the cover tap that reaches it, the fly-out menu with its
 * help and about pop-ups, the quit prompt, and the shop and achievement buttons. The bare
 * coordinates are points on the 800x480 screen. The inline notes say which dialog answer each
 * point hits.
 */
package com.sytetix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.sytetix.game.ui.GameMenu;

import org.junit.Test;

public class MainMenuTest extends GameTestBase {

    @Test
    public void coverTapOpensTheMainMenuWithMusic() {
        openMainMenu();
        assertEquals(CGame.ST_MAIN_MENU, CGame.gameState);
        // The menu starts music id 0.
        assertEquals(0, CGame.soundInstance.mCurMusicId);
    }

    @Test
    public void menuFlyOutHelpAndAboutOpenAndClose() {
        openMainMenu();
        tapBlock(dFormID.Form_fm, dFormID.B_fm_menu);
        assertTrue(GameMenu.bMenuSelected);
        // The 400 ms lets the fly-out open before its buttons are tapped; help then closes on a
        // tap anywhere, here the screen centre.
        host.waitMs(400);
        tapBlock(dFormID.Form_fm, dFormID.B_fm_help);
        assertTrue(GameMenu.bShowHelp);
        host.tap(400, 240);
        assertFalse(GameMenu.bShowHelp);
        tapBlock(dFormID.Form_fm, dFormID.B_fm_about);
        assertTrue(GameMenu.bShowAbout);
        // Once about is shown, breakStr holds more than one entry.
        assertTrue(GameUI.breakStr.length > 1);
        host.pressKey(KeyEvent.KEYCODE_BACK);
        assertFalse(GameMenu.bShowAbout);
        tapBlock(dFormID.Form_fm, dFormID.B_fm_menu);
        assertFalse(GameMenu.bMenuSelected);
    }

    @Test
    public void quitAsksAndYesEndsTheActivity() {
        openMainMenu();
        tapBlock(dFormID.Form_fm, dFormID.B_fm_quit);
        assertTrue(CGame.dialogShow);
        host.tap(490, 295);                         // no
        assertFalse(CGame.dialogShow);
        assertFalse(GameMenu.bShowExitPrompt);
        tapBlock(dFormID.Form_fm, dFormID.B_fm_quit);
        host.pressKey(KeyEvent.KEYCODE_BACK);       // BACK answers no
        assertFalse(CGame.dialogShow || GameMenu.bShowExitPrompt);
        tapBlock(dFormID.Form_fm, dFormID.B_fm_quit);
        host.tap(310, 295);                         // yes
        // Yes does not change gameState; it finishes the activity, so the test waits for
        // isFinishing.
        assertTrue(host.waitFor(() -> host.controller.get().isFinishing(), 2000));
    }

    @Test
    public void overlayButtonsSetWhatTheMenuSets() {
        openMainMenu();
        tapBlock(dFormID.Form_fm, dFormID.B_fm_shop);
        assertTrue(CGame.isIntoShop);
        // Each flag is cleared by hand so that the next button is checked from false.
        CGame.isIntoShop = false;
        tapBlock(dFormID.Form_fm, dFormID.B_fm_achi);
        assertTrue(CGame.isIntoAchieveList);
        CGame.isIntoAchieveList = false;
        host.tap(5, 5);                             // outside every button: nothing
        assertEquals(CGame.ST_MAIN_MENU, CGame.gameState);
        assertFalse(CGame.isIntoShop || CGame.isIntoSetting || GameMenu.bShowHelp);
    }
}
