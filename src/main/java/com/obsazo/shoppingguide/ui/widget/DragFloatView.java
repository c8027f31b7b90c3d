/*
 * Each touch event records its raw screen position, and a move shifts the view's translation by
 * the distance since the previous event, so the float tracks the finger from wherever it sits.
 */
package com.obsazo.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A float over the page that follows the finger when dragged.
 */
public class DragFloatView extends RelativeLayout {
    private float lastX, lastY;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setTranslationX(getTranslationX() + event.getRawX() - lastX);
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Consuming every event keeps the whole gesture here.
        return true;
    }
}
