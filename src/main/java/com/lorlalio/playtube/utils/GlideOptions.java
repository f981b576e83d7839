/*
 * Narrows the return type of common Glide RequestOptions builders to GlideOptions, so chained
 * option calls keep that type. It adds no state of its own: every method delegates to
 * RequestOptions and only casts the result. GlideRequest and GlideRequests make GlideOptions by
 * copying plain options into a new instance with apply(RequestOptions). The centerCrop and
 * placeholder calls in GlideLoader end up in these overrides.
 */
package com.lorlalio.playtube.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls keep returning {@link GlideOptions}.
 */
@SuppressWarnings({
        "unused",
        "WeakerAccess"
})
public final class GlideOptions extends RequestOptions implements Cloneable {

    // Each method overrides RequestOptions with a GlideOptions return type, so callers keep getting
    // GlideOptions back. It must call super, never this, which would call itself without end. Each
    // cast throws ClassCastException if super returns something other than a GlideOptions.
    @Override
    public final GlideOptions sizeMultiplier(float value) {
        return (GlideOptions) super.sizeMultiplier(value);
    }

    @Override
    public final GlideOptions useUnlimitedSourceGeneratorsPool(boolean enabled) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(enabled);
    }

    @Override
    public final GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public final GlideOptions placeholder(int value) {
        return (GlideOptions) super.placeholder(value);
    }

    @Override
    public final GlideOptions skipMemoryCache(boolean enabled) {
        return (GlideOptions) super.skipMemoryCache(enabled);
    }

    @Override
    public final GlideOptions override(int first, int second) {
        // Glide reads the two ints as the target width and then the height, in that order.
        return (GlideOptions) super.override(first, second);
    }

    @Override
    public final GlideOptions signature(Key key) {
        return (GlideOptions) super.signature(key);
    }

    @Override
    public final GlideOptions clone() {
        // The cast holds only while the superclass copy keeps the runtime class, as Object.clone
        // does, and a copy that is a plain RequestOptions would throw here.
        return (GlideOptions) super.clone();
    }

    @Override
    public final <T> GlideOptions set(Option<T> option, T value) {
        // T ties the value's type to the option's type at compile time, so a mismatched pair does
        // not compile.
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public final GlideOptions decode(Class<?> type) {
        return (GlideOptions) super.decode(type);
    }

    @Override
    public final GlideOptions downsample(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    public final GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public final GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    public final GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public final GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public final GlideOptions transform(Transformation<Bitmap> transformation) {
        // Accepts only Bitmap transformations, matching the transform(Transformation<Bitmap>)
        // overload it overrides.
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    public final GlideOptions apply(RequestOptions other) {
        // Copies the settings of other into these options, and GlideRequest and GlideRequests call
        // it on a fresh GlideOptions to convert plain RequestOptions.
        return (GlideOptions) super.apply(other);
    }

    @Override
    public final GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    @Override
    public final GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

}
