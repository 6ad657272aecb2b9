/*
 * Drives the shop, settings and achievement screens from the main menu, and also tests a sound
 * file that fails to load and the RecordNew save format. Purchases go through CGame.mPayManager,
 * whose doLogic returns true while its note is on screen. BillingStandIn.setAnswerPaid picks
 * whether a purchase comes back paid. The @After sets it back to unpaid, so one test's answer
 * never reaches the next.
 */
package com.sytetix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.pay.BillingStandIn;
import android.pay.Pay_Object;
import android.view.MotionEvent;

import com.sytetix.game.rms.RecordNew;
import com.sytetix.hsyx.GameStart;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Shop with payment, settings and achievements, opened from the main menu. */
public class OverlayTest extends GameTestBase {

    @After
    public void unpaid() {
        BillingStandIn.setAnswerPaid(false);
    }

    /**
     * Opens the shop and taps item 1; the 300 ms lets the purchase reach the game before the
     * caller checks the note.
     */
    private void buyFirstItem() {
        tapBlock(dFormID.Form_fm, dFormID.B_fm_shop);
        assertTrue(CGame.isIntoShop);
        tapBlock(dFormID.Form_shop, dFormID.B_shop_item1);
        host.waitMs(300);
    }

    @Test
    public void shopPurchaseUnpaidGrantsNothingAndSaysSo() {
        openMainMenu();
        int before = CGame.itemsCount[0];
        buyFirstItem();
        assertTrue(CGame.mPayManager.doLogic());               // the note is up
        host.tap(775, 320);                                    // its cancel button
        host.waitMs(200);
        assertFalse(CGame.mPayManager.doLogic());
        assertEquals(before, CGame.itemsCount[0]);
        // Index 3 is the pay point that item 1 sets when it is paid, as the paid test shows.
        assertFalse(Achievement.getInstance().isPayPointBuy[3]);
        short[] item = UIdata.getBlock(dFormID.Form_shop, dFormID.B_shop_item3);
        short[] back = UIdata.getBlock(dFormID.Form_shop, dFormID.B_shop_back);
        // The finger goes down on item 3, moves onto back, then lifts on item 3; the selection is
        // lost on the move, so nothing is bought and skills_all_open stays false.
        host.touch(MotionEvent.ACTION_DOWN, item[0] + 5, item[1] + 5);
        host.waitMs(100);
        host.touch(MotionEvent.ACTION_MOVE, back[0] + 5, back[1] + 5);   // dragged off: deselected
        host.waitMs(100);
        host.touch(MotionEvent.ACTION_UP, item[0] + 5, item[1] + 5);
        host.waitMs(200);
        assertFalse(CGame.mPayManager.doLogic());
        assertFalse(CGame.skills_all_open);
        tapBlock(dFormID.Form_shop, dFormID.B_shop_back);
        assertFalse(CGame.isIntoShop);
    }

    @Test
    public void shopPurchasePaidByTheTestAddsTheItem() {
        BillingStandIn.setAnswerPaid(true);
        openMainMenu();
        int before = CGame.itemsCount[0];
        buyFirstItem();
        assertTrue(host.waitFor(() -> CGame.itemsCount[0] == before + 1, 2000));
        assertTrue(Achievement.getInstance().isPayPointBuy[3]);
        // Paid, item 3 is the one that opens all skills.
        tapBlock(dFormID.Form_shop, dFormID.B_shop_item3);
        assertTrue(host.waitFor(() -> CGame.skills_all_open, 2000));
    }

    @Test
    public void aSoundFileThatCannotBeOpenedIsSkipped() throws Exception {
        // The game is paused so its thread waits while the test swaps the sound paths.
        pauseGame();
        String effect = SoundID.MUSIC_NAME[SoundID.MUSIC_BG_COUNT];
        SoundManager.SoundStruct track = (SoundManager.SoundStruct) CGame.soundInstance.mSoundTable.get("1");
        String path = track.mPath;
        // The name table and track 1's path both point to a file that is not there, so the new
        // SoundManager and PlaySound(1) both fail to open it.
        SoundID.MUSIC_NAME[SoundID.MUSIC_BG_COUNT] = track.mPath = "Sound/none.mp3";
        try {
            // The work runs on a daemon thread with a 5 s join, so a hang fails the isAlive check
            // instead of stalling the run.
            Thread t = new Thread(() -> {
                new SoundManager();
                CGame.soundInstance.PlaySound(1);
            });
            t.setDaemon(true);
            t.start();
            t.join(5000);
            assertFalse(t.isAlive());
            assertNull(CGame.soundInstance.mPlayerMusic);
        } finally {
            SoundID.MUSIC_NAME[SoundID.MUSIC_BG_COUNT] = effect;
            track.mPath = path;
        }
    }

    @Test
    public void settingsToggleMusicSoundAndVibration() {
        openMainMenu();
        tapBlock(dFormID.Form_fm, dFormID.B_fm_menu);
        host.waitMs(400);
        tapBlock(dFormID.Form_fm, dFormID.B_fm_setting);
        assertTrue(CGame.isIntoSetting);
        android.media.MediaPlayer playing = CGame.soundInstance.mPlayerMusic;
        assertNotNull(playing);
        // Settings blocks are tapped by number: 8 turns music off and 7 turns it on, 10 and 9 do
        // the same for sound, and 12 and 11 for vibration, as the asserts show.
        tapBlock(dFormID.Form_yxshezhi, 8);
        assertNull(CGame.soundInstance.mPlayerMusic);
        // Music off releases the player, so its shadow ends in END rather than paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        tapBlock(dFormID.Form_yxshezhi, 7);
        assertNotNull(CGame.soundInstance.mPlayerMusic);
        tapBlock(dFormID.Form_yxshezhi, 10);
        assertFalse(CGame.soundInstance.mIsSoundOn);
        tapBlock(dFormID.Form_yxshezhi, 9);
        assertTrue(CGame.soundInstance.mIsSoundOn);
        tapBlock(dFormID.Form_yxshezhi, 12);
        assertFalse(VibrateManager.getInstance().isVibrateOpen);
        tapBlock(dFormID.Form_yxshezhi, 11);
        Vibrator v = (Vibrator) GameStart.instance.getSystemService(Context.VIBRATOR_SERVICE);
        // Turning vibration on vibrates once for 50 ms.
        assertEquals(50, shadowOf(v).getMilliseconds());
        tapBlock(dFormID.Form_yxshezhi, dFormID.B_yxshezhi_back);
        assertFalse(CGame.isIntoSetting);
    }

    @Test
    public void achievementListPagesSelectsAndAnUnlockSurvivesARestart() {
        openMainMenu();
        tapBlock(dFormID.Form_fm, dFormID.B_fm_achi);
        Achievement a = Achievement.getInstance();
        tapBlock(dFormID.Form_chengjiu, dFormID.B_chengjiu_right);
        assertEquals(1, a.curAchievePage);
        tapBlock(dFormID.Form_chengjiu, dFormID.B_chengjiu_left);
        assertEquals(0, a.curAchievePage);
        tapBlock(dFormID.Form_chengjiu, dFormID.B_chengjiu_achi_icon3);
        // Icon 3 on page 0 selects index 2.
        assertEquals(2, a.curAchieveIndex);
        tapBlock(dFormID.Form_chengjiu, dFormID.B_chengjiu_back);
        assertFalse(CGame.isIntoAchieveList);

        CGame.combos_times_best = 100;                         // the rule of achievement 7
        // The game thread checks the rules by itself, so the unlock is waited for rather than read
        // at once.
        assertTrue(host.waitFor(() -> Achievement.getInstance().havaAchieve[7], 2000));
        assertEquals(7, a.unlockAchieveId);
        // The field is reset before the restart, so havaAchieve[7] afterwards has to come from the
        // save.
        CGame.combos_times_best = 0;
        host.restart();
        assertTrue(Achievement.getInstance().havaAchieve[7]);
    }

    @Test
    public void recordRoundTrip() {
        RecordNew r = RecordNew.getInstance();
        // checkSaveData is false for "t" until endSaveData has stored it.
        assertFalse(r.checkSaveData("t"));
        r.startSaveData("t");
        r.save(true);
        r.save(false);
        r.save(42);
        r.endSaveData();
        assertTrue(r.checkSaveData("t"));
        r.startLoadData("t");
        assertTrue(r.readBoolean());
        assertFalse(r.readBoolean());
        assertEquals(42, r.readInt());
        assertFalse(r.readBoolean());                          // past the end
        r.endLoadData();
    }
}
