/*
 * Turns a link into a DownloadManager request. onCreateView fills the link and name fields from
 * the arguments. startDownload cleans the name, picks an extension, places the file in
 * downloadFolder and adds the enqueued id to ActivityData.downloadid, which Frag_Downloading
 * polls. nameOf, extensionOf and downloadFolder are static, and Down_Dialog uses downloadFolder to
 * place its stream files.
 */
package com.renravo.allformatvideoplayer;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.io.File;

/**
 * Asks for a link and a file name and hands the download to DownloadManager.
 * Arguments: webadress, id, fromWeb, size, extension, title.
 */
public class Mp4_downloader extends DialogFragment {

    EditText link, name;
    /**
     * Taken from the arguments; when empty, startDownload takes the extension from the link
     * instead.
     */
    String extension = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mp4_downloader, container, false);
        link = view.findViewById(R.id.downloader_link);
        name = view.findViewById(R.id.downloader_name);
        Button download = view.findViewById(R.id.downloader_start);
        Button cancel = view.findViewById(R.id.downloader_cancel);

        String webadress = "", title = "";
        Bundle args = getArguments();
        if (args != null) {
            webadress = args.getString("webadress", "");
            title = args.getString("title", "");
            extension = args.getString("extension", "");
        }
        link.setText(webadress);
        // a page without a title has its link as title
        name.setText(!title.isEmpty() && !title.contains("://") ? title : nameOf(!title.isEmpty() ? title : webadress));

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    // "http://host/dir/clip.mp4?x=1" gives "clip"
    static String nameOf(String url) {
        // getLastPathSegment leaves out the query, so "?x=1" never ends up in the name.
        String last = Uri.parse(url).getLastPathSegment();
        if (last == null) return "";
        int dot = last.lastIndexOf('.');
        // dot > 0 keeps a name that starts with its only dot whole: ".hidden" stays ".hidden".
        return dot > 0 ? last.substring(0, dot) : last;
    }

    // "http://host/dir/clip.mp4?x=1" gives "mp4"
    static String extensionOf(String url) {
        String last = Uri.parse(url).getLastPathSegment();
        // A last segment without a dot, such as "watch", has no extension and gives "".
        if (last == null || last.lastIndexOf('.') < 0) return "";
        // Takes the text after the last dot, so "a.b.mp4" gives "mp4".
        return last.substring(last.lastIndexOf('.') + 1);
    }

    // The folder saved under pref_dir, else the one ActivityData saves there on its first start.
    static File downloadFolder(Context context) {
        // The default is the external storage root and the foldername resource, joined by the
        // platform file separator.
        return new File(context.getSharedPreferences(context.getString(R.string.pref_appname), Context.MODE_PRIVATE)
                .getString(context.getString(R.string.pref_dir), Environment.getExternalStorageDirectory()
                        + File.separator + context.getString(R.string.foldername)));
    }

    void startDownload() {
        Context context = getActivity();
        String url = link.getText().toString().trim();
        if (url.isEmpty()) {
            Toast.makeText(context, "Please enter a link to download.", Toast.LENGTH_LONG).show();
            return;
        }
        String fileName = name.getText().toString().trim();
        // Name fallbacks in order: typed text, then the link's last segment, then "video_" plus
        // the current time in milliseconds.
        if (fileName.isEmpty()) fileName = nameOf(url);
        if (fileName.isEmpty()) fileName = "video_" + System.currentTimeMillis();
        // Replaces each of \ / : * ? " < > | with "_", so "a:b?c" becomes "a_b_c".
        fileName = fileName.replaceAll("[\\\\/:*?\"<>|]", "_");
        String ext = !extension.isEmpty() ? extension : extensionOf(url);
        if (ext.isEmpty()) ext = "mp4";

        SharedPreferences shared = context.getSharedPreferences(getString(R.string.pref_appname), Context.MODE_PRIVATE);
        File dir = downloadFolder(context);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, fileName + "." + ext);

        try {
            // The Request constructor throws IllegalArgumentException for links that are not http
            // or https; the catch below turns that into a toast.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(file.getName());
            request.setDescription(url);
            request.setDestinationUri(Uri.fromFile(file));
            // With the preference on (the default) the notification stays after completion; with
            // it off, it shows only while the download runs.
            request.setNotificationVisibility(
                    shared.getBoolean(getString(R.string.pref_notificationdownloader), true)
                            ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                            : DownloadManager.Request.VISIBILITY_VISIBLE);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The id is recorded only after enqueue succeeds, so a failed request leaves the
            // shared list unchanged.
            ActivityData.downloadid.add(manager.enqueue(request));
        } catch (Exception e) {
            Toast.makeText(context, "Sorry, this link can't be downloaded.", Toast.LENGTH_LONG).show();
            // Returning before dismiss keeps the dialog open so the link can be corrected.
            return;
        }
        Toast.makeText(context, "Download started: " + file.getName(), Toast.LENGTH_SHORT).show();
        dismiss();
    }
}
