/*
 * Supplies the pages of a ConvenientBanner: createView builds one image view per holder, and
 * UpdateUI then binds a banner to it. The click listener is attached once, at creation, and reads
 * the position field. A tap therefore reports whichever position UpdateUI set last.
 */
package com.obsazo.shoppingguide.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.obsazo.shoppingguide.model.HalfFareNewBannerBean;
import com.obsazo.shoppingguide.util.picload.PicLoader;

/**
 * A page of the half-fare banner: an image view showing the banner's picture; a tap tells the
 * listener the page's position.
 */
public class HalfFareBannerHolder implements Holder<HalfFareNewBannerBean> {
    private ImageView imageView;
    /**
     * The image view is created before any banner is bound, so this is written by UpdateUI and
     * read at click time rather than captured.
     */
    private int position;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A tap calls the listener directly, so setOnItemClickListener must have been called
        // before the page can be tapped.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view, position);
            }
        });
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, HalfFareNewBannerBean banner) {
        this.position = position;
        PicLoader.loadImage(context, banner.getImage(), imageView);
    }
}
