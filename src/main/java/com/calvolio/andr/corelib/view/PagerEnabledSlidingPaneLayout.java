package com.calvolio.andr.corelib.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * SlidingPaneLayout for swipe-back screens that leaves a sideways drag to a ViewPager (or any
 * child that can still scroll left) under the finger, and only slides the pane when a drag
 * starts at the screen's left edge or nothing under the finger can take it.
 */
public class PagerEnabledSlidingPaneLayout extends SlidingPaneLayout {
    public static final String TAG = "PagerEnabledSlidingPaneLayout";

    private float mInitialMotionX;
    private float mInitialMotionY;
    private final float mEdgeSlop;

    public PagerEnabledSlidingPaneLayout(Context context) {
        this(context, null);
    }

    public PagerEnabledSlidingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerEnabledSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mEdgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInitialMotionX > mEdgeSlop && !isOpen()
                        && canChildScrollLeft(this, (int) mInitialMotionX, (int) mInitialMotionY)) {
                    // Hand the gesture to the child: a cancel makes the pane forget it.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onInterceptTouchEvent(cancel);
                    cancel.recycle();
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Whether a ViewPager or other view under (x, y) can scroll towards its start.
     */
    private boolean canChildScrollLeft(ViewGroup group, int x, int y) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) continue;
            int cx = x + group.getScrollX() - child.getLeft();
            int cy = y + group.getScrollY() - child.getTop();
            if (cx < 0 || cy < 0 || cx >= child.getWidth() || cy >= child.getHeight()) continue;
            if (child instanceof ViewPager && ((ViewPager) child).getCurrentItem() > 0) {
                return true;
            }
            if (child.canScrollHorizontally(-1)) {
                return true;
            }
            if (child instanceof ViewGroup && canChildScrollLeft((ViewGroup) child, cx, cy)) {
                return true;
            }
        }
        return false;
    }
}
