package com.dorvetor.lockscreenpasscode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import gamtraditional.lockscreen.lass.R;

/** Plays the user and the system for the tests and the start. */
final class Screens {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return app().getSharedPreferences(MainPreferenceActivity.prefsName, Context.MODE_PRIVATE);
	}

	/** Starts the activity that the intent names, as the system does. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the next activity that the app asked for. */
	static <T extends Activity> T next() throws Exception {
		return start(shadowOf(app()).getNextStartedActivity());
	}

	/** Opens settings and drops what they start on their own (the device admin request). */
	static MainPreferenceActivity settings() {
		MainPreferenceActivity settings = Robolectric.buildActivity(MainPreferenceActivity.class).setup().get();
		shadowOf(app()).clearNextStartedActivities();
		return settings;
	}

	static void click(MainPreferenceActivity settings, String key) {
		settings.findPreference(key).performClick(settings.getPreferenceScreen());
	}

	/** Types each code into a passcode screen and taps OK. */
	static void type(Activity screen, String... codes) {
		for (String code : codes) {
			((EditText) screen.findViewById(R.id.code)).setText(code);
			screen.findViewById(R.id.ok).performClick();
		}
	}

	static void screenOff() {
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
