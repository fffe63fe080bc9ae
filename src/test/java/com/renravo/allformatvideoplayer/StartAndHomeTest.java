/*
 * Drives the splash and main screens under Robolectric the way a user would: grants or refuses
 * storage, reads the activity the splash started, switches tabs through the bottom bar and the
 * header buttons, and lets the ads settle. Shared helpers grant both storage permissions on the
 * application, run the main looper until idle, and check which fragment fills flyt_show_frag. Each
 * test relies on its order of grant, build, click and idle, because fragment commits and ad
 * results are posted to the looper and only land when it is idled.
 */
package com.renravo.allformatvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renravo.allformatvideoplayer.App_Ads.AddBanFull;
import com.renravo.allformatvideoplayer.activities.MainActivity;
import com.renravo.allformatvideoplayer.fragments.DailtMotionFragment;
import com.renravo.allformatvideoplayer.fragments.FoldersFragment;
import com.renravo.allformatvideoplayer.fragments.SearchFragment;
import com.renravo.allformatvideoplayer.fragments.VideoDownloadFragment;
import com.renravo.allformatvideoplayer.status.StatusFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    /**
     * The two permissions the splash asks for, in this order, as the refusal test asserts.
     */
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Runs the tasks already due on the paused main looper, such as fragment transactions and
     * posted ad callbacks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Must run before an activity is built, so the permission check during its setup already sees
     * both granted.
     */
    private static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(READ, WRITE);
    }

    /**
     * getNextStartedActivity takes the oldest started intent not yet taken, so this checks the
     * first activity the splash opened, and that the splash is finishing.
     */
    private static void assertOpensMain(ActivitySplash splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithStorageGrantedOpensMainScreen() {
        grantStorage();
        assertOpensMain(Robolectric.buildActivity(ActivitySplash.class).setup().get());
    }

    @Test
    public void splashAsksForStorageAgainAfterRefusalUntilDeniedForGood() {
        // Without a grant, setup makes the splash ask once for both permissions and stay open.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(ActivitySplash.RequestPermissionCode, asked.requestCode);
        assertEquals(READ, asked.requestedPermissions[0]);
        assertEquals(WRITE, asked.requestedPermissions[1]);
        assertFalse(splash.isFinishing());

        int denied = PackageManager.PERMISSION_DENIED;
        // Both refused while no rationale is due: the splash must finish.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{denied, denied});
        assertSame(asked, shadowOf(splash).getLastRequestedPermission());  // denied for good: no endless asking
        assertTrue(splash.isFinishing());

        // A fresh splash, this time with a rationale due for READ, so the same refusal must lead
        // to a new request.
        splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        asked = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);  // may be asked again
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{denied, denied});
        // assertNotSame shows a new request object was recorded, so the splash asked again instead
        // of finishing.
        assertNotSame(asked, shadowOf(splash).getLastRequestedPermission());
        assertFalse(splash.isFinishing());

        // Grants first so the permission state agrees with the granted results passed in next.
        grantStorage();
        int granted = PackageManager.PERMISSION_GRANTED;
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{granted, granted});
        assertOpensMain(splash);
    }

    private static Fragment shown(MainActivity main) {
        // Idles first so any pending fragment transaction is committed before the lookup.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.flyt_show_frag);
    }

    /** The tab's fragment fills flyt_show_frag and only its header icon is visible; the search bar only on Download. */
    private static void assertTab(MainActivity main, Class<?> fragment, int icon) {
        assertTrue(fragment.isInstance(shown(main)));
        int bar = fragment == VideoDownloadFragment.class ? View.VISIBLE : View.GONE;
        assertEquals(bar, main.findViewById(R.id.routSearchview).getVisibility());
        // Exactly one of the four header icons is VISIBLE and the rest GONE, so a switch that
        // leaves an old icon showing fails here.
        for (int id : new int[]{R.id.imgDaily, R.id.imgPlayer, R.id.imgDownload, R.id.imgWhatsapp}) {
            assertEquals(id == icon ? View.VISIBLE : View.GONE, main.findViewById(id).getVisibility());
        }
    }

    @Test
    public void mainScreenOpensOnDailymotionAndSwitchesTabs() {
        grantStorage();
        // The Folder tab's list loads in the background: run it at once, so it can't land on a later tab.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup runs create, start and resume, so the default Dailymotion tab is already in place.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTab(main, DailtMotionFragment.class, R.id.imgDaily);
        // The Dailymotion fragment's root view is the WebView itself, and its last load must be
        // the site's home page.
        assertEquals("https://www.dailymotion.com/", shadowOf((WebView) shown(main).getView()).getLastLoadedUrl());
        // imgGame leaves the app through an ACTION_VIEW intent rather than opening a tab.
        main.findViewById(R.id.imgGame).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        // Selecting by item id fires the bottom bar's listener as a tap would.
        bar.setSelectedItemId(R.id.menu_folder);
        assertTab(main, FoldersFragment.class, R.id.imgPlayer);
        bar.setSelectedItemId(R.id.menu_download);
        assertTab(main, VideoDownloadFragment.class, R.id.imgDownload);
        // The Download tab nests SearchFragment in its own child manager and hands it "value" =
        // "1" as an argument.
        Fragment child = shown(main).getChildFragmentManager().findFragmentById(R.id.video_download_container);
        assertTrue(child instanceof SearchFragment);
        assertEquals("1", child.getArguments().getString("value"));
        bar.setSelectedItemId(R.id.menu_wp_status);
        assertTab(main, StatusFragment.class, R.id.imgWhatsapp);
        bar.setSelectedItemId(R.id.menu_daily);
        assertTab(main, DailtMotionFragment.class, R.id.imgDaily);

        // The header buttons b_f, loutDownload, b_w and loutDaily must reach the same four tabs as
        // the bottom bar, in any order of visits.
        main.findViewById(R.id.b_f).performClick();
        assertTab(main, FoldersFragment.class, R.id.imgPlayer);
        main.findViewById(R.id.loutDownload).performClick();
        assertTab(main, VideoDownloadFragment.class, R.id.imgDownload);
        main.findViewById(R.id.b_w).performClick();
        assertTab(main, StatusFragment.class, R.id.imgWhatsapp);
        main.findViewById(R.id.loutDaily).performClick();
        assertTab(main, DailtMotionFragment.class, R.id.imgDaily);

        // imgBack finishes the main screen.
        main.findViewById(R.id.imgBack).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void adsEndInNoFillWithoutBlockingTheScreens() {
        grantStorage();
        // Splash setup starts loading both interstitials; idling delivers their posted no-fill
        // results, so neither ends up loaded.
        Robolectric.buildActivity(ActivitySplash.class).setup();
        idle();
        assertFalse(ActivitySplash.ADMOBInterstitialAd.isLoaded());
        assertFalse(ActivitySplash.FBinterstitialAd.isAdLoaded());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // ShadowDialog keeps every dialog shown during the test, closed ones too, so this and the
        // later checks read that history.
        assertTrue(ShadowDialog.getShownDialogs().contains(AddBanFull.progress));
        // The 250 banner object exists, but with no fill the banner view stays GONE and banner_250
        // gets no child view.
        assertNotNull(main.admob_banner250);
        assertEquals(View.GONE, main.findViewById(R.id.banner).getVisibility());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.banner_250)).getChildCount());

        // Counting before the click shows that the tab switch opened at least one more dialog.
        int shownBefore = ShadowDialog.getShownDialogs().size();
        main.findViewById(R.id.loutDownload).performClick();
        assertTrue(shown(main) instanceof VideoDownloadFragment);
        // "Ads Loading..." and the tab's "Loading AD" spinner were shown and have closed themselves.
        assertTrue(ShadowDialog.getShownDialogs().size() > shownBefore);
        // Every dialog ever shown, AddBanFull.progress included, must have closed by itself once
        // no fill arrived, so no screen is left blocked.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
