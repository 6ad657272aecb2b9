/*
 * Hosts the game as an Android activity. onCreate makes the window full screen, publishes the
 * static instance, sets up the main-thread pay handler, and shows the MIDlet's DisplayImpl view.
 * The life cycle is forwarded in a fixed order: resume starts the MIDlet, pause pauses it, and
 * destroy shuts the display before destroying it. The static sizes hold the 800x480 logical screen
 * and the real surface size reported by DisplayImpl.
 */
package com.sytetix.hsyx;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.pay.BillingStandIn;
import android.pay.Pay_IGame;
import android.pay.Pay_Object;
import android.view.Window;
import android.view.WindowManager;

import com.sytetix.game.CMIDlet;
import com.sytetix.jme2droid.io.ConnectionNotFoundException;
import com.sytetix.jme2droid.lcdui.Display;
import com.sytetix.jme2droid.lcdui.DisplayImpl;

/**
 * The Android activity that hosts the MIDlet: it shows the DisplayImpl view full screen and
 * forwards the life cycle to CMIDlet and to the payment SDK hooks of Pay_IGame.
 */
public class GameStart extends Activity {

    public static GameStart instance;

    /**
     * The game's logical screen, and the real surface size it is stretched to.
     */
    public static int j2meCanvasWidth = 800;
    public static int j2meCanvasHeight = 480;
    public static int canvasWidth = 800;
    public static int canvasHeight = 480;

    /**
     * Receives the pay requests of Pay_IGame (what == 0) on the main thread and hands the pending
     * pay point to the SMS billing service.
     */
    public static Handler smsHandler;

    /**
     * True only when the app is really quitting; DisplayImpl.shutdown then clears the display.
     */
    public boolean mIsCallStop;

    private CMIDlet midlet;

    public static void setJ2meCanvasWidth(int w) {
        j2meCanvasWidth = w;
    }

    public static void setJ2meCanvasHeight(int h) {
        j2meCanvasHeight = h;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Set before the MIDlet exists, because record files and MIDlet.notifyDestroyed reach the
        // activity through this field.
        instance = this;
        mIsCallStop = false;
        // Bound to the main looper, so pay requests run on the UI thread whichever thread sends
        // them. The pay point is read when the message is handled, not when it is sent.
        smsHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    BillingStandIn.handlePayPoint(Pay_Object.mCurTargetPayID);
                }
            }
        };
        // The view must exist before startApp: CGame's sound and pay code read DisplayImpl.
        midlet = new CMIDlet();
        DisplayImpl view = Display.getDisplay(midlet).getDisplayImpl();
        setContentView(view);
        // Focus lets key events reach the game view.
        view.requestFocus();
        Pay_IGame.sdk_smsOnStarted(this);
    }

    /**
     * MIDP calls startApp at the start and on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Pay_IGame.sdk_onResume();
        // Android also calls onResume right after onCreate; startApp is skipped while
        // CMIDlet.midlet is null.
        if (CMIDlet.midlet != null) {
            midlet.startApp();
        }
    }

    @Override
    protected void onPause() {
        // The game is paused before the SDK and the framework see the pause.
        midlet.pauseApp();
        Pay_IGame.sdk_onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Pay_IGame.sdk_onDestroy();
        // Set before shutdown so that shutdown treats this as a real quit and clears the display.
        mIsCallStop = true;
        // The surface may already be gone while mIsCallStop was false; tear the display down now
        // so that a later launch in this process builds a new one.
        if (DisplayImpl.getInstance() != null) {
            DisplayImpl.getInstance().shutdown();
        }
        if (CMIDlet.midlet != null) {
            CMIDlet.midlet.destroyApp(true);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Pay_IGame.sdk_onConfigurationChanged(newConfig);
    }

    /**
     * Called by DisplayImpl with the new surface size.
     */
    public void onSizeChanged(int w, int h) {
        // The sizes are only stored. A 1280x768 surface, for example, is 1.6 times the 800x480
        // logical screen on each axis.
        canvasWidth = w;
        canvasHeight = h;
    }

    /**
     * Opens the URL in another app, on the UI thread. Returns false: the MIDlet need not exit.
     */
    public boolean platformRequest(final String url) throws ConnectionNotFoundException {
        // An empty or null URL throws instead of opening anything.
        if (url == null || url.length() == 0) {
            throw new ConnectionNotFoundException("no url");
        }
        // Opening happens later on the UI thread. A URL that no app can handle is only printed and
        // never reported to the caller.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    System.out.println("platformRequest: nothing opens " + url);
                }
            }
        });
        return false;
    }
}
