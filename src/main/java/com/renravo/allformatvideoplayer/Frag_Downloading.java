/*
 * Shows the progress of downloads this app has queued. A main-looper Handler reruns refresh every
 * second from onResume until onPause. refresh turns the ids in the static ActivityData.downloadid
 * list into one DownloadManager query and rebuilds the text rows the adapter shows. Mp4_downloader
 * adds to that list when it enqueues, so a new download appears at the next tick.
 */
package com.renravo.allformatvideoplayer;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Downloads queue: the downloads of ActivityData.downloadid as DownloadManager reports them
 * (title, status, bytes done of total), read again every second while the fragment is resumed.
 */
public class Frag_Downloading extends Fragment {
    /**
     * One display string per download, rebuilt from scratch on each refresh.
     */
    ArrayList<String> rows = new ArrayList<>();
    ArrayAdapter<String> adapter;
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself after every run, giving a one-second polling loop that only
     * removeCallbacks in onPause stops.
     */
    Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_downloading, container, false);
        ListView list = view.findViewById(R.id.downloading_list);
        list.setEmptyView(view.findViewById(R.id.downloading_empty));
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting runs the first refresh right away; the runnable then repeats itself every
        // second.
        handler.post(refresher);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loop so no query runs while the fragment is not in front.
        handler.removeCallbacks(refresher);
    }

    public void refresh() {
        rows.clear();
        // An empty id filter is not valid SQL for DownloadManager, so no query then.
        if (ActivityData.downloadid.size() > 0) {
            // Copies the shared id list into the long array that setFilterById takes; ids
            // DownloadManager no longer knows return no row.
            long[] ids = new long[ActivityData.downloadid.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = ActivityData.downloadid.get(i);
            }
            DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(ids));
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    // Each row is the title, a line break, the status label and sizes such as "1.2
                    // MB / 5.0 MB"; a total that is not positive (size not yet known) shows "?".
                    rows.add(title + "\n" + statusName(status) + "  "
                            + Formatter.formatFileSize(getActivity(), done) + " / "
                            + (total > 0 ? Formatter.formatFileSize(getActivity(), total) : "?"));
                }
                // Closed on every tick so the once-per-second polling does not leave a cursor open
                // each time.
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps the five DownloadManager status codes to labels; any other code gives an empty label.
     */
    static String statusName(int status) {
        switch (status) {
            case DownloadManager.STATUS_PENDING:
                return "Pending";
            case DownloadManager.STATUS_RUNNING:
                return "Downloading";
            case DownloadManager.STATUS_PAUSED:
                return "Paused";
            case DownloadManager.STATUS_SUCCESSFUL:
                return "Completed";
            case DownloadManager.STATUS_FAILED:
                return "Failed";
            default:
                return "";
        }
    }
}
