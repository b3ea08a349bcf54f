package com.dorvetor.lockscreenpasscode;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The device admin that HomeActivity's lockNow needs. Enabling it reopens settings to create the
 * Screen Off shortcut; disabling it reopens them to remove the shortcut.
 */
public class DemoDeviceAdminReceiver extends DeviceAdminReceiver {

	@Override
	public void onEnabled(Context context, Intent intent) {
		openSettings(context, "created_shorcut");
	}

	@Override
	public void onDisabled(Context context, Intent intent) {
		openSettings(context, "disable_policy");
	}

	private void openSettings(Context context, String extra) {
		Intent settings = new Intent(context, MainPreferenceActivity.class);
		settings.putExtra(extra, extra);
		settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(settings);
	}
}
