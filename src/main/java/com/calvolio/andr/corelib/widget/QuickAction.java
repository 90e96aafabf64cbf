/*
 * Holds one PopupWindow whose content is a LinearLayout track. addActionItem appends an ImageView
 * per item and gives it a click handler that closes the window and passes the item's index and
 * action id to the listener. show measures the track and places the window next to the anchor. The
 * listener is read when an icon is tapped, so it may be set before or after items are added.
 */
package com.calvolio.andr.corelib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A small popup of icon buttons shown above (or, without room, below) an anchor view. A tapped
 * item closes the popup and reports its position in the popup and its action id.
 */
public class QuickAction {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Context mContext;
    private final PopupWindow mWindow;
    private final LinearLayout mTrack;
    /**
     * Only its size is read, to give each new item its index.
     */
    private final List<QuickActionItem> mItems = new ArrayList<>();
    private OnActionItemClickListener mListener;

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    /**
     * orientation: HORIZONTAL (0) lays the items in a row, VERTICAL (1) in a column.
     */
    public QuickAction(Context context, int orientation) {
        mContext = context;
        mTrack = new LinearLayout(context);
        // Any orientation value other than VERTICAL gives a row.
        mTrack.setOrientation(orientation == VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE62C3440);
        // 6dp in pixels: at density 2 the corners get a 12px radius.
        background.setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
        mTrack.setBackground(background);
        mWindow = new PopupWindow(mTrack, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setOutsideTouchable(true);
    }

    public void addActionItem(QuickActionItem item) {
        // The index is taken before the add, so the first item reports 0 and the second 1. The
        // click handler keeps this value.
        final int pos = mItems.size();
        mItems.add(item);
        final int actionId = item.getActionId();
        ImageView icon = new ImageView(mContext);
        icon.setImageDrawable(item.getIcon());
        int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        icon.setPadding(pad, pad, pad, pad);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is closed before the listener runs, so anything the listener opens
                // appears with this popup already gone.
                mWindow.dismiss();
                if (mListener != null) {
                    mListener.onItemClick(QuickAction.this, pos, actionId);
                }
            }
        });
        mTrack.addView(icon);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mListener = listener;
    }

    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Measured with no limits to get the track's natural width and height, which the placement
        // below needs.
        mTrack.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = mTrack.getMeasuredWidth();
        int height = mTrack.getMeasuredHeight();
        // Centres the popup on the anchor. An anchor at x 100 with width 200 and a popup 120 wide
        // gives 100 + 40 = 140. A popup wider than its anchor can give a negative x, which the
        // show call clamps to 0.
        int x = location[0] + (anchor.getWidth() - width) / 2;
        int y = location[1] - height;
        // Checks for room above. An anchor at y 30 with a 60px popup gives -30, so the popup goes
        // under the anchor's bottom edge instead.
        if (y < 0) {
            y = location[1] + anchor.getHeight();
        }
        mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), y);
    }
}
