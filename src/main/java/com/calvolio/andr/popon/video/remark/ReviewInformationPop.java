/*
 * A popup window whose setters restyle its text input, its container layout and its send image,
 * and fill in the input text. Each setter does nothing while its view field is null. Callers can
 * pass a listener implementing the nested interface, which declares one callback carrying comment
 * text and one carrying a comment id.
 */
package com.calvolio.andr.popon.video.remark;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class ReviewInformationPop extends PopupWindow implements View.OnClickListener {

    private OnArticleCommentListener mOnArticleCommentListener;

    public interface OnArticleCommentListener {
        void onArticleComment(String content);

        void onArticleTopView(String commentId);
    }

    private Context mContext;
    private ImageView mImgSend;
    private LinearLayout mLlComment;
    private EditText mCommentEdit;

    public ReviewInformationPop(Context context, OnArticleCommentListener onArticleCommentListener) {
    }

    /**
     * Style is a drawable resource id applied as the input's background.
     */
    public void setEditTextStyle(int Style) {
        if (mCommentEdit != null) {
            mCommentEdit.setBackgroundResource(Style);
        }
    }

    public void setLayCommentStyle(int Style) {
        if (mLlComment != null) {
            mLlComment.setBackgroundResource(Style);
        }
    }

    public void setmImgSendStyle(int Style) {
        if (mImgSend != null) {
            mImgSend.setImageResource(Style);
        }
    }

    /**
     * After the text is set, the cursor moves past its last character, so "hello" puts it at 5;
     * null or empty text skips that step.
     */
    public void setmCommentEditStr(String mCommentEditStr) {
        if (mCommentEdit != null) {
            mCommentEdit.setText(mCommentEditStr);
            if (!TextUtils.isEmpty(mCommentEditStr)) {
                mCommentEdit.setSelection(mCommentEditStr.length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
