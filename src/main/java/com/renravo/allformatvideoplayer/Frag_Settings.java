/*
 * Shows the saved download folder and ties two switches to boolean preferences. Each switch reads
 * its key with a default of true and writes it back with apply on every change, so Mp4_downloader
 * and other readers get the new value on their next read.
 */
package com.renravo.allformatvideoplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Downloader settings: the download folder, and the switches for the shortcut notification and the
 * download-completed notice, kept in the pref_appname SharedPreferences under the pref_* keys the
 * other classes read.
 */
public class Frag_Settings extends Fragment {
    SharedPreferences shared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_settings, container, false);
        shared = getActivity().getSharedPreferences(getString(R.string.pref_appname), Context.MODE_PRIVATE);

        ((TextView) view.findViewById(R.id.settings_dir)).setText(shared.getString(getString(R.string.pref_dir), ""));

        bindSwitch(view.findViewById(R.id.settings_notification), getString(R.string.pref_notification));
        bindSwitch(view.findViewById(R.id.settings_notificationdownloader), getString(R.string.pref_notificationdownloader));
        return view;
    }

    void bindSwitch(Switch button, final String key) {
        // Default true: a key that was never written counts as on, the same default Mp4_downloader
        // uses for pref_notificationdownloader.
        button.setChecked(shared.getBoolean(key, true));
        // The listener is attached after setChecked, so loading the stored state does not write it
        // back.
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply writes to disk in the background but updates the in-memory preferences at
                // once.
                shared.edit().putBoolean(key, isChecked).apply();
            }
        });
    }
}
