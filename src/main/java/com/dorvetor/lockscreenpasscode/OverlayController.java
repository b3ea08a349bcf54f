/*
 * Shows a transparent dialog as a system alert window that also appears over the keyguard,
 * swallows every touch inside it and hides the navigation bar while focused. showOverlay builds
 * and shows the dialog only while no instance is held. hideOverlay dismisses it but keeps the
 * reference, so later showOverlay calls on the same controller build nothing new.
 */
package com.dorvetor.lockscreenpasscode;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import gamtraditional.lockscreen.lass.R;

public final class OverlayController {

    private OverlayDialog overlayDialog;

    public final void showOverlay(final Activity activity) {
        if (overlayDialog == null) {
            overlayDialog = new OverlayDialog(activity);
            overlayDialog.show();
        }
    }

    public final void hideOverlay() {
        if (overlayDialog != null) {
            overlayDialog.dismiss();
        }
    }

    private static final class OverlayDialog extends AlertDialog {

        /**
         * TYPE_SYSTEM_ALERT places the window above other apps and needs the overlay permission,
         * and a dim of 0 leaves what lies beneath undarkened. With setCancelable(false), back does
         * not dismiss it.
         */
        public OverlayDialog(Activity activity) {
            super(activity, R.style.OverlayDialog);

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            params.dimAmount = 0.0f;
            params.width = 0;
            params.height = 0;
            params.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(params);
            // setFlags replaces the bits covered by the mask with these two. The window then shows
            // over the keyguard, and touches outside it pass to the windows behind.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    0xffffff);
            setOwnerActivity(activity);
            setCancelable(false);
        }

        @Override
        protected final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final FrameLayout layout = new FrameLayout(getContext());
            layout.setBackgroundColor(Color.TRANSPARENT);
            setContentView(layout);
        }

        @Override
        public final void onWindowFocusChanged(boolean hasFocus) {
            if (hasFocus) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | 8);
            }

            super.onWindowFocusChanged(hasFocus);
        }

        @Override
        public final boolean dispatchTouchEvent(MotionEvent event) {
            return true;
        }

    }

}
