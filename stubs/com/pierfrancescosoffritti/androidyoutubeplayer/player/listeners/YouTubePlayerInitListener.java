/*
 * Stand-in for android-youtube-player 8.x YouTubePlayerInitListener: handed the player once
 * YouTubePlayerView.initialize has set it up.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;

public interface YouTubePlayerInitListener {
    void onInitSuccess(YouTubePlayer youTubePlayer);
}
