/*
 * Loads and shows Google Mobile Ads banners and interstitials, reading ad unit IDs from the "DATA"
 * preferences file under the keys "banner" and "full". LoadBannerAd fills a given container with a
 * placeholder and swaps in the banner once it loads. FullScreenCall keeps one interstitial in a
 * static field and reloads it after each close. FullScreenLoad shows that ad only if it is ready,
 * so FullScreenCall must run first. loadInterstitialAd is a separate one-shot path: it shows a
 * progress dialog, loads a fresh interstitial and shows it as soon as it arrives.
 */
package com.renravo.allformatvideoplayer.App_Ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.renravo.allformatvideoplayer.R;

public class AddBanFull extends AdListener {
    /**
     * Created by FullScreenCall and read by FullScreenLoad. Until FullScreenCall runs it is null,
     * and FullScreenLoad's resulting NullPointerException is caught and printed, so nothing is
     * shown.
     */
    private static com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Replaced on each loadInterstitialAd call, so callbacks from an earlier request act on
     * whichever dialog was created last.
     */
    public static ProgressDialog progress;



    /**
     * Does nothing when the container is null. Otherwise the container is sized, given an empty
     * placeholder and made visible at once, so its space is reserved before the banner arrives.
     */
    public static void LoadBannerAd(LinearLayout adContainer, Context context)
    {
        if (adContainer != null) {
            SharedPreferences sh = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
            final AdRequest adRequest = new AdRequest.Builder().build();
            final AdView adView = new AdView(context);
            adView.removeAllViews();
            final TextView textView = new TextView(context);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setGravity(android.view.Gravity.CENTER);
            textView.setTextColor(Color.BLACK);
            ViewGroup.LayoutParams params = adContainer.getLayoutParams();
            // A smallest width of 600dp or more picks the smart banner and the banner_t height.
            // Anything narrower, for example 360dp, gets the standard banner and the banner_m
            // height.
            if (context.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
                adView.setAdSize(AdSize.SMART_BANNER);
                params.height = (int) context.getResources().getDimension(R.dimen.banner_t);
            } else {
                adView.setAdSize(AdSize.BANNER);
                params.height = (int) context.getResources().getDimension(R.dimen.banner_m);
            }
            adContainer.setLayoutParams(params);
            adContainer.addView(textView);
            adContainer.setVisibility(View.VISIBLE);
            // A missing "banner" key yields an empty unit ID, not null.
            adView.setAdUnitId(sh.getString("banner", ""));
            if (adView.getAdSize() != null || adView.getAdUnitId() != null) {

                adView.loadAd(adRequest);
            }
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    try {
                        // The placeholder is removed before the AdView is added, so the container
                        // holds only the banner.
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adContainer.setVisibility(View.VISIBLE);
                }

                // On failure nothing is changed, so the empty placeholder stays in the visible
                // container.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }
            });
        }
    }


    /**
     * Replaces any interstitial already held in mInterstitialAd. Exceptions during setup are only
     * printed.
     */
    public static void FullScreenCall(Context context) {
        try {
            SharedPreferences sh = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);

            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            mInterstitialAd.setAdUnitId(sh.getString("full",""));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                // Reloading on close keeps a fresh ad in mInterstitialAd for the next
                // FullScreenLoad call.
                @Override
                public void onAdClosed() {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void FullScreenLoad() {
        try {
            // If the ad has not finished loading, this shows nothing and does not wait or retry.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Independent of mInterstitialAd: each call builds its own interstitial, and the dialog stays
     * up until that ad loads or fails.
     */
    public static void loadInterstitialAd(Context context) {
        progress = new ProgressDialog(context);
        progress.setMessage("Ads Loading...");
        progress.show();
        SharedPreferences sh = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(sh.getString("full", ""));
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The dialog is dismissed before the ad is shown, so it does not remain on top of
                // the interstitial.
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }
}
