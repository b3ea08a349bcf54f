// Stand-in for the ad library's ad listener, under its shipped name.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when a shown ad is closed. */
    public void c() {
    }
}
