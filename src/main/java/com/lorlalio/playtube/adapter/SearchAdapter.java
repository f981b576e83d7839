/*
 * Shows search results as VideoItem rows on top of BaseRecyclerViewAdapter. The base class is
 * given item_search through getLayoutResId and gets a ViewHolder for each row from
 * createViewHolder. Each holder casts what bindData receives to VideoItem and fills thumbnail,
 * title, channel, view count, publish date and duration. Taps pass the position and its item to
 * the listener from setOnItemClickListener.
 */
package com.lorlalio.playtube.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.astech.base.adapter.BaseRecyclerViewAdapter;
import com.astech.base.adapter.BaseViewHolder;
import com.astech.base.adapter.OnItemClickListener;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.utils.GlideLoader;
import com.lorlalio.playtube.utils.YoutubeContentHelper;

import java.util.List;

public class SearchAdapter extends BaseRecyclerViewAdapter<VideoItem> {
    private OnItemClickListener<VideoItem> itemClickListener;

    public SearchAdapter(Activity activity, List<VideoItem> data) {
        super(activity, data);
    }

    @Override
    public BaseViewHolder<VideoItem> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_search;
    }

    /**
     * Must be set before rows can be tapped, because the click handler calls it without a null
     * check.
     */
    public void setOnItemClickListener(OnItemClickListener<VideoItem> listener) {
        this.itemClickListener = listener;
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.textView)
        TextView title;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.channelName)
        TextView channelName;
        @BindView(R.id.video_duration_text)
        TextView durationTextView;

        @BindView(R.id.publishDate)
        TextView publishDate;
        @BindView(R.id.viewCount)
        TextView viewCount;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isValidPosition()) {
                        // getItem is read at the position current at tap time, so a row that has
                        // moved reports the item now at that position.
                        itemClickListener.onItemClick(getAdapterPosition(), SearchAdapter.this.getItem(getAdapterPosition()));
                    }
                }
            });
        }

        @Override
        protected void bindData(Object object) {
            bindVideo((VideoItem) object);
        }

        protected void bindVideo(VideoItem video) {
            // There is no null check, so bindVideo expects a real item. Empty fields are never
            // hidden, so every row shows all six views even when some text is empty.
            GlideLoader.load(activity, video.getThumbnailURL(), imageView);
            title.setText(video.getTitle());
            channelName.setText(video.getChannelName());

            // The formatted count is joined to the localized views label by a single space.
            viewCount.setText(YoutubeContentHelper.formatCount(video.getViewCount()) + " " + activity.getString(R.string.views));
            publishDate.setText(video.getPublishDate());
            durationTextView.setText(video.getDuration());
        }
    }
}
