// Stand-in for the Google Mobile Ads SDK: no ad is ever loaded from a network or shown.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
