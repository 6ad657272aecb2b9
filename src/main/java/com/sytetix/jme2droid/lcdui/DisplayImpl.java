/*
 * Android SurfaceView that hosts one current Canvas as a process-wide singleton. It paints that
 * Canvas onto the holder's surface and turns Android key and touch events into the Canvas's key
 * and pointer calls. getDisplay builds the single view from the MIDlet's bridge context.
 * setCurrent swaps the Canvas, hiding the old one and handing over the bitmap. onDraw locks the
 * surface, scales the J2ME size up to the device size, then paints either through an off-screen
 * Image or directly. Surface callbacks re-show the canvas, resize the bitmap, or may tear down
 * both this singleton and the Display singleton.
 */
package com.sytetix.jme2droid.lcdui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.sytetix.game.CGame;
import com.sytetix.hsyx.GameStart;
import com.sytetix.hsyx.MIDlet;

import java.util.ArrayList;

/**
 * This is the main view displayed by the application. It holds a reference to a
 * Canvas that is painted on the surface and receives the user events.
 */
public class DisplayImpl extends SurfaceView implements SurfaceHolder.Callback,
		View.OnTouchListener {

	/**
	 * Same values as the matching constants in Display.
	 */
	public static final int COLOR_BACKGROUND = 0;
	public static final int COLOR_FOREGROUND = 1;
	public static final int COLOR_HIGHLIGHTED_BACKGROUND = 2;
	public static final int COLOR_HIGHLIGHTED_FOREGROUND = 3;
	public static final int COLOR_BORDER = 4;
	public static final int COLOR_HIGHLIGHTED_BORDER = 5;

	public static final int LIST_ELEMENT = 1;
	public static final int CHOICE_GROUP_ELEMENT = 2;
	public static final int ALERT = 3;

	/**
	 * The unique instance of DisplayImpl.
	 */
	private static DisplayImpl instance;

	/**
	 * A reference to the Resources object.
	 */
	public static Resources res;

	/**
	 * Static switches that onDraw reads on every frame. They default to on and apply to every
	 * instance.
	 */
	public static boolean isScaleScreen = true;
	public static boolean isBuffer = true;

	/**
	 * Receives paint, key and pointer calls. While it is null, draws only post the surface and the
	 * key handlers return false.
	 */
	private Canvas canvas;

	/**
	 * Surface canvas locked for the current frame. It is valid only until unlockCanvasAndPost.
	 */
	public android.graphics.Canvas mCanvas;

	/**
	 * Key translator, created from the device id of the first key event that arrives while a
	 * canvas is set, and kept afterwards.
	 */
	DisplayUtil util;

	/**
	 * Starts at 320x455, and surfaceChanged replaces it with the surface size. A canvas set
	 * earlier keeps the old bitmap until setCurrent runs again.
	 */
	Bitmap bitmap = Bitmap.createBitmap(320, 455, Bitmap.Config.ARGB_8888);

	private ArrayList<Runnable> seriallyRunnables = new ArrayList<Runnable>();

	/**
	 * Create the Display view for the given context (internal use only).
	 * 
	 * @param context
	 *            the context of this view
	 */
	public DisplayImpl(Context context) {
		super(context);
		// Publishes this view's Resources statically, so res reflects the most recently
		// constructed view.
		res = getResources();
		// Surface callbacks drive setCurrent, resize and shutdown below.
		getHolder().addCallback(this);
		this.setOnTouchListener(this);
		// The view must hold focus for Android to deliver onKeyDown and onKeyUp to it.
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
	}

	protected void onRestoreInstanceState(Parcelable state) {
		System.out.println("onRestoreInstanceState");
	}

	protected Parcelable onSaveInstanceState() {
		System.out.println("onSaveInstanceState");
		return null;
	}

	public void run() {
		// Paints about every 100 ms and never returns. An interrupt only prints its trace, and the
		// loop continues.
		while (true) {
			draw();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private void draw() {
		// lockCanvas gives null when the surface is unavailable, so the whole frame is skipped.
		mCanvas = getHolder().lockCanvas();
		if (mCanvas != null) {
			if (this.canvas != null) {
				/**
				 * Graphics for the current display.
				 */
				if (this.canvas.graphics == null) {
					// Graphics is bound once, to the first locked canvas. draw does not rebind it
					// later, but onDraw does.
					this.canvas.graphics = new Graphics(mCanvas);
				}
				try {
					// Paint errors are logged and swallowed, so the surface below is still posted.
					this.canvas.paint(this.canvas.graphics);
				} catch (Exception ex) {
					System.out.println("XXXWarning: unable to paint screen: "
							+ this.canvas + ", dimension="
							+ this.canvas.getWidth() + "x"
							+ this.canvas.getHeight() + ", isShown="
							+ this.canvas.isShown() + ex);
				}
			}
			getHolder().unlockCanvasAndPost(mCanvas);
		}
	}

	public Image sMainBackImage = null;
	public Graphics sMainBackGraphics = null;

	public void createBuffScreen() {
		// Created once at the J2ME size taken from GameStart and never resized afterwards.
		if (sMainBackImage == null) {
			sMainBackImage = Image.createImage(GameStart.j2meCanvasWidth,
					GameStart.j2meCanvasHeight);
			sMainBackGraphics = sMainBackImage.getGraphics();
		}
	}

	public void scaleCanvas(android.graphics.Canvas canvas) {
		// The draw filter clears no flags and adds anti-aliasing and bitmap filtering, so
		// stretched pixels are smoothed.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		// Maps J2ME coordinates to device pixels. For example, 240x320 on a 480x800 surface gives
		// scalex 2.0 and scaley 2.5. The float cast avoids integer division.
		float scalex = (float) GameStart.canvasWidth
				/ GameStart.j2meCanvasWidth;
		float scaley = (float) GameStart.canvasHeight
				/ GameStart.j2meCanvasHeight;
		canvas.scale(scalex, scaley);
	}

	@Override
	protected void onDraw(android.graphics.Canvas canvas) {

		// Paints into the holder's locked surface; the canvas argument is not used.
		mCanvas = getHolder().lockCanvas();
		if (mCanvas != null) {
			if (this.canvas != null) {
				if (this.canvas.graphics == null) {
					this.canvas.graphics = new Graphics(mCanvas);
				} else {
					// Each lock can return a different object, so the reused Graphics is pointed
					// at this frame's canvas.
					this.canvas.graphics.canvas = mCanvas;
				}
				try {
					if (isScaleScreen) {
						// Scaling is applied before either paint path, so buffered and direct
						// drawing are both stretched.
						scaleCanvas(mCanvas);
					}
					if (isBuffer) {
						// paint off-screen first, then copy the buffer to the surface
						createBuffScreen();
						this.canvas.paint(sMainBackGraphics);
						// The buffer is drawn at 0,0 in J2ME coordinates, and the scale set above
						// stretches it over the whole surface.
						mCanvas.drawBitmap(sMainBackImage.getBitmap(), 0, 0,
								null);
					} else
						this.canvas.paint(this.canvas.graphics);
				} catch (Exception ex) {
					System.out.println("XXXWarning: unable to paint screen: "
							+ this.canvas + ", dimension=" + this.canvas.getWidth() + "x"
							+ this.canvas.getHeight() + ", isShown="
							+ this.canvas.isShown() + ex);
				} finally {
					// Posting in finally keeps the surface from staying locked when painting
					// throws.
					if (mCanvas != null)
						getHolder().unlockCanvasAndPost(mCanvas);
				}
			} else {
				// With no canvas the surface is still posted, which releases the lock.
				getHolder().unlockCanvasAndPost(mCanvas);
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("AndroidDisplay.onKeyDown: keyCode=" + keyCode
				+ ", flags=" + event.getFlags() + ", action="
				+ event.getAction() + ", isFromSoftKeyBoard="
				+ ((event.getFlags() & KeyEvent.FLAG_SOFT_KEYBOARD) == KeyEvent.FLAG_SOFT_KEYBOARD));
		// Returns true, consuming the key, only while a canvas is set. Otherwise false lets
		// Android handle the key.
		if (this.canvas != null) {
			if (null == util)
				util = new DisplayUtil(event.getDeviceId());
			// One util translates down, up and multiple events alike.
			int key = util.handleKey(keyCode, event, canvas);

			System.out.println("onKeyDown:converted android key code '"
					+ keyCode + "' to ME code '" + key + "'");
			this.canvas.keyPressed(key);
			return true;
		}
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (this.canvas != null) {
			if (null == util)
				util = new DisplayUtil(event.getDeviceId());
			int key = util.handleKey(keyCode, event, canvas);
			System.out.println("onKeyUp:converted android key code '" + keyCode
					+ "' to ME code '" + key + "'");
			this.canvas.keyReleased(key);
			return true;
		}
		return false;
	}

	public boolean onKeyMultiple(int keyCode, int repeatCount,
			KeyEvent event) {
		System.out.println("onMultiple: key event: characters=["
				+ event.getCharacters() + "], number=[" + event.getNumber()
				+ "], unicode/meta=["
				+ event.getUnicodeChar(event.getMetaState()) + "], isSystem="
				+ event.isSystem() + ",  keyCode=[" + keyCode + "/"
				+ event.getKeyCode() + "], action=" + event.getAction()
				+ ", repeat=" + repeatCount + ", metaState="
				+ event.getMetaState() + ", describeContents="
				+ event.describeContents() + ", flags=" + event.getFlags());

		if (this.canvas != null) {
			if (null == util) {
				util = new DisplayUtil(event.getDeviceId());
			}
			keyCode = util.handleKey(keyCode, event, canvas);

			// A positive repeatCount is forwarded as a repeat. Otherwise the event becomes a press
			// immediately followed by a release.
			if (repeatCount > 0) {
				canvas.keyRepeated(keyCode);
			} else {
				// when the keycode 0 is passed, build a code from the
				// event's characters
				if (keyCode == 0) {
					String characters = event.getCharacters();
					if (null != characters) {
						for (int i = 0; i < characters.length(); i++) {
							// Sums the char values. For example, "ab" gives 97 + 98 = 195, while a
							// null string leaves the code at 0.
							keyCode += characters.charAt(i);
						}
					}
				}
				this.canvas.keyPressed(keyCode);
				this.canvas.keyReleased(keyCode);
			}
			return true;
		}
		return false;
	}

	/**
	 * The pointer index comes from onTouch, which only ever passes 0 to 2.
	 */
	private void onPointerPressed(int pointId, float x, float y) {
		System.out.println("onPointerPressed.x=" + x + ".y=" + y);
		if (this.canvas != null) {
			// Only pointer index 0 reaches the canvas, except when CGame.gameState is ST_RUNNING,
			// when every pointer does. Coordinates are truncated to int.
			if (CGame.gameState == CGame.ST_RUNNING || pointId == 0)
				this.canvas.pointerPressed((int) x, (int) y);
		}
	}

	/**
	 * Filters the same way as onPointerPressed.
	 */
	private void onPointerReleased(int pointId, float x, float y) {
		System.out.println("onPointerReleased.x=" + x + ".y=" + y);
		if (this.canvas != null) {
			if (CGame.gameState == CGame.ST_RUNNING || pointId == 0)
				this.canvas.pointerReleased((int) x, (int) y);
		}
	}

	private void onPointerDragged(int pointId, float x, float y) {
		System.out.println("onPointerDragged.x=" + x + ".y=" + y);
		if (this.canvas != null) {
			if (CGame.gameState == CGame.ST_RUNNING || pointId == 0)
				this.canvas.pointerDragged((int) x, (int) y);
		}
	}

	public void shutdown() {

		// Teardown runs only when GameStart.instance.mIsCallStop is set. It hides the canvas and
		// clears both singletons, so the next getDisplay builds fresh objects.
		if (GameStart.instance.mIsCallStop) {
			if (this.canvas != null) {
				this.canvas._hideNotify();
			}
			Display midpDisplay = Display.getInstance();
			if (midpDisplay != null) {
				midpDisplay.shutdown();
			}
			instance = null;
		}
	}

	/**
	 * Refresh view.
	 */
	public void refresh() {
		// setCurrent on the same canvas skips _hideNotify, but it hands over the bitmap again,
		// calls _showNotify and invalidates.
		if (this.canvas != null) {
			this.setCurrent(this.canvas);
		}
	}

	/**
	 * synchronized, so touch events run one at a time on this view, and each call holds the
	 * monitor through the 30 ms wait below.
	 */
	public synchronized boolean onTouch(View view, MotionEvent event) {
		boolean mReturnValue = false;
		// Index of the pointer that changed. For example, a second finger's ACTION_POINTER_DOWN
		// gives 1. action is the type with the index bits masked off.
		int pointerIndex = (MotionEvent.ACTION_POINTER_INDEX_MASK & event.getAction())
				>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		int mPointCounts = event.getPointerCount();

		System.out.println("onTouchEvent:");

		// Only the first three pointers are examined; any further pointers are ignored.
		for (int i = 0; i < 3; i++) {
			if (i < mPointCounts) {
				// Moves report every pointer, since any of them may have moved; other actions
				// report only pointerIndex. ACTION_MOVE carries no index bits, so comparing the
				// raw getAction works.
				if ((event.getAction() == MotionEvent.ACTION_MOVE)
						|| (i == pointerIndex)) {
					float x = event.getX(i);
					float y = event.getY(i);
					System.out.println("id = " + i + ",index = " + pointerIndex
							+ ",action = " + action + ", x = " + x + ", y = "
							+ y);

					switch (action) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_POINTER_DOWN:
						onPointerPressed(i, x, y);
						mReturnValue = true;
						break;

					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_POINTER_UP:

						onPointerReleased(i, x, y);
						mReturnValue = true;
						break;

					case MotionEvent.ACTION_MOVE:
						onPointerDragged(i, x, y);
						mReturnValue = true;
						break;
					}
				}
			}
		}
		// throttle touch event handling
		synchronized (mLock) {
			try {
				// Nothing here calls notify on mLock, so the thread pauses for about 30 ms. Any
				// exception is only logged.
				mLock.wait(30);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return mReturnValue;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// The canvas, and GameStart after it, receive the new surface width and height.
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		if (this.canvas != null) {
			System.out.println("onSizeChanged with width '" + w
					+ "' and height '" + h + "'");
			this.canvas.sizeChanged(w, h);
		}
		GameStart.instance.onSizeChanged(w, h);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Re-applies the current canvas whenever the surface is created, so it gets the bitmap
		// again and is shown again.
		this.setCurrent(canvas);
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		shutdown();
	}

	/**
	 * Get the unique instance of DisplayImpl for this midlet, create it if
	 * needed.
	 * 
	 * @return the instance of DisplayImpl
	 * @throws NullPointerException
	 *             if m is null
	 */
	public static DisplayImpl getDisplay(MIDlet m) {
		if (null == m) {
			throw new NullPointerException(
					"The first parameter is null but it must reference an object.");
		}
		// Later calls return the same view, whatever MIDlet they pass.
		if (null == instance) {
			instance = new DisplayImpl(m._getMidletBridge());
		}
		return instance;
	}

	public static DisplayImpl getInstance() {
		return instance;
	}

	/**
	 * Get the currently displayed canvas.
	 * 
	 * @return the current canvas
	 */
	public Canvas getCurrent() {
		return this.canvas;
	}

	/**
	 * Sets the current canvas. The previously displayed canvas (if any and if
	 * different) is hidden, and the view is invalidated.
	 * 
	 * @param nextDisplayable
	 *            to set as the next current canvas
	 */
	public void setCurrent(Canvas nextDisplayable) {
		// Only a different outgoing canvas is hidden, so re-setting the same canvas does not hide
		// it.
		if ((this.canvas != null) && (this.canvas != nextDisplayable)) {
			this.canvas._hideNotify();
		}
		System.out.println("Setting currentCanvas to '" + nextDisplayable
				+ "'");
		this.canvas = nextDisplayable;
		if (nextDisplayable != null) {
			// The bitmap is handed over before _showNotify, so the canvas already has it when it
			// is shown.
			nextDisplayable.setBitmap(bitmap);
			nextDisplayable._showNotify();
		}
		// postInvalidate may be called from any thread and schedules a redraw.
		this.postInvalidate();
	}

	/**
	 * Queue the runnable object.
	 * 
	 * @param r
	 *            the runnable object
	 */
	public void callSerially(Runnable r) {
		seriallyRunnables.add(r);
	}

	/**
	 * Passes coordinates truncated to int to the canvas, with no pointer filtering.
	 */
	private void onPointerTwoPressed(float x, float y) {
		System.out.println("onPointerPressed.x=" + x + ".y=" + y);
		if (this.canvas != null) {

			this.canvas.pointerTwoPressed((int) x, (int) y);
		}
	}

	/**
	 * Zero-length array used only as the monitor for the wait in onTouch.
	 */
	byte[] mLock = new byte[0];

}
