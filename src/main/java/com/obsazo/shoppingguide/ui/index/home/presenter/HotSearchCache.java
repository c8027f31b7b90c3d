package com.obsazo.shoppingguide.ui.index.home.presenter;

import com.obsazo.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's presenter; it keeps the backend's hot words for the search boxes.
 */
public class HotSearchCache {

    /**
     * The hot words, never null; the word with assign 1 is the search boxes' hint.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
}
