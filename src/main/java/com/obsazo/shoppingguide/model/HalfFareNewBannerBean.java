package com.obsazo.shoppingguide.model;

/**
 * A banner of the half-fare list: the address of its picture.
 */
public class HalfFareNewBannerBean {
    private String image;

    public String getImage() {
        return image;
    }
}
