/*
 * Requests the 9.9 categories on an io thread and handles the answer on the main thread, hiding
 * the loading view and ending the pull-to-refresh state either way. On success showCategories puts
 * a FragmentStatePagerAdapter of GoodsLinearListFragment pages on the pager and binds the tab
 * strip to it. It also fills a horizontal navigation row whose cells jump to the same pages;
 * categories is the single list that the pages, tabs and row all read by position. On failure the
 * error view appears only if the pager has no adapter, and its button loads again with mode 70002.
 */
package com.obsazo.shoppingguide.ui.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.net.ApiClient;
import com.obsazo.shoppingguide.net.ParamsUtil;
import com.obsazo.shoppingguide.ui.fragment.GoodsLinearListFragment;
import com.obsazo.shoppingguide.ui.index.nine.NineView;
import com.obsazo.shoppingguide.ui.index.nine.bean.ResponseNineCategory;
import com.obsazo.shoppingguide.util.log.LogUtil;
import com.obsazo.shoppingguide.util.picload.PicLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 九块九-Presenter: loads the 9.9 categories, then fills the navigation row and the tabs over one
 * goods page per category.
 */
public class NinePresenterImpl implements NinePresenter {
    private NineView view;

    public NinePresenterImpl(NineView view) {
        this.view = view;
    }

    /**
     * 70001 (pull to refresh) shows no loading view; a failed load shows the error view only
     * while no pages are shown yet.
     */
    @Override
    public void loadData(int mode) {
        // Any other mode, such as 70002 from the reload button, shows the loading view.
        if (mode != 70001) {
            view.getLoadingView().setVisibility(View.VISIBLE);
        }
        // Hidden up front, so a retry shows only the loading view or the refresh state.
        view.getErrorReloadView().setVisibility(View.GONE);

        Map<String, String> map = new HashMap<>();
        map.put("r", ParamsUtil.encode("nine/category"));

        ApiClient.create("http://mapi.goods-guide.example/")
                .getNineCategories(ParamsUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseNineCategory>() {
                    @Override
                    public void call(ResponseNineCategory response) {
                        view.getLoadingView().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        showCategories(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("NinePresenterImpl_loadData--HTTP_ERROR-->" + throwable);
                        view.getLoadingView().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        // A refresh that fails after pages are shown leaves those pages in place
                        // and shows no error.
                        if (view.getViewPager().getAdapter() == null) {
                            showErrorView();
                        }
                    }
                });
    }

    @Override
    public void refreshData() {
        // With 70001 the loading view stays hidden, and the swipe layout's refreshing state is
        // ended when the request ends.
        loadData(70001);
    }

    /**
     * New pages (so each loads its goods again), kept at the page shown.
     */
    private void showCategories(final List<ResponseNineCategory.DataBean> categories) {
        final ViewPager viewPager = view.getViewPager();
        // Read before setAdapter so the pager can return to the same index. Example: on page 3, a
        // refresh that returns 5 categories shows page 3 again; if fewer come back, ViewPager
        // clamps the index.
        int current = viewPager.getCurrentItem();
        viewPager.setAdapter(new FragmentStatePagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                HashMap<String, String> params = new HashMap<>();
                params.put("r", "nine/goods");
                // Each page's request names its own category's cid, and pages are made only when
                // the pager asks for them.
                params.put("cid", categories.get(position).getCid());
                return GoodsLinearListFragment.newInstance(params);
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        });
        // The pager is set back before the tab strip is bound, so the strip is bound with the
        // pager already on that page.
        viewPager.setCurrentItem(current);
        view.getTabLayout().setViewPager(viewPager);

        // 顶部导航：一格一个分类，点击切换到其页面
        RecyclerView navigation = view.getNavigationRecycler();
        // A new layout manager and adapter are set on every load, so the row is rebuilt from this
        // list.
        navigation.setLayoutManager(new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        navigation.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The anonymous holder only wraps the inflated cell; its views are looked up again
                // on each bind.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_recycler_nine_new_navigation, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                PicLoader.loadImage(view.getHostActivity(), categories.get(position).getIcon(),
                        (ImageView) holder.itemView.findViewById(R.id.item_nine_navigation_icon));
                ((TextView) holder.itemView.findViewById(R.id.item_nine_navigation_name))
                        .setText(categories.get(position).getName());
                // The row and the pager read the same list, so cell i and page i stand for the
                // same category.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return categories.size();
            }
        });
    }

    private void showErrorView() {
        view.getErrorReloadView().setVisibility(View.VISIBLE);
        // Each failure sets a new listener in place of the earlier one, so one tap starts one
        // load.
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 重新加载数据
                loadData(70002);
            }
        });
    }
}
