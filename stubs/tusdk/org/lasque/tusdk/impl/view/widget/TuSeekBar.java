// Stand-in for the TuSDK video SDK (org.lasque.tusdk) view org.lasque.tusdk.impl.view.widget.TuSeekBar:
// a horizontal bar with a drag view; dragging or tapping sets the progress (0..1) and tells the delegate.
package org.lasque.tusdk.impl.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class TuSeekBar extends FrameLayout {
    public interface TuSeekBarDelegate {
        void onTuSeekBarChanged(TuSeekBar seekBar, float progress);
    }

    private final View mDragView;
    private TuSeekBarDelegate mDelegate;
    private float mProgress;

    public TuSeekBar(Context context) {
        this(context, null);
    }

    public TuSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View track = new View(context);
        track.setBackgroundColor(Color.LTGRAY);
        int trackHeight = (int) (2 * getResources().getDisplayMetrics().density);
        addView(track, new LayoutParams(LayoutParams.MATCH_PARENT, trackHeight, Gravity.CENTER_VERTICAL));
        mDragView = new View(context);
        mDragView.setBackgroundColor(Color.WHITE);
        int dragSize = (int) (16 * getResources().getDisplayMetrics().density);
        addView(mDragView, new LayoutParams(dragSize, dragSize, Gravity.CENTER_VERTICAL));
    }

    public void setDelegate(TuSeekBarDelegate delegate) {
        mDelegate = delegate;
    }

    public View getDragView() {
        return mDragView;
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0f, Math.min(1f, progress));
        placeDragView();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeDragView();
    }

    private void placeDragView() {
        mDragView.setTranslationX((getWidth() - mDragView.getWidth()) * mProgress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() <= mDragView.getWidth()) {
            return false;
        }
        float x = event.getX() - mDragView.getWidth() / 2f;
        setProgress(x / (getWidth() - mDragView.getWidth()));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (mDelegate != null) {
                mDelegate.onTuSeekBarChanged(this, mProgress);
            }
        }
        return true;
    }
}
