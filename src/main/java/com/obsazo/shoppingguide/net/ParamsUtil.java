package com.obsazo.shoppingguide.net;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters of the backend: each value is encoded for the wire by encode, and buildParams
 * adds what every request carries.
 */
public class ParamsUtil {

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, String> buildParams(Map<String, ?> params, Context context) {
        Map<String, String> all = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            all.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        all.put("app_id", encode(context.getPackageName()));
        all.put("ts", encode(String.valueOf(System.currentTimeMillis() / 1000)));
        return all;
    }
}
