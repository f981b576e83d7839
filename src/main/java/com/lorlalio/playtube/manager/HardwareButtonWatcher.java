/*
 * Turns system broadcasts into three listener callbacks: system dialogs closing because of the
 * home key, recent apps or the power menu; the screen going off; and the user unlocking the
 * device. setListener must run before register, because that is where the receiver is created;
 * until then register and unregister do nothing. Each register needs a matching unregister on the
 * same context.
 */
package com.lorlalio.playtube.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class HardwareButtonWatcher  {

    private InnerReceiver receiver;
    private Context context;
    private IntentFilter filter;
    private HardwarePressedListener listener;

    public HardwareButtonWatcher(Context context) {
        this.context = context;
        // Screen-on, media-button and answer broadcasts are subscribed to as well, but the
        // receiver has no case for them, so they arrive and are dropped.
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_MEDIA_BUTTON);
        filter.addAction(Intent.ACTION_ANSWER);
        filter.addAction(Intent.ACTION_USER_PRESENT);
    }

    public void setListener(HardwarePressedListener listener) {
        this.listener = listener;
        // Each call builds a fresh receiver that reads this watcher's listener field when a
        // broadcast comes in.
        receiver = new InnerReceiver();
    }

    public void register() {
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }


    private class InnerReceiver extends BroadcastReceiver {
        /**
         * Values of the reason extra, sent with a close-system-dialogs broadcast, that the
         * receiver reacts to.
         */
        final String reasonKey = "reason";
        final String globalActionsReason = "globalactions";
        final String recentAppsReason = "recentapps";
        final String homeKeyReason = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                    String reason = intent.getStringExtra(reasonKey);

                    // A broadcast without a reason is ignored entirely, including the log line.
                    if (reason != null) {
                        Log.e("hg", "action:" + action + ",reason:" + reason);
                        if (listener != null) {
                            // Home key, recent apps and power-menu reasons all trigger the same
                            // callback; any other reason is ignored.
                            switch (reason) {
                                case globalActionsReason:
                                    listener.onHardwareKeyPressed();
                                    break;
                                case recentAppsReason:
                                    listener.onHardwareKeyPressed();
                                    break;
                                case homeKeyReason:
                                    listener.onHardwareKeyPressed();
                                    break;
                            }
                        }
                    }
                    break;

                case Intent.ACTION_SCREEN_OFF:
                    listener.onScreenOff();
                    break;

                case Intent.ACTION_USER_PRESENT:
                    listener.onUserPresent();
                    break;
            }
        }
    }

    /**
     * Callbacks the receiver forwards to, one per handled event kind.
     */
    public interface HardwarePressedListener {

        void onHardwareKeyPressed();

        void onScreenOff();

        void onUserPresent();
    }

}
