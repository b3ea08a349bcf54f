/*
 * Tests what the app does on entry and exit. The launcher entry passes through HomeActivity to
 * settings, and the turn_off extra locks the device once the admin is active. Leaving settings
 * with back shows the rate prompt until its count is used up or the user rates. Activities are
 * started through Screens, and dialog clicks are followed by running the main looper.
 */
package com.dorvetor.lockscreenpasscode;

import static com.dorvetor.lockscreenpasscode.Screens.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.dorvetor.lib.RateDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherOpensSettings() throws Exception {
		// The package's launch intent must name HomeActivity, or the cast in Screens.start fails;
		// it finishes at once and queues settings.
		HomeActivity home = Screens.start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		assertTrue(home.isFinishing());
		MainPreferenceActivity settings = Screens.next();
		assertEquals("Lock with passcode", settings.findPreference("service_enabled").getTitle());
	}

	@Test
	public void turnOffLocksVibratesAndGoesHome() throws Exception {
		Intent turnOff = new Intent(app(), HomeActivity.class).putExtra("turn_off", "turn_off");
		Screens.start(turnOff);
		// Without an active admin, the turn_off path asks for the admin and leaves the keyguard
		// unlocked.
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(app()).getNextStartedActivity().getAction());
		assertFalse(app().getSystemService(KeyguardManager.class).isKeyguardLocked());

		shadowOf(app().getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app(), DemoDeviceAdminReceiver.class));
		HomeActivity home = Screens.start(turnOff);
		assertTrue(app().getSystemService(KeyguardManager.class).isKeyguardLocked());
		// A successful lock comes with a 50 ms vibration and a move to home.
		assertEquals(50, shadowOf(app().getSystemService(Vibrator.class)).getMilliseconds());
		assertTrue(shadowOf(app()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(home.isFinishing());
	}

	@Test
	public void backAsksToRateUntilShownSixTimesOrRated() throws Exception {
		MainPreferenceActivity settings = Screens.settings();
		int prompts = 0;
		// Each back press yields either the rate prompt or, once prompts are over, the home
		// intent, which ends the loop.
		for (Intent next; !(next = nextAfterBack(settings)).hasCategory(Intent.CATEGORY_HOME); prompts++) {
			Screens.start(next);
			answerRatePrompt(DialogInterface.BUTTON_NEGATIVE);
			assertTrue(shadowOf(app()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		}
		// Back presses at counts 0 through 5 each open the prompt, six in all; the sixth leaves
		// the count at 6, past 5, so the seventh goes home.
		assertEquals(6, prompts);

		// Clearing the rate preferences resets the count to 0, so the prompt shows again.
		app().getSharedPreferences(RateDialogActivity.PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
		Screens.start(nextAfterBack(settings));
		// Rating stores 6, so the next back press goes home and nothing else is started.
		answerRatePrompt(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=gamtraditional.lockscreen.lass", shadowOf(app()).getNextStartedActivity().getDataString());
		assertTrue(nextAfterBack(settings).hasCategory(Intent.CATEGORY_HOME));
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	private Intent nextAfterBack(MainPreferenceActivity settings) {
		settings.onBackPressed();
		return shadowOf(app()).getNextStartedActivity();
	}

	private void answerRatePrompt(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper runs anything the click posted before the test checks started
		// activities.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
