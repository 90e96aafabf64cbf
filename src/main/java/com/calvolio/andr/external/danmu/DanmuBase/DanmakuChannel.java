/*
 * Shows one comment at a time scrolling right to left across a single lane. startAnimation builds
 * an item view, adds it, and animates its translationX at a constant speed from the lane's right
 * edge until it is fully off the left edge. When the animation ends normally, the item is removed,
 * the lane is marked idle, and the lane calls the manager's pollDanmu so the next queued comment
 * can start. stopAnimImmediately cancels instead: the cancel flag stops that final poll, so a
 * stopped lane stays empty until someone polls again. mRunning is what DanmakuActionManager checks
 * to find idle lanes. It is set at the start and cleared only by the current item's end or by a
 * stop.
 */
package com.calvolio.andr.external.danmu.DanmuBase;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One lane of scrolling comments: a comment (avatar and text) runs across from the right edge to
 * past the left one; when it is gone the lane asks its manager for the next. Tapping a running
 * comment reports its action, target and video position.
 */
public class DanmakuChannel extends FrameLayout {

    /**
     * act, targetId and position come straight from the tapped comment's DanmakuEntity.
     */
    public interface IClickDanmu {
        void onCallback(String act, String targetId, int position);
    }

    /** Speed of a comment across the lane */
    private static final float PX_PER_SECOND_DP = 80f;

    /**
     * Asked for the next comment after each natural finish; if it is null, the lane simply goes
     * idle.
     */
    private DanmakuActionManager mDanAction;
    private IClickDanmu mIClickDanmu;
    private ObjectAnimator mAnimator;
    private View mItemView;
    /**
     * True from startAnimation until the current item ends or is stopped.
     */
    private boolean mRunning;

    public DanmakuChannel(Context context) {
        super(context);
    }

    public DanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDanAction(DanmakuActionManager danAction) {
        mDanAction = danAction;
    }

    public void setIClickDanmu(IClickDanmu clickDanmu) {
        mIClickDanmu = clickDanmu;
    }

    public boolean isRunning() {
        return mRunning;
    }

    /** Runs one comment across the lane. */
    public void startAnimation(final DanmakuEntity entity) {
        // Set first so the manager skips this lane even while the view is being built.
        mRunning = true;
        final View item = createItemView(entity);
        // Remembered so the end listener can tell whether it still owns the lane's state.
        mItemView = item;
        addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        // Measures the item with no limits to get its natural width before layout, because the
        // animation end point depends on it.
        item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Before the lane is laid out its width is 0, so the screen width stands in as the start
        // point.
        float from = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Ends when the item's right edge reaches the lane's left edge, so the item is fully gone.
        float to = -item.getMeasuredWidth();
        // Converts the speed from dp to px, so a comment takes the same physical time to cross
        // screens of any density.
        float pxPerSecond = PX_PER_SECOND_DP * getResources().getDisplayMetrics().density;
        mAnimator = ObjectAnimator.ofFloat(item, View.TRANSLATION_X, from, to);
        mAnimator.setInterpolator(new LinearInterpolator());
        // Duration is distance ÷ speed. For example, with a 1080 px lane, a 200 px item and
        // density 3: (1080 + 200) ÷ 240 × 1000 = 5333 ms.
        mAnimator.setDuration((long) ((from - to) / pxPerSecond * 1000));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // One flag per animation, so canceling one comment never affects the next.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes this particular item; a newer item in the same lane stays.
                removeView(item);
                // An older item's end event must not clear the state of a newer item that has
                // since taken the lane.
                if (mItemView == item) {
                    mItemView = null;
                    mAnimator = null;
                    mRunning = false;
                }
                // Only a natural finish pulls the next comment; a canceled one leaves the lane
                // empty.
                if (!mCanceled && mDanAction != null) {
                    mDanAction.pollDanmu();
                }
            }
        });
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIClickDanmu != null) {
                    // Uses the entity captured when the animation began, not whichever comment is
                    // showing later.
                    mIClickDanmu.onCallback(entity.act, entity.targetId, entity.position);
                }
            }
        });
        mAnimator.start();
    }

    /** Takes the running comment off at once, without asking for the next. */
    public void stopAnimImmediately() {
        if (mAnimator != null) {
            // Cancel also fires the listener's end callback, which removes the item without
            // polling.
            mAnimator.cancel();
        }
        // Removes any remaining children as well, so the lane ends up empty either way.
        removeAllViews();
        mItemView = null;
        mAnimator = null;
        mRunning = false;
    }

    private View createItemView(DanmakuEntity entity) {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        // Translucent black behind each comment.
        item.setBackgroundColor(0x66000000);
        int padding = (int) (4 * density);
        // The right padding is wider than the other sides.
        item.setPadding(padding, padding, (int) (10 * density), padding);
        // The avatar view is added only when a URL is given, so items without one start with the
        // text.
        if (!TextUtils.isEmpty(entity.avatar)) {
            ImageView avatar = new ImageView(context);
            int size = (int) (24 * density);
            item.addView(avatar, new LinearLayout.LayoutParams(size, size));
            // Glide loads the image after the item is measured, and the fixed 24 dp size keeps the
            // width stable.
            Glide.with(context).load(entity.avatar).into(avatar);
        }
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        // Single line, so the measured width covers the whole text and the travel distance is
        // right.
        text.setSingleLine();
        text.setText(entity.text);
        text.setPadding(padding, 0, 0, 0);
        item.addView(text);
        return item;
    }
}
