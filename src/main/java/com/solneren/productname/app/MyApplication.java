package com.solneren.productname.app;

import android.app.Application;
import android.util.Log;

public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    private static MyApplication mInstance;
    public static boolean doNeedUnityVideoAd = false;
    private boolean lastShownAdmob = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getInstance returns null.
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Tracking only writes to the log under the tag MyApplication.
     */
    public void trackScreenView(String screenName) {
        Log.i(TAG, "Screen: " + screenName);
    }

    public void trackEvent(String category, String action, String label) {
        Log.i(TAG, "Event: " + category + ", " + action + ", " + label);
    }

    /**
     * AdMob goes first unless the last interstitial shown was AdMob's, so AdMob and the others take turns.
     */
    public boolean isInterNeeded() {
        return !lastShownAdmob;
    }

    /**
     * @param network 0 when AdMob's ad was shown, 1 when another network's was
     */
    public void thisShown(int network) {
        // Any value but 0 counts as another network, so AdMob is next.
        lastShownAdmob = network == 0;
    }
}
