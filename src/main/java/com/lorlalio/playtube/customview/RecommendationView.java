package com.lorlalio.playtube.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.astech.base.adapter.MyEndlessAdapter;
import com.astech.base.adapter.OnItemClickListener;
import com.lorlalio.playtube.adapter.RelatedVideoAdapter;
import com.lorlalio.playtube.entity.PlayingVideoList;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.player.ServiceCallbackHelper;
import com.lorlalio.playtube.presenter.YoutubeConnector;
import com.lorlalio.playtube.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The player's related-videos page. Pages of videos related to the playing one are added as the
 * list is scrolled near its end; a tap plays the shown videos from the tapped one.
 */
public class RecommendationView extends RecyclerView {
    private YoutubeConnector connector = new YoutubeConnector();
    private RelatedVideoAdapter adapter;
    private CompositeDisposable disposables = new CompositeDisposable();
    private String videoId;

    public RecommendationView(Context context) {
        super(context);
        // RelatedVideoAdapter watches the scrolling only with a LinearLayoutManager, so it is set
        // before the adapter is made.
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new RelatedVideoAdapter(context, new ArrayList<VideoItem>(), this);
        adapter.setOnLoadMoreListener(new MyEndlessAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<VideoItem>() {
            @Override
            public void onItemClick(int position, VideoItem item) {
                // The loading row, if any, is the last one, so dropping it moves no position.
                List<VideoItem> videos = new ArrayList<>(adapter.getVideos());
                videos.remove(null);
                ServiceCallbackHelper.startPlayingVideoList(getContext(), new PlayingVideoList(videos, position));
            }
        });
        setAdapter(adapter);
    }

    /**
     * Starts the list over with the first page related to videoId. A page still loading for the
     * previous video is dropped, and its late token goes to the connector it ran on.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
        disposables.clear();
        connector = new YoutubeConnector();
        adapter.getVideos().clear();
        adapter.notifyDataSetChanged();
        adapter.resetLoading();
        loadPage();
    }

    /**
     * Adds the next page below the list, with a null loading row until it arrives. That row also
     * tells that a page is on its way, so a second request meanwhile does nothing. A failed page
     * only takes the row away, and loading more stays off until the next video.
     */
    private void loadPage() {
        final List<VideoItem> videos = adapter.getVideos();
        if (videos.contains(null)) {
            return;
        }
        final String id = videoId;
        videos.add(null);
        adapter.notifyItemInserted(videos.size() - 1);
        disposables.add(Observable.fromCallable(new Callable<List<VideoItem>>() {
            @Override
            public List<VideoItem> call() throws Exception {
                return connector.fetchVideoDetails(connector.fetchRelatedVideoIds(id));
            }
        })
                .compose(RxUtils.<List<VideoItem>>applyIoMainSchedulers())
                .subscribeWith(new DisposableObserver<List<VideoItem>>() {
                    @Override
                    public void onNext(List<VideoItem> items) {
                        videos.remove(null);
                        videos.addAll(items);
                        adapter.notifyDataSetChanged();
                        adapter.resetLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request gives null, which fromCallable turns into an error.
                        e.printStackTrace();
                        videos.remove(null);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
