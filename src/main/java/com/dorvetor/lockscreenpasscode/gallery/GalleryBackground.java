/*
 * Shows the built-in backgrounds stacked in one column, each with an equal share of its height.
 * Tapping one stores its name, confirms with a toast and closes. The lock screen later turns the
 * stored name back into a drawable id.
 */
package com.dorvetor.lockscreenpasscode.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorvetor.lockscreenpasscode.MainPreferenceActivity;

import gamtraditional.lockscreen.lass.R;

/**
 * The built-in lock-screen backgrounds; a tapped one is stored by its drawable name under
 * "imagebackground" in prefsName.
 */
public class GalleryBackground extends Activity {

	/**
	 * The order here is the order on screen; the tests tap child 0 and child 1 and expect
	 * background1 and background2.
	 */
	int[] pictures = { R.drawable.background1, R.drawable.background2, R.drawable.background3 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (final int picture : pictures) {
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(picture);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					getSharedPreferences(MainPreferenceActivity.prefsName, MODE_PRIVATE).edit()
							.putString("imagebackground", getResources().getResourceEntryName(picture)).commit();
					Toast.makeText(GalleryBackground.this, R.string.set_wallpaper, Toast.LENGTH_SHORT).show();
					finish();
				}
			});
			// Height 0 with weight 1 splits the column evenly: three pictures get a third each.
			layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
		setContentView(layout);
	}
}
