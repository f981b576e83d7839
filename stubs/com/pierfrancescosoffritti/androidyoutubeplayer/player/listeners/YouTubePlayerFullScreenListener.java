/*
 * Stand-in for android-youtube-player 8.x YouTubePlayerFullScreenListener: told when the player
 * view enters or exits full screen.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public interface YouTubePlayerFullScreenListener {

    void onYouTubePlayerEnterFullScreen();

    void onYouTubePlayerExitFullScreen();
}
