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
    public RequestOptions a() {
        return H();
    }

    // Each raw override forwards to a final typed method with a different name. The typed method
    // calls super and casts, so callers keep getting GlideOptions back.
    @Override
    public RequestOptions a(float value) {
        return b(value);
    }

    @Override
    public RequestOptions a(int value) {
        return b(value);
    }

    @Override
    public RequestOptions a(int first, int second) {
        return b(first, second);
    }

    @Override
    public RequestOptions a(Priority priority) {
        return b(priority);
    }

    @Override
    public RequestOptions a(Option option, Object value) {
        return b(option, value);
    }

    @Override
    public RequestOptions a(Transformation transformation) {
        return b(transformation);
    }

    @Override
    public RequestOptions a(DownsampleStrategy strategy) {
        return b(strategy);
    }

    @Override
    public RequestOptions a(RequestOptions other) {
        return b(other);
    }

    // The names shift here: a(boolean) maps to c(boolean) and b(boolean) maps to d(boolean). Keep
    // each pair matched when editing.
    @Override
    public RequestOptions a(boolean enabled) {
        return c(enabled);
    }

    @Override
    public RequestOptions b(Key key) {
        return c(key);
    }

    @Override
    public RequestOptions b(DiskCacheStrategy strategy) {
        return c(strategy);
    }

    @Override
    public RequestOptions b(Class type) {
        return c(type);
    }

    @Override
    public RequestOptions b(boolean enabled) {
        return d(enabled);
    }

    // clone() and a() both end in H(), so a clone is whatever super.a() returns, cast to
    // GlideOptions.
    @Override
    public Object clone() throws CloneNotSupportedException {
        return H();
    }

    @Override
    public RequestOptions d() {
        return I();
    }

    @Override
    public RequestOptions e() {
        return J();
    }

    @Override
    public RequestOptions f() {
        return K();
    }

    @Override
    public RequestOptions g() {
        return L();
    }

    @Override
    public RequestOptions h() {
        return M();
    }

    @Override
    public RequestOptions i() {
        return N();
    }

    // The typed methods must call super, never this. Calling this would run override → typed →
    // override without end. Each cast throws ClassCastException if super returns something other
    // than a GlideOptions.
    public final GlideOptions b(float value) {
        return (GlideOptions) super.a(value);
    }

    public final GlideOptions c(boolean enabled) {
        return (GlideOptions) super.a(enabled);
    }

    public final GlideOptions c(DiskCacheStrategy strategy) {
        return (GlideOptions) super.b(strategy);
    }

    public final GlideOptions b(Priority priority) {
        return (GlideOptions) super.a(priority);
    }

    public final GlideOptions b(int value) {
        return (GlideOptions) super.a(value);
    }

    public final GlideOptions d(boolean enabled) {
        return (GlideOptions) super.b(enabled);
    }

    public final GlideOptions b(int first, int second) {
        return (GlideOptions) super.a(first, second);
    }

    public final GlideOptions c(Key key) {
        return (GlideOptions) super.b(key);
    }

    public final GlideOptions H() {
        return (GlideOptions) super.a();
    }

    // This is the generic form of the raw a(Option, Object). The raw override passes its arguments
    // through unchecked.
    public final <T> GlideOptions b(Option<T> option, T value) {
        return (GlideOptions) super.a(option, value);
    }

    public final GlideOptions c(Class<?> type) {
        return (GlideOptions) super.b(type);
    }

    public final GlideOptions b(DownsampleStrategy strategy) {
        return (GlideOptions) super.a(strategy);
    }

    public final GlideOptions I() {
        return (GlideOptions) super.d();
    }

    public final GlideOptions J() {
        return (GlideOptions) super.e();
    }

    public final GlideOptions K() {
        return (GlideOptions) super.f();
    }

    public final GlideOptions L() {
        return (GlideOptions) super.g();
    }

    // Narrowed to Transformation<Bitmap>. The raw a(Transformation) override reaches it unchecked.
    public final GlideOptions b(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.a(transformation);
    }

    public final GlideOptions b(RequestOptions other) {
        return (GlideOptions) super.a(other);
    }

    public final GlideOptions M() {
        return (GlideOptions) super.h();
    }

    public final GlideOptions N() {
        return (GlideOptions) super.i();
    }

}
