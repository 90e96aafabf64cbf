/*
 * Draws a vertical wheel from the adapter and position that AbstractWheel holds. onMeasure sizes
 * the view to mVisibleItems rows of getItemDimension height and to the widest item text. onDraw
 * lays the rows out around the middle row using mCurrentItem and mScrollingOffset.
 * getMotionEventPosition passes the Y coordinate to the base class, so vertical drags are what it
 * sees.
 */
package com.calvolio.andr.corelib.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

/**
 * A vertical wheel: mVisibleItems rows, the current item in the middle row between two lines,
 * rows farther from the middle drawn fainter.
 */
public class WheelVerticalView extends AbstractWheel {

    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFDADBDB);
        mLinePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected int getItemDimension() {
        // Padding counts twice, above and below, so a 19 px font line with 5 px padding gives a 29
        // px row; ceil keeps fractional font metrics from shrinking rows.
        int padding = mViewAdapter == null ? 0 : mViewAdapter.getTextPadding();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent) + 2 * padding;
    }

    @Override
    protected float getMotionEventPosition(MotionEvent event) {
        return event.getY();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five visible rows of 29 px with no view padding measure 145 px.
        int height = getItemDimension() * mVisibleItems + getPaddingTop() + getPaddingBottom();
        int width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getItemsCount(); i++) {
            CharSequence text = mViewAdapter.getItemText(i);
            // Each item widens the view to its own text plus padding on both sides, so the result
            // is the widest item.
            width = Math.max(width, (int) mTextPaint.measureText(text, 0, text.length())
                    + 2 * mViewAdapter.getTextPadding() + getPaddingLeft() + getPaddingRight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemDimension();
        // centerY is the middle of the content area, between the top and bottom padding.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mLinePaint);
        if (mViewAdapter == null) return;
        mTextPaint.setColor(mViewAdapter.getTextColor());
        mTextPaint.setTypeface(mViewAdapter.getTextTypeface());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so this moves the baseline down to centre the text box on y; ascent
        // -15 and descent 4 give a shift of 5.5.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // One extra row beyond each visible half is drawn so rows scrolling into view appear; 5
        // visible rows give half 3 and seven rows drawn.
        int half = mVisibleItems / 2 + 1;
        for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
            CharSequence text = mViewAdapter.getItemText(i);
            // The adapter returns null for indexes outside its items, so rows past either end are
            // left blank.
            if (text == null) continue;
            float y = centerY + (i - mCurrentItem) * itemHeight + mScrollingOffset;
            float distance = Math.abs(y - centerY) / (itemHeight * (half + 0.5f));
            // A row two away with no offset and half 3 gives distance 2/3.5 ≈ 0.57 and alpha about
            // 109; the 0.15 floor keeps far rows faint rather than invisible.
            mTextPaint.setAlpha((int) (255 * Math.max(0.15f, 1 - distance)));
            canvas.drawText(text, 0, text.length(), centerX, y + baselineShift, mTextPaint);
        }
    }
}
