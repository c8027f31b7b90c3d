/*
 * Contract a today list screen offers its presenter. It exposes the float counter and back-to-top
 * widgets, the recycler view with its swipe-to-load wrapper and grid layout manager, and the
 * divider and error views. It also declares a reloadData callback, and the host activity.
 */
package com.obsazo.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface TodayListView {

    RelativeLayout getRelativeFloatBtn();

    LinearLayout getLinearFloatBtnNum();

    TextView getTvFloatNumTotal();

    TextView getTvFloatNumCurrent();

    LinearLayout getLinearFloatBtnToTop();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    View getDividerView();

    LinearLayout getLinearErrorReload();

    void reloadData();

    Activity getHostActivity();

    GridLayoutManager getGridLayoutManager();

}
