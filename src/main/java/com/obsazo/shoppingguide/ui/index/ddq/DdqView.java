package com.obsazo.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obsazo.shoppingguide.ui.fragment.base.BaseFragment;
import com.obsazo.shoppingguide.ui.widget.HackyViewPager;
import com.obsazo.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * What the flash sale presenter needs from its fragment: the host, the time-slot tabs and pager,
 * the loading view and the error view with its reload button.
 */
public interface DdqView {

    BaseFragment getFragment();

    Activity getHostActivity();

    Button getBtnErrorReload();

    RelativeLayout getRelativeTabBac();

    RecyclerIndicatorView getRecIndicator();

    HackyViewPager getViewPager();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();
}
