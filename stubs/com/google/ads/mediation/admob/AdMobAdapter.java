// Stand-in for AdMob's mediation adapter: only its class names the extras of a request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
