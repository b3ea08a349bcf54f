// Stand-in for the ad library's ad request, under its shipped name: it carries nothing, since no
// ad network is here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Names a test device. */
        public Builder b(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
