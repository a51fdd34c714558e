// Stand-in for the Google Mobile Ads SDK: no ad is ever loaded from a network or shown.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
