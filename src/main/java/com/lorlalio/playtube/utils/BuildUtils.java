/*
 * Reports whether ads are enabled, and the answer is fixed at true.
 */
package com.lorlalio.playtube.utils;

public class BuildUtils {
    public static boolean isAdsEnabled() {
        return true;
    }
}
