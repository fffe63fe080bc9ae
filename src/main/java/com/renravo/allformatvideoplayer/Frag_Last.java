/*
 * load rebuilds two parallel lists of plain files from the folder saved in SharedPreferences,
 * sorted by modification time, and onResume calls it each time. A tap goes to play, which hands
 * the file to another app through a FileProvider URI; a long press goes to options. Move passes
 * the file through the static ActivityData.filepath and starts Folder_Chooser for result on the
 * activity, so the move itself happens outside this fragment.
 */
package com.renravo.allformatvideoplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * My videos: the files of the download folder (pref_dir), newest first. Tap plays one, long
 * press offers Rename (popup_new_name) and Move (Folder_Chooser, answered by ActivityData for
 * request 34). The list is read again on every resume, so it is fresh after a move.
 */
public class Frag_Last extends Fragment {
    /**
     * Kept parallel with names, so one list position indexes both.
     */
    ArrayList<File> files = new ArrayList<>();
    ArrayList<String> names = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_last, container, false);
        ListView list = view.findViewById(R.id.last_list);
        list.setEmptyView(view.findViewById(R.id.last_empty));
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                play(files.get(position));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                options(files.get(position));
                // Returning true consumes the long press, so no ordinary tap fires after it.
                return true;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up renames and moves made while another screen was in front.
        load();
    }

    public void load() {
        files.clear();
        names.clear();
        SharedPreferences shared = getActivity().getSharedPreferences(getString(R.string.pref_appname), Context.MODE_PRIVATE);
        // listFiles returns null when the saved path is not a readable folder, leaving the list
        // empty.
        File[] list = new File(shared.getString(getString(R.string.pref_dir), "")).listFiles();
        if (list != null) {
            Arrays.sort(list, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // b is compared before a, so newer files come first: times 200 and 100 put the
                    // 200 file at the top.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : list) {
                // Subfolders are skipped; only regular files are listed.
                if (file.isFile()) {
                    files.add(file);
                    names.add(file.getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    void play(File file) {
        try {
            // The authority must match a FileProvider the app declares and the file must lie under
            // its configured paths, otherwise getUriForFile throws and the toast below is shown.
            Uri uri = FileProvider.getUriForFile(getActivity(), "com.renravo.allformatvideoplayer.provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "video/*");
            // The read grant lets the receiving player open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "No app can play this file.", Toast.LENGTH_LONG).show();
        }
    }

    void options(final File file) {
        new AlertDialog.Builder(getActivity())
                .setTitle(file.getName())
                .setItems(new String[]{"Rename", "Move"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index in the items array: 0 is Rename, 1 is Move.
                        if (which == 0) {
                            popup_new_name.newInstance(file.getAbsolutePath())
                                    .show(getActivity().getSupportFragmentManager(), "fragment_rename");
                        } else {
                            // The file travels through a static field because the picker's result
                            // carries only the chosen folder.
                            ActivityData.filepath = file.getAbsolutePath();
                            // Started on the activity rather than the fragment, so the result for
                            // request code 34 is delivered to the activity's onActivityResult.
                            getActivity().startActivityForResult(new Intent(getActivity(), Folder_Chooser.class), 34);
                        }
                    }
                })
                .show();
    }
}
