/*
 * The 9.9 fragment's views and host as its presenter needs them: the navigation row, the tabs and
 * pager with pull-to-refresh, the loading view, and the error view with its reload button.
 */
package com.obsazo.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.obsazo.shoppingguide.ui.fragment.base.BaseFragment;
import com.obsazo.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 九块九-View
 */
public interface NineView {
    RecyclerView getNavigationRecycler();

    FrameLayout getIndicatorBase();

    LinearLayout getLoadingView();

    ViewPager getViewPager();

    SwipeToLoadLayout getSwipeLayout();

    CustomTabLayout getTabLayout();

    Activity getHostActivity();

    BaseFragment getFragment();

    LinearLayout getErrorReloadView();

    Button getBtnErrorReload();
}
