/*
 * Shows the list of watched videos. HistoryPresenter loads them and hands them back through
 * showHistory, as this fragment is its HistoryMvpView. setupViews builds the adapter and list,
 * then asks the presenter for the first load. After that, each ACTION_RELOAD_HISTORY local
 * broadcast received while the fragment is resumed triggers another load. The receiver is
 * registered in onResume and removed in onPause, so a broadcast sent while the fragment is paused
 * brings no reload. Tapping a row plays the whole shown list from that row.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.astech.base.adapter.DividerItemDecoration;
import com.astech.base.adapter.OnItemClickListener;
import com.lorlalio.playtube.adapter.HistoryAdapter;
import com.lorlalio.playtube.entity.PlayingVideoList;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.player.ServiceCallbackHelper;
import com.lorlalio.playtube.presenter.HistoryMvpView;
import com.lorlalio.playtube.presenter.HistoryPresenter;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class HistoryFragment extends SupportFragment implements HistoryMvpView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(com.astech.searchview.R.id.title)
    TextView title;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.no_result)
    TextView noResult;

    /**
     * Its items are both what a tap plays and what showHistory replaces.
     */
    private HistoryAdapter adapter;
    /**
     * Created at the end of setupViews and detached in onDestroyView.
     */
    private HistoryPresenter presenter;
    Unbinder binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        binding = ButterKnife.bind(this, rootView);
        setupViews();

        return rootView;
    }

    public void setupViews() {
        title.setText(R.string.history);

        // Starts empty, and rows arrive through showHistory.
        adapter = new HistoryAdapter(_mActivity, new ArrayList<>(), new OnItemClickListener<VideoItem>() {

            @Override
            public void onItemClick(int position, VideoItem item) {
                // Hands the player the full current list with the tapped index. For example, a tap
                // on the third of five rows passes all five items with position 2.
                ServiceCallbackHelper.startPlayingVideoList(_mActivity, new PlayingVideoList(adapter.getItems(), position));
            }

        });
        // Keeps the empty-state text in step with the data: shown at zero items, hidden otherwise.
        // Only onChanged is overridden, so the text reacts to whole-data change notices, not to
        // range inserts or removals.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                noResult.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(_mActivity));
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setAdapter(adapter);

        // Made after the adapter and list exist, so any showHistory callback finds them ready.
        presenter = new HistoryPresenter(this, getContext());
        presenter.loadHistory();
    }

    public static HistoryFragment newInstance() {
        Bundle args = new Bundle();
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // onPause unregisters each time, so there is at most one registration while the fragment
        // is resumed.
        registerReloadReceiver();
    }

    public void registerReloadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_RELOAD_HISTORY");
        LocalBroadcastManager.getInstance(_mActivity).registerReceiver(reloadReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (reloadReceiver != null) {
            LocalBroadcastManager.getInstance(_mActivity).unregisterReceiver(reloadReceiver);
        }
    }

    private BroadcastReceiver reloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "ACTION_RELOAD_HISTORY":
                    // The new list arrives through showHistory and replaces the old one.
                    presenter.loadHistory();
                    break;
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the four views to null, and a second unbind throws.
        binding.unbind();
        presenter.detachView();
    }

    @Override
    public void showHistory(List<VideoItem> items) {
        // If the adapter reports a whole-data change, the observer from setupViews updates the
        // empty text.
        adapter.setItems(items);
    }


}
