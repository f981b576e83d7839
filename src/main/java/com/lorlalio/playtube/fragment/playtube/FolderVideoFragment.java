/*
 * One RecyclerView shows either the folder list or one folder's videos, switched by swapping its
 * adapter, and back swaps it back. The presenter loads folders and delivers them to showFolders. A
 * local "ACTION_FILE_SCAN_COMPLETED" broadcast makes it load them again, which is how the list
 * catches up after files are deleted. The receiver is registered in setupViews and unregistered in
 * onDestroyView, where the views are also unbound and the presenter detached.
 */
package com.lorlalio.playtube.fragment.playtube;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.astech.base.adapter.DividerItemDecoration;
import com.lorlalio.playtube.adapter.DetailFolderVideoAdapter;
import com.lorlalio.playtube.adapter.FolderVideoAdapter;
import com.lorlalio.playtube.entity.PlayingVideoList;
import com.lorlalio.playtube.entity.VideoFolder;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.player.ServiceCallbackHelper;
import com.lorlalio.playtube.presenter.FolderVideoMvpView;
import com.lorlalio.playtube.presenter.FolderVideoPresenter;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Tab 4. Lists the folders holding local videos; tapping one shows its videos in the same list,
 * and back brings the folder list again.
 */
public class FolderVideoFragment extends SupportFragment implements FolderVideoMvpView {

    /**
     * ButterKnife fills these in onCreateView; they are usable only between bind and unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The id comes from the searchview library's resources, so the inflated layout must contain a
     * view with that id.
     */
    @BindView(com.astech.searchview.R.id.title)
    TextView title;

    private FolderVideoAdapter adapter;
    private DetailFolderVideoAdapter videoAdapter;
    private FolderVideoPresenter presenter;
    Unbinder binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_folder_video, container, false);
        // Binding has to happen before setupViews, which uses recyclerView and title.
        binding = ButterKnife.bind(this, rootView);
        setupViews();

        return rootView;
    }

    public void setupViews() {
        title.setText(R.string.folders);

        // Starts empty. The presenter fills it through showFolders.
        adapter = new FolderVideoAdapter(_mActivity, new ArrayList<VideoFolder>());
        adapter.setFolderClickListener(new FolderVideoAdapter.FolderVideoClickListener() {
            @Override
            public void onItemClick(int position, VideoFolder folder) {
                showVideos(folder);
            }

            @Override
            public void onFolderDeleted(VideoFolder folder) {
                // The list reloads once the media scan of the deleted files completes.
                presenter.deleteFolder(folder);
            }
        });
        // The divider is added once and stays when the adapter is swapped between folders and
        // videos.
        recyclerView.addItemDecoration(new DividerItemDecoration(_mActivity));
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setAdapter(adapter);

        // Created after the folder adapter exists, since showFolders writes into it; loading
        // starts before the receiver is registered.
        presenter = new FolderVideoPresenter(_mActivity, this);
        presenter.loadFolders();
        LocalBroadcastManager.getInstance(_mActivity).registerReceiver(scanReceiver,
                new IntentFilter("ACTION_FILE_SCAN_COMPLETED"));
    }

    /**
     * Created with the fragment, so it already exists when setupViews registers it and when
     * onDestroyView unregisters it.
     */
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.loadFolders();
        }
    };

    /**
     * Replaces the folder list with the folder's videos; a tap plays them from the tapped one.
     */
    private void showVideos(VideoFolder folder) {
        // A new adapter is built each time a folder opens; the listeners read the videoAdapter
        // field, which points at the latest one.
        videoAdapter = new DetailFolderVideoAdapter(_mActivity, folder.getVideos(), new DetailFolderVideoAdapter.VideoItemClickListener() {
            @Override
            public void onItemClick(int position, VideoItem item) {
                // position indexes getItems(), and PlayingVideoList copies that list, so later
                // deletions here do not change what is playing.
                ServiceCallbackHelper.startPlayingVideoList(_mActivity, new PlayingVideoList(videoAdapter.getItems(), position));
            }

            @Override
            public void onVideoDeleted(final VideoItem video) {
                // Called on the deletion thread, so the row is removed on the main thread.
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // VideoItem does not override equals, so this removes the very object
                        // passed in, not another item with the same id.
                        videoAdapter.getItems().remove(video);
                        videoAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        recyclerView.setAdapter(videoAdapter);
    }

    @Override
    public boolean onBackPressedSupport() {
        // While the folder list is shown, false lets the activity handle back; from a folder's
        // videos it restores the folder list and consumes the press.
        if (recyclerView.getAdapter() == adapter) return false;
        recyclerView.setAdapter(adapter);
        return true;
    }

    /**
     * The arguments Bundle is empty; nothing is passed in.
     */
    public static FolderVideoFragment newInstance() {
        Bundle args = new Bundle();
        FolderVideoFragment fragment = new FolderVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
        // Unregistering here keeps a later scan broadcast from making the presenter load folders
        // for a view that is gone.
        LocalBroadcastManager.getInstance(_mActivity).unregisterReceiver(scanReceiver);
        presenter.detachView();
    }

    /**
     * Called by the presenter with the folders it loaded.
     */
    @Override
    public void showFolders(List<VideoFolder> folders) {
        // A failed load gives null and leaves the list as it is.
        if (folders != null) adapter.setItems(folders);
    }
}
