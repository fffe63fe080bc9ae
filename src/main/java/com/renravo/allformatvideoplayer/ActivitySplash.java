/*
 * Shows a splash screen that starts three ad SDKs, makes sure storage read and write permissions
 * are granted, then begins loading interstitial ads and opens MainActivity while finishing itself.
 * Control runs from onCreate through the permission check, either straight to loadAdsAndOpenMain
 * or through the permission dialog and onRequestPermissionsResult, which proceeds, asks again or
 * closes. The loaded ad objects are kept in public static fields, so they stay reachable after
 * this activity finishes. The preferences handle must be opened in onCreate before
 * LoadADMOBIntertistialAds runs, because that method reads the ad unit id from it.
 */
package com.renravo.allformatvideoplayer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.renravo.allformatvideoplayer.activities.MainActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.unity3d.ads.UnityAds;

public class ActivitySplash extends AppCompatActivity {

    AsyncHttpClient asyncHttpClient;
    public static String TAG = "msg";
    /**
     * Static, so the ad keeps loading and stays reachable after finish() destroys this activity.
     */
    public static com.facebook.ads.InterstitialAd FBinterstitialAd;
    public static com.google.android.gms.ads.InterstitialAd ADMOBInterstitialAd;
    /**
     * Must match the case in onRequestPermissionsResult, or the permission answer is ignored.
     */
    public static final int RequestPermissionCode = 7;
    /**
     * Null until onCreate sets it; calling LoadADMOBIntertistialAds earlier would throw a
     * NullPointerException.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        UnityAds.initialize(this, getString(R.string.unityid), false);
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);
        AdSettings.setTestMode(true);
        sharedPreferences = getSharedPreferences("ads_data", MODE_PRIVATE);
        // With both permissions already granted the app moves on at once; otherwise it waits for
        // the dialog answer in onRequestPermissionsResult.
        if (CheckingPermissionIsEnabledOrNot()) loadAdsAndOpenMain(); else RequestMultiplePermission();
    }

    /**
     * Ad loads are only started here: MainActivity opens without waiting for any of them to finish
     * loading.
     */
    private void loadAdsAndOpenMain() {

        //Load Ads
        LoadADMOBIntertistialAds();
        LoadFBIntertistialAds();
        LoadUnityAds();
        startActivity(new Intent(this, MainActivity.class));
        // Removes the splash from the back stack, so Back from MainActivity does not return here.
        finish();
    }

    //  Load FB Interstitial Ads Start Method.
    public void LoadFBIntertistialAds() {
        FBinterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_app_Interstitial));
        FBinterstitialAd.loadAd();
        // Every callback only logs; none changes state or shows the ad.
        FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });
    }

    //   LoadInterstitialAd start Method
    public void LoadADMOBIntertistialAds() {

        // Uses the id stored under "AM_INTERSTITIAL_ID" in the "ads_data" preferences when
        // present, else the built-in default.
        String AM_INTERSTITIAL_ID = sharedPreferences.getString("AM_INTERSTITIAL_ID", "ca-app-pub-3940256099942544/1033173712");

        ADMOBInterstitialAd = new com.google.android.gms.ads.InterstitialAd(ActivitySplash.this);
        ADMOBInterstitialAd.setAdUnitId(AM_INTERSTITIAL_ID);
        ADMOBInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        ADMOBInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(TAG, "AdmobInterstitial ad failed to load: " + errorCode);
            }

            @Override
            public void onAdOpened() {
                Log.e(TAG, "AdmobInterstitial ad displayed.");
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {

                // Requests a fresh ad after each close, so the shared static instance can be shown
                // again later.
                ADMOBInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                Log.e(TAG, "AdmobInterstitial ad dismissed.");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                Log.d(TAG, "AdmobInterstitial ad impression logged!");
            }
        });
    }

    /**
     * Returns true only when an active network exists and is both available and connected; a
     * missing network or any exception gives false.
     */
    public boolean isConnected() {


        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }

        return false;
    }

    //Permission method.
    private void RequestMultiplePermission() {
        // Creating String Array with Permissions.
        ActivityCompat.requestPermissions(ActivitySplash.this, new String[]
                {
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only this activity's own request code is handled; any other code is ignored.
        switch (requestCode) {

            case RequestPermissionCode:

                // An empty result acts on nothing, leaving the splash on screen with no further
                // step.
                if (grantResults.length > 0) {

                    // Index 0 is read and index 1 is write, matching the order of the array in
                    // RequestMultiplePermission.
                    boolean ReadStoragePermsission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean WritePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (ReadStoragePermsission && WritePermission) {

                        loadAdsAndOpenMain();

                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1])) {
                        // A denial that may still be asked again asks for both permissions, so the
                        // ads start only after both are granted together.
                        RequestMultiplePermission();
                    } else {
                        // Denied for good: asking again would be refused at once, so stop here.
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Both permissions must be granted; one alone counts as not enabled.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {

        int ReadPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int WritePermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return ReadPermissionResult == PackageManager.PERMISSION_GRANTED &&
                WritePermissionResult == PackageManager.PERMISSION_GRANTED;

    }

    /**Load Unity Ads*/
    public void LoadUnityAds() {
        // Loads the interstitial for the placement id from the string resource so it can be shown
        // later.
        UnityAds.load(getString(R.string.intersitialAd));
    }
}
