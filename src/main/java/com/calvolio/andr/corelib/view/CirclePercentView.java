/*
 * Draws a circular progress ring: a full background circle in one color, then a clockwise arc in a
 * second color that starts at the top and sweeps the current percentage times 3.6 degrees. The
 * constructor reads sizes and colors from styled attributes, and onMeasure fixes the width and
 * height that the first onDraw uses to build the ring's bounds. setPercent starts a background
 * thread that raises the current percentage a step every 200 ms toward the target and posts a
 * redraw after each step. The animation goes on only while the open flag is true; clearing it
 * resets the ring to empty at the next step.
 */
package com.calvolio.andr.corelib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calvolio.andr.corelib.R;

public class CirclePercentView extends View {

    private float mStripeWidth;      //画笔宽度
    private float mCurPercent;       //当前动画执行的百分比
    private float mPercent = 100.f;  //要到达的百分比

    private int mCircleProgressColor; //圆环进度的颜色
    private int mCircleBgColor;       //圆环背景的颜色
    private float mCenterTextSize;    //font

    private float mRadius;
    private float x, y;               //当x,y在这个位置时表示绘制的图形处于页面的水平垂直居中

    private int mWidth;
    private int mHeight;
    private float mEndAngle;
    private RectF mRectF;
    private Paint mPaint;
    private Paint mSmallCirclePaint;
    private Paint mBigCirclePaint;

    private boolean mIsOpen;          //是否通过按钮打开了

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public CirclePercentView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        TypedArray mTypedArray =  context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView,defStyleAttr,0);

        // Defaults are a 4dp stroke, an 86dp radius and 20sp text. The percent attribute seeds the
        // drawn value, so a percent set in XML shows at the first draw without any animation.
        mStripeWidth = mTypedArray.getDimension(R.styleable.CirclePercentView_stripeWidth, PxUtils.dpToPx(4,context));
        mCurPercent = mTypedArray.getFloat(R.styleable.CirclePercentView_percent,0.f);
        mCircleProgressColor = mTypedArray.getColor(R.styleable.CirclePercentView_circleProgressColor, 0xffb7b9bc);
        mCircleBgColor = mTypedArray.getColor(R.styleable.CirclePercentView_circleBgColor, 0xffb7b9bc);
        mCenterTextSize = mTypedArray.getDimensionPixelSize(R.styleable.CirclePercentView_centerTextSize,PxUtils.spToPx(20,context));
        mRadius = mTypedArray.getDimensionPixelSize(R.styleable.CirclePercentView_circleradius,PxUtils.dpToPx(86,context));
        mTypedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthmode=MeasureSpec.getMode(widthMeasureSpec);//得到宽的模式
        int heightmode=MeasureSpec.getMode(heightMeasureSpec);//得到高的模式
        int widthvalue=MeasureSpec.getSize(widthMeasureSpec);//得到宽的模式下的值
        int heightvalue=MeasureSpec.getSize(heightMeasureSpec);//得到高的模式下的值
        // Both sizes exact: the radius is half the width and the centre is the middle. In any
        // other mode mix, the view is a square twice the attribute radius.
        if(widthmode==MeasureSpec.EXACTLY&&heightmode==MeasureSpec.EXACTLY)
        {//如果是指定大小或MATCH_PARENT
            mRadius=widthvalue/2;//则圆半径为宽的一半
            x = widthvalue / 2;
            y = heightvalue / 2;
            mWidth=widthvalue;//控件的宽为指定大小或MATCH_PARENT的值
            mHeight=heightvalue;//控件的高为指定大小或MATCH_PARENT的值
        }

        else
        {//如果是WRAP_CONTENT
            // Otherwise: a square twice the attribute radius, which defaults to 86dp.
            mWidth=(int) (2*mRadius);//控件的宽为自定义设置的半径的两倍
            mHeight=(int) (2*mRadius);//控件的高为自定义设置的半径的两倍
            x=mRadius;
            y=mRadius;
        }
        setMeasuredDimension(mWidth,mHeight);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Percent to degrees: 25 gives 90, and 100 gives the full 360-degree ring.
        mEndAngle = (float) (mCurPercent * 3.6);//百分比转换为角度，传入drawArc中的单位为度

        // The paint and bounds are built once, on the first draw, from mWidth and mHeight as
        // onMeasure last left them; later size changes do not rebuild them.
        if (mPaint == null){
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(mCircleBgColor);
            mPaint.setStrokeWidth(mStripeWidth);
            mPaint.setStyle(Paint.Style.STROKE);

            mRectF = new RectF();
            // The stroke is centred on the oval's edge, so insetting by half its width keeps it
            // inside the view: a 200px view with an 8px stroke gives an oval from 4 to 196.
            mRectF.left = mStripeWidth / 2;
            mRectF.top = mStripeWidth / 2;
            mRectF.right = mWidth - mStripeWidth/2;
            mRectF.bottom = mHeight - mStripeWidth/2;
        }
        if (mPaint != null){
            mPaint.setColor(mCircleBgColor);
            // The background ring goes first so that the progress arc is painted over it.
            canvas.drawArc(mRectF, -90, 360, false, mPaint);
        }

        if (mPaint != null){
            mPaint.setColor(mCircleProgressColor);
            // 270 degrees is the same top point as -90, and the sweep runs clockwise by mEndAngle.
            canvas.drawArc(mRectF, 270, mEndAngle , false, mPaint);
        }
    }

    /**
     * The color setters only store the value; nothing here redraws, so the change shows at the
     * next draw.
     */
    public void setmCircleProgressColor(int mCircleProgressColor) {
        this.mCircleProgressColor = mCircleProgressColor;
    }

    public void setmCircleBgColor(int mCircleBgColor) {
        this.mCircleBgColor = mCircleBgColor;
    }
    /**
     * Must be set true before setPercent, because the animation thread resets the ring to zero and
     * stops as soon as it finds this flag false.
     */
    public void setmIsOpen(boolean mIsOpen) {
        this.mIsOpen = mIsOpen;
    }

    /**
     * Only clears the open flag; a running animation sees it after its current sleep, sets the
     * ring to 0 and ends.
     */
    public void setPercentZore() {
        mIsOpen = false;
    }

    /**
     * The ring finishes at mPercent, not at this argument; the argument only sets the step size.
     */
    public void setPercent(float percent) {
        setCurPercent(percent);
    }

    /**
     * 设置当前进度
     */
    private void setCurPercent(float percent){
        // Runs off the UI thread, which is why each update uses postInvalidate instead of
        // invalidate.
        new Thread(new Runnable() {
            @Override
            public void run() {
                float animatedPercent = 0;
                while (animatedPercent < mPercent){
                    // The step is 20/percent per 200 ms tick: percent 10 gives 2 per tick and
                    // reaches the default target of 100 after 50 ticks, about 10 seconds. Percent
                    // 0 makes the float step infinite, so the first tick jumps straight to
                    // mPercent.
                    animatedPercent += (20.f/percent);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Checked after each sleep, so clearing the flag takes effect within one 200
                    // ms tick.
                    if (!mIsOpen) {
                        mCurPercent = 0;
                        postInvalidate();
                        break;
                    }
                    // The last step can overshoot, so it is snapped back to mPercent and the final
                    // arc stops exactly at the target.
                    if (animatedPercent >= mPercent) {
                        mCurPercent = mPercent;
                        postInvalidate();
                        break;
                    }
                    mCurPercent = animatedPercent;
                    postInvalidate();
                }
            }
        }).start();
    }


    public float getmCurPercent(){
        return mCurPercent;
    }
    /**
     * Sets the drawn value directly, with no redraw.
     */
    public void setmCurPercent(float mCurPercent){
        this.mCurPercent = mCurPercent;
    }
    /**
     * The target the animation loop compares against; it starts at 100.
     */
    public float getmPercent(){
        return mPercent;
    }
    public void setmPercent(float mPercent){
        this.mPercent = mPercent;
    }
}
