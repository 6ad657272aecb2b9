/*
 * Gives the game a MIDP-style life cycle: GameStart calls startApp, pauseApp and destroyApp, and
 * the MIDlet reaches back to the activity through the static GameStart.instance. notifyDestroyed
 * does nothing when no activity exists.
 */
package com.sytetix.hsyx;

/**
 * MIDP MIDlet carried onto Android: GameStart, the activity, calls the life-cycle methods.
 */
public abstract class MIDlet {

    protected abstract void startApp();

    protected abstract void pauseApp();

    protected abstract void destroyApp(boolean unconditional);

    /**
     * The activity this MIDlet runs in.
     */
    public final GameStart _getMidletBridge() {
        return GameStart.instance;
    }

    /**
     * Ends the app: marks it as really stopping (so the display is torn down when the surface
     * goes) and finishes the activity on the UI thread. destroyApp is not called again.
     */
    public final void notifyDestroyed() {
        final GameStart bridge = GameStart.instance;
        if (bridge != null) {
            // Set at once on the calling thread, before finish runs on the UI thread.
            bridge.mIsCallStop = true;
            bridge.runOnUiThread(new Runnable() {
                public void run() {
                    bridge.finish();
                }
            });
        }
    }
}
