/*
 * Builds one TextView per FlowTag, in list order, so child i and mFlowTags entry i always describe
 * the same tag, and the click handler and refreshTags both depend on that. Selection is kept in
 * each FlowTag's mSelect. setSelectByPosition changes it, and refreshTags repaints text colour and
 * background from it. onMeasure and onLayout apply the same wrap rule, so the measured height
 * matches where children are placed.
 */
package com.calvolio.andr.corelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right, wrapping to a new line when a child no longer fits. With
 * setLists / setListsByFlowTag it builds one tag (a TextView) per entry; a tapped tag changes
 * the selection and is reported to the callback. By default one tag is selected at a time;
 * after setCanChange(true) each tap toggles its tag, so several may be selected.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Kept parallel to the children built by buildTags; getFlowTags returns this same list, so
     * callers can read each tag's isSelect after a tap.
     */
    private final List<FlowTag> mFlowTags = new ArrayList<>();
    private ISelectionChangedCallback mCallback;

    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private boolean mCanChange;
    /**
     * Drawable resource ids; 0 means no background is set for that state.
     */
    private int mBackgroundDefault;
    private int mBackgroundFocus;
    private int mTextDefaultColor = 0xFF2C3440;
    private int mTextFocusColor = 0xFF00BCD3;
    private int mTextSize = 14;
    private int mTextPadding = 12;
    private int mTextTopPadding = 6;
    private int mMinWidth;

    public interface ISelectionChangedCallback {
        void callBack(int position);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gap in pixels between two tags on a line.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        mHorizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    /**
     * Gap in pixels between two lines.
     */
    public void setVerticalSpacing(int verticalSpacing) {
        mVerticalSpacing = verticalSpacing;
        requestLayout();
    }

    /**
     * Only the next tap uses the new mode; existing selections are left as they are.
     */
    public void setCanChange(boolean canChange) {
        mCanChange = canChange;
    }

    /**
     * Existing tags are repainted at once, unlike text size, padding and minimum width, which only
     * affect tags built later.
     */
    public void setBackgroundDefalut(int resId) {
        mBackgroundDefault = resId;
        refreshTags();
    }

    public void setBackgroundFocus(int resId) {
        mBackgroundFocus = resId;
        refreshTags();
    }

    public void setTextDefaultColor(int color) {
        mTextDefaultColor = color;
        refreshTags();
    }

    public void setTextFocusColor(int color) {
        mTextFocusColor = color;
        refreshTags();
    }

    /**
     * Tag text size in sp, for tags built afterwards.
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    /**
     * Left and right padding of a tag's text in dp, for tags built afterwards.
     */
    public void setTextPading(int padding) {
        mTextPadding = padding;
    }

    /**
     * Top and bottom padding of a tag's text in dp, for tags built afterwards.
     */
    public void setTexttoppading(int padding) {
        mTextTopPadding = padding;
    }

    /**
     * Smallest tag width in pixels, for tags built afterwards.
     */
    public void setmMinWidth(int minWidth) {
        mMinWidth = minWidth;
    }

    public List<FlowTag> getFlowTags() {
        return mFlowTags;
    }

    public void setLists(List<String> lists) {
        setLists(lists, null);
    }

    /**
     * Each string becomes a tag whose id is its position. A null list still clears the old tags
     * and leaves the layout empty.
     */
    public void setLists(List<String> lists, ISelectionChangedCallback callback) {
        List<FlowTag> tags = new ArrayList<>();
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                tags.add(new FlowTag(i, lists.get(i)));
            }
        }
        mCallback = callback;
        buildTags(tags);
    }

    public void setListsByFlowTag(List<FlowTag> tags) {
        // Tags given here report no taps, since any earlier callback is dropped, but taps still
        // change their selection. Their existing mSelect values are shown as is.
        mCallback = null;
        buildTags(tags);
    }

    /**
     * Single choice: selects only this tag. Multiple choice (setCanChange(true)): toggles it.
     * -1 clears every selection.
     */
    public void setSelectByPosition(int position) {
        // -1 or any index out of range clears every tag.
        if (position < 0 || position >= mFlowTags.size()) {
            for (FlowTag tag : mFlowTags) {
                tag.mSelect = false;
            }
        } else if (mCanChange) {
            FlowTag tag = mFlowTags.get(position);
            tag.mSelect = !tag.mSelect;
        } else {
            for (int i = 0; i < mFlowTags.size(); i++) {
                mFlowTags.get(i).mSelect = i == position;
            }
        }
        refreshTags();
    }

    private void buildTags(List<FlowTag> tags) {
        // Views and tags are cleared together to keep the index pairing.
        removeAllViews();
        mFlowTags.clear();
        if (tags == null) {
            return;
        }
        // Text paddings are in dp. Example: 12 dp at density 2 becomes 24 px.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tags.size(); i++) {
            // The click handler uses this list index, not the tag's id.
            final int position = i;
            FlowTag tag = tags.get(i);
            mFlowTags.add(tag);
            TextView tv = new TextView(getContext());
            tv.setText(tag.mText);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            // Laid out at its own width: a scrolling line, centred, loses a pixel of its last letter
            tv.setHorizontallyScrolling(false);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            tv.setPadding((int) (mTextPadding * density), (int) (mTextTopPadding * density),
                    (int) (mTextPadding * density), (int) (mTextTopPadding * density));
            tv.setMinWidth(mMinWidth);
            if (tag.mPadDrawable != 0) {
                int drawableRes = tag.mPadDrawable;
                // Directions 1 to 4 fill the left, top, right and bottom slots. Any other value
                // places no icon, though the icon padding is still applied.
                tv.setCompoundDrawablesWithIntrinsicBounds(tag.mPadDirection == 1 ? drawableRes : 0,
                        tag.mPadDirection == 2 ? drawableRes : 0, tag.mPadDirection == 3 ? drawableRes : 0, tag.mPadDirection == 4 ? drawableRes : 0);
                tv.setCompoundDrawablePadding((int) (tag.mPadding * density));
            }
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection changes before the callback, so the callback already sees the
                    // new state through getFlowTags.
                    setSelectByPosition(position);
                    if (mCallback != null) {
                        mCallback.callBack(position);
                    }
                }
            });
            addView(tv);
        }
        refreshTags();
    }

    private void refreshTags() {
        // Bounded by both counts and skipping non-TextView children, so views added to this layout
        // by other code are left alone.
        for (int i = 0; i < getChildCount() && i < mFlowTags.size(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof TextView)) continue;
            boolean select = mFlowTags.get(i).mSelect;
            TextView tv = (TextView) child;
            tv.setTextColor(select ? mTextFocusColor : mTextDefaultColor);
            // The focus background is used only when one is set; otherwise a selected tag gets the
            // default background too.
            int background = select && mBackgroundFocus != 0 ? mBackgroundFocus : mBackgroundDefault;
            if (background != 0) {
                // setBackgroundResource drops the padding a drawable brings; keep the tag's own.
                int l = tv.getPaddingLeft(), t = tv.getPaddingTop(), r = tv.getPaddingRight(), b = tv.getPaddingBottom();
                tv.setBackgroundResource(background);
                tv.setPadding(l, t, r, b);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, nothing wraps and all children share one line.
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Under a width limit each child may take at most the full given width; unlimited,
            // each child takes its own width.
            measureChild(child, MeasureSpec.makeMeasureSpec(Math.max(0, maxLine == Integer.MAX_VALUE ? 0 : widthSize),
                    maxLine == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST), heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // The first child never wraps, even if it is wider than the line. Example: limit 300,
            // spacing 10, a line at 250 and a 50-wide child give 310 > 300, so a new line starts.
            if (!first && lineWidth + mHorizontalSpacing + cw > maxLine) {
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight + mVerticalSpacing;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (first ? 0 : mHorizontalSpacing) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
            first = false;
        }
        // The last line is not closed inside the loop, so it is added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;
        // EXACTLY takes the given width; otherwise it is the widest line plus padding, capped by
        // the AT_MOST size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Local right edge. x starts at the left padding, so this check matches onMeasure's
        // maxLine whenever the final width equals the measured width.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (!first && x + mHorizontalSpacing + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            } else if (!first) {
                x += mHorizontalSpacing;
            }
            // Children are top-aligned within their line.
            child.layout(x, y, x + cw, y + ch);
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
            first = false;
        }
    }

    /**
     * One tag: its text, whether it is selected, and an optional icon beside the text
     * (direction 1 left, 2 top, 3 right, 4 bottom; padding in dp between icon and text).
     */
    public static class FlowTag {
        private final int mId;
        private final String mText;
        /**
         * Written directly by FlowLayout's setSelectByPosition and read back by refreshTags.
         */
        private boolean mSelect;
        private int mPadDirection;
        private int mPadDrawable;
        private int mPadding;

        public FlowTag(int id, String text) {
            mId = id;
            mText = text;
        }

        public boolean isSelect() {
            return mSelect;
        }

        public void setPadDirection(int padDirection) {
            mPadDirection = padDirection;
        }

        public void setPadDrawable(int padDrawable) {
            mPadDrawable = padDrawable;
        }

        public void setPadding(int padding) {
            mPadding = padding;
        }
    }
}
