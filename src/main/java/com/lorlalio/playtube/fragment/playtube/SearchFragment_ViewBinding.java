/*
 * Binds SearchFragment's five view fields, including the library SearchView, from its inflated
 * layout, and sets them to null on unbind. Every lookup is required, so a missing id or a view of
 * another type throws when the fragment binds in onCreateView. Only the fragment's view lifecycle,
 * bind in onCreateView and unbind in onDestroyView, uses this object.
 */
package com.lorlalio.playtube.fragment.playtube;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astech.searchview.SearchView;
import com.lorlalio.playtube.floatvideo.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment fragment;

  public SearchFragment_ViewBinding(SearchFragment fragment, View source) {
    this.fragment = fragment;

    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    fragment.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    fragment.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    fragment.noResultText = Utils.findRequiredViewAsType(source, R.id.no_result_text, "field 'noResultText'", TextView.class);
    fragment.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchFragment fragment = this.fragment;
    // The null fragment field marks a binder already unbound, so reuse throws
    // IllegalStateException.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.recyclerView = null;
    fragment.searchView = null;
    fragment.mProgressBar = null;
    fragment.noResultText = null;
    fragment.bannerView = null;
  }
}
