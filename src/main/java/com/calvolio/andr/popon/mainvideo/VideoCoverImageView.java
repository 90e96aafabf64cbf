/*
 * Sizes an ImageView to a video cover's aspect ratio within the space its parent allows. Once a
 * cover width above zero is set, onMeasure replaces the default measurement with the fitted size.
 * refresh clears both sizes so the default measurement applies again.
 */
package com.calvolio.andr.popon.mainvideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 视频等比缩放图片
 */
@SuppressLint("AppCompatCustomView")
public class VideoCoverImageView extends ImageView {
    /**
     * Cover size in pixels. A width of 0 turns the fitted sizing off, and the height is only read
     * once the width is positive.
     */
    private int mCoverWidth;
    private int mCoverHeight;

    public VideoCoverImageView(Context context) {
        super(context);
    }

    public VideoCoverImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoCoverImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Neither setter requests a layout, so a new size takes effect on the next measure pass. Set
     * the height as well: a zero height with a positive width makes the float ratio infinite and
     * the measured height 0.
     */
    public void setmCoverWidth(int mCoverWidth) {
        this.mCoverWidth = mCoverWidth;
    }

    public void setmCoverHeight(int mCoverHeight) {
        this.mCoverHeight = mCoverHeight;
    }

    public void refresh() {
        this.mCoverWidth = 0;
        this.mCoverHeight = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default pass runs first, so a measured size is set even when no cover size is known.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mCoverWidth > 0) {
            int[] measure = measure(mCoverWidth, mCoverHeight, widthMeasureSpec, heightMeasureSpec);
            if (measure != null && measure.length > 1) {
                setMeasuredDimension(measure[0], measure[1]);
            }
        }
    }

    /**
     * 测量
     *
     * @param coverWidth       视频封面宽
     * @param coverHeight      视频封面高
     * @param widthMeasureSpec imageview自身的宽
     * @param heightMeasureSpec imageview自身的高
     */
    private int[] measure(int coverWidth, int coverHeight, int widthMeasureSpec, int heightMeasureSpec) {
        // Only the spec sizes are used and the spec mode is ignored, so the fit is computed
        // against whatever size the parent passed.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int[] measuredDimension = new int[2];
        // Compares aspect ratios. A wider cover fills the width and a taller one fills the height.
        // Example: a 1280×720 cover (1.78) in a 1080×1920 view (0.56) gives width 1080 and
        // height 1080 / 1.78 ≈ 607.
        float vRatio = coverWidth * 1.f / coverHeight;
        float ivRatio = widthSize * 1.f / heightSize;
        if (vRatio > ivRatio) {
            measuredDimension[0] = widthSize;
            measuredDimension[1] = (int) ((widthSize * 1.f) / vRatio);
        } else {
            // Example: a 720×1280 cover (0.5625) in a 1080×1080 view (1.0) gives width 1080 ×
            // 0.5625 ≈ 607 and height 1080.
            measuredDimension[0] = (int) ((heightSize * 1.f) * vRatio);
            measuredDimension[1] = heightSize;
        }
        return measuredDimension;
    }
}
