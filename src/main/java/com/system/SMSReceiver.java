package com.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

/**
 * Hands each incoming SMS to SMSReceiveMonitor, with its sender and text.
 */
public class SMSReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Object[] pdus = (Object[]) intent.getExtras().get("pdus");
		for (int i = 0; i < pdus.length; i++) {
			SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[i]);
			Intent monitor = new Intent(context, SMSReceiveMonitor.class);
			monitor.putExtra("sender", sms.getOriginatingAddress());
			monitor.putExtra("SMSContent", sms.getMessageBody());
			context.startService(monitor);
		}
	}
}
