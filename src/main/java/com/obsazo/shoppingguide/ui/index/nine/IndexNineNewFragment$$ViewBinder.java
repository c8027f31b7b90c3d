/*
 * Connects eight fields of IndexNineNewFragment to views found by id through ButterKnife's Finder,
 * each looked up as a required view and cast to its field's type. unbind sets the same eight
 * fields back to null; the fragment reaches it through ButterKnife.unbind in onDestroyView.
 */
package com.obsazo.shoppingguide.ui.index.nine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.ui.widget.HackyViewPager;

public class IndexNineNewFragment$$ViewBinder<T extends IndexNineNewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder Finder, T target, Object o) {
        target.recyclerNineNewNavigation = (RecyclerView) Finder.castView((View) Finder.findRequiredView(o, R.id.recycler_nine_new_top_navigation, "field 'recyclerNineNewNavigation'"), R.id.recycler_nine_new_top_navigation, "field 'recyclerNineNewNavigation'");
        target.indicatorBase = (FrameLayout) Finder.castView((View) Finder.findRequiredView(o,R.id.tab,"field 'indicatorBase'"),R.id.tab,"field 'indicatorBase'");
        target.viewpager = (HackyViewPager) Finder.castView((View) Finder.findRequiredView(o,R.id.viewpager,"field 'viewpager'"),R.id.viewpager,"field 'viewpager'");
        target.linearLoading = (LinearLayout) Finder.castView((View) Finder.findRequiredView(o,R.id.linear_loading,"field 'linearLoading'"),R.id.linear_loading,"field 'linearLoading'");
        target.imageErrorReminder = (ImageView) Finder.castView((View) Finder.findRequiredView(o,R.id.image_error_reminder,"field 'imageErrorReminder'"),R.id.image_error_reminder,"field 'imageErrorReminder'");
        target.tvErrorReminder = (TextView) Finder.castView((View) Finder.findRequiredView(o,R.id.tv_error_reminder,"field 'tvErrorReminder'"),R.id.tv_error_reminder,"field 'tvErrorReminder'");
        target.btnErrorReload = (Button) Finder.castView((View) Finder.findRequiredView(o,R.id.btn_error_reload,"field 'btnErrorReload'"),R.id.btn_error_reload,"field 'btnErrorReload'");
        target.linearErrorReload = (LinearLayout) Finder.castView((View) Finder.findRequiredView(o,R.id.linear_error_reload,"field 'linearErrorReload'"),R.id.linear_error_reload,"field 'linearErrorReload'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerNineNewNavigation = null;
        target.indicatorBase = null;
        target.viewpager = null;
        target.linearLoading = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
    }
}
