package com.dorvetor.lockscreenpasscode;

import static com.dorvetor.lockscreenpasscode.Screens.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (the README's start command, not a test): launches the app as a launcher does,
 * follows HomeActivity to the screen that it opens, prints that screen's entries and writes a
 * picture of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

	@Test
	public void start() throws Exception {
		Screens.start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		PreferenceActivity screen = Screens.next();
		print(screen.getPreferenceScreen(), "");

		View view = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the screen: target/start.png");
	}

	private void print(PreferenceGroup group, String indent) {
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			Preference entry = group.getPreference(i);
			System.out.println(indent + entry.getTitle() + (entry.getSummary() == null ? "" : ": " + entry.getSummary()));
			if (entry instanceof PreferenceGroup) {
				print((PreferenceGroup) entry, indent + "  ");
			}
		}
	}
}
