/*
 * Folds a text to three lines behind a toggle. findViews binds or creates the text and toggle
 * children and sends clicks on either one to onClick. setText sets mRelayout, and the next
 * onMeasure measures the full text to decide whether the toggle is needed. onClick only flips the
 * line limit and the toggle's look, and reports the new state to the listener.
 */
package com.calvolio.andr.corelib.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvolio.andr.corelib.R;

/**
 * A text that shows at most MAX_COLLAPSED_LINES lines until the toggle below it is tapped; a
 * second tap folds it again. The text is the child R.id.expandable_text and the toggle the child
 * R.id.expand_collapse (both are made here when the layout has none). The toggle only shows
 * when the text is longer than the folded height.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 3;

    private TextView mTv;
    private View mButton;
    private boolean mCollapsed = true;
    private boolean mRelayout;
    private OnExpandStateChangeListener mListener;

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        // Lets setText call this before inflation has finished without adding a second set of
        // children.
        if (mTv != null) return;
        mTv = (TextView) findViewById(R.id.expandable_text);
        if (mTv == null) {
            mTv = new TextView(getContext());
            mTv.setId(R.id.expandable_text);
            addView(mTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mButton = findViewById(R.id.expand_collapse);
        if (mButton == null) {
            TextView button = new TextView(getContext());
            button.setId(R.id.expand_collapse);
            button.setTextColor(0xFF09C0CE);
            mButton = button;
            addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        mTv.setOnClickListener(this);
        mButton.setOnClickListener(this);
        updateButton();
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    /**
     * New text starts folded.
     */
    public void setText(CharSequence text) {
        findViews();
        // Only this flag makes onMeasure check the line count again, so a text set any other way
        // keeps the old toggle state.
        mRelayout = true;
        mCollapsed = true;
        mTv.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        requestLayout();
    }

    public CharSequence getText() {
        return mTv == null ? "" : mTv.getText();
    }

    @Override
    public void onClick(View v) {
        // Taps on a short text, where the toggle is hidden, change nothing.
        if (mButton.getVisibility() != View.VISIBLE) {
            return;
        }
        mCollapsed = !mCollapsed;
        mTv.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        updateButton();
        if (mListener != null) {
            mListener.onExpandStateChanged(mTv, !mCollapsed);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Taps on the toggle skip the check: the new line limit alone changes the height.
        if (!mRelayout || mTv == null || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // Measure the whole text first to learn whether folding is needed at all.
        mButton.setVisibility(View.GONE);
        // Unlimited lines here make getLineCount report the full text, not the folded one.
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A short text keeps the toggle hidden and shows all its lines.
        if (mTv.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        // An expanded text keeps its full height after the check.
        if (mCollapsed) {
            mTv.setMaxLines(MAX_COLLAPSED_LINES);
        }
        mButton.setVisibility(View.VISIBLE);
        updateButton();
        // Measures again because the line limit and the toggle's visibility have both changed
        // since the first pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void updateButton() {
        // A toggle taken from the layout that is not a TextView is rotated instead of given new
        // text.
        if (mButton instanceof TextView) {
            ((TextView) mButton).setText(mCollapsed ? "\u25BC" : "\u25B2");
        } else if (mButton != null) {
            mButton.setRotation(mCollapsed ? 0 : 180);
        }
    }
}
