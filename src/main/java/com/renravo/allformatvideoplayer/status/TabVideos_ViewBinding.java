/*
 * Sets TabVideos's mErrorView, mTVideoRvVideosList and mTVideoSrlVideoView from the views with ids
 * error_view, tVideo_rvVideosList and tVideo_srlVideoView during ButterKnife.bind. unbind nulls
 * all three. Utils.findRequiredViewAsType throws, with the quoted field name in its message, if
 * any view is missing or can't be cast.
 */
package com.renravo.allformatvideoplayer.status;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renravo.allformatvideoplayer.R;
import com.renravo.allformatvideoplayer.status.widget.ErrorView;

public class TabVideos_ViewBinding implements Unbinder {
  private TabVideos target;

  public TabVideos_ViewBinding(TabVideos target, View source) {
    this.target = target;

    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    target.mTVideoRvVideosList = Utils.findRequiredViewAsType(source, R.id.tVideo_rvVideosList, "field 'mTVideoRvVideosList'", RecyclerView.class);
    target.mTVideoSrlVideoView = Utils.findRequiredViewAsType(source, R.id.tVideo_srlVideoView, "field 'mTVideoSrlVideoView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TabVideos target = this.target;
    // A repeat unbind throws IllegalStateException. The first call clears target, so the fragment
    // is no longer held here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorView = null;
    target.mTVideoRvVideosList = null;
    target.mTVideoSrlVideoView = null;
  }
}
