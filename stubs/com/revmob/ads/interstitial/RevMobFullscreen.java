// Stand-in for RevMob's fullscreen ad: received once created, used up by show().
package com.revmob.ads.interstitial;

import android.os.Handler;
import android.os.Looper;

import com.revmob.RevMobAdsListener;

public final class RevMobFullscreen {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RevMobAdsListener listener;
    /**
     * Counts as received as soon as it is created, with no fetch, unlike RevMob's.
     */
    private boolean loaded = true;

    public RevMobFullscreen(final RevMobAdsListener listener) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRevMobAdReceived();
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRevMobAdDisplayed();
                listener.onRevMobAdDismissed();
            }
        });
    }
}
