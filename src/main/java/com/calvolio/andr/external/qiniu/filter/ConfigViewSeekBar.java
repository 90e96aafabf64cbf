/*
 * Builds its row in code, left to right: title, an optional icon, a seek bar that takes all the
 * spare width, and a right-aligned value label. Callers reach each part through the getters to set
 * text, icon and listeners, and setProgress keeps the bar and the label in step.
 */
package com.calvolio.andr.external.qiniu.filter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.lasque.tusdk.impl.view.widget.TuSeekBar;

import java.util.Locale;

/**
 * One adjustable setting: its title, an icon, a TuSeekBar and the value as a percentage.
 */
public class ConfigViewSeekBar extends LinearLayout {

    private final TextView mTitleView;
    private final ImageView mImageViewIcon;
    private final TuSeekBar mSeekbar;
    private final TextView mConfigValueView;

    public ConfigViewSeekBar(Context context) {
        this(context, null);
    }

    public ConfigViewSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The sizes below are given in dp, multiplied by this factor and truncated to pixels.
        float density = getResources().getDisplayMetrics().density;
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mImageViewIcon = new ImageView(context);
        // At most 24 dp, and no room while no icon is set (the record screen's bars have none)
        mImageViewIcon.setAdjustViewBounds(true);
        mImageViewIcon.setMaxWidth((int) (24 * density));
        mImageViewIcon.setMaxHeight((int) (24 * density));
        addView(mImageViewIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSeekbar = new TuSeekBar(context);
        // Width 0 with weight 1 gives the bar whatever room the title, icon and label leave over;
        // its height is fixed at 30 dp.
        addView(mSeekbar, new LayoutParams(0, (int) (30 * density), 1f));
        mConfigValueView = new TextView(context);
        mConfigValueView.setTextColor(Color.WHITE);
        // A minimum width of 40 dp keeps the bar from shifting as the label changes between, say,
        // 5% and 100%.
        mConfigValueView.setMinWidth((int) (40 * density));
        mConfigValueView.setGravity(Gravity.END);
        addView(mConfigValueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TuSeekBar getSeekbar() {
        return mSeekbar;
    }

    public ImageView getImageViewIcon() {
        return mImageViewIcon;
    }

    public TextView getConfigValueView() {
        return mConfigValueView;
    }

    /** Moves the bar to the value (0..1) and shows it as a percentage. */
    public void setProgress(float progress) {
        mSeekbar.setProgress(progress);
        // Truncates rather than rounds, so 0.456 shows 45% and 0.999 shows 99%; Locale.US keeps
        // the digits ASCII whatever the device language.
        mConfigValueView.setText(String.format(Locale.US, "%d%%", (int) (progress * 100)));
    }
}
