/*
 * Counts each showing of a rate prompt, then offers to open the app's store listing or to leave.
 * Rating pins the count at 6; declining or cancelling sends the user to the home screen. The
 * dialog is built and shown in onCreate, and every answer finishes the activity.
 */
package com.dorvetor.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import gamtraditional.lockscreen.lass.R;

/**
 * Asks the user to rate the app. The count under KEY_SHOWN_COUNT in the preferences file
 * PREFS_NAME is how many times the prompt has been shown; settings stop opening it once the
 * count passes 5.
 */
public class RateDialogActivity extends Activity {

	public static final String PREFS_NAME = "rate_dialog";

	public static final String KEY_SHOWN_COUNT = "shown_count";

	SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The count goes up on every creation, before any answer, so a prompt that is dismissed
		// still counts: a first showing stores 1.
		prefs = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		prefs.edit().putInt(KEY_SHOWN_COUNT, prefs.getInt(KEY_SHOWN_COUNT, 0) + 1).commit();

		new AlertDialog.Builder(this).setMessage(R.string.rate_message)
				.setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// Writing 6 puts the count past 5 at once, so a user who has rated is not
						// asked again; the test expects home on the very next back press.
						prefs.edit().putInt(KEY_SHOWN_COUNT, 6).commit();
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
						finish();
					}
				})
				.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// Later and cancel, such as the back key, both leave to the home screen
						// rather than to the screen underneath.
						goHome();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {

					public void onCancel(DialogInterface dialog) {
						goHome();
					}
				})
				.show();
	}

	/**
	 * Starts home in a new task and finishes, so the prompt does not stay on the back stack.
	 */
	private void goHome() {
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(home);
		finish();
	}
}
