/*
 * Starts the floating player for a video list. On Android 6.0 and later without overlay
 * permission, it instead broadcasts the list locally so a receiver can ask for that permission
 * first. Otherwise it picks the player service from the API level, the list and the stream-mode
 * setting. It also posts the window-size event that YouTubeViewService subscribes to.
 */
package com.lorlalio.playtube.player;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import com.astech.base.appconfig.country.AppConfigHelper;
import com.lorlalio.playtube.activity.MainActivity;
import com.lorlalio.playtube.entity.PlayingVideoList;
import com.lorlalio.playtube.event.ChangeWindowSizeEvent;

import org.greenrobot.eventbus.EventBus;

public class ServiceCallbackHelper {
    public static void startPlayingVideoList(Context context, PlayingVideoList playingVideoList) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            //Without the draw over permission, ask the app to request it.

            Intent intent = new Intent("ACTION_REQUEST_OVERLAY_PERMISSION");
            intent.putExtra("KEY_PLAYING_VIDEO_LIST", playingVideoList);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        } else {

            Intent i;

            // Example: on API 23 with permission, a list with no current URL and stream mode off
            // goes to YouTubeViewService. A current URL, stream mode on, or an API level below
            // Lollipop all go to ExoStreamViewService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !playingVideoList.hasCurrentUrl() && !AppConfigHelper.isStreamModeEnabled()) {
                i = new Intent(context, YouTubeViewService.class);
            } else {
                i = new Intent(context, ExoStreamViewService.class);
            }

            i.putExtra("KEY_PLAYING_VIDEO_LIST", playingVideoList);
            i.setAction("ACTION_PLAY_VIDEO_LIST");
            context.startService(i);


            // The ad count changes only when the caller is MainActivity; other contexts skip it.
            if (context instanceof MainActivity) {
                ((MainActivity) context).countAdsShown();
            }

        }
    }

    public static void postWindowSizeChangeEvent() {
        EventBus.getDefault().post(new ChangeWindowSizeEvent());
    }
}
