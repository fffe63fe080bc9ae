/*
 * Picks one ready interstitial from the static AdMob, Audience Network and Unity Ads slots held by
 * ActivitySplash, attaches listeners that forward SDK events to the caller's
 * OnIntertistialAdsListner, and shows it. ShowIntertistialAds tries AdMob and then Unity;
 * AdmobFBShowIntertistialAds and ShowIntertistialAdsWithProgress put Audience Network between the
 * two. When an AdMob or Audience Network ad closes, its slot is refilled so the next call finds a
 * loaded ad. If that AdMob refill fails, the listener still attached to it falls through to the
 * next network. The progress variant also keeps a spinner in the hud field, and its callbacks
 * dismiss it.
 */
package com.renravo.allformatvideoplayer.App_Ads;

import android.app.Activity;
import android.content.SharedPreferences;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.renravo.allformatvideoplayer.R;
import com.renravo.allformatvideoplayer.ActivitySplash;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Shows an interstitial held in the static slots on ActivitySplash, trying the networks in a fixed
 * order and reporting every outcome through OnIntertistialAdsListner. The ads are shared by all
 * callers, so each call rebinds their listeners to the current activity and callback.
 */
public class NoActivityPreLoadAds {

    /**
     * Used only by ShowIntertistialAdsWithProgress and null until that method first runs;
     * callbacks read the field when they fire, not the spinner that existed when they were
     * attached.
     */
    private KProgressHUD hud;
    SharedPreferences sharedPreferences;


    /**
     * Shows the loaded AdMob interstitial if there is one, otherwise a ready Unity Ads placement,
     * otherwise reports onAllEmpty; this method never shows the Audience Network ad and only
     * reloads it in the last case. The try block covers only the choice and the show calls,
     * because the listeners run later, so an exception thrown inside a listener never becomes
     * onAllEmpty.
     */
    public void ShowIntertistialAds(final Activity activity, final OnIntertistialAdsListner onIntertistialAdsListner) {
        try {
            // If the static AdMob slot is null this throws, and the catch at the end reports
            // onAllEmpty.
            if (ActivitySplash.ADMOBInterstitialAd.isLoaded()) {
                // setAdListener replaces the listener an earlier call attached to the shared ad,
                // so only the latest caller's callback receives its events.
                ActivitySplash.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The ad was already loaded when this listener was attached, so this runs
                        // when a later loadAd succeeds, for example the reload started in
                        // onAdClosed.
                        onIntertistialAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Also triggered by a failed later load: the caller gets the AdMob error
                        // code first, then a ready Unity placement is shown in its place.
                        onIntertistialAdsListner.onAdsFailedToLoad(i);
                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                            // addListener registers this next to any Unity listener added by
                            // earlier calls, and nothing in this class removes one, so those
                            // earlier listeners also receive the events below.
                            UnityAds.addListener(new IUnityAdsListener() {
                                @Override
                                public void onUnityAdsReady(String placementId) {

                                }

                                @Override
                                public void onUnityAdsStart(String placementId) {

                                }

                                @Override
                                public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                    // Requests the next Unity ad for the same placement, then
                                    // finishes the activity that was passed in.
                                    UnityAds.load(activity.getString(R.string.intersitialAd));
                                    activity.finish();
                                }

                                @Override
                                public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

                                }
                            });
                            // Readiness is read again right before show; if it has turned false,
                            // nothing is shown and no callback reaches the caller.
                            if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                UnityAds.show(activity, activity.getString(R.string.intersitialAd));

                            }
                        }
                    }


                    @Override
                    public void onAdOpened() {
                        // onAdsLoaded is sent here when the ad opens and also from onAdLoaded, so
                        // a caller can receive it more than once for one ad.
                        onIntertistialAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdClicked() {
                        onIntertistialAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClosed() {
                        // The caller is told first, then a fresh request refills the shared slot;
                        // this listener stays attached, so the reload's result arrives in
                        // onAdLoaded or onAdFailedToLoad above.
                        onIntertistialAdsListner.onAdsDismissed();

                        //load new intertitial ads
                        ActivitySplash.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onIntertistialAdsListner.onLoggingImpression();
                    }


                });
                // show() takes no activity; the activity argument is used only for string lookups
                // and for the Unity and Audience Network paths.
                ActivitySplash.ADMOBInterstitialAd.show();

            } else {
                // Unity is tried only when AdMob has no loaded ad; unlike the listener in
                // onAdFailedToLoad, this one leaves the activity open when the ad ends.
                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                    UnityAds.addListener(new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String placementId) {

                        }

                        @Override
                        public void onUnityAdsStart(String placementId) {

                        }

                        @Override
                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                            // Preloads the same placement so a later call can find it ready.
                            UnityAds.load(activity.getString(R.string.intersitialAd));
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

                        }
                    });
                    if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                        UnityAds.show(activity, activity.getString(R.string.intersitialAd));

                    }

                } else {
                    // Nothing is ready, so the caller hears onAllEmpty at once; the old Audience
                    // Network instance is destroyed and replaced with a new one that starts
                    // loading, so a later Audience Network variant call may find it loaded.
                    onIntertistialAdsListner.onAllEmpty();
                    if (ActivitySplash.FBinterstitialAd != null) {
                        ActivitySplash.FBinterstitialAd.destroy();
                    }
                    // The placement ID comes from the fb_app_Interstitial string resource; loadAd
                    // returns at once and the ad loads in the background.
                    ActivitySplash.FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                    ActivitySplash.FBinterstitialAd.loadAd();
                }
            }
        } catch (Exception e) {
            // Any exception in the synchronous part, such as a null static slot, ends as
            // onAllEmpty, and no ad is reloaded on this path.
            onIntertistialAdsListner.onAllEmpty();

        }
    }

    /**
     * Same order as ShowIntertistialAds with Audience Network inserted: AdMob if loaded, else the
     * Audience Network ad if loaded, else a ready Unity placement, else onAllEmpty. When AdMob is
     * not loaded and FBinterstitialAd is null, the isAdLoaded check throws and the catch reports
     * onAllEmpty even if Unity has an ad ready.
     */
    public void AdmobFBShowIntertistialAds(final Activity activity, final OnIntertistialAdsListner onIntertistialAdsListner) {
        try {
            if (ActivitySplash.ADMOBInterstitialAd.isLoaded()) {
                ActivitySplash.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        onIntertistialAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Runs when a later AdMob load fails; the next choice is the Audience
                        // Network ad, and Unity is tried only if that ad reports an error.
                        onIntertistialAdsListner.onAdsFailedToLoad(i);
                        if (ActivitySplash.FBinterstitialAd.isAdLoaded()) {
                            ActivitySplash.FBinterstitialAd.buildLoadAdConfig().
                                    withAdListener(new InterstitialAdListener() {
                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {
                                            onIntertistialAdsListner.onAdsLoaded();

                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {
                                            // After dismissal the shown instance is destroyed and
                                            // replaced with a new one that starts loading, so the
                                            // shared slot again holds a fresh ad for the next
                                            // call.
                                            onIntertistialAdsListner.onAdsDismissed();
                                            if (ActivitySplash.FBinterstitialAd != null) {
                                                ActivitySplash.FBinterstitialAd.destroy();
                                            }
                                            ActivitySplash.FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                                            ActivitySplash.FBinterstitialAd.loadAd();
                                        }

                                        @Override
                                        public void onError(Ad ad, AdError adError) {
                                            // An Audience Network error reaches the caller as
                                            // onAdsDismissed, not as a load failure, so the caller
                                            // carries on as if an ad had closed; a ready Unity ad
                                            // is then shown.
                                            onIntertistialAdsListner.onAdsDismissed();
                                            if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                                UnityAds.addListener(new IUnityAdsListener() {
                                                    @Override
                                                    public void onUnityAdsReady(String placementId) {

                                                    }

                                                    @Override
                                                    public void onUnityAdsStart(String placementId) {

                                                    }

                                                    @Override
                                                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                                        UnityAds.load(activity.getString(R.string.intersitialAd));
                                                        // Like the Unity listener in ShowIntertistialAds'
                                                        // AdMob failure path, this one finishes the activity
                                                        // when the Unity ad ends.
                                                        activity.finish();
                                                    }

                                                    @Override
                                                    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

                                                    }
                                                });
                                                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                                    UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                                                }
                                            }
                                        }

                                        @Override
                                        public void onAdLoaded(Ad ad) {
                                            onIntertistialAdsListner.onAdsLoaded();
                                        }

                                        @Override
                                        public void onAdClicked(Ad ad) {
                                            onIntertistialAdsListner.onAdClicked();
                                        }

                                        @Override
                                        public void onLoggingImpression(Ad ad) {
                                            onIntertistialAdsListner.onLoggingImpression();

                                        }
                                    });
                            ActivitySplash.FBinterstitialAd.show();
                        }
                    }


                    @Override
                    public void onAdOpened() {
                        onIntertistialAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdClicked() {
                        onIntertistialAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClosed() {
                        // The refill's outcome comes back to this same listener, which is how the
                        // Audience Network fallback in onAdFailedToLoad is reached.
                        onIntertistialAdsListner.onAdsDismissed();

                        //load new intertitial ads
                        ActivitySplash.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onIntertistialAdsListner.onLoggingImpression();
                    }


                });
                ActivitySplash.ADMOBInterstitialAd.show();

            } else if (ActivitySplash.FBinterstitialAd.isAdLoaded()) {
                // Reached only when AdMob has no loaded ad; if this Audience Network ad errors, a
                // ready Unity placement is shown in its place.
                ActivitySplash.FBinterstitialAd.buildLoadAdConfig().
                        withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                onIntertistialAdsListner.onAdsLoaded();
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                onIntertistialAdsListner.onAdsDismissed();
                                if (ActivitySplash.FBinterstitialAd != null) {
                                    ActivitySplash.FBinterstitialAd.destroy();
                                }
                                ActivitySplash.FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                                ActivitySplash.FBinterstitialAd.loadAd();

                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // As in the AdMob failure path, the error is reported as
                                // onAdsDismissed before Unity is tried.
                                onIntertistialAdsListner.onAdsDismissed();
                                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                    UnityAds.addListener(new IUnityAdsListener() {
                                        @Override
                                        public void onUnityAdsReady(String placementId) {

                                        }

                                        @Override
                                        public void onUnityAdsStart(String placementId) {

                                        }

                                        @Override
                                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                            // This Unity listener preloads the placement but
                                            // leaves the activity open.
                                            UnityAds.load(activity.getString(R.string.intersitialAd));
                                        }

                                        @Override
                                        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

                                        }
                                    });
                                    if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                        UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                                    }
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                onIntertistialAdsListner.onAdsLoaded();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                onIntertistialAdsListner.onAdClicked();
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                onIntertistialAdsListner.onLoggingImpression();
                            }
                        });
                ActivitySplash.FBinterstitialAd.show();
            } else {
                // Last network before giving up, reached when neither AdMob nor Audience Network
                // has a loaded ad.
                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                    UnityAds.addListener(new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String placementId) {

                        }

                        @Override
                        public void onUnityAdsStart(String placementId) {

                        }

                        @Override
                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                            UnityAds.load(activity.getString(R.string.intersitialAd));
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

                        }
                    });
                    if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                        UnityAds.show(activity, activity.getString(R.string.intersitialAd));

                    }

                } else {
                    // Same as in ShowIntertistialAds: report onAllEmpty, then destroy, replace and
                    // reload the Audience Network slot.
                    onIntertistialAdsListner.onAllEmpty();
                    if (ActivitySplash.FBinterstitialAd != null) {
                        ActivitySplash.FBinterstitialAd.destroy();
                    }
                    ActivitySplash.FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                    ActivitySplash.FBinterstitialAd.loadAd();
                }
            }
        } catch (Exception e) {
            // This also catches the null-FBinterstitialAd case described above.
            onIntertistialAdsListner.onAllEmpty();

        }
    }


    /**
     * Same network order as AdmobFBShowIntertistialAds, but a cancellable spinner covers the
     * activity until an ad starts, closes or fails. With AdMob loaded, for example, the spinner is
     * shown, then the ad, and only onAdClosed dismisses the spinner because onAdOpened does
     * nothing here. With only Unity ready, onUnityAdsStart dismisses it. Audience Network errors
     * reach the caller as onAdsFailedToLoad with the SDK's error code.
     */
    public void ShowIntertistialAdsWithProgress(final Activity activity, final OnIntertistialAdsListner onIntertistialAdsListner) {

        sharedPreferences = activity.getSharedPreferences("ads_data", Activity.MODE_PRIVATE);
        // The spinner goes into the field, not a local. A later call dismisses and replaces it,
        // and callbacks still pending from an earlier call then dismiss the newer spinner.
        if (hud != null) {
            hud.dismiss();
        }
        // setCancellable(true) lets the user close the spinner without any ad event;
        // setDimAmount(0.5f) dims the screen behind it by half.
        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        try {
            if (ActivitySplash.ADMOBInterstitialAd.isLoaded()) {
                ActivitySplash.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        onIntertistialAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // On a failed later AdMob load the spinner is dismissed before the
                        // Audience Network ad is tried, so any ad shown from here appears without
                        // it.
                        onIntertistialAdsListner.onAdsFailedToLoad(i);
                        if (hud != null) {
                            hud.dismiss();
                        }

                        if (ActivitySplash.FBinterstitialAd.isAdLoaded()) {
                            ActivitySplash.FBinterstitialAd.buildLoadAdConfig().
                                    withAdListener(new InterstitialAdListener() {
                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {
                                            onIntertistialAdsListner.onAdsLoaded();

                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {
                                            onIntertistialAdsListner.onAdsDismissed();
                                            if (hud != null) {
                                                hud.dismiss();
                                            }
                                            if (ActivitySplash.FBinterstitialAd != null) {
                                                ActivitySplash.FBinterstitialAd.destroy();
                                            }
                                            ActivitySplash.FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                                            ActivitySplash.FBinterstitialAd.loadAd();

                                        }

                                        @Override
                                        public void onError(Ad ad, AdError adError) {

                                            // Unlike the other two methods, an Audience Network
                                            // error here reaches the caller as onAdsFailedToLoad,
                                            // carrying the SDK's error code.
                                            onIntertistialAdsListner.onAdsFailedToLoad(adError.getErrorCode());
                                            if (hud != null) {
                                                hud.dismiss();
                                            }

                                            if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                                UnityAds.addListener(new IUnityAdsListener() {
                                                    @Override
                                                    public void onUnityAdsReady(String placementId) {

                                                    }

                                                    @Override
                                                    public void onUnityAdsStart(String placementId) {
                                                        // Unity paths send nothing to the caller, so the
                                                        // spinner is hidden when the Unity ad starts and
                                                        // again on a Unity error.
                                                        if (hud != null) {
                                                            hud.dismiss();
                                                        }

                                                    }

                                                    @Override
                                                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                                        UnityAds.load(activity.getString(R.string.intersitialAd));
                                                    }

                                                    @Override
                                                    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                                        if (hud != null) {
                                                            hud.dismiss();
                                                        }

                                                    }
                                                });

                                                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                                    UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                                                }
                                            }

                                        }

                                        @Override
                                        public void onAdLoaded(Ad ad) {
                                            onIntertistialAdsListner.onAdsLoaded();
                                        }

                                        @Override
                                        public void onAdClicked(Ad ad) {
                                            onIntertistialAdsListner.onAdClicked();
                                        }

                                        @Override
                                        public void onLoggingImpression(Ad ad) {
                                            onIntertistialAdsListner.onLoggingImpression();

                                        }
                                    });
                            ActivitySplash.FBinterstitialAd.show();
                        }

                    }


                    // Empty here, so unlike the other two methods the caller gets no onAdsLoaded
                    // when the AdMob ad opens, and the spinner stays up until onAdClosed.
                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClicked() {
                        onIntertistialAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClosed() {
                        // The spinner goes first, then the caller is told, then the slot is
                        // refilled; a failure of that refill comes back to onAdFailedToLoad above.
                        if (hud != null) {
                            hud.dismiss();
                        }
                        onIntertistialAdsListner.onAdsDismissed();
                        //load new intertitial ads
                        ActivitySplash.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onIntertistialAdsListner.onLoggingImpression();
                    }


                });
                ActivitySplash.ADMOBInterstitialAd.show();

            } else if (ActivitySplash.FBinterstitialAd.isAdLoaded()) {
                ActivitySplash.FBinterstitialAd.buildLoadAdConfig().
                        withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                onIntertistialAdsListner.onAdsLoaded();
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                onIntertistialAdsListner.onAdsDismissed();
                                if (hud != null) {
                                    hud.dismiss();
                                }
                                if (ActivitySplash.FBinterstitialAd != null) {
                                    ActivitySplash.FBinterstitialAd.destroy();
                                }
                                ActivitySplash.FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                                ActivitySplash.FBinterstitialAd.loadAd();

                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // In this branch an Audience Network error only reports and hides
                                // the spinner; no Unity fallback follows.
                                onIntertistialAdsListner.onAdsFailedToLoad(adError.getErrorCode());
                                if (hud != null) {
                                    hud.dismiss();
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                onIntertistialAdsListner.onAdsLoaded();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                onIntertistialAdsListner.onAdClicked();
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                onIntertistialAdsListner.onLoggingImpression();
                            }
                        });
                ActivitySplash.FBinterstitialAd.show();
            } else {
                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                    UnityAds.addListener(new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String placementId) {

                        }

                        @Override
                        public void onUnityAdsStart(String placementId) {

                            // The spinner is hidden as soon as the Unity ad starts;
                            // onUnityAdsError below hides it if the show fails instead.
                            if (hud != null) {
                                hud.dismiss();
                            }

                        }

                        @Override
                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                            UnityAds.load(activity.getString(R.string.intersitialAd));
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                            if (hud != null) {
                                hud.dismiss();
                            }

                        }
                    });

                    if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                        UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                    }
                } else {
                    // Nothing is ready: the spinner is hidden right after onAllEmpty, and the
                    // Audience Network slot is replaced and reloaded.
                    onIntertistialAdsListner.onAllEmpty();
                    if (hud != null) {
                        hud.dismiss();
                    }
                    if (ActivitySplash.FBinterstitialAd != null) {
                        ActivitySplash.FBinterstitialAd.destroy();
                    }
                    ActivitySplash.FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                    ActivitySplash.FBinterstitialAd.loadAd();
                }
            }
        } catch (Exception e) {
            // The spinner was shown before the try, so the catch must dismiss it as well as report
            // onAllEmpty.
            onIntertistialAdsListner.onAllEmpty();
            if (hud != null) {
                hud.dismiss();
            }

        }
    }


    /**
     * Callbacks sent to one caller per show call. onAdsLoaded can arrive on load, on open or on
     * display, and no Unity Ads event is ever forwarded.
     */
    public interface OnIntertistialAdsListner {
        void onAdsLoaded();

        /**
         * errorStatus is the int from AdMob's onAdFailedToLoad or, in
         * ShowIntertistialAdsWithProgress, AdError.getErrorCode() from Audience Network.
         */
        void onAdsFailedToLoad(int errorStatus);

        /**
         * Sent when an AdMob or Audience Network ad closes; AdmobFBShowIntertistialAds also sends
         * it for an Audience Network error.
         */
        void onAdsDismissed();

        void onAdClicked();

        void onLoggingImpression();

        /**
         * Always sent synchronously, before the show method returns, when no ad is ready or an
         * exception is caught.
         */
        void onAllEmpty();

    }

}
