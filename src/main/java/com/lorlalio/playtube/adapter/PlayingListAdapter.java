/*
 * Shows the videos being played as RecyclerView rows and highlights one selected row.
 * onCreateViewHolder inflates item_playing_video, and onBindViewHolder passes the item at each
 * position to ViewHolder.bindVideo. bindVideo fills the texts, starts the thumbnail load through
 * GlideLoader, and picks the background by comparing the row's adapter position with
 * selectedPosition. Taps go to the listener from setOnItemClickListener, which is called without a
 * null check, so it must be set before rows can be tapped. replaceVideos refills the shared list
 * in place and redraws every row.
 */
package com.lorlalio.playtube.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.astech.base.adapter.BaseViewHolder;
import com.astech.base.adapter.OnItemClickListener;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.utils.GlideLoader;
import com.lorlalio.playtube.utils.YoutubeContentHelper;

import java.util.List;

public class PlayingListAdapter extends RecyclerView.Adapter {
    private List<VideoItem> videos;
    private Context context;
    /**
     * -1 means no row is highlighted, and any value that matches no bound row's position has the
     * same effect.
     */
    private int selectedPosition = -1;

    private OnItemClickListener<VideoItem> itemClickListener;

    /**
     * The list is kept by reference, so later changes to it, including those from replaceVideos,
     * are what getItemCount and binding see.
     */
    public PlayingListAdapter(Context context, List<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only creator and it always returns
        // this ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_playing_video, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        holder.bindVideo(getVideos().get(position));
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Refills the adapter's own list instead of swapping the reference and drops null entries, so
     * an input of three items with one null gives two rows. If the adapter's own list is passed
     * in, clear() empties it before the loop reads it, and no rows remain.
     */
    public void replaceVideos(List<VideoItem> videos) {
        this.videos.clear();
        for (VideoItem video : videos) {
            if (video != null) {
                this.videos.add(video);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<VideoItem> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Only stores the index, and nothing is notified here. Rows show the new highlight when they
     * are next bound.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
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
                        // The item is read at the adapter position current at tap time, so a row
                        // that has moved since binding reports the item now at its place.
                        itemClickListener.onItemClick(getAdapterPosition(), PlayingListAdapter.this.getVideos().get(getAdapterPosition()));
                    }
                }
            });
        }

        @Override
        protected void bindData(Object object) {
            bindVideo((VideoItem) object);
        }

        protected void bindVideo(VideoItem video) {
            // A null item is skipped, so a recycled row keeps whatever it showed before.
            if (video == null) return;
            title.setText(video.getTitle());
            GlideLoader.load(context, video.getThumbnailURL(), imageView);
            publisher.setText(video.getChannelName());
            durationTextView.setText(video.getDuration());
            viewCount.setText(YoutubeContentHelper.formatCount(video.getViewCount()) + " " + context.getString(R.string.views));

            // With selectedPosition 3, only the row at adapter position 3 gets the grey_700
            // colour. Every other row, and every row when the value is -1, gets item_selector
            // again, which undoes any grey left on a recycled row.
            if (selectedPosition == -1 || selectedPosition != getAdapterPosition()) {
                rootView.setBackgroundResource(R.drawable.item_selector);
            } else {
                rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_700));
            }

            // The view-count line hides when the count is 0 or below, and the publisher line hides
            // when the channel name is null or empty. Both are set on each bind, so a recycled row
            // gets them back when the data is present.
            viewCount.setVisibility(video.getViewCount() > 0 ? View.VISIBLE : View.GONE);
            publisher.setVisibility(!TextUtils.isEmpty(video.getChannelName()) ? View.VISIBLE : View.GONE);
        }
    }
}
