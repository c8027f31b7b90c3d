/*
 * onTextChanged keeps the clear icon in step with the text by setting or removing the right-hand
 * compound drawable, and onTouchEvent checks that same drawable slot to decide whether a lifted
 * finger hit the icon.
 */
package com.obsazo.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dataoke.shoppingguide.app892274.R;

/**
 * An EditText that shows a clear icon at its right while it holds text; a tap on the icon empties
 * it.
 */
public class CleanableEditText extends AppCompatEditText {
    private Drawable clear;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = ContextCompat.getDrawable(context, R.drawable.shape_edit_clear);
        // The bounds are needed because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, only draws a drawable within bounds that are already set.
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setCompoundDrawables(null, null, text.length() > 0 ? clear : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts only on release, only while the icon shows (index 2 is the right drawable),
        // and only at or beyond the right padding edge. For example, a width of 300 with a total
        // right padding of 48 accepts x from 252.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // Emptying the text fires onTextChanged with length 0, which removes the icon again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
