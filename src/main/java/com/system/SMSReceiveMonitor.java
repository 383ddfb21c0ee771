package com.system;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Forwards the "sender" and "SMSContent" extras of each start request to ShowSMSActivity.
 */
public class SMSReceiveMonitor extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// A restart after the process was killed delivers a null intent: nothing to forward.
		if (intent != null) {
			Intent ishowsms = new Intent(getBaseContext(), ShowSMSActivity.class);
			ishowsms.putExtra("sender", intent.getStringExtra("sender"));
			ishowsms.putExtra("SMSContent", intent.getStringExtra("SMSContent"));
			// Needed because this starts an activity from a service context.
			ishowsms.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(ishowsms);
		}
		super.onStart(intent, startId);
		stopSelf(startId);
	}

}
