/*
 * Puts files in the WhatsApp statuses folder under Robolectric's external storage, opens the
 * Status tab from the header and presses Start, then reads the list adapters, tabs and error
 * views. Opening and starting each advance the main looper's clock by a set time, so the tab's
 * delayed setup and its listing have run before anything is checked. Each test keeps the order add
 * files, open, start, check. Refresh is triggered by calling SwipeRefreshLayout's listener
 * directly instead of simulating a swipe.
 */
package com.renravo.allformatvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renravo.allformatvideoplayer.activities.MainActivity;
import com.renravo.allformatvideoplayer.status.TabImages;
import com.renravo.allformatvideoplayer.status.TabVideos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StatusTabTest {

    private File statuses() {
        // The folder these tests fill; addFiles creates it on demand.
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    private void addFiles(String... names) throws Exception {
        // mkdirs accepts an existing folder; each name becomes an empty file, so only names and
        // extensions matter.
        statuses().mkdirs();
        for (String name : names) {
            new File(statuses(), name).createNewFile();
        }
    }

    /** Opens the Status tab from the header button, as a user would, and lets its delayed setup run. */
    private MainActivity openStatusTab() {
        Application app = RuntimeEnvironment.getApplication();
        // All five permissions are granted before the activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.b_w).performClick();
        // idleFor advances the looper clock two seconds, so any post delayed up to that long has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    private void start(MainActivity activity) {
        // imgStart begins the listing; one more second of clock lets it fill both lists.
        activity.findViewById(R.id.imgStart).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private int count(MainActivity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Reads the count from the list's adapter, so it fails if the list has no adapter yet.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void startShowsImagesAndVideosInTwoColumnTabs() throws Exception {
        // Three images (jpg, jpeg, png), three videos (mp4, 3gp, mkv) and one .txt that must land
        // in neither list.
        addFiles("a.jpg", "b.jpeg", "c.png", "d.mp4", "e.3gp", "f.mkv", "notes.txt");
        MainActivity activity = openStatusTab();
        // Before Start the info panel shows and the tab area rout is hidden; Start swaps the two.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loutInfo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rout).getVisibility());

        start(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.loutInfo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rout).getVisibility());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("Images", tabs.getTabAt(0).getText().toString());
        assertEquals("Videos", tabs.getTabAt(1).getText().toString());
        RecyclerView images = activity.findViewById(R.id.tImage_rvImagesList);
        assertEquals(3, images.getAdapter().getItemCount());
        // The images grid has two columns.
        assertEquals(2, ((GridLayoutManager) images.getLayoutManager()).getSpanCount());
        assertEquals(3, count(activity, R.id.tVideo_rvVideosList));

        ViewPager pager = activity.findViewById(R.id.pager);
        // Tab selection and pager page are kept in step both ways.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void missingFolderShowsNoImageAndNoVideoFound() {
        MainActivity activity = openStatusTab();
        start(activity);
        // Each list's grandparent is its tab page, which holds that tab's own error_view, so the
        // two tabs' views are searched apart.
        View imagesTab = (View) activity.findViewById(R.id.tImage_rvImagesList).getParent().getParent();
        View videosTab = (View) activity.findViewById(R.id.tVideo_rvVideosList).getParent().getParent();
        assertEquals("No image found", errorTitle(imagesTab));
        assertEquals("No video found", errorTitle(videosTab));
        assertEquals(0, count(activity, R.id.tImage_rvImagesList));
        // The loading text is hidden even when nothing was found.
        assertEquals(View.GONE, activity.findViewById(R.id.txtLoading).getVisibility());
    }

    /** Leaving takes the tab pages along, also before the delayed setup has run; coming back lists again. */
    @Test
    public void leavingAndComingBackToTheStatusTab() throws Exception {
        addFiles("a.jpg");
        MainActivity activity = openStatusTab();
        start(activity);
        // Going to Dailymotion must remove TabImages and TabVideos from the activity's fragment
        // manager.
        activity.findViewById(R.id.loutDaily).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof TabImages || fragment instanceof TabVideos);
        }
        // Back to Status and away again at once, then two seconds of clock, so the delayed setup
        // comes due after its tab is gone.
        activity.findViewById(R.id.b_w).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.loutDaily).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // A fresh visit must list again and find the one image.
        activity.findViewById(R.id.b_w).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        start(activity);
        assertEquals(1, count(activity, R.id.tImage_rvImagesList));
    }

    private String errorTitle(View tab) {
        // Fails unless the error view is visible, then returns its title text.
        View error = tab.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        return ((TextView) error.findViewById(R.id.error_title)).getText().toString();
    }

    @Test
    public void pullToRefreshListsAgainWithoutDoubling() throws Exception {
        addFiles("a.jpg", "d.mp4");
        MainActivity activity = openStatusTab();
        start(activity);
        // Two more files after Start; the image list is refreshed twice and the video list once,
        // and each must end with two items, not more.
        addFiles("b.png", "e.mkv");
        refresh(activity, R.id.tImage_srlImageView);
        refresh(activity, R.id.tImage_srlImageView);
        refresh(activity, R.id.tVideo_srlVideoView);
        assertEquals(2, count(activity, R.id.tImage_rvImagesList));
        assertEquals(2, count(activity, R.id.tVideo_rvVideosList));
    }

    private void refresh(MainActivity activity, int id) {
        SwipeRefreshLayout layout = activity.findViewById(id);
        // mListener is SwipeRefreshLayout's private listener field; calling it runs the tab's
        // refresh without a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(layout, "mListener");
        listener.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
