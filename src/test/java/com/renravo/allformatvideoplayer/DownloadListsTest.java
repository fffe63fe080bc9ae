/*
 * Checks the download queue, My videos, moving files and settings, each reached from a browser
 * bottom-bar item. Each item starts a launcher activity that finishes and opens a new ActivityData
 * with its own "value" extra. Downloads go through the app's downloader dialog so Robolectric's
 * ShadowDownloadManager records their requests; the tests then edit those requests' status to
 * drive the queue. Files are written in the app's download folder, and renames and moves are
 * checked on disk, in toasts and in the lists. The static ActivityData.downloadid and filepath are
 * reset before every test because they carry over between tests.
 */
package com.renravo.allformatvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadListsTest {
    private Application app;
    private File dir;

    /** Robolectric's media store refuses to delete what it never indexed; a device answers 0 rows. */
    public static class MediaIndex extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // Set up before any activity exists, so media store calls made from renames and moves
        // reach MediaIndex.
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Both statics would otherwise hold an earlier test's download ids and move path.
        ActivityData.downloadid.clear();
        ActivityData.filepath = "";
        dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.foldername));
        // The folder must exist before the tests write files into it for My videos to list.
        dir.mkdirs();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A fresh browser with "value" "1", taken through create, start and resume.
     */
    private static ActivityData browser() {
        return Robolectric.buildActivity(ActivityData.class, new Intent().putExtra("value", "1")).setup().get();
    }

    /** Taps a bottom bar item of the browser and follows its activity into ActivityData with that "value". */
    private ActivityController<ActivityData> open(ActivityData browser, int item, Class<? extends Activity> launcher, String value) {
        ((BottomNavigationView) browser.findViewById(R.id.my_btn_nav_view)).setSelectedItemId(item);
        // The bar item starts a launcher activity rather than ActivityData; its intent is taken
        // from the browser's started list and checked against launcher.
        Intent start = shadowOf(browser).getNextStartedActivity();
        assertEquals(launcher.getName(), start.getComponent().getClassName());
        // Once set up, the launcher is expected to finish at once and start ActivityData with the
        // given value, e.g. the queue item gives Katar_Data and then "2".
        Activity first = Robolectric.buildActivity(launcher, start).setup().get();
        assertTrue(first.isFinishing());
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(ActivityData.class.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra("value"));
        // The controller is returned, not just the activity, so the move test can pause and resume
        // it around the folder chooser.
        ActivityController<ActivityData> controller = Robolectric.buildActivity(ActivityData.class, next).setup();
        idle();
        return controller;
    }

    private static String rows(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) text.append(list.getAdapter().getItem(i)).append('|');
        return text.toString();
    }

    /**
     * Position of the first item whose text equals name; a missing name fails with that name in
     * the message.
     */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (name.equals(list.getAdapter().getItem(i))) return i;
        throw new AssertionError(name + " not listed");
    }

    /** Long-presses a file of My videos and picks an entry (0 Rename, 1 Move) of its menu. */
    private static void longPress(Activity activity, String name, int choice) {
        ListView list = activity.findViewById(R.id.last_list);
        int position = row(list, name);
        // The long-click listener is called directly with a null view and the position as id,
        // which is all the menu needs to pick the file.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        // The latest AlertDialog is the Rename/Move menu the long press just opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        idle();
    }

    private static void rename(ActivityData activity, String name, String newName) {
        longPress(activity, name, 0);
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_rename");
        // The rename popup wraps an AlertDialog whose custom view is the EditText for the new
        // name.
        AlertDialog dialog = (AlertDialog) popup.getDialog();
        ((EditText) shadowOf(dialog).getView()).setText(newName);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Downloads a link through the app's Mp4_downloader dialog; returns the DownloadManager request. */
    private static DownloadManager.Request download(ActivityData activity, String url) {
        // Opens the downloader dialog for url directly and taps start; the id the app adds is the
        // last entry of downloadid.
        activity.mDialogDownloader(url, "", 1L, "", "");
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_downloader");
        dialog.getView().findViewById(R.id.downloader_start).performClick();
        idle();
        long id = ActivityData.downloadid.get(ActivityData.downloadid.size() - 1);
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
    }

    /**
     * Three bytes are written so the file exists with content before the activity lists it.
     */
    private static File file(File folder, String name) throws IOException {
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        return file;
    }

    @Test
    public void queueShowsThisRunsDownloadsWithStateAndProgress() {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Enqueued straight to DownloadManager, so its id is not in downloadid; the queue is
        // expected to leave it out.
        manager.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/old.mp4")).setTitle("old.mp4"));
        ActivityData browser = browser();
        ShadowDownloadManager.ShadowRequest clip = shadowOf(download(browser, "http://127.0.0.1/v/clip.mp4?x=1"));
        // The shadow request's status and byte counts are what the queue reads, giving a row that
        // starts "Downloading  512 B / 2"; only a prefix is checked, so the total's unit format is
        // left open.
        clip.setStatus(DownloadManager.STATUS_RUNNING);
        clip.setBytesSoFar(512);
        clip.setTotalSize(2048);

        ActivityData queue = open(browser, R.id.queue, Katar_Data.class, "2").get();
        String shown = rows(queue, R.id.downloading_list);
        assertTrue(shown, shown.startsWith("clip.mp4\nDownloading  512 B / 2"));
        assertFalse(shown, shown.contains("old.mp4"));

        clip.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        clip.setBytesSoFar(2048);
        // Advancing the looper one second lets the queue's timed refresh run and read the new
        // status, so the row turns to "Completed  2…".
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(rows(queue, R.id.downloading_list).startsWith("clip.mp4\nCompleted  2"));
    }

    @Test
    public void myVideosListsPlaysAndRenamesFiles() throws IOException {
        file(dir, "clip.mp4");
        file(dir, "noext");
        ActivityData activity = open(browser(), R.id.myvideo, Data_List.class, "3").get();
        ListView list = activity.findViewById(R.id.last_list);
        // Both files are listed, including the one without an extension.
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, row(list, "clip.mp4"), 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("com.renravo.allformatvideoplayer.provider", play.getData().getAuthority());
        assertTrue(play.getData().getPath().endsWith("/clip.mp4"));

        rename(activity, "clip.mp4", "movie");
        assertEquals("Renamed Successful.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(dir, "movie.mp4").exists());
        assertFalse(new File(dir, "clip.mp4").exists());
        assertTrue(rows(activity, R.id.last_list).contains("movie.mp4|"));

        // Renaming to the current name fails; "movie" gets the old ".mp4" appended, a name with a
        // space and '#' succeeds, and a file without an extension is refused and left in place.
        rename(activity, "movie.mp4", "movie");
        assertEquals("Sorry we aren't able to rename your file.", ShadowToast.getTextOfLatestToast());
        rename(activity, "movie.mp4", "movie #2");
        assertEquals("Renamed Successful.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(dir, "movie #2.mp4").exists());
        rename(activity, "noext", "named");
        assertEquals("Sorry we aren't able to rename your file.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(dir, "noext").exists());
    }

    @Test
    public void moveGoesThroughFolderChooserAndRequest34() throws IOException {
        File clip = file(dir, "clip.mp4");
        File talk = file(dir, "talk.3gp");
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        ActivityController<ActivityData> controller = open(browser(), R.id.myvideo, Data_List.class, "3");
        ActivityData activity = controller.get();

        // Choice 1 is Move: it keeps the file's path in ActivityData.filepath and starts
        // Folder_Chooser for result with request code 34.
        longPress(activity, "clip.mp4", 1);
        assertEquals(clip.getAbsolutePath(), ActivityData.filepath);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(34, request.requestCode);
        // Paused while the chooser runs and resumed after the result, following the order a device
        // uses.
        controller.pause();

        Folder_Chooser chooser = Robolectric.buildActivity(Folder_Chooser.class, request.intent).setup().get();
        ListView folders = chooser.findViewById(R.id.chooser_list);
        // Tapping Movies moves the chooser into that folder, so its path label shows the absolute
        // path.
        folders.performItemClick(null, row(folders, "Movies"), 0);
        assertEquals(movies.getAbsolutePath(), ((TextView) chooser.findViewById(R.id.chooser_path)).getText().toString());
        // Select finishes the chooser with result code 1, the code ActivityData is expected to act
        // on.
        chooser.findViewById(R.id.chooser_select).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(1, shadowOf(chooser).getResultCode());

        // Hands the chooser's result back to ActivityData; the move, its toast and the list
        // refresh appear after resume and idle.
        shadowOf(activity).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        controller.resume();
        idle();
        assertEquals("Moved Successful.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(movies, "clip.mp4").exists());
        assertFalse(clip.exists());
        assertFalse(rows(activity, R.id.last_list).contains("clip.mp4"));

        longPress(activity, "talk.3gp", 1);
        request = shadowOf(activity).getNextStartedActivityForResult();
        // Picking the folder the file already sits in, through result code 1 and the
        // "selected_dir" extra, must leave talk.3gp where it is.
        shadowOf(activity).receiveResult(request.intent, 1, new Intent().putExtra("selected_dir", dir.getAbsolutePath()));
        assertTrue(talk.exists());
    }

    @Test
    public void settingsAreSavedAndTheDownloaderFollowsTheCompletionSwitch() {
        // Settings is opened with "value" "4"; the folder label shows dir, the shortcut switch
        // starts off and the completion switch starts on.
        ActivityData activity = open(browser(), R.id.settings, ActivitySettings.class, "4").get();
        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.pref_appname), Context.MODE_PRIVATE);
        assertEquals(dir.getAbsolutePath(), ((TextView) activity.findViewById(R.id.settings_dir)).getText().toString());
        Switch shortcut = activity.findViewById(R.id.settings_notification);
        Switch completion = activity.findViewById(R.id.settings_notificationdownloader);
        assertFalse(shortcut.isChecked());
        assertTrue(completion.isChecked());

        shortcut.performClick();
        completion.performClick();
        // Each click flips a switch and saves it at once; the fallback values are the opposite of
        // the expected ones, so a missing key fails.
        assertTrue(prefs.getBoolean(app.getString(R.string.pref_notification), false));
        assertFalse(prefs.getBoolean(app.getString(R.string.pref_notificationdownloader), true));
        // With the completion switch off, downloads use VISIBILITY_VISIBLE; turning it back on
        // restores VISIBILITY_VISIBLE_NOTIFY_COMPLETED.
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE,
                shadowOf(download(activity, "http://127.0.0.1/a.mp4")).getNotificationVisibility());

        completion.performClick();
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED,
                shadowOf(download(activity, "http://127.0.0.1/b.mp4")).getNotificationVisibility());
    }
}
