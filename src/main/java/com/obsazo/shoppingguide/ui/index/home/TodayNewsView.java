/*
 * Widgets and context a today screen hands out: the category pager and its tab strip, the title
 * logo and hot-search text, the category grid, the error view, the draggable float ad with its
 * close button and image, and the indicator divider. In IndexTodayNewsFragment, getBaseFragment
 * returns the fragment itself, and getHostActivity returns its inherited activity field.
 */
package com.obsazo.shoppingguide.ui.index.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsazo.shoppingguide.ui.fragment.base.BaseFragment;
import com.obsazo.shoppingguide.ui.widget.DragFloatView;
import com.obsazo.shoppingguide.ui.widget.HackyViewPager;
import com.obsazo.shoppingguide.ui.widget.MyGridView;
import com.obsazo.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface TodayNewsView {

    HackyViewPager getViewPager();

    TextView getTvTitleTodayHotSearchDesc();

    ImageView getImageTitleTodayLogo();

    LinearLayout getLinearIndexTitleLogo();

    CustomTabLayout getTabLayout();

    Activity getHostActivity();

    BaseFragment getBaseFragment();

    MyGridView getGridTodayDeployPop();

    LinearLayout getLinearErrorReload();

    DragFloatView getDragFloatView();

    LinearLayout getLinearFloatClose();

    ImageView getImageFloatContent();

    View getViewCutLineIndicator();

}
