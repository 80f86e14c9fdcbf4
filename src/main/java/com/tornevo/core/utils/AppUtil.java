/*
 * Static helpers that check for null or empty values and strip list brackets and spaces from a
 * string.
 */
package com.tornevo.core.utils;

public class AppUtil {

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNullOrEmpty(String s) {
        return isNull(s) || s.isEmpty();
    }

    public static String listToString(String list) {
        // Removes every '[', ']' and space character, so "[3, 7]" becomes "3,7"; a null argument
        // throws NullPointerException.
        return list.replaceAll("[\\[\\] ]", "");
    }
}
