// Stand-in for the Google Mobile Ads SDK class AdRequest (not served by any registry here).
// Used by br.com.dorvetia.components.BaseActivity. It carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
