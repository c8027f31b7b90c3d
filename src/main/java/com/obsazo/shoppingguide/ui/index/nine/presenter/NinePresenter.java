/*
 * Lets the 9.9 fragment load its categories in a given mode or refresh them.
 */
package com.obsazo.shoppingguide.ui.index.nine.presenter;

/**
 * 九块九-Presenter
 */
public interface NinePresenter {
    void loadData(int mode);

    void refreshData();
}
