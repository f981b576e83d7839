package com.astech.base.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class LocateUtils {

    /**
     * Upper-case two-letter code of the country the device is in: the mobile network's country,
     * else the country of the device's locale.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = manager.getNetworkCountryIso();
        if (TextUtils.isEmpty(code)) {
            code = context.getResources().getConfiguration().locale.getCountry();
        }
        return code.toUpperCase(Locale.US);
    }
}
