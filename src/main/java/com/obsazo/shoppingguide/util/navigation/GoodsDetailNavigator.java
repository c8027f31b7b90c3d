/*
 * Starts the goods detail activity from a given activity and passes the tapped goods bean as an
 * intent extra.
 */
package com.obsazo.shoppingguide.util.navigation;

import android.app.Activity;
import android.content.Intent;

import com.obsazo.shoppingguide.model.IntentGoodsDetailBean;
import com.obsazo.shoppingguide.ui.activity.GoodsDetailActivity;

/**
 * Opens the goods detail screen for a tapped goods.
 */
public class GoodsDetailNavigator {
    /**
     * The key under which the goods bean travels in the intent; whatever reads the extra needs
     * this same key.
     */
    public static final String EXTRA_GOODS = "intent_goods_detail";

    public static void toGoodsDetail(Activity activity, IntentGoodsDetailBean goods) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra(EXTRA_GOODS, goods);
        activity.startActivity(intent);
    }
}
