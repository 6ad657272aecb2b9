/*
 * Plays the phone's part around the game under Robolectric. start allocates the shared 800x480
 * screen bitmap once, and launch builds the activity and then fires surfaceCreated and
 * surfaceChanged on the ScreenSurfaceView holder's callbacks so the game can lock a canvas. stop
 * undoes this in lifecycle order. The main looper moves only when idle runs, which waitMs,
 * waitFor, touch and key all call, while the game's own thread runs on real time. pixel and shot
 * read the bitmap under ScreenSurfaceView.LOCK, so they never read while a canvas from lockCanvas
 * is held.
 */
package com.sytetix.host;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.sytetix.hsyx.GameStart;
import com.sytetix.jme2droid.lcdui.DisplayImpl;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Does the phone's part and no more: starts the real GameStart activity, gives its DisplayImpl an
 * 800x480 surface, delivers touches and keys to the view, lets time pass while the game's own
 * thread runs, and saves the screen. It creates no game class and calls no game method.
 */
public class GameHost {
    public ActivityController<GameStart> controller;
    public DisplayImpl view;
    private long downTime;

    public static GameHost start() {
        // The host tells the media player that the game's sounds exist.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // The bitmap is static and kept across restarts, so a restarted game draws into the same
        // screen.
        if (ScreenSurfaceView.screen == null) {
            ScreenSurfaceView.screen = Bitmap.createBitmap(ScreenSurfaceView.WIDTH, ScreenSurfaceView.HEIGHT,
                    Bitmap.Config.ARGB_8888);
        }
        GameHost h = new GameHost();
        h.launch();
        return h;
    }

    private void launch() {
        // setup runs create, start and resume before any surface exists. created is set true
        // before the callbacks so a lockCanvas made from them returns a canvas. The cast to Holder
        // holds only while ScreenSurfaceView is the active shadow.
        controller = Robolectric.buildActivity(GameStart.class).setup();
        view = DisplayImpl.getInstance();
        SurfaceHolder holder = view.getHolder();
        ScreenSurfaceView.created = true;
        for (SurfaceHolder.Callback c : ((ScreenSurfaceView.Holder) holder).getCallbacks()) {
            c.surfaceCreated(holder);
            c.surfaceChanged(holder, PixelFormat.RGBA_8888, ScreenSurfaceView.WIDTH, ScreenSurfaceView.HEIGHT);
        }
        // Runs what the lifecycle and surface calls posted to the main looper.
        idle();
    }

    /** The activity ends as a phone ends it, then starts again. */
    public void restart() {
        stop();
        launch();
    }

    public void stop() {
        // stop leaves controller null, so a second stop returns at once.
        if (controller == null) {
            return;
        }
        SurfaceHolder holder = view.getHolder();
        controller.pause();
        controller.stop();
        // created goes false before surfaceDestroyed, so any lockCanvas from here on returns null
        // instead of a canvas.
        ScreenSurfaceView.created = false;
        for (SurfaceHolder.Callback c : ((ScreenSurfaceView.Holder) holder).getCallbacks()) {
            c.surfaceDestroyed(holder);
        }
        // finish is called only when the activity is not already finishing. idle then drains the
        // work that destroy posted before the controller is dropped.
        if (!controller.get().isFinishing()) {
            controller.get().finish();
        }
        controller.destroy();
        idle();
        controller = null;
    }

    /**
     * Set when the host is constructed, so the first idle advances by the time since then.
     */
    private long lastIdle = System.currentTimeMillis();

    /** Runs the main looper, its clock moved on by the real time since the last call. */
    public void idle() {
        long now = System.currentTimeMillis();
        // If 35 ms of real time passed since the last call, the looper's clock moves 35 ms and the
        // messages due by then run.
        ShadowLooper.idleMainLooper(now - lastIdle, TimeUnit.MILLISECONDS);
        lastIdle = now;
    }

    /** Lets ms of real time pass, running the main looper meanwhile. */
    public void waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        // The do-while idles at least once, so waitMs(0) still runs the looper twice. Each pass
        // sleeps 5 ms, so a wait can overshoot by about that much.
        do {
            idle();
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
        } while (System.currentTimeMillis() < end);
        idle();
    }

    /** Waits until cond holds, at most timeoutMs; returns whether it held. */
    public boolean waitFor(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        // cond is checked before any waiting, so a condition that already holds returns true at
        // once. Otherwise it is rechecked after each 10 ms waitMs, and false comes only after the
        // deadline has passed.
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            waitMs(10);
        }
        return true;
    }

    public void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // downTime is kept from the last ACTION_DOWN, so MOVE and UP events belong to the same
        // gesture. A MOVE before any DOWN carries 0.
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        // The event is recycled right after dispatch, so the view must not keep it.
        e.recycle();
        idle();
    }

    /** A tap: down, a short hold, up. */
    public void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        waitMs(120);
        touch(MotionEvent.ACTION_UP, x, y);
        waitMs(120);
    }

    public void key(int action, int keyCode) {
        KeyEvent e = new KeyEvent(action, keyCode);
        // The activity gets the key first, and the view sees it only when the activity reports it
        // unhandled.
        if (!controller.get().dispatchKeyEvent(e)) {
            view.dispatchKeyEvent(e);
        }
        idle();
    }

    public void pressKey(int keyCode) {
        key(KeyEvent.ACTION_DOWN, keyCode);
        waitMs(120);
        key(KeyEvent.ACTION_UP, keyCode);
        waitMs(120);
    }

    public int pixel(int x, int y) {
        ScreenSurfaceView.LOCK.lock();
        try {
            return ScreenSurfaceView.screen.getPixel(x, y);
        } finally {
            ScreenSurfaceView.LOCK.unlock();
        }
    }

    public void shot(File file) throws IOException {
        // Parent folders are made first. The PNG is written under LOCK, so the saved image is a
        // whole frame.
        file.getParentFile().mkdirs();
        ScreenSurfaceView.LOCK.lock();
        try (FileOutputStream out = new FileOutputStream(file)) {
            ScreenSurfaceView.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            ScreenSurfaceView.LOCK.unlock();
        }
    }
}
