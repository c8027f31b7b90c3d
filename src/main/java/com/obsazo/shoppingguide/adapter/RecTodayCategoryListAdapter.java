/*
 * Drives a two-column grid on a GridLayoutManager, with each row's kind chosen by position alone.
 * The layout resource id doubles as the view type, so onCreateViewHolder inflates whatever id
 * getItemViewType returned. Goods sit one place after the header, and getItem undoes that shift.
 * setLoadStatus redraws only the last position, which is always the footer. Goods taps call the
 * listener given to setOnItemClickListener, so it needs to be set before those rows can be tapped.
 */
package com.obsazo.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.model.GoodsNormalBean;
import com.obsazo.shoppingguide.model.db.Today_Classify;
import com.obsazo.shoppingguide.ui.index.home.presenter.TodayCategoryPresenter;
import com.obsazo.shoppingguide.util.format.PriceFormatUtil;
import com.obsazo.shoppingguide.util.picload.PicLoader;

import java.util.List;

/**
 * A home goods grid: a header row for the classify, the goods two to a row, and a footer that
 * shows the load status (0 loading, 2 no more, 4 failed, else more to pull). Each row's content
 * description is its position; goods positions start at 1.
 */
public class RecTodayCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final Activity activity;
    private Today_Classify classify;
    private List<GoodsNormalBean> goodsList;
    private OnItemClickListener listener;
    /**
     * The value 3 matches none of 0, 2 or 4, so until a status is set the footer shows the "more"
     * text.
     */
    private int loadStatus = 3;

    /**
     * The presenter and the list type are the caller's; the rows need neither.
     */
    public RecTodayCategoryListAdapter(Activity activity, TodayCategoryPresenter presenter, String listType,
                                       Today_Classify classify, List<GoodsNormalBean> goodsList) {
        this.activity = activity;
        this.classify = classify;
        this.goodsList = goodsList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * This takes an adapter position, not a list index. Position 1 is the first goods, so position
     * 3 reads goodsList index 2.
     */
    public GoodsNormalBean getItem(int position) {
        return goodsList.get(position - 1);
    }

    public void setData(Today_Classify classify, List<GoodsNormalBean> goodsList) {
        this.classify = classify;
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    /**
     * The goods are appended to the current list and every row is redrawn, because the footer's
     * position moves with the new goods count.
     */
    public void addData(List<GoodsNormalBean> more) {
        goodsList.addAll(more);
        notifyDataSetChanged();
    }

    public void setLoadStatus(int status) {
        loadStatus = status;
        // The footer's position is the goods count plus one. With 6 goods that is position 7.
        notifyItemChanged(getItemCount() - 1);
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    @Override
    public int getItemCount() {
        // The two extra positions are the header and the footer, so an empty goods list still
        // gives 2 rows.
        return goodsList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 goods, position 0 is the header, 5 is the footer, and 1 to 4 are goods.
        return position == 0 ? R.layout.item_today_category_header
                : position == getItemCount() - 1 ? R.layout.item_today_category_footer
                : R.layout.item_today_category_goods;
    }

    /**
     * Goods take one span, while the header and footer take two, so a grid of two spans puts goods
     * two to a row. The cast needs the RecyclerView to use a GridLayoutManager.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemViewType(position) == R.layout.item_today_category_goods ? 1 : 2;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass. Rows look up their child
        // views by id at each bind instead of caching them.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View item = holder.itemView;
        // The position is stored as text, e.g. "3" for the third goods.
        item.setContentDescription(position + "");
        if (position == 0) {
            ((TextView) item.findViewById(R.id.tv_today_category_name)).setText(classify.getName());
            PicLoader.loadImage(activity, classify.getPic(), (ImageView) item.findViewById(R.id.image_today_category_pic));
        } else if (position == getItemCount() - 1) {
            ((TextView) item).setText(loadStatus == 0 ? R.string.load_status_loading
                    : loadStatus == 2 ? R.string.load_status_end
                    : loadStatus == 4 ? R.string.load_status_error : R.string.load_status_more);
        } else {
            GoodsNormalBean goods = getItem(position);
            PicLoader.loadImage(activity, goods.getImage(), (ImageView) item.findViewById(R.id.image_goods_pic));
            ((TextView) item.findViewById(R.id.tv_goods_name)).setText(goods.getTitle());
            ((TextView) item.findViewById(R.id.tv_goods_price)).setText(
                    activity.getString(R.string.goods_detail_price, PriceFormatUtil.format(goods.getPrice())));
            ((TextView) item.findViewById(R.id.tv_goods_coupon)).setText(
                    activity.getString(R.string.goods_detail_coupon, PriceFormatUtil.format(goods.getCoupon_value())));
            // The listener receives the adapter position, so a caller reaches the goods with
            // getItem(position), which subtracts the header.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }
}
