package android.pay;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;

import com.sytetix.hsyx.GameStart;
import com.sytetix.jme2droid.io.ConnectionNotFoundException;
import com.sytetix.jme2droid.lcdui.DisplayImpl;

public class Pay_IGame extends Pay_Object {
	public static final String[] PayInfo = {
		"0411C3202211022179370711022179304301MC099384000000000000000000000000",
		"0211C3202211022179370711022179304401MC099384000000000000000000000000",
		"0511C3202211022179370711022179304501MC099384000000000000000000000000",
		"0211C3202211022179370711022179304601MC099384000000000000000000000000",
		"0211C3202211022179370711022179304701MC099384000000000000000000000000"
	
	};
	public static final String APPID = "YOUR_APP_ID";
	public static final String APPKEY = "YOUR_APP_KEY";
	public static final String APPID_DK = "YOUR_DK_APP_ID";
	public static final String APPKEY_DK = "YOUR_DK_APP_KEY";
	public static final String SecretKEY_DK = "YOUR_DK_SECRET_KEY";
	/*******游戏需要改的参数*************/

	public static final String[] TYPE_PAY_INFO = {
			"精彩的剧情，更炫的战斗技能等着您，开启后续剧情，本次购买需支付4元信息费，赠送10000金币,不含通信费,通过短信代收，是否确认购买?",
			"立即获取10000金币，只需2元，不含通信费,通过短信代收，是否确认购买?",
			"是否立即复活？",
			"刺激的打斗场面，更悬疑的剧情，本次购买只需支付2元信息费，赠送5000金币，不含通信费,通过短信代收，是否确认购买？",
			"是否立即复活？"
	
	};
	
	public static final int[] moneyValue = {4,4,2,2,2,6,2,4};

	
	public static final String[] payFeeName = {
	
	"000",
	"001",
	"002",
	"003",
	"004",
	"005",
	"006",
	"007",
	};
	

	
	public static final String[] payFeeNameAll = {
		"游戏注册",
		"开启挑战模式",
		"立即复活",
		"双倍回血",
		"双倍回魔",
		"无限魔法",
		"双倍技能恢复速度",
		"技能无间隔"
	};
	public static final String[] okPayInfo = {
			"购买成功，已开启后续精彩剧情!",
			"购买成功，已获得10000金币",
			"购买成功，获得60000金币",
			"购买成功，已开启所有挑战关卡",//3
			"购买成功，原地满血复活" //4
	};
	/*提交计费订购：之计费对话框后提示的话*/
	public static final String[] buyNote = {
			"立即开启后续精彩剧情",
			"立即获取10000金币",
			"立即获取60000金币",
			"立即开启所有挑战关卡", //3
			"立即原地满血复活"
	};
	
	public static final String[] mPaycode = {
		"0",
		"30000769648701",
		"30000769648702",
		"30000769648703",
		"30000769648704",
		"30000769648705",
		"30000769648706",
		"30000769648707",
	};
	
	public static final boolean[] isPayRepeat = {
		false,false,true,false,false,false,false,false
	};
	
	public static String midletUrl = "http://mm.10086.cn/android/info/231683.html?stag=cT0lRTUlQkQlQTklRTglOTklQjklRTYlQjMlQTElRTYlQjMlQTEmcD0xJnQ9JUU1JTg1JUE4JUU5JTgzJUE4JnNuPTEmYWN0aXZlPTE%3D";
	
	/***********************/
	private static Context context;
	private static String feeCode;//计费点
	private String feeName;
	private static int money;//计费金额

	static Handler mHandler;
	
	private String okInfo;

	Thread ok;
	boolean t = true;

	DisplayImpl dis;
	
	private Pay_IGame instance;
	
	public Pay_IGame() {
		isShowFun = false;
		isShowFunTwice = false;
		dis = DisplayImpl.getInstance();
		mHandler = new Handler(); 
		
		instance = this;
	}

	@Override
	public void pay(byte feeIndex) {

		super.pay(feeIndex);
		
		if(isShowFun)
			mTB_Info.SetText(TYPE_PAY_INFO[feeIndex]);
	}

	@Override
	public void setPayInfoVar() {
		functionTwice = "请再次确认:" + function;
		mCurPayResult = 0;
	}

	public static void resetPayInfoVar() {
		Pay_Object.resetPayInfoVar();
		function = null;
		functionTwice = null;
		message = null;
		money = 0;
		feeCode = null;
	}

	public static String getBillingIndex(int index) {
		return index < 10 ? "00" + index : "0" + index;
	}

	/**
	 * 如果短代要使用此方法发信息
	 */
	@Override
	public void sendMessage() { 
		Message pmsg = new Message();
		pmsg.what = 0;

		GameStart.smsHandler.sendMessage(pmsg);
	}

	public static void checlFeesDialog() {
		onPaySuccess();
	}

	public static void onPaySuccess() {
		setPayResult(PR_COMPLTE);

		resetPayInfoVar();
		resetShowTimer();
	}

	public static void onPayFailure() {
		setPayResult(PR_FAILED);
		resetPayInfoVar();
		resetShowTimer();
	}
	
	public static void sdk_smsOnStarted(GameStart activity)// 短代
	{
		context = activity;

	}

	public static void sdk_onPause() {// 短代

	}

	public static void sdk_onResume() {// 短代

	}

	public static void sdk_onDestroy() {// 短代

	}

	public static void sdk_onConfigurationChanged(Configuration newConfig) {// 短代

	}


	@Override
	public void platformRequest() {
		try {
			platfromRequestIGame(midletUrl);
		}
		catch (Exception e) {
			
		}
	}
	
	public void platfromRequestIGame(String url) throws ConnectionNotFoundException {
		GameStart.instance.platformRequest(url);
	}

}
