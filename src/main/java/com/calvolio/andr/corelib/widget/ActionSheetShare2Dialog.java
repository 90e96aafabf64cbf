/*
 * Wraps the shared share sheet with only codes 2 and 5 and passes a tapped code to the listener
 * set here. builder must run before the other setters or show, because they use the dialog it
 * creates.
 */
package com.calvolio.andr.corelib.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Bottom sheet with the two WeChat share targets, reporting the same codes as
 * ActionSheetShareDialog: 2 WeChat friends, 5 WeChat Moments.
 */
public class ActionSheetShare2Dialog {

    /**
     * Cells appear in this order: code 2 first, then 5.
     */
    private static final int[] CODES = {2, 5};

    private final Context mContext;
    private Dialog mDialog;
    private OnItemClicked mOnItemClicked;

    public interface OnItemClicked {
        void onClickShareType2(int shareType);
    }

    public ActionSheetShare2Dialog(Context context) {
        mContext = context;
    }

    public ActionSheetShare2Dialog builder() {
        mDialog = ActionSheetShareDialog.buildSheet(mContext, CODES, new ActionSheetShareDialog.OnCode() {
            @Override
            public void onCode(int code) {
                // The listener is read at tap time, so it may be set before or after builder; with
                // none, a tap only closes the sheet.
                if (mOnItemClicked != null) {
                    mOnItemClicked.onClickShareType2(code);
                }
            }
        });
        return this;
    }

    public ActionSheetShare2Dialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetShare2Dialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetShare2Dialog setOnItemClicked(OnItemClicked onItemClicked) {
        mOnItemClicked = onItemClicked;
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
