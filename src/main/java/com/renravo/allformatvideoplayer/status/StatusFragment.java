/*
 * Hosts the status screen: an Images tab and a Videos tab over a ViewPager, plus a banner ad and a
 * shared loading label. The layout is inflated at once, but the tab, pager, ad and click wiring
 * runs in a Runnable posted one second later on the fragment's Handler. onDestroyView cancels that
 * Runnable and clears the static txtLoading, so the setup never touches a discarded view. Creating
 * the view also hides the host activity's search bar and settings icon.
 */
package com.renravo.allformatvideoplayer.status;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.renravo.allformatvideoplayer.R;
import com.renravo.allformatvideoplayer.App_Ads.AddBanFull;

public class StatusFragment extends Fragment {
    private ImageView imgStart;
    private LinearLayout loutInfo;
    private RelativeLayout rout;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    private Unbinder mUnbinder;
    LinearLayout h_add;
    /**
     * Created with no Looper argument, so it posts to the thread that builds the fragment, which
     * is normally the main thread; the delayed setup therefore runs on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Kept in a field so that onDestroyView can remove this exact callback.
     */
    Runnable runnable;

    /**
     * Static so the tab fragments can hide the loading text. It stays null until the delayed setup
     * below has run, and again once the view is destroyed.
     */
    public static TextView txtLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_status, container, false);
        // The returned Unbinder comes from StatusFragment_ViewBinding and is released in
        // onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        runnable = new Runnable() {
            @Override
            public void run() {
                loutInfo = view.findViewById(R.id.loutInfo);
                rout = view.findViewById(R.id.rout);
                imgStart = view.findViewById(R.id.imgStart);
                // Reveals rout and hides loutInfo only while rout is GONE, so clicks after the
                // first one change nothing.
                imgStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rout.getVisibility() == View.GONE) {
                            rout.setVisibility(View.VISIBLE);
                            loutInfo.setVisibility(View.GONE);
                        }
                    }
                });

                // Looks up the same views that ButterKnife already bound and overwrites those
                // fields with them.
                mTabLayout = view.findViewById(R.id.tab_layout);
                mPager = view.findViewById(R.id.pager);
                h_add = view.findViewById(R.id.h_add);
                txtLoading = view.findViewById(R.id.txtLoading);
                // Two tabs are added before getTabCount is read below, so the adapter is built
                // with 2 pages.
                mTabLayout.addTab(mTabLayout.newTab().setText("Images"));
                mTabLayout.addTab(mTabLayout.newTab().setText("Videos"));
                mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                AddBanFull.LoadBannerAd(h_add, getContext());
                AddBanFull.FullScreenLoad();

                PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), mTabLayout.getTabCount());
                mPager.setAdapter(adapter);
                // Swiping the pager moves the tab indicator, and the tab listener below moves the
                // pager, which keeps the two in step in both directions.
                mPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
                mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        mPager.setCurrentItem(tab.getPosition());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }
        };
        // For the first 1000 ms the tabs are empty and txtLoading is still null.
        handler.postDelayed(runnable, 1000);
        // These views belong to the host activity's layout, so that activity must contain
        // routSearchview and imgSetting.
        RelativeLayout routSearchview = getActivity().findViewById(R.id.routSearchview);
        routSearchview.setVisibility(View.GONE);
        ImageView imgSetting = getActivity().findViewById(R.id.imgSetting);
        imgSetting.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If the view is destroyed within the first second, this stops the pending setup from
        // running.
        handler.removeCallbacks(runnable);
        txtLoading = null;
        mUnbinder.unbind();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers for menu callbacks, but onPrepareOptionsMenu below only calls the default.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }
}
