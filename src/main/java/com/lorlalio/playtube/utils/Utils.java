/*
 * Gathers small Android helpers for asking the media scanner to index a file or to index and then
 * remove it, formatting millisecond durations, and checking overlay permission. Both scan helpers
 * finish asynchronously. Their callbacks log the result and send a local
 * ACTION_FILE_SCAN_COMPLETED broadcast.
 */
package com.lorlalio.playtube.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import net.danlew.android.joda.DateUtils;

import org.joda.time.Duration;

public class Utils {
    public static void scanFile(final Context context, String path) {
        MediaScannerConnection.scanFile(context,
                new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                        // The broadcast goes only through LocalBroadcastManager, so receivers
                        // registered with it in this process get it, while receivers registered
                        // with the system do not.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_FILE_SCAN_COMPLETED"));

                    }
                });
    }

    public static void scanAndDeleteFile(final Context context, String path) {
        MediaScannerConnection.scanFile(context,
                new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_FILE_SCAN_COMPLETED"));
                        try {
                            // The uri is null when the scan failed, and any exception from delete
                            // is caught and printed, so the scanner callback does not throw.
                            context.getContentResolver().delete(uri,null,null);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });
    }

    public static String formatDuration(long time)
    {
        // Wraps the millisecond count in a joda Duration, so 90000 ms is formatted as 1 minute 30
        // seconds.
        return DateUtils.formatElapsedTime(Duration.millis(time));
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasOverlayPermission(Context context)
    {

        // Before API 23 overlay permission comes with the install, so nothing is checked, and
        // @TargetApi lets Settings.canDrawOverlays compile without a lint error.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }
}
