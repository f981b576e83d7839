/*
 * Connects a RelatedVideoAdapter.ViewHolder to the views of its row, and releases them again. At
 * construction each required view is found under the source view by id and assigned to the
 * matching holder field. unbind nulls the same six fields. Because the holder reference is dropped
 * on the first unbind, a second call throws instead of clearing twice.
 */
package com.lorlalio.playtube.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astech.searchview.R;

public class RelatedVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RelatedVideoAdapter.ViewHolder target;

  /**
   * A missing view or a wrong type stops construction, and the message names the field from the
   * quoted string. The title id is taken from the com.astech.searchview import, and the others are
   * qualified with the floatvideo package.
   */
  public RelatedVideoAdapter$ViewHolder_ViewBinding(RelatedVideoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, com.lorlalio.playtube.floatvideo.R.id.imageView, "field 'imageView'", ImageView.class);
    target.publisher = Utils.findRequiredViewAsType(source, com.lorlalio.playtube.floatvideo.R.id.publisher, "field 'publisher'", TextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, com.lorlalio.playtube.floatvideo.R.id.video_duration_text, "field 'durationTextView'", TextView.class);
    // rootView is kept as a plain View, so no type check is made for it.
    target.rootView = Utils.findRequiredView(source, com.lorlalio.playtube.floatvideo.R.id.rootView, "field 'rootView'");
    target.viewCount = Utils.findRequiredViewAsType(source, com.lorlalio.playtube.floatvideo.R.id.viewCount, "field 'viewCount'", TextView.class);
  }

  @Override
  public void unbind() {
    RelatedVideoAdapter.ViewHolder target = this.target;
    // This check is what makes unbind a one-time call, because the next line clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imageView = null;
    target.publisher = null;
    target.durationTextView = null;
    target.rootView = null;
    target.viewCount = null;
  }
}
