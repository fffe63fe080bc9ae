/*
 * Drives ActivityData's browser through three download paths under Robolectric. Pages, playlists
 * and segments come from an in-process HTTP server on a loopback port. Each test fills served
 * before it triggers the app. It then pumps the main looper with idle or waitFor until background
 * fetches post their results, and finds the dialogs that open by their fragment tags. The checks
 * cover the DownloadManager request made for a direct media link, the mp4 links found in a fetched
 * page, and a stream variant whose segments are joined into one .ts file.
 */
package com.renravo.allformatvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** Issue 6, jobs 2 to 4: media link, page search and stream download, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDialogsTest {
    /**
     * Maps a request path to the body the server sends back; a path with no entry gets a 404 with
     * no body. Tests fill it before the app fetches, and the server thread reads it while handling
     * requests.
     */
    private final Map<String, String> served = new HashMap<>();
    private HttpServer server;
    private String base;
    private Application app;
    private ActivityData activity;
    private File dir;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so base can only be built after start, by
        // reading the port back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = served.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // For a missing path, length -1 tells HttpServer no body follows, which matches the
            // empty array written below.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // base has no trailing slash, so every path the tests append starts with "/".
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is built, so the app's storage permission
        // checks pass from its first screen on.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // downloadid is static and outlives a single test; clearing it makes index 0 this test's
        // first enqueued download.
        ActivityData.downloadid.clear();
        activity = Robolectric.buildActivity(ActivityData.class,
                new Intent(app, ActivityData.class).putExtra("value", "1")).setup().get();
        idle();
        // Download folder the assertions expect the app to write to: the external storage root
        // plus the app's foldername string.
        dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.foldername));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Robolectric's paused main looper runs posted tasks only when idled, so each UI action that
     * posts work needs this before its effect can be checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (bounded) for background work until the check holds. */
    private static void waitFor(java.util.function.BooleanSupplier check) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds, idling each round so results posted from
        // background threads reach the main thread before the check is tried again.
        for (int i = 0; i < 100 && !check.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", check.getAsBoolean());
    }

    /**
     * Gives null when no fragment has the tag, so the callers' instanceof checks fail instead of
     * throwing.
     */
    private DialogFragment dialog(String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Appends each adapter item's text and a '|', e.g. two links give "a|b|", so one assertEquals
     * checks both the content and the order.
     */
    private String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) text.append(list.getAdapter().getItem(i)).append('|');
        return text.toString();
    }

    /** The Mp4_downloader now open must show this link. */
    private DialogFragment downloaderFor(String link) {
        DialogFragment downloader = dialog("fragment_downloader");
        assertTrue(downloader instanceof Mp4_downloader);
        assertEquals(link, ((EditText) downloader.requireView().findViewById(R.id.downloader_link)).getText().toString());
        return downloader;
    }

    /** The page script reports a media source (JavaScript interface "set"); then tap the download button. */
    private void pageReports(String src, String pageUrl) throws InterruptedException {
        // Calls onVSI directly with the source, the title "Clip" and the page URL; the fab turns
        // visible only after posted work runs, so its visibility is polled.
        activity.onVSI(src, "Clip", pageUrl);
        View fab = activity.findViewById(R.id.downloading_fab);
        waitFor(() -> fab.getVisibility() == View.VISIBLE);
        fab.performClick();
    }

    @Test
    public void mediaLinkShowsDownloadButtonAndDownloadEnqueuesIt() {
        // The link ends in .mp4, so once the page is reported finished the fab is expected to show
        // without any wait.
        String link = base + "/v/clip.mp4";
        ((EditText) activity.findViewById(R.id.main_search_bar)).setText(link);
        activity.findViewById(R.id.search_icon).performClick();
        WebView web = activity.findViewById(R.id.webView);
        // Robolectric's WebView loads nothing, so the app's own WebViewClient is told by hand that
        // the page finished.
        shadowOf(web).getWebViewClient().onPageFinished(web, link);

        View fab = activity.findViewById(R.id.downloading_fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        idle();
        DialogFragment downloader = downloaderFor(link);
        EditText linkField = downloader.requireView().findViewById(R.id.downloader_link);
        View download = downloader.requireView().findViewById(R.id.downloader_start);
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));

        // An empty link must only raise a toast, leaving the request count at 0.
        linkField.setText("");
        download.performClick();
        assertEquals("Please enter a link to download.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, manager.getRequestCount());

        linkField.setText(link);
        download.performClick();
        idle();
        assertEquals(1, manager.getRequestCount());
        assertEquals(1, ActivityData.downloadid.size());
        // The id the app stored in downloadid is the key to the recorded request, so URI,
        // destination and notification mode are the ones the app set.
        DownloadManager.Request request = manager.getRequest(ActivityData.downloadid.get(0));
        assertEquals(link, shadowOf(request).getUri().toString());
        // The file name clip.mp4 comes from the last segment of the URL path, placed inside dir.
        assertEquals(new File(dir, "clip.mp4").getAbsolutePath(), shadowOf(request).getDestination().getPath());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, shadowOf(request).getNotificationVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("clip.mp4"));
    }

    @Test
    public void pageSearchListsMp4LinksAlsoEscapedOnes() throws Exception {
        // The second source is written with JSON-style "\/" escapes; the expected list shows both
        // links unescaped, in page order, with b's query kept.
        served.put("/watch.html", "<html><script>var a = {\"src\":\"" + base + "/v/a.mp4\"};"
                + " var b = {\"src\":\"" + base.replace("/", "\\/") + "\\/v\\/b.mp4?t=1\"};</script></html>");
        String expected = base + "/v/a.mp4|" + base + "/v/b.mp4?t=1|";

        // The page's player reports a source that is no file: the page itself is searched.
        pageReports(base + "/player?id=7", base + "/watch.html");
        // /player?id=7 names no media file, so the app fetches the page URL and opens Mp4_Finder
        // under the downloader's tag.
        waitFor(() -> dialog("fragment_downloader") instanceof Mp4_Finder);
        ListView found = dialog("fragment_downloader").requireView().findViewById(R.id.finder_list);
        assertEquals(expected, rows(found));
        // Position 1 is b.mp4?t=1; the downloader opened for it is dismissed so it does not linger
        // for the bar's finder below.
        found.performItemClick(null, 1, 1);
        idle();
        downloaderFor(base + "/v/b.mp4?t=1").dismiss();
        idle();

        // The bar's mp4 finder asks for a page link and does the same.
        ((BottomNavigationView) activity.findViewById(R.id.my_btn_nav_view)).setSelectedItemId(R.id.mp4searcher);
        idle();
        DialogFragment finder = dialog("fragment_mp4Searcher");
        assertTrue(finder instanceof Mp4_Finder);
        // Opened from the bar, the finder has no page yet, so it shows the bar for entering one.
        assertEquals(View.VISIBLE, finder.requireView().findViewById(R.id.finder_page_bar).getVisibility());
        ((EditText) finder.requireView().findViewById(R.id.finder_page)).setText(base + "/watch.html");
        finder.requireView().findViewById(R.id.finder_search).performClick();
        ListView list = finder.requireView().findViewById(R.id.finder_list);
        // The list fills only after a background fetch of the page, so its count is polled.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(expected, rows(list));
        list.performItemClick(null, 0, 0);
        idle();
        downloaderFor(base + "/v/a.mp4");
    }

    @Test
    public void streamVariantIsDownloadedSegmentBySegmentIntoOneFile() throws Exception {
        // The reported source is a master playlist whose two variants are relative paths; they
        // resolve against /live/ to the two URLs checked below.
        served.put("/watch.html", "<html><video></video></html>");
        served.put("/live/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=400000\nlow/index.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=1200000\nhigh/index.m3u8\n");  // relative to the playlist's folder
        // The media playlist names its segments three ways: relative to its folder, as an absolute
        // path, and as a full URL with a query. All three must reach the served seg files.
        served.put("/live/high/index.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:2\n\n#EXTINF:2,\nseg0.ts\n"
                + "#EXTINF:2,\n/live/high/seg1.ts\n#EXTINF:2,\n" + base + "/live/high/seg2.ts?k=1\n#EXT-X-ENDLIST\n");
        served.put("/live/high/seg0.ts", "first-");
        served.put("/live/high/seg1.ts", "second-");
        served.put("/live/high/seg2.ts", "third");

        pageReports(base + "/live/master.m3u8", base + "/watch.html");
        // Down_Dialog under fragment_info lists the variant URLs in playlist order, low before
        // high.
        waitFor(() -> dialog("fragment_info") instanceof Down_Dialog);
        ListView variants = dialog("fragment_info").requireView().findViewById(R.id.down_list);
        assertEquals(base + "/live/low/index.m3u8|" + base + "/live/high/index.m3u8|", rows(variants));

        // Position 1 is the high variant, BANDWIDTH=1200000.
        variants.performItemClick(null, 1, 1);
        // The app reports the finished join with a toast starting "Download completed".
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Download completed"));
        // Exactly one .ts file must hold the segment bodies in playlist order: "first-" +
        // "second-" + "third".
        File[] files = dir.listFiles((d, name) -> name.endsWith(".ts"));
        assertEquals(1, files.length);
        assertEquals("first-second-third", new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8));
    }
}
