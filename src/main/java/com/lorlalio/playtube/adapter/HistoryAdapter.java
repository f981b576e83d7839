/*
 * Shows watch-history VideoItems stored through a VideoItemDao, with thumbnail, title, channel,
 * publish date and an optional duration. Row taps go to the listener passed to the constructor.
 * The menu button offers deleting one entry at once or, after a confirmation dialog, clearing all
 * history. Both deletions run the DAO call on the io scheduler and, only when it completes, update
 * the adapter's list and call notifyDataSetChanged on the main thread, so the list keeps matching
 * the database. The DAO is fetched once in the constructor and shared by both paths.
 */
package com.lorlalio.playtube.adapter;

import android.app.Activity;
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
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.entity.VideoItemDao;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.manager.DatabaseHelper;
import com.lorlalio.playtube.utils.GlideLoader;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HistoryAdapter extends BaseRecyclerViewAdapter<VideoItem> {
    /**
     * Called without a null check on each valid row tap, so the constructor argument must not be
     * null.
     */
    private OnItemClickListener<VideoItem> itemClickListener;

    /**
     * Taken from the DatabaseHelper instance's DAO session in the constructor and used by
     * deleteItem and clearHistory.
     */
    private VideoItemDao videoItemDao;

    public HistoryAdapter(Activity context, List<VideoItem> list, OnItemClickListener<VideoItem> itemClickListener) {
        super(context, list);
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        videoItemDao = databaseHelper.getDaoSession().getVideoItemDao();
        this.itemClickListener = itemClickListener;
    }

    @Override
    public BaseViewHolder<VideoItem> createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_history;
    }

    /**
     * Subclasses the raw BaseViewHolder, so bindData receives an Object and casts it to VideoItem;
     * every item must be a VideoItem.
     */
    protected class MyViewHolder extends BaseViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;

        @BindView(R.id.textView)
        TextView title;

        @BindView(R.id.channelName)
        TextView channelName;

        @BindView(R.id.video_duration_text)
        TextView durationTextView;

        @BindView(R.id.video_duration)
        View durationLayout;

        @BindView(R.id.publishDate)
        TextView publishDate;

        /**
         * The whole row is clickable; a tap is passed on, with the position and the item at it,
         * only while isValidPosition() holds.
         */
        public MyViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isValidPosition()) {
                        itemClickListener.onItemClick(getAdapterPosition(), getItem(getAdapterPosition()));
                    }
                }
            });
        }

        /**
         * Called through bindData on each row bind; title, channel name and publish date are set
         * straight from the item.
         */
        protected void bindVideo(VideoItem videoItem) {
            GlideLoader.load(activity, videoItem.getThumbnailURL(), imageView);
            title.setText(videoItem.getTitle());
            channelName.setText(videoItem.getChannelName());
            publishDate.setText(videoItem.getPublishDate());
            String duration = videoItem.getDuration();
            // TextUtils.isEmpty is true for null or "", which hides the whole duration container.
            // The else branch sets it VISIBLE again because a recycled holder may have hidden it
            // for an earlier item.
            if (TextUtils.isEmpty(duration)) {
                durationLayout.setVisibility(View.GONE);
            } else {
                durationLayout.setVisibility(View.VISIBLE);
                durationTextView.setText(duration);
            }
        }

        @OnClick(R.id.menuBtn)
        protected void showPopupMenu(View v) {
            PopupMenu popupMenu = new PopupMenu(activity, v);
            popupMenu.inflate(R.menu.menu_history_item);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.item_delete:
                            // Deletes the entry at the holder's current position right away, with
                            // no confirmation dialog.
                            deleteItem(getItem(getAdapterPosition()));
                            return true;
                        case R.id.item_delete_all:
                            // Clearing everything asks first; only the positive button calls
                            // clearHistory.
                            new MaterialDialog.Builder(activity)
                                    .title(activity.getString(R.string.clear_all_history))
                                    .content(activity.getString(R.string.delete_playlist))
                                    .positiveText(activity.getString(com.astech.base.R.string.yes))
                                    .negativeText(activity.getString(com.astech.base.R.string.no))
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            clearHistory();
                                        }
                                    }).show();
                            return true;
                        default:
                            // Any other menu id is reported as not handled.
                            return false;
                    }
                }
            });
            popupMenu.show();
        }

        @Override
        protected void bindData(Object data) {
            bindVideo((VideoItem) data);
        }

        private void deleteItem(final VideoItem video) {
            // The DAO call runs on the scheduler given to subscribeOn(...). The result is observed
            // on AndroidSchedulers.mainThread(), so getItems() changes and notifyDataSetChanged
            // happen on the UI thread.
            Completable.fromAction(new Action() {
                @Override
                public void run() throws Exception {
                    // Runs off the main thread; a failure here reaches onError instead of
                    // onComplete.
                    videoItemDao.delete(video);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            // The same instance from getItems() is removed, so removal works even
                            // if VideoItem does not override equals.
                            getItems().remove(video);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the error is only printed; the list and the shown rows
                            // stay as they were.
                            e.printStackTrace();
                        }
                    });
        }

        /**
         * Calls deleteAll on the DAO off the main thread, then empties the adapter's list on the
         * main thread only after it succeeds.
         */
        private void clearHistory() {
            Completable.fromAction(new Action() {
                @Override
                public void run() throws Exception {
                    videoItemDao.deleteAll();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            // Cleared only here, after the database call completes, so a failed
                            // deleteAll leaves every row on screen.
                            getItems().clear();
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }
                    });
        }
    }
}
