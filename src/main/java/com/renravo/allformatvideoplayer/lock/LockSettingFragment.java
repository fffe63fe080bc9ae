package com.renravo.allformatvideoplayer.lock;

import android.net.Uri;

import androidx.fragment.app.Fragment;

public class LockSettingFragment extends Fragment {

    /**
     * Implemented by the activities that host this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
