// Stand-in for the Audience Network SDK's AdSettings: settings have no effect, since ads are not served here.
package com.facebook.ads;

public class AdSettings {

    public static void setTestMode(boolean testMode) {
    }
}
