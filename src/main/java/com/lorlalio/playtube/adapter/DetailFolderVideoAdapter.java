/*
 * Shows local video files as rows with a thumbnail, a duration and a title, each taken from
 * VideoItem getters. A row tap goes to the listener's onItemClick. The row's menu button opens a
 * popup: its delete option asks for confirmation, and its detail option opens a dialog with title,
 * resolution, duration, path and size. A confirmed delete removes the file named by
 * getThumbnailUrlCopy() on a new thread, then calls Utils.scanFile and the listener's
 * onVideoDeleted. The one listener given to the constructor serves both row taps and deletions.
 */
package com.lorlalio.playtube.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.astech.base.adapter.BaseRecyclerViewAdapter;
import com.astech.base.adapter.BaseViewHolder;
import com.astech.base.adapter.OnItemClickListener;
import com.astech.base.utils.LogUtils;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.utils.GlideLoader;
import com.lorlalio.playtube.utils.Utils;

import java.io.File;
import java.util.List;

public class DetailFolderVideoAdapter extends BaseRecyclerViewAdapter<VideoItem> {
    /**
     * Set only in the constructor and called without a null check, so a null argument would make a
     * row tap or a finished delete throw NullPointerException.
     */
    private VideoItemClickListener itemClickListener;

    public DetailFolderVideoAdapter(Activity context, List<VideoItem> list, VideoItemClickListener itemClickListener) {
        super(context, list);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public BaseViewHolder<VideoItem> createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return com.lorlalio.playtube.floatvideo.R.layout.item_local_video;
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(com.lorlalio.playtube.floatvideo.R.id.imageView)
        ImageView imageView;

        @BindView(com.lorlalio.playtube.floatvideo.R.id.video_duration)
        TextView videoDuration;

        @BindView(com.lorlalio.playtube.floatvideo.R.id.textView)
        TextView title;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap is forwarded only while isValidPosition() holds, so
                    // getItem(getAdapterPosition()) is not read for a holder with no usable row.
                    if (isValidPosition()) {
                        itemClickListener.onItemClick(getAdapterPosition(), getItem(getAdapterPosition()));
                    }
                }
            });
        }

        /**
         * Called through bindData on each bind; GlideLoader loads the thumbnail from
         * getThumbnailURL(), while the title view shows getChannelThumbnailUrl().
         */
        protected void bindVideo(VideoItem item) {
            GlideLoader.load(activity, item.getThumbnailURL(), imageView);
            title.setText(item.getChannelThumbnailUrl());
            videoDuration.setText(item.getDuration());
        }

        @OnClick(com.lorlalio.playtube.floatvideo.R.id.menuBtn)
        public void onClick(View v) {
            if (isValidPosition()) {
                PopupMenu popupMenu = new PopupMenu(activity, v);
                popupMenu.inflate(com.lorlalio.playtube.floatvideo.R.menu.item_local_video_option);
                // The item is read once when the menu opens, so the delete or detail action works
                // on that object even if the row's position changes before the user picks.
                final VideoItem video = getItem(getAdapterPosition());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int itemId = item.getItemId();
                        if (itemId == com.lorlalio.playtube.floatvideo.R.id.item_delete) {
                            showDeleteDialog(activity, video);
                        } else if (itemId == com.lorlalio.playtube.floatvideo.R.id.item_detail) {
                            showDetailDialog(activity, video);
                        } else {
                            // False tells PopupMenu that a click on any other menu id was not
                            // handled.
                            return false;
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        }

        @Override
        protected void bindData(Object data) {
            bindVideo((VideoItem) data);
        }

    }

    @SuppressLint("SetTextI18n")
    private void showDetailDialog(Activity context, VideoItem video) {
        MaterialDialog dialog = new MaterialDialog.Builder(context).title(com.lorlalio.playtube.floatvideo.R.string.details)
                .customView(com.lorlalio.playtube.floatvideo.R.layout.dialog_video_detail, true).positiveText(com.astech.base.R.string.ok).build();
        // All five views come from the dialog's custom view, so dialog_video_detail must hold
        // these ids; the title view's id is referenced from com.astech.searchview.R.
        TextView tvTitle = dialog.getCustomView().findViewById(com.astech.searchview.R.id.title);
        TextView tvSize = dialog.getCustomView().findViewById(com.lorlalio.playtube.floatvideo.R.id.size);
        TextView tvRes = dialog.getCustomView().findViewById(com.lorlalio.playtube.floatvideo.R.id.resolution);
        TextView tvDuration = dialog.getCustomView().findViewById(com.lorlalio.playtube.floatvideo.R.id.duration);
        TextView tvPath = dialog.getCustomView().findViewById(com.lorlalio.playtube.floatvideo.R.id.filePath);
        tvTitle.setText(video.getChannelThumbnailUrl());
        tvRes.setText(video.getChannelId());
        tvDuration.setText(video.getDuration());
        tvPath.setText(video.getThumbnailUrlCopy());
        File file = new File(video.getThumbnailUrlCopy());
        long size = file.length();
        // Integer division gives whole megabytes, rounded down: 5,767,168 bytes / 1,048,576 = 5,
        // shown as "5 MB". Any file under 1 MB, or a path for which File.length() returns 0, shows
        // "0 MB".
        tvSize.setText(1 * size / (1024 * 1024) + " MB");
        dialog.show();
    }

    /**
     * Only the positive button calls deleteVideo; choosing no or cancelling the dialog leaves the
     * file in place.
     */
    private void showDeleteDialog(final Context context, final VideoItem video) {
        new MaterialDialog.Builder(context).title(context.getString(com.lorlalio.playtube.floatvideo.R.string.delete_video)).cancelable(true)
                .content(video.getTitle())
                .positiveText(context.getString(com.astech.base.R.string.yes))
                .negativeText(context.getString(com.astech.base.R.string.no))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        deleteVideo(context, video);
                    }
                }).show();
    }

    /**
     * The work runs on a plain new Thread, so onVideoDeleted is called on that background thread,
     * not the UI thread. Nothing happens and no callback is made when the path is null or empty or
     * the file does not exist.
     */
    private void deleteVideo(final Context context, final VideoItem video) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(video.getThumbnailUrlCopy())) {
                    File file = new File(video.getThumbnailUrlCopy());
                    if (file.exists()) {
                        // The media notification and the listener call follow only a delete that
                        // removed the file.
                        if (!file.delete()) {
                            return;
                        }
                        LogUtils.d("delete video in sdcard: " + video.getTitle());
                        Utils.scanFile(context, video.getThumbnailUrlCopy());
                        itemClickListener.onVideoDeleted(video);
                    }
                }
            }
        }).start();
    }

    /**
     * Adds a deletion callback to the plain item-click listener, so one object receives both kinds
     * of event from this adapter.
     */
    public interface VideoItemClickListener extends OnItemClickListener<VideoItem> {

        void onVideoDeleted(VideoItem video);
    }
}
