/*
 * Shows a two-level category screen: a vertical tab list of top-level categories, linked to a
 * vertical pager with one page of entries per category. initRootView inflates the layout, stores
 * the tab layout, pager and activity in static fields, then calls lazyLoad. lazyLoad refreshes the
 * search hint and requests categories only while the pager has no adapter. loadCategories installs
 * an empty adapter and fetches the list on an IO thread; on the main thread it turns each response
 * entry into a tab and a page of items, or shows a reload panel. initListener links tab and page
 * selection both ways and opens the search screen from the search box.
 */
package com.obsazo.shoppingguide.ui.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.obsazo.shoppingguide.net.ApiClient;
import com.obsazo.shoppingguide.net.ParamsUtil;
import com.obsazo.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.obsazo.shoppingguide.ui.fragment.base.BaseFragment;
import com.obsazo.shoppingguide.ui.index.category.bean.CategoryLevel2;
import com.obsazo.shoppingguide.ui.index.category.bean.ResponseCategoryPro;
import com.obsazo.shoppingguide.ui.index.category.util.DisplayUtils;
import com.obsazo.shoppingguide.ui.index.category.util.StringUtils;
import com.obsazo.shoppingguide.ui.index.category1.adapter.CategoryLevel1TabAdapter;
import com.obsazo.shoppingguide.ui.index.category1.adapter.CategoryLevel2FgAdapter;
import com.obsazo.shoppingguide.ui.index.category1.bean.CategoryLevel1;
import com.obsazo.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;
import com.obsazo.shoppingguide.ui.index.category1.widget.VerticalViewPager;
import com.obsazo.shoppingguide.ui.index.category1.widget.verticaltablayout.TabItemView;
import com.obsazo.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.obsazo.shoppingguide.ui.index.home.presenter.HotSearchCache;
import com.obsazo.shoppingguide.util.common.DensityUtil;
import com.obsazo.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.core.StatSdkLogger;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description :首页超级分类页面
 */
public class IndexCategoryPro1Fg extends BaseFragment
        implements View.OnClickListener, OnRefreshListener {

    /**
     * These four static fields are shared by every instance, reassigned in initRootView and
     * loadCategories and cleared in onDestroyView, so the static helpers below always act on the
     * most recently created view and its activity.
     */
    static FragmentActivity activity;
    /**
     * 搜索关键字
     */
    @Bind(R.id.relative_search_keyword_bac) RelativeLayout relativeSearchKeywordBac;
    @Bind(R.id.tv_search_keyword) TextView tvSearch;
    @Bind(R.id.linear_loading) LinearLayout linearLoading;
    @Bind(R.id.linear_category_base) LinearLayout linearCategoryBase;
    @Bind(R.id.image_error_reminder) ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder) TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload) Button btnErrorReload;
    @Bind(R.id.linear_error_reload) LinearLayout linearErrorReload;
    /**
     * Holds the hot word shown in the search box. updateSearchHint sets it, the search-box click
     * replaces it with a placeholder when it has no name, and the click handler passes it to the
     * search screen.
     */
    Goods_Search_Hot_New hotSearch;
    static VerticalTabLayout tabLayout;
    static VerticalViewPager viewPager;
    static CategoryLevel2FgAdapter level2Adapter;

    /**
     * Attaches an empty argument Bundle, although nothing shown here reads any argument from it.
     */
    public static IndexCategoryPro1Fg newInstance() {
        Bundle args = new Bundle();
        IndexCategoryPro1Fg fragment = new IndexCategoryPro1Fg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the eight @Bind fields, which is why updateSearchHint and showErrorView
        // test a bound field for null before touching views.
        ButterKnife.unbind(this);
        // The statics go with the view, so they keep no destroyed view or activity.
        activity = null;
        tabLayout = null;
        viewPager = null;
        level2Adapter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Starts page timing under the same page label in both analytics services; onFragmentPause
        // ends it.
        StatService.onPageStart(getActivity().getApplicationContext(), "超级分类");
        StatSdkLogger.onPageStart(this.getClass().getSimpleName() + "超级分类");
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        // Page timing ends only when isResumed is set. Any exception, for example from getActivity
        // returning null, is logged instead of thrown.
        if (isResumed) {
            try {
                StatService.onPageEnd(getActivity().getApplicationContext(), "超级分类");
                StatSdkLogger.onPageEnd();
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    private void updateSearchHint() {
        if (tvSearch != null) {
            List<Goods_Search_Hot_New> hotSearchList = HotSearchCache.hotSearchList;
            LogUtil.info("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());
            // hotSearch is reset on every call and then takes the last cached entry whose assign
            // is 1. Example: entries with assign 0, 1, 1 leave the third one. If nothing matches,
            // the fresh object has no name and the box shows 搜索.
            hotSearch = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New word : hotSearchList) {
                if (word.getAssign() == 1) {
                    hotSearch = word;
                }
            }
            String name = hotSearch.getName();
            if (!TextUtils.isEmpty(name)) {
                tvSearch.setText(name);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    /**
     * 绑定tabLayout和viewPager之间的联动监听事件
     */
    private void initPageListeners() {
        // Selecting a tab moves the pager, and selecting a page marks the tab, so each control
        // keeps the other in step. Both listeners use the static tabLayout and viewPager.
        tabLayout.setOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabItemView tabView, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override public void onTabReselected(TabItemView tabView, int position) {

            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadCategories() {
        // The loading panel shows and the category area is hidden until a response arrives.
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);
        List<CategoryLevel2Base> totalLevel2 = new ArrayList<>();
        // A new empty adapter replaces any earlier one, so a reload starts from empty pages. Once
        // it is set, viewPager.getAdapter is no longer null, which keeps lazyLoad from requesting
        // again.
        level2Adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), totalLevel2);
        viewPager.setAdapter(level2Adapter);
        // An 80 dp gap, painted white by the margin drawable, separates neighbouring pages while
        // scrolling.
        viewPager.setPageMargin(DensityUtil.dp2px(activity.getApplicationContext(), 80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources()
                .getColor(R.color.color_white)));
        /*
         * 分类
		 */
        linearErrorReload.setVisibility(View.GONE);
        // Each parameter is encoded with ParamsUtil and then combined with the activity by
        // buildParams. Results are observed on the main thread so the callbacks can change views.
        Map<String, Object> params = new HashMap<>();
        params.put("r", ParamsUtil.encode("home/agg-class"));
        params.put("type", ParamsUtil.encode("0"));
        ApiClient.create("http://mapi.shopguide.example/")
                .getCategories(ParamsUtil.buildParams(params, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategoryPro>() {
                    @Override public void call(ResponseCategoryPro responseCategoryPro) {
                        LogUtil.info("IndexCategoryProFragment--call---->" + responseCategoryPro.getStatus());
                        if (responseCategoryPro != null) {
                            // 响应内容
                            List<ResponseCategoryPro.DataBean> data = responseCategoryPro.getData();
                            // 一级导航集合数据(左侧tab)
                            List<CategoryLevel1> level1 = new ArrayList<>();
                            List<CategoryLevel2Base> level2List = new ArrayList<>();
                            // Each response entry i becomes one tab and one page. The page's items
                            // come in a fixed order: a type 4 title item if the name is non-empty,
                            // a type 2 banner item if a banner is set, then one type 1 item per
                            // sub-class. Example: a named entry with a banner and three
                            // sub-classes gives five items.
                            for (int i = 0; i < data.size(); i++) {
                                ResponseCategoryPro.DataBean categoryBean = data.get(i);
                                CategoryLevel1 categoryLevel1 = new CategoryLevel1();
                                categoryLevel1.setC_id(categoryBean.getCid());
                                categoryLevel1.setTitle(categoryBean.getName());
                                level1.add(categoryLevel1);
                                // 二级分类导航集合数据
                                String name = categoryBean.getName();
                                // 整个分类数据对象
                                CategoryLevel2Base categoryLevel2Base = new CategoryLevel2Base();
                                List<CategoryLevel2> categoryLevel2s = new ArrayList<>();
                                // 一级分类名称对象
                                if (!StringUtils.isEmpty(name)) {
                                    categoryLevel2Base.setC_id(categoryBean.getCid());
                                    categoryLevel2Base.setC_name(name);
                                    CategoryLevel2 categoryLevel2 = new CategoryLevel2();
                                    // parentPosition stores i, which is both the entry's tab index
                                    // and its page index, since level1 and level2List grow in the
                                    // same order.
                                    categoryLevel2.setParentPosition(i);
                                    categoryLevel2.setC_id(categoryBean.getCid());
                                    categoryLevel2.setItem_type(4);
                                    categoryLevel2.setTitle(categoryBean.getName());
                                    categoryLevel2.setJump_type(categoryBean.getJump_type());
                                    categoryLevel2.setJump_value(categoryBean.getJump_value());
                                    categoryLevel2s.add(categoryLevel2);
                                }
                                // 类型广告【种类】
                                String banner = categoryBean.getBanner();
                                if (!StringUtils.isEmpty(banner)) {
                                    CategoryLevel2 categoryBannerType2 = new CategoryLevel2();
                                    categoryBannerType2.setParentPosition(i);
                                    categoryBannerType2.setC_id(categoryBean.getCid());
                                    categoryBannerType2.setItem_type(2);
                                    categoryBannerType2.setTitle(categoryBean.getName());
                                    categoryBannerType2.setPic(banner);
                                    categoryBannerType2.setJump_type(categoryBean.getJump_type());
                                    categoryBannerType2.setJump_value(categoryBean.getJump_value());
                                    categoryLevel2s.add(categoryBannerType2);
                                }
                                List<ResponseCategoryPro.DataBean.SubClassBean> children = categoryBean.getSub_class();
                                for (ResponseCategoryPro.DataBean.SubClassBean child : children) {
                                    CategoryLevel2 categoryLevel2 = new CategoryLevel2();
                                    categoryLevel2.setParentPosition(i);
                                    // Sub-class items keep the parent's cid but take the child's
                                    // own name, icon and jump settings.
                                    categoryLevel2.setC_id(categoryBean.getCid());
                                    categoryLevel2.setItem_type(1);
                                    categoryLevel2.setTitle(child.getName());
                                    categoryLevel2.setPic(child.getIcon());
                                    categoryLevel2.setJump_type(child.getJump_type());
                                    categoryLevel2.setJump_value(child.getJump_value());
                                    categoryLevel2s.add(categoryLevel2);
                                }
                                categoryLevel2Base.setCategoryLevel2(categoryLevel2s);
                                level2List.add(categoryLevel2Base);
                            }
                            // 菜单
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            showTabs(level1);
                            // 具体分类
                            updateLevel2(level2List);
                        } else {
                            showErrorView();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        // A failed request shows the reload panel; the throwable is logged and its
                        // stack trace printed.
                        showErrorView();
                        LogUtil.info("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 显示错误报告
     */
    private void showErrorView() {
        // The null check skips the panel once unbind has cleared the views. The reload button
        // reruns loadCategories, which hides the panel again and installs a new adapter.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    loadCategories();
                }
            });
        }
    }

    public static void showTabs(List<CategoryLevel1> level1) {
        // Tabs are a fixed 45 dp high, and each load sets a new tab adapter. As a static method,
        // it acts on the tab layout and activity of the most recently created view.
        tabLayout.setTabHeight(DisplayUtils.dp2px(45.0F));
        CategoryLevel1TabAdapter adapter = new CategoryLevel1TabAdapter(activity, level1);
        tabLayout.setTabAdapter(adapter);
    }

    /**
     * Returns false only for the back key and true for any other key code; event is not read.
     */
    public static boolean isNotBack(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    public static void updateLevel2(List<CategoryLevel2Base> totalLevel2) {
        // Does nothing when no adapter exists, for example after onDestroyView has cleared
        // level2Adapter.
        if (level2Adapter != null) {
            level2Adapter.updateData(totalLevel2);
        }
    }

    @Override
    protected void lazyLoad() {
        // Returns early unless the fragment is marked visible and initRootView has set isPrepared.
        if (!isVisible || !isPrepared) {
            return;
        }
        // 更新搜索热词
        updateSearchHint();
        // 获取分类数据-请求一次
        try {
            // Categories are requested only while the pager has no adapter, so later visits
            // refresh the search hint without a new request. Exceptions are logged rather than
            // thrown.
            if (viewPager.getAdapter() == null) {
                loadCategories();
            }
        } catch (Exception e) {
            LogUtil.error("IndexFragments-error-->" + e.toString());
        }
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The statics must be assigned before isPrepared is set and lazyLoad runs, because
        // loadCategories reads viewPager and activity.
        rootView = inflater.inflate(R.layout.fragment_index_category_pro1, container, false);
        tabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = (VerticalViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        activity = getActivity();
        // 创建成功
        isPrepared = true;
        // If the fragment is already marked visible, loading starts at once; otherwise lazyLoad
        // returns and a later call has to start it.
        lazyLoad();
    }


    @Override
    protected void initListener() {
        // 搜索框的点击
        relativeSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(activity, GoodsSearchProActivity.class);
                Bundle bundle = new Bundle();
                // With no usable hot word, a placeholder is created and kept in hotSearch: name
                // and description 搜索, type 0, assign 1. The search screen therefore always
                // receives an object under intent_search_data_from.
                if (hotSearch == null || hotSearch.getName() == null || hotSearch.getName().equals("")) {
                    hotSearch = new Goods_Search_Hot_New();
                    hotSearch.setDescribe("搜索");
                    hotSearch.setName("搜索");
                    hotSearch.setType(0);
                    hotSearch.setAssign(1);
                }
                bundle.putSerializable("intent_search_data_from", hotSearch);
                intent.putExtras(bundle);
                LogUtil.info("IndexTodayFgPresenter_intentSearchPage-intent--getDescribe->" + hotSearch.getDescribe());
                LogUtil.info("IndexTodayFgPresenter_intentSearchPage-intent--getName->" + hotSearch.getName());
                activity.startActivity(intent);
            }
        });
        // initPageListeners reads the static tabLayout and viewPager, so it must run after
        // initRootView has assigned them.
        initPageListeners();
    }

    @Override
    public void onRefresh() {
        // Unlike lazyLoad, a refresh reloads unconditionally: it replaces the adapter and requests
        // the categories again.
        loadCategories();
    }
}
