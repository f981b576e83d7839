/*
 * Feeds rows to a RecyclerView from one list. onCreateViewHolder inflates the subclass's layout
 * and hands the view to its createViewHolder, and onBindViewHolder gives that holder the item at
 * the row's position. Each change to the list ends in notifyDataSetChanged, so every visible row
 * is rebound.
 */
package com.astech.base.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list of items shown in rows of one layout. The list given to the constructor is kept and
 * changed in place by setItems, addItems and clear.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    protected Activity activity;
    /**
     * This is the caller's own list object, so it must allow clear and addAll.
     */
    private List<T> items;

    public BaseRecyclerViewAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public abstract int getLayoutResId();

    public abstract BaseViewHolder<T> createViewHolder(View view);

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(activity).inflate(getLayoutResId(), parent, false);
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        holder.bindData(getItem(position));
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the list, so a change made to it directly shows only
        // after a notify call.
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void addItems(List<T> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
