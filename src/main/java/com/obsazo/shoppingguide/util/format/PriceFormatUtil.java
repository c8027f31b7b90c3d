package com.obsazo.shoppingguide.util.format;

import java.math.BigDecimal;

/**
 * Prices as shown: no trailing zeros, e.g. "19.90" shows "19.9" and "20.00" shows "20".
 */
public class PriceFormatUtil {

    public static String format(String price) {
        return new BigDecimal(price).stripTrailingZeros().toPlainString();
    }
}
