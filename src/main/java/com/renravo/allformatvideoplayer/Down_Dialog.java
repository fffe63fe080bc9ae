/*
 * Shows the playlist URLs passed in the arguments. A tap starts a background thread that fetches
 * the chosen playlist with read, gets its segment list from UrlHelper.parsePlaylist, and streams
 * every segment in turn into one file named from desc. A failed run deletes the partial file, and
 * either way a toast posted to the main thread reports the outcome. open and read are static
 * helpers that Mp4_Finder also calls to fetch page source.
 */
package com.renravo.allformatvideoplayer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.renravo.allformatvideoplayer.Wast.UrlHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Lists the stream playlists of argument "m3u8list" (imagelist, videolist and desc come along).
 * Tapping one downloads every media segment of that playlist, in order, into one .ts file in
 * the download folder.
 */
public class Down_Dialog extends DialogFragment {

    /**
     * Replaced by the argument list when one is given; otherwise it stays empty and the list shows
     * nothing.
     */
    ArrayList<String> m3u8list = new ArrayList<>();
    /**
     * Base of the output file name; when it is empty, downloadStream uses a timestamped name
     * instead.
     */
    String desc = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.down_dialog, container, false);
        ListView list = view.findViewById(R.id.down_list);
        if (getArguments() != null) {
            if (getArguments().getStringArrayList("m3u8list") != null) {
                // The argument list replaces the field, so a ListView position indexes straight
                // into m3u8list.
                m3u8list = getArguments().getStringArrayList("m3u8list");
            }
            // The "" default keeps desc non-null, which downloadStream relies on when it calls
            // isEmpty.
            desc = getArguments().getString("desc", "");
        }
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, m3u8list));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // dismiss runs right after, but downloadStream has already captured the context,
                // folder and file the thread needs, so the download carries on without the dialog.
                downloadStream(m3u8list.get(position));
                dismiss();
            }
        });
        return view;
    }

    void downloadStream(final String playlist) {
        // The application context outlives this dialog, so the thread can still show its toast
        // after dismiss.
        final Context context = getActivity().getApplicationContext();
        final File dir = Mp4_downloader.downloadFolder(context);
        // Characters not allowed in file names become underscores: desc "a/b:c" gives "a_b_c.ts";
        // an empty desc gives "stream_" plus the current time in milliseconds.
        String name = !desc.isEmpty() ? desc.replaceAll("[\\\\/:*?\"<>|]", "_") : "stream_" + System.currentTimeMillis();
        final File file = new File(dir, name + ".ts");
        final Handler main = new Handler(Looper.getMainLooper());
        Toast.makeText(context, "Downloading " + file.getName() + " ...", Toast.LENGTH_SHORT).show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                try {
                    // Fetching and parsing happen here, off the main thread, because both need the
                    // network; any exception skips to the failure toast.
                    ArrayList<String> segments = UrlHelper.parsePlaylist(read(playlist));
                    // An empty segment list creates no file and leaves done false.
                    if (!segments.isEmpty()) {
                        if (!dir.exists()) dir.mkdirs();
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            // Segments are appended strictly in playlist order into one stream; an
                            // exception in any of them ends the whole loop.
                            for (String segment : segments) {
                                HttpURLConnection con = open(new URL(new URL(playlist), segment).toString());
                                InputStream in = con.getInputStream();
                                int n;
                                while ((n = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, n);
                                }
                                in.close();
                                con.disconnect();
                            }
                            // done becomes true only after every segment has been copied in full.
                            done = true;
                        } finally {
                            // The finally closes the file even when a segment fails, so the delete
                            // below can remove it.
                            out.close();
                        }
                    }
                } catch (Exception ignored) {
                }
                // Removes the partial file on any failure; if the list was empty the file was
                // never created and delete just returns false.
                if (!done) file.delete();
                final String message = done ? "Download completed: " + file.getPath()
                        : "Sorry, this stream could not be downloaded. please try again!";
                // Toasts must be shown on the main thread, so the message is posted through the
                // main-looper Handler.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }).start();
    }

    static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestProperty("User-Agent", UrlHelper.getUserAgent("mobile"));
        // 15-second limits on connecting and on each blocking read make a stalled server end in an
        // exception instead of hanging the thread.
        con.setConnectTimeout(15000);
        con.setReadTimeout(15000);
        return con;
    }

    /**
     * Returns the whole response body as text decoded with the default charset, each line followed
     * by "\n", so any non-empty result ends with a newline.
     */
    static String read(String url) throws Exception {
        HttpURLConnection con = open(url);
        StringBuilder text = new StringBuilder();
        BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
        String line;
        while ((line = in.readLine()) != null) {
            text.append(line).append("\n");
        }
        in.close();
        con.disconnect();
        return text.toString();
    }
}
