package com.astech.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a list adapter and, while load-more is enabled and the list is not empty, adds a loading
 * row after its rows. When that row is bound, that is when the end of the list shows, the
 * listener is asked for more once; finishLoading lets the next showing ask again.
 */
public class MyEndlessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_LOADING = Integer.MAX_VALUE;

    private final RecyclerView recyclerView;
    private final BaseRecyclerViewAdapter adapter;
    private final int loadingLayoutId;
    private final OnLoadMoreListener listener;

    private boolean loadMoreEnabled = true;
    private boolean loading;

    public MyEndlessAdapter(RecyclerView recyclerView, BaseRecyclerViewAdapter adapter, int loadingLayoutId, OnLoadMoreListener listener) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.loadingLayoutId = loadingLayoutId;
        this.listener = listener;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    private boolean showsLoadingRow() {
        return loadMoreEnabled && adapter.getItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + (showsLoadingRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < adapter.getItemCount() ? adapter.getItemViewType(position) : VIEW_TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(loadingLayoutId, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < adapter.getItemCount()) {
            adapter.onBindViewHolder((BaseViewHolder) holder, position);
        } else if (!loading) {
            loading = true;
            // Asked after the layout pass, since the listener may change the list.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMore();
                }
            });
        }
    }

    public void enableLoadMore() {
        loadMoreEnabled = true;
        notifyDataSetChanged();
    }

    public void disableLoadMore() {
        loadMoreEnabled = false;
        notifyDataSetChanged();
    }

    /**
     * Ends the current load; call when its page has arrived.
     */
    public void finishLoading() {
        loading = false;
    }

    /**
     * Back to the start: the list emptied, no load running, load-more enabled.
     */
    public void reset() {
        loading = false;
        loadMoreEnabled = true;
        adapter.clear();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
