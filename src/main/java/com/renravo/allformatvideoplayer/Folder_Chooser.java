/*
 * Lets the user walk the folder tree below external storage and hand one folder back. open is the
 * only method that changes the shown folder: it sets current and the path label and refills the
 * two lists behind the adapter. Both list taps and Back go through open, and Select returns
 * whatever current holds at that moment.
 */
package com.renravo.allformatvideoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Folder picker from external storage down: tap a folder to enter it, back goes up one level,
 * "Select" returns the shown folder with result code 1 and extra "selected_dir".
 */
public class Folder_Chooser extends AppCompatActivity {
    File root = Environment.getExternalStorageDirectory();
    File current = root;
    /**
     * folders and names are kept parallel: names.get(i) is the label for folders.get(i), which the
     * click handler relies on.
     */
    ArrayList<File> folders = new ArrayList<>();
    ArrayList<String> names = new ArrayList<>();
    ArrayAdapter<String> adapter;
    TextView path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_chooser);
        path = findViewById(R.id.chooser_path);
        ListView list = findViewById(R.id.chooser_list);
        // The adapter wraps names itself, so open only clears and refills that list and then
        // notifies.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(folders.get(position));
            }
        });
        findViewById(R.id.chooser_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("selected_dir", current.getAbsolutePath());
                // The result code is 1, not RESULT_OK, so the receiving activity must compare
                // against 1.
                setResult(1, intent);
                finish();
            }
        });
        // Must run after adapter and path are assigned, because open uses both.
        open(root);
    }

    void open(File dir) {
        current = dir;
        path.setText(dir.getAbsolutePath());
        folders.clear();
        names.clear();
        File[] list = dir.listFiles();
        // listFiles gives null for a folder that can't be read, which leaves the list empty
        // instead of crashing.
        if (list != null) {
            // Sorting by path puts subfolders in name order.
            Arrays.sort(list);
            for (File file : list) {
                if (file.isDirectory()) {
                    folders.add(file);
                    names.add(file.getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back climbs one level at a time until root; only at root does it close the picker, with
        // no result set.
        if (!current.equals(root)) {
            open(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
