/*
 * Tests the lock itself. With the service on, a screen-off broadcast starts LockScreenActivity,
 * whose overlay dialog hides the navigation bar and whose passcode closes it; switching the
 * service off ends the locking. Other tests cover wrong entries, the back key, the status-bar
 * setting, and both kinds of background, built-in and device picture. Passcodes and pictures go
 * into prefs before a lock screen is built, because it reads them in onCreate.
 */
package com.dorvetor.lockscreenpasscode;

import static com.dorvetor.lockscreenpasscode.Screens.app;
import static com.dorvetor.lockscreenpasscode.Screens.prefs;
import static com.dorvetor.lockscreenpasscode.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dorvetor.lockscreenpasscode.gallery.GalleryBackground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gamtraditional.lockscreen.lass.R;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

	@Test
	public void screenOffBringsUpTheLockThatThePasscodeOpens() throws Exception {
		// A passcode is stored first, so ticking the lock starts the service rather than opening
		// the new-passcode screen.
		prefs().edit().putString("password", "1234").commit();
		MainPreferenceActivity settings = Screens.settings();
		Screens.click(settings, "service_enabled");
		// Robolectric only records the started service, so it is built from the intent that
		// settings sent; its onCreate then registers the screen-off receiver.
		ServiceController<MainService> service = Robolectric.buildService(MainService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);

		Screens.screenOff();
		LockScreenActivity lock = Screens.next();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().onWindowFocusChanged(true);
		assertTrue((ShadowDialog.getLatestDialog().getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
		type(lock, "1234");
		assertTrue(lock.isFinishing());

		Screens.click(settings, "service_enabled");
		assertEquals(MainService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		// Stopping is only recorded, so the service is destroyed by hand; that unregisters its
		// receiver, and a later screen off starts nothing.
		service.destroy();
		Screens.screenOff();
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void lockRefusesWrongEntriesAndFollowsStatusBarAndBackground() throws Exception {
		// background2 is stored so the lock has a built-in background when the device-picture part
		// begins, and choosing a device picture must clear it.
		prefs().edit().putString("password", "1234").putString("imagebackground", "background2").commit();
		LockScreenActivity lock = lockScreen();
		type(lock, "9999");
		assertEquals(app().getString(R.string.passcode_wrong), ShadowToast.getTextOfLatestToast());
		// onBackPressed is empty in the lock screen, so back does not finish it.
		lock.onBackPressed();
		assertFalse(lock.isFinishing());
		assertTrue(fullScreen(lock));

		MainPreferenceActivity settings = Screens.settings();
		// The lock screen reads only statusbar_show in prefsName, so this click has to set that
		// key for the next lock to drop FLAG_FULLSCREEN.
		Screens.click(settings, "status_bar");
		assertFalse(fullScreen(lockScreen()));

		Uri picture = Uri.parse("content://media/external/images/media/7");
		// The content resolver shadow serves the turn_off drawable's bytes for this URI, so the
		// lock screen can open it.
		shadowOf(app().getContentResolver()).registerInputStream(picture, app().getResources().openRawResource(R.drawable.turn_off));
		Screens.click(settings, "devicebackground");
		// The picker result is delivered by hand with the chosen URI as its data, as a gallery app
		// would return it.
		shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));
		// Choosing a device picture empties imagebackground; a built-in name left there would win
		// in the lock screen.
		assertEquals("", prefs().getString("imagebackground", null));
		// The device picture is 48 by 48, unlike the built-in ones.
		assertEquals(48, ((BitmapDrawable) background(lockScreen())).getBitmap().getHeight());
	}

	@Test
	public void galleryPictureBecomesTheLockBackground() throws Exception {
		// A device picture is already stored, so the test shows that a gallery choice takes
		// precedence over it.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("deviceimagebackground", "content://media/external/images/media/7").commit();
		// Picking the second picture and then the first leaves background1 stored, so each tap
		// overwrites the earlier choice.
		for (int picture : new int[] { 1, 0 }) {
			Screens.click(Screens.settings(), "background");
			GalleryBackground gallery = Screens.next();
			// The content frame's only child is the gallery's column, whose children are the
			// pictures in order.
			ViewGroup pictures = gallery.findViewById(android.R.id.content);
			((ViewGroup) pictures.getChildAt(0)).getChildAt(picture).performClick();
			assertTrue(gallery.isFinishing());
			assertEquals("background" + (picture + 1), prefs().getString("imagebackground", ""));
		}
		// The stored name background1 goes back through getIdentifier to the same resource id the
		// window background was made from.
		assertEquals(R.drawable.background1, shadowOf(background(lockScreen())).getCreatedFromResId());
	}

	private LockScreenActivity lockScreen() {
		// Built with no intent, so each call reads the current preferences afresh.
		return Robolectric.buildActivity(LockScreenActivity.class).setup().get();
	}

	private boolean fullScreen(Activity activity) {
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	private Drawable background(Activity activity) {
		return activity.getWindow().getDecorView().getBackground();
	}
}
