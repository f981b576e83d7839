/*
 * Drives a search screen: search() and loadSearchResults() page through results for a query by
 * asking the connector for video ids and then their details, and hand each page to the view to
 * append or to show the empty state. Suggestions are fetched separately over HTTP. Only the latest
 * suggestion request is kept alive, in its own disposable, outside the shared disposables that
 * search() clears. The last viewed list is saved to and restored from shared preferences, capped
 * at 60 items. The connector is replaced on every new search because it holds the page token that
 * later loads continue from.
 */
package com.lorlalio.playtube.presenter;

import android.net.Uri;

import com.astech.base.utils.ListUtils;
import com.astech.base.utils.LogUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.utils.MySharedPreferences;
import com.lorlalio.playtube.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class SearchPresenter extends BasePresenter<SearchMvpView> {

    /**
     * Holds the page token between calls, so the same instance must serve every page of one query.
     */
    private YoutubeConnector connector;
    private String query;
    /**
     * Holds only the suggestion request still in flight; it is kept apart from getDisposables() so
     * clearing search work leaves it running.
     */
    private Disposable disposable;

    public SearchPresenter(SearchMvpView view) {
        super(view);
        connector = new YoutubeConnector();
    }

    /**
     * Starts a new query from the first page; later loadSearchResults() calls continue with the
     * following pages of this query. A page still loading for the previous query is dropped, and
     * its late token goes to the connector it ran on, not the new one.
     */
    public void search(String query) {
        // Stored for loadSearchResults(), which reads it each time a page is fetched.
        this.query = query;
        getDisposables().clear();
        // A fresh connector has a null page token, so searchVideoIds sends no page token and gets
        // the first 20 ids.
        connector = new YoutubeConnector();
        loadSearchResults();
    }

    /**
     * Loads the next page of the current query: one search call for up to 20 ids, then one details
     * call for those ids, in that order and on the same connector.
     */
    public void loadSearchResults() {
        // defer runs the blocking requests only when the chain is subscribed, not while it is
        // being built.
        getDisposables().add(Observable.defer(new Callable<ObservableSource<List<VideoItem>>>() {
            @Override
            public ObservableSource<List<VideoItem>> call() throws Exception {
                return fetchVideos();
            }

            public ObservableSource<List<VideoItem>> fetchVideos() throws Exception {
                List<String> ids = connector.searchVideoIds(query);
                // If the details call fails, the connector returns null and Observable.just(null)
                // throws, so the error reaches onError below.
                return Observable.just(connector.fetchVideoDetails(ids));
            }
        }).compose(RxUtils.<List<VideoItem>>applyIoMainSchedulers()).subscribeWith(new DisposableObserver<List<VideoItem>>() {
            @Override
            public void onNext(List<VideoItem> videoItems) {
                handleVideos(videoItems);
            }

            public void handleVideos(List<VideoItem> videoItems) {
                // An empty page is handled like no results at all, even when earlier pages were
                // already shown.
                if (ListUtils.isNotEmpty(videoItems)) {
                    getView().showAppendedResults(videoItems);
                } else {
                    getView().showEmptyState();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("onError");
                // Failures show the same empty state as a page with no videos.
                getView().showEmptyState();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Restores the list kept by saveHistory; a read failure is ignored and leaves the view
     * unchanged.
     */
    public void loadSavedVideos() {
        getDisposables().add(Observable.defer(new Callable<ObservableSource<List<VideoItem>>>() {
            @Override
            public ObservableSource<List<VideoItem>> call() throws Exception {
                return loadSavedItems();
            }

            public ObservableSource<List<VideoItem>> loadSavedItems() throws Exception {
                return Observable.just(MySharedPreferences.getLastVideoList());
            }
        }).compose(RxUtils.<List<VideoItem>>applyIoMainSchedulers()).subscribeWith(new DisposableObserver<List<VideoItem>>() {
            @Override
            public void onNext(List<VideoItem> videoItems) {
                handleSavedVideos(videoItems);
            }

            public void handleSavedVideos(List<VideoItem> videoItems) {
                getView().showResults(videoItems);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Stores at most the first 60 videos in the background: 75 videos save items 0 to 59, and 12
     * videos save all 12.
     */
    public void saveHistory(final List<VideoItem> videos) {
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                MySharedPreferences.saveLastVideoList(videos.subList(0, videos.size() < 60 ? videos.size() : 60));
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Starting a new request disposes the previous one, so a slow older response cannot overwrite
     * newer suggestions in the view.
     */
    public void loadSuggestions(final String query) {
        cancelSuggestions();
        disposable = Observable.defer(new Callable<ObservableSource<List<String>>>() {
            @Override
            public ObservableSource<List<String>> call() throws Exception {
                return fetchSuggestionItems();
            }

            public ObservableSource<List<String>> fetchSuggestionItems() {
                return Observable.just(fetchSuggestions(query));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<List<String>>() {
            @Override
            public void onNext(List<String> suggestions) {
                handleSuggestions(suggestions);
            }

            public void handleSuggestions(List<String> suggestions) {
                getView().showSuggestions(suggestions);
            }

            // Errors are only printed; the view keeps whatever suggestions it showed before.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Disposes the pending request and clears the field. A request that already finished leaves
     * the field set, and disposing it again later has no effect.
     */
    public void cancelSuggestions() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // The suggestion request is not in getDisposables(), so it has to be disposed here
        // separately.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Blocking call that returns at most six suggestion strings. Any failure while requesting or
     * parsing is printed and yields only the suggestions collected up to that point, often an
     * empty list.
     */
    public List<String> fetchSuggestions(String query) {
        List<String> result = new ArrayList<>();
        // The base URL can be overridden with a system property, and the Uri builder encodes the
        // query parameters.
        final String url = Uri.parse(System.getProperty("youtube.suggest.url", "http://suggestqueries.google.com/complete/search")).buildUpon()
                .appendQueryParameter("client", "youtube")
                .appendQueryParameter("ds", "yt")
                .appendQueryParameter("q", query)
                .build().toString();
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            String json = client.newCall(request).execute().body().string();
            // drop the wrapper around the JSON array
            json = json.substring(19, json.length() - 1);
            LogUtils.log(json);

            // Element 1 of the top-level array holds one array per suggestion, and element 0 of
            // each is its text: [q, [["cats", ...], ["cat toys", ...]]] gives cats and cat toys.
            JsonArray suggestions = new JsonParser().parse(json).getAsJsonArray()
                    .get(1).getAsJsonArray();
            for (int i = 0; i < suggestions.size(); i++) {
                result.add(suggestions.get(i).getAsJsonArray()
                        .get(0)
                        .getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Caps the result: ten parsed suggestions return the first six, and four return all four.
        return result.subList(0, result.size() < 6 ? result.size() : 6);

    }
}
