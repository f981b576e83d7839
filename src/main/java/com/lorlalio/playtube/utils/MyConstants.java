/*
 * Shares one format that groups digits by threes, so 1234567 becomes 1,234,567 in English locales.
 */
package com.lorlalio.playtube.utils;

import java.text.DecimalFormat;

public class MyConstants {
    public static final DecimalFormat countFormat = new DecimalFormat("#,###,###");
}
