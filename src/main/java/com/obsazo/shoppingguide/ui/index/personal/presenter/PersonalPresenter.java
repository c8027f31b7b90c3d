package com.obsazo.shoppingguide.ui.index.personal.presenter;

/**
 * The personal tab's actions.
 */
public interface PersonalPresenter {
    void init();

    void loadData();

    /**
     * 30001 cart, 30002 orders, 30003 logistics, 30004 after-sale: opened outside the app.
     */
    void toTradePage(int type);

    /**
     * 20005 footprints, 20006 suggestion, 20007 service, 20008 about us: opened in the app.
     */
    void toPersonalPage(int type);

    void clearCache();

    void shareApp();

    void checkUpdateOld();

    void checkUpdatePro();
}
