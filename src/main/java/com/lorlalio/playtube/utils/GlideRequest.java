package com.lorlalio.playtube.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request builder whose chained calls keep returning {@link GlideRequest}.
 *
 * @param <TranscodeType> The type of resource that will ultimately be loaded for a given load.
 */
@SuppressWarnings({
        "unused",
        "WeakerAccess"
})
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    // The overrides forward to typed methods that call super and cast to GlideRequest, so chaining
    // keeps the subclass type.
    @Override
    public RequestBuilder apply(RequestOptions requestOptions) {
        return b(requestOptions);
    }

    @Override
    public RequestBuilder load(Object o) {
        return b(o);
    }

    @Override
    public RequestBuilder load(String s) {
        return b(s);
    }

    @Override
    public RequestBuilder clone() {
        return d();
    }

    // Package-private, so builders come from this package, such as GlideRequests.c(Class).
    GlideRequest(
            Glide glide,
            RequestManager requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // Wraps the current options in GlideOptions when they are not already of that type.
    public GlideRequest<TranscodeType> a(int i) {
        // When getMutableOptions() is already GlideOptions, its typed b(int) is used. Otherwise
        // field requestOptions is first copied into a fresh GlideOptions. Either way,
        // requestOptions is replaced and this same builder is returned.
        if ((getMutableOptions() instanceof GlideOptions)) {
            requestOptions = ((GlideOptions) getMutableOptions()).b(i);
        } else {
            requestOptions = new GlideOptions().b(requestOptions).b(i);
        }
        return this;
    }

    public GlideRequest<TranscodeType> c() {
        // Same wrapping rule as a(int), ending in J() instead of b(int).
        if ((getMutableOptions() instanceof GlideOptions)) {
            requestOptions = ((GlideOptions) getMutableOptions()).J();
        } else {
            requestOptions = new GlideOptions().b(requestOptions).J();
        }
        return this;
    }

    public GlideRequest<TranscodeType> b(RequestOptions requestOptions) {
        return (GlideRequest) super.apply(requestOptions);
    }

    public GlideRequest<TranscodeType> b(Object o) {
        return (GlideRequest) super.load(o);
    }

    public GlideRequest<TranscodeType> b(String s) {
        return (GlideRequest) super.load(s);
    }

    public GlideRequest<TranscodeType> d() {
        return (GlideRequest) super.clone();
    }
}
