// Stand-in for the Google Mobile Ads SDK: no ad is ever loaded from a network or shown.
package com.google.android.gms.ads.reward;

/** The reward handed to onRewarded; the app reads nothing from it. */
public class RewardItem {
}
