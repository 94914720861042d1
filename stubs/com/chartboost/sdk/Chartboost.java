// Stand-in for Chartboost: the app never asks Chartboost for an ad, so it has none and none is on screen.
package com.chartboost.sdk;

import android.app.Activity;

public final class Chartboost {
    public static boolean hasInterstitial(String location) {
        return false;
    }

    public static void showInterstitial(String location) {
    }

    public static boolean onBackPressed() {
        return false;
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
