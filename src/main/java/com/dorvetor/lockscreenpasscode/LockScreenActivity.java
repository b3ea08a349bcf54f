package com.dorvetor.lockscreenpasscode;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.dorvetor.lockscreenpasscode.passcode.PassCodeActivity;

import java.io.FileNotFoundException;

import gamtraditional.lockscreen.lass.R;

/**
 * The lock screen that MainService starts when the screen goes off. It shows over the keyguard,
 * full screen unless statusbar_show is set, over the chosen background; only the stored passcode
 * closes it.
 */
public class LockScreenActivity extends PassCodeActivity {

	OverlayController overlayController = new OverlayController();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		SharedPreferences prefs = getSharedPreferences(MainPreferenceActivity.prefsName, MODE_PRIVATE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		if (!prefs.getBoolean("statusbar_show", false)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		super.onCreate(savedInstanceState);
		prompt.setText(R.string.passcode_unlock);

		// A built-in picture wins; settings clear it when a device picture is chosen.
		String image = prefs.getString("imagebackground", "");
		String deviceImage = PreferenceManager.getDefaultSharedPreferences(this).getString("deviceimagebackground", "");
		if (image.length() > 0) {
			getWindow().setBackgroundDrawableResource(getResources().getIdentifier(image, "drawable", getPackageName()));
		} else if (deviceImage.length() > 0) {
			try {
				getWindow().setBackgroundDrawable(Drawable.createFromStream(getContentResolver().openInputStream(Uri.parse(deviceImage)), deviceImage));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		overlayController.showOverlay(this);
	}

	@Override
	protected void onCode(String entered) {
		if (entered.equals(storedPasscode())) {
			finish();
		} else {
			refuse(R.string.passcode_wrong);
		}
	}

	@Override
	protected void onDestroy() {
		overlayController.hideOverlay();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Only the passcode leaves the lock screen.
	}
}
