package com.astech.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the subclass's annotated views on the row view at creation.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * False once the row has left the adapter or before its position is known.
     */
    public boolean isValidPosition() {
        return getAdapterPosition() != RecyclerView.NO_POSITION;
    }

    protected abstract void bindData(T data);
}
