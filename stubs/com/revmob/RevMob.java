// Stand-in for RevMob's session: startWithListener starts it, session() returns it from then on.
package com.revmob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.revmob.ads.interstitial.RevMobFullscreen;

public final class RevMob {
    private static RevMob session;

    public static RevMob session() {
        return session;
    }

    public static RevMob startWithListener(Activity activity, final RevMobAdsListener listener, String appId) {
        // The session starts with no server call, and appId is ignored.
        session = new RevMob();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRevMobSessionStarted();
            }
        });
        return session;
    }

    public RevMobFullscreen createFullscreen(Activity activity, RevMobAdsListener listener) {
        return new RevMobFullscreen(listener);
    }
}
