/*
 * Loads the featured goods twenty at a time from the backend and shows them in a grid through one
 * RecTodayCategoryListAdapter, made on the first success and reused after that. page holds the
 * next page to ask for, totalCount holds the backend's total, and the adapter's load status
 * decides whether a further load may start. init must run before scrolling, because its listener
 * is what triggers those loads at the list's end. loadData starts over at page 1 and replaces the
 * list, while later pages are appended. Scrolling also drives the float page counter and the
 * to-top button through PaginationUtil.
 */
package com.obsazo.shoppingguide.ui.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.obsazo.shoppingguide.model.GoodsNormalBean;
import com.obsazo.shoppingguide.model.IntentGoodsDetailBean;
import com.obsazo.shoppingguide.model.db.Today_Classify;
import com.obsazo.shoppingguide.model.response.ResponseGoods;
import com.obsazo.shoppingguide.net.ApiClient;
import com.obsazo.shoppingguide.net.ParamsUtil;
import com.obsazo.shoppingguide.ui.index.home.TodayListView;
import com.obsazo.shoppingguide.util.PaginationUtil;
import com.obsazo.shoppingguide.util.log.LogUtil;
import com.obsazo.shoppingguide.util.navigation.GoodsDetailNavigator;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页精选商品列表-Presenter: the featured goods grid, a page at a time, with the home page's
 * float counter; a tap opens the goods detail.
 */
public class NewsArrivalPresenter implements NewsArrivalPresenterContract {
    private TodayListView view;
    private RecTodayCategoryListAdapter adapter;
    /**
     * Next page to request. It becomes next+1 only after a success, so after a failure the same
     * page is asked for again.
     */
    private int page = 1;
    /**
     * The backend total kept as a string for PaginationUtil; it is null until the first page
     * arrives.
     */
    private String totalCount;
    /**
     * Stands for the featured classify when the adapter is made or reset.
     */
    private Today_Classify featured = new Today_Classify();

    public NewsArrivalPresenter(TodayListView view) {
        this.view = view;
        featured.setName("精选");
    }

    /**
     * At the list's end, once scrolling stops, the next page loads unless one is loading or none
     * is left.
     */
    @Override
    public void init() {
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                PaginationUtil.handleScrollState(newState, view.getLinearFloatBtnNum(), view.getLinearFloatBtnToTop());
                // The checks run in order: the adapter exists, the last row is in sight, and the
                // status is neither 0 nor 2. Status 0 is set before the call, which blocks another
                // load while this one runs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null
                        && view.getGridLayoutManager().findLastVisibleItemPosition() == adapter.getItemCount() - 1
                        && adapter.getLoadStatus() != 0 && adapter.getLoadStatus() != 2) {
                    adapter.setLoadStatus(0);
                    loadPage(page);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each scroll step updates the float counter with the last row in sight.
                goToPage(view.getGridLayoutManager().findLastVisibleItemPosition());
            }
        });
    }

    @Override
    public void loadData() {
        // Restarts from page 1; if an adapter is already set, the success path replaces its data
        // instead of appending.
        loadPage(1);
    }

    private void loadPage(final int next) {
        Map<String, String> mapNomal = new HashMap<>();
        mapNomal.put("r", ParamsUtil.encode("home/featured"));
        mapNomal.put("page", ParamsUtil.encode(next + ""));
        mapNomal.put("size", ParamsUtil.encode("20"));

        ApiClient.create("http://mapi.goods-guide.example/")
                .getGoodsList(ParamsUtil.buildParams(mapNomal, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods goods) {
                        // A refresh of the classifies may have replaced this page meanwhile.
                        if (view.getRecyclerView() == null) {
                            return;
                        }
                        view.getSwipeLayout().setRefreshing(false);
                        view.getLinearErrorReload().setVisibility(View.GONE);
                        // Kept for goToPage, which reads it on every scroll.
                        totalCount = goods.getTotal() + "";
                        if (adapter == null) {
                            // Only the first success builds the adapter, and only here is it set
                            // on the recycler.
                            adapter = new RecTodayCategoryListAdapter(view.getHostActivity(), null, "", featured, goods.getData());
                            adapter.setOnItemClickListener(new RecTodayCategoryListAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                    GoodsNormalBean item = adapter.getItem(position);
                                    IntentGoodsDetailBean intentGoodsBean = new IntentGoodsDetailBean();
                                    intentGoodsBean.setId(item.getId());
                                    intentGoodsBean.setImage(item.getImage());
                                    intentGoodsBean.setFromType(20008);
                                    intentGoodsBean.setGoodsName(item.getTitle());
                                    intentGoodsBean.setPrice(item.getPrice());
                                    intentGoodsBean.setCoupon_value(item.getCoupon_value());
                                    intentGoodsBean.setSell_num(item.getSell_num());
                                    GoodsDetailNavigator.toGoodsDetail(view.getHostActivity(), intentGoodsBean);
                                }
                            });
                            view.getRecyclerView().setAdapter(adapter);
                        } else if (next == 1) {
                            adapter.setData(featured, goods.getData());
                        } else {
                            adapter.addData(goods.getData());
                        }
                        page = next + 1;
                        // itemCount counts a header row and a footer row besides the goods, hence
                        // the minus 2. Fewer goods than the total sets 3; otherwise it sets 2,
                        // which stops further loads. Example: 40 goods shown of 45 gives
                        // 42-2=40<45, so status 3.
                        adapter.setLoadStatus(adapter.getItemCount() - 2 < goods.getTotal() ? 3 : 2);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.debug("NewsArrivalPresenter_loadPage--HTTP_ERROR-->" + throwable);
                        // As in the success path, nothing is touched once the page's recycler is
                        // gone.
                        if (view.getRecyclerView() == null) {
                            return;
                        }
                        view.getSwipeLayout().setRefreshing(false);
                        // Once goods are shown, a failure only sets status 4, so the list stays.
                        // Status 4 is neither 0 nor 2, so reaching the end again retries the same
                        // page. The full error view appears only before the first page.
                        if (adapter != null) {
                            adapter.setLoadStatus(4);
                        } else {
                            view.getLinearErrorReload().setVisibility(View.VISIBLE);
                            view.getLinearErrorReload().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    view.reloadData();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * lastVisiblePosition is the last row in sight; the header row before the goods and the footer
     * row after them are left out of the count.
     */
    @Override
    public void goToPage(int lastVisiblePosition) {
        // A footer row in sight is stepped back over, and the minus 1 below steps over the header,
        // which leaves the zero-based index of the last good in sight. Example: 22 rows with the
        // footer at 21 in sight give last 20, and 19 is passed on, the index of the 20th good.
        int last = lastVisiblePosition == view.getGridLayoutManager().getItemCount() - 1
                ? lastVisiblePosition - 1 : lastVisiblePosition;
        PaginationUtil.updatePageNum(last - 1, totalCount, 10, view.getRelativeFloatBtn(),
                view.getTvFloatNumCurrent(), view.getTvFloatNumTotal(), view.getLinearFloatBtnToTop(), view.getRecyclerView());
    }
}
