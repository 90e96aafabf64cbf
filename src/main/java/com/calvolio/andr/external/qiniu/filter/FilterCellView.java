/*
 * Stacks a 50 dp round image above a centred single-line title, both built in code; callers fill
 * them through the getters.
 */
package com.calvolio.andr.external.qiniu.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvolio.andr.corelib.widget.CircleImageView;

/**
 * One filter in the filter list: its round thumbnail over its name. The flag holds the list
 * position the cell shows.
 */
public class FilterCellView extends LinearLayout {

    private final CircleImageView mImageView;
    private final TextView mTitleView;
    /**
     * Stays -1 until setFlag gives it a position.
     */
    private int mFlag = -1;

    public FilterCellView(Context context) {
        this(context, null);
    }

    public FilterCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The image gets equal width and height of 50 dp in pixels, for example 150 px at density
        // 3.
        int size = (int) (50 * getResources().getDisplayMetrics().density);
        mImageView = new CircleImageView(context);
        addView(mImageView, new LayoutParams(size, size));
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        // Holds each title to one line so the cells in the row line up whatever the filter name's
        // length.
        mTitleView.setSingleLine();
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public CircleImageView getImageView() {
        return mImageView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }
}
