package com.renravo.allformatvideoplayer.Wast;

import android.webkit.MimeTypeMap;

import java.util.ArrayList;

public class UrlHelper {

    private static final String MOBILE_AGENT = "Mozilla/5.0 (Linux; Android 5.0; Nexus 5 Build/LPX13D) "
            + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.102 Mobile Safari/537.36";
    private static final String DESKTOP_AGENT = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) "
            + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36";

    // File extension of a mime type, null when unknown.
    public static String extensionFromMimeType(String mimeType) {
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }

    // The first http(s) link in a shared text, else the text itself.
    public static String extractUrl(String sharedText) {
        String link = RegexExtractor.extractFirst(sharedText, "(https?://[^\\s]+)");
        return link.isEmpty() ? sharedText : link;
    }

    // "Desktop" or "mobile".
    public static String getUserAgent(String type) {
        return "Desktop".equals(type) ? DESKTOP_AGENT : MOBILE_AGENT;
    }

    // The URI lines of an m3u8 playlist, without comments and blank lines.
    public static ArrayList<String> parsePlaylist(String m3u8) {
        ArrayList<String> list = new ArrayList<>();
        if (m3u8 == null) {
            return list;
        }
        for (String line : m3u8.split("\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                list.add(line);
            }
        }
        return list;
    }
}
