/*
 * Binds SettingFragment's three view fields and hooks changeSizeBtn to onchangeSizeBtnClicked,
 * then undoes both on unbind. The imported R is the search view library's, so title and toolbar
 * ids resolve there, while the app's own ids carry their full package name. The button is kept in
 * a field so unbind can remove its listener.
 */
package com.lorlalio.playtube.fragment.playtube;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astech.searchview.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment fragment;

  private View changeSizeButton;

  public SettingFragment_ViewBinding(final SettingFragment fragment, View source) {
    this.fragment = fragment;

    fragment.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.videoSize = Utils.findRequiredViewAsType(source, com.lorlalio.playtube.floatvideo.R.id.videoSize, "field 'videoSize'", TextView.class);
    changeSizeButton = Utils.findRequiredView(source, com.lorlalio.playtube.floatvideo.R.id.changeSizeBtn, "method 'onchangeSizeBtnClicked'");
    // DebouncingOnClickListener ignores clicks that come right after one it has just passed on, so
    // a fast double tap opens one dialog.
    changeSizeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onchangeSizeBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment fragment = this.fragment;
    // The fragment field is already null after a first unbind, so a second call throws.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.title = null;
    fragment.toolbar = null;
    fragment.videoSize = null;

    // Removing the listener drops the button's reference to the fragment through the click
    // handler.
    changeSizeButton.setOnClickListener(null);
    changeSizeButton = null;
  }
}
