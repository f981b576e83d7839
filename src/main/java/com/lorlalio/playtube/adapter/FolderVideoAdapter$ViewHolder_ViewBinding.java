/*
 * Connects a FolderVideoAdapter.ViewHolder to its row. The constructor finds the thumbnail, folder
 * name and video count views by id and stores them in the holder. It then forwards clicks on the
 * menu button to the holder's onClick through a debouncing listener. unbind() clears those fields
 * and detaches the listener; it may run only once, because a second call sees target null and
 * throws IllegalStateException.
 */
package com.lorlalio.playtube.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlalio.playtube.floatvideo.R;

public class FolderVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FolderVideoAdapter.ViewHolder target;

  /**
   * Held only so unbind() can detach its click listener.
   */
  private View viewMenuBtn;

  public FolderVideoAdapter$ViewHolder_ViewBinding(final FolderVideoAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.folderName = Utils.findRequiredViewAsType(source, R.id.folderName, "field 'folderName'", TextView.class);
    target.videoNumber = Utils.findRequiredViewAsType(source, R.id.videoNumber, "field 'videoNumber'", TextView.class);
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
    FolderVideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.folderName = null;
    target.videoNumber = null;

    viewMenuBtn.setOnClickListener(null);
    viewMenuBtn = null;
  }
}
