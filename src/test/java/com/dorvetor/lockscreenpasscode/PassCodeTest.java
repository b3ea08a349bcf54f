/*
 * Tests the passcode screens. Ticking the lock with no passcode leads to choosing one and then
 * starts the service, and changing a passcode asks for the current one first. Empty, differing and
 * wrong entries each give their own toast without moving on. Codes are typed with Screens.type,
 * one OK tap per code.
 */
package com.dorvetor.lockscreenpasscode;

import static com.dorvetor.lockscreenpasscode.Screens.app;
import static com.dorvetor.lockscreenpasscode.Screens.prefs;
import static com.dorvetor.lockscreenpasscode.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dorvetor.lockscreenpasscode.passcode.ActivityPassCodeChange;
import com.dorvetor.lockscreenpasscode.passcode.ActivityPassCodeNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import gamtraditional.lockscreen.lass.R;

@RunWith(RobolectricTestRunner.class)
public class PassCodeTest {

	@Test
	public void tickingTheLockWithNoPasscodeSetsOneAndStartsTheLock() throws Exception {
		// No passcode is stored, so the lock click opens the new-passcode screen instead of
		// starting the service.
		Screens.click(Screens.settings(), "service_enabled");
		ActivityPassCodeNew screen = Screens.next();
		type(screen, "1234", "1234");
		assertTrue(screen.isFinishing());
		assertEquals("1234", prefs().getString("password", ""));
		// The service starts only once the passcode is saved, from ActivityPassCodeNew.save.
		assertEquals(MainService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void changingThePasscodeAsksForTheCurrentOneFirst() throws Exception {
		Screens.click(Screens.settings(), "button");
		// With no stored passcode, the change button opens the plain new-passcode screen.
		assertEquals(ActivityPassCodeNew.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		prefs().edit().putString("password", "1234").commit();
		Screens.click(Screens.settings(), "button");
		ActivityPassCodeChange screen = Screens.next();
		// Three entries: the current 1234, then the new 5678 twice.
		type(screen, "1234", "5678", "5678");
		assertTrue(screen.isFinishing());
		assertEquals("5678", prefs().getString("password", ""));
	}

	@Test
	public void emptyDifferingAndWrongEntriesAreRefused() {
		// With nothing stored, ActivityPassCodeChange starts at the new-passcode step and behaves
		// like ActivityPassCodeNew.
		ActivityPassCodeNew screen = Robolectric.buildActivity(ActivityPassCodeChange.class).setup().get();
		assertPrompt(screen, R.string.passcode_new);
		type(screen, "");
		assertToast(R.string.passcode_empty);
		// 1234 and 1243 differ, so both are dropped and the next entry counts as a first entry
		// again.
		type(screen, "1234", "1243");
		assertToast(R.string.passcode_differ);
		// After that reset, this 1243 is only a first entry, so the screen stays open until it is
		// typed once more.
		type(screen, "1243");
		assertFalse(screen.isFinishing());
		type(screen, "1243");
		assertEquals("1243", prefs().getString("password", ""));

		// A fresh screen now finds 1243 stored and asks for it first.
		screen = Robolectric.buildActivity(ActivityPassCodeChange.class).setup().get();
		assertPrompt(screen, R.string.passcode_current);
		type(screen, "0000");
		assertToast(R.string.passcode_wrong);
		// A wrong current passcode keeps the screen on the current-passcode step.
		assertPrompt(screen, R.string.passcode_current);
		type(screen, "1243");
		assertPrompt(screen, R.string.passcode_new);
	}

	private void assertPrompt(ActivityPassCodeNew screen, int prompt) {
		assertEquals(app().getString(prompt), ((TextView) screen.findViewById(R.id.prompt)).getText().toString());
	}

	private void assertToast(int message) {
		assertEquals(app().getString(message), ShadowToast.getTextOfLatestToast());
	}
}
