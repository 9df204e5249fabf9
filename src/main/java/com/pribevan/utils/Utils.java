package com.pribevan.utils;

import java.util.List;

/**
 * Small helpers shared across the app's screens.
 */
public class Utils {
    /** True for a null or empty list. */
    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }
}
