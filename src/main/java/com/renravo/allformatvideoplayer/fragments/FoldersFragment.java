/*
 * Runs the folder tab as a two-level list in one RecyclerView. The first level is the shared
 * MainActivity.folders list; after a folder row is tapped, the second level shows the
 * MainActivity.videos entries whose parent directory equals that folder's path. The static
 * MainActivity.isFolderList flag records which level is shown and decides what a row tap means, so
 * any other code reading it sees this fragment's state. A tap on a video builds a content URI from
 * its MediaStore id and hands it to an activity that views video.
 */
package com.renravo.allformatvideoplayer.fragments;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renravo.allformatvideoplayer.R;
import com.renravo.allformatvideoplayer.activities.MainActivity;
import com.renravo.allformatvideoplayer.adapters.FoldersAdapter;
import com.renravo.allformatvideoplayer.adapters.VideosAdapter;
import com.renravo.allformatvideoplayer.models.Folder;
import com.renravo.allformatvideoplayer.models.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The Folder tab: the folders of MainActivity.folders, then in the same list the videos of the
 * tapped folder, and a tapped video opens in a player.
 */
public class FoldersFragment extends Fragment {
    private RecyclerView recyclerView;
    private TextView txtEmpty;
    /**
     * Videos of the open folder; in the video level, row positions index into this list.
     */
    private List<Video> folderVideos = new ArrayList<>();

    public FoldersFragment() {
    }

    public static FoldersFragment newInstance() {
        return new FoldersFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folders, container, false);
        txtEmpty = view.findViewById(R.id.tv_empty);
        recyclerView = view.findViewById(R.id.rv_folders);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapters have no click callback of their own: each row is made clickable as it
        // is attached.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View child) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View row) {
                        // The position is looked up at click time, not at bind time, so a rebound
                        // row reports its current item. It is NO_POSITION while the row has no
                        // adapter item.
                        onItemClick(recyclerView.getChildAdapterPosition(row));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View child) {
                // Cleared so a detached row keeps no listener until it is attached again.
                child.setOnClickListener(null);
            }
        });
        // The fragment always opens at the folder level, whatever isFolderList held before.
        showFolders();
        return view;
    }

    private void showFolders() {
        MainActivity.isFolderList = true;
        // The adapter is replaced rather than updated, so each switch between levels rebuilds
        // every row.
        recyclerView.setAdapter(new FoldersAdapter(getActivity(), MainActivity.folders));
        txtEmpty.setVisibility(MainActivity.folders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showVideos(Folder folder) {
        MainActivity.isFolderList = false;
        // A new list rather than a cleared one, so the adapter being replaced keeps its own list.
        folderVideos = new ArrayList<>();
        for (Video video : MainActivity.videos) {
            // Only direct children match: a video in a subfolder of this path has a different
            // parent and is left out.
            if (folder.getPath().equals(new File(video.getData()).getParent())) {
                folderVideos.add(video);
            }
        }
        recyclerView.setAdapter(new VideosAdapter(getActivity(), folderVideos));
        txtEmpty.setVisibility(folderVideos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onItemClick(int position) {
        // Ignoring NO_POSITION keeps a row with no current item from indexing either list.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The flag must match the adapter currently set, because the position indexes folders in
        // one case and folderVideos in the other.
        if (MainActivity.isFolderList) {
            showVideos(MainActivity.folders.get(position));
        } else {
            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, folderVideos.get(position).getId());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "video/*");
            // Lets the receiving player read the content URI without holding storage permission
            // itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
    }
}
