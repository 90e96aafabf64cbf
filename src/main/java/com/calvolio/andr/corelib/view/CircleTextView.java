/*
 * A text view that paints two filled rounded rectangles behind its text: the first in the border
 * color with corner radius mBorderRadius, the second in the view color over the same fixed square
 * from 100 to 300 pixels, with its corner radius reduced by the border width. The constructor
 * reads sizes and colors from styled attributes and then configures both paints through setup. The
 * ready and pending flags make setup skip its body until the attributes are loaded.
 */
package com.calvolio.andr.corelib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.calvolio.andr.corelib.R;

public class CircleTextView extends AppCompatTextView {

    /**
     * These defaults are raw pixels, not dp, because they are passed as getDimensionPixelSize
     * fallbacks.
     */
    private static final int DEFAULT_BORDER_WIDTH = 2;
    private static final int DEFAULT_BORDER_COLOR = 0xFF09C0CE;

    private static final int DEFAULT_VIEW_COLOR = 0xFFFF4A0D;

    /**
     * Used as the default corner radius, read through the ctv_border_stroke attribute.
     */
    private static final int DEFAULT_BORDER_STROKE = 10;

    private final Paint mBorderPaint = new Paint();
    private final Paint mViewPaint = new Paint();

    private int mBorderWidth = DEFAULT_BORDER_WIDTH;
    private int mBorderColor = DEFAULT_BORDER_COLOR;

    private float mBorderRadius = DEFAULT_BORDER_STROKE;

    private int mViewColor = DEFAULT_VIEW_COLOR;

    private Context mContext;
    private boolean mReady;
    private boolean mSetupPending;

    public CircleTextView(Context context) {
        this(context, null);
        // Assigned again after delegation, although the three-argument constructor has already
        // stored it.
        mContext = context.getApplicationContext();
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
        mContext = context.getApplicationContext();
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context.getApplicationContext();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleTextView,
                defStyle, 0);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleTextView_ctv_border_width,
                DEFAULT_BORDER_WIDTH);
        mBorderColor = a.getColor(R.styleable.CircleTextView_ctv_border_color,
                DEFAULT_BORDER_COLOR);
        mBorderRadius = a.getDimensionPixelSize(R.styleable.CircleTextView_ctv_border_stroke,DEFAULT_BORDER_STROKE);

        mViewColor = a.getColor(R.styleable.CircleTextView_ctv_color, DEFAULT_VIEW_COLOR);

        a.recycle();
        // This first call only marks setup as pending, because mReady is still false; the pending
        // branch below then runs it for real.
        setup();
        mReady = true;
        if (mSetupPending) {
            setup();
            mSetupPending = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The coordinates are fixed and do not depend on the view's size. This float overload of
        // drawRoundRect needs API level 21.
        canvas.drawRoundRect(100,100,300,300,mBorderRadius,mBorderRadius, mBorderPaint);
        canvas.drawRoundRect(100,100,300,300,mBorderRadius-mBorderWidth,mBorderRadius-mBorderWidth, mViewPaint);
        // The text is drawn last so it sits on top of both shapes.
        super.onDraw(canvas);
    }

    private void setup() {
        // Defers until the constructor has read the attributes, so the paints get the styled
        // colors rather than the field defaults.
        if (!mReady) {
            mSetupPending = true;
            return;
        }
        mBorderPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(mBorderColor);

        mViewPaint.setStyle(Paint.Style.FILL);
        mViewPaint.setAntiAlias(true);
        mViewPaint.setColor(mViewColor);
    }
}
