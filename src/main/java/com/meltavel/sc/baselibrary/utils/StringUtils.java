package com.meltavel.sc.baselibrary.utils;

/**
 * String checks.
 */
public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        // A string of spaces counts as non-empty.
        return str == null || str.length() == 0;
    }
}
