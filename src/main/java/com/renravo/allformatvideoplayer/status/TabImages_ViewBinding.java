/*
 * Sets TabImages's mErrorView, mTImageRvImagesList and mTImageSrlImageView from the views with ids
 * error_view, tImage_rvImagesList and tImage_srlImageView during ButterKnife.bind. unbind nulls
 * all three fields. Utils.findRequiredViewAsType throws, naming the quoted field, when a view is
 * absent or of another type.
 */
package com.renravo.allformatvideoplayer.status;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renravo.allformatvideoplayer.R;
import com.renravo.allformatvideoplayer.status.widget.ErrorView;

public class TabImages_ViewBinding implements Unbinder {
  private TabImages target;

  public TabImages_ViewBinding(TabImages target, View source) {
    this.target = target;

    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    target.mTImageRvImagesList = Utils.findRequiredViewAsType(source, R.id.tImage_rvImagesList, "field 'mTImageRvImagesList'", RecyclerView.class);
    target.mTImageSrlImageView = Utils.findRequiredViewAsType(source, R.id.tImage_srlImageView, "field 'mTImageSrlImageView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TabImages target = this.target;
    // Allowed only once. The target reference is cleared before the fields, so a repeat call fails
    // here instead of touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorView = null;
    target.mTImageRvImagesList = null;
    target.mTImageSrlImageView = null;
  }
}
