package com.renravo.allformatvideoplayer.hidden;

import android.net.Uri;

import androidx.fragment.app.Fragment;

public class HiddenFragment extends Fragment {

    /**
     * Implemented by the activities that host this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
