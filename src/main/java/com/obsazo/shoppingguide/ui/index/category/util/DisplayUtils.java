package com.obsazo.shoppingguide.ui.index.category.util;

import android.content.res.Resources;

/**
 * dp to px by the system's display metrics, for callers with no context at hand.
 */
public class DisplayUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
