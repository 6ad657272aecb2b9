/*
 * Gives every SurfaceView a holder whose lockCanvas draws into the one static screen bitmap while
 * created is true. LOCK is held from lockCanvas until unlockCanvasAndPost, so the host's readers
 * wait for a whole frame.
 */
package com.sytetix.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The host's screen: Robolectric's SurfaceView holder gives no canvas, so this shadow's holder
 * locks a Canvas over one 800x480 screen bitmap while the surface exists.
 */
@Implements(SurfaceView.class)
public class ScreenSurfaceView extends ShadowSurfaceView {
    public static final int WIDTH = 800, HEIGHT = 480;
    public static Bitmap screen;
    public static final ReentrantLock LOCK = new ReentrantLock();
    public static volatile boolean created;
    private final Holder holder = new Holder();

    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    public static class Holder extends FakeSurfaceHolder {
        @Override
        public Canvas lockCanvas() {
            // Returns null before LOCK is taken while no surface exists, so a refused draw leaves
            // no lock to release.
            if (!created) {
                return null;
            }
            LOCK.lock();
            return new Canvas(screen);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            // Unlocking only when this thread holds LOCK keeps a post with no matching lock, such
            // as after a null canvas, from throwing IllegalMonitorStateException.
            if (LOCK.isHeldByCurrentThread()) {
                LOCK.unlock();
            }
        }
    }
}
