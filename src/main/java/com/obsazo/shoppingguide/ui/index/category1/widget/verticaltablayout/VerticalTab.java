/*
 * A tab cell for the vertical tab layout. One centred TextView fills the cell and shows the
 * header's content, and setChecked swaps both the text colour and the background colour, so the
 * checked state and its look change together.
 */
package com.obsazo.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app892274.R;

/**
 * A tab of the vertical tab layout: its header's title, theme-coloured on white while checked.
 */
public class VerticalTab extends TabItemView {
    private final TextView title;
    private boolean checked;

    public VerticalTab(Context context) {
        super(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts unchecked, so a new tab has the gray-on-background look until the layout checks
        // one.
        setChecked(false);
    }

    public void setHeader(VerticalTabHeader header) {
        title.setText(header.getContent());
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // The text and background colours come from the same checked test, so the two always
        // change together.
        title.setTextColor(getResources().getColor(checked ? R.color.color_theme : R.color.color_text_gray));
        setBackgroundColor(getResources().getColor(checked ? R.color.color_white : R.color.color_background));
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * A tab's corner mark; the level-1 tabs have none.
     */
    public static class VerticalTabBadge {
    }

    public static class VerticalTabHeader {
        private final String content;

        public VerticalTabHeader(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }
}
