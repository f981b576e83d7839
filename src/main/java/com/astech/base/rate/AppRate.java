/*
 * Keeps its counters in the app_rate preferences file behind one shared instance. with creates
 * that instance, the setters tune the thresholds, monitor updates the counters on each launch, and
 * the static showRateDialogIfMeetsConditions tests them and builds the dialog. A button press
 * writes back either a permanent stop or a new remind date, which the next test reads.
 */
package com.astech.base.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.astech.base.R;

/**
 * Asks the user to rate the app once it has been installed long enough and launched often
 * enough. Install date, launch count and the later-reminder date are kept in preferences; after
 * a rate or a no the dialog is not shown again.
 */
public class AppRate {
    private static final String PREFS_NAME = "app_rate";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_REMIND_DATE = "remind_date";
    private static final String KEY_SHOW_DIALOG = "show_dialog";
    /**
     * Day counts are multiplied by this, so 10 days is 864,000,000 ms; the int times long product
     * is a long.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Built once; later with calls return it unchanged, so a context passed later is ignored.
     */
    private static AppRate singleton;

    private final SharedPreferences preferences;
    private int installDays = 10;
    private int launchTimes = 10;
    private int remindInterval = 1;
    private boolean showLaterButton = true;
    private OnClickButtonListener listener;

    private AppRate(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static AppRate with(Context context) {
        if (singleton == null) {
            // Holding the application context keeps no activity alive in the static field.
            singleton = new AppRate(context.getApplicationContext());
        }
        return singleton;
    }

    public AppRate setInstallDays(int installDays) {
        this.installDays = installDays;
        return this;
    }

    public AppRate setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
        return this;
    }

    /**
     * Days to wait after "later" before asking again.
     */
    public AppRate setRemindInterval(int remindInterval) {
        this.remindInterval = remindInterval;
        return this;
    }

    public AppRate setShowLaterButton(boolean showLaterButton) {
        this.showLaterButton = showLaterButton;
        return this;
    }

    public AppRate setOnClickButtonListener(OnClickButtonListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Call once per launch: stores the install date on the first one and counts the launch.
     */
    public void monitor() {
        SharedPreferences.Editor editor = preferences.edit();
        // Written only when absent, so the first monitor call fixes the install date and later
        // calls never move it.
        if (!preferences.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        // Both edits go in one apply; the count read is the stored one before this launch, so the
        // first call stores 1.
        editor.putInt(KEY_LAUNCH_TIMES, preferences.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    /**
     * Shows the rate dialog when with(...) was set up and its conditions hold; returns whether it
     * did.
     */
    public static boolean showRateDialogIfMeetsConditions(Activity activity) {
        // False when with was never called, since no thresholds exist then.
        if (singleton == null || !singleton.shouldShowRateDialog()) {
            return false;
        }
        singleton.showRateDialog(activity);
        return true;
    }

    private boolean shouldShowRateDialog() {
        long now = System.currentTimeMillis();
        // Every test must pass. A missing install date counts as now, so before monitor runs the
        // install test fails unless installDays is 0 or less. A missing remind date reads as 0, so
        // that test passes until Later is pressed. With the defaults, the 10th launch at least 10
        // days after install shows the dialog; after Later, one more day must pass.
        return preferences.getBoolean(KEY_SHOW_DIALOG, true)
                && preferences.getInt(KEY_LAUNCH_TIMES, 0) >= launchTimes
                && now >= preferences.getLong(KEY_INSTALL_DATE, now) + installDays * DAY_MILLIS
                && now >= preferences.getLong(KEY_REMIND_DATE, 0) + remindInterval * DAY_MILLIS;
    }

    private void showRateDialog(final Activity activity) {
        // The app's label is used both as the title and as the argument of the message string.
        CharSequence appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rate opens the Play Store page of this package and stops all later dialogs.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    preferences.edit().putBoolean(KEY_SHOW_DIALOG, false).apply();
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // No also stops all later dialogs, without opening anything.
                    preferences.edit().putBoolean(KEY_SHOW_DIALOG, false).apply();
                } else {
                    // Any other button, here only Later, restarts the remind interval from now.
                    // Dismissing with back or an outside tap fires no button and changes nothing.
                    preferences.edit().putLong(KEY_REMIND_DATE, System.currentTimeMillis()).apply();
                }
                // The listener is called after the preference is written and gets the
                // DialogInterface button constant.
                if (listener != null) {
                    listener.onClickButton(which);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(appName)
                .setMessage(activity.getString(R.string.rate_message, appName))
                .setPositiveButton(R.string.ok, onClick)
                .setNegativeButton(R.string.no, onClick);
        // Without the neutral button the only buttons are rate and no, and both end the prompts
        // for good.
        if (showLaterButton) {
            builder.setNeutralButton(R.string.cancel, onClick);
        }
        builder.show();
    }
}
