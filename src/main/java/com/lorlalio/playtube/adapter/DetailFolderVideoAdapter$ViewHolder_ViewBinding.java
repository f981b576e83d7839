/*
 * Connects a DetailFolderVideoAdapter.ViewHolder to the views of its row. The constructor looks up
 * the thumbnail, duration and title views by id and stores them in the holder's fields. It also
 * routes clicks on the menu button to the holder's onClick through a debouncing listener. unbind()
 * undoes both by clearing the fields and detaching the listener; a second call finds target null
 * and throws IllegalStateException.
 */
package com.lorlalio.playtube.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlalio.playtube.floatvideo.R;

public class DetailFolderVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailFolderVideoAdapter.ViewHolder target;

  /**
   * Kept so unbind() can remove the click listener from the menu button after target is cleared.
   */
  private View viewMenuBtn;

  public DetailFolderVideoAdapter$ViewHolder_ViewBinding(final DetailFolderVideoAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'videoDuration'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textView, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menuBtn, "method 'onClick'");
    viewMenuBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DetailFolderVideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.videoDuration = null;
    target.title = null;

    viewMenuBtn.setOnClickListener(null);
    viewMenuBtn = null;
  }
}
