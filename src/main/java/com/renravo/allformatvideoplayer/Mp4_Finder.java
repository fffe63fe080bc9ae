/*
 * Works in two modes set by the arguments. With a "try" list it shows those links and hides the
 * page bar. Otherwise the user types a page address, and findLinks fetches that page on a
 * background thread through Down_Dialog.read and fills the list with regex matches. In both modes
 * a tap closes this dialog and opens Mp4_downloader for the link.
 */
package com.renravo.allformatvideoplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.renravo.allformatvideoplayer.Wast.RegexExtractor;

import java.util.ArrayList;

/**
 * Lists the video links of a page (argument "try"); without it, asks for a page link and finds
 * the .mp4 links in that page's source. Tapping a link opens Mp4_downloader for it.
 */
public class Mp4_Finder extends DialogFragment {

    /**
     * The adapter's backing list; both modes change only its contents and then notify.
     */
    ArrayList<String> links = new ArrayList<>();
    ArrayAdapter<String> adapter;
    EditText page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mp4_finder, container, false);
        ListView list = view.findViewById(R.id.finder_list);
        page = view.findViewById(R.id.finder_page);
        Button find = view.findViewById(R.id.finder_search);

        if (getArguments() != null && getArguments().getStringArrayList("try") != null) {
            links.addAll(getArguments().getStringArrayList("try"));
            view.findViewById(R.id.finder_page_bar).setVisibility(View.GONE);
        }
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, links);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openDownloader(links.get(position));
            }
        });
        find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = page.getText().toString().trim();
                if (url.isEmpty()) {
                    Toast.makeText(getActivity(), "Please enter a page link.", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!url.contains("http")) url = "http://" + url;
                findLinks(url);
            }
        });
        return view;
    }

    void openDownloader(String url) {
        // The FragmentManager is fetched before dismiss so the new dialog is shown on the
        // activity's manager after this one is gone.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        dismiss();
        Mp4_downloader mp4_downloader = new Mp4_downloader();
        Bundle bundle = new Bundle();
        bundle.putString("webadress", url);
        bundle.putString("id", "");
        bundle.putString("fromWeb", "");
        bundle.putLong("size", 1L);
        bundle.putString("extension", "");
        // Mp4_downloader as shown reads only webadress, title and extension; an empty title makes
        // it derive the file name from the link.
        bundle.putString("title", "");
        mp4_downloader.setArguments(bundle);
        mp4_downloader.show(fm, "fragment_downloader");
    }

    void findLinks(final String url) {
        // Captured on the main thread because getActivity can return null by the time the network
        // call finishes.
        final FragmentActivity activity = getActivity();
        Toast.makeText(activity, "Searching ...", Toast.LENGTH_SHORT).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = "";
                try {
                    // Any network error leaves text empty, which ends in no links and the "No
                    // video found" toast.
                    text = Down_Dialog.read(url);
                } catch (Exception ignored) {
                }
                final String html = text;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the dialog was closed during the fetch, the result is dropped instead
                        // of touching a detached fragment.
                        if (!isAdded()) return;
                        links.clear();
                        links.addAll(RegexExtractor.extractAll(RegexExtractor.normalizeText(html),
                                "\"(http([^\"]+)\\.mp4([^\"]+)?)\""));
                        adapter.notifyDataSetChanged();
                        if (links.isEmpty()) {
                            Toast.makeText(activity, "No video found in this page.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }).start();
    }
}
