/*
 * Base screen element that holds the drawing rectangles, list position, color, visibility and
 * anchor of one UI item. The UI_* constants are type codes; GetType here returns UI_OBJECT.
 * ReleaseEx switches on GetType so that a TextBoxEx is released through a TextBoxEx reference.
 */
package android.pay.tools;

import com.sytetix.jme2droid.lcdui.Graphics;

public class UIObject {
	public static final int UI_OBJECT = 0;
	public static final int UI_ANIBOX = 1;
	public static final int UI_BUTTON = 2;
	public static final int UI_STRIPCONTROL = 3;
	public static final int UI_GOODSBOX = 4;
	public static final int UI_TABCONTROL = 5;
	public static final int UI_TEXTBOXEX = 6;
	public static final int UI_PICNUMBOX = 7;
	public static final char S_CONTROL = '@';
	public static final char S_NEWLINE = '|';
	public int frameID, aniID, blockID, actionID;
	public int layerID;
	public int mColor = 0xFFFFFFFF;
	public boolean mIsSigned = false;
	public short mListNum = 0, mListHNum = 0, mListVNum = 0;
	public Rect mRect = new Rect(0, 0, 0, 0);
	public Rect mRectEx;
	public boolean mIsVisble = true;
	public int anchor = 3;

	public void SetColor(int color) {
		mColor = color;
	}

	public int getColor() {
		return mColor;
	}

	public void paint(Graphics g) {

	}

	/**
	 * Drops both rectangles. After this, ResetDrawPos and CopyPostionData would hit a null mRect,
	 * so the object should not be positioned again.
	 */
	public void Release() {
		if (mRect != null) {
			mRect = null;
		}
		if (mRectEx != null) {
			mRectEx = null;
		}
	}

	public void ReleaseEx() {
		switch (GetType()) {
		case UI_OBJECT:
			Release();
			break;
		// Casts to TextBoxEx before calling Release. Type codes other than UI_OBJECT and
		// UI_TEXTBOXEX release nothing.
		case UI_TEXTBOXEX:
			((TextBoxEx) this).Release();
			break;
		default:
			break;
		}
	}

	public void setListPos(int pListNum, int pListHNum, int pListVNum) {
		mListNum = (short) pListNum;
		mListHNum = (short) pListHNum;
		mListVNum = (short) pListVNum;
	}

	public boolean GetVisble() {
		return mIsVisble;
	}

	public void SetVisble(boolean pIsVisble) {
		mIsVisble = pIsVisble;
	}

	public void SetAnchor(int pAnchor) {
		anchor = pAnchor;
	}

	public void ResetDrawPos(int px, int py) {
		// Moves only the origin and keeps the current width and height, so a 40x20 rect moved to
		// (100,50) stays 40x20.
		mRect.ResetRect(px, py, mRect.w, mRect.h);
	}

	public int GetType() {
		return UI_OBJECT;
	}

	/**
	 * Always copies mRect. mRectEx is copied only when the source has one, and in that case
	 * pDest.mRectEx must already exist because it is reset in place rather than allocated.
	 */
	public static void CopyPostionData(UIObject pSrc, UIObject pDest) {
		pDest.mRect.ResetRect(pSrc.mRect);
		if (null != pSrc.mRectEx) {
			pDest.mRectEx.ResetRect(pSrc.mRectEx);
		}
	}
}
