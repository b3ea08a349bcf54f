package com.dorvetor.lockscreenpasscode.passcode;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.dorvetor.lockscreenpasscode.MainPreferenceActivity;
import com.dorvetor.lockscreenpasscode.MainService;

import gamtraditional.lockscreen.lass.R;

/**
 * Asks for a new passcode twice; when both entries match it is stored under "password" in
 * prefsName, otherwise it starts over.
 */
public class ActivityPassCodeNew extends PassCodeActivity {

	String firstEntry;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prompt.setText(R.string.passcode_new);
	}

	@Override
	protected void onCode(String entered) {
		if (firstEntry == null) {
			firstEntry = entered;
			prompt.setText(R.string.passcode_again);
		} else if (firstEntry.equals(entered)) {
			save(entered);
			finish();
		} else {
			firstEntry = null;
			prompt.setText(R.string.passcode_new);
			refuse(R.string.passcode_differ);
		}
	}

	private void save(String passcode) {
		getSharedPreferences(MainPreferenceActivity.prefsName, MODE_PRIVATE).edit().putString("password", passcode).commit();
		// Settings send the user here when the lock box is ticked with no passcode: the lock is
		// then turned on as MainPreferenceActivity.enableService does.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("service_enabled", false)) {
			getSharedPreferences(MainPreferenceActivity.settingsPrefsName, MODE_PRIVATE).edit().putBoolean("service_enabled", true).commit();
			startService(new Intent(this, MainService.class));
		}
	}
}
