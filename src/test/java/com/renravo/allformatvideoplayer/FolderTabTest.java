/*
 * Checks MainActivity's folder tab against a fake media store that holds four videos in three
 * folders. setUp registers MediaProvider for the "media" authority, inserts the rows through the
 * resolver, and runs AsyncTask background work inline, so a list loads once the main looper idles.
 * showList idles, then measures and lays out the RecyclerView by hand so its view holders exist
 * for text lookups by position. The tests cover folders grouped by name with counts, a folder's
 * videos with m:ss durations and tap-to-play, and the empty message.
 */
package com.renravo.allformatvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renravo.allformatvideoplayer.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FolderTabTest {

    /** Robolectric has no media store: this one keeps inserted rows per table path, ids from 1. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Keyed by URI path, so rows inserted for external video content come back only for
         * queries on that same path.
         */
        private final Map<String, List<ContentValues>> tables = new HashMap<>();

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = tables.computeIfAbsent(uri.getPath(), k -> new ArrayList<>());
            // The values are copied before the id is added; ids run from 1 in insertion order, so
            // Zoo trip 1, Birthday 2, Concert 3, Beach 4.
            ContentValues row = new ContentValues(values);
            row.put(MediaStore.MediaColumns._ID, rows.size() + 1);
            rows.add(row);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            // Every stored row for the path is returned in insertion order, whatever the selection
            // or sort order; columns follow the projection, and a column the row lacks is null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : tables.getOrDefault(uri.getPath(), new ArrayList<>())) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String sel, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String sel, String[] args) { return 0; }
    }

    private MainActivity activity;

    @Before
    public void setUp() {
        // "media" is MediaStore's authority, so MediaStore content URIs resolve to this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // By parent folder this gives Camera 2, Download 1 and Movies 1.
        addVideo(resolver, "Zoo trip", "/sdcard/Movies/zoo.mp4", 125000L, "1920x1080");
        addVideo(resolver, "Birthday", "/sdcard/DCIM/Camera/birthday.mp4", 61000L, "1280x720");
        addVideo(resolver, "Concert", "/sdcard/Download/concert.mkv", 3599000L, "640x360");
        addVideo(resolver, "Beach", "/sdcard/DCIM/Camera/beach.mp4", 9000L, "720x480");
        // doInBackground runs at once, onPostExecute is posted to the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Built after the rows and the inline executor are in place, so the first load sees both.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void addVideo(ContentResolver resolver, String title, String data, long duration, String res) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DATA, data);
        values.put(MediaStore.Video.Media.DURATION, duration);
        values.put(MediaStore.Video.Media.RESOLUTION, res);
        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private RecyclerView showList() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_folders);
        // An exact 720x4000 size is large enough for every row to be laid out and bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for an unbound position, so showList must
        // run first.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void folderTabListsFoldersByNameWithTheirCounts() {
        activity.findViewById(R.id.b_f).performClick();
        RecyclerView list = showList();

        assertEquals(3, list.getAdapter().getItemCount());
        // Folders come in name order with the count followed by two spaces and "Total".
        String[][] expected = {{"Camera", "2  Total"}, {"Download", "1  Total"}, {"Movies", "1  Total"}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], text(list, i, R.id.tv_folder_name));
            assertEquals(expected[i][1], text(list, i, R.id.tv_total_videos));
        }
    }

    @Test
    public void tappingAFolderShowsItsVideosAndTappingAVideoPlaysIt() {
        activity.findViewById(R.id.b_f).performClick();
        // Position 0 is Camera, whose two videos are listed next.
        showList().findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView list = showList();

        assertFalse(MainActivity.isFolderList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Birthday", text(list, 0, R.id.tv_title));
        // Durations are in ms: 61000 becomes 1:01 and 9000 becomes 0:09.
        assertEquals("1:01", text(list, 0, R.id.tv_duration));
        assertEquals("1280x720", text(list, 0, R.id.tv_resolution));
        assertEquals("Beach", text(list, 1, R.id.tv_title));
        assertEquals("0:09", text(list, 1, R.id.tv_duration));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // Beach was the fourth insert, so the play intent carries the external video URI with id 4
        // appended.
        assertEquals(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 4), play.getData());
    }

    @Test
    public void folderTabWithoutVideosSaysSo() {
        // A new MediaProvider instance replaces the one filled in setUp, so the folder tab, loaded
        // on the click, reads an empty store.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        activity.findViewById(R.id.b_f).performClick();
        RecyclerView list = showList();

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }
}
