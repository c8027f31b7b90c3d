/*
 * Lets the flash sale fragment start, and restart, loading its time slots.
 */
package com.obsazo.shoppingguide.ui.index.ddq.presenter;

/**
 * 咚咚抢-Presenter
 */
public interface DdqPresenter {

    void loadData();
}
