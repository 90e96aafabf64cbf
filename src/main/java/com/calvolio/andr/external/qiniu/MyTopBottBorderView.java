/*
 * Draws only a top and a bottom horizontal line across its full width, with a 6dp stroke in the
 * white color resource. Used as the body of the frame selector.
 */
package com.calvolio.andr.external.qiniu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.DensityUtil;

public class MyTopBottBorderView extends View {

    Paint paint=new Paint();
    int strokeWidth;


    public MyTopBottBorderView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        strokeWidth = DensityUtil.getInstance(context).dip2px(6f);
        paint.setColor(getResources().getColor(R.color.white));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
    }

    public MyTopBottBorderView(Context context) {
        this(context,null);
    }

    public MyTopBottBorderView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        int left = 0 ;
        int top = 0 ;
        int right = left + w;
        int bottom = top + h;
        // Stroke lines are centered on their path, so only half of each 6dp line falls inside the
        // view at y 0 and y height.
        canvas.drawLine(left, top, right, top, paint); // top
        canvas.drawLine(left, bottom , right, bottom, paint); //bottom
        super.onDraw(canvas);
    }
}
