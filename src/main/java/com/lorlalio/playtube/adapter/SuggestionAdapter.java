/*
 * Lists search suggestion strings, each row showing the text and a fill button.
 * BaseRecyclerViewAdapter inflates item_suggestion, gets a ViewHolder per row, and bindData sets
 * the row's text. A tap on the row reports its position and text through onItemClick. The fill
 * button, wired by the binding class, reports only the text through onSuggestionSelected. Both go
 * to the one SuggestionItemListener given to the constructor.
 */
package com.lorlalio.playtube.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.astech.base.adapter.BaseRecyclerViewAdapter;
import com.astech.base.adapter.BaseViewHolder;
import com.astech.base.adapter.OnItemClickListener;
import com.lorlalio.playtube.floatvideo.R;

import java.util.List;

public class SuggestionAdapter extends BaseRecyclerViewAdapter<String> {
    private SuggestionItemListener itemClickListener;

    /**
     * The listener is fixed at construction and used without null checks, so it has to be
     * non-null.
     */
    public SuggestionAdapter(Activity activity, List<String> data, SuggestionItemListener listener) {
        super(activity, data);
        this.itemClickListener = listener;
    }

    @Override
    public BaseViewHolder<String> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_suggestion;
    }

    /**
     * One object serves both the row tap, through the inherited onItemClick, and the fill button,
     * through onSuggestionSelected.
     */
    public interface SuggestionItemListener extends OnItemClickListener<String> {
        void onSuggestionSelected(String text);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.textView)
        TextView textView;

        public ViewHolder(final View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes both the position and the suggestion text for the tapped row, while it
                    // has one.
                    if (isValidPosition()) {
                        itemClickListener.onItemClick(getAdapterPosition(), SuggestionAdapter.this.getItem(getAdapterPosition()));
                    }
                }
            });
        }

        @Override
        protected void bindData(Object object) {
            // The cast expects the String items this adapter holds.
            bindText((String) object);
        }

        protected void bindText(String text) {
            textView.setText(text);
        }

        /**
         * The id given to the annotation has to match the fillTextBtn lookup in the binding class,
         * which is what actually calls this method.
         */
        @OnClick(R.id.fillTextBtn)
        public void onClickFillTextBtn() {
            // Like the row tap, the text is read at the current adapter position, and nothing
            // happens while the holder has no valid position.
            if (isValidPosition()) {
                itemClickListener.onSuggestionSelected(SuggestionAdapter.this.getItem(getAdapterPosition()));
            }
        }
    }
}
