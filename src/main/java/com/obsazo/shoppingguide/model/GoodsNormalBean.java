/*
 * Holds one goods as Gson fills it from a ResponseGoods page, setting private fields by name, so
 * the snake_case field names must match the response keys. There are only getters. Price and
 * coupon value stay strings, and the adapters pass them to PriceFormatUtil.format for display.
 */
package com.obsazo.shoppingguide.model;

/**
 * One goods of a list, as the backend sends it.
 */
public class GoodsNormalBean {
    private String id;
    private String title;
    private String image;
    private String price;
    private String coupon_value;
    private String sell_num;
    private int is_video;
    private int is_new;
    private String goods_tag_icon;
    private String price_tag;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public String getSell_num() {
        return sell_num;
    }

    public int getIs_video() {
        return is_video;
    }

    public int getIs_new() {
        return is_new;
    }

    public String getGoods_tag_icon() {
        return goods_tag_icon;
    }

    public String getPrice_tag() {
        return price_tag;
    }
}
