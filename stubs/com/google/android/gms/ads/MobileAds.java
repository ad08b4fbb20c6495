// Stand-in for the Google Mobile Ads SDK class MobileAds (not served by any registry here).
// Used by br.com.dorvetia.view.controller.SplashScreen. It does nothing: no network, no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
