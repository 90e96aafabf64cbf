package com.calvolio.andr.corelib.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.calvolio.andr.corelib.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items with one current item in the middle: dragging or flinging scrolls it, and on
 * release it settles on the nearest item. Subclasses lay the items out along their axis; the
 * scroll position here is in pixels along that axis.
 */
public abstract class AbstractWheel extends View {

    protected ArrayWheelAdapter<?> mViewAdapter;
    protected int mCurrentItem;
    protected int mVisibleItems = 5;
    /**
     * Pixels scrolled past the current item, between -itemSize/2 and itemSize/2 once settled.
     */
    protected int mScrollingOffset;

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private float mLastTouch;
    private int mLastScrollerY;

    private final Runnable mFlingStep = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                int y = mScroller.getCurrY();
                scrollBy(y - mLastScrollerY);
                mLastScrollerY = y;
                post(this);
            } else {
                justify();
            }
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    /**
     * Size in pixels of one item along the scrolling axis.
     */
    protected abstract int getItemDimension();

    /**
     * Position of a touch along the scrolling axis.
     */
    protected abstract float getMotionEventPosition(MotionEvent event);

    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        mViewAdapter = viewAdapter;
        mScrollingOffset = 0;
        if (mCurrentItem >= getItemsCount()) {
            mCurrentItem = Math.max(0, getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Moves to index (kept inside the items when an adapter is set) and tells the listeners when
     * it changed.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (mViewAdapter != null) {
            if (count == 0) return;
            index = Math.max(0, Math.min(count - 1, index));
        }
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            mScrollingOffset = 0;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    protected int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    /**
     * Scrolls by delta pixels; whole items passed become the new current item, stopping at both
     * ends.
     */
    private void scrollBy(int delta) {
        int itemSize = getItemDimension();
        if (itemSize <= 0 || getItemsCount() == 0) return;
        mScrollingOffset += delta;
        int steps = mScrollingOffset / itemSize;
        int target = mCurrentItem - steps;
        int count = getItemsCount();
        if (target < 0) {
            target = 0;
            mScrollingOffset = Math.min(mScrollingOffset, itemSize / 2);
            mScroller.forceFinished(true);
        } else if (target >= count) {
            target = count - 1;
            mScrollingOffset = Math.max(mScrollingOffset, -itemSize / 2);
            mScroller.forceFinished(true);
        } else {
            mScrollingOffset -= steps * itemSize;
        }
        int offset = mScrollingOffset;
        setCurrentItem(target);
        mScrollingOffset = offset;
        invalidate();
    }

    /**
     * Settles on the nearest item.
     */
    private void justify() {
        int itemSize = getItemDimension();
        if (itemSize > 0 && Math.abs(mScrollingOffset) > itemSize / 2) {
            scrollBy(mScrollingOffset > 0 ? itemSize - mScrollingOffset : -itemSize - mScrollingOffset);
        }
        mScrollingOffset = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float pos = getMotionEventPosition(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mScroller.forceFinished(true);
                removeCallbacks(mFlingStep);
                mLastTouch = pos;
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy((int) (pos - mLastTouch));
                mLastTouch += (int) (pos - mLastTouch);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mLastScrollerY = 0;
                mScroller.fling(0, 0, 0, (int) velocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                post(mFlingStep);
                break;
            default:
                break;
        }
        return true;
    }
}
