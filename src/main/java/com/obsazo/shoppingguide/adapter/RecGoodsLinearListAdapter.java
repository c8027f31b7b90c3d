/*
 * Shows a growing list of goods as linear rows and reports a tapped row's goods to the caller's
 * listener. The adapter keeps the caller's list itself. addData appends to that same list and then
 * announces only the new range, so the rows already on screen stay in place.
 */
package com.obsazo.shoppingguide.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.adapter.holder.GoodsListLinearVH;
import com.obsazo.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * A linear goods list: one GoodsListLinearVH row per goods; a tap reports the row's goods.
 */
public class RecGoodsLinearListAdapter extends RecyclerView.Adapter<GoodsListLinearVH> {

    public interface OnItemClickListener {
        void onItemClick(GoodsNormalBean goods);
    }

    private final List<GoodsNormalBean> goodsList;
    private final OnItemClickListener listener;

    public RecGoodsLinearListAdapter(List<GoodsNormalBean> goodsList, OnItemClickListener listener) {
        this.goodsList = goodsList;
        this.listener = listener;
    }

    /**
     * New goods go after the current end, and only that range is notified. For example, 10 goods
     * plus 5 more inserts positions 10 to 14. An empty list notifies a range of zero.
     */
    public void addData(List<GoodsNormalBean> more) {
        int start = goodsList.size();
        goodsList.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    @Override
    public GoodsListLinearVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsListLinearVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_goods_linear, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsListLinearVH holder, int position) {
        // The click listener is created at each bind and captures this final goods. A tap
        // therefore reports the goods bound at that moment, not a position that may shift later.
        final GoodsNormalBean goods = goodsList.get(position);
        holder.bindGoods(goods);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(goods);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }
}
