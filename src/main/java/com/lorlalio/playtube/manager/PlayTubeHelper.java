/*
 * Records a watched video in history on a new background thread, then sends a local broadcast so
 * listeners can reload the history.
 */
package com.lorlalio.playtube.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.entity.VideoItemDao;

public class PlayTubeHelper {
    public static void saveToHistory(final Context context, final VideoItem item) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                VideoItemDao videoItemDao = DatabaseHelper.getInstance(context).getDaoSession().getVideoItemDao();
                item.setTimeStamp(System.currentTimeMillis());

                // insertOrReplace overwrites a row with the same key rather than adding a
                // duplicate, so that row takes the new timestamp.
                videoItemDao.insertOrReplace(item);

                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_RELOAD_HISTORY"));
            }
        }).start();
    }
}
