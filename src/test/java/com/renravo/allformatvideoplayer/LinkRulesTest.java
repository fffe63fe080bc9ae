/*
 * Checks with Robolectric how ActivityData turns typed text into the URL its WebView loads, how
 * RegexExtractor judges media links and finds links in page source, and how UrlHelper reads
 * playlist lines and shared text. Each test feeds fixed inputs and compares exact outputs, so any
 * change to these rules fails on a named case.
 */
package com.renravo.allformatvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;


import com.renravo.allformatvideoplayer.Wast.RegexExtractor;
import com.renravo.allformatvideoplayer.Wast.UrlHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** The rules the browser rests on: link or search, media link, escaped links, playlist lines, shared text. */
@RunWith(RobolectricTestRunner.class)
public class LinkRulesTest {

    @Test
    public void typedTextIsOpenedAsALinkOrSearchedFor() {
        // ActivityData is built with its "value" extra set to "1" and fully set up, so its WebView
        // exists before startSearching loads into it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityData.class).putExtra("value", "1");
        ActivityData data = Robolectric.buildActivity(ActivityData.class, intent).setup().get();
        String[][] cases = {
                {"example.com", "http://example.com"},
                {"m.example.org/watch?v=1", "http://m.example.org/watch?v=1"},
                {"https://127.0.0.1:8080/a.mp4", "https://127.0.0.1:8080/a.mp4"},
                {"funny cat videos", "https://www.google.com/search?q=funny+cat+videos"},
                {"cats", "https://www.google.com/search?q=cats"},
                {"", "https://www.google.com/search?q=cats"},  // nothing typed: nothing loads
        };
        // All cases share one activity, so order matters: the empty case expects the URL left by
        // "cats", which shows an empty entry loads nothing new.
        for (String[] c : cases) {
            data.url = c[0];
            data.startSearching();
            // The typed text is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], shadowOf((WebView) data.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void mediaLinkIsJudgedByItsPathOnly() {
        // "MP4" must match as well as "mp4", so the extension check ignores case.
        for (String ext : new String[]{"mp4", "3gp", "webm", "mkv", "mov", "m4v", "flv", "MP4"}) {
            assertTrue(ext, RegexExtractor.isMediaUrl("http://127.0.0.1:8080/v/clip." + ext));
        }
        // ".html" inside the query string does not matter: only the path before '?' is judged.
        assertTrue(RegexExtractor.isMediaUrl("http://127.0.0.1:8080/clip.mp4?token=a.html&x=1"));
        // The reverse case: the path ends in .html, so a .mp4 in the query does not count.
        assertFalse(RegexExtractor.isMediaUrl("http://127.0.0.1:8080/watch.html?file=clip.mp4"));
        assertFalse(RegexExtractor.isMediaUrl("http://127.0.0.1:8080/clip.mp4.html"));
        // A playlist is no file to download as is: it goes on to Down_Dialog through the page search.
        assertFalse(RegexExtractor.isMediaUrl("http://127.0.0.1:8080/live/index.m3u8"));
    }

    @Test
    public void escapedLinksInPageSourceAreFound() {
        String html = "<script>var v = {\"src\":\"http:\\/\\/127.0.0.1\\/a.mp4?x=1\\u0026y=2\"};</script>"
                + "<a href=\"http://127.0.0.1/b.mp4\">b</a> <a href=\"http://127.0.0.1/c.mp4?p=1&amp;q=2\">c</a>"
                + " <a href=\"http://127.0.0.1/d.html\">d</a>";
        // The regex ActivityData and SearchFragment search page source with.
        assertEquals(Arrays.asList("http://127.0.0.1/a.mp4?x=1&y=2", "http://127.0.0.1/b.mp4",
                "http://127.0.0.1/c.mp4?p=1&q=2"),
                RegexExtractor.extractAll(RegexExtractor.normalizeText(html), "\"(http([^\"]+)\\.mp4([^\"]+)?)\""));
        // With no match extractAll gives an empty list, not null.
        assertEquals(Collections.emptyList(), RegexExtractor.extractAll("<p>no video</p>", "\"(http([^\"]+)\\.mp4([^\"]+)?)\""));
    }

    @Test
    public void playlistGivesItsUriLinesOnly() {
        // A master playlist with a blank line and CRLF endings: tag lines and empty lines are
        // dropped, relative and absolute URIs are kept as written, and no '\r' is left on the last
        // entry.
        String master = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\n/low/index.m3u8\n\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=1600000\r\nhttp://127.0.0.1/high/index.m3u8\r\n";
        assertEquals(Arrays.asList("/low/index.m3u8", "http://127.0.0.1/high/index.m3u8"), UrlHelper.parsePlaylist(master));
        String media = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nseg0.ts\n#EXTINF:9.5,\nseg1.ts\n#EXT-X-ENDLIST\n";
        // Segment lines come back in order; #EXTINF and #EXT-X-ENDLIST tags are dropped.
        assertEquals(Arrays.asList("seg0.ts", "seg1.ts"), UrlHelper.parsePlaylist(media));
        // Empty and null input both give an empty list, so callers need no null check.
        assertTrue(UrlHelper.parsePlaylist("").isEmpty());
        assertTrue(UrlHelper.parsePlaylist(null).isEmpty());  // what a failed fetch hands on
    }

    @Test
    public void sharedTextGivesItsFirstLinkElseItself() {
        // The first link in the text wins; the second is ignored.
        assertEquals("https://127.0.0.1/v.mp4", UrlHelper.extractUrl("Watch: https://127.0.0.1/v.mp4 and http://127.0.0.1/w"));
        // With no link the text comes back unchanged, so it can still be searched for.
        assertEquals("funny cats", UrlHelper.extractUrl("funny cats"));
        // extractFirst gives "" rather than null when the regex does not match.
        assertEquals("", RegexExtractor.extractFirst("no link here", "(http[^\"]+)"));
        // Group 1 of the first match is returned, here the last path segment.
        assertEquals("clip.mp4", RegexExtractor.extractFirst("/sdcard/a/clip.mp4", "([^/]+$)"));
    }
}
