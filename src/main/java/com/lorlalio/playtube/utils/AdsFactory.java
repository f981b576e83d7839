/*
 * Builds an AdManager of type START_APP for an activity, taking ad ids from the app config only
 * when BuildUtils reports ads enabled.
 */
package com.lorlalio.playtube.utils;

import android.app.Activity;

import com.astech.base.appconfig.ads.AdManager;
import com.astech.base.appconfig.country.AppConfig;
import com.astech.base.appconfig.country.AppConfigHelper;

public class AdsFactory {

    public static AdManager buildAdManager(Activity activity) {
        AppConfig config = AppConfigHelper.getAppConfig();
        // When ads are disabled, every id becomes an empty string, and the extra id is empty in
        // both cases.
        return new AdManager.Builder(activity)
                .setPrimaryAdId(BuildUtils.isAdsEnabled() ? config.getPrimaryAdId() : "")
                .setSecondaryAdId(BuildUtils.isAdsEnabled() ? config.getSecondaryAdId() : "")
                .setAppId(BuildUtils.isAdsEnabled() ? "YOUR_APP_ID" : "")
                .setExtraAdId("")
                .setAdsType(AdManager.AdsType.START_APP).build();
    }
}
