/*
 * Creates the status fragments on demand for a FragmentStatePagerAdapter, with the page count set
 * by the caller.
 */
package com.renravo.allformatvideoplayer.status;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pages of the status pager: page 0 is TabImages, page 1 TabVideos.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    private int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new TabImages();
            case 1:
                return new TabVideos();
            default:
                // Positions past 1 yield no fragment, so the tab count passed in must be at most
                // 2.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
