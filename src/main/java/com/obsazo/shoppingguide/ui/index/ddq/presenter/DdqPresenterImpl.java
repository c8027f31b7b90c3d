/*
 * Asks the backend for the flash sale time slots on an io thread and handles the answer on the
 * main thread. On success it hides the loading view and builds one GoodsLinearListFragment per
 * slot behind a FragmentPagerAdapter. The pager opens on the slot in progress, and the indicator
 * is bound to the pager. On failure the loading view gives way to the error view, whose button
 * calls loadData again.
 */
package com.obsazo.shoppingguide.ui.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.obsazo.shoppingguide.net.ApiClient;
import com.obsazo.shoppingguide.net.ParamsUtil;
import com.obsazo.shoppingguide.ui.fragment.GoodsLinearListFragment;
import com.obsazo.shoppingguide.ui.index.ddq.DdqView;
import com.obsazo.shoppingguide.ui.index.ddq.bean.ResponseDdqRounds;
import com.obsazo.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the time slots, then shows a tab and a goods page for each, the slot in progress picked;
 * a failed load shows the error view, whose button loads again.
 */
public class DdqPresenterImpl implements DdqPresenter {
    private DdqView view;

    public DdqPresenterImpl(DdqView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // The error view is hidden first, so a reload started from its button shows only the
        // loading view while the request runs.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("r", ParamsUtil.encode("ddq/rounds"));
        ApiClient.create("http://mapi.goods-guide.example/")
                .getDdqRounds(ParamsUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseDdqRounds>() {
                    @Override
                    public void call(ResponseDdqRounds rounds) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        showRounds(rounds.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("DdqPresenterImpl_loadData--HTTP_ERROR-->" + throwable);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                });
    }

    private void showRounds(List<ResponseDdqRounds.DataBean> rounds) {
        final List<Fragment> pages = new ArrayList<>();
        // Stays 0 if no slot has status 1; if several do, the last one wins. Example: statuses 0,
        // 1, 2 give current 1.
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            HashMap<String, String> params = new HashMap<>();
            params.put("r", "ddq/goods");
            // Each page gets its own slot's id, so page i lists the goods of slot i.
            params.put("round", rounds.get(i).getId());
            pages.add(GoodsLinearListFragment.newInstance(params));
            if (rounds.get(i).getStatus() == 1) {
                current = i;
            }
        }
        // The child fragment manager ties the pages to the flash sale fragment. The pages are
        // built once above, and the adapter only hands them out by position.
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // false makes the jump without the scroll animation, and it happens before the indicator
        // is bound, so the indicator starts on that page.
        view.getViewPager().setCurrentItem(current, false);
        view.getRecIndicator().setViewPager(view.getViewPager(), rounds);
    }
}
