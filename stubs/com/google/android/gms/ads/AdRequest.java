// Stand-in for the Mobile Ads SDK's AdRequest: an empty request, since ads are not served here.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code a load reports when no ad is served. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
