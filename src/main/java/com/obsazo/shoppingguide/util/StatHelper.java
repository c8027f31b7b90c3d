package com.obsazo.shoppingguide.util;

/**
 * Page names of the statistics.
 */
public class StatHelper {

    public static String buildPageName(String page, String name) {
        return page + "_" + name;
    }
}
