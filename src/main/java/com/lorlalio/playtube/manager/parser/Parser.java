/*
 * Declares the single call through which a parser supplies a stream URL as an Observable.
 */
package com.lorlalio.playtube.manager.parser;

import android.content.Context;

import io.reactivex.Observable;

public interface Parser {
    Observable<String> getStreamUrl(final Context context);
}
