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

    // Package-private, so builders come from this package, such as GlideRequests.as(Class).
    GlideRequest(
            Glide glide,
            RequestManager requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // Wraps the current options in GlideOptions when they are not already of that type.
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        // When getMutableOptions() is already GlideOptions, its typed placeholder(int) is used.
        // Otherwise field requestOptions is first copied into a fresh GlideOptions. Either way,
        // requestOptions is replaced and this same builder is returned.
        if ((getMutableOptions() instanceof GlideOptions)) {
            requestOptions = ((GlideOptions) getMutableOptions()).placeholder(resourceId);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).placeholder(resourceId);
        }
        return this;
    }

    public GlideRequest<TranscodeType> centerCrop() {
        // Same wrapping rule as placeholder(int), ending in centerCrop() instead.
        if ((getMutableOptions() instanceof GlideOptions)) {
            requestOptions = ((GlideOptions) getMutableOptions()).centerCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).centerCrop();
        }
        return this;
    }

    // The builder methods override RequestBuilder, call super and cast to GlideRequest, so chaining
    // keeps the subclass type.
    @Override
    public GlideRequest<TranscodeType> apply(RequestOptions requestOptions) {
        return (GlideRequest) super.apply(requestOptions);
    }

    @Override
    public GlideRequest<TranscodeType> load(Object o) {
        return (GlideRequest) super.load(o);
    }

    @Override
    public GlideRequest<TranscodeType> load(String s) {
        return (GlideRequest) super.load(s);
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest) super.clone();
    }
}
