package com.obsazo.shoppingguide.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app892274.R;

/**
 * The sort bar of a goods list: one tab per order the list/cid route sorts by, the selected one
 * in the theme colour; a tap selects its order and reports it.
 */
public class GoodsListOrderByView extends LinearLayout {
    private static final String[] ORDERS = {"average", "id", "sell_num", "price"};
    private static final String[] NAMES = {"综合", "最新", "销量", "价格"};

    public interface OnOrderSelectedListener {
        void onOrderSelectedChange(String orderBy);
    }

    private OnOrderSelectedListener listener;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < ORDERS.length; i++) {
            final String order = ORDERS[i];
            TextView tab = new TextView(context);
            tab.setText(NAMES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_index_tab_text));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOrderBy(true, order);
                    listener.onOrderSelectedChange(order);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnOrderSelectedListener(OnOrderSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Gives the tab of orderBy the selected state, and every other tab none.
     */
    public void setOrderBy(boolean selected, String orderBy) {
        for (int i = 0; i < ORDERS.length; i++) {
            getChildAt(i).setSelected(selected && ORDERS[i].equals(orderBy));
        }
    }
}
