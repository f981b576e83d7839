package com.astech.base.utils.encode;

/**
 * Decodes nothing. The app's encoded strings stay hidden: every call returns an empty string,
 * so callers fall back to what they do without a value.
 */
public class DecodeHelper {

    public static String decode(String encoded) {
        return "";
    }
}
