/*
 * Null-safe emptiness check: a null list counts as empty.
 */
package com.garlerix.media.utils;

import java.util.List;

public class DataUtils {

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
