/*
 * Loads a paged goods list from the API and shows it in a RecyclerView built in code; the list
 * state lives on the fragment, so it outlives a rebuilt view. The first lazyLoad fetches page 1,
 * and the scroll listener asks for the next page once the list rests on its last item while
 * holding fewer items than the server's total. Each load copies the stored parameters, adds page
 * and size, runs the request on an IO thread and handles the reply on the main thread. There the
 * first page creates the adapter and each later page appends to it.
 */
package com.obsazo.shoppingguide.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.adapter.RecGoodsLinearListAdapter;
import com.obsazo.shoppingguide.model.GoodsNormalBean;
import com.obsazo.shoppingguide.model.IntentGoodsDetailBean;
import com.obsazo.shoppingguide.model.response.ResponseGoods;
import com.obsazo.shoppingguide.net.ApiClient;
import com.obsazo.shoppingguide.net.ParamsUtil;
import com.obsazo.shoppingguide.ui.fragment.base.BaseFragment;
import com.obsazo.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.obsazo.shoppingguide.ui.index.nine.IndexNineNewFragment;
import com.obsazo.shoppingguide.util.PaginationUtil;
import com.obsazo.shoppingguide.util.log.LogUtil;
import com.obsazo.shoppingguide.util.navigation.GoodsDetailNavigator;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A linear goods list page, told its route and parameters: the first page loads when the page is
 * shown, the next one when the list is scrolled to its end, until the total is reached; a tap
 * opens the goods' detail. Where the host page has a float button, it follows the list.
 */
public class GoodsLinearListFragment extends BaseFragment {
    private static final String ARG_PARAMS = "params";

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecGoodsLinearListAdapter adapter;
    /**
     * Number of the last page that arrived; it is set only on success, so a failed page is
     * requested again on the next scroll to the end.
     */
    private int page;
    /**
     * The server's total, kept as text. It is set in the same reply that first creates the
     * adapter, so the adapter != null test placed before its parse keeps a null total from ever
     * being parsed.
     */
    private String total;
    /**
     * True while a request is out. It stops lazyLoad and the scroll listener from starting a
     * second request, and both result paths clear it.
     */
    private boolean loading;
    /**
     * These come from the host's static getters and stay null under any other host, which turns
     * the float handling off.
     */
    private RelativeLayout floatBtn;
    private LinearLayout floatNum;
    private LinearLayout floatToTop;

    /**
     * params holds the route under "r" and the list's own parameters, as plain values.
     */
    public static GoodsLinearListFragment newInstance(HashMap<String, String> params) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAMS, params);
        GoodsLinearListFragment fragment = new GoodsLinearListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A page whose view is built anew keeps the goods it has loaded.
        recyclerView.setAdapter(adapter);
        rootView = recyclerView;
    }

    @Override
    protected void initView() {
        // The host page's float button, where it has one.
        Fragment host = getParentFragment();
        if (host instanceof IndexDdqNewFragment) {
            floatBtn = IndexDdqNewFragment.getRelativeFloatBtn();
            floatNum = IndexDdqNewFragment.getLinearFloatBtnNum();
            floatToTop = IndexDdqNewFragment.getLinearFloatBtnToTop();
        }
        if (host instanceof IndexNineNewFragment) {
            floatBtn = IndexNineNewFragment.getFloatBtn();
            floatNum = IndexNineNewFragment.getFloatBtnNum();
            floatToTop = IndexNineNewFragment.getFloatBtnToTop();
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (floatBtn != null) {
                    PaginationUtil.handleScrollState(newState, floatNum, floatToTop);
                }
                // Example with 20 items per page and a total of 45: 40 items after page 2 trigger
                // page 3 at the end, and at 45 items the test 45 < 45 fails, so loading stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null && !loading
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1
                        && adapter.getItemCount() < Integer.parseInt(total)) {
                    loadPage(page + 1);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (floatBtn != null) {
                    PaginationUtil.updatePageNum(layoutManager.findLastVisibleItemPosition(), total, 10,
                            floatBtn, (TextView) floatBtn.findViewById(R.id.tv_float_btn_num_current),
                            (TextView) floatBtn.findViewById(R.id.tv_float_btn_num_total), floatToTop,
                            recyclerView);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Loads only while no adapter exists, so showing the page again doesn't reload it; after a
        // failed first load the adapter is still null, and the next showing retries page 1.
        if (adapter == null && !loading) {
            loadPage(1);
        }
    }

    /**
     * Starts the request for page next. The stored params are encoded one by one into a fresh map,
     * so the arguments themselves are left as they were.
     */
    private void loadPage(final int next) {
        loading = true;
        Map<String, String> map = new HashMap<>();
        HashMap<String, String> params = (HashMap<String, String>) getArguments().getSerializable(ARG_PARAMS);
        for (Map.Entry<String, String> param : params.entrySet()) {
            map.put(param.getKey(), ParamsUtil.encode(param.getValue()));
        }
        // Because they are put after the copy, page and size replace any keys of the same name in
        // the arguments; size is 20 for every page.
        map.put("page", ParamsUtil.encode(next + ""));
        map.put("size", ParamsUtil.encode("20"));
        ApiClient.create("http://mapi.goods-guide.example/")
                .getGoodsList(ParamsUtil.buildParams(map, mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods goods) {
                        loading = false;
                        total = goods.getTotal() + "";
                        page = next;
                        if (adapter == null) {
                            // A tap copies the item's shown fields into the bean that
                            // GoodsDetailActivity reads, then opens that screen through the
                            // navigator.
                            adapter = new RecGoodsLinearListAdapter(goods.getData(), new RecGoodsLinearListAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(GoodsNormalBean item) {
                                    IntentGoodsDetailBean detail = new IntentGoodsDetailBean();
                                    detail.setId(item.getId());
                                    detail.setImage(item.getImage());
                                    detail.setGoodsName(item.getTitle());
                                    detail.setPrice(item.getPrice());
                                    detail.setCoupon_value(item.getCoupon_value());
                                    detail.setSell_num(item.getSell_num());
                                    GoodsDetailNavigator.toGoodsDetail(mActivity, detail);
                                }
                            });
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.addData(goods.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure page, total and the adapter stay as they were, so the next
                        // trigger asks for the same page again.
                        loading = false;
                        LogUtil.error("GoodsLinearListFragment_loadPage--HTTP_ERROR-->" + throwable);
                    }
                });
    }
}
