/*
 * Supplies a wheel's item texts, row padding, colour and typeface from a fixed array;
 * WheelVerticalView reads these on each measure and draw, so setter values are used from the
 * wheel's next measure or draw.
 */
package com.calvolio.andr.corelib.wheelview.adapter;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Items of a wheel taken from an array, shown with toString(), in the text colour, padding and
 * typeface set here.
 */
public class ArrayWheelAdapter<T> {
    private final Context mContext;
    private final T[] mItems;
    private int mTextColor = 0xFF2C3440;
    private int mTextPadding;
    private Typeface mTextTypeface = Typeface.DEFAULT;

    public ArrayWheelAdapter(Context context, T[] items) {
        mContext = context;
        mItems = items;
        // Default padding is 5 dp truncated to whole pixels, for example 13 px at density 2.75.
        mTextPadding = (int) (5 * context.getResources().getDisplayMetrics().density);
    }

    public int getItemsCount() {
        return mItems == null ? 0 : mItems.length;
    }

    public CharSequence getItemText(int index) {
        // Out-of-range indexes return null, which the wheel treats as an empty slot; a null array
        // counts as no items.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = mItems[index];
        // A null element shows as an empty string, keeping its row in place.
        return item == null ? "" : item.toString();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    /**
     * Space in pixels above and below each item's text.
     */
    public void setTextPadding(int textPadding) {
        mTextPadding = textPadding;
    }

    public void setTextTypeface(Typeface typeface) {
        mTextTypeface = typeface;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getTextPadding() {
        return mTextPadding;
    }

    public Typeface getTextTypeface() {
        return mTextTypeface;
    }

    public Context getContext() {
        return mContext;
    }
}
