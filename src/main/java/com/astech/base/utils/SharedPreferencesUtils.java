/*
 * Wraps one private preferences file behind a static instance. Every getter and putter opens the
 * file through getPreferences. Every put uses apply, so the write reaches disk in the background
 * while reads in the same process see the new value at once.
 */
package com.astech.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app in one preferences file. init must run once, before the first
 * getInstance, with the application context.
 */
public class SharedPreferencesUtils {
    private static final String PREFS_NAME = "app_preferences";

    /**
     * Null until init runs; getInstance before that returns null.
     */
    private static SharedPreferencesUtils instance;

    private Context context;

    public static void init(Context context) {
        // The application context keeps no activity alive; a second init replaces the instance.
        instance = new SharedPreferencesUtils(context.getApplicationContext());
    }

    public static SharedPreferencesUtils getInstance() {
        return instance;
    }

    protected SharedPreferencesUtils(Context context) {
        this.context = context;
    }

    private SharedPreferences getPreferences() {
        // Looked up on each call rather than kept; the platform returns the same preferences
        // object for the same name.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false here, and as 0 in the one-argument getInt and getLong.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        // A missing key gives an empty string, not null.
        return getPreferences().getString(key, "");
    }

    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public float getFloat(String key, float defaultValue) {
        return getPreferences().getFloat(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }
}
