package com.lorlalio.playtube.manager.parser;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

/**
 * Supplies a local video file's path as its stream URL. The file is its only source, so, like
 * MP4Parser's sources, it is given once: a later subscription, after a playback error, fails.
 */
public class LocalFileParser implements Parser {
    private String path;
    private boolean given;

    public LocalFileParser(String path) {
        this.path = path;
    }

    @Override
    public Observable<String> getStreamUrl(final Context context) {
        return Observable.defer(new Callable<ObservableSource<String>>() {
            @Override
            public ObservableSource<String> call() throws Exception {
                if (given) {
                    return Observable.error(new Exception("No other source for " + path));
                }
                given = true;
                return Observable.just(path);
            }
        });
    }
}
