/*
 * Holds a shared array of five lowercase two-letter country codes.
 */
package com.lorlalio.playtube.utils;

public class AdsConstant {

    public final static String[] countryCodes = new String[]{"us", "sg", "ph", "my", "ch"};


}
