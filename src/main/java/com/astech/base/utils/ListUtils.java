/*
 * Emptiness tests for any collection.
 */
package com.astech.base.utils;

import java.util.Collection;

/**
 * A null list counts as empty.
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        // The null check comes first, so isEmpty is never called on null.
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
