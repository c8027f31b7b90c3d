package com.obsazo.shoppingguide.ui.index.home.presenter;

/**
 * What the home featured list asks of its presenter.
 */
public interface NewsArrivalPresenterContract {

    void init();

    void loadData();

    void goToPage(int lastVisiblePosition);
}
