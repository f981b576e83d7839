/*
 * Stores player settings and the last video list in the inherited preference store, each under its
 * own fixed key. The defaults for window size and background play depend on
 * AppConfigHelper.isFeatureEnabled(), which is read on every call, so the effective default
 * follows the current config. The video list makes a round trip as Gson JSON.
 */
package com.lorlalio.playtube.utils;

import com.astech.base.appconfig.country.AppConfigHelper;
import com.astech.base.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlalio.playtube.entity.VideoItem;

import java.lang.reflect.Type;
import java.util.List;

public class MySharedPreferences extends SharedPreferencesUtils {

    public static float getWindowSize()
    {
        // With no stored value the size is 0.5, or 0.33333334, the float nearest one third, when
        // the feature is enabled.
        float defaultSize=0.5f;
        if (AppConfigHelper.isFeatureEnabled())
        {
            defaultSize=0.33333334f;
        }
        return getInstance().getFloat("KEY_WINDOW_SIZE",defaultSize);
    }

    public static void setWindowSize(float windowSize)
    {
        getInstance().putFloat("KEY_WINDOW_SIZE",windowSize);
    }

    public static void setRepeatOne(boolean repeatOne)
    {
        getInstance().putBoolean("KEY_REPEAT_ONE",repeatOne);
    }

    public static boolean isRepeatOne()
    {
        return getInstance().getBoolean("KEY_REPEAT_ONE");
    }

    public static boolean isBackgroundEnabled()
    {
        boolean enabled=false;
        if (AppConfigHelper.isFeatureEnabled())
        {
            enabled =true;
        }
        return getInstance().getBoolean("KEY_ENABLE_BACKGROUND",enabled);
    }


    public static void saveLastVideoList(List<VideoItem> videoItems)
    {
        Gson gson = new Gson();
        String json = gson.toJson(videoItems);
         getInstance().putString("KEY_LAST_VIDEO_LIST",json);
    }

    public static List<VideoItem> getLastVideoList()
    {
        String json =getInstance().getString("KEY_LAST_VIDEO_LIST");
        Type type = new TypeToken<List<VideoItem>>()
        {
        }.getType();
        Gson gson = new Gson();
        // Saved items come back as new VideoItem objects, not the saved instances, and if the
        // stored string is null Gson returns null rather than an empty list.
        return  gson.fromJson(json, type);
    }

    protected MySharedPreferences()
    {
        super(null);
    }
}
