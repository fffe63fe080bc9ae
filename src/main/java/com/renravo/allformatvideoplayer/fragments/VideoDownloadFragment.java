/*
 * Inflates the download tab and puts a SearchFragment into its container as a child fragment,
 * passing the argument that fragment reads.
 */
package com.renravo.allformatvideoplayer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renravo.allformatvideoplayer.R;

/**
 * The download tab: hosts SearchFragment, which needs the argument "value" = "1".
 */
public class VideoDownloadFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_download, container, false);
        // On recreation the child fragment manager restores the existing SearchFragment itself, so
        // adding another here would stack a second copy.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("value", "1");
            SearchFragment searchFragment = new SearchFragment();
            searchFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().replace(R.id.video_download_container, searchFragment).commit();
        }
        return view;
    }
}
