/*
 * Stand-in for android-youtube-player 8.x Utils: formatTime writes seconds as m:ss.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.utils;

import java.util.Locale;

public class Utils {

    public static String formatTime(float timeInSeconds) {
        int seconds = (int) timeInSeconds;
        return String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60);
    }
}
