// Stand-in for AppLovin's interstitial: the app never asks AppLovin for an ad, so it has none.
package com.applovin.adview;

import android.content.Context;

public final class AppLovinInterstitialAd {
    public static boolean isAdReadyToDisplay(Context context) {
        return false;
    }

    public static void show(Context context) {
    }
}
