/*
 * Lists related videos and asks for more as the user scrolls near the end. A null entry in the
 * list stands for a loading row: getItemViewType maps it to viewTypeLoading, onCreateViewHolder
 * gives it item_related_loading and a ProgressViewHolder, and onBindViewHolder leaves it unbound.
 * The scroll listener calls the OnLoadMoreListener and then sets loading. resetLoading must be
 * called after each page arrives, or no further request fires. Row taps go to the listener from
 * setOnItemClickListener.
 */
package com.lorlalio.playtube.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.astech.base.adapter.BaseViewHolder;
import com.astech.base.adapter.MyEndlessAdapter;
import com.astech.base.adapter.OnItemClickListener;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.utils.GlideLoader;
import com.lorlalio.playtube.utils.YoutubeContentHelper;

import java.util.List;

public class RelatedVideoAdapter extends RecyclerView.Adapter {
    private List<VideoItem> videos;
    private Context context;
    private OnItemClickListener<VideoItem> itemClickListener;
    private MyEndlessAdapter.OnLoadMoreListener onLoadMoreListener;

    /**
     * True from the moment the scroll threshold is crossed until resetLoading runs, and while it
     * is true scrolling triggers nothing.
     */
    private boolean loading;
    /**
     * Item rows use type 1 and loading rows type 0, so the view type alone picks the layout in
     * onCreateViewHolder.
     */
    private final int viewTypeItem = 1, viewTypeLoading = 0;
    /**
     * totalItemCount and lastVisibleItem are refreshed on every scroll event. loadMoreThreshold
     * sets how close to the end the trigger sits.
     */
    private int totalItemCount, lastVisibleItem, loadMoreThreshold = 5;

    public RelatedVideoAdapter(Context context, List<VideoItem> videos, RecyclerView recyclerView) {
        this.context = context;
        this.videos = videos;

        // The layout manager must already be set on the RecyclerView when this constructor runs.
        // With no layout manager, or one that is not a LinearLayoutManager, no scroll listener is
        // added and loading more never fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The count includes the null loading entries, because they are rows like any
                    // other.
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Fires when the count is within loadMoreThreshold of the last visible index:
                    // with the last visible at 10, a count of 15 passes and a count of 16 does not.
                    if (!loading && totalItemCount <= lastVisibleItem + loadMoreThreshold) {
                        // Near the end of the list, so we notify that
                        // more data should be loaded.
                        if (onLoadMoreListener != null && getItemCount() > 0) {
                            onLoadMoreListener.onLoadMore();
                        }

                        // loading is set even when no call was made, for example with no listener
                        // or an empty list, so resetLoading is needed before scrolling can trigger
                        // again.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Adding null to the list therefore shows a loading row at that position.
        return videos.get(position) != null ? viewTypeItem : viewTypeLoading;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playing_video, parent, false);
            viewHolder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related_loading, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows have nothing to bind, so only item holders receive their VideoItem.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindVideo(getVideos().get(position));
        }
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Re-enables the scroll trigger, so call it once the requested page has been added to the
     * list.
     */
    public void resetLoading() {
        loading = false;
    }

    public void setOnLoadMoreListener(MyEndlessAdapter.OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnItemClickListener(OnItemClickListener<VideoItem> listener) {
        this.itemClickListener = listener;
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;

        @BindView(com.astech.searchview.R.id.title)
        TextView title;
        @BindView(R.id.publisher)
        TextView publisher;
        @BindView(R.id.video_duration_text)
        TextView durationTextView;

        @BindView(R.id.rootView)
        View rootView;

        @BindView(R.id.viewCount)
        TextView viewCount;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isValidPosition()) {
                        // The listener gets the item at the holder's adapter position as it is at
                        // tap time.
                        itemClickListener.onItemClick(getAdapterPosition(), getVideos().get(getAdapterPosition()));
                    }
                }
            });
        }

        @Override
        protected void bindData(Object object) {
            bindVideo((VideoItem) object);
        }

        protected void bindVideo(VideoItem video) {
            // Null entries belong to loading rows and never reach here through onBindViewHolder.
            // The check covers direct calls such as bindData. Unlike PlayingListAdapter, these
            // rows never change background or hide empty lines.
            if (video == null) return;
            title.setText(video.getTitle());
            GlideLoader.load(context, video.getThumbnailURL(), imageView);
            publisher.setText(video.getChannelName());
            durationTextView.setText(video.getDuration());

            viewCount.setText(YoutubeContentHelper.formatCount(video.getViewCount()) + " " + context.getString(R.string.views));
        }
    }

    /**
     * Holds the loading row's view and binds no data to it.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
        }
    }
}
