// Stand-in for the ad library's interstitial ad, under its shipped name: there is no ad network
// here, so it loads and shows nothing and never calls its listener.
package com.google.android.gms.ads;

import android.content.Context;

public class d {

    public d(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad. */
    public void a(AdRequest adRequest) {
    }

    /** Sets the listener told when a shown ad is closed. */
    public void a(AdListener adListener) {
    }
}
