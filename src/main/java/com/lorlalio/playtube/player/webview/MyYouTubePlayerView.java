/*
 * Switches this YouTube player view's touch handling through setUseController. While the flag is
 * false, which is the default, onInterceptTouchEvent returns true and this view takes every touch
 * before its children. Once the flag is true, touches pass through to the children.
 */
package com.lorlalio.playtube.player.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

public class MyYouTubePlayerView extends YouTubePlayerView {
    private boolean useController;

    public MyYouTubePlayerView(Context context) {
        super(context);
    }

    public MyYouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyYouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !useController;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }
}
