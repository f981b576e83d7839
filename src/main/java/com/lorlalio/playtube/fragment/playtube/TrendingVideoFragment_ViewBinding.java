/*
 * Fills the fragment's annotated view fields from an inflated layout for ButterKnife and clears
 * them again, once, on unbind.
 */
package com.lorlalio.playtube.fragment.playtube;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlalio.playtube.floatvideo.R;

public class TrendingVideoFragment_ViewBinding implements Unbinder {
  private TrendingVideoFragment target;

  /**
   * Each lookup throws if its id is absent from the source view or the view has another type; the
   * quoted field name goes into that message.
   */
  public TrendingVideoFragment_ViewBinding(TrendingVideoFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noResultText = Utils.findRequiredViewAsType(source, R.id.no_result_text, "field 'noResultText'", TextView.class);
    // The toolbar and title ids come from the searchview library's resources, so the inflated
    // layout must contain those views.
    target.toolbar = Utils.findRequiredViewAsType(source, com.astech.searchview.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, com.astech.searchview.R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    // Moving the target into a local and nulling the field first makes a second unbind fail with
    // the exception instead of clearing the fields twice.
    TrendingVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.swipeLayout = null;
    target.recyclerView = null;
    target.noResultText = null;
    target.toolbar = null;
    target.title = null;
  }
}
