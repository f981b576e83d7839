package com.lorlalio.playtube.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out {@link GlideRequest} builders.
 */
public class GlideRequests extends RequestManager {

    /**
     * The raw factory methods go to typed ones, so builders made through the base class come back
     * as GlideRequest.
     */
    @Override
    public RequestBuilder as(Class resourceClass) {
        return c(resourceClass);
    }

    @Override
    public RequestBuilder load(String s) {
        return b(s);
    }

    @Override
    public RequestBuilder asBitmap() {
        return i();
    }

    @Override
    public RequestBuilder asDrawable() {
        return j();
    }

    public GlideRequests(
            Glide glide,
            Lifecycle lifecycle,
            RequestManagerTreeNode treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Creates a new GlideRequest on each call, tied to this manager.
     */
    public <ResourceType> GlideRequest<ResourceType> c(Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    /**
     * The casts in i(), j() and b(String) succeed only when super builds its requests through the
     * overridden as(Class).
     */
    public GlideRequest<Bitmap> i() {
        return (GlideRequest) super.asBitmap();
    }

    public GlideRequest<Drawable> j() {
        return (GlideRequest) super.asDrawable();
    }

    public GlideRequest<Drawable> b(String s) {
        return (GlideRequest) super.load(s);
    }

    // Plain options are wrapped in GlideOptions before they are applied.
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Ensures super.setRequestOptions always receives a GlideOptions. Plain RequestOptions are
        // copied into a new GlideOptions through b(RequestOptions).
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideOptions().b(requestOptions));
        }
    }
}
