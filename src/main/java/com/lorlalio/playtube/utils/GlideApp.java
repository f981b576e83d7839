package com.lorlalio.playtube.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry point that returns the app's typed {@link GlideRequests}.
 */
public final class GlideApp {

    /**
     * The cast succeeds only if Glide.with hands back a GlideRequests instance.
     */
    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
