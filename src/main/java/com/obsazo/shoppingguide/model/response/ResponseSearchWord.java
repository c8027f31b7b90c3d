package com.obsazo.shoppingguide.model.response;

import com.obsazo.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.List;

/**
 * Search words: the hot words, the search categories or the words related to a keyword.
 */
public class ResponseSearchWord {
    private List<Goods_Search_Hot_New> data;

    public List<Goods_Search_Hot_New> getData() {
        return data;
    }
}
