/*
 * Performs process-wide setup once, before any activity runs: it turns off debug logging and
 * initialises the shared-preferences helper, Joda-Time, the Google Material icon font, Flurry
 * analytics with logging on, and the NewPipe extractor with its downloader.
 */
package com.lorlalio.playtube.activity;

import android.support.multidex.MultiDexApplication;

import com.astech.base.utils.LogUtils;
import com.astech.base.utils.SharedPreferencesUtils;
import com.flurry.android.FlurryAgent;
import com.lorlalio.playtube.manager.parser.NewPipeDownloader;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.Iconics;

import net.danlew.android.joda.JodaTimeAndroid;

import org.schabi.newpipe.extractor.NewPipe;

public class MainApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtils.isDebug = false;

        // Must run before any SharedPreferencesUtils.getInstance() call, such as the ones
        // MainActivity makes.
        SharedPreferencesUtils.init(this);

        JodaTimeAndroid.init(this);
        Iconics.registerFont(new GoogleMaterial());


        FlurryAgent.Builder builder = new FlurryAgent.Builder()
                .withLogEnabled(true);

        builder.build(this, "YOUR_FLURRY_API_KEY");


        NewPipe.init(NewPipeDownloader.createInstance(null));
    }

}
