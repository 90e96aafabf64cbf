/*
 * Holds one child, the first one inflated, and lets the user drag it upward with a ViewDragHelper,
 * but only after setBasicInfo has set the expired or robbed flag. Drags are clamped so the child's
 * top stays at 0 or above the container. On release the child settles back at 0 if more than half
 * of it is visible, and otherwise fully above the top. Each movement is added to mCurrentTop and a
 * layout is requested, so onLayout places the child at the dragged offset. When dragging stops
 * with the child fully hidden, the registered listener receives both flags.
 */
package com.calvolio.andr.corelib.view;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class MyDragViewVerticalUpLayout extends ViewGroup {

    public ViewDragHelper mViewDragHelper;
    private View mContentView;
    private boolean isHiddenContentView = true;
    /**
     * Offset of the child's top from the container's top, kept at 0 or below by the clamp in
     * onViewPositionChanged.
     */
    private int mCurrentTop = 0;
    private boolean is_robbed = false;
    private boolean is_expired = false;
    IViewDragHidden iViewDragHidden;

    public MyDragViewVerticalUpLayout(Context context) {
        super(context);
        init();
    }

    public MyDragViewVerticalUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyDragViewVerticalUpLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A sensitivity of 1.0 keeps ViewDragHelper's default touch slop.
        mViewDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelperCallBack());
    }

    public void setBasicInfo(boolean is_expired, boolean is_robbed) {
        this.is_expired = is_expired;
        this.is_robbed = is_robbed;
    }

    @Override
    public void computeScroll() {
        // Drives the settle animation started in onViewReleased: each frame moves the child one
        // step and invalidates again until the scroller finishes.
        if (mViewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mViewDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mViewDragHelper.processTouchEvent(event);
        // Returns true for every event so that the rest of the gesture keeps reaching the helper.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever their mode, so wrap_content fills the space offered; the
        // children are measured with the same specs.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content view is set only here, so the layout must be inflated with at least one
        // child before onLayout runs.
        mContentView = getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        Log.e("MyDragView:onLayout", "mCurrentTop=" + mCurrentTop);
        Log.e("MyDragView:onLayout", "mContentView.getMeasuredHeight()=" + mContentView.getMeasuredHeight());
        Log.e("MyDragView:onLayout", "mContentView.getHeight()=" + mContentView.getHeight());
        Log.e("MyDragView:onLayout", "mContentView.getWidth()=" + mContentView.getWidth());
        Log.e("MyDragView:onLayout", "l=" + l + ";t=" + t + ";r=" + r + ";b=" + b);
        Log.e("MyDragView:onLayout", "mContentView:getleft=" + mContentView.getLeft() + ";gettop=" + mContentView.getTop() + ";getright=" + mContentView.getRight() + ";getbottom=" + getBottom());

        // Placing the child at mCurrentTop keeps its dragged position through the relayouts that
        // requestLayout triggers.
        mContentView.layout(0, mCurrentTop, mContentView.getMeasuredWidth(), mCurrentTop + mContentView.getMeasuredHeight());
        Log.e("MyDragView:onLayout", "mCurrentTop<0");
    }

    public void setIViewDragHidden(IViewDragHidden iViewDragHidden) {
        this.iViewDragHidden = iViewDragHidden;
    }

    private class ViewDragHelperCallBack extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view can be dragged, and only when at least one of the two flags is
            // set.
            return child == mContentView && (is_expired || is_robbed);
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The base callback returns 0, which pins the child's left edge so it cannot move
            // sideways.
            return super.clampViewPositionHorizontal(child, left, dx);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight();
            final int newTop = Math.min(Math.max(top, topBound), bottomBound);
            Log.e("MyDragView:onLayout", "clampViewPosVertical->top=" + top);
            // The top is capped at 0, so the child never moves below its resting place.
            return Math.min(top, 0);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            Log.e("MyDragView:onLayout", "onViewReleased->yvel=" + yvel);

            int top = 0;
            if (yvel <= 0) {
                if (releasedChild.getTop() >= releasedChild.getHeight() / 2) {
                    top = releasedChild.getTop();
                } else {
                    top = releasedChild.getTop();
                }
            } else {
                if (releasedChild.getTop() > releasedChild.getHeight() / 2) {
                    top = releasedChild.getTop();
                } else {
                    top = releasedChild.getTop();
                }
            }
            // Share of the child still visible. With height 400, top -100 gives 0.75 and it
            // returns to 0. Top -300 gives 0.25 and it settles at -400, fully hidden.
            float visibleHeight = releasedChild.getHeight() + releasedChild.getTop();
            float visibleShare = visibleHeight / releasedChild.getHeight();
            // Exactly half visible counts as hidden: with height 400, a top of -200 settles at
            // -400.
            if (visibleShare > 0.5) {
                top = 0;
            } else {
                top = -releasedChild.getHeight();
            }
            // Starts the scroller. computeScroll then advances it each frame, and each step
            // reaches onViewPositionChanged, which keeps mCurrentTop in step with the child.
            mViewDragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
            //刷新重绘，实现弹性滑动
            invalidate();
            Log.e("MyDragView:onLayout", "invalidate()");

        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Built up from dy rather than read from top; the cap at 0 matches the cap on the
            // drag.
            mCurrentTop += dy;
            mCurrentTop = mCurrentTop > 0 ? 0 : mCurrentTop;
            //触发重绘 onLayout方法
            requestLayout();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero vertical range lets the helper intercept vertical drags that start over
            // clickable views inside the child.
            return mContentView == child ? getHeight() : 0;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            //当停止滑动时
            if (state == ViewDragHelper.STATE_IDLE) {
                //判断当前内容View的位置
                isHiddenContentView = mContentView.getTop() < 0 && Math.abs(mContentView.getTop()) >= mContentView.getHeight();
                Log.e("MyDragView:onLayout", "isHiddenContentView=" + isHiddenContentView + ";state=" + state);
                // Fires on every idle state that finds the child fully above the top, not only the
                // first one.
                if (isHiddenContentView && iViewDragHidden != null) {
                    iViewDragHidden.callback(is_expired, is_robbed);
                }
            }
        }
    }

    /**
     * Implemented by the host so it can react when the content has been dragged fully out of view.
     */
    public interface IViewDragHidden {
        void callback(boolean is_expired, boolean is_robbed);
    }

}
