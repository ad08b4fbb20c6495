// Stand-in for the Google Mobile Ads SDK view AdView (not served by any registry here).
// Used by br.com.dorvetia.components.BaseActivity (R.id.adView in the layouts). An empty view:
// loadAd shows nothing and makes no network call.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
