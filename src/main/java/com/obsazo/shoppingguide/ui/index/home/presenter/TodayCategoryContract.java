package com.obsazo.shoppingguide.ui.index.home.presenter;

/**
 * What a home category list asks of its presenter.
 */
public interface TodayCategoryContract {

    void init();

    void loadData(int mode);

    void resetOrderBy();

    void goToPage(int lastVisiblePosition);
}
