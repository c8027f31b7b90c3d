/*
 * Converts between dp and pixels with the context's display density, and reads the screen width in
 * pixels.
 */
package com.obsazo.shoppingguide.util.common;

import android.content.Context;

/**
 * Screen size and dp/px conversions from the display metrics.
 */
public class DensityUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, double dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 7 dp at density 1.5 is 10.5,
        // which gives 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
