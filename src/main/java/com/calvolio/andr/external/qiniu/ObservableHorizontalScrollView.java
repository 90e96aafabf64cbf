/*
 * A HorizontalScrollView that tells two optional listeners about its scrolling. Each horizontal
 * scroll change is reported with a flag saying whether it counts as a drag. After the finger
 * lifts, a runnable checks the scroll position every 50 ms and reports the finish once it has
 * stopped moving. Touch events set the touching and drag flags, and a 200 ms quiet timer in
 * onScrollChanged clears the scrolling state.
 */
package com.calvolio.andr.external.qiniu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ObservableHorizontalScrollView extends HorizontalScrollView {

    private OnScrollFinisedListener mOnScrollFinisedListener;

    /**
     * Scroll x seen at the last check of the finish runnable; it starts at 0.
     */
    private int lastX = 0 ;
    private int touchEventId = -9983761;
    private Runnable mScrollFinishRunnable;

    public ObservableHorizontalScrollView(Context context) {
        this(context,null);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean mIsScrolling;
    private boolean mIsTouching;
    //拖动过程 true 滑动过程中非拖动过程 false;
    private boolean mIsDragScroll;
    private Runnable mScrollingRunnable;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mOnScrollFinisedListener !=null && mScrollFinishRunnable == null) {
            // Built once on the first touch after a finish listener is set. It compares scrollX
            // with lastX each run and reposts itself every 50 ms until they match. Example:
            // release at x 300 with lastX 0 stores 300, and the next run sees 300 and reports.
            mScrollFinishRunnable = new Runnable() {
                public void run() {
                    if(lastX == getScrollX()){
                        if (mOnScrollFinisedListener !=null) {
                            int y = getScrollY();
                            mOnScrollFinisedListener.onScrollFinished(ObservableHorizontalScrollView.this, lastX, y, mIsDragScroll,mIsTouching);
                        }
                    }else{
                        lastX = getScrollX();
                        postDelayed(this, 50);
                    }
                }
            };

        }

        int action = ev.getAction();
        // Any move marks a drag and touch in progress; UP clears touching and restarts the finish
        // polling.
        if (action == MotionEvent.ACTION_MOVE) {
            mIsTouching = true;
            mIsScrolling = true;
            mIsDragScroll = true;
        } else if (action == MotionEvent.ACTION_UP) {
            mIsTouching = false;
            if (mOnScrollFinisedListener !=null) {
                removeCallbacks(mScrollFinishRunnable);
                postDelayed(mScrollFinishRunnable, 50);
            }
        }

        return super.onTouchEvent(ev);
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Each horizontal change restarts a 200 ms timer; if no further change arrives, the
        // scrolling flag is cleared.
        if (Math.abs(oldl-l) > 0) {
            if (mScrollingRunnable != null) {
                removeCallbacks(mScrollingRunnable);
            }
            mScrollingRunnable = new Runnable() {
                public void run() {
                    // Only a scroll that ended with the finger up, and with a scroll listener set,
                    // is marked as not dragged.
                    if (mIsScrolling && !mIsTouching) {
                        if (mOnScrollListener != null) {
                            mIsDragScroll = false;
                        }
                    }
                    mIsScrolling = false;
                    mScrollingRunnable = null;
                }
            };
            postDelayed(mScrollingRunnable, 200);
        } else {
            // A change with no horizontal movement is reported as not dragged.
            mIsDragScroll = false;
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(this, l, t, oldl, oldt, mIsDragScroll);
        }
    }

    public interface OnScrollListener {
        void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy, boolean dragged);
    }

    /**
     * The third argument receives the drag flag, not the scrolling flag.
     */
    public interface OnScrollFinisedListener {
        void onScrollFinished(ObservableHorizontalScrollView scrollView, int x, int y, boolean isScrolling, boolean isTouching);
    }

    private OnScrollListener mOnScrollListener;
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    public void setOnScrollFinisedListener(OnScrollFinisedListener l) {
        mOnScrollFinisedListener = l;
    }


}
