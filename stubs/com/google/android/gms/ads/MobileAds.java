// Stand-in for the Mobile Ads SDK's MobileAds: initialising does nothing, since ads are not served here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
