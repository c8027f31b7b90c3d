/*
 * Fragment for the index page's 咚咚抢 section. It inflates its layout and passes the loading, error,
 * tab and pager views to a DdqPresenterImpl through the DdqView getters. It asks the presenter to
 * load only when it is both visible and prepared. initRootView inflates the layout and stores the
 * floating-button and app-bar views in static fields. initView tracks the app-bar offset, marks
 * the fragment prepared and tries lazyLoad. Resume and pause send page start and end events to
 * Baidu statistics and StatSdkLogger. onDestroyView releases both the bound and the static views.
 */
package com.obsazo.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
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

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.ui.fragment.base.BaseFragment;
import com.obsazo.shoppingguide.ui.index.ddq.presenter.DdqPresenter;
import com.obsazo.shoppingguide.ui.index.ddq.presenter.DdqPresenterImpl;
import com.obsazo.shoppingguide.ui.widget.HackyViewPager;
import com.obsazo.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.obsazo.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.core.StatSdkLogger;

/**
 * @desc 首页咚咚抢Fragment
 */
public class IndexDdqNewFragment extends BaseFragment implements DdqView {

    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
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
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;

    /**
     * These views are static, so each newly inflated fragment replaces the previous references,
     * and the static getters return the latest instance's views; onDestroyView clears them.
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent;//当前可见item
    private static TextView tvFloatBtnNumTotal;//总item数
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Set in initPresenter. lazyLoad dereferences it, so initPresenter must run before a load; a
     * failure there is caught and logged.
     */
    private DdqPresenter presenter;
    /**
     * Static, so it is shared by all instances and is not reset in onDestroyView. It holds
     * AppBarLayout's verticalOffset, which is 0 when the bar is fully expanded and goes negative
     * as it collapses.
     */
    public static int appBarOffset = 0;//AppBarLayout最新偏移量

    /**
     * These static getters return null before initRootView has run and again after onDestroyView.
     */
    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public IndexDdqNewFragment() {
        // Required empty public constructor
    }

    /**
     * The tag is stored in the arguments Bundle under the key "tag", which the framework keeps
     * when it recreates the fragment.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);

        // Plain findViewById fills the static fields, and each new inflation overwrites them with
        // the views of this layout.
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void initView() {
        // Keeps appBarOffset up to date on every change of the app bar offset.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
            }
        });
        // isPrepared is set only after the listener is attached. lazyLoad also checks isVisible,
        // so this call loads only if the fragment is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be true; for example, a fragment that is visible but not yet prepared
        // loads nothing here.
        if (isVisible && isPrepared) {//当对用户可见 并且 View可用时
            try {
                // Loading runs only while the pager has no adapter, so repeated calls do nothing
                // once an adapter is set. A null pager, as after onDestroyView, also skips the
                // load.
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.loadData();
                }
            } catch (Exception e) {
                // Any exception from the load is logged and not rethrown, so lazyLoad never fails
                // its caller.
                LogUtil.log("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * These getters expose the bound views to the presenter and return null after onDestroyView
     * has unbound them.
     */
    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public RelativeLayout getRelativeTabBac() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public void initPresenter() {
        presenter = new DdqPresenterImpl(this);
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears only the @Bind fields; the static views go here, so they
        // keep no destroyed view or activity.
        ButterKnife.unbind(this);
        // Both chained assignments set two statics to null at once.
        relativeFloatBtn = null;
        linearFloatBtnNum = linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    /**
     * 用于过滤退出键
     */
    public static boolean isNotBackKey(int code, KeyEvent event) {
        // The result depends only on the key code: KEYCODE_BACK gives false and every other code
        // gives true.
        if (code == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        // The page end is recorded only while isResumed is true, but resume always records a
        // start.
        if (isResumed) {
            //百度统计
            StatService.onPageEnd(getActivity(), "咚咚抢");
            StatSdkLogger.onPageEnd();
        }
    }

    @Override
    protected void onFragmentResume() {
        // Every resume records a page start under the name "咚咚抢" for Baidu. StatSdkLogger gets the
        // simple class name plus a suffix, which here is "IndexDdqNewFragment_咚咚抢".
        super.onFragmentResume();
        //百度统计
        StatService.onPageStart(getActivity(), "咚咚抢");
        StatSdkLogger.onPageStart(getClass().getSimpleName() + "_咚咚抢");
    }
}
