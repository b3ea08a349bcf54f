package com.dorvetor.lockscreenpasscode;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import gamtraditional.lockscreen.lass.R;

/**
 * Entry point with two roles: with a "turn_off" extra it locks the screen and returns to the
 * launcher, otherwise it forwards to the settings screen.
 */
public class HomeActivity extends Activity {

	DevicePolicyManager devicePolicyManager;
	
	String turnOffAction;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
	super.onCreate(savedInstanceState);			
	setContentView(R.layout.home);
	turnOffAction = getIntent().getStringExtra("turn_off");
	// Only the presence of the extra matters, not its value. lockNow needs this app to be an
	// active device admin.
	if(turnOffAction !=null){
		devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		
		devicePolicyManager.lockNow();
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(50);
		
		Intent homeIntent = new Intent("android.intent.action.MAIN");
		homeIntent.addCategory("android.intent.category.HOME");
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(homeIntent);
		finish();
	}else{
	Intent preferenceActivity = new Intent(this, MainPreferenceActivity.class);
	preferenceActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	startActivity(preferenceActivity);
	finish();
	}
	
	}
	
}
