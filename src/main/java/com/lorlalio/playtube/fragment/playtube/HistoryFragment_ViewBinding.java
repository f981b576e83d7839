/*
 * Binds HistoryFragment's four view fields from its inflated layout and clears them on unbind.
 * Each lookup is required, so a missing id or a view of another type throws at bind time, and the
 * layout must hold all four views. The title id comes from the search view library's resources
 * rather than the app's own.
 */
package com.lorlalio.playtube.fragment.playtube;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlalio.playtube.floatvideo.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment fragment;

  public HistoryFragment_ViewBinding(HistoryFragment fragment, View source) {
    this.fragment = fragment;

    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    fragment.title = Utils.findRequiredViewAsType(source, com.astech.searchview.R.id.title, "field 'title'", TextView.class);
    fragment.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    fragment.noResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'noResult'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryFragment fragment = this.fragment;
    // The null fragment field marks a binder already unbound, so a second call throws
    // IllegalStateException.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.recyclerView = null;
    fragment.title = null;
    fragment.bannerView = null;
    fragment.noResult = null;
  }
}
