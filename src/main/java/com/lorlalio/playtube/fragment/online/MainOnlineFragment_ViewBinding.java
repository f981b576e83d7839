/*
 * Binds and releases MainOnlineFragment's one view field. ButterKnife.bind creates this object,
 * and its constructor looks up bottomBar in the inflated root and stores it on the fragment. The
 * fragment keeps this object as its Unbinder and calls unbind to clear the field.
 */
package com.lorlalio.playtube.fragment.online;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlalio.playtube.floatvideo.R;
import com.roughike.bottombar.BottomBar;

public class MainOnlineFragment_ViewBinding implements Unbinder {
  private MainOnlineFragment fragment;

  public MainOnlineFragment_ViewBinding(MainOnlineFragment fragment, View source) {
    this.fragment = fragment;

    // Throws if the layout lacks the id or the view is not a BottomBar. The quoted name goes into
    // that error message.
    fragment.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
  }

  @Override
  public void unbind() {
    MainOnlineFragment fragment = this.fragment;
    // The null fragment reference marks a binder already used, so unbind works once.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.bottomBar = null;
  }
}
