package com.obsazo.shoppingguide.model.response;

import com.obsazo.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * A page of goods: the goods, the total of the whole list and the cursor of the next page.
 */
public class ResponseGoods {
    private List<GoodsNormalBean> data;
    private int total;
    private String cac_id;

    public List<GoodsNormalBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public String getCac_id() {
        return cac_id;
    }
}
