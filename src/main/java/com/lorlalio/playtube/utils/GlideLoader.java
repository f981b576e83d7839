package com.lorlalio.playtube.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.module.AppGlideModule;
import com.lorlalio.playtube.floatvideo.R;

public class GlideLoader extends AppGlideModule {

    public static void load(Context context, String url, ImageView imageView)
    {
        // The url is loaded as a Drawable. centerCrop() and placeholder(int) both move the options
        // into GlideOptions before applying them.
        GlideApp.with(context).load(url).centerCrop().placeholder(R.drawable.image_loader_default_bg).into( imageView);
    }



}
