// Stand-in for the Unity Ads SDK's UnityAds: ads are not served here; no placement is ever ready and every load ends in no fill.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();

    /** No ad ever finishes here, so no state is ever reported. */
    public enum FinishState {
    }

    public enum UnityAdsError {
        INTERNAL_ERROR
    }

    public static void initialize(Context context, String gameId, boolean testMode) {
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    /** Reports no fill on the main thread after this call returns, to the listeners added by then. */
    public static void load(final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                    listener.onUnityAdsError(UnityAdsError.INTERNAL_ERROR, "No fill: " + placementId);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    /** No placement is ever ready, so nothing shows. */
    public static void show(Activity activity, String placementId) {
    }
}
