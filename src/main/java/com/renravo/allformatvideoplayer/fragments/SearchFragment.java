/*
 * Runs an in-app browser for finding downloadable video. Text typed into either search bar goes
 * through startSearching, which loads it as an address in the WebView or turns it into a Google
 * search URL. The WebViewClient and the JavaScript bridge named "set" watch for media links and
 * reveal a floating download button, whose click runs sourceVideo. sourceVideo opens the
 * downloader directly for a media URL; otherwise it fetches the page with async, scrapes .mp4
 * links, retries once with a desktop user agent and falls back to asyncm3u8 for playlists. Results
 * that arrive while the fragment is stopped are deferred through the static mDialog and
 * mDialogAdvance flags and shown in onResume.
 */
package com.renravo.allformatvideoplayer.fragments;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renravo.allformatvideoplayer.ActivityData;
import com.renravo.allformatvideoplayer.ActivitySettings;
import com.renravo.allformatvideoplayer.Adp_Download_Data;
import com.renravo.allformatvideoplayer.Data_List;
import com.renravo.allformatvideoplayer.Down_Dialog;
import com.renravo.allformatvideoplayer.Frag_Downloading;
import com.renravo.allformatvideoplayer.Frag_Settings;
import com.renravo.allformatvideoplayer.Katar_Data;
import com.renravo.allformatvideoplayer.Mp4_Finder;
import com.renravo.allformatvideoplayer.Mp4_downloader;
import com.renravo.allformatvideoplayer.R;
import com.renravo.allformatvideoplayer.Shared_File;
import com.renravo.allformatvideoplayer.Wast.UrlHelper;
import com.renravo.allformatvideoplayer.Wast.RegexExtractor;
import com.renravo.allformatvideoplayer.Wast1.MediaScriptProvider;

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

public class SearchFragment extends Fragment {

    /**
     * Non-cancelable progress dialog shown by sourceVideo before a page fetch; onPostExecute of
     * either task, or mDialogAdvance, dismisses it.
     */
    ProgressDialog prgDialog;
    public WebView webo;
    Toolbar toolbar;
    public ProgressBar sprogress;
    EditText search;
    ImageButton back, next, home, exit;
    LinearLayout bar;
    Button cleartext;
    public String url, website;
    /**
     * Body of the last response from either background task, kept for the regex scrape in
     * async.onPostExecute.
     */
    String HTML;
    /**
     * Quoted .mp4 links scraped from the last fetched page; mp4Seacher hands them to Mp4_Finder
     * under the key "try".
     */
    ArrayList<String> VIDEO = new ArrayList<>();
    boolean doubleBackToExitPressedOnce = false;
    /**
     * The latest media link seen by the WebViewClient. Each writer clears it before adding, so it
     * holds at most one entry, and sourceVideo reads only index 0.
     */
    ArrayList<Adp_Download_Data> info = new ArrayList<>();
    SharedPreferences sharedPreferences;
    /**
     * Playlist URL remembered by sourceVideo when the clicked link contains ".m3u8". async falls
     * back to it when no mp4 is found, and asyncm3u8 resolves relative playlist entries against
     * it.
     */
    String m3u8 = "";
    /**
     * active is true between onStart and onStop. mDialog and mDialogAdvance record that a result
     * arrived while not active, so onResume can show the dialog later. Being static, these flags
     * are shared by every instance of the fragment.
     */
    static boolean mDialog = false, mDialogAdvance = false, active = false;
    /**
     * Playlist entries from asyncm3u8. mDialogAdvance replaces this field with a filtered copy, so
     * keep no other reference to the old list.
     */
    ArrayList<String> m3u8list = new ArrayList<>();
    /**
     * counter is only incremented when it is not already 5, so a counter starting at 5 stays at 5.
     */
    static int counter = 5, adsInterDisplay = 5;
    /**
     * Either 0 or 1. It is 1 only while the desktop user-agent retry is running, so a second empty
     * scrape ends the search instead of looping.
     */
    int nextTry = 0;
    FloatingActionButton downloadingFabButton;
    /**
     * saved is the last direct media URL sent to the downloader. stored is the last original page
     * URL fetched, so clicking again for the same page starts no new fetch.
     */
    String saved = "", stored = "";
    /**
     * filepath is read by onActivityResult as the file to move once a directory has been chosen.
     */
    public static ArrayList<Long> downloadid = new ArrayList<>();
    public static String filepath = "";
    public AdView admob_banner250;
    RelativeLayout banner, banner_250;
    private NativeBannerAd nativeBannerAd;
    private LinearLayout adView;
    private EditText main_search_bar;
    private LinearLayout main_screen_items;
    private RelativeLayout no_internet;
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public SearchFragment() {}

       /**
        * Inflates the layout, binds every control and picks the child fragment for
        * fragment_container from the "value" argument. It also runs first-launch preference setup,
        * may post the start notification, consumes a shared link, and wires the activity's search
        * bar and the shortcut tiles to startSearching.
        */
       @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
           View view = inflater.inflate(R.layout.fragment_search, container, false);
        prgDialog = new ProgressDialog(getActivity());
        prgDialog.setCancelable(false);
        toolbar=view.findViewById(R.id.toolbarr);
        main_screen_items=view.findViewById(R.id.main_screen_items);
        no_internet=view.findViewById(R.id.no_internet);
        toolbar.setVisibility(View.GONE);
        LinearLayout admobBannerView = view.findViewById(R.id.unitads);

        bar=view.findViewById(R.id.bar);
        webo = view.findViewById(R.id.webView);
        back=view.findViewById(R.id.browserback);
        home=view.findViewById(R.id.browserhome);
        next=view.findViewById(R.id.browsernext);
        exit=view.findViewById(R.id.barexit);
        search=view.findViewById(R.id.myEditText);
        sprogress=view.findViewById(R.id.sprogress);
        cleartext=view.findViewById(R.id.cleartext);
        BottomNavigationView downloadbtnavbar = view.findViewById(R.id.my_btn_nav_view);
        FrameLayout frameLayout = view.findViewById(R.id.fragment_container);

        // Precondition: the fragment is created with arguments holding "value". "1" and "2" both
        // put Frag_Downloading in the container; "1" hides the container and shows the toolbar
        // only if the WebView is already visible. "3" shows Frag_Settings. Any other value leaves
        // the container untouched.
        String whichContent = getArguments().getString("value");

        switch (whichContent) {
            case "1":
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new Frag_Downloading()).commit();
                if (webo.getVisibility() == View.VISIBLE) {
                    toolbar.setVisibility(View.VISIBLE);
                }
                frameLayout.setVisibility(View.GONE);
                break;
            case "2":
                toolbar.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new Frag_Downloading()).commit();
                break;
            case "3":
                toolbar.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new Frag_Settings()).commit();
                break;
        }


        // 0.7 alpha makes back and forward look disabled until onProgressChanged finds history in
        // that direction.
        back.setAlpha(0.7f);
        next.setAlpha(0.7f);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webo.canGoBack()) {
                    webo.goBack();
                }
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home resets to a blank page and empties the address field; loadWebView keeps the
                // WebView and the bar visible.
                loadWebView("about:blank");
                search.setText("");
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webo.canGoForward()) {
                    webo.goForward();
                }
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides only the navigation bar; the next loadWebView call shows it again.
                bar.setVisibility(View.GONE);
            }
        });

        // First-launch setup keyed on "isFistTime". The key is stored with that spelling, so
        // changing it would rerun setup for existing users. On API 23 and up it creates the
        // download folder under external storage and records its path under pref_dir. Failures are
        // swallowed so the remaining defaults are still written.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("isFistTime", true)) {
            String external_dir = getResources().getString(R.string.foldername);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    String dir = Environment.getExternalStorageDirectory() + File.separator + external_dir;

                    File folder = new File(dir);
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    editor.putString(getResources().getString(R.string.pref_dir), dir);
                } catch (Exception e) {
                    String error = e.getMessage();
                }

            }
            // Written whether or not the folder was created, so setup runs only once. The start
            // notification defaults to off and the downloader notification to on.
            editor.putBoolean("isFistTime", false);
            editor.putBoolean(getResources().getString(R.string.pref_notification), false);
            editor.putBoolean(getResources().getString(R.string.pref_notificationdownloader), true);
            editor.apply();

        }
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                url = v.getText().toString();

                // The pattern only needs some substring shaped like host.tld. Text that contains
                // "http" anywhere is left without a prefix.
                if (!RegexExtractor.extractFirst(url, "((http(s)?://)?(.+?\\.)?[^\\s]+\\.[A-Za-z]{1,7}(/)?)").isEmpty()) {
                    if (!url.contains("http")) {
                        url = "http://" + url;
                    }
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    loadWebView(url);

                } else if (!url.isEmpty()) {
                    url = "https://www.google.com/search?q=" + URLEncoder.encode(url);
                    search.setText(url);
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    loadWebView(url);
                }
                // Returning false lets the editor's default action handling run as well.
                return false;
            }
        });

        cleartext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setText("");
                // stopLoading is wrapped so clearing the text can never throw out of the click
                // handler.
                try {
                    webo.stopLoading();
                } catch (Exception e) {
                    String error=e.getMessage();
                }
            }
        });

        // 0..100 matches the range of the progress values WebChromeClient reports.
        sprogress.setProgress(0);
        sprogress.setMax(100);

        webo = view.findViewById(R.id.webView);

        // After the first launch has written false, the notification appears only once the user
        // turns pref_notification back on. apply() has already updated the in-memory value read
        // here.
        if (sharedPreferences.getBoolean(getResources().getString(R.string.pref_notification), true)) {
            try {
                RegexExtractor.showNotification(getResources().getString(R.string.app_name), "Click here to start download video!", R.mipmap.ic_launcher, getActivity(), ActivityData.class);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

        try {
            // Shared_File.url carries a link handed in from elsewhere. It is emptied after use so
            // that onResume, which runs the same check, does not load it a second time.
            if (!Shared_File.url.isEmpty()) {
                url = UrlHelper.extractUrl(Shared_File.url);
                startSearching();
                Shared_File.url = "";
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        // routSearchview belongs to the host activity. It is shown here and hidden again in
        // onDestroyView.
        getActivity().findViewById(R.id.routSearchview).setVisibility(View.VISIBLE);
        main_search_bar=getActivity().findViewById(R.id.main_search_bar);

        // Always consumes the action. Unlike the search icon, empty text is passed on;
        // startSearching then loads nothing but still hides the home items.
        main_search_bar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                url = v.getText().toString();
                startSearching();
                return true;

            }
        });

        ImageView search_icon=getActivity().findViewById(R.id.search_icon);

        search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The icon ignores an empty query, so an empty click leaves the home screen as it
                // is.
                String search_query = main_search_bar.getText().toString();
                if (!search_query.isEmpty())
                {
                    url = search_query;
                    startSearching();
                }
            }
        });





                // Shortcut tiles only set url and reuse startSearching, so they get the same
                // toolbar switch and URL handling as typed input.
                view.findViewById(R.id.open_google).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick( View v) {
                        url = "https://www.google.com/";
                        startSearching();
                    }
                });

                view.findViewById(R.id.open_vimeo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick( View v) {
                        url = "https://vimeo.com/";
                        startSearching();
                    }
                });
                view.findViewById(R.id.open_dailymotion).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick( View v) {
                        url = "https://www.vidstatusapp.com/";
                        startSearching();
                    }
                });
                view.findViewById(R.id.open_facebook).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick( View v) {
                        url = "https://facebook.com/BeautifulDestinations";
                        startSearching();
                    }
                });
                view.findViewById(R.id.open_instagram).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick( View v) {
                        url = "https://www.instagram.com/zachking";
                        startSearching();
                    }
                });



        // Called before the listener is set; it only changes how the items render.
        disableShiftMode(downloadbtnavbar);
        downloadbtnavbar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Delegates to the fragment method so the bottom bar and any other caller share
                // one handler, and always reports the item as handled.
                SearchFragment.this.onNavigationItemSelected(item);

                return true;
            }
        });


        downloadingFabButton=view.findViewById(R.id.downloading_fab);


        // Reloads the current url only when a network is available; otherwise the no-internet
        // panel stays up.
        view.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                if (isConnected()) {
                    no_internet.setVisibility(View.GONE);
                    webo.loadUrl(url);
                }

            }

            });

        return view;
    }



    /**
     * A plain overload called from the framework callback below. It inflates nothing and returns
     * false while the toolbar is hidden. The search item reruns startSearching with the address
     * field's text. setOptionalIconsVisible on MenuBuilder makes icons show in the overflow menu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {

        if (toolbar.getVisibility() == View.GONE) {
            return false;
        }
        getActivity().getMenuInflater().inflate(R.menu.main, menu);
        MenuItem searchItem = menu.findItem(R.id.searchButton);

        searchItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                url = search.getText().toString();
                startSearching();
                return true;
            }
        });


        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }

        return true;
    }

    /**
     * Framework entry point, enabled by setHasOptionsMenu in startSearching; it forwards to the
     * overload above.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        onCreateOptionsMenu(menu);
    }



    /**
     * Bottom-bar actions. "browse" blanks the page, "addnewdownload" opens an empty downloader,
     * "mp4searcher" opens Mp4_Finder without scraped links, and the rest start activities. Always
     * returns true.
     */
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.browse) {
            loadWebView("about:blank");
            search.setText("");

        } else if (id == R.id.addnewdownload) {
            // An empty address opens the dialog only in "addnewdownload" mode and only if no
            // dialog tagged "fragment_downloader" is already showing.
            mDialogDownloader("", "addnewdownload", 1L, "", "");

        } else if (id == R.id.mp4searcher) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            Mp4_Finder mp4_finder = new Mp4_Finder();
            try {
                // show can throw once the activity has saved its state. The code commits an empty
                // transaction with commitAllowingStateLoss and tries once more; a second failure
                // only shows a toast. The same pattern is used for every dialog in this fragment.
                mp4_finder.show(fm, "fragment_mp4Searcher");
            } catch (Exception e) {
                try {
                    fm.beginTransaction().commitAllowingStateLoss();
                    mp4_finder.show(fm, "fragment_mp4Searcher");

                } catch (Exception e2) {
                    Toast.makeText(getActivity(), "something going wrong. please try again!", Toast.LENGTH_LONG).show();
                }

            }


        } else if (id == R.id.queue) {
            startActivity(new Intent(getActivity(), Katar_Data.class));

        } else if (id == R.id.myvideo) {
            startActivity(new Intent(getActivity(), Data_List.class));

        } else if (id == R.id.settings) {
            startActivity(new Intent(getActivity(), ActivitySettings.class));
        }

        return true;
    }




    /**
     * Toolbar actions. Home restores the start screen by hiding the WebView, toolbar, download
     * button and no-internet panel, and loads Google into the hidden view. The others act on the
     * WebView directly.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                webo.setVisibility(View.GONE);
                webo.loadUrl("https://www.google.com");
                toolbar.setVisibility(View.GONE);
                downloadingFabButton.setVisibility(View.GONE);
                main_screen_items.setVisibility(View.VISIBLE);
                no_internet.setVisibility(View.GONE);
                break;

            case R.id.reload:
                webo.reload();
                break;

            case R.id.copy_url:
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the WebView's current URL, which can differ from url after redirects or
                // in-page navigation.
                ClipData clip = ClipData.newPlainText("label", webo.getUrl());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(), "Link Copied", Toast.LENGTH_SHORT).show();
                break;

            case R.id.previous:
                if (webo.canGoBack()) {
                    webo.goBack();
                }
                break;

            case R.id.forward:
                if (webo.canGoForward()) {
                    webo.goForward();
                }
                break;


            default:
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * For request 112, a grant returns silently and a denial shows a long toast; other request
     * codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 112:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Toast.makeText(getActivity().getApplicationContext(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                return;
            default:
                return;
        }
    }


    /**
     * Consumes any pending shared link, then replays dialogs deferred while stopped. onStart has
     * set active before this runs.
     */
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


        if (active) {
            if (mDialog) {
                // Flags are cleared before showing, so each deferred dialog is shown once.
                mDialog = false;
                mp4Seacher();
            }
            if (mDialogAdvance) {
                mDialogAdvance = false;
                mDialogAdvance();
            }
        }
    }

    /**
     * Opens the window in which background results are shown at once instead of being deferred.
     */
    @Override
    public void onStart() {
        super.onStart();
        active = true;


    }

    /**
     * From here until the next onStart, task results set the deferral flags instead of opening
     * dialogs.
     */
    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    /**
     * Hides the activity search bar that onCreateView made visible.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().findViewById(R.id.routSearchview).setVisibility(View.GONE);
    }

    // Called from page JavaScript through the "set" interface
    @JavascriptInterface
    public void onVSI(final String html, final String title, final String originalUrl) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // nextDouble is in [0,1), so the delay is between 100 and 600 ms.
                    Thread.sleep(100 + ((long) (new Random().nextDouble() * 500.0d)));
                    final ArrayList<Adp_Download_Data> info = new ArrayList<>();
                    info.add(new Adp_Download_Data(RegexExtractor.extractFirst(html, "(http[^\"]+)"), title, originalUrl));
                    // Posting to the button's view queue moves the visibility and listener changes
                    // onto the UI thread, where view updates must happen.
                    downloadingFabButton.post(new Runnable() {
                        public void run() {
                            downloadingFabButton.setVisibility(View.VISIBLE);
                            downloadingFabButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    sourceVideo(info);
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
     * Same work as onVSI, run on a Thread subclass; it is also exposed to page scripts through the
     * "set" bridge.
     */
    @JavascriptInterface
    public void onVSSI(final String html, final String title, final String originalUrl) {

        new Thread() {
            public void run() {
                try {
                    Thread.sleep(100 + ((long) (new Random().nextDouble() * 500.0d)));
                    final ArrayList<Adp_Download_Data> info = new ArrayList<>();
                    info.add(new Adp_Download_Data(RegexExtractor.extractFirst(html, "(http[^\"]+)"), title, originalUrl));
                    downloadingFabButton.post(new Runnable() {
                        public void run() {
                            downloadingFabButton.setVisibility(View.VISIBLE);
                            downloadingFabButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    sourceVideo(info);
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

    public void runAsync(String url, String method, String agent) {
        this.website = url;
        if (url.contains("vimeo.com")) {
            String id = RegexExtractor.extractFirst(url, "(((?!/).)+)$");
            if (id.contains("?")) {
                id = id.split("\\?")[0];
            }
            url = "https://player.vimeo.com/video/" + id + "?title=0&byline=0&portrait=0";
        }
        new async().execute(url, method, agent);
    }

    /**
     * Reads only the first entry. A media URL goes straight to the downloader with m3u8 cleared.
     * Otherwise the original page is fetched only when it differs from stored, so a second click
     * for the same page does nothing. Fetch errors are swallowed.
     */
    public void sourceVideo(ArrayList<Adp_Download_Data> info) {
        if (RegexExtractor.isMediaUrl(info.get(0).getUrl())) {
            this.saved = info.get(0).getUrl();
            this.m3u8 = "";
            if (counter != 5) {
                counter++;
            }
            mDialogDownloader(this.saved, "", 1L, "", info.get(0).getTitle());
        } else if (!this.stored.equals(info.get(0).getOriginal_url())) {
            this.stored = info.get(0).getOriginal_url();
            this.m3u8 = "";
            // Remembered so async can fall back to asyncm3u8 when the page has no mp4 links.
            if (info.get(0).getUrl().contains(".m3u8")) {
                this.m3u8 = info.get(0).getUrl();
            }
            try {

                prgDialog.setMessage("Loading ...");
                // The dialog stays up through the desktop retry and is dismissed by whichever task
                // ends the search.
                prgDialog.show();
                runAsync(this.stored, "get", UrlHelper.getUserAgent("mobile"));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Uses reflection to clear the private mShiftingMode flag of BottomNavigationMenuView, then
     * turns shifting off on each item. Reapplying each item's checked state makes the item redraw.
     * If the field is absent or cannot be set, the exception skips the item loop too, and the bar
     * keeps its default look.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //noinspection RestrictedApi
                item.setShifting(false);
                // set once again checked value, so view will be updated
                //noinspection RestrictedApi
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }


    /**
     * True only when an active network exists and reports itself connected; no network at all
     * gives false.
     */
    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }


    /**
     * Makes the toolbar the action bar with a home icon, enables the options menu and hides the
     * home items, then loads the url. An empty url changes the screen but loads nothing.
     */
    public void startSearching() {
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.drawable.ic_home_white_24dp);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
        main_screen_items.setVisibility(View.GONE);


        if (!RegexExtractor.extractFirst(url, "((http(s)?://)?(.+?\\.)?[^\\s]+\\.[A-Za-z]{1,7}(/)?)").isEmpty()) {
            if (!url.contains("http")) {
                url = "http://" + url;
            }
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            loadWebView(url);

        } else if (!url.isEmpty()) {
            url = "https://www.google.com/search?q=" + URLEncoder.encode(url);
            search.setText(url);
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            loadWebView(url);
        }

    }

    /**
     * Shows the WebView and bar, applies settings and clients, and loads the url. This fragment is
     * registered as the JavaScript object "set", which exposes onVSI and onVSSI to page scripts.
     * Every client is set again on each call, so each call replaces the previous handlers.
     */
    public void loadWebView(String url) {
        webo.setVisibility(View.VISIBLE);
        bar.setVisibility(View.VISIBLE);

        // The mobile user-agent override is applied only on API 17 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webo.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 5.0; Nexus 5 Build/LPX13D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.102 Mobile Safari/537.36");
        }

        webo.getSettings().setJavaScriptEnabled(true);
        webo.getSettings().setPluginState(WebSettings.PluginState.ON);
        webo.getSettings().setUseWideViewPort(true);
        webo.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webo.getSettings().setAllowFileAccess(false);
        webo.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webo.getSettings().setSupportZoom(true);
        webo.getSettings().setBuiltInZoomControls(true);
        webo.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webo.getSettings().setAppCacheEnabled(false);
        webo.getSettings().setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webo.getSettings().setDisplayZoomControls(false);
        }
        webo.addJavascriptInterface(this, "set");
        webo.getSettings().setDomStorageEnabled(true);
        webo.getSettings().setAppCacheMaxSize(8388608);
        webo.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webo.requestFocus(View.FOCUS_DOWN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webo.getSettings().setLoadsImagesAutomatically(true);
        }
        webo.setDownloadListener(new DownloadListener() {

            // Downloads the WebView cannot display go to the downloader as "webview". The mime
            // type gives the extension, or it stays empty when no mapping exists, and the content
            // length is passed as the size.
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                String extension = "";
                if (UrlHelper.extensionFromMimeType(mimetype) != null) {
                    extension = UrlHelper.extensionFromMimeType(mimetype);
                }
                mDialogDownloader(url, "webview", contentLength, extension, "");


            }
        });


        webo.setWebChromeClient(new WebChromeClient() {
            public View getVideoLoadingProgressView() {
                return super.getVideoLoadingProgressView();
            }

            // Mirrors page progress and sets back and forward to full alpha only when history
            // exists in that direction.
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);

                sprogress.setProgress(progress);
                if (webo.canGoBack()) {
                    back.setAlpha(1f);
                } else {
                    back.setAlpha(0.7f);
                }
                if (webo.canGoForward()) {
                    next.setAlpha(1f);
                } else {
                    next.setAlpha(0.7f);
                }

            }
        });


        webo.setWebViewClient(new WebViewClient() {

            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            // The button appears only when the finished URL is itself a media URL and not a
            // YouTube or googlevideo host. In that case info is replaced with this URL and the
            // page title, or "Unknown". MediaScriptProvider's script then runs through loadUrl
            // after every page, and the progress bar is hidden.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                
                if (!RegexExtractor.isMediaUrl(url) || url.contains("youtube.com") || url.contains("googlevideo.com")) {
                    downloadingFabButton.setVisibility(View.GONE);

                } else {
                    info.clear();
                    info.add(new Adp_Download_Data(url, view.getTitle() != null ? view.getTitle() : "Unknown", ""));
                    downloadingFabButton.setVisibility(View.VISIBLE);
                    downloadingFabButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            sourceVideo(info);
                        }
                    });

                }
                view.loadUrl(MediaScriptProvider.getScript());
                sprogress.setVisibility(View.GONE);


            }

            // Puts each new URL into the address field and shows the progress bar. When offline,
            // it also shows the no-internet panel.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                search.setText(url);
                sprogress.setVisibility(View.VISIBLE);

                if (!isConnected()) {
                    no_internet.setVisibility(View.VISIBLE);

                }
            }

            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The superclass result is ignored; the branches below decide what is returned.
                super.shouldOverrideUrlLoading(view, request);


                // Offline navigation is cancelled and the panel shown. "intent:" links are always
                // swallowed.
                if (!isConnected()) {
                    no_internet.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    if (request.getUrl().toString().startsWith("intent:")) {
                        return true;
                    }


                    // A media link is captured into info and navigation is cancelled, so the
                    // WebView neither plays nor downloads it; the download button takes over.
                    if (RegexExtractor.isMediaUrl(request.getUrl().toString()) && !request.getUrl().toString().contains("youtube.com") && !request.getUrl().toString().contains("googlevideo.com"))  {
                        info.clear();
                        info.add(new Adp_Download_Data(request.getUrl().toString(), view.getTitle() != null ? view.getTitle() : "Unknown", ""));

                        downloadingFabButton.setVisibility(View.VISIBLE);
                        downloadingFabButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                sourceVideo(info);
                            }
                        });
                        return true;
                    } else {
                        downloadingFabButton.setVisibility(View.GONE);

                        // YouTube and googlevideo links are replaced with a local notice page.
                        // Returning true stops the original request.
                        if (request.getUrl().toString().contains("youtube.com") || request.getUrl().toString().contains("googlevideo.com")) {
                            view.loadData("<html><head><title>We Don't Support Download From Youtube</title><body><h1>We Don't Support Download From Youtube</h1><p>We are sorry to inform you that youtube not supported due privacy policy and also Google play agreements \n try other websites and be happy . :)</p></body></head></html>", "text/html", "UTF-8");
                            return true;
                        }

                        // false lets the WebView load the URL itself.
                        return false;
                    }
                }
            }

            // String overload used by older WebView versions. It follows the same media and
            // YouTube rules but has no connectivity check.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("intent:")) {
                    return true;
                }


                if (RegexExtractor.isMediaUrl(url) && !url.contains("youtube.com") && !url.contains("googlevideo.com"))  {
                    info.clear();
                    info.add(new Adp_Download_Data(url, view.getTitle() != null ? view.getTitle() : "Unknown", ""));
                    downloadingFabButton.setVisibility(View.VISIBLE);
                    downloadingFabButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            sourceVideo(info);
                        }
                    });
                    return true;
                } else {
                    downloadingFabButton.setVisibility(View.GONE);

                    if (url.contains("youtube.com") || url.contains("googlevideo.com")) {
                        view.loadData("<html><head><title>We Don't Support Download From Youtube</title><body><h1>We Don't Support Download From Youtube</h1><p>We are sorry to inform you that youtube not supported due privacy policy and also Google play agreements \n try other websites and be happy . :)</p></body></head></html>", "text/html", "UTF-8");
                        return true;
                    }
                    return false;
                }
            }


        });
        // Starts the load after the clients are attached, so the first page's events reach them.
        webo.loadUrl(url);
    }



    public void mDialogAdvance() {
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }

        // removeAll deletes every null and every empty string, not just the first of each.
        m3u8list.removeAll(Arrays.asList(null,""));

        ArrayList<String>httpLinks=new ArrayList<>();
        for (int index = 0; index < m3u8list.size(); index++) {
            if (m3u8list.get(index).toLowerCase().startsWith("http")){
                httpLinks.add(m3u8list.get(index));
            }

        }

        // The field now points to the filtered copy, which is also what goes into the bundle.
        m3u8list=httpLinks;



        if (m3u8list.size() > 0) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            Down_Dialog downloader_dialog = new Down_Dialog();
            ArrayList<String> videolist = new ArrayList<>();
            ArrayList<String> imagelist = new ArrayList<>();
            Bundle b = new Bundle();
            b.putStringArrayList("imagelist", imagelist);
            b.putStringArrayList("videolist", videolist);
            b.putStringArrayList("m3u8list", m3u8list);
            b.putString("desc", "");
            downloader_dialog.setArguments(b);


                try {
                    downloader_dialog.show(fm, "fragment_info");
                } catch (Exception e) {
                    try {
                        fm.beginTransaction().commitAllowingStateLoss();
                        downloader_dialog.show(fm, "fragment_info");
                    } catch (Exception e2) {
                        Toast.makeText(getActivity(), "something going wrong. please try again!", Toast.LENGTH_LONG).show();
                    }
                }
            

        } else {
            Toast.makeText(getActivity().getApplicationContext(), "There is No result to show. please try Other Link!", Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Opens Mp4_downloader with the address, origin mode, size, extension and title in its
     * arguments. It runs when the address is non-empty, or for "addnewdownload" when nothing
     * tagged "fragment_downloader" exists. mp4Seacher shows Mp4_Finder under that same tag, so an
     * open finder also blocks an empty download.
     */
    public void mDialogDownloader(String webadress, String fromWeb, Long size, String extension, String title) {
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("fragment_downloader");
        if (!webadress.isEmpty() || (fromWeb.equals("addnewdownload") && prev == null)) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            Mp4_downloader downloader_dialog = new Mp4_downloader();
            Bundle b = new Bundle();
            b.putString("webadress", webadress);
            b.putString("id", "");
            b.putString("fromWeb", fromWeb);
            b.putLong("size", size);
            b.putString("extension", extension);
            b.putString("title", title);
            downloader_dialog.setArguments(b);
            try {
                    downloader_dialog.show(fm, "fragment_downloader");
                } catch (Exception e) {
                    try {
                        fm.beginTransaction().commitAllowingStateLoss();
                        downloader_dialog.show(fm, "fragment_downloader");
                    } catch (Exception e2) {
                        Toast.makeText(getActivity(), "something going wrong. please try again!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }


    

    /**
     * Opens Mp4_Finder, passing the scraped mp4 links as "try" only when at least one was found.
     */
    public void mp4Seacher() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        Mp4_Finder mp4_finder = new Mp4_Finder();
        if (VIDEO.size() > 0) {
            Bundle b = new Bundle();
            b.putStringArrayList("try", VIDEO);
            mp4_finder.setArguments(b);
        }

        try {
            mp4_finder.show(fm, "fragment_downloader");
        } catch (Exception e) {
            try {
                fm.beginTransaction().commitAllowingStateLoss();
                mp4_finder.show(fm, "fragment_downloader");

            } catch (Exception e2) {
                Toast.makeText(getActivity().getApplicationContext(), "something going wrong. please try again!", Toast.LENGTH_LONG).show();

            }

        }
    }

    /**
     * Request 34 with result 1 moves the file at filepath into the directory from the
     * "selected_dir" extra. The media scanner is then told about both the removal and the
     * addition. An empty filepath gives an apology toast; other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 34:
                switch (resultCode) {
                    case 1:
                        if (!filepath.isEmpty()) {
                            File file = new File(filepath);
                            File destintion = new File(data.getStringExtra("selected_dir"));
                            RegexExtractor.moveFile(file, destintion, true);
                            Toast.makeText(getActivity(), "Moved Successful.", Toast.LENGTH_SHORT).show();
                            RegexExtractor.notifyFileRemoved(file, getActivity());
                            RegexExtractor.notifyFileAdded(destintion, getActivity());
                            return;
                        }
                        Toast.makeText(getActivity().getApplicationContext(), "Sorry we can't move file. try Other file!", Toast.LENGTH_LONG).show();
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    /**
     * Unregisters earlier views from the ad, inflates native_banner_ad into the layout, and puts
     * the ad-choices view at index 0 of a cleared container. It fills the texts and registers the
     * title and call-to-action as clickable, with the icon view as the ad media.
     */
    private void inflateNativeBannerAd(NativeBannerAd ad, NativeAdLayout layout) {
        ad.unregisterView();
        adView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.native_banner_ad, layout, false);
        layout.addView(adView);

        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getActivity(), ad, layout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad lacks a call-to-action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        ad.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }



    /**
     * Fetches playlist text for m3u8 in the background with a fixed desktop user agent. POST
     * writes params[2] as the body and joins lines without separators. GET keeps a newline per
     * line so the playlist parser sees one entry per line. A read failure returns "", and an
     * IOException before reading returns null.
     */
    private class asyncm3u8 extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... params) {
            // Relaxes StrictMode for this worker thread.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            StringBuilder out = new StringBuilder("");
            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod(params[1].toUpperCase());
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                urlConnection.setUseCaches(false);
                urlConnection.setInstanceFollowRedirects(true);
                HttpURLConnection.setFollowRedirects(true);
                // getResponseCode sends the request. HttpURLConnection does not follow redirects
                // that switch protocol, such as http to https, so a 301, 302 or 303 seen here is
                // followed once by hand, with 5500 ms connect and read timeouts.
                int status = urlConnection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    if (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_SEE_OTHER) {
                        String newUrl = urlConnection.getHeaderField("Location");
                        urlConnection.disconnect();
                        urlConnection = (HttpURLConnection) new URL(newUrl).openConnection();
                        urlConnection.setRequestMethod(params[1].toUpperCase());
                        urlConnection.setReadTimeout(5500);
                        urlConnection.setConnectTimeout(5500);
                        urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                        urlConnection.setUseCaches(false);
                        urlConnection.setInstanceFollowRedirects(true);
                        HttpURLConnection.setFollowRedirects(true);
                    }
                }
                if (params[1].toLowerCase().equals("post")) {
                    try {
                        urlConnection.setDoOutput(true);
                        DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                        wr.writeBytes(params[2]);
                        wr.flush();
                        wr.close();
                        BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        while (true) {
                            String line = br.readLine();
                            if (line == null) {
                                break;
                            }
                            out.append(line);
                        }
                        br.close();
                        urlConnection.disconnect();
                        return out.toString();
                    } catch (Exception e) {
                        urlConnection.disconnect();
                        return "";
                    }
                }
                try {
                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    while (true) {
                        String line = br.readLine();
                        if (line == null) {
                            break;
                        }
                        out.append(line).append("\n");
                    }
                    br.close();
                    urlConnection.disconnect();
                    return out.toString();
                } catch (Exception e) {
                    urlConnection.disconnect();
                    return "";
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            HTML = result;
            m3u8list.clear();
            m3u8list = UrlHelper.parsePlaylist(HTML);
            if (m3u8list.size() > 0) {
                for (int index = 0; index < m3u8list.size(); index++) {
                    if (!m3u8list.get(index).startsWith("http")) {
                        try {
                            // A malformed entry is logged and left as it was; mDialogAdvance later
                            // drops any entry not starting with "http".
                            m3u8list.set(index, new URL(new URL(m3u8), m3u8list.get(index)).toString());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (!m3u8list.get(0).contains(".m3u8")) {
                    m3u8list.clear();
                    m3u8list.add(m3u8);
                    if (active) {
                        if (counter != 5) {
                            counter++;
                        }
                        mDialogAdvance();
                        return;
                    }
                    mDialogAdvance = true;
                } else if (active) {
                    if (counter != 5) {
                        counter++;
                    }
                    mDialogAdvance();
                } else {
                    mDialogAdvance = true;
                }
            } else {
                // No entries: the search ends here, so the progress dialog is closed before the
                // toast.
                if (prgDialog != null && prgDialog.isShowing()) {
                    prgDialog.dismiss();
                }

                Toast.makeText(getActivity().getApplicationContext(), "Sorry to tell you that we are not able to find your Video. but you can try other URL. ", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Fetches the page for the mp4 scrape with the user agent given in params[2]; a manual
     * redirect switches to a fixed desktop agent. Lines are joined with newlines. A read failure
     * returns "", and an IOException returns whatever was read so far.
     */
    class async extends AsyncTask<String, String, String> {


        public async() {
        }

        @Override
        public String doInBackground(String... params) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            StringBuilder out = new StringBuilder("");
            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod(params[1].toUpperCase());
                urlConnection.setRequestProperty("User-Agent", params[2]);
                urlConnection.setUseCaches(false);
                urlConnection.setInstanceFollowRedirects(true);
                HttpURLConnection.setFollowRedirects(true);
                int status = urlConnection.getResponseCode();
                // Same one-step manual redirect as in asyncm3u8, for redirects the connection did
                // not follow itself.
                if (status != HttpURLConnection.HTTP_OK) {
                    if (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_SEE_OTHER) {
                        String newUrl = urlConnection.getHeaderField("Location");
                        urlConnection.disconnect();
                        urlConnection = (HttpURLConnection) new URL(newUrl).openConnection();
                        urlConnection.setRequestMethod(params[1].toUpperCase());
                        urlConnection.setReadTimeout(5500);
                        urlConnection.setConnectTimeout(5500);
                        urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                        urlConnection.setUseCaches(false);
                        urlConnection.setInstanceFollowRedirects(true);
                        HttpURLConnection.setFollowRedirects(true);
                    }
                }
                try {
                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    while (true) {
                        String line = br.readLine();
                        if (line != null) {
                            out.append(line);
                            out.append("\n");
                        } else {
                            br.close();
                            urlConnection.disconnect();
                            return out.toString();
                        }
                    }
                } catch (Exception e) {
                    urlConnection.disconnect();
                    return "";
                }
            } catch (IOException e) {
                e.printStackTrace();
                return out.toString();
            }
        }

        @Override
        public void onPostExecute(String result) {


            super.onPostExecute(result);
            HTML = result;
            VIDEO.clear();
            VIDEO = RegexExtractor.extractAll(RegexExtractor.normalizeText(SearchFragment.this.HTML), "\"(http([^\"]+)\\.mp4([^\"]+)?)\"");
            // The retry reuses website, so runAsync applies the same Vimeo rewrite; the progress
            // dialog stays open meanwhile.
            if (nextTry == 0 && VIDEO.size() == 0) {
                nextTry = 1;
                runAsync(website, "get", UrlHelper.getUserAgent("Desktop"));
            } else if (VIDEO.size() > 0) {
                nextTry = 0;
                if (prgDialog != null && prgDialog.isShowing()) {
                    prgDialog.dismiss();
                }

                if (active) {
                    mp4Seacher();
                } else {
                    mDialog = true;
                }
            } else if (!m3u8.isEmpty()) {
                // nextTry is reset on every ending path, so the next clicked page again gets one
                // desktop retry.
                nextTry = 0;
                new asyncm3u8().execute(m3u8, "get", "");
            } else {
                nextTry = 0;
                if (prgDialog != null && prgDialog.isShowing()) {
                    prgDialog.dismiss();
                }
                Toast.makeText(getActivity().getApplicationContext(), "Sorry to tell you that we are not able to find your Video. but you can try other URL. ", Toast.LENGTH_LONG).show();
            }
        }
    }
}
