/*
 * Gives every end-to-end game test a freshly started game and the moves a player makes. Before
 * each test it zeroes the static progress fields that the JVM keeps between tests, then starts the
 * game through GameHost. After each test it resumes a paused game before stopping it. The helpers
 * tap or touch the centre of a UI block found with UIdata.getBlock, and they chain the cover, main
 * menu and story screens by waiting on CGame.gameState. Each helper therefore expects the game to
 * be on the screen it starts from.
 */
package com.sytetix.game;

import com.sytetix.host.GameHost;
import com.sytetix.host.ScreenSurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the game as the start does: GameStart under Robolectric with an 800x480 screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScreenSurfaceView.class)
public abstract class GameTestBase {
    protected GameHost host;

    @Before
    public void startGame() {
        // a new process would start with these; the test JVM keeps statics between tests
        CGame.nowLevel = CGame.combos_times_best = CGame.story_kills_total = CGame.chall_kills_total = 0;
        CGame.isStudyOver = CGame.skills_all_open = false;
        java.util.Arrays.fill(CGame.itemsCount, 0);
        // The statics are zeroed before start, so the started game already sees them at zero.
        host = GameHost.start();
    }

    private boolean paused;

    @After
    public void stopGame() {
        // pauseGame leaves paused set, so a test that ends while paused is resumed before it is
        // stopped; a game that was never paused is stopped directly.
        if (paused) {
            resumeGame();
        }
        // stop runs only when the host still holds a controller.
        if (host.controller != null) {
            host.stop();
        }
    }

    protected void tapBlock(int form, int block) {
        // r is x, y, width, height, and the tap lands at its centre; for example {548, 378, 64,
        // 64} gives the point (580, 410).
        short[] r = UIdata.getBlock(form, block);
        host.tap(r[0] + r[2] / 2, r[1] + r[3] / 2);
    }

    /** Story from the main menu; level 0's instructions pop-up closed with its ok button. */
    protected void startStory() {
        openMainMenu();
        tapBlock(dFormID.Form_fm, dFormID.B_fm_story);
        host.waitFor(() -> CGame.gameState == CGame.ST_RUNNING, 5000);
        // The ok button is tapped only when showTanchu says the pop-up is up.
        if (CGame.showTanchu) {
            tapBlock(dFormID.Form_tanchu, dFormID.B_tanchu_ok);
        }
        // The level begins with the hero following a script; the helper returns once script is
        // null, when the pad has control of him.
        host.waitFor(() -> CGame.curHero.script == null, 6000);
    }

    /** The activity paused as a phone pauses it: the game thread waits, rules can be called. */
    protected void pauseGame() {
        host.controller.pause();
        // The flag tells stopGame to resume first; the 300 ms gives the game thread time to reach
        // its wait.
        paused = true;
        host.waitMs(300);
    }

    protected void resumeGame() {
        host.controller.resume();
        paused = false;
        host.waitMs(100);
    }

    /** A touch (MotionEvent action) at the centre of a HUD block. */
    protected void touchBlock(int action, int block) {
        short[] r = UIdata.getBlock(dFormID.Form_caozuo, block);
        host.touch(action, r[0] + r[2] / 2, r[1] + r[3] / 2);
    }

    /** Holds a HUD block for ms, then lets go. */
    protected void hold(int block, long ms) {
        touchBlock(android.view.MotionEvent.ACTION_DOWN, block);
        host.waitMs(ms);
        touchBlock(android.view.MotionEvent.ACTION_UP, block);
        // The 100 ms after the release gives the game thread ticks to see the up.
        host.waitMs(100);
    }

    /** From the cover to the main menu, as a player does. */
    protected void openMainMenu() {
        host.waitFor(() -> CGame.gameState == CGame.ST_COVER, 2000);
        tapBlock(dFormID.Form_fengmian, dFormID.B_fengmian_bt1);
        host.waitFor(() -> CGame.gameState == CGame.ST_MAIN_MENU, 2000);
        host.waitMs(200);
    }
}
