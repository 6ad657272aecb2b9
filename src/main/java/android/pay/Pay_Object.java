package android.pay;

import android.app.Activity;
import android.pay.tools.PayTools;
import android.pay.tools.TextBoxEx;

import com.sytetix.hsyx.GameStart;
import com.sytetix.jme2droid.lcdui.Graphics;

/**文件名称：Pay_Object.java 
 *描述:支付管理的父接口,为每个支付工具和平台同一实现
 */
public abstract class Pay_Object implements PayManager {
	// 显示模块
	public static final byte TYPE_SHOW_NULL = 0;
	public static final byte TYPE_SHOW_PAY_INFO = 1;
	public static final byte TYPE_SHOW_PAY_INFO_SECOND = 2;
	public static final byte TYPE_SHOW_PAY_INFO_UPLOADING = 3;
	public static final byte TYPE_SHOW_PAY_COMPLTE = 4;

	boolean isShowFun;//是否显示计费提示信息
	boolean isShowFunTwice;//是否显示二次计费功能确认

	static String function;// 第一次提示的消息
	static String functionTwice;// 第二次确认时提示的信息
	static String message;//最后完成或失败的提示信息
	

	/** 是否需要提示 */
	static boolean isShowNote;// 是否需要提示
	static byte mCurPayResult;
	public static TextBoxEx mTB_Info = null;
	public static byte mCurTargetPayID = -1;
	/** 显示的当前状态 */
	public static byte mShowCurstate;
	public static int mShowTimer = 0;
	public final int mShowTimerMax = 5;
	public TextBoxEx mTB_Info_Sure = null;
	public TextBoxEx mTB_Info_Cancel = null;

	public static Activity currentActivity;

	public byte mLastTargetPayID = -1;

	public Pay_Object() {
		isShowFun = true;
		isShowFunTwice = true;
		currentActivity = GameStart.instance;
		initArea();
	}

	public void initArea() {
		mTB_Info = new TextBoxEx();
		mTB_Info.mRect.ResetRect(0, PayTools.S_HEIGHT_HALF - 100, PayTools.S_WIDTH, 200);
		mTB_Info.SetColor(0xFFFFFF);
		mTB_Info.useCustom = false;
		mTB_Info.useSystemFont = true;
		mTB_Info.SetAnchor(3);

		mTB_Info_Sure = new TextBoxEx();
		mTB_Info_Sure.useCustom = false;
		mTB_Info_Sure.useSystemFont = true;
		mTB_Info_Sure.mRect.ResetRect(mTB_Info.mRect.getX(), mTB_Info.mRect.getY()
				+ mTB_Info.mRect.getH() - 40, 50, 40);
		mTB_Info_Sure.SetColor(0xFFFFFF);
		mTB_Info_Sure.SetText("确定");
		mTB_Info_Sure.SetAnchor(3);

		mTB_Info_Cancel = new TextBoxEx();
		mTB_Info_Cancel.useCustom = false;
		mTB_Info_Cancel.useSystemFont = true;
		mTB_Info_Cancel.mRect.ResetRect(mTB_Info.mRect.getX() + mTB_Info.mRect.getW()
				- 50, mTB_Info.mRect.getY() + mTB_Info.mRect.getH() - 40, 50, 40);
		mTB_Info_Cancel.SetColor(0xFFFFFF);
		mTB_Info_Cancel.SetText("取消");
		mTB_Info_Cancel.SetAnchor(3);
	}

	public static void resetShowTimer() {
		mShowTimer = 0;
	}

	public static void setShowInfo(String info, byte curState) {
		mTB_Info.SetText(info);
		mShowCurstate = curState;
		resetShowTimer();
	}

	public static void setPayResult(byte payResult) {
		mCurPayResult = payResult;
	}

	/**
	 * 支付操作
	 */
	public void pay(byte feeIndex) {
		mCurTargetPayID = feeIndex;
		mLastTargetPayID = feeIndex;
		
		setPayInfoVar();
		
		if(!isShowFun)
		{
			mShowCurstate = TYPE_SHOW_NULL;
			sendMessage();
		}else {
			mShowCurstate = TYPE_SHOW_PAY_INFO;
		}
	}
	
	/**
	 * 操作前的变量的重置
	 */
	public abstract void setPayInfoVar();
	
	/**
	 * 发送短信函数
	 */
	public abstract void sendMessage();

	public byte getPayID() {
		return mLastTargetPayID;
	}

	public void resetPayResult() {
		mLastTargetPayID = -1;
		mCurPayResult = PR_NULL;
	}

	public byte getPayResult() {
		return mCurPayResult;
	}

	public void setShowNote(String mes) {
		isShowNote = true;
		mShowCurstate = TYPE_SHOW_PAY_COMPLTE;
		mTB_Info.SetText(mes);

		resetShowTimer();
	}

	public boolean doLogic() {
		return mCurTargetPayID != -1 || isShowNote;
	}

	public boolean doTouchLogic(int x, int y) {
		if (mCurTargetPayID == -1 && !isShowNote) {
			return false;
		} else {
			switch (mShowCurstate) {
			case TYPE_SHOW_NULL:
				break;
			case TYPE_SHOW_PAY_INFO:
				doFuncitonTouchLogic(x, y);
				break;
			case TYPE_SHOW_PAY_INFO_SECOND:
				doFuncitonTouchLogicTwice(x, y);
				break;
			case TYPE_SHOW_PAY_INFO_UPLOADING:
				break;
			case TYPE_SHOW_PAY_COMPLTE:
				doMessageTouchLogic(x, y);
				break;
			}
		}
		return true;
	}

	public void paint(Graphics g) {
		if (mShowCurstate != 0) {
			int vEachTimeWidth = mTB_Info.mRect.getW() / 10;
			if ((mCurTargetPayID != -1) || isShowNote) {
				if (mShowTimer < mShowTimerMax) {
					mShowTimer++;
				}

				// 提示框从中间向两侧展开
				g.setClip(mTB_Info.mRect.getX() + mTB_Info.mRect.getW() / 2 - mShowTimer
						* vEachTimeWidth, mTB_Info.mRect.getY(), vEachTimeWidth * 2
						* mShowTimer, mTB_Info.mRect.getH());
				mTB_Info.mRect.showRect(g, -1, 0);
				mTB_Info.paint(g);

				g.setClip(0, 0, PayTools.S_WIDTH, PayTools.S_HEIGHT);

				if (mShowTimer == mShowTimerMax) {
					// 选择框
					if (mShowCurstate != TYPE_SHOW_PAY_INFO_UPLOADING) {
						mTB_Info_Cancel.mRect.showRect(g, -1, 0x222222);
						mTB_Info_Cancel.paint(g);
						if (mShowCurstate != TYPE_SHOW_PAY_COMPLTE) {
							mTB_Info_Sure.mRect.showRect(g, -1, 0x222222);
							mTB_Info_Sure.paint(g);
						}
					}
				}
			}

			g.setClip(0, 0, PayTools.S_WIDTH, PayTools.S_HEIGHT);
		}
	}

	void doFuncitonTouchLogic(int x, int y) {
		if (mTB_Info_Sure.mRect.ContainPoint(x, y)) {
			if(isShowFunTwice)
			{
				mShowCurstate = TYPE_SHOW_PAY_INFO_SECOND;

				mTB_Info.SetText(functionTwice);

				resetShowTimer();
			}else {
				sendMessage();
				
				mShowCurstate = TYPE_SHOW_NULL;
				// 改变定时器
				mTB_Info.SetText("正在发送短信...");
				resetShowTimer();
				mShowCurstate = TYPE_SHOW_PAY_INFO_UPLOADING;
			}
		}
		if (mTB_Info_Cancel.mRect.ContainPoint(x, y)) {
			mCurPayResult = 2;// 付费失败
			resetPayInfoVar();
			resetShowTimer();
		}
	}

	void doFuncitonTouchLogicTwice(int x, int y) {
		if (mTB_Info_Sure.mRect.ContainPoint(x, y)) {
			mShowCurstate = TYPE_SHOW_NULL;
			// 改变定时器
			mTB_Info.SetText("正在发送短信...");
			resetShowTimer();
			mShowCurstate = TYPE_SHOW_PAY_INFO_UPLOADING;
			sendMessage();
		}
		if (mTB_Info_Cancel.mRect.ContainPoint(x, y)) {
			mShowCurstate = TYPE_SHOW_PAY_INFO;
			mTB_Info.SetText(function);
			resetShowTimer();
		}
	}

	void doMessageTouchLogic(int x, int y) {
		if (mTB_Info_Cancel.mRect.ContainPoint(x, y)) {
			resetPayInfoVar();
			resetShowTimer();
		}
	}

	public static void resetPayInfoVar() {
		isShowNote = false;
		mCurTargetPayID = -1;
		mShowCurstate = TYPE_SHOW_NULL;
	}

	public void platformRequest() {
	}
}
