/*
 * Builds the header row of a list that holds an image carousel. The constructor finds the carousel
 * and its container, then sizes the carousel to a quarter of the screen width less 20dp.
 * setBanners later supplies the pages and turns looping and page dots on only for two or more
 * banners. It hides the container when the list is empty.
 */
package com.obsazo.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.model.HalfFareNewBannerBean;
import com.obsazo.shoppingguide.util.common.DensityUtil;
import com.obsazo.shoppingguide.util.log.LogUtil;

import java.util.List;

public final class HalfFareHeaderVH extends RecyclerView.ViewHolder {
    /**
     * Holds the list last passed to setBanners, which is also the data handed to the carousel.
     */
    private List<HalfFareNewBannerBean> banners;
    /*轮播*/
    private ConvenientBanner banner;
    private LinearLayout bannerBase;
    private Context context;

    public HalfFareHeaderVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Uses the application context, so the holder keeps no reference to the Activity itself.
        context = activity.getApplicationContext();
        bannerBase = (LinearLayout) itemView.findViewById(R.id.linear_half_fare_banner_base);
        banner = (ConvenientBanner) itemView.findViewById(R.id.convenient_banner_half_fare);
        /*处理轮播*/
        int screenWidth = DensityUtil.getScreenWidth(context);
        LogUtil.log("DiscountHeaderVH_" + "DiscountHeaderVH--screenWith-->" + screenWidth);
        int bannerWidth = screenWidth - DensityUtil.dp2px(context, 20.0);
        LogUtil.log("DiscountHeaderVH_" + "DiscountHeaderVH--bannerWith-->" + bannerWidth);
        int bannerHeight = bannerWidth / 4;
        LogUtil.log("DiscountHeaderVH_" + "DiscountHeaderVH--bannerHeight-->" + bannerHeight);
        // The cast assumes the carousel's parent is a LinearLayout. Its width is reset to
        // MATCH_PARENT, and only the height uses the computed value.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = bannerHeight;
        banner.setLayoutParams(layoutParams);
    }

    /**
     * The list must not be null, since size() is called on it at once.
     */
    public void setBanners(List<HalfFareNewBannerBean> banners) {
        this.banners = banners;
        if (this.banners.size() > 0) {
            bannerBase.setVisibility(View.VISIBLE);
            // With a single banner, looping is turned off and no page indicator is set.
            if (this.banners.size() > 1) {
                banner.setCanLoop(true);
                banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageIndicator(new int[]{R.drawable.shape_oval_radius_ad_normal, R.drawable.shape_oval_radius_ad_selected});
            } else {
                banner.setCanLoop(false);
            }
            // Each call to createHolder() builds a fresh HalfFareBannerHolder whose click handler
            // does nothing.
            banner.setPages(new CBViewHolderCreator() {

                /*返回ViewHolder*/
                @Override
                public HalfFareBannerHolder createHolder() {
                    HalfFareBannerHolder holder = new HalfFareBannerHolder();
                    holder.setOnItemClickListener(new HalfFareBannerHolder.OnItemClickListener() {
                        /**
                         * 轮播条目的点击事件
                         */
                        @Override
                        public void onItemClick(View view, int position) {
                        }
                    });
                    return holder;
                }
            }, this.banners);
        } else {
            // An empty list hides the whole banner container, not just the carousel; banners show
            // it again.
            bannerBase.setVisibility(View.GONE);
        }
    }
}
