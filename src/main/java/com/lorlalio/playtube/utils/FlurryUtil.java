/*
 * Forwards named analytics events to FlurryAgent without any parameters.
 */
package com.lorlalio.playtube.utils;

import com.flurry.android.FlurryAgent;

public class FlurryUtil {
    public static void logEvent(String name) {
        FlurryAgent.logEvent(name);
    }

}
