/*
 * Adds a heart ImageView centred on a screen point and plays a grow-then-settle pop. It then moves
 * the heart by the screen offset to a target point while fading and shrinking it, and removes it
 * when the whole sequence ends. Screen coordinates are turned into this layout's own frame with
 * its on-screen origin, so callers pass raw screen positions.
 */
package com.calvolio.andr.external.praise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvolio.andr.popon.R;

/**
 * The layer over a video that shows a heart where the user double-tapped: the heart pops up at
 * the tap, then flies to the like button and fades out.
 */
public class LoveLayout extends RelativeLayout {
    private static final int HEART_SIZE_DP = 80;

    public LoveLayout(Context context) {
        super(context);
    }

    public LoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * x and y are the tap's screen position; toX and toY the like button's screen position.
     */
    public void addLoveView(int x, int y, int toX, int toY) {
        int[] own = new int[2];
        getLocationOnScreen(own);
        int size = (int) (HEART_SIZE_DP * getResources().getDisplayMetrics().density);
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.empty_like);
        LayoutParams lp = new LayoutParams(size, size);
        // Centres the heart on the tap: a tap at x 500 with the layout's left edge at 0 and
        // density 2 gives size 160 and leftMargin 500 - 0 - 80 = 420.
        lp.leftMargin = x - own[0] - size / 2;
        lp.topMargin = y - own[1] - size / 2;
        addView(heart, lp);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.2f, 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.2f, 1.2f, 1f);
        AnimatorSet pop = new AnimatorSet();
        pop.playTogether(scaleX, scaleY);
        pop.setDuration(300);

        // Translation is measured from the placed position, so the difference between the two
        // screen points is enough and no layout origin is needed, since both points share the
        // screen frame.
        ObjectAnimator moveX = ObjectAnimator.ofFloat(heart, View.TRANSLATION_X, 0, toX - x);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, 0, toY - y);
        ObjectAnimator fade = ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f);
        ObjectAnimator shrink = ObjectAnimator.ofFloat(heart, View.SCALE_X, 1f, 0.3f);
        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(heart, View.SCALE_Y, 1f, 0.3f);
        AnimatorSet fly = new AnimatorSet();
        fly.playTogether(moveX, moveY, fade, shrink, shrinkY);
        fly.setDuration(600);

        AnimatorSet all = new AnimatorSet();
        all.playSequentially(pop, fly);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Without this removal, each double tap would leave a fully transparent heart
                // behind in the layout.
                removeView(heart);
            }
        });
        all.start();
    }
}
