/*
 * Declares what a search page's presenter answers to: readying the view, setting up its data and
 * events, and searching with a Goods_Search_Hot_New entry.
 */
package com.obsazo.shoppingguide.presenter.fragment.iface;

import com.obsazo.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * The search page's presenter.
 */
public interface SearchPresenter {
    void onViewReady();

    void initSearchData();

    void initSearchEvents();

    void search(Goods_Search_Hot_New data);
}
