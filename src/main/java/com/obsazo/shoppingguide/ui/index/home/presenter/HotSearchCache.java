/*
 * Fetches home page data from the backend. Each request is built from an encoded route, sent on an
 * io thread and answered on the main thread. Hot words go into the static hotSearchList and set
 * both the title hint and the word passed to search. Today's classifies go into todayClassifyList
 * and the local table, then drive the pager's pages, the tab titles and the popup grid through
 * pageTitles. The grid and the titles read todayClassifyList at the time they are called, so
 * initDeployGrid shows new classifies only when called after a load.
 */
package com.obsazo.shoppingguide.ui.index.home.presenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.dao.TodayClassifyDaoImpl;
import com.obsazo.shoppingguide.dao.contract.TodayClassifyDao;
import com.obsazo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.obsazo.shoppingguide.model.db.Today_Classify;
import com.obsazo.shoppingguide.model.response.ResponseData;
import com.obsazo.shoppingguide.net.ApiClient;
import com.obsazo.shoppingguide.net.ParamsUtil;
import com.obsazo.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.obsazo.shoppingguide.ui.index.home.IndexTodayCategoryFragment;
import com.obsazo.shoppingguide.ui.index.home.IndexTodayNewsArrivalFragment;
import com.obsazo.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.obsazo.shoppingguide.ui.index.home.TodayNewsView;
import com.obsazo.shoppingguide.util.log.LogUtil;
import com.obsazo.shoppingguide.util.picload.PicLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The home page's presenter: the title's hot-word hint, today's classifies as tabs over the pager
 * (page 0 the featured list, then a page per classify), the popup grid of the same pages, the
 * float ad and the search button. It keeps the backend's hot words for the search boxes.
 */
public class HotSearchCache {

    /**
     * The hot words, never null; the word with assign 1 is the search boxes' hint.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
    /**
     * Today's classifies as last loaded, in the order of their pages after the featured one.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    private TodayNewsView view;
    /**
     * Local store of the classifies; each successful classify load rewrites it.
     */
    private TodayClassifyDao todayClassifyDao = new TodayClassifyDaoImpl();
    /**
     * Fallback hint and search word, replaced by a hot word with assign 1 when initTitle finds
     * one.
     */
    private Goods_Search_Hot_New hotSearch = new Goods_Search_Hot_New();
    /**
     * Shared failure handler for the hot words and float ad requests, which only log; the classify
     * request has its own handler that shows the error view.
     */
    private Action1<Throwable> logError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            LogUtil.debug("HotSearchCache--HTTP_ERROR-->" + throwable);
        }
    };

    public HotSearchCache(TodayNewsView view) {
        this.view = view;
        hotSearch.setName("搜索");
        hotSearch.setDescribe("搜索");
    }

    /**
     * Builds a new map holding just the encoded route, so callers can add keys, as initFloatAd
     * does with position.
     */
    private Map<String, String> params(String route) {
        Map<String, String> mapNomal = new HashMap<>();
        mapNomal.put("r", ParamsUtil.encode(route));
        return mapNomal;
    }

    /**
     * Shows the hint word: the last hot word with assign 1, else "搜索".
     */
    public void initTitle() {
        // There is no break, so with several words of assign 1 the last is kept; if none match,
        // the earlier hotSearch stays.
        for (Goods_Search_Hot_New word : hotSearchList) {
            if (word.getAssign() == 1) {
                hotSearch = word;
            }
        }
        view.getTvTitleTodayHotSearchDesc().setText(hotSearch.getName());
    }

    /**
     * A new pager adapter each time, so every page is made anew and loads again when shown.
     */
    public void loadTodayClassify() {
        ApiClient.create("http://mapi.goods-guide.example/")
                .getTodayClassify(ParamsUtil.buildParams(params("home/today-classify"), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<Today_Classify>>>() {
                    @Override
                    public void call(ResponseData<List<Today_Classify>> response) {
                        // Stored before the adapter is made, since getItem, getCount and
                        // pageTitles all read this static list at the time they are called.
                        todayClassifyList = response.getData();
                        // delete(null) runs before the inserts, which go one per classify in list
                        // order.
                        todayClassifyDao.delete(null);
                        for (Today_Classify classify : todayClassifyList) {
                            todayClassifyDao.insert(classify);
                        }
                        view.getLinearErrorReload().setVisibility(View.GONE);
                        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getBaseFragment().getChildFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                // Position 0 is the featured page, so classify i sits on page i+1.
                                // Example: with 3 classifies getCount gives 4, and page 2 shows
                                // classify 1.
                                if (position == 0) {
                                    return IndexTodayNewsArrivalFragment.newInstance("精选", view.getBaseFragment());
                                }
                                Today_Classify classify = todayClassifyList.get(position - 1);
                                // Each classify page gets that classify's name and cid.
                                return IndexTodayCategoryFragment.newInstance(classify.getName(), classify.getCid());
                            }

                            @Override
                            public int getCount() {
                                return todayClassifyList.size() + 1;
                            }

                            @Override
                            public CharSequence getPageTitle(int position) {
                                // Builds the full title list on each call and takes one entry; its
                                // order matches getItem, with featured first.
                                return pageTitles().get(position);
                            }
                        });
                        // The tab strip is bound after the new adapter is set, so it reads the new
                        // page count and titles.
                        view.getTabLayout().setViewPager(view.getViewPager());
                        IndexTodayNewsFragment.jumpToCurrentClassify();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.debug("HotSearchCache_loadTodayClassify--HTTP_ERROR-->" + throwable);
                        // A failed classify load shows the error view whatever the pager shows,
                        // and the button's listener is set again on each failure.
                        view.getLinearErrorReload().setVisibility(View.VISIBLE);
                        view.getLinearErrorReload().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button refreshes all sections of the home fragment rather
                                // than only this request.
                                IndexTodayNewsFragment.refreshAllSections();
                            }
                        });
                    }
                });
    }

    public void loadHotSearch() {
        ApiClient.create("http://mapi.goods-guide.example/")
                .getSearchWords(ParamsUtil.buildParams(params("search/hot-words"), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void call(ResponseData<List<Goods_Search_Hot_New>> response) {
                        // Replaces the static list; initTitle then rescans it for the hint.
                        hotSearchList = response.getData();
                        initTitle();
                    }
                }, logError);
    }

    /**
     * Shows the float ad the backend has for the home page, if any; its close button hides it.
     */
    public void initFloatAd() {
        Map<String, String> mapNomal = params("home/float-ad");
        mapNomal.put("position", ParamsUtil.encode("index"));
        ApiClient.create("http://mapi.goods-guide.example/")
                .getFloatAd(ParamsUtil.buildParams(mapNomal, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<Map<String, String>>>() {
                    @Override
                    public void call(ResponseData<Map<String, String>> response) {
                        // Without data there is no ad, and the float view is left as it is.
                        if (response.getData() != null) {
                            view.getDragFloatView().setVisibility(View.VISIBLE);
                            // The ad image comes from the data's image key.
                            PicLoader.loadImage(view.getHostActivity(), response.getData().get("image"), view.getImageFloatContent());
                            view.getLinearFloatClose().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    view.getDragFloatView().setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }, logError);
    }

    /**
     * The popup grid lists the pages in pager order, so a pick's position is its page.
     */
    public void initDeployGrid() {
        // Built from pageTitles at call time, so a grid made before the classifies load shows only
        // the featured title.
        view.getGridTodayDeployPop().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
                R.layout.item_today_deploy_pop, pageTitles()));
    }

    private List<String> pageTitles() {
        List<String> titles = new ArrayList<>();
        titles.add("精选");
        for (Today_Classify classify : todayClassifyList) {
            titles.add(classify.getName());
        }
        return titles;
    }

    public void toSearch() {
        Intent intent = new Intent(view.getHostActivity(), GoodsSearchProActivity.class);
        // Passes hotSearch, which is either the current hint word or the fallback, to the search
        // screen.
        intent.putExtra("intent_search_data_from", hotSearch);
        view.getHostActivity().startActivity(intent);
    }
}
