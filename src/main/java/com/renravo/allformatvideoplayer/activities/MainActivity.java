/*
 * Hosts the main screen: one fragment container (flyt_show_frag) whose content is swapped between
 * a Dailymotion, folders, download and status fragment. Both the bottom navigation items and four
 * layout tabs call the same Open methods. Each switch changes which of four indicator images is
 * visible, sets the imgGame icon and asks NoActivityPreLoadAds for an interstitial. onCreate wires
 * the views, requests storage and audio permissions on Android M and later, and starts a banner
 * chain that falls from a Facebook native banner to AdMob and then to Unity. The folders tab also
 * runs an AsyncTask that refills the public static video, folder and song lists off the main
 * thread and then shows the folders fragment again.
 */
package com.renravo.allformatvideoplayer.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.renravo.allformatvideoplayer.App_Ads.NoActivityPreLoadAds;
import com.renravo.allformatvideoplayer.R;
import com.renravo.allformatvideoplayer.App_Ads.AddBanFull;
import com.renravo.allformatvideoplayer.Utils.Constants;
import com.renravo.allformatvideoplayer.Utils.NotifiactionRemove;
import com.renravo.allformatvideoplayer.Utils.VideosAndFoldersUtility;
import com.renravo.allformatvideoplayer.fragments.DailtMotionFragment;
import com.renravo.allformatvideoplayer.fragments.FoldersFragment;
import com.renravo.allformatvideoplayer.fragments.SongsListFragment;
import com.renravo.allformatvideoplayer.fragments.VideoDownloadFragment;
import com.renravo.allformatvideoplayer.hidden.HiddenFragment;
import com.renravo.allformatvideoplayer.lock.Constant;
import com.renravo.allformatvideoplayer.lock.LockSettingFragment;
import com.renravo.allformatvideoplayer.models.Folder;
import com.renravo.allformatvideoplayer.models.Song;
import com.renravo.allformatvideoplayer.models.Video;
import com.renravo.allformatvideoplayer.status.BaseActivity;
import com.renravo.allformatvideoplayer.status.StatusFragment;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The only interaction callback here, onFragmentInteraction(Uri), has an empty body, so nothing a
 * hosted fragment reports through it has any effect in this activity.
 */
public class MainActivity extends BaseActivity implements Constants
   , LockSettingFragment.OnFragmentInteractionListener, HiddenFragment.OnFragmentInteractionListener
    , SongsListFragment.OnFragmentInteractionListener {

    /**
     * Public so AsyncLoadVideosAndFolder can show it while media is being fetched; onCreate hides
     * it first with INVISIBLE, so it keeps its layout space.
     */
    public ProgressBar prgsLoading;
    /**
     * Shared across the app as a static flag; in this class it is only ever set to true, by
     * OpenFolder and OpenWpStatus.
     */
    public static boolean isFolderList = true;

    private LinearLayout loutFolder;
    private LinearLayout loutDownload;
    private LinearLayout loutDaily;
    private LinearLayout loutWpStatus;
    private ImageView imgDaily, imgPlayer, imgDownload, imgWhatsapp, imgBack,imgFolder , imgGame;
    public static boolean isClick = false;
    private NavigationView navigationView;
    /**
     * These three static lists are replaced wholesale by AsyncLoadVideosAndFolder.doInBackground,
     * not filled in place, so any code holding an earlier list reference keeps the old contents.
     */
    public static List<Song> song = new ArrayList<>();
    public static List<Video> videos = new ArrayList<>();
    public static List<Folder> folders = new ArrayList<>();
    /**
     * Holds the most recently inflated native banner layout; each successful Facebook load
     * inflates a new one.
     */
    private LinearLayout adView;

    /**
     * Set only after the Facebook native banner reports onAdLoaded for the ad that
     * Load250NativeBanner created.
     */
    private NativeBannerAd nativeBannerAd;

    private BottomNavigationView bottom_navigation;
    /**
     * Created only in the Facebook error path, as the second step of the banner fallback chain.
     */
    public AdView admob_banner250;
    /**
     * banner is the outer wrapper made visible once any banner loads, while banner_250 receives
     * the AdMob or Unity view itself.
     */
    RelativeLayout banner;
    RelativeLayout banner_250;

    /**
     * Returns true only when all five permissions are granted; a single denial makes onCreate call
     * requestPermission instead of showing the start fragment.
     */
    private boolean checkPermission() {
        int networkState = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_NETWORK_STATE);
        int modifyAudioSettings = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.MODIFY_AUDIO_SETTINGS);
        int internet = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET);
        int writeExternalStorage = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExternalStorage = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return networkState == PackageManager.PERMISSION_GRANTED &&
                modifyAudioSettings == PackageManager.PERMISSION_GRANTED &&
                internet == PackageManager.PERMISSION_GRANTED &&
                writeExternalStorage == PackageManager.PERMISSION_GRANTED &&
                readExternalStorage == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The flag is handed to execute, and the task then runs on its own thread; this method returns
     * at once, before any list is filled.
     */
    public void loadVideosAndFoldersList(boolean isGridViewNeeds) {
        AsyncLoadVideosAndFolder loadVideos = new AsyncLoadVideosAndFolder(this);
        loadVideos.execute(isGridViewNeeds);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotifiactionRemove.NotiRemove(this);
    }

    /**
     * The request code 200 and this array order must stay in step with onRequestPermissionsResult,
     * which reads grantResults by index 0 to 4 and compares the code with 200.
     */
    public void requestPermission() {
        String[] permissions = {
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS
        };
        ActivityCompat.requestPermissions(MainActivity.this, permissions, 200);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Either way the activity finishes. When the framework (non-support) fragment manager has back
     * stack entries, super.onBackPressed() runs first. imgBack's click also lands here.
     */
    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Maps each bottom navigation item to the same Open method that the matching layout tab calls,
     * so both controls leave the screen in the same state.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener
            mOnNavigationItemSelectedListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {

                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // Returning true marks the tapped item as selected; any other id falls through
                    // to false, and the selection then does not change.
                    switch (item.getItemId()) {
                        case R.id.menu_folder:
                            OpenFolder();
                            return true;
                        case R.id.menu_download:
                            OpenDownload();
                            return true;
                        case R.id.menu_wp_status:
                            OpenWpStatus();
                            return true;
                        case R.id.menu_daily:
                            OpenDailymotion();
                            return true;
                    }
                    return false;
                }
            };

    /**
     * The four indicator images are set so only imgDaily stays visible. The fragment transaction
     * is committed before the interstitial is requested, and every ad callback is empty, so the
     * tab switch does not depend on the ad result.
     */
    private void OpenDailymotion() {
        imgGame.setImageDrawable(getResources().getDrawable(R.drawable.ic_gamebtn));
        imgDaily.setVisibility(View.VISIBLE);
        imgPlayer.setVisibility(View.GONE);
        imgDownload.setVisibility(View.GONE);
        imgWhatsapp.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, new DailtMotionFragment()).commit();
        NoActivityPreLoadAds preLoadAds = new NoActivityPreLoadAds();
        preLoadAds.ShowIntertistialAdsWithProgress(MainActivity.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsLoaded() {

            }

            @Override
            public void onAdsDismissed() {

            }

            @Override
            public void onAdsFailedToLoad(int errorcode) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLoggingImpression() {

            }

            @Override
            public void onAllEmpty() {

            }
        });
    }

    /**
     * Starts the background media scan first, then shows FoldersFragment at once. When the scan
     * finishes, onPostExecute replaces it with a fresh FoldersFragment built from the refilled
     * static lists.
     */
    public void OpenFolder() {
        loadVideosAndFoldersList(false);
        imgGame.setImageDrawable(getResources().getDrawable(R.drawable.ic_videos));
        imgDaily.setVisibility(View.GONE);
        imgPlayer.setVisibility(View.VISIBLE);
        imgDownload.setVisibility(View.GONE);
        imgWhatsapp.setVisibility(View.GONE);
        isFolderList = true;


        try {
            // The fragment is created by reflection. If InstantiationException or
            // IllegalAccessException is thrown, the stack trace is printed and neither the
            // fragment change nor the interstitial request happens.
            Fragment videoListFragment = FoldersFragment.class.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flyt_show_frag, videoListFragment, "folders")
                    .commit();
            NoActivityPreLoadAds preLoadAds = new NoActivityPreLoadAds();
            preLoadAds.ShowIntertistialAdsWithProgress(MainActivity.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
                @Override
                public void onAdsLoaded() {

                }

                @Override
                public void onAdsDismissed() {

                }

                @Override
                public void onAdsFailedToLoad(int errorcode) {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onLoggingImpression() {

                }

                @Override
                public void onAllEmpty() {

                }
            });
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same pattern as OpenDailymotion, but only imgDownload stays visible and
     * VideoDownloadFragment fills the container.
     */
    public void OpenDownload() {
        imgGame.setImageDrawable(getResources().getDrawable(R.drawable.ic_gamebtn));
        imgDaily.setVisibility(View.GONE);
        imgPlayer.setVisibility(View.GONE);
        imgDownload.setVisibility(View.VISIBLE);
        imgWhatsapp.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, new VideoDownloadFragment()).commit();
        NoActivityPreLoadAds preLoadAds = new NoActivityPreLoadAds();
        preLoadAds.ShowIntertistialAdsWithProgress(MainActivity.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsLoaded() {

            }

            @Override
            public void onAdsDismissed() {

            }

            @Override
            public void onAdsFailedToLoad(int errorcode) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLoggingImpression() {

            }

            @Override
            public void onAllEmpty() {

            }
        });
    }

    /**
     * Shows StatusFragment with only imgWhatsapp visible, and also sets isFolderList to true, as
     * OpenFolder does.
     */
    public void OpenWpStatus() {
        imgGame.setImageDrawable(getResources().getDrawable(R.drawable.ic_gamebtn));
        imgDaily.setVisibility(View.GONE);
        imgPlayer.setVisibility(View.GONE);
        imgDownload.setVisibility(View.GONE);
        imgWhatsapp.setVisibility(View.VISIBLE);
        isFolderList = true;
        getSupportFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, new StatusFragment()).commit();
        NoActivityPreLoadAds preLoadAds = new NoActivityPreLoadAds();
        preLoadAds.ShowIntertistialAdsWithProgress(MainActivity.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsLoaded() {

            }

            @Override
            public void onAdsDismissed() {

            }

            @Override
            public void onAdsFailedToLoad(int errorcode) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLoggingImpression() {

            }

            @Override
            public void onAllEmpty() {

            }
        });
    }

    /**
     * Backed by the "ads_data" preferences file and read by the Facebook error callback to get the
     * AdMob banner unit id.
     */
    SharedPreferences sharedPreferences;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AddBanFull.loadInterstitialAd(this);
        prgsLoading = findViewById(R.id.loading);
        bottom_navigation = findViewById(R.id.bottom_navigation);
        loutFolder = findViewById(R.id.b_f);
        // This must be assigned before Load250NativeBanner runs, because that method's error
        // callback reads sharedPreferences when the Facebook ad fails.
        sharedPreferences = getSharedPreferences("ads_data", MODE_PRIVATE);
        banner = findViewById(R.id.banner);
        banner_250 = findViewById(R.id.banner_250);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // The native banner load is asynchronous, so the rest of onCreate continues at once and
        // the banner shows up later through its listener.
        Load250NativeBanner(banner_250, nativeAdLayout);
        loutWpStatus = findViewById(R.id.b_w);
        imgBack = findViewById(R.id.imgBack);
        imgGame = findViewById(R.id.imgGame);
        imgGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands a fixed web address to whatever app handles ACTION_VIEW, which takes the
                // user out of this activity.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://games.example/"));
                startActivity(browserIntent);
            }
        });
        imgDaily = findViewById(R.id.imgDaily);
        imgPlayer = findViewById(R.id.imgPlayer);
        imgDownload = findViewById(R.id.imgDownload);
        imgWhatsapp = findViewById(R.id.imgWhatsapp);
        loutDaily = findViewById(R.id.loutDaily);
        loutDownload = findViewById(R.id.loutDownload);
        // Matches the indicator to the Dailymotion fragment that onCreate puts in the container.
        imgDaily.setVisibility(View.VISIBLE);

        AddBanFull.FullScreenCall(this);

        bottom_navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        prgsLoading.setVisibility(View.INVISIBLE);
        FragmentManager manager = getSupportFragmentManager();

        // Before Android M, permissions are granted at install time, so the start fragment is
        // shown without a runtime check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            manager.beginTransaction().replace(R.id.flyt_show_frag, new DailtMotionFragment()).commit();
        } else {
            if (checkPermission()) {
                manager.beginTransaction().replace(R.id.flyt_show_frag, new DailtMotionFragment()).commit();
            } else {
                // The outcome arrives later in onRequestPermissionsResult, which shows the
                // Dailymotion fragment only if all five permissions were granted.
                requestPermission();
            }
        }

        loutDaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenDailymotion();
            }
        });
        loutFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenFolder();
            }
        });
        loutDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenDownload();
            }
        });
        loutWpStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenWpStatus();
            }
        });

        // The AdMob app id comes from a separate "DATA" preferences file, not from "ads_data".
        MobileAds.initialize(getApplicationContext(), getSharedPreferences("DATA", MODE_PRIVATE).getString("app_id", ""));
        Constant.getData(getApplicationContext());
        // This replace is committed on every onCreate path. The Dailymotion fragment therefore
        // appears even while the permission request is still pending. When the permission branch
        // above has also committed, the later transaction is the one that ends up in the
        // container.
        manager.beginTransaction().replace(R.id.flyt_show_frag, new DailtMotionFragment()).commit();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Fallback chain: a Facebook native banner first; on error an AdMob banner whose unit id comes
     * from preferences; if that also fails, a Unity banner. Each step starts only from the failure
     * callback of the step before it.
     */
    private void Load250NativeBanner(RelativeLayout banner_250, NativeAdLayout nativeAdLayout) {
        NativeBannerAd loadingBannerAd = new NativeBannerAd(this, getString(R.string.fb_app_Native_Banner));

        loadingBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.w("msg", "Fb 250 Failed To Load " + adError.getErrorMessage());
                // Reads the AdMob unit id saved under AM_BANNER_ID in the "ads_data" preferences,
                // then builds a standard-size AdMob banner at runtime.
                String ADMOB_BANNER_ID = sharedPreferences.getString("AM_BANNER_ID", "");
                admob_banner250 = new AdView(MainActivity.this);
                admob_banner250.setAdSize(AdSize.BANNER);
                admob_banner250.setAdUnitId(ADMOB_BANNER_ID);
                AdRequest adRequest = new AdRequest.Builder().build();
                admob_banner250.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Any exception raised while moving the AdMob view into banner_250 is
                        // caught and ignored, so the callback never throws.
                        try {
                            banner.setVisibility(View.VISIBLE);
                            banner_250.removeAllViews();
                            banner_250.addView(admob_banner250);
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // Calls UnityBanners.destroy() before loadBanner so that an earlier Unity
                        // banner does not remain when the new placement loads.
                        UnityBanners.destroy();
                        UnityBanners.loadBanner(MainActivity.this, getString(R.string.banner));
                        UnityBanners.setBannerListener(new IUnityBannerListener() {
                            @Override
                            public void onUnityBannerLoaded(String placementId, View view) {
                                // Only the loaded callback does anything: it clears banner_250 and
                                // adds the Unity view. The other Unity callbacks have empty
                                // bodies.
                                MainActivity.this.banner_250.removeAllViews();
                                MainActivity.this.banner_250.addView(view);
                            }

                            @Override
                            public void onUnityBannerUnloaded(String placementId) {

                            }

                            @Override
                            public void onUnityBannerShow(String placementId) {

                            }

                            @Override
                            public void onUnityBannerClick(String placementId) {

                            }

                            @Override
                            public void onUnityBannerHide(String placementId) {

                            }

                            @Override
                            public void onUnityBannerError(String placementId) {

                            }
                        });
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                });

                admob_banner250.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the one created in this call, so a stale
                // or foreign ad is never inflated.
                if (loadingBannerAd == null || loadingBannerAd != ad) {
                    return;
                }
                banner.setVisibility(View.VISIBLE);

                // Inflate the loaded native banner ad into its container
                nativeBannerAd = loadingBannerAd;
                inflateNativeBannerAd(loadingBannerAd, nativeAdLayout);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        loadingBannerAd.loadAd();

    }

    /**
     * Fills the native banner layout from the ad's metadata and registers its views. The title and
     * call-to-action become clickable, and the MediaView shows the icon.
     */
    private void inflateNativeBannerAd(final NativeBannerAd nativeBannerAd, final NativeAdLayout nativeAdLayout) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // The layout is inflated with attachToRoot set to false and then added explicitly, so the
        // LinearLayout cast applies to the inflated root, not to the container.
        adView = (LinearLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.native_banner_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is put at index 0 of a cleared container, so only one AdChoices icon
        // is shown.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Title and call-to-action are the clickable areas of the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The earlier unregisterView call clears any previous binding, so this ad is the only one
        // tied to adView.
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * Handles only request code 200 with a non-empty result. An empty grantResults array, which
     * the platform can deliver when the request is interrupted, leaves the screen unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 200 && grantResults.length > 0) {

            // Indexes 0 to 4 follow the five-permission order in requestPermission; the start
            // fragment is shown only when every entry is PERMISSION_GRANTED.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED
                    && grantResults[3] == PackageManager.PERMISSION_GRANTED
                    && grantResults[4] == PackageManager.PERMISSION_GRANTED
            ) {
                getSupportFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, new DailtMotionFragment()).commit();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The rationale check is true only after an earlier denial without "don't ask
                // again". Otherwise no dialog appears, and the fragment committed at the end of
                // onCreate stays on screen.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showMessageOKCancel("You need to allow access to all the permissions",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermission();
                                    }
                                }
                            });
                }

            }
        }
    }

    /**
     * OK runs the supplied listener, which in this class asks for the permissions again; Cancel
     * has a null listener, so it only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(MainActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * A non-static inner class, so it can reach the enclosing activity's fields directly as well
     * as through the activity reference it is given.
     */
    public class AsyncLoadVideosAndFolder extends AsyncTask<Boolean, Void, Void> {

        final MainActivity activity;

        public AsyncLoadVideosAndFolder(MainActivity mainActivity) {
            activity = mainActivity;
        }

        /**
         * Runs on the main thread before the background work. It ends with the activity's progress
         * bar visible.
         */
        @Override
        public void onPreExecute() {
            if (prgsLoading != null) {
                prgsLoading.setVisibility(View.GONE);
            }

            activity.prgsLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Boolean... isGridViewNeedsLists) {

            VideosAndFoldersUtility videoUtils = new VideosAndFoldersUtility(activity);
            videos = videoUtils.fetchAllVideos();
            folders = videoUtils.fetchAllFolders();
            song = videoUtils.fetchAllSong();
            Collections.sort(folders, new Comparator<Folder>() {
                @Override
                public int compare(Folder folder1, Folder folder2) {
                    // The comparison uses case-sensitive String.compareTo, so uppercase names sort
                    // before lowercase. For example, "Zeta" comes before "alpha", because 'Z' (90)
                    // is less than 'a' (97).
                    return folder1.getName().compareTo(folder2.getName());
                }
            });
            return null;
        }


        /**
         * Runs on the main thread after the scan. It hides the progress bar and shows the folders
         * fragment again so it reflects the refilled lists.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            activity.prgsLoading.setVisibility(View.INVISIBLE);
            try {
                // The transaction uses commitAllowingStateLoss because the task may finish after
                // the activity has saved its state. Any IllegalStateException that still occurs is
                // caught, its stack trace is printed, and the screen is left as it is.
                Fragment videoListFragment = FoldersFragment.newInstance();
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flyt_show_frag, videoListFragment, "folders")
                        .commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
