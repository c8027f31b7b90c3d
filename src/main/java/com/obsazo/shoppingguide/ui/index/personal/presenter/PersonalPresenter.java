package com.obsazo.shoppingguide.ui.index.personal.presenter;

/**
 * The personal tab's actions. Trade pages are 30001…30004 (opened outside the app), own pages
 * 20005…20008 (opened in the app).
 */
public interface PersonalPresenter {
    void init();

    void loadData();

    void toTradePage(int type);

    void toPersonalPage(int type);

    void clearCache();

    void shareApp();

    void checkUpdateOld();

    void checkUpdatePro();
}
