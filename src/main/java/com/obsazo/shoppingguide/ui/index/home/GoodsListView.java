package com.obsazo.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.obsazo.shoppingguide.ui.widget.GoodsListOrderByView;
import com.obsazo.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * Contract a goods list screen offers its presenter. It exposes the list type string plus the
 * float counter and back-to-top views, the error, retry and loading widgets, the recycler view and
 * its grid layout manager.
 */
public interface GoodsListView {

    /**
     * 获得 列表展示 类型
     *
     * @return 类型字符串
     */
    String getListType();

    LinearLayout getLinearFloatBtnNum();

    SwipeToLoadLayout getSwipeLayout();

    BetterRecyclerView getRecyclerView();

    LinearLayout getLinearFloatBtnToTop();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearLoading();

    Button getBtnErrorReload();

    GoodsListOrderByView getOrderByView();

    TextView getTvFloatNumCurrent();

    TextView getTvFloatNumTotal();

    RelativeLayout getRelativeFloatBtn();
    GridLayoutManager getGridLayoutManager();

    Activity getHostActivity();

    View getDividerView();
}
