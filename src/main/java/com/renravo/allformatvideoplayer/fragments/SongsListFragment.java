package com.renravo.allformatvideoplayer.fragments;

import android.net.Uri;

import androidx.fragment.app.Fragment;

public class SongsListFragment extends Fragment {

    /**
     * Implemented by the activities that host this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
