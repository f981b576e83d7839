/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds: there is no ad service here, so
 * initialize does nothing and no ad ever shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
