/*
 * Application class that stores itself in a static field and initializes the Audience Network and
 * Google Mobile Ads SDKs at process start. It also offers static helpers for the app context, the
 * resources and a connectivity check.
 */
package com.renravo.allformatvideoplayer.App_Ads;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

public class mApp extends MultiDexApplication {
    /**
     * Set in onCreate; before then getAppContext returns null and getAppResources throws.
     */
    private static mApp instance;

    public static Context getAppContext() {
        return instance;
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }


    /**
     * True only when an active network exists and reports itself connected.
     */
    public static boolean isNetworkConnected(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(mContext.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);
    }

}
