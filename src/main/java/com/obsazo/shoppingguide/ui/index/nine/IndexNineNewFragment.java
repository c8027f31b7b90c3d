/*
 * A fragment for a tabbed page with a top navigation list, a tab indicator and a view pager, which
 * hands these views to NinePresenter through NineView. initRootView inflates the layout and stores
 * the swipe, coordinator and app bar views in statics. initView then builds the tab strip, links
 * pull-to-refresh to the app bar's offset, takes the floating-button views and calls lazyLoad.
 * lazyLoad asks the presenter for data only when the page is visible, prepared and the pager has
 * no adapter yet. onDestroyView unbinds the views and clears the statics, and visibility changes
 * start and end a page stat.
 */
package com.obsazo.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.ui.fragment.base.BaseFragment;
import com.obsazo.shoppingguide.ui.index.nine.presenter.NinePresenter;
import com.obsazo.shoppingguide.ui.index.nine.presenter.NinePresenterImpl;
import com.obsazo.shoppingguide.ui.widget.HackyViewPager;
import com.obsazo.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.xckj.stat.sdk.core.StatSdkLogger;

/**
 * 首页-九块九（新）
 */
public class IndexNineNewFragment extends BaseFragment implements
        View.OnClickListener,
        OnRefreshListener,
        NineView {

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    /**
     * These statics are reassigned in each initRootView and cleared in onDestroyView, so they
     * always hold the most recently inflated instance's views.
     */
    public static SwipeToLoadLayout swipeLayout;
    private CustomTabLayout tabLayout;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    //悬浮按钮
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * The last verticalOffset from the app bar listener: 0 when the bar is fully open and negative
     * as it collapses.
     */
    public static int appBarOffset = 0;
    /**
     * These floating-button views are static, filled in initView and read through the static
     * getters below.
     */
    private static RelativeLayout floatBtn;
    private static LinearLayout floatBtnNum;
    private static LinearLayout floatBtnToTop;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;

    /**
     * These getters return null before initView runs and after onDestroyView.
     */
    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    /**
     * Created in initPresenter. lazyLoad and onRefresh call it.
     */
    NinePresenter presenter;

    /**
     * Pairs with onInvisible, which ends the page stat only when isVisible is set.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        StatSdkLogger.onPageStart(getClass().getSimpleName()+"_九块九");
    }

    @Override
    protected void lazyLoad() {
        // 加载数据
        if (isVisible && isPrepared) {
            try {
                // Lazy Mode
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The static swipe, coordinator and app bar views are taken here because initView uses
        // them.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    /**
     * The tab layout is inflated into indicatorBase without being attached, then added, and looked
     * up from there. isPrepared is set last so that lazyLoad runs only after every view used here
     * exists.
     */
    @Override
    protected void initView() {
        // indicatorBase
        indicatorBase.addView(LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTextSizes(14.0F, 14.0F);

        // 下拉刷新
        swipeLayout.setOnRefreshListener(this);

        // 取消下拉刷新
        swipeLayout.setRefreshEnabled(false);

        // 悬浮按钮
        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        // 监听AppBarLayout滑动状态--展开后才可以下拉刷新
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
                // Pull-to-refresh works only while the app bar is fully open. For example, an
                // offset of -120 disables it and 0 enables it again.
                if (appBarOffset >= 0) {
                    //1.下拉加载
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    //2.禁止下拉加载
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });

        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLoadingView() {
        return linearLoading;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public void initPresenter() {
        presenter = new NinePresenterImpl(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Returns the activity field inherited from BaseFragment.
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onRefresh() {
        presenter.refreshData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound fields after super.onDestroyView(), then the static views,
        // so they keep no destroyed view or activity.
        ButterKnife.unbind(this);
        swipeLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtn = null;
        floatBtnNum = floatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
    }

    /**
     * The tag is stored in the argument bundle under "tag".
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isVisible) {
            StatSdkLogger.onPageEnd();
        }
    }

    @Override
    public LinearLayout getErrorReloadView() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    /**
     * Returns false only for the back key and true for every other key code. The event is not
     * read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
