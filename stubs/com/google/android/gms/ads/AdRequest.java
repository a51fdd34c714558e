// Stand-in for the Google Mobile Ads SDK: no ad is ever loaded from a network or shown.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code a load with no ad to give fails with. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
