/*
 * Runs the home screen's today tab: a pager of category pages under a tab strip, a drop-down grid
 * of categories that opens and closes with arrow and grid animations, a hot-search row that opens
 * search, a draggable float ad and a transparent effects web view. initRootView fills the static
 * view fields, ButterKnife fills the annotated ones, and initView hangs listeners on both and
 * starts the presenter's title, category, hot-search and float ad work. popState records whether
 * the grid is open (1) or closed (0); toggleDeployPop changes it, and initView resets it.
 */
package com.obsazo.shoppingguide.ui.index.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.data.prefs.DeployCidStore;
import com.obsazo.shoppingguide.model.db.Today_Classify;
import com.obsazo.shoppingguide.ui.fragment.base.BaseFragment;
import com.obsazo.shoppingguide.ui.index.IndexActivity;
import com.obsazo.shoppingguide.ui.index.home.presenter.HotSearchCache;
import com.obsazo.shoppingguide.ui.widget.DragFloatView;
import com.obsazo.shoppingguide.ui.widget.HackyViewPager;
import com.obsazo.shoppingguide.ui.widget.MyGridView;
import com.obsazo.shoppingguide.ui.widget.XWebView;
import com.obsazo.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.obsazo.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.core.StatSdkLogger;

import java.util.List;

/**
 * Home-tab fragment for today's list. It implements TodayNewsView so the HotSearchCache presenter
 * reaches its widgets through the getters below. Many views live in static fields so static entry
 * points like refreshTodayList, jumpToCurrentClassify and handleBackKey work without an instance;
 * they always refer to the most recently inflated view, and onDestroyView clears them.
 */
public class IndexTodayNewsFragment extends BaseFragment implements TodayNewsView, View.OnClickListener {

    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;

    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleSearchRec;

    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;

    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;

    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;

    @Bind(R.id.linear_tab)
    LinearLayout linearTab;

    @Bind(R.id.tab)
    FrameLayout tab;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;

    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;

    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;

    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;

    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;

    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;

    /**
     * Static because the static toggleDeployPop loads and starts them; rotateAnim is replaced by a
     * freshly loaded animation on each open or close.
     */
    private static Animation rotateAnim;
    private static Animation popAnim;
    private static Animation layoutDismissAnim;
    /**
     * Set by jumpToCurrentClassify when the pop layout exists and a push jump is pending, and
     * cleared in onDestroyView; it is public so other classes can read it.
     */
    public static boolean popShowing = false;


    @Bind(R.id.web_wg_index_effects)
    XWebView web_wg_index_effects;

    @Bind(R.id.relative_web_effects_bac)
    RelativeLayout relative_web_effects_bac;

    /**
     * Found inside the custom tab layout that initView inflates into the tab frame; null before
     * initView runs.
     */
    private CustomTabLayout tabLayout;

    /**
     * Assigned in initRootView and cleared in onDestroyView; other classes read it directly.
     */
    public static HackyViewPager viewPager;

    /**
     * These static getters hand out the views of the current inflation, or null before
     * initRootView and after onDestroyView.
     */
    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    /**
     * Found with findViewById in initRootView rather than bound by ButterKnife, which lets them be
     * static.
     */
    private static LinearLayout linearTitleTodayNew, linearFloatBtnNum, linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    private static TextView tvFloatNumCurrent, tvFloatNumTotal, tvTodayChoseType;

    public static TextView getTvFloatNumCurrent() {
        return tvFloatNumCurrent;
    }

    public static TextView getTvFloatNumTotal() {
        return tvFloatNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    private static LinearLayout layoutTodayPop;
    private static View viewCutLine;
    private static ImageView imgTodayDeploy;
    private static MyGridView gridTodayDeployPop;
    private static View viewPopClose;

    /**
     * Created in initPresenter; the static methods use whichever presenter was created last, so
     * they need a fragment to have been created first.
     */
    private static HotSearchCache presenter;
    /**
     * The deploy row's click reads this value to choose between opening and closing the grid.
     */
    private static int popState = 0;

    /**
     * Reloads only the category list, leaving the title and hot search as they are.
     */
    public static void refreshTodayList() {
        presenter.loadTodayClassify();
    }


    /**
     * Re-runs the title setup, then the category loads, then the hot-search load, in that order.
     */
    public static void refreshAllSections() {
        presenter.initTitle();
        presenter.loadTodayClassify();
        presenter.loadTodayClassify();
        presenter.loadHotSearch();
    }

    /**
     * Consumes a pending push jump: it closes the grid, looks up the stored cid among the cached
     * categories and moves the pager there. Page 0 stays selected when the list is empty or no cid
     * matches. A match at list index i gives page i + 1, so a cid at index 2 opens page 3. If
     * several entries share the cid, the last one wins, because the loop never stops early. The
     * numeric cid is turned into text before it is compared with the stored string.
     */
    public static void jumpToCurrentClassify() {
        popShowing = (layoutTodayPop != null && IndexActivity.pushJumpPending);
        if (popShowing) {
            toggleDeployPop(false);
            List<Today_Classify> todayClassifyList = HotSearchCache.todayClassifyList;
            LogUtil.debug("push-todayClassifyList-->" + todayClassifyList.size());
            int currentPage = 0;
            if (todayClassifyList != null
                    && todayClassifyList.size() > 0) {
                String pushCid = DeployCidStore.getCid(activity.getApplicationContext());
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    if (("" + todayClassifyList.get(i).getCid()).equals(pushCid)) {
                        currentPage = i + 1;
                    }
                }
            }
            LogUtil.debug("push-currentPage-->" + currentPage);
            // Cleared before the move, so a later call sees nothing pending, sets popShowing false
            // and does nothing.
            IndexActivity.pushJumpPending = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private VisibilityListener visibilityListener;

    /**
     * Needs initRootView to have set the static views first, because the listeners below
     * are attached to layoutTodayPop and viewPopClose.
     */
    @Override
    protected void initView() {
        // Inflated with attachToRoot false and then added by hand; the tab strip is then looked up
        // inside the tab frame.
        View realTabView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false);
        tab.addView(realTabView);
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTextSizes(13f, 13f);
        // These calls go to the static presenter, so initPresenter must already have run for this
        // fragment.
        presenter.initTitle();
        presenter.loadTodayClassify();
        presenter.loadHotSearch();
        presenter.initFloatAd();

        linearTitleSearchRec.setOnClickListener(this);
        // A new view starts with the grid treated as closed, even if an earlier view left popState
        // at 1.
        popState = 0;
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDeployPop(false);
            }
        });
        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDeployPop(false);
            }
        });
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading rotateAnim here keeps it non-null before toggleDeployPop(true) runs,
                // since that method resets the old animation before loading its own.
                rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(rotateAnim);
                if (popState == 0) {
                    // The grid is filled again by the presenter and gets a fresh item listener
                    // each time it opens.
                    initGridDeploy();
                    toggleDeployPop(true);
                } else if (popState == 1) {
                    toggleDeployPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        // Transparent, so the views behind the effects web view show through.
        web_wg_index_effects.setBackgroundColor(Color.TRANSPARENT);
        web_wg_index_effects.setWebChromeClient(new IndexTodayNewsWebChromeClient(this));

    }

    @Override
    public void initPresenter() {
        presenter = new HotSearchCache(this);
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Opening rotates the arrow with the 0-to-180 animation, shows the pop layout, animates the
     * grid in, shows the chosen-type label, sets popState to 1 and hides the float button. Closing
     * acts only while the pop layout is shown: it runs the 180-to-360 arrow rotation and the grid
     * dismiss animation, hides the label when that animation starts and the layout when it ends,
     * and sets popState to 0.
     */
    private static void toggleDeployPop(boolean show) {
        if (show) {
            rotateAnim.reset();
            rotateAnim = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(rotateAnim);
            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnim = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_pop_rdgp_show);
            gridTodayDeployPop.startAnimation(popAnim);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            popState = 1;
            relativeFloatBtn.setVisibility(View.GONE);
        } else {
            if (layoutTodayPop.isShown()) {
                rotateAnim.reset();
                rotateAnim = AnimationUtils.loadAnimation(activity,
                        R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(rotateAnim);
                popAnim = AnimationUtils.loadAnimation(activity,
                        R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeployPop.startAnimation(popAnim);
                layoutDismissAnim = AnimationUtils.loadAnimation(activity,
                        R.anim.anim_pop_layout_dismiss);
                popAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation anim) {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation anim) {

                    }

                    @Override
                    public void onAnimationEnd(Animation anim) {
                        viewPopClose.setClickable(true);
                        // The layout stays visible until the dismiss animation finishes, so the
                        // grid can animate out in place.
                        layoutTodayPop.setVisibility(View.GONE);
                    }
                });
                popState = 0;
            }
        }
    }

    /**
     * The back key closes an open grid and returns true to mark the key as consumed; with the grid
     * closed it returns false so the caller can handle back itself.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutTodayPop.isShown()) {
                toggleDeployPop(false);
            } else {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * The grid position is used directly as the pager index.
     */
    private void selectPage(final int position) {
        toggleDeployPop(false);
        viewPager.setCurrentItem(position, true);
    }

    private void initGridDeploy() {
        presenter.initDeployGrid();
        gridTodayDeployPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap closes the grid, moves to the tapped page and hides the float button.
                selectPage(position);
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Logs the click event first, closes the grid if it is open, and then hands off to the
     * presenter's search.
     */
    private void openSearch() {
        StatSdkLogger.onEvent(activity,"linear_click_index_to_search","index_to_search");
        toggleDeployPop(false);
        presenter.toSearch();
    }

    /**
     * The tag goes into the arguments bundle under the key tag, and the framework keeps that
     * bundle when it re-creates the fragment.
     */
    public static IndexTodayNewsFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);

        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }

        // onPageEnd is reported only while the inherited isVisible flag is set, to pair with
        // onPageStart in onVisible.
        if (isVisible) {
            StatSdkLogger.onPageEnd();
            LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->" + "tab_today");
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name is the class simple name plus a fixed suffix; onInvisible sends the
        // matching onPageEnd.
        StatSdkLogger.onPageStart(getClass().getSimpleName()+ "_首页");
        LogUtil.debug("IndexTodayNewsFragment_onVisible--START-->" + "tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }

    }

    @Override
    public TextView getTvTitleTodayHotSearchDesc() {
        return tvTitleTodayHotSearchDesc;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Every static view below points into this inflation, so creating another instance of the
        // fragment replaces them.
        rootView = inflater.inflate(R.layout.fragment_index_today, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeployPop = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);

        tvFloatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);

        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);

    }

    @Override
    public ImageView getImageTitleTodayLogo() {
        return imageTitleTodayLogo;
    }

    @Override
    public LinearLayout getLinearIndexTitleLogo() {
        return linearIndexTitleLogo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BaseFragment getBaseFragment() {
        return this;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public MyGridView getGridTodayDeployPop() {
        return gridTodayDeployPop;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public LinearLayout getLinearFloatClose() {
        return linearFloatClose;
    }

    @Override
    public ImageView getImageFloatContent() {
        return imageFloatContent;
    }

    @Override
    public View getViewCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view the base class returned; the binder throws if any
        // required id is missing from that layout.
        ButterKnife.bind(this, view);
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Resets the stored cid to -1, so a later push jump compares against -1 instead of the
        // last stored category.
        DeployCidStore.saveCid(activity.getApplicationContext(), "-1");
        popShowing = false;
        // The static views go with this view, so they keep no destroyed view or activity.
        viewPager = null;
        layoutTodayPop = linearTitleTodayNew = linearFloatBtnNum = linearFloatBtnToTop = null;
        relativeFloatBtn = null;
        tvFloatNumCurrent = tvFloatNumTotal = tvTodayChoseType = null;
        imgTodayDeploy = null;
        gridTodayDeployPop = null;
        viewPopClose = viewCutLine = null;
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    /**
     * Only the search row is handled; its listener is set in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_title_search_rec:
                openSearch();
                break;
        }
    }

}
