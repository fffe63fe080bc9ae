/*
 * Drives the browser with Robolectric in two hosts, ActivityData started on its own and
 * MainActivity with its download tab opened, and checks the same steps in both. Helpers type into
 * a field and fire IME_ACTION_GO, click views, fire toolbar menu items and drain the main looper
 * after each step, so posted work finishes before the asserts run. ShadowWebView records the URLs
 * loaded and the back, forward and reload calls, and the asserts read those records instead of
 * real navigation. The other tests cover the add-download dialog, text shared from another app,
 * and the shortcut notification's lifecycle.
 */
package com.renravo.allformatvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renravo.allformatvideoplayer.Utils.Constants;
import com.renravo.allformatvideoplayer.activities.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The browser of issue 6, jobs 1, 5, 6, 7: ActivityData on its own and SearchFragment in the Download tab. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    /**
     * Permissions and preferences set on this application apply to every activity built after them
     * in the same test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Runs every task queued on the main looper, so posted UI work and fragment transactions
        // have finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityData browser() {
        // The "value" = "1" extra is the same one that the share path and the notification tap
        // send.
        Intent intent = new Intent(app, ActivityData.class).putExtra("value", "1");
        // setup drives the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(ActivityData.class, intent).setup().get();
    }

    private ActivityController<MainActivity> downloadTab() {
        // Granted before the build, so MainActivity starts with storage access already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Opens the download tab; idle then lets the fragment transaction run.
        main.get().findViewById(R.id.loutDownload).performClick();
        idle();
        return main;
    }

    private static void type(Activity host, int field, String text) {
        EditText edit = host.findViewById(field);
        edit.setText(text);
        // Fires the field's editor action as the Go key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
    }

    private static void click(Activity host, int id) {
        host.findViewById(id).performClick();
        idle();
    }

    /**
     * Fires a toolbar menu item by its id, as a tap on it would.
     */
    private static void menu(Activity host, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));  // the menu is built on the next frame
        ((Toolbar) host.findViewById(R.id.toolbarr)).getMenu().performIdentifierAction(id, 0);
    }

    private static void toolbarHome(Activity host) {
        Toolbar toolbar = host.findViewById(R.id.toolbarr);
        // Every ImageButton child of the toolbar is clicked; the navigation button is one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
    }

    private static int shown(Activity host, int id) {
        return host.findViewById(id).getVisibility();
    }

    /** Job 1, the same on both hosts: link, words, site button, the bar, the toolbar menu and the video offered. */
    private static void browse(Activity host) {
        WebView web = host.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        type(host, R.id.main_search_bar, "127.0.0.1:8080/page.html");
        assertEquals("http://127.0.0.1:8080/page.html", shadow.getLastLoadedUrl());
        assertFalse(web.getSettings().getAllowFileAccess());  // pages reach the "set" bridge, never local files
        assertEquals(View.VISIBLE, shown(host, R.id.webView));
        assertEquals(View.GONE, shown(host, R.id.main_screen_items));
        // Words rather than a link go to a web search, with spaces encoded as +.
        type(host, R.id.myEditText, "funny cat videos");
        assertEquals("https://www.google.com/search?q=funny+cat+videos", shadow.getLastLoadedUrl());

        shadow.pushEntryToHistory("http://127.0.0.1:8080/page.html");  // the shadow keeps no history of its own
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        // Back and forward are checked by their call counts on the shadow, not by the URL loaded.
        click(host, R.id.browserback);
        assertEquals(1, shadow.getGoBackInvocations());
        click(host, R.id.browsernext);
        assertEquals(1, shadow.getGoForwardInvocations());
        // Reload, previous and forward in the menu act on the same WebView, so the back and
        // forward counts each reach 2.
        menu(host, R.id.reload);
        assertEquals(1, shadow.getReloadInvocations());
        menu(host, R.id.previous);
        assertEquals(2, shadow.getGoBackInvocations());
        menu(host, R.id.forward);
        assertEquals(2, shadow.getGoForwardInvocations());
        menu(host, R.id.copy_url);
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // copy_url puts the WebView's current URL on the clipboard as the first item of the clip.
        assertEquals(web.getUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(host, R.id.cleartext);
        assertEquals("", ((EditText) host.findViewById(R.id.myEditText)).getText().toString());
        click(host, R.id.browserhome);
        assertEquals("about:blank", shadow.getLastLoadedUrl());
        click(host, R.id.barexit);
        assertEquals(View.GONE, shown(host, R.id.bar));

        // The navigation button leaves browsing: the web view and toolbar hide and the start
        // screen with its site buttons returns.
        toolbarHome(host);
        assertEquals(View.GONE, shown(host, R.id.webView));
        assertEquals(View.GONE, shown(host, R.id.toolbarr));
        assertEquals(View.VISIBLE, shown(host, R.id.main_screen_items));
        click(host, R.id.open_vimeo);
        assertEquals("https://vimeo.com/", shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, shown(host, R.id.webView));

        // Each .mp4 navigation passes through the client, and the second call replaces the link
        // kept from the first.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8080/a.mp4");
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8080/b.mp4");
        click(host, R.id.downloading_fab);  // offers the video tapped last
        // The dialog is found by its fragment tag on the host's support fragment manager.
        DialogFragment offered = (DialogFragment) ((FragmentActivity) host).getSupportFragmentManager().findFragmentByTag("fragment_downloader");
        assertEquals("http://127.0.0.1:8080/b.mp4", ((EditText) offered.requireView().findViewById(R.id.downloader_link)).getText().toString());
        offered.dismiss();
    }

    @Test
    public void browserLoadsLinksSearchesAndSitesInActivityDataAndDownloadTab() {
        ActivityData data = browser();
        // Starting the browser must have requested a permission with request code 112.
        assertEquals(112, shadowOf(data).getLastRequestedPermission().requestCode);
        browse(data);
        // The same steps then run on MainActivity's download tab.
        browse(downloadTab().get());
    }

    /** Job 5: the bottom bar's "add new download" opens Mp4_downloader with an empty link. */
    @Test
    public void addNewDownloadOpensAnEmptyDownloader() {
        // Each host is a fresh activity, so the tag lookup cannot find a dialog left over from the
        // other host.
        for (FragmentActivity host : new FragmentActivity[]{browser(), downloadTab().get()}) {
            ((BottomNavigationView) host.findViewById(R.id.my_btn_nav_view)).setSelectedItemId(R.id.addnewdownload);
            idle();
            DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("fragment_downloader");
            assertTrue(dialog instanceof Mp4_downloader);
            assertTrue(dialog.getDialog().isShowing());
            // The empty link field shows that this path opens the downloader with no URL.
            assertEquals("", ((EditText) dialog.getDialog().findViewById(R.id.downloader_link)).getText().toString());
        }
    }

    /** Job 6: text shared from another app opens ActivityData on the link in it. */
    @Test
    public void sharedTextOpensTheBrowserOnItsLink() {
        // The link sits among words, and the space before "!" ends it, so only the URL must be
        // pulled out.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Look at this http://127.0.0.1:8080/clip.html !");
        // Shared_File is expected to start ActivityData and finish itself.
        Shared_File share = Robolectric.buildActivity(Shared_File.class, send).setup().get();
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(ActivityData.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("value"));
        assertTrue(share.isFinishing());

        ActivityData data = Robolectric.buildActivity(ActivityData.class, next).setup().get();
        assertEquals("http://127.0.0.1:8080/clip.html", shadowOf((WebView) data.findViewById(R.id.webView)).getLastLoadedUrl());
        // Shared_File.url is a static handoff and must be empty again once ActivityData has loaded
        // the link.
        assertEquals("", Shared_File.url);
    }

    /** Job 7: the shortcut notification follows the setting, opens ActivityData, goes with the main screen. */
    @Test
    public void shortcutNotificationOpensBrowserAndGoesWithTheMainScreen() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification preference has not been written yet, so no notification may exist.
        browser();  // first start: the setting is off
        assertNull(shadowOf(manager).getNotification(Constants.NOTIFICATION_ID));

        // commit writes synchronously, so the value is stored before MainActivity starts and reads
        // it.
        app.getSharedPreferences(app.getString(R.string.pref_appname), Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.pref_notification), true).commit();
        ActivityController<MainActivity> main = downloadTab();
        Notification notification = shadowOf(manager).getNotification(Constants.NOTIFICATION_ID);
        assertNotNull(notification);
        // The ongoing flag comes from setOngoing(true) and keeps the notification from being
        // swiped away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The PendingIntent's saved Intent shows which activity a tap opens and with what extra.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivityData.class.getName(), tap.getComponent().getClassName());
        assertEquals("1", tap.getStringExtra("value"));
        // Starting ActivityData from that intent must succeed without error.
        Robolectric.buildActivity(ActivityData.class, tap).setup();

        // The notification must be gone once MainActivity is destroyed, even though an
        // ActivityData opened from it was started.
        main.pause().stop().destroy();
        assertNull(shadowOf(manager).getNotification(Constants.NOTIFICATION_ID));
    }
}
