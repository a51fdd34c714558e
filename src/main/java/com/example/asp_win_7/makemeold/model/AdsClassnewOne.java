/*
 * Keeps a single interstitial in a static field. loadgoogle makes a new one for the given activity
 * and requests an ad. Its listener requests the next ad each time one is closed. ShowADS shows the
 * ad only once it is loaded; otherwise it starts a new load and shows nothing, so the caller never
 * waits.
 */
package com.example.asp_win_7.makemeold.model;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.wok.makemeold.R;

/**
 * One interstitial ad for the whole app: loaded at the splash, shown (when loaded) on the effects
 * and share screens, then loaded again.
 */
public class AdsClassnewOne {

    private static final String TAG = "AdsClassnewOne";
    static InterstitialAd mInterstitialAd;

    public static void loadgoogle(Activity activity) {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(activity.getString(R.string.Google_interstitial_Ad_ID));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(TAG, "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdClosed() {
                // Reloads after each close, so a later ShowADS can find an ad ready.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void ShowADS(Activity activity) {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // The ad is not loaded, or was never made: this replaces the instance with a new one
            // for this activity and nothing is shown on this call.
            loadgoogle(activity);
        }
    }
}
