/*
 * Loads chart pages of popular videos for the device's country and passes each page to the view,
 * or tells the view to show an error. The connector keeps the page token, so repeated
 * loadTrendingVideos() calls walk through successive pages. refresh() swaps in a new connector to
 * start over.
 */
package com.lorlalio.playtube.presenter;

import android.content.Context;

import com.astech.base.appconfig.country.AppConfigHelper;
import com.astech.base.utils.LocateUtils;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.concurrent.Callable;

public class TrendingVideoPresenter extends BasePresenter<TrendingVideoMvpView> {
    private YoutubeConnector connector;
    /**
     * Used only to read the country code each time a page is fetched.
     */
    private Context context;

    public TrendingVideoPresenter(Context context, TrendingVideoMvpView view) {
        super(view);
        this.context = context;
        connector = new YoutubeConnector();
    }

    public void loadTrendingVideos() {
        getDisposables().add(Observable.defer(new Callable<ObservableSource<List<VideoItem>>>() {
            @Override
            public ObservableSource<List<VideoItem>> call() throws Exception {
                return fetchVideos();
            }

            public ObservableSource<List<VideoItem>> fetchVideos() throws Exception {
                // Read on every load, so a changed country applies to the next page request.
                String locate = LocateUtils.getCountryCode(context);
                // The config flag picks between the unfiltered chart and the category-filtered
                // one; both advance the same page token.
                return Observable.just(AppConfigHelper.isAllCategoriesEnabled() ?
                        connector.fetchPopularVideos(locate) :
                        connector.fetchMusicVideos(locate));
            }
        }).compose(RxUtils.<List<VideoItem>>applyIoMainSchedulers()).subscribeWith(new DisposableObserver<List<VideoItem>>() {
            @Override
            public void onNext(List<VideoItem> videoItems) {
                handleVideos(videoItems);
            }

            public void handleVideos(List<VideoItem> videoItems) {
                getView().showVideos(videoItems);
            }

            @Override
            public void onError(Throwable e) {
                // Covers request failures and also a null list from the connector, since
                // Observable.just(null) throws inside defer.
                getView().showError();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Resets paging so the reload starts again from the first page of the chart. A page still
     * loading is dropped, and its late token goes to the connector it ran on, not the new one.
     */
    public void refresh() {
        getDisposables().clear();
        // A fresh connector starts with a null token, so the next request asks for the first page.
        connector = new YoutubeConnector();
        loadTrendingVideos();
    }
}
