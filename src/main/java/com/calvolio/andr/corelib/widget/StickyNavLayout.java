/*
 * Vertical LinearLayout that acts as a nested-scrolling parent and slides its content up by as
 * much as mTopViewHeight before a scrolling child gets the drag. Scroll position 0 shows the top
 * section and mTopViewHeight hides it. Drags and flings from the child are first used to move
 * between those two ends, and computeScroll steps the OverScroller to animate flings.
 */
package com.calvolio.andr.corelib.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

public class StickyNavLayout extends LinearLayout implements NestedScrollingParent {
    private int mMaximumVelocity, mMinimumVelocity, mTouchSlop;
    private OverScroller mScroller;
    private VelocityTracker mVelocityTracker;

    /**
     * Scroll distance that fully hides the top section; both drags and flings are kept within 0
     * and this value.
     */
    private int mTopViewHeight = 200;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setTopViewHeight(int topViewHeight) {
        mTopViewHeight = topViewHeight;
        invalidate();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts nested scrolls on every axis from any child, though only vertical offsets are
        // used.
        return true;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        boolean hiddenTop = dy > 0 && getScrollY() < mTopViewHeight;
        // The top section is only pulled back in once the child itself can scroll no further up.
        boolean showTop = dy < 0 && getScrollY() > 0 && !ViewCompat.canScrollVertically(target, -1);

        if (hiddenTop || showTop) {
            // The drag is cut to what is left between 0 and mTopViewHeight.
            int taken = Math.max(-getScrollY(), Math.min(dy, mTopViewHeight - getScrollY()));
            // Example: scrollY 150, height 200 and dy 80 give max(-150, min(80, 50)) = 50, so the
            // layout moves 50 and the child scrolls the other 30.
            scrollBy(0, taken);
            // Marking what was taken as consumed leaves only the rest of dy to the child.
            consumed[1] = taken;
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (getScrollY() < mTopViewHeight) {
            fling((int) velocityY);
        }
        // Returning false lets the child fling as well, while the layout flings itself only while
        // the top section is not fully hidden.
        return false;
    }


    public void fling(int velocityY) {
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mTopViewHeight);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the fling's current position until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }
}
