// Stand-in for the Audience Network SDK's NativeBannerAd: ads are not served here; every load ends in no fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeBannerAd implements Ad {

    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public NativeLoadAdConfigBuilder buildLoadAdConfig() {
        return new NativeLoadAdConfigBuilder();
    }

    /** Reports "No fill" on the main thread after this call returns, to the listener set by then. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NativeBannerAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    // Nothing ever loads, so the ad has no content.

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public class NativeLoadAdConfigBuilder {

        public NativeLoadAdConfigBuilder withAdListener(NativeAdListener adListener) {
            listener = adListener;
            return this;
        }
    }
}
