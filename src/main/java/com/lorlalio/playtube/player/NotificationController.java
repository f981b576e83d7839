/*
 * Posts and removes a single status-bar notification whose tap brings MainActivity forward. Both
 * methods use the static id, so a second show replaces the first, and any instance can cancel what
 * another posted.
 */
package com.lorlalio.playtube.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.lorlalio.playtube.activity.MainActivity;
import com.lorlalio.playtube.floatvideo.R;

public class NotificationController {

    private NotificationManager notificationManager;
    /**
     * Shared by all instances and fixed at 1.
     */
    private static int notificationId = 1;
    private Context appContext;

    public NotificationController(Context context) {
        appContext = context.getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showNotification() {
        Intent resultIntent = new Intent(appContext, MainActivity.class);


        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity instead of stacking a new one on
        // top.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        resultIntent.setAction(Intent.ACTION_MAIN);
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent with request code 100 take
        // this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 100, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // With auto-cancel off, a tap leaves the notification shown; only cancelNotification
        // removes it.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext, "channel_1")


                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(pendingIntent)
                .setContentTitle(appContext.getString(R.string.lock_screen_message))
                .setAutoCancel(false);

        notificationManager.notify(notificationId, mBuilder.build());
    }

    public void cancelNotification() {
        notificationManager.cancel(notificationId);
    }


}
