/*
 * A draggable range selector made of a left handle image, a bordered body and a right handle,
 * inflated from one layout and added as this view's only child. Dragging the left handle moves the
 * whole selector by changing its left margin in the parent and resizes the body so its right edge
 * stays put. Dragging the right handle only changes the body width. The handlers share the drag
 * origin fields and a touching flag, so only one drag runs at a time. Each handle tells its
 * registered listener when the finger lifts.
 */
package com.calvolio.andr.external.qiniu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvolio.andr.popon.R;

public class FrameSelectorView extends RelativeLayout {

    private MyTopBottBorderView mHandlerBody;
    private ImageView mHandlerLeft;
    private ImageView mHandlerRight;

    public FrameSelectorView(Context context) {
        this(context, null);
    }

    public FrameSelectorView(Context context, AttributeSet attr) {
        super(context, attr);
        // The layout holds the handles and body; the child lookups below depend on its ids.
        View view = LayoutInflater.from(context).inflate(R.layout.frame_selector_view, (ViewGroup) findViewById(R.id.handler_group_parent));

        mHandlerLeft = (ImageView)view.findViewById(R.id.handler_left);
        mHandlerRight = (ImageView)view.findViewById(R.id.handler_right);
        mHandlerBody = (MyTopBottBorderView) view.findViewById(R.id.handler_body);

        addView(view);

        // Each handle gets its own listener, while the selector itself receives no drag handling
        // here.
        mHandlerLeft.setOnTouchListener(new HandlerLeftTouchListener());
        mHandlerRight.setOnTouchListener(new HandlerRightTouchListener());

        // Deferred with post, because layout params are assigned only once the view sits in a
        // parent; the cast requires that parent to be a FrameLayout, and the left handle drag and
        // getBodyLeft read this field, so they need it to be set first.
        post(new Runnable() {
            @Override
            public void run() {
                mGroupLayoutParam = (FrameLayout.LayoutParams)getLayoutParams();
            }
        });
    }

    /**
     * Shared by every handle listener: a DOWN arriving while it is true returns false, so a second
     * drag cannot start until UP or CANCEL clears it.
     */
    private boolean mIsTouching;
    private class HandlerBodyTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mIsTouching) {
                    return false;
                }

                mOriginX = event.getRawX();
                mOriginLeftMargin = mGroupLayoutParam.leftMargin;
                mIsTouching = true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                int deltX = (int)(event.getRawX() - mOriginX);

                mGroupLayoutParam.leftMargin = mOriginLeftMargin + deltX;
                setLayoutParams(mGroupLayoutParam);

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mIsTouching = false;
                if (mIHandlerBody != null) {
                    mIHandlerBody.onTouchUp();
                }
            }

            return true;
        }
    }

    /**
     * Drag snapshot taken on DOWN; MOVE measures the total raw-x offset from mOriginX, not
     * step-by-step movement, so the width is recomputed from mOriginWidth on each event.
     */
    private int mOriginWidth;
    private float mOriginX;
    private ViewGroup.LayoutParams mOriginParam;
    /**
     * Resizes only the body's width; the selector's margin stays fixed.
     */
    private class HandlerRightTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mIsTouching) {
                   return false;
                }

                mOriginX = event.getRawX();

                mOriginWidth = mHandlerBody.getWidth();
                mOriginParam = mHandlerBody.getLayoutParams();

                mIsTouching = true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                int deltX = (int)(event.getRawX() - mOriginX);
                // The body may grow only to the right of the current start. Example: max 600, min
                // margin 40, margin 140 gives 500.
                int maxWidth = mMaxBodyWidth - (mGroupLayoutParam.leftMargin-mMinLeftMargin);

                // Clamps between MIN_BODY_WIDTH and maxWidth. Example: start width 300, drag +250
                // gives 550, clamped to 500; drag -299 gives 1, raised to 2.
                if (mMaxBodyWidth - (mGroupLayoutParam.leftMargin-mMinLeftMargin) <= mOriginWidth + deltX) {
                    mOriginParam.width = maxWidth;
                } else if (mOriginWidth + deltX <= MIN_BODY_WIDTH) {
                    mOriginParam.width = MIN_BODY_WIDTH;
                } else {
                    mOriginParam.width = mOriginWidth + deltX;
                }

                mHandlerBody.setLayoutParams(mOriginParam);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mIsTouching = false;
                if (mIHandlerRight != null) {
                    mIHandlerRight.onTouchUp();
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                mIsTouching = false;
            }

            return true;
        }
    }

    /**
     * Margin of the whole selector in its FrameLayout parent; changing it slides all three
     * children together.
     */
    private FrameLayout.LayoutParams mGroupLayoutParam;
    private int mOriginLeftMargin;
    /**
     * Moves the selector's left edge and changes the body width by the opposite amount, keeping
     * the right edge where it was.
     */
    private class HandlerLeftTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mIsTouching) {
                    return false;
                }

                mOriginX = event.getRawX();
                mOriginWidth = mHandlerBody.getWidth();
                mOriginParam = mHandlerBody.getLayoutParams();

                mOriginLeftMargin = mGroupLayoutParam.leftMargin;
                mIsTouching = true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                int deltX = (int)(event.getRawX() - mOriginX);
                // Width grows as the finger moves left (negative delta) and is capped at
                // mMaxBodyWidth, or held at MIN_BODY_WIDTH.
                if (mMaxBodyWidth <= mOriginWidth - deltX) {
                    mOriginParam.width = mMaxBodyWidth;
                } else {
                    if ((mOriginWidth - deltX) <= MIN_BODY_WIDTH) {
                        mOriginParam.width = MIN_BODY_WIDTH;
                    } else {
                        // When the margin would pass mMinLeftMargin, the overshoot is taken off
                        // the width. Example: width 300, margin 100, min 40, drag -80: width 380
                        // minus 20 gives 360.
                        if (mMinLeftMargin >= mOriginLeftMargin + deltX) {
                            // the body may not extend past the minimum left margin
                            mOriginParam.width = mOriginWidth - deltX - (mMinLeftMargin - (mOriginLeftMargin + deltX));
                        } else {
                            mOriginParam.width = mOriginWidth - deltX;
                        }
                    }
                }

                mHandlerBody.setLayoutParams(mOriginParam);

                // The margin follows the same cases as the width: pinned to the minimum, placed so
                // a minimum-width body ends at getBodyRight(), or shifted by the drag.
                if (mMinLeftMargin >= mOriginLeftMargin + deltX) {
                    mGroupLayoutParam.leftMargin = mMinLeftMargin;
                } else if (mOriginWidth - deltX <= MIN_BODY_WIDTH) {
                    mGroupLayoutParam.leftMargin = getBodyRight() - MIN_BODY_WIDTH - mHandlerLeft.getWidth();
                } else {
                    mGroupLayoutParam.leftMargin = mOriginLeftMargin + deltX;
                }

                setLayoutParams(mGroupLayoutParam);

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mIsTouching = false;
                if (mIHandlerLeft != null) {
                    mIHandlerLeft.onTouchUp();
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                mIsTouching = false;
            }

            return true;
        }
    }

    /**
     * Smallest body width in pixels that either handle allows.
     */
    private static final int MIN_BODY_WIDTH = 2;
    /**
     * Lowest left margin the left handle may drag to; it also reduces the right handle's limit.
     */
    int mMinLeftMargin = 0;

    public ImageView getHandlerLeftView() {
        return mHandlerLeft;
    }

    /**
     * Treats the body as starting right after the left handle, so the result is the margin plus
     * that handle's width.
     */
    public int getBodyLeft() {
        return mGroupLayoutParam.leftMargin + mHandlerLeft.getWidth();
    }

    public int getBodyWidth() {
        return mHandlerBody.getWidth();
    }

    public MyTopBottBorderView getBodyView() {
        return mHandlerBody;
    }

    /**
     * Uses the body's laid-out width, which may not yet reflect a width just set through layout
     * params.
     */
    public int getBodyRight() {
        return getBodyLeft() + mHandlerBody.getWidth();
    }

    /**
     * Largest body width in pixels, 3000 until setMaxBodyWidth is called.
     */
    int mMaxBodyWidth = 3000;
    public void setMaxBodyWidth(int maxBodyWidth) {
        mMaxBodyWidth = maxBodyWidth;
    }

    public void setMinLeftMargin(int minLeft) { mMinLeftMargin = minLeft;}

    /**
     * Notified on UP of the left handle only; CANCEL clears the drag without calling it.
     */
    IHandlerLeft mIHandlerLeft;
    public interface IHandlerLeft {
        void onTouchUp();
    }

    public void setIHandlerLeft(IHandlerLeft handler) {
        mIHandlerLeft = handler;
    }

    /**
     * Notified on UP of the right handle.
     */
    IHandlerRight mIHandlerRight;
    public interface IHandlerRight {
        void onTouchUp();
    }

    public void setIHandlerRight(IHandlerRight handler) {
        mIHandlerRight = handler;
    }

    IHandlerBody mIHandlerBody;

    public void setIHandlerBody(IHandlerBody handlerBody) {
        mIHandlerBody = handlerBody;
    }

    public interface IHandlerBody {
        void onTouchUp();
    }


}
