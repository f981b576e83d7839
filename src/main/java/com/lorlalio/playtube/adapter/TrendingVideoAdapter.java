/*
 * Shows trending videos as VideoItem rows on BaseRecyclerViewAdapter, using the
 * item_trending_video layout from getLayoutResId and a ViewHolder per row from createViewHolder.
 * The click listener and the AppConfigHelper flag are both fixed at construction. Each holder
 * casts its bound object to VideoItem and fills the large thumbnail, title, channel, view count,
 * publish date and duration. A tap sends the position and its item to the listener.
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
import com.astech.base.appconfig.country.AppConfigHelper;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.utils.GlideLoader;
import com.lorlalio.playtube.utils.YoutubeContentHelper;

import java.util.List;

public class TrendingVideoAdapter extends BaseRecyclerViewAdapter<VideoItem> {
    private   boolean configEnabled;
    private OnItemClickListener<VideoItem> itemClickListener;

    /**
     * Unlike SearchAdapter's setter, the click listener comes in here. It is used without a null
     * check, so it has to be non-null.
     */
    public TrendingVideoAdapter(Activity activity, List<VideoItem> data, OnItemClickListener<VideoItem> listener) {
        super(activity, data);
        this.itemClickListener = listener;
        this.configEnabled = AppConfigHelper.isConfigEnabled();
    }

    @Override
    public BaseViewHolder<VideoItem> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_trending_video;
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.textView)
        TextView title;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.channelName)
        TextView channelName;
        @BindView(R.id.video_duration)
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
                        // The item is read through getItem at the adapter position current when
                        // the tap happens.
                        itemClickListener.onItemClick(getAdapterPosition(), TrendingVideoAdapter.this.getItem(getAdapterPosition()));
                    }
                }
            });
        }

        @Override
        protected void bindData(Object object) {
            bindVideo((VideoItem) object);
        }

        protected void bindVideo(VideoItem video) {
            // This is the one adapter of these that loads getLargeThumbnail, while the others load
            // getThumbnailURL.
            GlideLoader.load(activity, video.getLargeThumbnail(), imageView);
            title.setText(video.getTitle());
            channelName.setText(video.getChannelName());

            // The formatted count is followed by a space and the localized views label. There is
            // no null check, and empty fields are never hidden.
            viewCount.setText(YoutubeContentHelper.formatCount(video.getViewCount()) + " " + activity.getString(R.string.views));
            publishDate.setText(video.getPublishDate());
            durationTextView.setText(video.getDuration());
        }
    }
}
