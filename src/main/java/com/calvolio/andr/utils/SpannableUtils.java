/*
 * Builds styled text for TextViews from string resources and caller strings, marking one or two
 * substrings with a size in sp and a colour resource. The Context passed to the constructor is
 * used for resource lookups and for converting sp through DensityUtil, and the inner Clickable
 * span reads it to resolve its colour. Across the methods, a size or colour of -1 means "do not
 * apply". The placeholder methods locate the styled range by finding "#", "#1" to "#4" or "@" in
 * the resource text. Empty input leaves the TextView untouched or returns "" or null.
 */
package com.calvolio.andr.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class SpannableUtils {
    private Context mContext;

    public SpannableUtils(Context context) {
        mContext = context;
    }

    /**
     * Formats the resource with mobile and styles its first mobile.length() chars, so it suits
     * resources where the argument comes first. An empty mobile leaves the TextView unchanged.
     */
    public void setText(TextView textView, int id_content_pre, String mobile, int size, int color) {
        if (!TextUtils.isEmpty(mobile)) {
            SpannableString span = new SpannableString(mContext.getString(id_content_pre, mobile));
            if (size != -1) {
                span.setSpan(new AbsoluteSizeSpan(DensityUtil.getInstance(mContext.getApplicationContext()).sp2px(size)),
                        0, mobile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (color != -1) {
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, color)), 0, mobile.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(span);
        }
    }

    /**
     * Styles the last content.length() chars of contentAll, e.g. "Total 30" with "30" styles chars
     * 6 to 8. content is expected to be a suffix no longer than contentAll, and empty strings
     * leave the TextView unchanged.
     */
    public void setEndText(TextView textView, String contentAll, String content, int size, int color) {
        if (!TextUtils.isEmpty(contentAll) && !TextUtils.isEmpty(content)) {
            SpannableString span = new SpannableString(contentAll);
            if (size != -1) {
                span.setSpan(new AbsoluteSizeSpan(DensityUtil.getInstance(mContext.getApplicationContext()).sp2px(size)),
                        contentAll.length() - content.length(), contentAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (color != -1) {
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, color)),
                        contentAll.length() - content.length(), contentAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(span);
        }
    }

    /**
     * Mirror of setEndText that styles the first content.length() chars of contentAll.
     */
    public void setStartText(TextView textView, String contentAll, String content, int size, int color) {
        if (!TextUtils.isEmpty(contentAll) && !TextUtils.isEmpty(content)) {
            SpannableString span = new SpannableString(contentAll);
            if (size != -1) {
                span.setSpan(new AbsoluteSizeSpan(DensityUtil.getInstance(mContext.getApplicationContext()).sp2px(size)), 0,
                        content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (color != -1) {
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, color)), 0, content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(span);
        }
    }

    /**
     * Puts content in place of every "#" but styles only where the first "#" was. For example,
     * "Pay # now" with "10" gives "Pay 10 now" styled from 4 to 6. With no "#" the text comes back
     * unstyled, and empty content returns "".
     */
    public CharSequence setTextByPlaceholder(int id_content_pre, String content, int size, int color) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String preString = mContext.getString(id_content_pre);
        int index = -1;
        if (preString.contains("#")) {
            index = preString.indexOf("#");
        }
        String strContent = preString.replace("#", content);
        SpannableString span = new SpannableString(strContent);

        if (index != -1) {
            if (size != -1) {
                span.setSpan(new AbsoluteSizeSpan(DensityUtil.getInstance(mContext.getApplicationContext()).sp2px(size)),
                        index, index + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (color != -1) {
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, color)), index, index + content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /**
     * index2 is taken from the string before "#1" is replaced, then shifted when "#1" comes
     * before it. Both placeholders must be present
     * for the two styled ranges to be set. Either content being empty gives "".
     */
    public CharSequence setTextByPlaceholder(int id_content_pre, String content1, String content2, int size, int color) {
        if (TextUtils.isEmpty(content1) || TextUtils.isEmpty(content2)) {
            return "";
        }
        String preString = mContext.getString(id_content_pre);
        int index1 = -1;
        if (preString.contains("#1")) {
            index1 = preString.indexOf("#1");
        }
        int index2 = -1;
        if (preString.contains("#2")) {
            index2 = preString.indexOf("#2");
        }
        // Shifts by content1.length() minus the two chars of "#1". For example, "#1 and #2" with
        // "Tom" and "Ann" has "#2" at 7, which becomes 7 + 3 - 2 = 8, where "Ann" starts in "Tom
        // and Ann".
        if (index1 != -1 && index2 > index1) {
            index2 += content1.length() - 2;
        }
        String strContent = preString.replace("#1", content1).replace("#2", content2);
        SpannableString span = new SpannableString(strContent);

        // Neither range is styled when "#1" is missing, even if "#2" is present.
        if (index1 != -1) {
            if (size != -1) {
                span.setSpan(new AbsoluteSizeSpan(DensityUtil.getInstance(mContext.getApplicationContext()).sp2px(size)),
                        index1, index1 + content1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (index2 != -1) {
                    span.setSpan(new AbsoluteSizeSpan(DensityUtil.getInstance(mContext.getApplicationContext()).sp2px(size)),
                            index2, index2 + content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (color != -1) {
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, color)), index1, index1 + content1.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (index2 != -1) {
                    span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, color)), index2, index2 + content2.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return span;
    }

    /**
     * Formats the resource with name and content, then styles from the first "@" through
     * name.length() + 1 chars, which relies on the resource putting "@" right before the name. An
     * empty name returns null, and no "@" gives unstyled text.
     */
    public CharSequence setCommentReply(int id_content_pre, String name, String content, int size, int color) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String preString = mContext.getString(id_content_pre, name, content);
        int index = preString.indexOf("@");
        SpannableString span = new SpannableString(preString);
        if (index != -1) {
            if (size != -1) {
                span.setSpan(new AbsoluteSizeSpan(DensityUtil.getInstance(mContext.getApplicationContext()).sp2px(size)),
                        index, index + 1 + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (color != -1) {
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, color)), index,
                        index + 1 + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    // 点击事件
    public void setTextClick(TextView textView, int id_content_pre, int size, int color, View.OnClickListener... onClickListeners) {
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        String preString = mContext.getString(id_content_pre);
        int index1 = -1;
        if (preString.contains("#1")) {
            index1 = preString.indexOf("#1");
        }
        int index2 = -1;
        if (preString.contains("#2")) {
            index2 = preString.indexOf("#2");
        }
        int index3 = -1;
        if (preString.contains("#3")) {
            index3 = preString.indexOf("#3");
        }
        int index4 = -1;
        if (preString.contains("#4")) {
            index4 = preString.indexOf("#4");
        }
        // The placeholders are removed rather than replaced, so each index found above moves back
        // by two chars for every earlier placeholder; this holds when they appear in the order #1,
        // #2, #3, #4.
        String strContent = preString.replace("#1", "").replace("#2", "").replace("#3", "").replace("#4", "");
        SpannableString span = new SpannableString(strContent);
        // For example, "Agree #1Terms#2 and #3Privacy#4" becomes "Agree Terms and Privacy". "#1"
        // at 6 and "#2" at 13 give the range 6 to 11 ("Terms"), and "#3" at 20 and "#4" at 29 give
        // 16 to 23 ("Privacy").
        if (index1 != -1 && index2 != -1) {
            if (size != -1) {
                span.setSpan(new AbsoluteSizeSpan(DensityUtil.getInstance(mContext.getApplicationContext()).sp2px(size)),
                        index1, index2 - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The first listener serves the #1–#2 range and the second serves the #3–#4 range.
            // Without a matching listener, a range keeps only its size and gets no colour, since
            // the colour comes from the Clickable.
            if (onClickListeners != null && onClickListeners.length > 0) {
                Clickable c = new Clickable(color, onClickListeners[0]);
                span.setSpan(c, index1, index2 - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (index3 != -1 && index4 != -1) {
            if (size != -1) {
                span.setSpan(new AbsoluteSizeSpan(DensityUtil.getInstance(mContext.getApplicationContext()).sp2px(size)),
                        index3 - 4, index4 - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (onClickListeners != null && onClickListeners.length > 1) {
                Clickable c = new Clickable(color, onClickListeners[1]);
                span.setSpan(c, index3 - 4, index4 - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(span);
    }

    /**
     * An inner class, so it can reach the outer mContext. mTextColor is a colour resource id
     * resolved at draw time, not a colour value.
     */
    class Clickable extends ClickableSpan {
        private int mTextColor;
        private View.OnClickListener mListener;

        public Clickable(int color, View.OnClickListener onClickListener) {
            mTextColor = color;
            mListener = onClickListener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Drops the default link underline and replaces the link colour that the superclass
            // set.
            ds.setUnderlineText(false); // 去掉下划线
            ds.setColor(ContextCompat.getColor(mContext.getApplicationContext(), mTextColor));
        }

        @Override
        public void onClick(View v) {
            // A null listener makes taps on the span do nothing.
            if (mListener != null) {
                mListener.onClick(v);
            }
        }

    }
}
