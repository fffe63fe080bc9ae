/*
 * Scans a fixed statuses folder under external storage for video files and shows them in a
 * two-column grid through ImageAdapter, switching to ErrorView when none are found. mVideoList is
 * shared with the adapter: each scan appends to it, and doStatusCheck then notifies the adapter.
 * Pull-to-refresh clears the list, rescans and checks again. ButterKnife binds the views in
 * onCreateView and unbinds them in onDestroyView, and the empty path also hides the static
 * StatusFragment.txtLoading view.
 */
package com.renravo.allformatvideoplayer.status;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renravo.allformatvideoplayer.R;
import com.renravo.allformatvideoplayer.status.widget.ErrorView;
import com.renravo.allformatvideoplayer.status.widget.ItemOffsetDecoration;

import java.io.File;
import java.util.ArrayList;

/**
 * Videos tab: it shows video files from the statuses folder in a two-column grid, with
 * pull-to-refresh.
 */
public class TabVideos extends Fragment {
    /**
     * Handed to the adapter by reference, so it must exist before the adapter is built and
     * afterwards be cleared, never replaced.
     */
    public ArrayList<ImageModel> mVideoList;
    ImageAdapter mVideoAdapter;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    Unbinder unbinder;
    @BindView(R.id.tVideo_rvVideosList)
    RecyclerView mTVideoRvVideosList;
    @BindView(R.id.tVideo_srlVideoView)
    SwipeRefreshLayout mTVideoSrlVideoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_video, container, false);
        // Must run before any use of the annotated views below, which stay null until bound.
        unbinder = ButterKnife.bind(this, view);
        mVideoList = new ArrayList<>();
        // This first scan runs before the adapter exists, and its rows appear once setAdapter is
        // called.
        copyAllStatusIntoFile();
        mVideoAdapter = new ImageAdapter(getActivity(), mVideoList);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        // The offset is read in pixels from R.dimen.photos_list_spacing and applied to every side
        // of each cell.
        mTVideoRvVideosList.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.photos_list_spacing));
        mTVideoRvVideosList.setLayoutManager(mLayoutManager);
        mTVideoRvVideosList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mTVideoRvVideosList.getItemAnimator()).setSupportsChangeAnimations(false);
        mTVideoRvVideosList.setAdapter(mVideoAdapter);
        // Shows the empty message or stops the spinner, depending on what the scan found.
        doStatusCheck();

        mTVideoSrlVideoView.setColorSchemeColors(
                Color.RED,
                Color.GREEN,
                Color.BLUE,
                Color.CYAN);
        mTVideoSrlVideoView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptied before rescanning, as copyAllStatusIntoFile only appends.
                if (mTVideoRvVideosList != null && mVideoAdapter != null) {
                    // Discards cached row views so the rescan starts with freshly created cells.
                    mTVideoRvVideosList.getRecycledViewPool().clear();
                    mVideoList.clear();
                    // Notifying before the rescan keeps the adapter's count in step with the
                    // now-empty list.
                    mVideoAdapter.notifyDataSetChanged();
                    copyAllStatusIntoFile();
                    doStatusCheck();
                }
            }
        });
        return view;
    }

    /**
     * An empty list shows the no-video message. Otherwise this only stops the refresh spinner.
     */
    public void doStatusCheck() {
        // On an empty list, doCheckFile stops the spinner and shows the message, and the retry
        // button is then hidden.
        if (mVideoList.size() == 0) {
            doCheckFile();
            mErrorView.showRetryButton(false);
        } else {
            mTVideoSrlVideoView.setRefreshing(false);
        }
        // The null check covers calls made before the adapter is built.
        if (mVideoAdapter != null) {
            mVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills ErrorView with the no-video title and no image or subtitle, stops the refresh spinner
     * and hides the parent's loading text. StatusFragment.txtLoading is static, so it must already
     * be set when this runs.
     */
    private void doCheckFile() {
        mTVideoSrlVideoView.setRefreshing(false);
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImageVisibility(View.GONE);
        mErrorView.setTitle(getString(R.string.no_video_found));
        mErrorView.setSubtitle("");
        StatusFragment.txtLoading.setVisibility(View.GONE);
    }

    /**
     * Appends every entry whose name contains .mp4, .3gp or .mkv. A missing folder or one without
     * videos shows the empty message.
     */
    public void copyAllStatusIntoFile() {
        // Stopped first, so the spinner also ends when the folder is missing.
        mTVideoSrlVideoView.setRefreshing(false);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The path is built from the external storage root; the leading dot marks a hidden folder.
        File targetPath = new File(path + "/WhatsApp/Media/.Statuses/");
        // A missing folder and a plain file at that path both end here with the empty message.
        if (!targetPath.isDirectory()) {
            doCheckFile();
            return;
        }
        // listFiles returns null on an I/O error, and that case is treated like an empty folder.
        File[] statusFile = targetPath.listFiles();
        if (statusFile != null && statusFile.length != 0) {
            for (int i = 0; i < statusFile.length; i++) {
                // Matching is by substring, not by suffix, and is case-sensitive: clip.mp4.tmp is
                // taken, while CLIP.MP4 is not.
                if (statusFile[i].getName().contains(".mp4")
                        || statusFile[i].getName().contains(".3gp")
                        || statusFile[i].getName().contains(".mkv")) {
                    ImageModel model = new ImageModel();
                    model.setImageName(statusFile[i].getName());
                    model.setImagePath(statusFile[i].getAbsolutePath());
                    mVideoList.add(model);
                }
            }
        }
        // Counts the whole list, so a call made without clearing it first also counts entries from
        // earlier scans.
        if (mVideoList.size() == 0) {
            doCheckFile();
        } else {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so the fragment holds no views once they are
        // destroyed.
        unbinder.unbind();
    }
}
