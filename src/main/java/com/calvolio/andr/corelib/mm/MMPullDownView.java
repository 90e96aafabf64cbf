package com.calvolio.andr.corelib.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Chat-style container around a list: pulling down while the list is at its top shows a loading
 * row above the list and asks the OnRefreshAdapterDataListener for older messages; the row folds
 * away again after LOADING_MS. startTopScroll does the same without a pull. With
 * setHasbottomViewWithoutscroll(true) the list may also be pulled up a little at its bottom,
 * springing back on release.
 */
public class MMPullDownView extends LinearLayout {
    private static final int LOADING_MS = 800;

    private final int mTouchSlop;
    private final int mTopViewHeight;
    private FrameLayout mTopView;
    private View mContent;

    private boolean mTopViewInitialize;
    private boolean mIsCloseTopAllowRefersh;
    private boolean mHasbottomViewWithoutscroll;
    private boolean mLoading;
    private OnRefreshAdapterDataListener mOnRefreshAdapterDataListener;
    private OnListViewTopListener mOnListViewTopListener;
    private OnListViewBottomListener mOnListViewBottomListener;

    private float mDownY;
    private boolean mDragging;
    private boolean mDraggingDown;

    private final Runnable mFoldTopView = new Runnable() {
        @Override
        public void run() {
            mLoading = false;
            mTopView.setVisibility(View.GONE);
        }
    };

    public MMPullDownView(Context context) {
        this(context, null);
    }

    public MMPullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTopViewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildCount() > 0 ? getChildAt(0) : null;
        mTopView = new FrameLayout(getContext());
        ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        mTopView.addView(progressBar, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTopView.setVisibility(View.GONE);
        addView(mTopView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mTopViewHeight));
    }

    /**
     * Height of the loading row above the list, in pixels.
     */
    public int getTopViewHeight() {
        return mTopViewInitialize ? mTopViewHeight : 0;
    }

    /**
     * true makes the loading row part of the view; without it no refresh is ever shown.
     */
    public void setTopViewInitialize(boolean topViewInitialize) {
        mTopViewInitialize = topViewInitialize;
    }

    /**
     * true switches pull-to-refresh off, e.g. once the whole history is loaded.
     */
    public void setIsCloseTopAllowRefersh(boolean isCloseTopAllowRefersh) {
        mIsCloseTopAllowRefersh = isCloseTopAllowRefersh;
    }

    public void setHasbottomViewWithoutscroll(boolean hasbottomViewWithoutscroll) {
        mHasbottomViewWithoutscroll = hasbottomViewWithoutscroll;
    }

    public void setOnRefreshAdapterDataListener(OnRefreshAdapterDataListener listener) {
        mOnRefreshAdapterDataListener = listener;
    }

    public void setOnListViewTopListener(OnListViewTopListener listener) {
        mOnListViewTopListener = listener;
    }

    public void setOnListViewBottomListener(OnListViewBottomListener listener) {
        mOnListViewBottomListener = listener;
    }

    /**
     * Loads older data as if the list had been pulled down, unless refresh is closed or a load
     * is already showing.
     */
    public void startTopScroll() {
        if (!mTopViewInitialize || mIsCloseTopAllowRefersh || mLoading || mTopView == null) {
            return;
        }
        mLoading = true;
        mTopView.setVisibility(View.VISIBLE);
        if (mOnRefreshAdapterDataListener != null) {
            mOnRefreshAdapterDataListener.refreshData();
        }
        removeCallbacks(mFoldTopView);
        postDelayed(mFoldTopView, LOADING_MS);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && canPullDown()) {
                    mDragging = true;
                    mDraggingDown = true;
                } else if (-dy > mTouchSlop && canPullUp()) {
                    mDragging = true;
                    mDraggingDown = false;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging || mContent == null) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, one way only, as a rubber band.
                float offset = mDraggingDown ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                mContent.setTranslationY(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mContent.animate().translationY(0).setDuration(200).start();
                if (mDraggingDown && dy / 2 >= mTopViewHeight) {
                    startTopScroll();
                }
                mDragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private boolean canPullDown() {
        return mTopViewInitialize && !mIsCloseTopAllowRefersh && !mLoading
                && mOnListViewTopListener != null && mOnListViewTopListener.getIsListViewToTop();
    }

    private boolean canPullUp() {
        return mHasbottomViewWithoutscroll && mOnListViewBottomListener != null
                && mOnListViewBottomListener.getIsListViewToBottom();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mFoldTopView);
    }
}
