/*
 * Connects a HistoryAdapter.MyViewHolder to its row. The constructor finds the thumbnail, title,
 * channel name, duration text, duration container and publish date views by id and stores them in
 * the holder. It also sends menu button clicks to showPopupMenu through a debouncing listener.
 * unbind() nulls all six fields and detaches the listener, and throws IllegalStateException if
 * called again after target is cleared.
 */
package com.lorlalio.playtube.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlalio.playtube.floatvideo.R;

public class HistoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.MyViewHolder target;

  /**
   * Kept so unbind() can detach the listener from the menu button.
   */
  private View viewMenuBtn;

  public HistoryAdapter$MyViewHolder_ViewBinding(final HistoryAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textView, "field 'title'", TextView.class);
    target.channelName = Utils.findRequiredViewAsType(source, R.id.channelName, "field 'channelName'", TextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.video_duration_text, "field 'durationTextView'", TextView.class);
    // The duration container is bound as a plain View because the holder only toggles its
    // visibility; the text inside it has its own id, video_duration_text.
    target.durationLayout = Utils.findRequiredView(source, R.id.video_duration, "field 'durationLayout'");
    target.publishDate = Utils.findRequiredViewAsType(source, R.id.publishDate, "field 'publishDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menuBtn, "method 'showPopupMenu'");
    viewMenuBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPopupMenu(v);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.title = null;
    target.channelName = null;
    target.durationTextView = null;
    target.durationLayout = null;
    target.publishDate = null;

    viewMenuBtn.setOnClickListener(null);
    viewMenuBtn = null;
  }
}
