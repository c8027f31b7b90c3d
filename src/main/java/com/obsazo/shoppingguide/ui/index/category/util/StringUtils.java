/*
 * Null and zero-length strings count as empty; spaces count as content.
 */
package com.obsazo.shoppingguide.ui.index.category.util;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
