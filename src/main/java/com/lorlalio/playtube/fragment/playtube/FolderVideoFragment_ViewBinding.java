/*
 * Connects FolderVideoFragment to its layout: the constructor looks up the list and title views in
 * the inflated root and stores them in the fragment's fields, and unbind clears those fields and
 * drops the fragment reference, so a second unbind throws.
 */
package com.lorlalio.playtube.fragment.playtube;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlalio.playtube.floatvideo.R;

/**
 * Sets the two FolderVideoFragment views from the inflated root and nulls them on unbind.
 */
public class FolderVideoFragment_ViewBinding implements Unbinder {
  private FolderVideoFragment fragment;

  public FolderVideoFragment_ViewBinding(FolderVideoFragment fragment, View source) {
    this.fragment = fragment;

    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The title id comes from the searchview library's R class, not the app's; the lookup still
    // requires that view in this root and fails otherwise.
    fragment.title = Utils.findRequiredViewAsType(source, com.astech.searchview.R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    FolderVideoFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.recyclerView = null;
    fragment.title = null;
  }
}
