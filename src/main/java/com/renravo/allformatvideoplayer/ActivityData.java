/*
 * Hosts an in-app browser whose pages are watched for video links, with a home screen of shortcuts
 * and several fragment screens chosen by the launching intent's "value" extra. Typed text,
 * shortcut taps and shared links all set the url field and go through startSearching, which loads
 * it either as an address or as a web search in loadWebView. The WebView client and the page
 * callbacks onVSI and onVSSI put a found link into a list and show the download button, and a tap
 * on that button runs sourceVideo. A direct media link opens Mp4_downloader at once. Any other
 * page is fetched by the async task and scanned for mp4 links, and if none are found an m3u8
 * playlist is fetched by asyncm3u8; results appear in Mp4_Finder or Down_Dialog. The static active
 * flag, set in onStart and cleared in onStop, decides whether those dialogs open now or wait,
 * through mDialog and mDialogAdvance, until onResume.
 */
package com.renravo.allformatvideoplayer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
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
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.renravo.allformatvideoplayer.Wast.UrlHelper;
import com.renravo.allformatvideoplayer.Wast.RegexExtractor;
import com.renravo.allformatvideoplayer.Wast1.MediaScriptProvider;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * Also serves as the listener for navigation drawer items and for popup_new_name's completion
 * callback, which rebuilds the completed list.
 */
public class ActivityData extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, popup_new_name.OnCompleteListener {

    /**
     * Static, so every instance shares it. It is true between onStart and onStop. Background
     * results that arrive while it is false set mDialog or mDialogAdvance instead of opening a
     * dialog, and onResume replays them.
     */
    static boolean active;
    /**
     * sourceVideo and asyncm3u8 increment it only while it is not 5, so starting from 5 the shown
     * code leaves it unchanged.
     */
    static int counter = 5;
    static int adsInterDisplay = 5;
    /**
     * Page-load progress bar with a max of 100, as set in onCreate. onProgressChanged feeds it,
     * onPageStarted shows it and onPageFinished hides it.
     */
    public ProgressBar sprogress;
    public String url;
    /**
     * The page address given to runAsync before any player rewrite. The async task reuses it for
     * its single desktop-agent retry.
     */
    public String website;
    public WebView webo;
    public AdView admob_banner250;
    //----- Normal Array List -------//
    ArrayList<String> VIDEO = new ArrayList<>();
    /**
     * Raw body of the last response from either background task. It holds null when asyncm3u8
     * fails during setup.
     */
    String HTML;
    //----- Progress Dialog -------//
    ProgressDialog prgDialog;
    LinearLayout bar;
    EditText search;
    ImageButton back, home, next, exit;
    Toolbar toolbar, secondaryToolbar;
    FloatingActionButton downloadingFabButton;

    //----- Download Dialog -------//
    static boolean mDialog = false, mDialogAdvance = false;
    public static ArrayList<Long> downloadid = new ArrayList<>();
    /**
     * Path of a file to move when the folder picker returns to onActivityResult. Empty means there
     * is nothing to move.
     */
    public static String filepath = "";

    Button cleartext;
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Holds at most one entry: the media link last caught by the WebView client. It is cleared
     * before each add, so the download button always refers to the newest caught link.
     */
    ArrayList<Adp_Download_Data> info = new ArrayList<>();

    /**
     * Playlist URL kept by sourceVideo when the tapped link contains .m3u8, otherwise empty. async
     * falls back to fetching it when no mp4 is found, and asyncm3u8 uses it as the base for
     * relative entries.
     */
    String m3u8 = "";
    ArrayList<String> m3u8list = new ArrayList<>();
    /**
     * 0 before the first fetch of a page and 1 while the desktop-agent retry runs. It goes back to
     * 0 once a result is settled, so each page gets at most two scrapes.
     */
    int nextTry = 0;
    /**
     * saved is the last direct media URL handed to the downloader. stored is the page URL last
     * sent to runAsync; sourceVideo compares against it so a repeated tap on the same page starts
     * no new fetch.
     */
    String saved = "", stored = "";
    /**
     * The "ads_data" preferences file, read for the banner unit id.
     */
    SharedPreferences sharedPreferences;

    /**
     * banner_250 receives the Google Mobile Ads or Unity banner view. banner is the outer
     * container, made visible once a Google or Facebook ad loads.
     */
    RelativeLayout banner_250, banner;
    private NativeBannerAd nativeBannerAd;

    private LinearLayout adView;


    /**
     * Turns off the shifting style of a BottomNavigationView by writing the menu view's private
     * mShiftingMode field through reflection. It then clears shifting on each item and re-applies
     * each item's checked state so the change is redrawn. The item loop sits inside the try, so if
     * the field is missing or not accessible the exception is swallowed and nothing is changed.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        // Assumes the menu view is the navigation view's first child. A different layout would
        // make this cast throw ClassCastException, which is not caught.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            // Restores the accessibility flag after the write.
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //noinspection RestrictedApi
                item.setShifting(false);
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (IllegalAccessException | NoSuchFieldException e) {
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, and that case counts as
     * offline.
     */
    public boolean isConnected() {
        ConnectivityManager connectivityManager =

                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.isConnected();
    }

    public void startSearching() {
        // The toolbar is made visible before setSupportActionBar because onCreateOptionsMenu
        // inflates the menu only while the toolbar is visible.
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.drawable.ic_home_white_24dp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        findViewById(R.id.main_screen_items).setVisibility(View.GONE);
        // The pattern needs a dot followed by one to seven letters, as in example.com. Text with
        // no such run, like "funny cats", falls to the search branch.
        if (!RegexExtractor.extractFirst(url, "((http(s)?://)?(.+?\\.)?[^\\s]+\\.[A-Za-z]{1,7}(/)?)")
                .isEmpty()) {
            if (!url.contains("http"))
                url = "http://" + url;
            // Hides the soft keyboard from whichever view holds focus so it does not cover the
            // page.
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            loadWebView(url);
        } else if (!url.isEmpty()) {
            // URLEncoder turns spaces into + and escapes reserved characters, so the whole query
            // stays in the single q parameter.
            url = "https://www.google.com/search?q=" + URLEncoder.encode(url);
            // Shows the generated search URL in the address field instead of the raw query.
            search.setText(url);
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            loadWebView(url);
        }
    }

    /**
     * Configures the shared WebView and its callbacks, then loads url. It runs on every navigation
     * request, so each call re-applies the settings and replaces the download listener, chrome
     * client and web view client with fresh instances. The "set" JavaScript interface is
     * registered again under the same name.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void loadWebView(String url) {
        webo.setVisibility(View.VISIBLE);
        bar.setVisibility(View.VISIBLE);
        // On API 17 and below, a fixed mobile Chrome user-agent string replaces the WebView
        // default.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1)
            webo.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android " +
                    "5.0; Nexus 5 Build/LPX13D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.102 Mobile Safari/537.36");
        webo.getSettings().setJavaScriptEnabled(true);

        webo.getSettings().setPluginState(WebSettings.PluginState.ON);

        webo.getSettings().setUseWideViewPort(true);
        webo.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webo.getSettings().setAllowFileAccess(false);

        webo.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webo.getSettings().setSupportZoom(true);
        webo.getSettings().setBuiltInZoomControls(true);

        // Caching is turned off so each load fetches fresh content from the network.
        webo.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webo.getSettings().setAppCacheEnabled(false);
        webo.getSettings().setSupportMultipleWindows(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webo.getSettings().setDisplayZoomControls(false);
        }
        // Exposes this activity to page scripts as the object "set". Only its @JavascriptInterface
        // methods, onVSI and onVSSI, can be called from the page.
        webo.addJavascriptInterface(this, "set");
        webo.getSettings().setDomStorageEnabled(true);
        webo.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);

        webo.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webo.requestFocus(View.FOCUS_DOWN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webo.getSettings().setLoadsImagesAutomatically(true);
        }
        // Runs when the WebView meets a response it would download rather than render. The MIME
        // type is mapped to a file extension, and null becomes an empty string. The downloader
        // dialog then opens with "webview" as its source tag and the length the WebView reports.
        webo.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                String extension = UrlHelper.extensionFromMimeType(mimetype);
                extension = extension != null ? extension : "";
                mDialogDownloader(
                        url,
                        "webview",
                        contentLength,
                        extension,
                        "");
            }
        });

        webo.setWebChromeClient(new WebChromeClient() {

            @Override
            public View getVideoLoadingProgressView() {
                return super.getVideoLoadingProgressView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress arrives as 0 to 100, which matches the bar's max.
                sprogress.setProgress(newProgress);

                // The back and forward buttons are dimmed to 70% opacity when there is no history
                // in that direction. Their click handlers check again, so a dimmed button does
                // nothing.
                if (webo.canGoBack()) {
                    back.setAlpha(1f);
                } else {
                    back.setAlpha(.7f);
                }

                if (webo.canGoForward()) {
                    next.setAlpha(1f);
                } else {
                    next.setAlpha(.7f);
                }
            }

        });
        webo.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }

            // When the loaded page's own URL is a media link, and the host is not youtube.com or
            // googlevideo.com, it becomes the single entry of info and the download button is
            // shown with a handler that passes info to sourceVideo. Otherwise the button is
            // hidden. In both cases the string from MediaScriptProvider is then loaded into the
            // page, and the page can report links back through the "set" interface.
            @Override
            public void onPageFinished(WebView view, String actualUrl) {
                super.onPageFinished(view, actualUrl);
                String title;
                if (RegexExtractor.isMediaUrl(actualUrl) && !actualUrl.contains("youtube.com") && !actualUrl.contains("googlevideo.com")) {
                    // Falls back to "Unknown" when the page has no title yet.
                    title = view.getTitle() != null ? view.getTitle() : "Unknown";
                    info.clear();
                    info.add(new Adp_Download_Data(actualUrl, title, ""));
                    downloadingFabButton.setVisibility(View.VISIBLE);
                    downloadingFabButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sourceVideo(info);
                        }
                    });
                } else {
                    downloadingFabButton.setVisibility(View.GONE);
                }
                view.loadUrl(MediaScriptProvider.getScript());
                sprogress.setVisibility(View.GONE);
            }

            // Mirrors the new URL into the address field. When offline, the no_internet overlay is
            // shown. Only the refresh button hides it again, and only once the device is
            // connected.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                search.setText(url);
                sprogress.setVisibility(View.VISIBLE);
                if (!isConnected()) {
                    findViewById(R.id.no_internet).setVisibility(View.VISIBLE);
                }
            }

            // Returning true cancels the navigation; returning false lets the WebView load the URL
            // normally. Unlike the String overload, this overload also blocks every navigation
            // while offline and shows the overlay.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                super.shouldOverrideUrlLoading(view, request);
                String title;
                if (!isConnected()) {
                    findViewById(R.id.no_internet).setVisibility(View.VISIBLE);
                    return true;
                }
                // intent: links, which hand off to another app, are dropped without any
                // navigation.
                if (request.getUrl().toString().startsWith("intent:")) {
                    return true;
                }

                // A media link is not opened. It is captured as the single entry of info, the
                // download button appears, and the navigation is cancelled.
                if (RegexExtractor.isMediaUrl(request.getUrl().toString()) && !request.getUrl().toString().contains("youtube.com")
                        && !request.getUrl().toString().contains("googlevideo.com")
                ) {
                    title = view.getTitle() != null ? view.getTitle() : "Unknown";

                    info.clear();
                    info.add(new Adp_Download_Data(
                            request.getUrl().toString(),
                            title, ""));
                    downloadingFabButton.setVisibility(View.VISIBLE);
                    downloadingFabButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            sourceVideo(info);

                        }
                    });
                    return true;

                } else {

                    downloadingFabButton.setVisibility(View.GONE);
                }
                // For YouTube and googlevideo links, a local explanation page is loaded in place
                // of the target, and the original navigation is cancelled.
                if (request.getUrl().toString().contains("youtube.com") || request.getUrl().toString().contains("googlevideo.com")) {
                    view.loadData("<html><head>" +
                                    "<title>We Don't Support Download From Youtube</title>" +
                                    "<body>" +
                                    "<h1>We Don't Support Download From Youtube</h1>" +
                                    "<p>We are sorry to inform you that youtube not supported due privacy policy and also Google play agreements \n" +
                                    " try other websites and be happy . :)</p></body></head>" +
                                    "</html>",
                            "text/html", "UTF-8");
                    return true;
                }
                return false;
            }

            // Applies the same rules as the request overload for callers that pass only the URL
            // string, but without the connectivity check.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                String title;
                if (url.startsWith("intent:")) {
                    return true;
                }
                if (RegexExtractor.isMediaUrl(url) && !url.contains("youtube.com") && !url.contains("googlevideo.com")

                ) {
                    title = view.getTitle() != null ? view.getTitle() : "Unknown";
                    info.clear();
                    info.add(new Adp_Download_Data(
                            url,
                            title, ""));
                    downloadingFabButton.setVisibility(View.VISIBLE);
                    downloadingFabButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sourceVideo(info);
                        }
                    });
                    return true;

                } else {
                    downloadingFabButton.setVisibility(View.GONE);
                }
                if (url.contains("youtube.com") || url.contains("googlevideo.com")) {
                    view.loadData("<html><head>" +
                                    "<title>We Don't Support Download From Youtube</title>" +
                                    "<body>" +
                                    "<h1>We Don't Support Download From Youtube</h1>" +
                                    "<p>We are sorry to inform you that youtube not supported due privacy policy and also Google play agreements \n" +
                                    " try other websites and be happy . :)</p></body></head>" +
                                    "</html>",
                            "text/html", "UTF-8");
                    return true;
                }
                return false;
            }
        });
        // Loads only after every client is set, so the first page events reach them.
        webo.loadUrl(url);
    }

    /**
     * Opens Down_Dialog for the playlist links in m3u8list. It first drops null and empty entries
     * and any entry that does not start with http, compared case-insensitively. The image and
     * video lists in the bundle are always empty here. If no entry remains, a toast reports that
     * there is no result. It is called directly when active, or later from onResume when the
     * result arrived while the activity was stopped.
     */
    public void mDialogAdvance() {
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }
        m3u8list.removeAll(Arrays.asList(null, ""));
        ArrayList<String> httpLinks = new ArrayList<>();
        for (int x = 0; x < m3u8list.size(); x++) {
            String m3u8 = m3u8list.get(x);
            if (m3u8.toLowerCase().startsWith("http")) {
                httpLinks.add(m3u8);
            }
        }
        // The field is replaced by the new filtered list rather than filtered in place.
        m3u8list = httpLinks;
        if (m3u8list.size() > 0) {
            FragmentManager fm = ActivityData.this.getSupportFragmentManager();
            Down_Dialog down;
            down = new Down_Dialog();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imagelist", new ArrayList<String>());
            bundle.putStringArrayList("videolist", new ArrayList<String>());
            bundle.putStringArrayList("m3u8list", m3u8list);
            bundle.putString("desc", "");
            down.setArguments(bundle);
            // If show throws, an empty transaction is committed with state loss allowed and show
            // is tried once more. A second failure only shows a toast. The other dialog launchers
            // use the same two-step pattern.
            try {
                down.show(fm, "fragment_info");
            } catch (Exception e) {
                try {
                    fm.beginTransaction().commitAllowingStateLoss();
                    down.show(fm, "fragment_info");
                } catch (Exception e2) {
                    Toast.makeText(ActivityData.this,
                            "something going wrong. please try again!", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "There is No result to show. please try Other Link!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens Mp4_downloader for one link. The bundle stores url as "webadress" and id as "fromWeb",
     * an always-empty "id", and size, extension and title. Callers pass id "webview" from the
     * download listener, "" from sourceVideo, and "addnewdownload" with an empty url from the
     * navigation item.
     */
    public void mDialogDownloader(String url, String id, Long size, String type, String title) {
        @SuppressLint("RestrictedApi") Fragment prev = getSupportFragmentManager()
                .findFragmentByTag("fragment_downloader");

        // By Java precedence this reads !url.isEmpty() || (id is addnewdownload && prev == null).
        // A non-empty url always opens a dialog. An empty url opens one only for addnewdownload,
        // and only when no fragment with this tag exists. An empty url with any other id does
        // nothing.
        if (!url.isEmpty() || id.equals("addnewdownload") && prev == null) {

            FragmentManager fm = ActivityData.this.getSupportFragmentManager();
            Mp4_downloader mp4_downloader;
            mp4_downloader = new Mp4_downloader();

            Bundle bundle = new Bundle();

            bundle.putString("webadress", url);
            bundle.putString("id", "");
            bundle.putString("fromWeb", id);
            bundle.putLong("size", size);
            bundle.putString("extension", type);
            bundle.putString("title", title);

            mp4_downloader.setArguments(bundle);

            try {
                mp4_downloader.show(fm, "fragment_downloader");
            } catch (Exception e) {
                try {
                    fm.beginTransaction().commitAllowingStateLoss();
                    mp4_downloader.show(fm, "fragment_downloader");
                } catch (Exception e2) {
                    Toast.makeText(ActivityData.this,
                            "something going wrong. please try again!", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Shows Mp4_Finder and passes the scraped VIDEO links under "try" only when there are some;
     * with none, the fragment gets no arguments. It uses the same tag as the downloader dialog.
     * async.onPostExecute calls it when active, and onResume calls it for a deferred result.
     */
    public void mp4Seacher() {
        FragmentManager fm = ActivityData.this.getSupportFragmentManager();
        Mp4_Finder mp4_finder = new Mp4_Finder();
        if (VIDEO.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("try", VIDEO);
            mp4_finder.setArguments(bundle);
        }

        try {
            mp4_finder.show(fm, "fragment_downloader");
        } catch (Exception e) {
            try {
                fm.beginTransaction().commitAllowingStateLoss();
                mp4_finder.show(fm, "fragment_downloader");
            } catch (Exception e2) {
                Toast.makeText(getApplicationContext(),
                        "something going wrong. please try again!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Handles request code 34 with result code 1. The file at filepath is moved to the path in the
     * "selected_dir" extra, and RegexExtractor is told about the removed old file and the added
     * new one. With an empty filepath only a toast appears. data is read without a null check, so
     * that result must carry an intent.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 34) {
            if (resultCode == 1) {
                if (!filepath.isEmpty()) {
                    File currentFile = new File(filepath);
                    File movedFile = new File(data.getStringExtra("selected_dir"));
                    RegexExtractor.moveFile(currentFile, movedFile, true);
                    Toast.makeText(this, "Moved Successful.", Toast.LENGTH_SHORT).show();
                    RegexExtractor.notifyFileRemoved(currentFile, this);
                    RegexExtractor.notifyFileAdded(movedFile, this);
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Sorry we can't move file. try Other file!", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Back closes the activity outright. WebView history is walked only through the back button,
     * the previous menu item and the forward controls.
     */
    @Override
    public void onBackPressed() {

        finish();


    }

    /**
     * Fills relativeLayout using a chain of three ad sources, and each fallback starts only from
     * the previous source's failure callback. First comes a Google Mobile Ads banner whose unit id
     * is read from "AM_BANNER_ID", empty if missing. If it fails, a Facebook native banner is
     * placed into native_banner_ad_container. If that fails, a Unity banner is placed into
     * banner_250.
     */
    private void Load250NativeBanner(RelativeLayout relativeLayout, NativeAdLayout native_banner_ad_container) {
        String AM_BANNER_250 = sharedPreferences.getString("AM_BANNER_ID", "");

        admob_banner250 = new AdView(getApplicationContext());
        admob_banner250.setAdSize(AdSize.BANNER);
        admob_banner250.setAdUnitId(AM_BANNER_250);
        AdRequest adRequest = new AdRequest.Builder().build();
        admob_banner250.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                try {
                    // The container is shown only once an ad has actually loaded. Exceptions while
                    // adding the view are swallowed.
                    banner.setVisibility(View.VISIBLE);
                    // Clears any earlier ad view so the container holds only the new banner.
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(admob_banner250);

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
                final NativeBannerAd nativeBannerAd;
                nativeBannerAd = new NativeBannerAd(getApplicationContext(), getString(R.string.fb_app_Native_Banner));
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(new NativeAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Log.w("msg", "Fb 250 Failed To Load " + adError.getErrorMessage());
                                // Destroys any current Unity banner before requesting a new one.
                                UnityBanners.destroy();
                                UnityBanners.loadBanner(ActivityData.this, getString(R.string.banner));
                                UnityBanners.setBannerListener(new IUnityBannerListener() {
                                    @Override
                                    public void onUnityBannerLoaded(String placementId, View view) {
                                        banner_250.removeAllViews();
                                        banner_250.addView(view);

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
                                    public void onUnityBannerError(String message) {

                                    }
                                });
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                                // Ignores callbacks for any ad other than the one this listener
                                // was built for.
                                if (nativeBannerAd == null || nativeBannerAd != ad) {
                                    return;
                                }
                                banner.setVisibility(View.VISIBLE);
                                // Stored in the field so the loaded ad stays referenced after this
                                // callback returns.
                                ActivityData.this.nativeBannerAd = nativeBannerAd;
                                inflateNativeBannerAd(nativeBannerAd, native_banner_ad_container);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }

                            @Override
                            public void onMediaDownloaded(Ad ad) {

                            }
                        });
                // Load the Native Banner ad
                nativeBannerAd.loadAd();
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

    /**
     * Builds the native banner's view. It unregisters earlier view bindings, inflates
     * R.layout.native_banner_ad into the container and adds the AdChoices view. It fills the
     * title, social context, sponsored label and call-to-action from the ad, then registers the
     * title and call-to-action as the clickable parts, with the icon as the media view.
     */
    private void inflateNativeBannerAd(final NativeBannerAd nativeBannerAd, final NativeAdLayout native_banner_ad_container) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad, native_banner_ad_container, false);
        native_banner_ad_container.addView(adView);


        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, native_banner_ad_container);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Clickable areas of the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);


    }

    /**
     * Sets up the whole screen. It asks for storage permission, starts the banner chain, binds
     * views, picks the starting screen from the "value" extra, and wires the browser buttons and
     * search fields. It also runs one-time preference setup and opens any link left in
     * Shared_File.url.
     */
    @SuppressLint({"SetJavaScriptEnabled", "RestrictedApi", "QueryPermissionsNeeded"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m);
        // Request code 112 is matched in onRequestPermissionsResult, which only shows a warning
        // toast if the permission is refused.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);


        sharedPreferences = getSharedPreferences("ads_data", Context.MODE_PRIVATE);

        banner_250 = findViewById(R.id.banner_250);

        banner = findViewById(R.id.banner);
        final NativeAdLayout native_banner_ad_container = findViewById(R.id.native_banner_ad_container);

        Load250NativeBanner(banner_250, native_banner_ad_container);
        /*
          Use to dis-miss the TitleBar
         */
        try {
            // Guarded because getSupportActionBar can return null before a toolbar is set; the
            // exception is ignored.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (Exception ignored) {
            ignored.getStackTrace();
        }
        /*
                Init ProgressDialog Here
         */
        prgDialog = new ProgressDialog(ActivityData.this);
        // The user cannot dismiss this dialog. The loading paths in async, asyncm3u8 and
        // mDialogAdvance dismiss it when they finish.
        prgDialog.setCancelable(false);

        /*
                Init Toolbar Here
         */
        toolbar = findViewById(R.id.toolbarr);
        // Attached as the action bar but hidden until startSearching shows it, so
        // onCreateOptionsMenu offers no menu until then.
        setSupportActionBar(toolbar);
        toolbar.setVisibility(View.GONE);

        secondaryToolbar = findViewById(R.id.secondary_toolbar);
        secondaryToolbar.setVisibility(View.GONE);

        LinearLayout unitads = findViewById(R.id.unitads);

        bar = findViewById(R.id.bar);
        webo = findViewById(R.id.webView);
        back = findViewById(R.id.browserback);
        home = findViewById(R.id.browserhome);
        next = findViewById(R.id.browsernext);
        exit = findViewById(R.id.barexit);
        search = findViewById(R.id.myEditText);
        sprogress = findViewById(R.id.sprogress);
        cleartext = findViewById(R.id.cleartext);
        BottomNavigationView btnav = findViewById(R.id.my_btn_nav_view);
        FrameLayout fragment_container = findViewById(R.id.fragment_container);
        // The launching intent must carry the "value" extra, because a switch on a null String
        // throws NullPointerException. Values other than "1" to "4" leave the home screen as laid
        // out.
        String whichContent = getIntent().getStringExtra("value");
        switch (whichContent) {
            // Case 1 loads Frag_Downloading but keeps the fragment container hidden, so the home
            // screen stays visible. The toolbar is shown only if the WebView is already visible.
            case "1": {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, new Frag_Downloading())
                        .commit();

                if (webo.getVisibility() == View.VISIBLE) {
                    toolbar.setVisibility(View.VISIBLE);
                }
                setSupportActionBar(toolbar);
                secondaryToolbar.setVisibility(View.GONE);
                fragment_container.setVisibility(View.GONE);
                break;
            }
            // Cases 2, 3 and 4 hide the browser toolbar, show the fragment container, and give the
            // secondary toolbar a title for the fragment they load.
            case "2": {
                toolbar.setVisibility(View.GONE);
                fragment_container.setVisibility(View.VISIBLE);
                secondaryToolbar.setTitle("Downloading");
                secondaryToolbar.setTitleTextColor(getResources().getColor(R.color.white));
                secondaryToolbar.setVisibility(View.VISIBLE);

                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, new Frag_Downloading())
                        .commit();

                break;
            }
            case "3":
                toolbar.setVisibility(View.GONE);
                secondaryToolbar.setVisibility(View.VISIBLE);
                secondaryToolbar.setTitle("Completed");
                secondaryToolbar.setTitleTextColor(getResources().getColor(R.color.white));
                fragment_container.setVisibility(View.VISIBLE);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, new Frag_Last())
                        .commit();
                break;
            case "4": {
                toolbar.setVisibility(View.GONE);
                fragment_container.setVisibility(View.VISIBLE);
                secondaryToolbar.setTitle("Settings");
                secondaryToolbar.setTitleTextColor(getResources().getColor(R.color.white));
                secondaryToolbar.setVisibility(View.VISIBLE);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, new Frag_Settings())
                        .commit();

                break;
            }
            default:
                break;
        }
        // Both buttons start dimmed because a fresh WebView has no history.
        back.setAlpha(.7f);
        next.setAlpha(.7f);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webo.canGoBack()) {
                    webo.goBack();
                }
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home button blanks the page through loadWebView rather than returning to the
                // shortcut screen. The toolbar's home arrow does that instead.
                loadWebView("about:blank");
                search.setText("");
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webo.canGoForward()) {
                    webo.goForward();
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only hides the browser button bar; loadWebView shows it again on the next
                // navigation.
                bar.setVisibility(View.GONE);
            }
        });

        SharedPreferences sharedPref = getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        // The key is spelled "isFistTime" here and in the write below. Both must keep the same
        // spelling, or setup would run on every launch.
        boolean isFirstTime = sharedPref.getBoolean("isFistTime", true); // check initial value

        // One-time setup. On API 23 and up it creates the download folder under external storage
        // and records its path under pref_dir. On every version it marks setup as done, turns
        // pref_notification off and turns the downloader notification flag on.
        if (isFirstTime) {
            String folderName = getResources().getString(R.string.foldername);
            SharedPreferences.Editor editor = sharedPref.edit();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    String savePath = Environment.getExternalStorageDirectory() + File.separator + folderName;

                    if (!(new File(savePath).exists())) {
                        new File(savePath).mkdir();
                    }
                    editor.putString(getResources().getString(R.string.pref_dir), savePath);

                } catch (Exception ignored) {
                    ignored.getMessage();
                }
            }
            editor.putBoolean("isFistTime", false);
            editor.putBoolean(getResources().getString(R.string.pref_notification), false);
            editor.putBoolean(getResources().getString(R.string.pref_notificationdownloader), true);
            // apply updates the in-memory values at once, so the pref_notification read further
            // down already sees false on the first launch.
            editor.apply();
        }
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView editTxt, final int i, KeyEvent keyEvent) {
                // Follows the same address-or-search rules as startSearching, but skips its
                // toolbar and home-screen changes.
                url = editTxt.getText().toString();

                if (!RegexExtractor.extractFirst(url, "((http(s)?://)?(.+?\\.)?[^\\s]+\\.[A-Za-z]{1,7}(/)?)").isEmpty()) {
                    if (!url.contains("http"))
                        url = "http://" + url;
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    loadWebView(url);

                } else if (!url.isEmpty()) {
                    url = "https://www.google.com/search?q=" + URLEncoder.encode(url);
                    search.setText(url);
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    loadWebView(url);
                }
                // Returning false lets the default editor action run as well.
                return false;
            }
        });
        cleartext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search.setText("");
                try {
                    // Clearing the address also stops any page that is still loading.
                    webo.stopLoading();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        sprogress.setProgress(0);
        sprogress.setMax(100);
        webo = findViewById(R.id.webView);
        SharedPreferences shared = getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        // The true default applies only when the key was never written, and first-run setup always
        // writes it. So the notification appears only after pref_notification has been set to
        // true.
        if (shared.getBoolean(getResources().getString(R.string.pref_notification), true)) {
            try {
                RegexExtractor.showNotification(
                        getResources().getString(R.string.app_name),
                        "Click here to start download video!",
                        R.mipmap.ic_launcher,
                        ActivityData.this, ActivityData.class);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        try {
            // A link shared into the app is consumed here and cleared, so onResume, which runs
            // next, does not load it a second time.
            if (!Shared_File.url.isEmpty()) {
                url = UrlHelper.extractUrl(Shared_File.url);
                startSearching();
                Shared_File.url = "";
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        EditText main_search_bar = findViewById(R.id.main_search_bar);
        main_search_bar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView editTxt, final int i, KeyEvent keyEvent) {
                // Passes the home search text to startSearching and returns true, marking the
                // action as handled. Empty text only switches layouts.
                url = editTxt.getText().toString();

                startSearching();
                return true;
            }
        });

        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // The app icon is hidden while the keyboard is open, leaving room for the search
                // field.
                if (isOpen) {
                    findViewById(R.id.app_icon).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.app_icon).setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.search_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText main = findViewById(R.id.main_search_bar);
                String s = main.getText().toString();
                // Unlike the editor action, the search icon ignores empty text entirely.
                if (!s.isEmpty()) {
                    url = s;
                    startSearching();
                }
            }
        });
        findViewById(R.id.open_google).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each shortcut sets a fixed start address and goes through startSearching,
                // following the same address path as typed input.
                url = "https://www.google.com/";
                startSearching();
            }
        });
        findViewById(R.id.open_vimeo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                url = "https://vimeo.com/";
                startSearching();
            }
        });
        findViewById(R.id.open_dailymotion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                url = "https://www.vidstatusapp.com/";
                startSearching();
            }
        });
        findViewById(R.id.open_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                url = "https://facebook.com/BeautifulDestinations";
                startSearching();
            }
        });
        findViewById(R.id.open_instagram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                url = "https://www.instagram.com/zachking";
                startSearching();
            }
        });

        disableShiftMode(btnav);
        // Bottom navigation items go to the same handler as the drawer. Returning true marks the
        // tapped item as selected.
        btnav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                ActivityData.this.onNavigationItemSelected(item);
                return true;
            }
        });

        // Assigned near the end of onCreate. The WebView callbacks that use it run after onCreate
        // returns, even when a shared link started loading above.
        downloadingFabButton = findViewById(R.id.downloading_fab);

        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh acts only when connected. It hides the offline overlay and reloads the
                // url field, not the WebView's current page.
                if (isConnected()) {
                    findViewById(R.id.no_internet).setVisibility(View.GONE);
                    webo.loadUrl(url);
                }
            }
        });
    }

    /**
     * Returning false leaves no options menu while the browser toolbar is hidden. Otherwise it
     * inflates the browser menu, makes the search item run startSearching on the address field's
     * text, and shows icons on overflow items when the menu is a MenuBuilder.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (toolbar.getVisibility() == View.GONE) {
            return false;
        }
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.searchButton)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        url = search.getText().toString();
                        startSearching();
                        return true;
                    }
                });
        if (menu instanceof MenuBuilder)
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        return true;
    }

    /**
     * Shared by the drawer and the bottom navigation. browse blanks the page. addnewdownload opens
     * the downloader with an empty link, and mp4searcher opens Mp4_Finder with no links. queue,
     * myvideo and settings start their activities. Any other id falls through and still returns
     * true.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.browse:
                loadWebView("about:blank");
                search.setText("");
                break;
            //------ Add Video From My Self And Paste here.
            case R.id.addnewdownload: {
                // Size 1 with an empty extension and title. The empty url passes the check in
                // mDialogDownloader only because of the addnewdownload id.
                mDialogDownloader("", "addnewdownload", 1L, "", "");
                break;
            }
            //------ mp4 Searce and sorted and start download.
            case R.id.mp4searcher:
                FragmentManager fm = ActivityData.this.getSupportFragmentManager();
                Mp4_Finder mp4_finder = new Mp4_Finder();
                try {
                    // Uses its own tag, unlike mp4Seacher, which shows the finder under the
                    // downloader's tag.
                    mp4_finder.show(fm, "fragment_mp4Searcher");
                } catch (Exception e) {
                    try {
                        fm.beginTransaction().commitAllowingStateLoss();
                        mp4_finder.show(fm, "fragment_mp4Searcher");
                    } catch (Exception e2) {
                        Toast.makeText(ActivityData.this, "something going wrong. please try again!", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.queue: {
                Intent intent = new Intent(this, Katar_Data.class);
                startActivity(intent);

                break;
            }

            // Shown My Download Items.
            case R.id.myvideo: {
                Intent intent = new Intent(this, Data_List.class);
                startActivity(intent);

                break;
            }
            case R.id.settings: {
                Intent intent = new Intent(this, ActivitySettings.class);
                startActivity(intent);
                break;
            }
        }
        return true;
    }

    /**
     * Handles the browser toolbar's actions. No case returns early, so every item is also passed
     * to super afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.reload:
                webo.reload();
                break;
            case R.id.previous:
                if (webo.canGoBack()) webo.goBack();
                break;
            case R.id.forward:
                if (webo.canGoForward()) webo.goForward();
                break;
            case R.id.copy_url:
                // Copies the WebView's current URL, which can differ from the url field after
                // links are followed inside the page.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", webo.getUrl());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "Link Copied", Toast.LENGTH_SHORT).show();
                break;
            // The toolbar's navigation icon, set to a home icon in startSearching. It leaves the
            // browser: the WebView, toolbar, download button and offline overlay are hidden, the
            // Google start page loads in the hidden WebView, and the home screen is shown again.
            case android.R.id.home:
                webo.setVisibility(View.GONE);
                webo.loadUrl("https://www.google.com");
                toolbar.setVisibility(View.GONE);
                downloadingFabButton.setVisibility(View.GONE);
                findViewById(R.id.main_screen_items).setVisibility(View.VISIBLE);
                findViewById(R.id.no_internet).setVisibility(View.GONE);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callback from the rename popup. It rebuilds Frag_Last in the fragment container.
     */
    @Override
    public void renameFromDialog() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new Frag_Last()).commit();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handles only code 112, the storage request from onCreate. An empty or refused result shows a
     * warning toast and nothing else.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 112:
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(),
                            "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission"
                            , Toast.LENGTH_LONG).show();
                }
                return;
            default:
                break;
        }
    }

    /**
     * Each return to the foreground first opens any link shared through Shared_File.url. It then
     * replays any dialogs that were deferred while the activity was stopped.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!Shared_File.url.isEmpty()) {
                url = UrlHelper.extractUrl(Shared_File.url);
                startSearching();
                Shared_File.url = "";
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        // onStart runs before onResume, so active is normally true here. Each flag is cleared
        // before its dialog opens, so a deferred result is shown only once.
        if (active) {
            if (mDialog) {
                mDialog = false;
                mp4Seacher();
            }
            if (mDialogAdvance) {
                mDialogAdvance = false;
                mDialogAdvance();

            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // From here on, results open their dialogs immediately.
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();


        // From here on, results are deferred through mDialog and mDialogAdvance.
        active = false;
    }

    /**
     * Page scripts call this through the "set" interface, on a WebView background thread rather
     * than the UI thread. A new thread waits a random 100 to 599 ms, then takes the first run in
     * text that starts with http and ends before a double quote, and pairs it with title and desc.
     * On the UI thread, it shows the download button wired to that one-entry list. Each call
     * builds its own list, so the latest report to finish owns the button.
     */
    @JavascriptInterface
    public void onVSI(final String text, final String title, final String desc) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // nextDouble lies in [0,1). Multiplied by 500 it gives [0,500), the cast
                    // truncates that to 0..499, and adding 100 gives 100..599 ms.
                    Thread.sleep((long) (new Random().nextDouble() * 500) + 100);
                    final ArrayList<Adp_Download_Data> arrayList = new ArrayList<>();
                    arrayList.add(new Adp_Download_Data(
                            RegexExtractor.extractFirst(text, "(http[^\"]+)"),
                            title,
                            desc));
                    // Views may only be changed on the UI thread, so the button update is posted
                    // there.
                    ActivityData.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            downloadingFabButton.setVisibility(View.VISIBLE);
                            downloadingFabButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    sourceVideo(arrayList);
                                }
                            });
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Behaves exactly like onVSI, but runs the work in a Thread subclass instead of a Runnable.
     */
    @JavascriptInterface
    public void onVSSI(final String text, final String title, final String desc) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep((long) (new Random().nextDouble() * 500) + 100);
                    final ArrayList<Adp_Download_Data> arrayList = new ArrayList<>();
                    arrayList.add(new Adp_Download_Data(
                            RegexExtractor.extractFirst(text, "(http[^\"]+)"),
                            title,
                            desc));
                    ActivityData.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            downloadingFabButton.setVisibility(View.VISIBLE);
                            downloadingFabButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sourceVideo(arrayList);
                                }
                            });
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // call "new async().execute("http://url.com");" and it returns page source code

    public void runAsync(String site, String method, String agent) {
        this.website = site;
        String pageUrl = site;
        if (pageUrl.contains("vimeo.com")) {
            pageUrl = RegexExtractor.extractFirst(site, "(((?!/).)+)$");
            if (pageUrl.contains("?")) {
                // split takes a regex, so the ? is escaped; element 0 is the text before the first
                // ?.
                pageUrl = pageUrl.split("\\?")[0];
            }
            pageUrl = "https://player.vimeo.com/video/" + pageUrl + "?title=0&byline=0&portrait=0";
        }
        new async().execute(pageUrl, method, agent);
    }

    /**
     * Fetches the page at x[0] using method x[1] and user agent x[2]. It returns the body with \n
     * after each line, or "" when it cannot be read. onPostExecute scans that text for quoted mp4
     * URLs and then chooses one outcome: show the links, retry once with a desktop agent, fall
     * back to the m3u8 playlist, or show a failure toast.
     */
    class async extends AsyncTask<String, String, String> {
        @Override
        public String doInBackground(String... x) {
            // Lifts StrictMode thread checks on the worker thread that runs this task.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            StringBuilder str = new StringBuilder("");

            try {

                URL obj = new URL(x[0]);
                HttpURLConnection con = (HttpURLConnection) obj.openConnection();
                con.setRequestMethod(x[1].toUpperCase());
                con.setRequestProperty("User-Agent", x[2]);
                con.setUseCaches(false);
                con.setInstanceFollowRedirects(true);
                // This sets the process-wide default for new connections, not only for this one.
                HttpURLConnection.setFollowRedirects(true);


                int status = con.getResponseCode();
                // Any non-200 status is checked for a redirect. Only 301, 302 and 303 are
                // followed, and only once: the Location header is opened with a desktop user agent
                // and 5500 ms connect and read timeouts. Other statuses keep the first connection;
                // for 4xx and 5xx, getInputStream then throws and the result is "".
                boolean redirect = status != HttpURLConnection.HTTP_OK;
                if (redirect) {
                    if (status == HttpURLConnection.HTTP_MOVED_TEMP
                            || status == HttpURLConnection.HTTP_MOVED_PERM
                            || status == HttpURLConnection.HTTP_SEE_OTHER) {
                        String newUrl = con.getHeaderField("Location");
                        con.disconnect();
                        con = (HttpURLConnection) new URL(newUrl).openConnection();
                        con.setRequestMethod(x[1].toUpperCase());

                        con.setReadTimeout(5500);
                        con.setConnectTimeout(5500);
                        con.setRequestProperty("User-Agent", "Mozilla/5.0 "
                                        + "(Macintosh; Intel Mac OS X 10_11_6) "
                                        + "AppleWebKit/537.36 (KHTML, like Gecko) "
                                        + "Chrome/56.0.2924.87 Safari/537.36"
                        );
                        con.setUseCaches(false);
                        con.setInstanceFollowRedirects(true);
                        HttpURLConnection.setFollowRedirects(true);
                    }
                }
                try {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(con.getInputStream()));
                    String inputLine;

                    while ((inputLine = in.readLine()) != null) {
                        str.append(inputLine).append("\n");
                    }
                    in.close();
                    con.disconnect();
                } catch (Exception ignored) {
                    // A failed read gives "". An IOException during setup is only printed, and the
                    // still-empty builder is returned, which is also "".
                    con.disconnect();
                    return "";
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return str.toString();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            HTML = result;
            VIDEO.clear();
            VIDEO = RegexExtractor.extractAll(RegexExtractor.normalizeText(HTML), "\"(http([^\"]+)\\.mp4([^\"]+)?)\"");

            // On the first empty scan, the retry is marked and the remembered site is fetched
            // again with a desktop user agent. website holds the unrewritten address, so runAsync
            // applies the player rewrite again.
            if (nextTry == 0 && VIDEO.size() == 0) {
                nextTry = 1;
                runAsync(website, "get", UrlHelper.getUserAgent("Desktop"));
            } else if (VIDEO.size() > 0) {
                // When links are found, the retry marker is reset, the loading dialog is
                // dismissed, and Mp4_Finder is shown now or deferred through mDialog until
                // onResume.
                nextTry = 0;
                if (prgDialog != null && prgDialog.isShowing()) {
                    prgDialog.dismiss();
                }
                if (active) {
                    mp4Seacher();
                } else {

                    mDialog = true;
                }
            } else {
                // A second empty scan falls back to the m3u8 playlist if sourceVideo stored one,
                // and the loading dialog stays up. Otherwise the dialog is dismissed and a failure
                // toast is shown.
                nextTry = 0;
                if (!m3u8.isEmpty()) {
                    new asyncm3u8().execute(m3u8, "get", "");

                } else {
                    if (prgDialog != null && prgDialog.isShowing()) {
                        prgDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "Sorry to tell you that we are not able to find your Video. but you can try other URL. ", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Acts on the first entry of urls, which must not be empty. A media URL goes straight to the
     * downloader with its title, and m3u8 is cleared. Otherwise the entry's original page URL is
     * scraped through runAsync with a mobile user agent while the loading dialog shows. m3u8 keeps
     * the entry's URL if it contains .m3u8, so async can fall back to it. A page equal to stored
     * is ignored, so repeated taps do not start parallel fetches.
     */
    public void sourceVideo(ArrayList<Adp_Download_Data> urls) {
        if (RegexExtractor.isMediaUrl(urls.get(0).getUrl())) {
            saved = urls.get(0).getUrl();
            m3u8 = "";
            if (counter != 5) {
                counter++;
            }
            mDialogDownloader(
                    saved,
                    "",
                    1L,
                    "",
                    urls.get(0).getTitle());
        } else {
            if (!stored.equals(urls.get(0).getOriginal_url())) {
                stored = urls.get(0).getOriginal_url();
                m3u8 = (urls.get(0).getUrl().contains(".m3u8")) ? urls.get(0).getUrl() : "";
                // Exceptions while showing the dialog or starting the task are ignored, but stored
                // has already been set to the new page.
                try {
                    prgDialog.setMessage("Loading ...");
                    prgDialog.show();
                    runAsync(stored, "get", UrlHelper.getUserAgent("mobile"));
                } catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * Downloads the playlist at x[0] with a fixed desktop user agent. For method post, x[2] is
     * written as the request body and the response lines are joined without separators. Otherwise
     * each line is kept with \n. A failed read returns "", and an IOException during setup returns
     * null. async always starts it with "get".
     */
    private class asyncm3u8 extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... x) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            StringBuilder str = new StringBuilder("");

            try {

                URL obj = new URL(x[0]);
                HttpURLConnection con = (HttpURLConnection) obj.openConnection();
                con.setRequestMethod(x[1].toUpperCase());
                con.setRequestProperty("User-Agent",
                        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36"
                                + " (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                con.setUseCaches(false);
                con.setInstanceFollowRedirects(true);
                HttpURLConnection.setFollowRedirects(true);

                int status = con.getResponseCode();
                // Uses the same redirect rule as async: a single hop for 301, 302 or 303.
                boolean redirect = false;
                if (status != HttpURLConnection.HTTP_OK) {
                    if (status == HttpURLConnection.HTTP_MOVED_TEMP
                            || status == HttpURLConnection.HTTP_MOVED_PERM
                            || status == HttpURLConnection.HTTP_SEE_OTHER)
                        redirect = true;
                }
                if (redirect) {
                    String newUrl = con.getHeaderField("Location");
                    con.disconnect();
                    con = (HttpURLConnection) new URL(newUrl).openConnection();
                    con.setRequestMethod(x[1].toUpperCase());
                    con.setReadTimeout(5500);
                    con.setConnectTimeout(5500);
                    con.setRequestProperty("User-Agent",
                            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36"
                                    + " (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                    con.setUseCaches(false);
                    con.setInstanceFollowRedirects(true);
                    HttpURLConnection.setFollowRedirects(true);
                }
                if (x[1].toLowerCase().equals("post")) {
                    try {
                        con.setDoOutput(true);
                        DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                        wr.writeBytes(x[2]);
                        wr.flush();
                        wr.close();

                        BufferedReader in = new BufferedReader(
                                new InputStreamReader(con.getInputStream()));
                        String inputLine;

                        while ((inputLine = in.readLine()) != null) {
                            str.append(inputLine);
                        }
                        in.close();
                        con.disconnect();
                    } catch (Exception ignored) {
                        con.disconnect();
                        return "";
                    }
                } else {
                    try {
                        BufferedReader in = new BufferedReader(
                                new InputStreamReader(con.getInputStream()));
                        String inputLine;

                        while ((inputLine = in.readLine()) != null) {
                            str.append(inputLine).append("\n");
                        }
                        in.close();
                        con.disconnect();
                    } catch (Exception ignored) {
                        con.disconnect();
                        return "";
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return str.toString();
        }

        /**
         * Parses the playlist into m3u8list and turns relative entries into absolute ones against
         * the playlist's own URL. It then opens Down_Dialog now, or defers it through
         * mDialogAdvance. An empty parse dismisses the loading dialog and shows the failure toast.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            HTML = result;
            m3u8list.clear();
            m3u8list = UrlHelper.parsePlaylist(HTML);
            if (m3u8list.size() > 0) {
                for (int i = 0; i < m3u8list.size(); i++) {
                    if (!m3u8list.get(i).startsWith("http")) {
                        try {
                            m3u8list.set(i, new URL(new URL(m3u8), m3u8list.get(i)).toString());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // If the first entry is not itself a playlist, the list is replaced by the single
                // fetched playlist URL, so the dialog offers m3u8 rather than its entries.
                if (!m3u8list.get(0).contains(".m3u8")) {
                    m3u8list.clear();
                    m3u8list.add(m3u8);
                    if (active) {
                        if (counter != 5) {
                            counter++;
                        }
                        mDialogAdvance();
                    } else {
                        mDialogAdvance = true;
                    }
                } else {
                    // Otherwise the resolved playlist entries are offered as they are.
                    if (active) {
                        if (counter != 5) {
                            counter++;
                        }
                        mDialogAdvance();
                    } else {
                        mDialogAdvance = true;
                    }
                }
            } else {

                if (prgDialog != null && prgDialog.isShowing()) {
                    prgDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Sorry to tell you that we are not able to find your Video. but you can try other URL. ", Toast.LENGTH_LONG).show();
            }
        }
    }


}
