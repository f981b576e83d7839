/*
 * Stand-in for the maker's ad library AdManager and the ad networks behind it: none is served
 * here, so it takes the ad ids and type and shows nothing.
 */
package com.astech.base.appconfig.ads;

import android.app.Activity;
import android.view.ViewGroup;

public class AdManager {

    /**
     * The ad network that would serve the ads.
     */
    public enum AdsType {
        START_APP
    }

    private AdManager() {
    }

    /**
     * Would show an interstitial ad; shows nothing.
     */
    public void showAds(boolean show) {
    }

    /**
     * Would put a banner into the container; leaves it empty.
     */
    public void showBanner(ViewGroup container) {
    }

    public void destroy() {
    }

    /**
     * Takes the ids and type; with no ad network here they are not used.
     */
    public static class Builder {

        public Builder(Activity activity) {
        }

        public Builder setPrimaryAdId(String primaryAdId) {
            return this;
        }

        public Builder setSecondaryAdId(String secondaryAdId) {
            return this;
        }

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setExtraAdId(String extraAdId) {
            return this;
        }

        public Builder setAdsType(AdsType adsType) {
            return this;
        }

        public AdManager build() {
            return new AdManager();
        }
    }
}
