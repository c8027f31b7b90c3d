/*
 * Shows the goods of one second-level category in a two-column pull-to-refresh grid on the home
 * screen, and reports page start and end to two statistics loggers. A presenter created in
 * initPresenter receives this fragment as its view and reaches the bound widgets, the grid layout
 * manager and the category id through the getters. The floating-button, counter and divider
 * getters hand out widgets from an IndexTodayNewsFragment instance instead. The category id
 * arrives as a string argument from newInstance and is read in initRootView. Loading waits in
 * lazyLoad until the views are prepared and the fragment is visible, and pulling down reloads
 * through onRefresh.
 */
package com.obsazo.shoppingguide.ui.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.obsazo.shoppingguide.ui.fragment.base.BaseFragment;
import com.obsazo.shoppingguide.ui.index.home.presenter.TodayCategoryContract;
import com.obsazo.shoppingguide.ui.index.home.presenter.TodayCategoryPresenter;
import com.obsazo.shoppingguide.ui.widget.GoodsListOrderByView;
import com.obsazo.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.obsazo.shoppingguide.util.SpaceItemDecoration;
import com.obsazo.shoppingguide.util.StatHelper;
import com.obsazo.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.core.StatSdkLogger;

public class IndexTodayCategoryFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, GoodsListView {

    @Bind(com.dataoke.shoppingguide.app892274.R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(com.dataoke.shoppingguide.app892274.R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(com.dataoke.shoppingguide.app892274.R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(com.dataoke.shoppingguide.app892274.R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(com.dataoke.shoppingguide.app892274.R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(com.dataoke.shoppingguide.app892274.R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(com.dataoke.shoppingguide.app892274.R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(com.dataoke.shoppingguide.app892274.R.id.linear_loading)
    LinearLayout linearLoading;
    /**
     * Created together with this fragment. The float-button, counter and divider getters below
     * return whatever this instance's getters return.
     */
    IndexTodayNewsFragment newsFragment = new IndexTodayNewsFragment();

    private GridLayoutManager layoutManager;
    /**
     * Holds the category id as text. It stays empty unless initRootView finds a non-empty
     * argument, and it is also returned as the list type and used in page names.
     */
    private String categoryLevel2 = "";
    private TodayCategoryContract presenter;

    /**
     * Stores the values with + "", so an id of 12 becomes "12" and a null tag becomes "null".
     * initRootView reads the id back under the key categoryLevel2Str.
     */
    public static IndexTodayCategoryFragment newInstance(String tag, int categoryLevel2) {
        Bundle args = new Bundle();
        args.putString("categoryLevel2Str", categoryLevel2 + "");
        args.putString("tag", tag + "");
        IndexTodayCategoryFragment indexFragment = new IndexTodayCategoryFragment();
        indexFragment.setArguments(args);
        return indexFragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // >>>统计<<<
        if (isVisible) {
            StatSdkLogger.onPageEnd();
            // Uses the same page name as onVisible so the start and end events pair up. The end is
            // reported only when isVisible is set.
            StatService.onPageEnd(mActivity.getApplicationContext(), StatHelper.buildPageName("f_index_category", categoryLevel2));
        }
    }

    /**
     * Runs only when isVisible and isPrepared are both set, so earlier calls do nothing. While the
     * recycler has no adapter, the presenter is set up, the sort order is reset, and data is
     * loaded with code 70002. Once an adapter exists, goToPage gets the last visible position
     * instead, which is -1 when no item is visible.
     */
    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepared) {
            return;
        }

        // Page 1 is reported on every pass before the branch, and the else branch then calls
        // goToPage again with the visible position.
        presenter.goToPage(1);

        if (recyclerGoodsList.getAdapter() == null) {
            presenter.init();
            presenter.resetOrderBy();
            presenter.loadData(70002);
        } else {
            presenter.goToPage(layoutManager.findLastVisibleItemPosition());
        }
    }

    /**
     * Sets up the two-column grid, its spacing decoration and the refresh listener, then marks the
     * views prepared and calls lazyLoad, so the first load starts here if the fragment is already
     * visible. This method reads the bound fields, so they must be set before it runs.
     */
    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(getActivity().getApplicationContext(), 10005,
                5);
        recyclerGoodsList.addItemDecoration(decoration);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // 视图初始化完毕
        isPrepared = true;
        // 开始加载数据
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // The presenter holds this fragment as its view, so every getter below is part of what the
        // presenter can reach.
        presenter = new TodayCategoryPresenter(this);
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    /**
     * These float-button and counter views come from newsFragment, not from this fragment's own
     * layout.
     */
    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return newsFragment.getRelativeFloatBtn();
    }

    @Override
    public TextView getTvFloatNumCurrent() {
        return newsFragment.getTvFloatNumCurrent();
    }

    @Override
    public TextView getTvFloatNumTotal() {
        return newsFragment.getTvFloatNumTotal();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds after the base class has built the view. The @Bind fields stay null until this
        // returns, and unbind in onDestroyView clears them again.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The first logger gets a readable name with the category appended. The second gets the
        // same buildPageName result that onInvisible reports at page end.
        StatSdkLogger.onPageStart("首页列表_" + categoryLevel2);
        StatService.onPageStart(mActivity.getApplicationContext(), StatHelper.buildPageName("f_index_category", categoryLevel2));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.dataoke.shoppingguide.app892274.R.layout.fragment_toady_category, container, false);
        // 获取ListType
        Bundle arguments = getArguments();
        // Only a non-empty string replaces the default, so arguments without this key leave
        // categoryLevel2 as the empty string.
        String categoryStr2 = arguments.getString("categoryLevel2Str");
        if (!TextUtils.isEmpty(categoryStr2)) {
            categoryLevel2 = categoryStr2;
        }
        LogUtil.log("IndexTodayCategoryFragment_initRootView--" + "categoryLevel2Str-->" + categoryLevel2);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getListType() {
        return categoryLevel2;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh loads with code 70001 rather than the 70002 used by the first load, and
        // the page is not reset with goToPage here.
        presenter.loadData(70001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field through the generated binder, so the fragment keeps no
        // references to the destroyed views.
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return newsFragment.getLinearFloatBtnNum();
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return newsFragment.getLinearFloatBtnToTop();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public View getDividerView() {
        return newsFragment.getViewCutLine();
    }
}
