// Stand-in for the Unity Ads SDK's UnityBanners: banners are not served here; every load ends in no fill.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityBanners {

    private static IUnityBannerListener bannerListener;

    public static void setBannerListener(IUnityBannerListener listener) {
        bannerListener = listener;
    }

    /** Reports no fill on the main thread after this call returns, to the listener set by then. */
    public static void loadBanner(Activity activity, final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bannerListener != null) {
                    bannerListener.onUnityBannerError("No fill: " + placementId);
                }
            }
        });
    }

    /** No banner is ever shown, so there is nothing to remove. */
    public static void destroy() {
    }
}
