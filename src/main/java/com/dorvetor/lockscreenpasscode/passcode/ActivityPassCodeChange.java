package com.dorvetor.lockscreenpasscode.passcode;

import android.os.Bundle;

import gamtraditional.lockscreen.lass.R;

/**
 * Changes the passcode: the stored one is asked for first, then the new one as
 * ActivityPassCodeNew asks for it. With none stored it goes straight to the new one.
 */
public class ActivityPassCodeChange extends ActivityPassCodeNew {

	boolean currentChecked;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentChecked = storedPasscode().length() == 0;
		if (!currentChecked) {
			prompt.setText(R.string.passcode_current);
		}
	}

	@Override
	protected void onCode(String entered) {
		if (currentChecked) {
			super.onCode(entered);
		} else if (entered.equals(storedPasscode())) {
			currentChecked = true;
			prompt.setText(R.string.passcode_new);
		} else {
			refuse(R.string.passcode_wrong);
		}
	}
}
