/*
 * Drives the challenge menu through taps on UI blocks provided by GameTestBase and checks CGame's
 * static state. The tests cover stepping between levels, playing the first level to a saved pass,
 * and a locked level that asks for payment. The game runs on its own thread, so state changes are
 * awaited with host.waitFor, and direct calls into CGame happen only while the game is paused.
 */
package com.sytetix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChallengeTest extends GameTestBase {

    private void openChallenge() {
        openMainMenu();
        tapBlock(dFormID.Form_fm, dFormID.B_fm_challenge);
        assertEquals(CGame.ST_CHALLENGE, CGame.gameState);
    }

    @Test
    public void selectStepsWithinTheSevenLevelsAndBackReturns() {
        openChallenge();
        assertEquals(0, CGame.challengeIndex);
        // Tapping left at index 0 leaves it at 0.
        tapBlock(dFormID.Form_tiaozhan, dFormID.B_tiaozhan_left);
        assertEquals(0, CGame.challengeIndex);
        for (int i = 0; i < 8; i++) {
            tapBlock(dFormID.Form_tiaozhan, dFormID.B_tiaozhan_right);
        }
        // Eight right taps from 0 stop at 6, the last of seven levels.
        assertEquals(6, CGame.challengeIndex);
        tapBlock(dFormID.Form_tiaozhan, dFormID.B_tiaozhan_left);
        assertEquals(5, CGame.challengeIndex);
        // On fresh state only the first level is open.
        assertFalse(CGame.challengeOpen(5));
        assertTrue(CGame.challengeOpen(0));
        tapBlock(dFormID.Form_tiaozhan, dFormID.B_tiaozhan_back);
        assertEquals(CGame.ST_MAIN_MENU, CGame.gameState);
    }

    @Test
    public void firstLevelPlaysAndIsMarkedPassedAfterARestart() {
        openChallenge();
        CGame.challengeIndex = 0;
        tapBlock(dFormID.Form_tiaozhan, dFormID.B_tiaozhan_enter);
        // The level starts asynchronously, so the test waits up to five seconds for it to run.
        assertTrue(host.waitFor(() -> CGame.gameState == CGame.ST_RUNNING, 5000));
        // Challenge index 0 plays level ID 10.
        assertEquals(10, CGame.curLevelID);
        // Pausing keeps the game thread from racing the direct calls to countKill and levelPassed.
        pauseGame();
        CGame.countKill();
        CGame.levelPassed();
        resumeGame();
        assertEquals(1, CGame.chall_kills_total);
        tapBlock(dFormID.Form_jiesuan, dFormID.B_jiesuan_back);
        assertEquals(CGame.ST_CHALLENGE, CGame.gameState);
        // The restart reloads the achievements from storage, which proves the pass was saved
        // rather than only held in memory.
        host.restart();
        assertTrue(Achievement.getInstance().isChallengOver[0]);
    }

    @Test
    public void aClosedLevelAsksForPaymentAndUnpaidDoesNotStart() {
        openChallenge();
        tapBlock(dFormID.Form_tiaozhan, dFormID.B_tiaozhan_right);
        tapBlock(dFormID.Form_tiaozhan, dFormID.B_tiaozhan_enter);
        // A pending payment shows that entering a locked level asked to pay.
        assertTrue(host.waitFor(() -> CGame.mPayManager.doLogic(), 2000));
        host.tap(775, 320);
        host.waitMs(200);
        // Afterwards the menu is still showing and pay point 1 stays unbought.
        assertEquals(CGame.ST_CHALLENGE, CGame.gameState);
        assertFalse(Achievement.getInstance().isPayPointBuy[1]);
    }
}
