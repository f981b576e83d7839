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
    public RequestBuilder a(Class resourceClass) {
        return c(resourceClass);
    }

    @Override
    public RequestBuilder a(String s) {
        return b(s);
    }

    @Override
    public RequestBuilder f() {
        return i();
    }

    @Override
    public RequestBuilder g() {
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
        return new GlideRequest<>(a, this, resourceClass, b);
    }

    /**
     * The casts in i(), j() and b(String) succeed only when super builds its requests through the
     * overridden a(Class).
     */
    public GlideRequest<Bitmap> i() {
        return (GlideRequest) super.f();
    }

    public GlideRequest<Drawable> j() {
        return (GlideRequest) super.g();
    }

    public GlideRequest<Drawable> b(String s) {
        return (GlideRequest) super.a(s);
    }

    // Plain options are wrapped in GlideOptions before they are applied.
    @Override
    protected void a(RequestOptions requestOptions) {
        // Ensures super.a always receives a GlideOptions. Plain RequestOptions are copied into a
        // new GlideOptions through b(RequestOptions).
        if (requestOptions instanceof GlideOptions) {
            super.a(requestOptions);
        } else {
            super.a(new GlideOptions().b(requestOptions));
        }
    }
}
