package com.obsazo.shoppingguide.model.db;

/**
 * The sort chosen for one goods list (e.g. "cid_5"), stored in the Goods_List_Order_By table.
 */
public class Goods_List_Order_By {
    private String goodsList;
    private String listOrderBy;

    public String getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(String goodsList) {
        this.goodsList = goodsList;
    }

    public String getListOrderBy() {
        return listOrderBy;
    }

    public void setListOrderBy(String listOrderBy) {
        this.listOrderBy = listOrderBy;
    }
}
