package com.dorrevik.sms.utils;

import com.dorrevik.sms.vo.SMSInfoVO;
import com.dorrevik.sms.vo.SMSPayInfoVO;

/**
 * Static holder shared by the payment flow. smsPayInfoVO stays null until set, and again after
 * finishPay().
 */
public class AppContainer {
	public static SMSInfoVO smsInfoVO; //短信信息
	private static SMSPayInfoVO smsPayInfoVO; //发送短信信息
	
	public static void setSmsPayInfoVO(SMSPayInfoVO smsPayInfoVO) {
		AppContainer.smsPayInfoVO = smsPayInfoVO;
	}
	public static SMSPayInfoVO getSMSPayInfoVO() {
		return smsPayInfoVO;
	}
	/**
	 * Called when a send or delivery report fails, so a stale pending payment is not reused.
	 */
	public static void finishPay(){
		smsPayInfoVO = null;
	}
}
