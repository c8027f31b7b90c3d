/*
 * Fills one goods row of a list from a GoodsNormalBean. The constructor binds the annotated view
 * fields through ButterKnife and keeps the row's Context. bindGoods, called for each item the row
 * shows, writes the image, prices, sales figure and title. It also switches the video marker,
 * new-item marker, coupon background and tag icon. Every optional element is set in both branches,
 * so a recycled row never keeps state from its previous item.
 */
package com.obsazo.shoppingguide.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.model.GoodsNormalBean;
import com.obsazo.shoppingguide.util.format.PriceFormatUtil;
import com.obsazo.shoppingguide.util.picload.PicLoader;

public class GoodsListLinearVH extends RecyclerView.ViewHolder {
    @Bind(R.id.item_recycler_goods_pic)
    ImageView item_recycler_goods_pic;
    @Bind(R.id.item_normal_double_eleven_tag)
    ImageView item_normal_double_eleven_tag;
    @Bind(R.id.item_recycler_goods_price_youhui)
    TextView item_recycler_goods_price_youhui;
    @Bind(R.id.item_recycler_goods_name)
    TextView item_recycler_goods_name;
    @Bind(R.id.item_normal_recycler_linear_video_tag)
    LinearLayout item_normal_recycler_linear_video_tag;
    @Bind(R.id.item_recycler_goods_price1)
    TextView item_recycler_goods_price1;
    @Bind(R.id.item_normal_recycler_tv_goods_price_tag)
    TextView item_normal_recycler_tv_goods_price_tag;
    @Bind(R.id.item_recycler_goods_volume)
    TextView item_recycler_goods_volume;
    @Bind(R.id.item_recycler_linear_new_flag)
    LinearLayout item_recycler_linear_new_flag;
    @Bind(R.id.item_recycler_linear_coupon_bac)
    LinearLayout item_recycler_linear_coupon_bac;

    /**
     * Taken from the item view once in the constructor and reused for both image loads in
     * bindGoods.
     */
    private Context context;

    /**
     * ButterKnife.bind must run before bindGoods, since it fills the annotated fields that
     * bindGoods writes to.
     */
    public GoodsListLinearVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    public void bindGoods(GoodsNormalBean goodsItemBean) {
        PicLoader.loadImage(context, goodsItemBean.getImage(), item_recycler_goods_pic);
        // The coupon value and the price both go through PriceFormatUtil.format before they are
        // shown.
        item_recycler_goods_price_youhui.setText(PriceFormatUtil.format(goodsItemBean.getCoupon_value()));
        item_recycler_goods_price1.setText(PriceFormatUtil.format(goodsItemBean.getPrice()));
        item_recycler_goods_volume.setText(goodsItemBean.getSell_num());
        // Only an is_video value of exactly 1 shows the video marker; any other value hides it.
        if (goodsItemBean.getIs_video() == 1) {
            item_normal_recycler_linear_video_tag.setVisibility(View.VISIBLE);
        } else {
            item_normal_recycler_linear_video_tag.setVisibility(View.GONE);
        }
        // An is_new value of 0 shows the new-item marker and picks the coupon1 gradient for the
        // coupon strip. Any other value hides the marker and uses the plain coupon gradient.
        if (goodsItemBean.getIs_new() == 0) {
            item_recycler_linear_new_flag.setVisibility(View.VISIBLE);
            item_recycler_linear_coupon_bac.setBackgroundResource(R.drawable.shape_gradient_goods_item_bac_coupon1);
        } else {
            item_recycler_linear_new_flag.setVisibility(View.GONE);
            item_recycler_linear_coupon_bac.setBackgroundResource(R.drawable.shape_gradient_goods_item_bac_coupon);
        }
        item_recycler_goods_name.setText(goodsItemBean.getTitle());
        /*双11*/
        String goodsTagIcon = goodsItemBean.getGoods_tag_icon();
        // A null or empty icon URL hides the tag image and skips loading; otherwise Glide loads
        // the URL into it.
        if (!TextUtils.isEmpty(goodsTagIcon)) {
            item_normal_double_eleven_tag.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(goodsTagIcon)
                    .into(item_normal_double_eleven_tag);
        } else {
            item_normal_double_eleven_tag.setVisibility(View.GONE);
        }
        // An empty or null price tag empties the view, so a recycled row shows no earlier tag.
        if (!TextUtils.isEmpty(goodsItemBean.getPrice_tag())) {
            item_normal_recycler_tv_goods_price_tag.setText(goodsItemBean.getPrice_tag());
        } else {
            item_normal_recycler_tv_goods_price_tag.setText("");
        }
    }
}
