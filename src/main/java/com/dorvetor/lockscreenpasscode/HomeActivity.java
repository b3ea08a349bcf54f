/*
 * Acts as a launcher for two outcomes. With a "turn_off" extra it locks the screen through device
 * admin, vibrates briefly and returns to the home screen. Without the extra it opens
 * MainPreferenceActivity. Every branch calls finish in onCreate, so the activity never stays on
 * the back stack.
 */
package com.dorvetor.lockscreenpasscode;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import gamtraditional.lockscreen.lass.R;

public class HomeActivity extends Activity {

	DevicePolicyManager devicePolicyManager;
	
	String turnOffAction;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
	super.onCreate(savedInstanceState);			
	setContentView(R.layout.home);
	turnOffAction = getIntent().getStringExtra("turn_off");
	// Only the presence of the extra matters, not its value. lockNow needs this app to be an
	// active device admin, so without it admin is asked for instead.
	if(turnOffAction !=null){
		devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		ComponentName adminComponent = new ComponentName(this, DemoDeviceAdminReceiver.class);
		if (!devicePolicyManager.isAdminActive(adminComponent)) {
			startActivity(new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN).putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent));
			finish();
			return;
		}
		// The screen goes off first; the 50 ms vibration then runs after the lock.
		devicePolicyManager.lockNow();
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(50);
		
		// Starting the home screen after locking puts the launcher, not this activity's layout, in
		// front when the device is next unlocked.
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(homeIntent);
		finish();
	}else{
	// CLEAR_TOP reuses an existing settings screen in the task instead of stacking a second one.
	Intent preferenceActivity = new Intent(this, MainPreferenceActivity.class);
	preferenceActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	startActivity(preferenceActivity);
	finish();
	}
	
	}
	
}
