/*
 * Robolectric tests of the device-admin flow. Settings ask for the admin at start, and the
 * shortcut needs an active admin. The admin callbacks reopen settings, which install or remove the
 * Screen Off launcher shortcut. Admin state is faked through the DevicePolicyManager shadow, and
 * the receiver is driven by calling onReceive with the admin broadcasts.
 */
package com.dorvetor.lockscreenpasscode;

import static com.dorvetor.lockscreenpasscode.Screens.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import gamtraditional.lockscreen.lass.R;

@RunWith(RobolectricTestRunner.class)
public class AdminTest {

	DevicePolicyManager devicePolicyManager = app().getSystemService(DevicePolicyManager.class);

	ComponentName admin = new ComponentName(app(), DemoDeviceAdminReceiver.class);

	@Test
	public void shortcutIsCreatedOnceAdminIsGranted() throws Exception {
		// Built directly rather than through Screens.settings, so the admin request that settings
		// start on their own is still queued and can be checked.
		MainPreferenceActivity settings = Robolectric.buildActivity(MainPreferenceActivity.class).setup().get();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(app()).getNextStartedActivity().getAction());
		assertNull(settings.findPreference("disableAdmin"));
		Screens.click(settings, "create_shortcut");
		// With no active admin, the shortcut click asks for one with request code 47 instead of
		// broadcasting.
		assertEquals(47, shadowOf(settings).getNextStartedActivityForResult().requestCode);

		shadowOf(devicePolicyManager).setActiveAdmin(admin);
		Screens.click(settings, "create_shortcut");
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", lastBroadcast().getAction());
		// onReceive with the enabled action reaches onEnabled, which starts settings with the
		// created_shorcut extra; Screens.next then runs those settings, and they send the install.
		new DemoDeviceAdminReceiver().onReceive(app(), new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
		Screens.next();
		Intent install = lastBroadcast();
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		assertEquals("Screen Off", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(HomeActivity.class.getName(), shortcut.getComponent().getClassName());
		assertEquals("turn_off", shortcut.getStringExtra("turn_off"));
	}

	@Test
	public void disablingAdminRemovesTheShortcut() throws Exception {
		shadowOf(devicePolicyManager).setActiveAdmin(admin);
		MainPreferenceActivity settings = Screens.settings();
		Screens.click(settings, "disableAdmin");
		assertFalse(devicePolicyManager.isAdminActive(admin));
		// The uninstall flag must already be set when the disabled callback reopens settings,
		// which then remove the shortcut.
		assertTrue(app().getSharedPreferences(MainPreferenceActivity.settingsPrefsName, 0).getBoolean("uninstall", false));

		new DemoDeviceAdminReceiver().onReceive(app(), new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED));
		Screens.next();
		assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", lastBroadcast().getAction());
		assertEquals(app().getString(R.string.disableAdmin_sucess), ShadowToast.getTextOfLatestToast());
		// After removing the shortcut, the reopened settings start nothing more, not even the
		// admin request.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	/**
	 * Only the latest broadcast matters; with none sent, get(-1) throws.
	 */
	private Intent lastBroadcast() {
		List<Intent> broadcasts = shadowOf(app()).getBroadcastIntents();
		return broadcasts.get(broadcasts.size() - 1);
	}
}
