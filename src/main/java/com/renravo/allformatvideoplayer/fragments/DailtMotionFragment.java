/*
 * Builds its whole view in code as one WebView with JavaScript enabled and loads the site's home
 * page into it. No layout is inflated and no state is kept in fields.
 */
package com.renravo.allformatvideoplayer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * Dailymotion's mobile site in a WebView. Its WebViewClient keeps tapped links inside the view.
 */
public class DailtMotionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Nothing is saved, so the home page loads again each time the view is recreated.
        webView.loadUrl("https://www.dailymotion.com/");
        return webView;
    }
}
