/*
 * Stand-in for android-youtube-player 8.x YouTubePlayerView, a FrameLayout around the web player.
 * No web page plays here: the player it hands out reports, on the main thread, the events a web
 * player would send for each call (ready after initialize; video id, duration 0 and PLAYING after
 * loadVideo; PLAYING, PAUSED or the new second after play, pause and seekTo). Custom player UI
 * layouts are inflated into the view, and full-screen calls notify their listeners.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;

import java.util.LinkedHashSet;
import java.util.Set;

public class YouTubePlayerView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<YouTubePlayerFullScreenListener> fullScreenListeners = new LinkedHashSet<>();
    private final Player player = new Player();
    private View customPlayerUI;
    private boolean fullScreen;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hands the player to the listener, then tells the player's listeners it is ready.
     */
    public void initialize(final YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        handler.post(() -> {
            initListener.onInitSuccess(player);
            player.send(YouTubePlayerListener::onReady);
        });
    }

    /**
     * Replaces the player's UI with the layout, inflated into this view, and returns it.
     */
    public View inflateCustomPlayerUI(int layoutId) {
        if (customPlayerUI != null) removeView(customPlayerUI);
        customPlayerUI = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(customPlayerUI);
        return customPlayerUI;
    }

    public boolean addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        return fullScreenListeners.add(listener);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreen() {
        if (fullScreen) return;
        fullScreen = true;
        for (YouTubePlayerFullScreenListener listener : fullScreenListeners) {
            listener.onYouTubePlayerEnterFullScreen();
        }
    }

    public void exitFullScreen() {
        if (!fullScreen) return;
        fullScreen = false;
        for (YouTubePlayerFullScreenListener listener : fullScreenListeners) {
            listener.onYouTubePlayerExitFullScreen();
        }
    }

    public void toggleFullScreen() {
        if (fullScreen) exitFullScreen();
        else enterFullScreen();
    }

    /**
     * Stops the player: events not yet delivered are dropped and its listeners forgotten.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        player.listeners.clear();
    }

    private interface Event {
        void sendTo(YouTubePlayerListener listener);
    }

    private class Player implements YouTubePlayer {

        private final Set<YouTubePlayerListener> listeners = new LinkedHashSet<>();

        /**
         * Delivers the event to every listener later on the main thread, as the web page would.
         */
        void send(final Event event) {
            handler.post(() -> {
                for (YouTubePlayerListener listener : listeners) event.sendTo(listener);
            });
        }

        @Override
        public void loadVideo(final String videoId, final float startSeconds) {
            send(l -> l.onVideoId(videoId));
            send(l -> l.onVideoDuration(0));
            send(l -> l.onCurrentSecond(startSeconds));
            send(l -> l.onStateChange(PlayerConstants.PlayerState.PLAYING));
        }

        @Override
        public void play() {
            send(l -> l.onStateChange(PlayerConstants.PlayerState.PLAYING));
        }

        @Override
        public void pause() {
            send(l -> l.onStateChange(PlayerConstants.PlayerState.PAUSED));
        }

        @Override
        public void seekTo(final float time) {
            send(l -> l.onCurrentSecond(time));
        }

        @Override
        public boolean addListener(YouTubePlayerListener listener) {
            return listeners.add(listener);
        }
    }
}
