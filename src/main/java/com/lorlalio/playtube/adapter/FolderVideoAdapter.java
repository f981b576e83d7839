/*
 * Lists video folders as rows showing the folder name, how many videos it holds and a thumbnail.
 * Row taps and confirmed folder deletions both go to folderClickListener, which is set through
 * setFolderClickListener rather than the constructor. A delete only asks for confirmation and
 * reports the folder to onFolderDeleted; this adapter neither touches files nor removes the row
 * itself.
 */
package com.lorlalio.playtube.adapter;

import android.app.Activity;
import android.support.v7.widget.PopupMenu;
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
import com.lorlalio.playtube.entity.VideoFolder;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.utils.GlideLoader;

import java.util.List;

public class FolderVideoAdapter extends BaseRecyclerViewAdapter<VideoFolder> {
    /**
     * Null until setFolderClickListener is called; it is used without a null check, so it must be
     * set before any row tap or confirmed delete.
     */
    private FolderVideoClickListener folderClickListener;

    public FolderVideoAdapter(Activity context, List<VideoFolder> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder<VideoFolder> createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.item_folder_video;
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;

        @BindView(R.id.folderName)
        TextView folderName;

        @BindView(R.id.videoNumber)
        TextView videoNumber;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isValidPosition()) {
                        folderClickListener.onItemClick(getAdapterPosition(), getItem(getAdapterPosition()));
                    }
                }
            });
        }

        protected void bindFolder(VideoFolder folder) {
            folderName.setText(folder.getFolderName());
            // String.valueOf is needed because TextView.setText(int) would read the count as a
            // string resource id; a folder with 12 videos shows "12".
            videoNumber.setText(String.valueOf(folder.getVideos().size()));
            // GlideLoader loads the thumbnail from folder.getName().
            GlideLoader.load(activity, folder.getName(), imageView);
        }

        @OnClick(R.id.menuBtn)
        public void onClick(View v) {
            if (isValidPosition()) {
                PopupMenu popupMenu = new PopupMenu(activity, v);
                popupMenu.inflate(R.menu.item_folder_video_option);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int itemId = item.getItemId();
                        if (itemId == R.id.item_delete) {
                            // The folder is looked up when the delete option is chosen, using the
                            // holder's position at that moment.
                            final VideoFolder videoFolder = getItem(getAdapterPosition());
                            // The dialog has no title; its text is the delete_folder string, a new
                            // line, then the folder name and a question mark.
                            new MaterialDialog.Builder(activity).cancelable(true)
                                    .content(activity.getString(R.string.delete_folder) + "\n" + videoFolder.getFolderName() + "?")
                                    .positiveText(activity.getString(com.astech.base.R.string.yes))
                                    .negativeText(activity.getString(com.astech.base.R.string.no))
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            folderClickListener.onFolderDeleted(videoFolder);
                                        }
                                    }).show();
                        }
                        // True is returned for every menu id, so options other than delete are
                        // reported as handled while doing nothing here.
                        return true;
                    }
                });
                popupMenu.show();
            }
        }

        @Override
        protected void bindData(Object data) {
            bindFolder((VideoFolder) data);
        }

    }

    public void setFolderClickListener(FolderVideoClickListener folderClickListener) {
        this.folderClickListener = folderClickListener;
    }

    /**
     * Extends the item-click callback with onFolderDeleted, so one listener handles both taps and
     * confirmed deletions.
     */
    public interface FolderVideoClickListener extends OnItemClickListener<VideoFolder> {

        void onFolderDeleted(VideoFolder folder);

    }

}
