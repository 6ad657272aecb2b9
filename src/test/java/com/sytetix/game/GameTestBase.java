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
        host = GameHost.start();
    }

    @After
    public void stopGame() {
        if (host.controller != null) {
            host.stop();
        }
    }

    protected void tapBlock(int form, int block) {
        short[] r = UIdata.getBlock(form, block);
        host.tap(r[0] + r[2] / 2, r[1] + r[3] / 2);
    }

    /** From the cover to the main menu, as a player does. */
    protected void openMainMenu() {
        host.waitFor(() -> CGame.gameState == CGame.ST_COVER, 2000);
        tapBlock(dFormID.Form_fengmian, dFormID.B_fengmian_bt1);
        host.waitFor(() -> CGame.gameState == CGame.ST_MAIN_MENU, 2000);
        host.waitMs(200);
    }
}
