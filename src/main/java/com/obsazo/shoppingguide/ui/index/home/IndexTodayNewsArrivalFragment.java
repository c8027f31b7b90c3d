/*
 * Shows a two-column pull-to-refresh goods grid on the home screen, and reports page start and end
 * under fixed names. A presenter made in initPresenter gets this fragment as its view. It reads
 * the list, swipe layout, error views and layout manager through the getters. The float-button,
 * counter and divider views come from static getters of IndexTodayNewsFragment. Loading waits in
 * lazyLoad until the views are prepared and the fragment is visible, and a pull-down or a reload
 * request also asks IndexTodayNewsFragment to refresh.
 */
package com.obsazo.shoppingguide.ui.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.obsazo.shoppingguide.ui.fragment.base.BaseFragment;
import com.obsazo.shoppingguide.ui.index.home.presenter.NewsArrivalPresenter;
import com.obsazo.shoppingguide.ui.index.home.presenter.NewsArrivalPresenterContract;
import com.obsazo.shoppingguide.util.SpaceItemDecoration;
import com.obsazo.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.core.StatSdkLogger;

public class IndexTodayNewsArrivalFragment extends BaseFragment implements ViewPager
        .OnPageChangeListener, AdapterView.OnItemClickListener,
        OnRefreshListener, TodayListView {

    @Bind(com.dataoke.shoppingguide.app892274.R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(com.dataoke.shoppingguide.app892274.R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(com.dataoke.shoppingguide.app892274.R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(com.dataoke.shoppingguide.app892274.R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(com.dataoke.shoppingguide.app892274.R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(com.dataoke.shoppingguide.app892274.R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Set true by each lazyLoad call that passes its guard, and printed in the lifecycle logs.
     */
    private boolean isOtherBuyTimerStart = false;
    /**
     * True while the page is shown: onVisible and lazyLoad set it, and onInvisible clears it.
     */
    private boolean isShowTop = false;

    /**
     * 是否已请求过数据
     */
    private boolean isDataRequested = false;

    private GridLayoutManager layoutManager;
    private NewsArrivalPresenterContract presenter;


    /**
     * Unlike the category fragment, this stores the tag as given, so a null tag stays null in the
     * bundle.
     */
    public static IndexTodayNewsArrivalFragment newInstance(String tag, BaseFragment baseFragment) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexTodayNewsArrivalFragment indexFragment = new IndexTodayNewsArrivalFragment();
        indexFragment.setArguments(args);
        return indexFragment;
    }


    /**
     * Logs the flags before clearing isShowTop. It then reports page end under the same fixed name
     * that onVisible starts with, but only if isVisible is set when checked after
     * super.onInvisible.
     */
    @Override
    protected void onInvisible() {
        LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-" + "isShowTop-" + "isOtherBuyTimerStart-->"
                + isShowTop + "_" + isOtherBuyTimerStart);
        super.onInvisible();
        isShowTop = false;
        // >>>统计<<<
        if (isVisible) {
            StatSdkLogger.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(), "首页");
        }
    }

    /**
     * Returns early until both isVisible and isPrepared are set. Each call that passes reports
     * page 1 and sets the three flags. Without an adapter, the presenter sets up and loads;
     * otherwise goToPage gets the last visible grid position, which is -1 when no item is visible.
     */
    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepared) {
            return;
        }

        presenter.goToPage(1);

        isOtherBuyTimerStart = true;
        isDataRequested = true;
        isShowTop = true;
        if (recyclerNewsArrival.getAdapter() == null) {
            presenter.init();
            presenter.loadData();
        } else {
            presenter.goToPage(layoutManager.findLastVisibleItemPosition());
        }
    }

    /**
     * Builds the grid and its spacing decoration, marks the views prepared and calls lazyLoad.
     * Only after that does it attach the refresh listener, so the listener is set after any first
     * load request made here.
     */
    @Override
    protected void initView() {
        recyclerNewsArrival.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(getActivity().getApplicationContext(), 10001,
                5);
        recyclerNewsArrival.addItemDecoration(decoration);
        // 视图初始化完毕
        isPrepared = true;
        // 开始加载数据
        lazyLoad();
        // 下拉刷新
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    /**
     * The presenter keeps this fragment as its TodayListView and drives the list through the
     * getters below.
     */
    @Override
    public void initPresenter() {
        presenter = new NewsArrivalPresenter(this);
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        // These delegate to static getters of IndexTodayNewsFragment, so they return whatever
        // those getters return at the moment of the call.
        return IndexTodayNewsFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return IndexTodayNewsFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getTvFloatNumTotal() {
        return IndexTodayNewsFragment.getTvFloatNumTotal();
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return IndexTodayNewsFragment.getLinearFloatBtnToTop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The @Bind fields are set only after super.onCreateView returns, and they are nulled
        // again in onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsArrivalFragment_onResume-" + "isShowTop-" + "isOtherBuyTimerStart-->"
                + isShowTop + "_" + isOtherBuyTimerStart);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-" + "isShowTop-" + "isOtherBuyTimerStart-->"
                + isShowTop + "_" + isOtherBuyTimerStart);
        // Set after logging, so the log shows the value from before the page became visible.
        isShowTop = true;
        //>>>统计<<<
        StatSdkLogger.onPageStart("首页列表_精选");
        StatService.onPageStart(mActivity.getApplicationContext(), "首页");

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.dataoke.shoppingguide.app892274.R.layout.fragment_today_news_arrival, container, false);
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    /**
     * A pull-down refreshes through IndexTodayNewsFragment first and then reloads this list.
     * Unlike lazyLoad, it does not reset the page with goToPage.
     */
    @Override
    public void onRefresh() {
        IndexTodayNewsFragment.refreshTodayList();
        presenter.loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public TextView getTvFloatNumCurrent() {
        return IndexTodayNewsFragment.getTvFloatNumCurrent();
    }

    @Override
    public View getDividerView() {
        return IndexTodayNewsFragment.getViewCutLine();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexTodayNewsArrivalFragment_onPause-" + "isShowTop-" + "isOtherBuyTimerStart-->"
                + isShowTop + "_" + isOtherBuyTimerStart);
    }

    /**
     * A reload request is handled by IndexTodayNewsFragment.refreshAllSections rather than by this
     * fragment's own presenter.
     */
    @Override
    public void reloadData() {
        IndexTodayNewsFragment.refreshAllSections();
    }
}
