/*
 * Holds a 6 dp divider width converted to pixels. For a vertical LinearLayoutManager it keeps the
 * default offsets, and drawing is left entirely to the base decoration.
 */
package com.calvolio.andr.popon.mainvideo.discover;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvolio.andr.utils.DensityUtil;

public class VideoDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerWidth;

    public VideoDividerItemDecoration(Context context) {
        // The pixel width is computed once here through DensityUtil for this context's display.
        dividerWidth = DensityUtil.getInstance(context).dip2px(6f);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    /**
     * The cast requires the RecyclerView to use a LinearLayoutManager; any other manager throws
     * ClassCastException here.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 获取布局管理器
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // 判断当前是垂直还是水平方向，进行不同的处理
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            super.getItemOffsets(outRect, view, parent, state);
        } else {
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
            }
        }
    }
}
