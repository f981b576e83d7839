package com.lorlalio.playtube.manager.parser;

import android.content.Context;

import io.reactivex.Observable;

/**
 * Supplies a local video file's path as its stream URL.
 */
public class LocalFileParser implements Parser {
    private String path;

    public LocalFileParser(String path) {
        this.path = path;
    }

    @Override
    public Observable<String> getStreamUrl(final Context context) {
        return Observable.just(path);
    }
}
