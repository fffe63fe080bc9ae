// Stand-in for the Mobile Ads SDK's AdSize: only the named sizes the app picks; ads are not served here.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
