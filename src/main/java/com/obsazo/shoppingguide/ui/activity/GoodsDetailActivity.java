/*
 * Fills the goods detail layout from the IntentGoodsDetailBean carried in the launching intent.
 * The picture goes through PicLoader and the name is set as is. Price and coupon are first
 * formatted by PriceFormatUtil and then placed into their string templates, while the sell count
 * fills its template directly.
 */
package com.obsazo.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.model.IntentGoodsDetailBean;
import com.obsazo.shoppingguide.util.format.PriceFormatUtil;
import com.obsazo.shoppingguide.util.navigation.GoodsDetailNavigator;
import com.obsazo.shoppingguide.util.picload.PicLoader;

/**
 * The goods detail screen: shows the goods that the list handed it.
 */
public class GoodsDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // The bean is read under the navigator's extra key and is used below with no null check,
        // so this screen expects to be launched with that extra set.
        IntentGoodsDetailBean goods = (IntentGoodsDetailBean) getIntent()
                .getSerializableExtra(GoodsDetailNavigator.EXTRA_GOODS);
        PicLoader.loadImage(this, goods.getImage(), (ImageView) findViewById(R.id.image_goods_detail_pic));
        ((TextView) findViewById(R.id.tv_goods_detail_name)).setText(goods.getGoodsName());
        ((TextView) findViewById(R.id.tv_goods_detail_price)).setText(
                getString(R.string.goods_detail_price, PriceFormatUtil.format(goods.getPrice())));
        ((TextView) findViewById(R.id.tv_goods_detail_coupon)).setText(
                getString(R.string.goods_detail_coupon, PriceFormatUtil.format(goods.getCoupon_value())));
        ((TextView) findViewById(R.id.tv_goods_detail_sell_num)).setText(
                getString(R.string.goods_detail_sell_num, goods.getSell_num()));
    }
}
