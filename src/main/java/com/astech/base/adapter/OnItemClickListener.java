/*
 * Callback for a tapped row, given its position and its item.
 */
package com.astech.base.adapter;

public interface OnItemClickListener<T> {

    void onItemClick(int position, T item);
}
