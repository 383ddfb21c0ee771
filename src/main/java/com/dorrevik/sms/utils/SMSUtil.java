package com.dorrevik.sms.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.system.SMS;

/**
 * 短信功能管理类
 */
public class SMSUtil {
	public final static int SMS_MO = 1;// 发送上行短信Mo操作
	public final static int SMS_COFM = 2;// 发送回执短信操作

	/**
	 * 发送短信
	 * 
	 * @param phoneNum
	 *            短信的接收方(接收服务门号)
	 * @param message
	 *            短信内容
	 * @param smsType
	 *            短信类型
	 */
	public static void sendSMS(final Context context, final String phoneNum, final String message, final int smsType) {
		// get the default instance of the SmsManager
		SmsManager smsManager = SmsManager.getDefault();

		// The actions carry the phone number, so receivers for different numbers do not catch each
		// other's reports.
		String SENT_SMS_ACTION = "DJ_SENT_SMS_ACTION_" + phoneNum;
		String DELIVERED_SMS_ACTION = "DJ_DELIVERED_SMS_ACTION_" + phoneNum;

		// create the sentIntent parameter
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		// With request code 0 and flags 0, a repeated call for the same number reuses the existing
		// PendingIntent.
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, sentIntent, 0);

		// create the deilverIntent parameter
		Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
		PendingIntent deliverPI = PendingIntent.getBroadcast(context, 0, deliverIntent, 0);
		
		//增加短信发送失败回执
		context.registerReceiver(new BroadcastReceiver(){
			@Override
			public void onReceive(Context _context, Intent _intent) {
				// Any result other than RESULT_OK reports failure and clears the pending payment.
				// The toast is shown only for SMS_MO.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					break;
				default:
					SMS.instance.failure();
					AppContainer.finishPay(); // 清除支付对象数据
					if(smsType == SMSUtil.SMS_MO){
						Toast.makeText(context, "发送短信失败，请稍候再试。", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				// Each receiver handles one report and then unregisters, so every call registers a
				// fresh pair.
				_context.unregisterReceiver(this);
			}
		}, new IntentFilter(SENT_SMS_ACTION));
		
		
		//增加短信回执
				context.registerReceiver(new BroadcastReceiver(){
					@Override
					public void onReceive(Context _context, Intent _intent) {
						switch (getResultCode()) {
						case Activity.RESULT_OK:
							if (smsType != SMS_MO) {
							}
							break;
						default:
							SMS.instance.failure();
							AppContainer.finishPay(); // 清除支付对象数据
							if(smsType == SMSUtil.SMS_MO){
								Toast.makeText(context, "短信回执失败，请稍候再试。", Toast.LENGTH_SHORT).show();
							}
							break;
						}
						_context.unregisterReceiver(this);
					}
				}, new IntentFilter(DELIVERED_SMS_ACTION));

		smsManager.sendTextMessage(phoneNum, null, message, sentPI, deliverPI);
	}
}
