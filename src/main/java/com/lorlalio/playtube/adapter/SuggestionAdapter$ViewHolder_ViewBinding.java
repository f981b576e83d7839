/*
 * Connects a SuggestionAdapter.ViewHolder to its row: textView becomes a field, and the fill
 * button gets a click listener that calls onClickFillTextBtn. The button view is kept alongside
 * the holder, so unbind can both null the text field and detach the listener. Both references are
 * cleared on the first unbind, so a second call throws.
 */
package com.lorlalio.playtube.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlalio.playtube.floatvideo.R;

public class SuggestionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuggestionAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the button's click listener and drop the view.
   */
  private View fillTextButtonView;

  public SuggestionAdapter$ViewHolder_ViewBinding(final SuggestionAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fillTextBtn, "method 'onClickFillTextBtn'");
    fillTextButtonView = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks, so one quick double
    // tap produces one onClickFillTextBtn call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFillTextBtn();
      }
    });
  }

  @Override
  public void unbind() {
    SuggestionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    // The listener is detached before the reference is dropped, so a late click cannot reach a
    // holder that was unbound.
    fillTextButtonView.setOnClickListener(null);
    fillTextButtonView = null;
  }
}
