package com.astech.base.appconfig.country;

/**
 * The app config JSON, one field per key. A key left out keeps the value given here, so an empty
 * config turns every flag off.
 */
public class AppConfig {
    private String primaryAdId = "";
    private String secondaryAdId = "";
    String admobAppId = "";
    boolean showAds;
    boolean allCategoriesEnabled;
    boolean featureEnabled;
    boolean configEnabled;
    boolean streamModeEnabled;
    boolean enabled;
    boolean rateEnabled;
    PlayTubeApi playTubeApi = new PlayTubeApi();

    public String getPrimaryAdId() {
        return primaryAdId;
    }

    public String getSecondaryAdId() {
        return secondaryAdId;
    }
}
