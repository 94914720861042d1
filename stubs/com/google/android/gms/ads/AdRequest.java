// Stand-in for Google Mobile Ads' AdRequest: the SDK can't be had here, and ad services are not rebuilt.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        /**
         * Drops settings the SDK keeps.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
