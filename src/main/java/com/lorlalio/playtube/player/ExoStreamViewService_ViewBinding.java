/*
 * Fills the service's @BindView fields from the inflated floating view and clears them again.
 * ButterKnife.bind in the service builds this with the service and its floating view; the
 * constructor looks up each id in source and casts where the field type needs it. unbind nulls the
 * same fields and works only once: target is cleared first, so a second call throws
 * IllegalStateException.
 */
package com.lorlalio.playtube.player;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lorlalio.playtube.floatvideo.R;
import com.mikepenz.iconics.view.IconicsImageView;

public class ExoStreamViewService_ViewBinding implements Unbinder {
  private ExoStreamViewService target;

  public ExoStreamViewService_ViewBinding(ExoStreamViewService target, View source) {
    this.target = target;

    // The quoted name is used in the error when a view is missing or has the wrong type.
    target.fullScreenBtn =
        Utils.findRequiredViewAsType(source, R.id.exo_fullscreen, "field 'fullScreenBtn'", AppCompatImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.playPauseLayout = Utils.findRequiredView(source, R.id.playPauseLayout, "field 'playPauseLayout'");
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.topLayout = Utils.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // This id comes from another module's R class, not the app's.
    target.toolbar = Utils.findRequiredView(source, com.astech.searchview.R.id.toolbar, "field 'toolbar'");
    target.repeatModeBtn = Utils.findRequiredViewAsType(source, R.id.repeatBtn, "field 'repeatModeBtn'", IconicsImageView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.playerTitle = Utils.findRequiredViewAsType(source, R.id.player_title, "field 'playerTitle'", TextView.class);
  }

  @Override public void unbind() {
    ExoStreamViewService target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullScreenBtn = null;
    target.progressBar = null;
    target.playPauseLayout = null;
    target.playerView = null;
    target.topLayout = null;
    target.viewPager = null;
    target.toolbar = null;
    target.repeatModeBtn = null;
    target.videoTitle = null;
    target.playerTitle = null;
  }
}
