/*
 * Lists image files from WhatsApp/Media/.Statuses on external storage in a two-column grid with
 * pull-to-refresh. copyAllStatusIntoFile scans that folder into mImageList, which is handed to
 * ImageAdapter. doStatusCheck then chooses between the grid and the ErrorView's "no image"
 * message. Each refresh empties the list and repeats the same scan-then-check order. doCheckFile
 * also hides StatusFragment's static loading label.
 */
package com.renravo.allformatvideoplayer.status;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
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

public class TabImages extends Fragment {
    /**
     * Given to mImageAdapter and filled in place. It is cleared on refresh rather than replaced
     * after onCreateView.
     */
    public ArrayList<ImageModel> mImageList;
    ImageAdapter mImageAdapter;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    Unbinder unbinder;
    @BindView(R.id.tImage_rvImagesList)
    RecyclerView mTImageRvImagesList;
    @BindView(R.id.tImage_srlImageView)
    SwipeRefreshLayout mTImageSrlImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_image, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Looks up the views already bound by ButterKnife and assigns them again.
        mTImageRvImagesList = view.findViewById(R.id.tImage_rvImagesList);
        mTImageSrlImageView = view.findViewById(R.id.tImage_srlImageView);
        mErrorView = view.findViewById(R.id.error_view);
        mImageList = new ArrayList<>();
        // The scan runs before the adapter is created, so the grid's first layout already has
        // every image found.
        copyAllStatusIntoFile();
        Log.e("TabImages", "onCreateView: 0" + mImageList);
        mImageAdapter = new ImageAdapter(getActivity(), mImageList);
        // Two columns per row; ItemOffsetDecoration adds the photos_list_spacing gap around each
        // cell.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mTImageRvImagesList.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.photos_list_spacing));
        mTImageRvImagesList.setLayoutManager(mLayoutManager);
        mTImageRvImagesList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mTImageRvImagesList.getItemAnimator()).setSupportsChangeAnimations(false);
        mTImageRvImagesList.setAdapter(mImageAdapter);
        mImageAdapter.notifyDataSetChanged();
        doStatusCheck();

        mTImageSrlImageView.setColorSchemeColors(
                Color.RED,
                Color.GREEN,
                Color.BLUE,
                Color.CYAN);
        mTImageSrlImageView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mTImageRvImagesList != null && mImageAdapter != null) {
                    // Drops recycled cells from the old list and empties the data, telling the
                    // adapter before the rescan refills it.
                    mTImageRvImagesList.getRecycledViewPool().clear();
                    mImageList.clear();
                    mImageAdapter.notifyDataSetChanged();
                    copyAllStatusIntoFile();
                    doStatusCheck();
                }
            }
        });
        return view;
    }

    public void doStatusCheck() {
        // An empty list shows the error view without a retry button. A filled list only stops the
        // spinner, because the scan has already hidden the error view.
        if (mImageList.size() == 0) {
            doCheckFile();
            mErrorView.showRetryButton(false);
        } else {
            mTImageSrlImageView.setRefreshing(false);
        }
        if (mImageAdapter != null) {
            mImageAdapter.notifyDataSetChanged();
        }
    }

    private void doCheckFile() {
        mTImageSrlImageView.setRefreshing(false);
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImageVisibility(View.GONE);
        mErrorView.setTitle(getString(R.string.no_image_found));
        mErrorView.setSubtitle("");
        // txtLoading is assigned only by StatusFragment's delayed setup, so this line needs that
        // setup to have run first.
        StatusFragment.txtLoading.setVisibility(View.GONE);
    }

    public void copyAllStatusIntoFile() {
        mTImageSrlImageView.setRefreshing(false);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File targetPath = new File(path + "/WhatsApp/Media/.Statuses/");
        // A missing folder, or a path that is a plain file, ends in the same empty state as a
        // folder with no images.
        if (!targetPath.isDirectory()) {
            doCheckFile();
            return;
        }
        File[] statusFile = targetPath.listFiles();
        // listFiles returns null when the folder can't be read. Both null and an empty array lead
        // to doCheckFile.
        if (statusFile != null && statusFile.length != 0) {
            for (int i = 0; i < statusFile.length; i++) {
                // Matching is by case-sensitive substring, so "a.jpg" and "b.png" are added while
                // "c.mp4" and "D.JPG" are not.
                if (statusFile[i].getName().contains(".jpg")
                        || statusFile[i].getName().contains(".jpeg")
                        || statusFile[i].getName().contains(".png")) {
                    ImageModel model = new ImageModel();
                    model.setImageName(statusFile[i].getName());
                    model.setImagePath(statusFile[i].getAbsolutePath());
                    mImageList.add(model);
                }
                // Runs after every file, not once at the end. For the files [x.mp4, y.jpg], the
                // first pass shows the error view and the second hides it, so the final state
                // reflects the whole folder.
                if (mImageList.size() == 0) {
                    doCheckFile();
                } else {
                    mErrorView.setVisibility(View.GONE);
                }
            }
        } else {
            doCheckFile();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
