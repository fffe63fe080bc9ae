// Stand-in for the Audience Network SDK's InterstitialAd: ads are not served here; every load ends in no fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    /** Reports "No fill" on the main thread after this call returns, to the listener set by then. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Nothing is ever loaded, so nothing shows. */
    public boolean show() {
        return false;
    }

    public void destroy() {
    }

    public class InterstitialLoadAdConfigBuilder {

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }
    }
}
