/*
 * Wraps RecyclerView so touch handling can be switched off. While mIsScroll is true, both touch
 * hooks return false without calling the superclass, so the list neither takes nor consumes
 * gestures and cannot be scrolled by finger.
 */
package com.calvolio.andr.corelib.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollRecyclerView extends RecyclerView {
    /**
     * Starts as true, so touch scrolling stays off until setNoScroll(false) is called.
     */
    private boolean mIsScroll = true;

    public NoScrollRecyclerView(Context context) {
        super(context);
    }

    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNoScroll(boolean isScroll) {
        mIsScroll = isScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mIsScroll ? false : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mIsScroll ? false : super.onTouchEvent(event);
    }
}
