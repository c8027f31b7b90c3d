/*
 * Search screen that serves as the SearchView for a SearchPresenterImpl. It creates the presenter
 * with itself, inflates its layout, binds its widgets and hands them out through getters so the
 * presenter can fill the hot, category and history tags and the related-word list. The presenter's
 * search data and events are initialised once, through lazyLoad, after initListener marks the
 * fragment prepared and only while it is visible. performSearch copies a keyword into both keyword
 * views and passes the presenter a Goods_Search_Hot_New record built from it. Page start and end
 * are reported to StatSdkLogger.
 */
package com.obsazo.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.obsazo.shoppingguide.presenter.fragment.SearchPresenterImpl;
import com.obsazo.shoppingguide.presenter.fragment.iface.SearchPresenter;
import com.obsazo.shoppingguide.ui.fragment.view.SearchView;
import com.obsazo.shoppingguide.ui.fragment.base.BaseFragment;
import com.obsazo.shoppingguide.ui.widget.CleanableEditText;
import com.obsazo.shoppingguide.util.view.InputMethodUtil;
import com.xckj.stat.sdk.core.StatSdkLogger;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 搜索页面
 */
public class DtkSearchFragment extends BaseFragment implements OnLoadMoreListener, OnItemClickListener, SearchView {

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back; //左侧返回按钮

    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac; //搜索输入的edittext父布局

    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword; //搜索关键字

    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac; //搜索关键字tv 的父布局

    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;

    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch; //搜索按钮

    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative; //相关搜索

    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word; //相关搜索List

    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;

    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList; //热门搜索布局

    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot; //热门搜索

    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot; //内容

    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList; //品类分类的布局

    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;

    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory; //内容

    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList; //搜索历史

    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;

    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory; //内容

    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory; //清除搜索历史

    /**
     * Holds the simple class name "DtkSearchFragment", which is the page name passed to
     * StatSdkLogger.onPageStart.
     */
    private static String TAG = DtkSearchFragment.class.getSimpleName();
    private SearchPresenter presenter;

    /**
     * Only lazyLoad sets this, and nothing here resets it, so the presenter's init calls run at
     * most once per fragment instance.
     */
    private boolean dataLoaded = false;

    /**
     * Stores tag in the arguments under the key "category_tag", so it survives fragment
     * re-creation along with the arguments bundle.
     */
    public static DtkSearchFragment newInstance(String tag) {

        Bundle args = new Bundle();
        args.putString("category_tag", tag);

        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void initView() {
        super.initView();
        // Runs without any guard, unlike initSearchData and initSearchEvents, which lazyLoad
        // allows only once.
        presenter.onViewReady();
    }

    @Override
    public void onStart() {
        super.onStart();
        StatSdkLogger.onPageStart(TAG);
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        // Page end is logged only when the inherited isResumed flag is true.
        if (isResumed) {
            StatSdkLogger.onPageEnd();
        }
    }

    /**
     * 数据懒加载
     */
    @Override
    protected void lazyLoad() {
        // All three must hold. For example, if isPrepared is true but isVisible is false, nothing
        // runs and dataLoaded stays false, so a later lazyLoad call can still load.
        if (isVisible && isPrepared && !dataLoaded) {
            presenter.initSearchData();
            presenter.initSearchEvents();
            dataLoaded = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 控件监听事件初始化
     */
    @Override
    protected void initListener() {
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound field is null outside the bind/unbind window, so the keyboard is
                // hidden only when the field is bound. The host activity is finished either way.
                if (null != edtSearchKeyword) {
                    InputMethodUtil.hideSoftInput(edtSearchKeyword, 0);
                }
                activity.finish();
            }
        });
        // Must be set before lazyLoad, or its isPrepared check fails and this call loads nothing.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view returned by the base class. Until this runs, the
        // getters below return null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the base teardown, so the presenter gets null from the
        // getters once the view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * Inflates the layout with attachToRoot false. The fragment manager adds the returned view to
     * container itself, and passing true would attach it there early and return container instead
     * of the layout.
     */
    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //注意这里一定不要使用container = true !!!!!!!
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    @Override
    public void initPresenter() {
        // Created with this fragment as its view. initView and lazyLoad both call the
        // presenter, so it must be set first.
        presenter = new SearchPresenterImpl(this);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * 获取关键词
     */
    public String getKeyword() {
        // Trims the typed text, so "  shoes " gives "shoes". Returns "" when the field is unbound.
        return null != edtSearchKeyword ? edtSearchKeyword.getText().toString().trim() : "";
    }

    /**
     * 执行搜索
     * @param keyword 关键词
     */
    public void performSearch(String keyword) {
        // Rejects only null and "". The keyword is not trimmed here, so a string of spaces passes.
        if (keyword != null && !keyword.equals("") && keyword.length() > 0) {

            Goods_Search_Hot_New data = new Goods_Search_Hot_New();
            // Builds a record with act 1 and the keyword as both name and describe. For "shoes",
            // both keyword views show "shoes", the cursor is set to index 5 at the end, and this
            // record goes to presenter.search.
            data.setAct(1);
            data.setName(keyword);
            data.setDescribe(keyword);
            edtSearchKeyword.setText(keyword);  //EditText
            tvSearchKeyword.setText(keyword); //TextView
            edtSearchKeyword.setSelection(keyword.length()); //游标处理 如果不这样处理 游标默认在头部
            presenter.search(data);
        }
    }

    @Override
    public Intent getIntent() {
        // Delegates to the host activity, so it reads the intent that started that activity.
        return activity.getIntent();
    }


    @Override
    public CleanableEditText getSearchEditText() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getHistoryList() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHotTagLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryTagLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryTagLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getClearHistoryLayout() {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getRelativeWordLayout() {
        return layout_search_word_relative;
    }

    @Override
    public LinearLayout getSearchTvBackLayout() {
        return linearSearchTvBac;
    }

    @Override
    public ListView getRelativeWordList() {
        return list_relative_search_word;
    }

    @Override
    public TextView getKeywordTextView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconLayout() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getHotListLayout() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListLayout() {
        return linearCategoryList;
    }


    @Override
    public void onPause() {
        super.onPause();
    }


}
