/*
 * Loads watch history from the VideoItemDao of DatabaseHelper's session on RxUtils' io/main
 * schedulers, newest first by timestamp. At most once a day, before the list is shown, it deletes
 * stored items past the newest 200. The view gets the first 200 items, and the subscription sits
 * in the base disposables so detachView cancels it.
 */
package com.lorlalio.playtube.presenter;

import android.content.Context;
import android.text.format.DateUtils;

import com.astech.base.utils.SharedPreferencesUtils;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.entity.VideoItemDao;
import com.lorlalio.playtube.manager.DatabaseHelper;
import com.lorlalio.playtube.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.concurrent.Callable;

public class HistoryPresenter extends BasePresenter<HistoryMvpView> {
    private VideoItemDao dao;

    public HistoryPresenter(HistoryMvpView view, Context context) {
        super(view);
        this.dao = DatabaseHelper.getInstance(context).getDaoSession().getVideoItemDao();
    }

    public void loadHistory() {
        getDisposables().add(
                Observable.defer(new Callable<ObservableSource<List<VideoItem>>>() {
                    @Override
                    public ObservableSource<List<VideoItem>> call() throws Exception {
                        // The full list is loaded so trimHistory can find the oldest rows by
                        // index.
                        List<VideoItem> foundItems = dao.queryBuilder().orderDesc(VideoItemDao.Properties.timeStampProperty).list();
                        trimHistory(foundItems);
                        // Caps the result with subList: 350 found gives indexes 0 to 199, and 50
                        // found gives all 50. Rows trimmed in this pass lie beyond index 199, so
                        // they are never shown.
                        return Observable.just(foundItems.subList(0, foundItems.size() < 200 ? foundItems.size() : 200));
                    }
                })
                        .compose(RxUtils.applyIoMainSchedulers())
                        .subscribeWith(new DisposableObserver() {
                            @Override
                            public void onNext(Object o) {
                                deliverHistory((List<VideoItem>) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }

                            public void deliverHistory(List<VideoItem> videoItems) {
                                getView().showHistory(videoItems);
                            }
                        })
        );
    }

    // deletes items beyond the first 200, at most once a day
    private void trimHistory(List<VideoItem> items) {
        // The count comes from the table while the loop indexes the list from its end down to 200.
        // For the oldest rows to be removed, the list must be ordered newest first, as loadHistory
        // supplies it.
        int historySize = (int) dao.count();
        long lastDeleteTimestamp = SharedPreferencesUtils.getInstance().getLong("delete_history");
        // A last trim 30 hours ago exceeds one day, so this load may trim.
        boolean confirmDeleteTime = (System.currentTimeMillis() - lastDeleteTimestamp) > DateUtils.DAY_IN_MILLIS;
        if (historySize > 200 && confirmDeleteTime) {
            for (int i = historySize - 1; i >= 200; i--) {
                VideoItem item = items.get(i);
                dao.delete(item);
            }
            // Saved only after a trim, so with 200 or fewer items the check runs again on every
            // load.
            SharedPreferencesUtils.getInstance().putLong("delete_history", System.currentTimeMillis());
        }
    }

}
