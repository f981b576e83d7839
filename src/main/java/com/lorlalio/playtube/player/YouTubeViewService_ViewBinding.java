/*
 * Fills YouTubeViewService's annotated view fields from the views under a given root and clears
 * them again on unbind. The service's ButterKnife.bind call builds one with the inflated floating
 * view as the root.
 */
package com.lorlalio.playtube.player;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.player.webview.MyYouTubePlayerView;
import com.mikepenz.iconics.view.IconicsImageView;

public class YouTubeViewService_ViewBinding implements Unbinder {
  private YouTubeViewService target;

  public YouTubeViewService_ViewBinding(YouTubeViewService target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type. A layout missing any
    // of these six views therefore fails at bind time, not later with a null.
    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youTubePlayerView, "field 'youTubePlayerView'", MyYouTubePlayerView.class);
    target.topLayout = Utils.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredView(source, com.astech.searchview.R.id.toolbar, "field 'toolbar'");
    target.repeatModeBtn = Utils.findRequiredViewAsType(source, R.id.repeatBtn, "field 'repeatModeBtn'", IconicsImageView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    YouTubeViewService target = this.target;
    // The target field doubles as the bound flag; it is null after the first unbind, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the service no longer refers to these views.
    target.youTubePlayerView = null;
    target.topLayout = null;
    target.viewPager = null;
    target.toolbar = null;
    target.repeatModeBtn = null;
    target.videoTitle = null;
  }
}
