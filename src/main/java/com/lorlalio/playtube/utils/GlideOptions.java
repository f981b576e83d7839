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

    // The overrides below delegate to the typed variants further down.

    @Override
    public RequestOptions clone() {
        return H();
    }

    // Each raw override forwards to a final typed method with a different name. The typed method
    // calls super and casts, so callers keep getting GlideOptions back.
    @Override
    public RequestOptions sizeMultiplier(float value) {
        return b(value);
    }

    @Override
    public RequestOptions placeholder(int value) {
        return b(value);
    }

    @Override
    public RequestOptions override(int first, int second) {
        return b(first, second);
    }

    @Override
    public RequestOptions priority(Priority priority) {
        return b(priority);
    }

    @Override
    public RequestOptions set(Option option, Object value) {
        return b(option, value);
    }

    @Override
    public RequestOptions transform(Transformation transformation) {
        return b(transformation);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy strategy) {
        return b(strategy);
    }

    @Override
    public RequestOptions apply(RequestOptions other) {
        return b(other);
    }

    // The names shift here: useUnlimitedSourceGeneratorsPool(boolean) maps to c(boolean) and
    // skipMemoryCache(boolean) maps to d(boolean). Keep each pair matched when editing.
    @Override
    public RequestOptions useUnlimitedSourceGeneratorsPool(boolean enabled) {
        return c(enabled);
    }

    @Override
    public RequestOptions signature(Key key) {
        return c(key);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return c(strategy);
    }

    @Override
    public RequestOptions decode(Class type) {
        return c(type);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean enabled) {
        return d(enabled);
    }

    @Override
    public RequestOptions optionalCenterCrop() {
        return I();
    }

    @Override
    public RequestOptions centerCrop() {
        return J();
    }

    @Override
    public RequestOptions optionalFitCenter() {
        return K();
    }

    @Override
    public RequestOptions optionalCenterInside() {
        return L();
    }

    @Override
    public RequestOptions lock() {
        return M();
    }

    @Override
    public RequestOptions autoClone() {
        return N();
    }

    // The typed methods must call super, never this. Calling this would run override → typed →
    // override without end. Each cast throws ClassCastException if super returns something other
    // than a GlideOptions.
    public final GlideOptions b(float value) {
        return (GlideOptions) super.sizeMultiplier(value);
    }

    public final GlideOptions c(boolean enabled) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(enabled);
    }

    public final GlideOptions c(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    public final GlideOptions b(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    public final GlideOptions b(int value) {
        return (GlideOptions) super.placeholder(value);
    }

    public final GlideOptions d(boolean enabled) {
        return (GlideOptions) super.skipMemoryCache(enabled);
    }

    public final GlideOptions b(int first, int second) {
        return (GlideOptions) super.override(first, second);
    }

    public final GlideOptions c(Key key) {
        return (GlideOptions) super.signature(key);
    }

    public final GlideOptions H() {
        return (GlideOptions) super.clone();
    }

    // This is the generic form of the raw set(Option, Object). The raw override passes its
    // arguments through unchecked.
    public final <T> GlideOptions b(Option<T> option, T value) {
        return (GlideOptions) super.set(option, value);
    }

    public final GlideOptions c(Class<?> type) {
        return (GlideOptions) super.decode(type);
    }

    public final GlideOptions b(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    public final GlideOptions I() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    public final GlideOptions J() {
        return (GlideOptions) super.centerCrop();
    }

    public final GlideOptions K() {
        return (GlideOptions) super.optionalFitCenter();
    }

    public final GlideOptions L() {
        return (GlideOptions) super.optionalCenterInside();
    }

    // Narrowed to Transformation<Bitmap>. The raw transform(Transformation) override reaches it
    // unchecked.
    public final GlideOptions b(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    public final GlideOptions b(RequestOptions other) {
        return (GlideOptions) super.apply(other);
    }

    public final GlideOptions M() {
        return (GlideOptions) super.lock();
    }

    public final GlideOptions N() {
        return (GlideOptions) super.autoClone();
    }

}
