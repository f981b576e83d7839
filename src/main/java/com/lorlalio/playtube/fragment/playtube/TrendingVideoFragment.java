/*
 * Shows a paged, refreshable list of trending videos as the view side of a presenter pair. Videos
 * are requested when the view is created, on each load-more trigger from the endless wrapper and
 * on swipe refresh, and the list is updated through the showVideos and showError callbacks. Each
 * page is appended to the inner list adapter, whose items are also what a click hands to the
 * player service together with the clicked index. View fields hold views only between binding in
 * onCreateView and unbinding in onDestroyView.
 */
package com.lorlalio.playtube.fragment.playtube;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.astech.base.adapter.DividerItemDecoration;
import com.astech.base.adapter.MyEndlessAdapter;
import com.astech.base.adapter.OnItemClickListener;
import com.astech.base.utils.ListUtils;
import com.astech.base.utils.LogUtils;
import com.lorlalio.playtube.adapter.TrendingVideoAdapter;
import com.lorlalio.playtube.entity.PlayingVideoList;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.player.ServiceCallbackHelper;
import com.lorlalio.playtube.presenter.TrendingVideoMvpView;
import com.lorlalio.playtube.presenter.TrendingVideoPresenter;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Serves both as the swipe-refresh callback and as the presenter's view, so list and spinner
 * updates all go through this class.
 */
public class TrendingVideoFragment extends SupportFragment implements SwipeRefreshLayout.OnRefreshListener, TrendingVideoMvpView {

    @BindView(R.id.progressBar)       ProgressBar        progressBar;
    @BindView(R.id.swipe_container)   SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)      RecyclerView       recyclerView;
    @BindView(R.id.no_result_text)    TextView           noResultText;

    @BindView(com.astech.searchview.R.id.toolbar)           Toolbar            toolbar;
    @BindView(com.astech.searchview.R.id.title)             TextView           title;

    private TrendingVideoAdapter adapter;
    private TrendingVideoPresenter presenter;
    private MyEndlessAdapter endlessAdapter;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trending_video, container, false);
        // Binding must come before setupViews, which dereferences every bound view.
        unbinder = ButterKnife.bind(this, rootView);

        setupViews();
        return rootView;
    }

    /**
     * Order matters: the list adapter must exist before the endless wrapper that pages it, and the
     * presenter must exist before the first loadVideos call, which the load-more callback also
     * depends on.
     */
    public void setupViews() {
        title.setText(getString(R.string.trending_video));

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.red_600, R.color.green_600, R.color.blue_600 );

        adapter = new TrendingVideoAdapter(getActivity(), new ArrayList<VideoItem>(), new OnItemClickListener<VideoItem>() {
            @Override
            public void onItemClick(int index, VideoItem item) {
                // The whole current list goes to the player with the clicked position, so playback
                // can carry on through the items that follow.
                ServiceCallbackHelper.startPlayingVideoList(getActivity(), new PlayingVideoList(adapter.getItems(), index));
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        // Wraps the list adapter with a loading row from item_loading and calls back into
        // loadVideos when more items are wanted.
        endlessAdapter = new MyEndlessAdapter(recyclerView, adapter, R.layout.item_loading, new MyEndlessAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadVideos();
            }
        });
        recyclerView.setAdapter(endlessAdapter);

        presenter = new TrendingVideoPresenter(getActivity(), this);
        loadVideos();

        progressBar.setVisibility(View.VISIBLE);
    }

    private void loadVideos() {
        presenter.loadTrendingVideos();
    }

    public static TrendingVideoFragment newInstance() {
        Bundle args = new Bundle();
        TrendingVideoFragment fragment = new TrendingVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
        // Clears the empty message and the wrapper's paging state before asking the presenter to
        // reload; the refresh spinner is stopped later in showVideos or showError.
        noResultText.setVisibility(View.GONE);
        endlessAdapter.reset();
        presenter.refresh();
    }

    @Override
    public void showError() {
        // Stops both loading indicators and shows the empty message; items already in the list are
        // left in place.
        progressBar.setVisibility(View.GONE);
        swipeLayout.setRefreshing(false);
        noResultText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVideos(List<VideoItem> videoItemList) {
        progressBar.setVisibility(View.GONE);
        endlessAdapter.finishLoading();
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }

        if (ListUtils.isNotEmpty(videoItemList)) {
            adapter.addItems(videoItemList);
            LogUtils.log("Size " + videoItemList.size());
            // Stop loading more once the list reaches 200 items
            if (videoItemList.size() == 0 || adapter.getItemCount() >= 200) {
                endlessAdapter.disableLoadMore();
            } else {
                endlessAdapter.enableLoadMore();
            }
        } else {
            noResultText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // The base class tears down the view first, then the bound fields are cleared, then the
        // presenter is detached.
        super.onDestroyView();
        unbinder.unbind();
        presenter.detachView();
    }
}
