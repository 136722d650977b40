package com.dravelin.CTID.facelivedetection.utils;

/**
 * String and array checks of the live-detection screen.
 */
public class StringUtils {

    /** True for a string that is neither null nor empty. */
    public static boolean isNotNull(String str) {
        return str != null && str.length() > 0;
    }

    public static boolean isArrayContainInteger(Integer[] array, int value) {
        if (array == null) {
            return false;
        }
        for (Integer item : array) {
            if (item != null && item == value) {
                return true;
            }
        }
        return false;
    }
}
