/*
 * Supplies reusable transformers, applied with compose(), that subscribe on RxJava's io scheduler
 * and deliver results on the Android main thread, one for Observable streams and one for
 * Completable.
 */
package com.lorlalio.playtube.utils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    public static <T> ObservableTransformer<T,T >applyIoMainSchedulers()
    {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn moves upstream work onto io threads, and observeOn then moves every
                // emission and the terminal event to the main thread, so subscribers may touch
                // views.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> CompletableTransformer applyCompletableSchedulers()
    {
        return new CompletableTransformer() {
            @Override
            public CompletableSource apply(Completable upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
