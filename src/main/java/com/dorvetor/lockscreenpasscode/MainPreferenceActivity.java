/*
 * Settings screen for the passcode lock. It keeps MainService in step with the "service_enabled"
 * checkbox, sends the user to passcode setup or change, picks lock backgrounds, and manages device
 * admin and a launcher shortcut that turns the screen off. Two named stores are used: prefsName
 * holds the passcode and display values, and settingsPrefsName holds service, admin, lock-type and
 * version flags. onCreate wires the click listeners, reconciles saved state with the checkbox and
 * may request admin. After that, the change listener and onResume keep the checkbox and the
 * service aligned.
 */
package com.dorvetor.lockscreenpasscode;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorvetor.lib.RateDialogActivity;
import com.dorvetor.lockscreenpasscode.gallery.GalleryBackground;
import com.dorvetor.lockscreenpasscode.passcode.ActivityPassCodeChange;
import com.dorvetor.lockscreenpasscode.passcode.ActivityPassCodeNew;

import gamtraditional.lockscreen.lass.R;

public class MainPreferenceActivity extends PreferenceActivity {

	/**
	 * Store holding "password", "statusbar_show" and "imagebackground"; an empty "password" means
	 * no passcode is set.
	 */
	public static String prefsName = "MY_PREFS";

	/**
	 * Opened by name through getSharedPreferences, while the change listener below is registered
	 * on the default preferences instead.
	 */
	public static String settingsPrefsName = "com.securesolution.app.lockscreen_preferences";
	
	int prefsMode = Context.MODE_PRIVATE;
	
	Context context;

	DevicePolicyManager devicePolicyManager;

	ComponentName adminComponent;

	boolean adminActive;

	Toast toast;

	String createdShortcutExtra;

	String disablePolicyExtra;
	
	/**
	 * Codes checked against pendingOption in onAdClosed to pick the action run after an
	 * interstitial closes; the value 0 matches none of them and only reloads the ad.
	 */
	int optionDisableAdmin = 1;
	
	int optionPasscode = 2;
	
	int optionGallery = 3;
	
	int optionDevicePicture = 4;

	int pendingOption = 0;
	
	InterstitialAd adHelper;
	
	private SharedPreferences prefs, settingsPrefs;

	/**
	 * Set from findPreference in onCreate; onResume looks serviceEnabledPref up again before
	 * ticking it.
	 */
	static CheckBoxPreference serviceEnabledPref;

	static CheckBoxPreference statusBarPref;

	/**
	 * Reacts to checkbox edits in the default preferences. Turning "service_enabled" on starts the
	 * service only when a passcode exists; otherwise it opens passcode setup and leaves the
	 * service stopped. Turning it off stops the service. "status_bar" is copied into prefsName as
	 * "statusbar_show".
	 */
	SharedPreferences.OnSharedPreferenceChangeListener prefsChangeListener = new 	SharedPreferences.OnSharedPreferenceChangeListener() {

		public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			prefs = getSharedPreferences(prefsName, prefsMode);

			String passcode = prefs.getString("password", "");

			if (key.equals("service_enabled")) {
				if (sharedPreferences.getBoolean(key, false)) {

					settingsPrefs = getSharedPreferences(settingsPrefsName, prefsMode);
					
					if (passcode != "") {
						enableService();
					} else {

						// The service is not started here; if the passcode is still empty at the
						// next onCreate, the checkbox is cleared there.
						Intent passCodeSetup = new Intent(context, ActivityPassCodeNew.class);
						startActivity(passCodeSetup);

					}
				} else {
					disableService();
				}
			}
			
			if (key.equals("status_bar")) {
				boolean statusbar_show = sharedPreferences.getBoolean(key, false);

				
				Editor editPref = prefs.edit();

				editPref.putBoolean("statusbar_show", statusbar_show);

				editPref.commit();
			}
		}
	};
	
	/**
	 * Order matters here. The saved service flag is honoured only when a passcode exists, then the
	 * lock type and version are written, and an empty passcode forces the service off. After that,
	 * admin status decides whether the disable-admin entry stays and whether admin is requested.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		addPreferencesFromResource(R.xml.preferences);

		context = this;
		
		adHelper = new InterstitialAd(this);
		
		adHelper.setAdUnitId(getString(R.string.admob_full_id));
		loadAd();
		
		// Registered here and removed in onDestroy, so checkbox changes are handled only while
		// this activity exists.
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(prefsChangeListener);

		Preference button = findPreference("button");
		Preference shortcutPref = findPreference("create_shortcut");
		Preference backgroundPref = findPreference("background");
		Preference deviceBackgroundPref = findPreference("devicebackground");
		Preference disableAdminPref = findPreference("disableAdmin");

		serviceEnabledPref = (CheckBoxPreference) findPreference("service_enabled");
		statusBarPref = (CheckBoxPreference) findPreference("status_bar");

		
		settingsPrefs = getSharedPreferences(settingsPrefsName, prefsMode);
		
		prefs = getSharedPreferences(prefsName, prefsMode);
		
		String password = prefs.getString("password", "");

		Log.d("enable", "password set: " + (password.length() > 0));

		// With an empty passcode this restart is skipped, and the block further down stops the
		// service instead.
		if (password.length() > 0) {
			if(settingsPrefs.getBoolean("service_enabled", false) == true){
			Log.d("enable", "line 104 set true");
			serviceEnabledPref.setChecked(true);
			enableService();
			}
		}
		
		   // One editor collects the lock type, the cleared incoming flag and the version, and the
		   // single commit further down writes them together.
		   Editor editPref = settingsPrefs.edit();
		   editPref.putString("typelock", "2");
		   editPref.putBoolean("incomming_state", false);
		   try {
				int current_version = getPackageManager().getPackageInfo(
						getPackageName(), 0).versionCode;
				// The installed versionCode is stored only when it is higher; for example, a saved
				// 3 with an installed 5 writes 5, while a saved 5 with an installed 3 keeps 5.
				int old_version = settingsPrefs.getInt("app_version", 0);
				
				if (old_version < current_version){
					editPref.putInt("app_version", current_version);
					
				}
				Log.d("version", "current: " + current_version);
				Log.d("version", "old: " + old_version);
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
		   
		   
		// Runs after the restart block, so with no passcode the service ends stopped and the
		// checkbox unticked.
		if (password.length() <= 0) {
			serviceEnabledPref.setChecked(false);
			disableService();
		}

		editPref.commit();

		// tạo lại password
		button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			// The store is read again on each click, so a passcode saved since onCreate selects
			// the change screen rather than setup.
			public boolean onPreferenceClick(Preference preference) {
				prefs = getSharedPreferences(prefsName, prefsMode);
				if (prefs.getString("password", "").length() > 0) {
					Intent changePassCode = new Intent(context, ActivityPassCodeChange.class);
					startActivity(changePassCode);
				} else {
					Intent passCodeSetup = new Intent(context, ActivityPassCodeNew.class);
					startActivity(passCodeSetup);
				}
				return true;
			}
		});

		backgroundPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference preference) {

				Intent gallery = new Intent(context, GalleryBackground.class);
				startActivity(gallery);
				return false;
			}
		});

		deviceBackgroundPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference preference) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);// pick something to get the result into onActivityResult
				// Request code 1 routes the picked image to the matching branch in
				// onActivityResult.
				startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
				return false;
			}
		});

		shortcutPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			// Returning false leaves the click to the default preference handling after this work.
			public boolean onPreferenceClick(Preference preference) {

				// The shortcut's target calls lockNow, so admin is requested first (request code
				// 47). adminActive is read again here, as admin may have been granted since onCreate.
				adminActive = devicePolicyManager.isAdminActive(adminComponent);
				if (adminActive) {
					createShortcut();
				} else {
					Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
					intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
					intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "For Turn off screen feature");
					startActivityForResult(intent, 47);
				}
				return false;
			}
		});
		
		disableAdminPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					// adminComponent is assigned further down in onCreate, before any click can
					// run. Setting "uninstall" stops the next onCreate from asking for admin
					// again.
					public boolean onPreferenceClick(Preference preference) {

						DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);

						devicePolicyManager.removeActiveAdmin(adminComponent);

						Editor edit = settingsPrefs.edit();
						edit.putBoolean("uninstall", true);
						edit.commit();
						return false;
					}
				});

		devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);

		adminComponent = new ComponentName(this, DemoDeviceAdminReceiver.class);

		adminActive = devicePolicyManager.isAdminActive(adminComponent);

		// Without admin there is nothing to revoke, so the disable entry is removed from the
		// "category" group.
		if (!adminActive) {
			// ẩn đi chức năng disable admin khi chưa active
			Preference disableAdmin = findPreference("disableAdmin");
			PreferenceCategory adminCategory = (PreferenceCategory) findPreference("category");

			adminCategory.removePreference(disableAdmin);

		}

		Intent intent = getIntent();

		// Any non-null "created_shorcut" value adds the shortcut at once, without the admin check
		// that the shortcut preference makes.
		createdShortcutExtra = intent.getStringExtra("created_shorcut");
		if (createdShortcutExtra != null) {
			createShortcut();
		}

		// Remove the screen-off shortcut once device admin has been disabled
		disablePolicyExtra = intent.getStringExtra("disable_policy");
		if (disablePolicyExtra != null) {

			// Uses the same "Screen Off" name and target class as createShortcut, sent as an
			// uninstall-shortcut broadcast.
			Intent shortcutTarget = new Intent(getApplicationContext(), HomeActivity.class);

			shortcutTarget.setAction(Intent.ACTION_MAIN);
			Intent shortcutIntent = new Intent();
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutTarget);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Screen Off");
			shortcutIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");

			getApplicationContext().sendBroadcast(shortcutIntent);

			toast = Toast.makeText(this, context.getString(R.string.disableAdmin_sucess), Toast.LENGTH_SHORT);

			toast.show();

		}

		// Runs the action stored in pendingOption once the user closes an interstitial, then loads
		// a fresh ad, since an interstitial can be shown only once per load.
		adHelper.setAdListener(new AdListener() {
			
			@Override
			public void onAdClosed() {
				if (pendingOption == optionDisableAdmin) {
					DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);

					devicePolicyManager.removeActiveAdmin(adminComponent);

					Editor edit = settingsPrefs.edit();
					edit.putBoolean("uninstall", true);
					edit.commit();
				} else if (pendingOption == optionPasscode) {
					prefs = getSharedPreferences(prefsName, prefsMode);
					if (prefs.getString("password", "").length() > 0) {
						Intent changePassCode = new Intent(context,
								ActivityPassCodeChange.class);
						startActivity(changePassCode);
					} else {
						Intent passCodeSetup = new Intent(context,
								ActivityPassCodeNew.class);
						startActivity(passCodeSetup);
					}
				} else if (pendingOption == optionGallery) {
					Intent gallery = new Intent(context, GalleryBackground.class);
					startActivity(gallery);
				} else if (pendingOption == optionDevicePicture) {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);// pick something to get the result into onActivityResult
					startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
				}
				
				loadAd();
			}
		});

		// Admin is requested at startup only while it is inactive and has not been revoked from
		// this screen; this request uses the same code 47 as the shortcut preference.
		boolean uninstall = settingsPrefs.getBoolean("uninstall", false);
		if (!adminActive && uninstall == false) {
			Intent adminIntent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			adminIntent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
			adminIntent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "For Turn off screen feature");
			startActivityForResult(adminIntent, 47);
		}

	}

	/**
	 * Called in onCreate and again after every ad close; each request names a registered test
	 * device.
	 */
	private void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("64824BB189215ABBE0AC3B3A69E87F5B").build();
		adHelper.loadAd(adRequest);
	}

	/**
	 * Broadcasts a launcher install request for a "Screen Off" icon. Its target is HomeActivity
	 * with the "turn_off" extra, the case in which HomeActivity locks the screen. Setting
	 * "duplicate" to true lets repeated calls add more copies.
	 */
	public final void createShortcut() {
		Intent shortcutTarget = new Intent(getApplicationContext(), HomeActivity.class);

		shortcutTarget.putExtra("turn_off", "turn_off");
		shortcutTarget.setAction(Intent.ACTION_MAIN);
		Intent shortcutIntent = new Intent();
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutTarget);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Screen Off");
		shortcutIntent.putExtra("duplicate", true);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.turn_off));

		shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		getApplicationContext().sendBroadcast(shortcutIntent);
		
	}

	/**
	 * Acts only on the image picker (code 1) with an OK result and a non-null URI. The URI string
	 * is saved in the default preferences as "deviceimagebackground", and "imagebackground" in
	 * prefsName is cleared to the empty string.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 1 && data != null && data.getData() != null && resultCode == RESULT_OK) {

			Editor deviceBackgroundPrefs = PreferenceManager.getDefaultSharedPreferences(this).edit();
			deviceBackgroundPrefs.putString("deviceimagebackground", data.getDataString());
			deviceBackgroundPrefs.commit();

			prefs = getSharedPreferences(prefsName, prefsMode);

			Editor editPref = prefs.edit();
			editPref.putString("imagebackground", "");

			editPref.commit();

			Toast.makeText(this, getString(R.string.set_wallpaper), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Writes "service_enabled" false to the store that onCreate and onResume read, then stops
	 * MainService.
	 */
	private void disableService() {
		settingsPrefs = getSharedPreferences(settingsPrefsName, prefsMode);

		Editor editPref = settingsPrefs.edit();

		editPref.putBoolean("service_enabled", false);

		editPref.commit();
		stopService(new Intent(MainPreferenceActivity.this, MainService.class));
	}

	/**
	 * Saves the flag as true in the store that onCreate and onResume read, then starts
	 * MainService.
	 */
	private void enableService() {
		settingsPrefs = getSharedPreferences(settingsPrefsName, prefsMode);

		Editor editPref = settingsPrefs.edit();

		editPref.putBoolean("service_enabled", true);

		editPref.commit();

		Intent intent = new Intent(MainPreferenceActivity.this, MainService.class);
		startService(intent);
	}

	@Override
	public void onBackPressed() {
        // super is never called, so back does not simply finish this screen. Once the rate
        // dialog's shown count is above 5, back opens the launcher; otherwise it opens
        // RateDialogActivity. For example, a count of 5 still shows the dialog and a count of 6
        // goes home.
        SharedPreferences mSharedPreferences = context.getApplicationContext().getSharedPreferences(RateDialogActivity.PREFS_NAME, Context.MODE_PRIVATE);
        
        int count = mSharedPreferences.getInt(RateDialogActivity.KEY_SHOWN_COUNT, 0);

        if (count > 5) {
            Intent mHome = new Intent(Intent.ACTION_MAIN);
            mHome.addCategory(Intent.CATEGORY_HOME);
            mHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mHome);
        } else {
            context.startActivity(new Intent(context, RateDialogActivity.class));
        }
    
}


	@Override
	protected void onDestroy() {

		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(prefsChangeListener);
		super.onDestroy();
		
	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	/**
	 * This only ever ticks the box: a stored true checks it, and a stored false leaves its current
	 * state, so unchecking depends on onCreate and the listener.
	 */
	protected void onResume() {
		super.onResume();

		settingsPrefs = getSharedPreferences(settingsPrefsName, prefsMode);

		if (settingsPrefs.getBoolean("service_enabled", false)) {
			serviceEnabledPref = (CheckBoxPreference) findPreference("service_enabled");
			serviceEnabledPref.setChecked(true);
		}

	}
}
