/*
 * Remembers the view passed to setContentView. Each time the dialog starts, it measures that view
 * at the sheet's width with unbounded height, sets that height as the peek height and expands the
 * sheet.
 */
package com.calvolio.andr.external.qiniu;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

/**
 * Bottom sheet that opens at the full height of its content, instead of stopping at the
 * default peek height halfway up the screen.
 */
public class FixHeightBottomSheetDialog extends BottomSheetDialog {

    private View mContentView;

    public FixHeightBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mContentView = view;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Skips when setContentView(View) was not used or the view has no View parent yet.
        if (mContentView == null || !(mContentView.getParent() instanceof View)) {
            return;
        }
        View bottomSheet = (View) mContentView.getParent();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        // An UNSPECIFIED height lets the content report its full natural height, while an AT_MOST
        // width keeps its line wrapping the same as in the sheet.
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(bottomSheet.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        behavior.setPeekHeight(mContentView.getMeasuredHeight());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
