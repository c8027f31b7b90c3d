/*
 * setViewPager gives the view both the pager and the rounds list. The adapter builds one
 * fixed-width text tab per round and colours the tab at the shared selected index. Taps go to the
 * pager, and the pager's page changes come back through select, which updates that index, rebinds
 * every tab and scrolls the row, so the mark always follows the pager's page.
 */
package com.obsazo.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.ui.index.ddq.bean.ResponseDdqRounds;
import com.obsazo.shoppingguide.util.common.DensityUtil;

import java.util.List;

/**
 * A horizontal row of time-slot tabs over a ViewPager: each tab shows its slot's time and state,
 * the current page's tab is marked, a tap moves the pager and a page change moves the mark.
 */
public class RecyclerIndicatorView extends RecyclerView {
    private List<ResponseDdqRounds.DataBean> rounds;
    private ViewPager viewPager;
    /**
     * The adapter position of the marked tab; it is zero until select first runs.
     */
    private int selected;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    public void setViewPager(ViewPager pager, List<ResponseDdqRounds.DataBean> list) {
        viewPager = pager;
        rounds = list;
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView tab = new TextView(parent.getContext());
                tab.setGravity(Gravity.CENTER);
                tab.setLayoutParams(new LayoutParams(DensityUtil.dp2px(getContext(), 80), LayoutParams.MATCH_PARENT));
                return new ViewHolder(tab) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                TextView tab = (TextView) holder.itemView;
                boolean picked = position == selected;
                tab.setText(rounds.get(position).getTime() + "\n"
                        + getResources().getStringArray(R.array.ddq_round_status)[rounds.get(position).getStatus()]);
                tab.setSelected(picked);
                tab.setTextColor(ContextCompat.getColor(getContext(), picked ? R.color.color_white : R.color.color_text_dark));
                tab.setBackgroundColor(ContextCompat.getColor(getContext(), picked ? R.color.color_theme : R.color.color_white));
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at tap time rather than when the holder is
                        // bound, because the holder may be rebound later. The page-change listener
                        // then moves the mark.
                        viewPager.setCurrentItem(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return rounds.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the pager's current page at once, since onPageSelected fires only on later page
        // changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        // Rebinding every tab is how the old mark is cleared and the new one drawn, because
        // onBindViewHolder compares each position with selected.
        getAdapter().notifyDataSetChanged();
        smoothScrollToPosition(position);
    }
}
