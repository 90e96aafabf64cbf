/*
 * Makes a NoScrollViewPager inside a CoordinatorLayout as tall as its tallest page plus padding,
 * keeping the pager's bottom edge where the default layout put it.
 */
package com.calvolio.andr.popon.myprofile;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.calvolio.andr.corelib.widget.NoScrollViewPager;

public class ViewPagerBehavior extends CoordinatorLayout.Behavior<ViewPager> {
    public ViewPagerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, ViewPager child, int layoutDirection) {
        // 先让CoordinatorLayout按默认方式布局child
        parent.onLayoutChild(child, layoutDirection);

        // Any other ViewPager keeps the default layout from the line above.
        if (child instanceof NoScrollViewPager) {
            //获取CoordinatorLayout的高度，也就是手机可用高度
            int height = parent.getHeight();
            // Pages are measured no wider than the parent, while the height spec below is
            // unbounded, so each page reports its full content height.
            int width = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.AT_MOST);

            //maxChildHeight用于记录最大child的高度
            int maxChildHeight = 0;
            //遍历ViewPager的子View
            for (int i = 0; i < child.getChildCount(); i++) {
                View view = child.getChildAt(i);
                //根据ViewPager的子View的宽高情况构造MeasureSpec
                int childWidthMeasureSpec = width;
                //高度不加限制，以测出child的完整高度
                int childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED);
                //测量child，获取child的高度
                view.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                // Pages the ViewPager has not created yet are not children here, so only pages
                // already in place take part in the maximum.
                int measuredHeight = view.getMeasuredHeight();
                //记录最大child的高度
                if (measuredHeight > maxChildHeight) {
                    maxChildHeight = measuredHeight;
                }
            }

            // 设置为新的高度
            int childHeight = maxChildHeight + child.getPaddingTop() + child.getPaddingBottom();

            // Do the layout
            child.layout(child.getLeft(), child.getBottom() - childHeight, child.getRight(), child.getBottom());
        }
        // Returning true tells CoordinatorLayout this child is already laid out. For example,
        // pages of 400 and 900 px with top and bottom padding of 10 and 20 give a height of 930,
        // and the top edge is set 930 px above the kept bottom.
        return true;
    }
}
