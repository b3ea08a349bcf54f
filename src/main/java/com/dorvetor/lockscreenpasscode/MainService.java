package com.dorvetor.lockscreenpasscode;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps the lock on: while it runs, each time the screen goes off the lock screen is started.
 * ACTION_SCREEN_OFF only reaches a receiver registered at run time, hence this service.
 */
public class MainService extends Service {

	BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Intent lockScreen = new Intent(context, LockScreenActivity.class);
			lockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(lockScreen);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
