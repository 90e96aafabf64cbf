package com.calvolio.andr.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Endless hint animations (a bouncing hand, a flickering reward) until stopAnimation.
 */
public class AnimationUtils {
    private static final long DURATION = 600L;

    /**
     * Moves the view down by distanceY px and back, over and over, after startOffset ms.
     */
    public static void startTranslateY(View view, float distanceY, int startOffset) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, distanceY);
        animation.setDuration(DURATION);
        animation.setStartOffset(startOffset);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * Fades the view between the two alphas, over and over.
     */
    public static void startFlick(View view, float fromAlpha, float toAlpha) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(DURATION);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    public static void stopAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }
}
