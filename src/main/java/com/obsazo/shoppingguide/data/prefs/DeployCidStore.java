package com.obsazo.shoppingguide.data.prefs;

import android.content.Context;

/**
 * The classify id a push asked the home page to open ("-1" for none).
 */
public class DeployCidStore {

    public static void saveCid(Context context, String cid) {
        context.getSharedPreferences("deploy_cid", Context.MODE_PRIVATE).edit().putString("cid", cid).apply();
    }

    public static String getCid(Context context) {
        return context.getSharedPreferences("deploy_cid", Context.MODE_PRIVATE).getString("cid", "-1");
    }
}
