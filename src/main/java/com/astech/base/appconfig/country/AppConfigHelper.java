package com.astech.base.appconfig.country;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.astech.base.helper.HttpHelper;
import com.astech.base.utils.encode.DecodeHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Loads the app config and tells whether the device is in one of the given countries. The config
 * JSON comes from the URL in the system property appconfig.url when it is set, else from the
 * decoded setConfig value. Every getter reads the last loaded config and gives false, "" or an
 * empty object while there is none.
 */
public class AppConfigHelper {
    private static final String IP_COUNTRY_URL = "https://ipinfo.io/country";

    private static final AppConfigHelper instance = new AppConfigHelper(null);
    private static volatile AppConfig appConfig;

    private final Builder builder;

    private AppConfigHelper(Builder builder) {
        this.builder = builder;
    }

    /**
     * A helper for the config getters only; it has no checks to run.
     */
    public static AppConfigHelper getInstance() {
        return instance;
    }

    /**
     * Loads the config, then true when the country found by any enabled check is one of the codes.
     * Does network work; call it off the main thread.
     */
    public boolean check() {
        loadConfig();
        List<String> codes = Arrays.asList(builder.countryCodes);
        return (builder.checkSim && codes.contains(normalize(getTelephonyManager().getSimCountryIso())))
                || (builder.checkNetwork && codes.contains(normalize(getTelephonyManager().getNetworkCountryIso())))
                || (builder.checkLocale && codes.contains(normalize(Locale.getDefault().getCountry())))
                || (builder.checkTimeZone && codes.contains(normalize(getTimeZoneCountry())))
                || (builder.checkIp && codes.contains(normalize(getIpCountry())));
    }

    private void loadConfig() {
        try {
            String url = System.getProperty("appconfig.url");
            String json = url != null ? HttpHelper.getString(url) : DecodeHelper.decode(builder.config);
            appConfig = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, AppConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TelephonyManager getTelephonyManager() {
        return (TelephonyManager) builder.context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The region of the default time zone, or "001" for a zone of no one country (such as UTC).
     */
    private static String getTimeZoneCountry() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return "";
        }
        return android.icu.util.TimeZone.getRegion(TimeZone.getDefault().getID());
    }

    /**
     * The country code the IP-country service reports for this device, or "" when it cannot be
     * reached. The service is the system property appconfig.ip.url when set.
     */
    private static String getIpCountry() {
        try {
            return HttpHelper.getString(System.getProperty("appconfig.ip.url", IP_COUNTRY_URL));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String normalize(String countryCode) {
        return countryCode == null ? "" : countryCode.trim().toLowerCase(Locale.US);
    }

    public static AppConfig getAppConfig() {
        return appConfig != null ? appConfig : new AppConfig();
    }

    public boolean isRateEnabled() {
        return getAppConfig().rateEnabled;
    }

    public String getAdmobAppId() {
        return getAppConfig().admobAppId;
    }

    public PlayTubeApi getPlayTubeApi() {
        return getAppConfig().playTubeApi;
    }

    public static boolean shouldShowAds() {
        return getAppConfig().showAds;
    }

    public static boolean isAllCategoriesEnabled() {
        return getAppConfig().allCategoriesEnabled;
    }

    public static boolean isFeatureEnabled() {
        return getAppConfig().featureEnabled;
    }

    public static boolean isConfigEnabled() {
        return getAppConfig().configEnabled;
    }

    public static boolean isStreamModeEnabled() {
        return getAppConfig().streamModeEnabled;
    }

    public static boolean isEnabled() {
        return getAppConfig().enabled;
    }

    public static class Builder {
        private final Context context;
        private String config = "";
        private String[] countryCodes = new String[0];
        private boolean checkSim;
        private boolean checkNetwork;
        private boolean checkLocale;
        private boolean checkTimeZone;
        private boolean checkIp;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The encoded config, used when appconfig.url is not set.
         */
        public Builder setConfig(String config) {
            this.config = config;
            return this;
        }

        /**
         * Lower-case two-letter codes.
         */
        public Builder setCountryCodes(String[] countryCodes) {
            this.countryCodes = countryCodes;
            return this;
        }

        public Builder checkSim(boolean checkSim) {
            this.checkSim = checkSim;
            return this;
        }

        public Builder checkNetwork(boolean checkNetwork) {
            this.checkNetwork = checkNetwork;
            return this;
        }

        public Builder checkLocale(boolean checkLocale) {
            this.checkLocale = checkLocale;
            return this;
        }

        public Builder checkTimeZone(boolean checkTimeZone) {
            this.checkTimeZone = checkTimeZone;
            return this;
        }

        public Builder checkIp(boolean checkIp) {
            this.checkIp = checkIp;
            return this;
        }

        public AppConfigHelper build() {
            return new AppConfigHelper(this);
        }
    }
}
