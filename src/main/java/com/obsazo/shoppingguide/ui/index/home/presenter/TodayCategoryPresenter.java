/*
 * Loads one category's goods list into a RecyclerView, one 20-item page at a time. loadData reads
 * the saved sort for key "cid_<listType>" and fetches page 1. On a non-empty reply it builds the
 * adapter or refills it, sets page to 2, stores cacId and adds the scroll listener. That listener
 * calls loadMoreData when the last row is visible at rest, and each non-empty reply there is
 * appended and advances page. Choosing a new order writes it to the local row and then reloads,
 * and an error with no list yet shows a reload button.
 */
package com.obsazo.shoppingguide.ui.index.home.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obsazo.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.obsazo.shoppingguide.dao.GoodsListOrderByDaoImpl;
import com.obsazo.shoppingguide.dao.TodayClassifyDaoImpl;
import com.obsazo.shoppingguide.dao.contract.GoodsListOrderByDao;
import com.obsazo.shoppingguide.dao.contract.TodayClassifyDao;
import com.obsazo.shoppingguide.model.GoodsNormalBean;
import com.obsazo.shoppingguide.model.IntentGoodsDetailBean;
import com.obsazo.shoppingguide.model.db.Goods_List_Order_By;
import com.obsazo.shoppingguide.model.db.Today_Classify;
import com.obsazo.shoppingguide.model.response.ResponseGoods;
import com.obsazo.shoppingguide.net.ApiClient;
import com.obsazo.shoppingguide.net.ParamsUtil;
import com.obsazo.shoppingguide.ui.index.home.GoodsListView;
import com.obsazo.shoppingguide.ui.widget.GoodsListOrderByView;
import com.obsazo.shoppingguide.util.PaginationUtil;
import com.obsazo.shoppingguide.util.common.DensityUtil;
import com.obsazo.shoppingguide.util.log.LogUtil;
import com.obsazo.shoppingguide.util.navigation.GoodsDetailNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 每日分类商品列表-Presenter
 */
public class TodayCategoryPresenter implements TodayCategoryContract {
    private Context context;
    private GoodsListView view;
    /**
     * Next page for loadMoreData. loadData sets it to 2 once its first page shows; only a
     * non-empty loadMoreData response advances it further.
     */
    private int page = 1;// 默认页码
    /**
     * Sent as cac_id only by loadMoreData, so a first-page request never carries one. Each
     * non-empty response replaces it.
     */
    private String cacId = "";
    /**
     * Text form of the total from the latest non-empty reply. loadMoreData parses it when a page
     * comes back empty, and goToPage hands it to PaginationUtil.
     */
    private String totalCount;
    /**
     * Last visible adapter position, written by both scroll callbacks and compared with the parsed
     * total when loadMoreData gets an empty page.
     */
    private int lastPosition;
    /**
     * Null until the first non-empty loadData reply. Its null-ness picks between building a new
     * adapter and refilling this one. The scroll listener that calls loadMoreData is only added
     * after it is set.
     */
    private RecTodayCategoryListAdapter adapter;
    private List<GoodsNormalBean> goodsList = new ArrayList<>();
    private Activity activity;
    private TodayClassifyDao todayClassifyDao;
    private List<Today_Classify> classifyList;
    /**
     * On a reload with an existing adapter and no classify row, the previous value is passed on
     * unchanged.
     */
    private Today_Classify todayClassify;
    /**
     * Starts as "average". loadData replaces it with the stored value, keeps it when the stored
     * value is null, and blanks it when no row exists.
     */
    private String orderBy = "average";
    private GoodsListOrderByDao goodsListOrderByDao;


    /**
     * The view must already have its host activity here, because the application context is taken
     * from that activity at once.
     */
    public TodayCategoryPresenter(GoodsListView view) {
        this.view = view;
        activity = view.getHostActivity();
        context = activity.getApplicationContext();
        todayClassifyDao = new TodayClassifyDaoImpl();
        goodsListOrderByDao = new GoodsListOrderByDaoImpl();
    }


    @Override
    public void init() {
        // 排序规则初始化
        view.getOrderByView().setOrderBy(true, "average");
        // The listener saves the new order before it reloads, so the loadData call reads the value
        // just written.
        view.getOrderByView().setOnOrderSelectedListener(new GoodsListOrderByView.OnOrderSelectedListener() {
            @Override
            public void onOrderSelectedChange(String orderBy) {

                updateOrderBy(orderBy);

                // Any mode other than 70001 shows the loading view, so this reload shows it.
                loadData(70003);
            }
        });
    }

    @Override
    public void loadData(int mode) {
        // Mode 70001 hides the loading view; every other mode shows it before the request.
        if (mode != 70001) {
            showLoading();
        } else {
            hideLoading();
        }

        Goods_List_Order_By goodsListOrderBy = new Goods_List_Order_By();
        // 查询排序规则
        List<Goods_List_Order_By> orderByList = goodsListOrderByDao.query("goods_list='" + "cid_"+view.getListType() + "'", "id");
        // Only the first row in id order counts. With no row the sort parameter is sent as an
        // empty string.
        if (orderByList.size() > 0) {
            goodsListOrderBy = orderByList.get(0);
            if (goodsListOrderBy.getListOrderBy() != null) {
                orderBy = goodsListOrderBy.getListOrderBy();
            }
        } else {
            orderBy = "";
        }

        LogUtil.debug("TodayCategoryFgPresenter_setData--Find-->" + goodsListOrderBy.getListOrderBy());
        // Puts the order bar in step with the value that is about to be requested.
        view.getOrderByView().setOrderBy(true, orderBy);

        // A reload always asks for page 1 with no cac_id; page and cacId move only once it shows,
        // so a list kept after a failed or empty reload goes on with its own next page.
        Map<String, String> mapNomal = new HashMap<>();

        mapNomal.put("r", ParamsUtil.encode("list/cid"));
        mapNomal.put("page", ParamsUtil.encode("1"));
        mapNomal.put("cid", ParamsUtil.encode(view.getListType() + ""));
        mapNomal.put("size", ParamsUtil.encode("20"));
        // The same five keys as loadMoreData, but without cac_id.
        mapNomal.put("sort", ParamsUtil.encode(orderBy));

        ApiClient.create("http://mapi.goods-guide.example/")
                .getGoodsList(ParamsUtil.buildParams(mapNomal, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods goods) {
                        // A null reply changes nothing. An empty data list only stops the refresh
                        // spinner: the loading view, page, cacId and the list stay as they were.
                        if (goods != null) {
                            if (goods.getData().size() > 0) {
                                hideLoading();
                                goodsList = goods.getData();
                                totalCount = goods.getTotal() + "";
                                // An existing adapter is refilled in place, keeping the click
                                // listener it already has.
                                if (adapter != null) {
                                    view.getLinearErrorReload().setVisibility(View.GONE);
                                    //查询分类
                                    classifyList = todayClassifyDao.query("cid=" + view.getListType(), "id");
                                    if (classifyList.size() > 0) {
                                        todayClassify = classifyList.get(0);
                                    }
                                    adapter.setData(todayClassify,goodsList);
                                    page = 2;
                                    cacId = goods.getCac_id();
                                    adapter.setLoadStatus(3);
                                    view.getSwipeLayout().setRefreshing(false);
                                    // Added again after each reload; addScrollListener first
                                    // clears the one added before.
                                    addScrollListener();
                                } else {
                                    view.getLinearErrorReload().setVisibility(View.GONE);
                                    //查询分类
                                    classifyList = todayClassifyDao.query("cid=" + view.getListType(), "id");
                                    // On a first build an empty Today_Classify is used when no row
                                    // exists, so the adapter is never given null.
                                    if (classifyList.size() >0){
                                        todayClassify = classifyList.get(0);
                                    }else {
                                        todayClassify = new Today_Classify();
                                    }
                                    adapter = new RecTodayCategoryListAdapter(activity, TodayCategoryPresenter.this, view.getListType(),todayClassify, goodsList);
                                    // The item is read from the adapter when the click happens, so
                                    // it matches whatever data the adapter holds at that time.
                                    adapter.setOnItemClickListener(new RecTodayCategoryListAdapter.OnItemClickListener() {

                                        @Override
                                        public void onItemClick(View v, int position) {
                                            IntentGoodsDetailBean intentGoodsBean = new IntentGoodsDetailBean();
                                            intentGoodsBean.setId(adapter.getItem(position).getId());
                                            intentGoodsBean.setImage(adapter.getItem(position).getImage());
                                            intentGoodsBean.setFromType(20009);
                                            intentGoodsBean.setGoodsName(adapter.getItem(position).getTitle());
                                            intentGoodsBean.setPrice(adapter.getItem(position).getPrice());
                                            intentGoodsBean.setCoupon_value(adapter.getItem(position).getCoupon_value());
                                            intentGoodsBean.setSell_num(adapter.getItem(position).getSell_num());
                                            GoodsDetailNavigator.toGoodsDetail(activity,intentGoodsBean);
                                        }

                                    });

                                    // Attaching the adapter happens only on this first build;
                                    // later reloads reuse it through setData.
                                    view.getRecyclerView().setAdapter(adapter);
                                    page = 2;
                                    cacId = goods.getCac_id();
                                    view.getSwipeLayout().setRefreshing(false);
                                    adapter.setLoadStatus(3);

                                    addScrollListener();
                                }
                            } else {
                                view.getSwipeLayout().setRefreshing(false);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        hideLoading();
                        // An already shown list stays on screen with load status 3. With no list
                        // yet, the error view and its reload button are shown instead.
                        if (adapter != null) {
                            view.getSwipeLayout().setRefreshing(false);
                            adapter.setLoadStatus(3);
                        } else {
                            showErrorView();
                            view.getSwipeLayout().setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void resetOrderBy() {

        Goods_List_Order_By goodsListOrderBy = new Goods_List_Order_By();
        goodsListOrderBy.setGoodsList("cid_"+view.getListType());
        goodsListOrderBy.setListOrderBy("average");

        goodsListOrderByDao.delete("goods_list='" + "cid_"+view.getListType() + "'");
        goodsListOrderByDao.insert(goodsListOrderBy);
    }

    @Override
    public void goToPage(int lastVisiblePosition) {
        // The position from onScrolled, shifted down by one, e.g. 25 becomes 24; the footer row
        // after the goods is no goods, so it reads as the last goods.
        int position = (lastVisiblePosition == view.getGridLayoutManager().getItemCount() - 1
                ? lastVisiblePosition - 1 : lastVisiblePosition) - 1;
        PaginationUtil.updatePageNum(position, totalCount,
                10, view.getRelativeFloatBtn(),
                view.getTvFloatNumCurrent(), view.getTvFloatNumTotal(),
                view.getLinearFloatBtnToTop(),
                view.getRecyclerView());
    }

    //商品状态UI变化
    private void showLoading() {
        view.getLinearLoading().setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showLoading, this checks for a missing loading view, because the error callbacks call
     * it too.
     */
    private void hideLoading() {
        if (view.getLinearLoading() != null) {
            view.getLinearLoading().setVisibility(View.GONE);
        }
    }

    public void showErrorView() {
        // Each call sets a fresh click listener, replacing the previous one. The reload uses mode
        // 70002, so the loading view shows.
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 重新加载数据
                loadData(70002);
            }
        });
    }

    /**
     * Called on every scroll-state change to show or hide the floating number and back-to-top
     * views.
     */
    public void handleScrollState(int scrollState) {
        PaginationUtil.handleScrollState(scrollState,
                view.getLinearFloatBtnNum(),
                view.getLinearFloatBtnToTop());
    }

    /**
     * loadMore数据加载
     */
    public void loadMoreData() {
        // Sends the stored page and cacId. For example, after loadData the first call asks for
        // page 2, and a non-empty reply then sets page to 3.
        LogUtil.debug("TodayCategoryFgPresenter_loadMoreData--goodsListOrderBy-->" + orderBy);
        Map<String, String> mapNomal = new HashMap<>();

        mapNomal.put("r", ParamsUtil.encode("list/cid"));
        mapNomal.put("page", ParamsUtil.encode(page + ""));
        mapNomal.put("cid", ParamsUtil.encode(view.getListType() + ""));
        mapNomal.put("size", ParamsUtil.encode("20"));
        mapNomal.put("sort", ParamsUtil.encode(orderBy));
        mapNomal.put("cac_id", ParamsUtil.encode(cacId));

        ApiClient.create("http://mapi.goods-guide.example/")
                .getGoodsList(ParamsUtil.buildParams(mapNomal, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods goods) {
                        if (goods != null) {
                            if (goods.getData().size() > 0) {
                                // Status 3 is set before the items are appended, which lets the
                                // next bottom-of-list idle request another page.
                                totalCount = goods.getTotal() + "";
                                adapter.setLoadStatus(3);
                                goodsList = goods.getData();
                                adapter.addData(goodsList);
                                page++;
                                cacId = goods.getCac_id();
                            } else {
                                // With an empty page, status 11 is set while the last visible
                                // position is below the total and status 2 once it reaches it.
                                // Status 2 stops further requests from the scroll listener.
                                if (lastPosition < Integer.parseInt(totalCount)) {
                                    adapter.setLoadStatus(11);
                                } else {
                                    adapter.setLoadStatus(2);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.debug("TodayCategoryFgPresenter_loadMoreData_call--HTTP_ERROR-->异常");
                        throwable.printStackTrace();
                        // Status 4 is neither 0 nor 2, so scrolling to the bottom again retries
                        // the same page and cacId.
                        adapter.setLoadStatus(4);
                    }
                });
    }

    /**
     * 添加滚动监听
     */
    public void addScrollListener() {
        // Every successful load calls this, so the listener added before is removed first.
        view.getRecyclerView().clearOnScrollListeners();
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Clears the listener from any earlier load before adding this one.
                handleScrollState(newState);

                // With no divider view, top stays at -100 and pull-to-refresh is turned off.
                // Between 30 and 60 dp the current setting is left as it is, so small moves around
                // one threshold do not flip it back and forth.
                int top = -100;
                View dividerView = view.getDividerView();
                if (dividerView != null) {
                    int[] viewLocation = new int[2];
                    dividerView.getLocationOnScreen(viewLocation);
                    int y = viewLocation[1];
                    top = DensityUtil.px2dip(context, y);
                }
                if (top <= 30) {
                    view.getSwipeLayout().setRefreshEnabled(false);
                    view.getSwipeLayout().setRefreshing(false);
                }
                if (top >= 60) {
                    view.getSwipeLayout().setRefreshEnabled(true);
                    view.getSwipeLayout().setRefreshing(false);
                }
                LogUtil.debug("TodayCategoryFgPresenter_scrollRecycleView_onScrollStateChanged--top-->" + top);
                // The bottom check runs only once scrolling has stopped. A single item sets status
                // 2 with no request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastPosition = view.getGridLayoutManager().findLastVisibleItemPosition();
                    int totalItemCount = view.getGridLayoutManager().getItemCount();

                    // 判断是否滚动到底部
                    if (totalItemCount == 1) {
                        adapter.setLoadStatus(2);
                    } else if (lastPosition == (totalItemCount - 1)) {
                        LogUtil.debug("TodayCategoryFgPresenter_onScrollStateChanged-getLoadStatus--->" + adapter.getLoadStatus());
                        // 数据加载中--重复加载判断
                        if (adapter.getLoadStatus() != 0 && adapter.getLoadStatus() != 2) {
                            adapter.setLoadStatus(1);
                            adapter.setLoadStatus(0);
                            loadMoreData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps lastPosition current during a fling and updates the page counter on every
                // scroll step.
                lastPosition = view.getGridLayoutManager().findLastVisibleItemPosition();
                goToPage(lastPosition);

                // Takes the child at the horizontal centre of the order bar's width, 1 px below
                // the list's top. Its content description must be a whole number, because it is
                // parsed as the row's position.
                View topChild = recyclerView.findChildViewUnder((float) view.getOrderByView().getMeasuredWidth() / 2, 1);
                if (topChild != null) {
                    int position = Integer.parseInt(topChild.getContentDescription().toString());
                    LogUtil.info("TodayCategoryFgPresenter---onScrolled--->" + position);

                    // Row 0 at the top hides the order bar and any later row shows it. If no child
                    // is found there, the visibility is left as it was.
                    if (position >= 1) {
                        view.getOrderByView().setVisibility(View.VISIBLE);
                    } else {
                        view.getOrderByView().setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    //更新商品排序
    private void updateOrderBy(String orderBy) {
        LogUtil.debug("TodayCategoryFgPresenter_onOrderSelectedChange--orderBy-->" + orderBy);

        String where = "goods_list='" + "cid_" + view.getListType() + "'";

        ContentValues contentValues = new ContentValues();
        contentValues.put("list_order_by", orderBy);
        goodsListOrderByDao.update(contentValues,where);

        view.getRecyclerView().scrollToPosition(0);
    }
}
