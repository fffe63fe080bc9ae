/*
 * Sets StatusFragment's mPager and mTabLayout from the views with ids pager and tab_layout when
 * ButterKnife.bind runs, and nulls those fields again on unbind. Utils.findRequiredViewAsType
 * throws, with the quoted field description in its message, if a view is missing or has the wrong
 * type.
 */
package com.renravo.allformatvideoplayer.status;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renravo.allformatvideoplayer.R;

public class StatusFragment_ViewBinding implements Unbinder {
    private StatusFragment target;

    public StatusFragment_ViewBinding(StatusFragment target, View source) {
        this.target = target;

        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        StatusFragment target = this.target;
        // A second unbind throws instead of running again. target is nulled first, so this object
        // no longer holds the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.mTabLayout = null;
    }
}
