package android.pay;

import android.os.Message;

import com.sytetix.hsyx.GameStart;

/**
 * 短信计费代码支持
 */
public class SmsInfo {

	static public void sendSms(int smsChargeID) {
		Message pmsg = new Message();
		pmsg.what = 0;

		GameStart.smsHandler.sendMessage(pmsg);
	}

}
