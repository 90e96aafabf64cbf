/*
 * Lets a RecyclerView claim horizontal drags inside a parent that also handles touches. The down
 * position is stored, and on each move the distance from it is compared with the system touch
 * slop; once the gesture is mostly horizontal, the view intercepts it and asks its ancestors to
 * stop intercepting.
 */
package com.calvolio.andr.corelib.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * RecyclerView that takes horizontal drags away from its parent layout
 */
public class ScrollRecyclerView extends RecyclerView {
    /**
     * Position of the last ACTION_DOWN; move distances are measured from it, not from the previous
     * move.
     */
    private float lastX;
    private float lastY;

    public ScrollRecyclerView(Context context) {
        super(context);
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A release is never intercepted, so a tap still reaches the child.
                result = false;
                break;
            case MotionEvent.ACTION_MOVE:

                float disX = Math.abs(ev.getX() - lastX);
                float disY = Math.abs(ev.getY() - lastY);
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Example: down at (100,100) and a move to (130,110) with a slop of 8 give disX 30
                // and disY 10, which is past the slop and horizontal, so the gesture is taken; a
                // mostly vertical move keeps the superclass result.
                if (disX > touchSlop || disY > touchSlop) {
                    if (disX > disY) {
                        requestDisallowInterceptTouchEvent(true);
                        result = true;
                    }
                }
                break;
        }
        return result;
    }

}
