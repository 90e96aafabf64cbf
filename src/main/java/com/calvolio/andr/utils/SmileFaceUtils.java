/*
 * Renders emoticon codes written as bracketed tokens, such as "[smile]", as inline images inside a
 * SpannableString. Each overload scans the text with one regex and looks each short token up in
 * the face map held by AppConfigsInfo. It then decodes the mapped drawable, scales it to a square
 * of the requested size and attaches it as a baseline-aligned ImageSpan over the token. The
 * overloads differ only in how the image size is chosen, and the last one also colours and sizes a
 * given range first. getEditTextColor is a separate theme lookup.
 */
package com.calvolio.andr.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import com.calvolio.andr.entity.application.AppConfigsInfo;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能类
 */
public class SmileFaceUtils {

    /**
     * Resolves the theme's editTextColor attribute through its resource id; when the theme does
     * not define it, the platform's primary_text_light colour is returned instead.
     */
    public int getEditTextColor(Context mContext) {
        TypedValue typedValue = new TypedValue();
        int resolvedColor;
        if (mContext.getTheme().resolveAttribute(android.R.attr.editTextColor, typedValue, true)) {
            resolvedColor = mContext.getResources().getColor(typedValue.resourceId);
        } else {
            resolvedColor = mContext.getResources().getColor(android.R.color.primary_text_light);
        }
        return resolvedColor;
    }

    /**
     * Matches "[" and then the shortest run of non-whitespace chars up to the next "]", so
     * "[a][b]" yields two tokens and "[a b]" yields none.
     */
    private final Pattern EMOTION_URL = Pattern.compile("\\[(\\S+?)\\]");

    /**
     * isSmall picks 26 dp images, otherwise 28 dp. Returns null for null or empty text, and
     * returns plain unstyled text when no face map is loaded.
     */
    public CharSequence convertNormalStringToSpannableString(Context context, String message, boolean isSmall) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        SpannableString value = SpannableString.valueOf(message);
        // When the message is wrapped in brackets, e.g. "[smile]", a space is appended so the
        // trailing image span is followed by a character; the returned text is then one char
        // longer than the input.
        if (message.startsWith("[") && message.endsWith("]")) {
            value = SpannableString.valueOf(message + " ");
        }

        Matcher matcher = EMOTION_URL.matcher(value);

        Map<String, Integer> mEmojiSmileyIds = AppConfigsInfo.getInstance().getFaceMap();
        while (matcher.find()) {
            String token = matcher.group(0);
            int index = matcher.start();
            int lengh = matcher.end() - matcher.start();
            // Tokens of 8 or more chars, brackets included, are skipped: "[smile]" (7 chars) is
            // looked up, but "[smiley]" (8 chars) is not.
            if (lengh >= 8) {
                continue;
            }
            if (mEmojiSmileyIds == null) {
                continue;
            }
            // Keys are whole tokens with their brackets. A token missing from the map stays as
            // text, and a repeated token gets a span at each place it occurs.
            if (mEmojiSmileyIds.containsKey(token)) {
                int resid = mEmojiSmileyIds.get(token);
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resid);
                // A resource that fails to decode leaves the token as plain text.
                if (bitmap != null) {
                    int bmWidth = bitmap.getWidth();
                    int bmHeight = bitmap.getHeight();
                    int newWidth = isSmall ? DensityUtil.getInstance(context).dip2px(26) : DensityUtil.getInstance(context)
                            .dip2px(28);
                    int newHeight = isSmall ? DensityUtil.getInstance(context).dip2px(26) : DensityUtil.getInstance(context)
                            .dip2px(28);
                    Matrix matrix = new Matrix();
                    // Width and height are scaled separately, so every face is forced into a
                    // square of newWidth by newHeight whatever its own aspect ratio. For example,
                    // a 40×30 bitmap with a 60 px target scales by 1.5 across and 2.0 down.
                    float scaleWidth = ((float) newWidth / bmWidth);
                    float scaleHeight = ((float) newHeight / bmHeight);
                    matrix.postScale(scaleWidth, scaleHeight);
                    Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmWidth, bmHeight, matrix, true);
                    value.setSpan(new ImageSpan(context, resizeBitmap, ImageSpan.ALIGN_BASELINE), index, matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return value;
    }

    /**
     * Same scan as the boolean overload, but the side of the square is imageSizeDp, where 0 means
     * the default of 18 dp.
     */
    public CharSequence convertNormalStringToSpannableString(Context context, String message, int imageSizeDp) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        SpannableString value = SpannableString.valueOf(message);
        if (message.startsWith("[") && message.endsWith("]")) {
            value = SpannableString.valueOf(message + " ");
        }

        Matcher matcher = EMOTION_URL.matcher(value);

        Map<String, Integer> mEmojiSmileyIds = AppConfigsInfo.getInstance().getFaceMap();
        while (matcher.find()) {
            String token = matcher.group(0);
            int index = matcher.start();
            int lengh = matcher.end() - matcher.start();
            if (lengh >= 8) {
                continue;
            }
            if (mEmojiSmileyIds == null) {
                continue;
            }
            if (mEmojiSmileyIds.containsKey(token)) {
                int resid = mEmojiSmileyIds.get(token);
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resid);
                if (bitmap != null) {
                    int bmWidth = bitmap.getWidth();
                    int bmHeight = bitmap.getHeight();
                    int newWidth = imageSizeDp != 0 ? DensityUtil.getInstance(context).dip2px(imageSizeDp) : DensityUtil
                            .getInstance(context).dip2px(18);
                    int newHeight = imageSizeDp != 0 ? DensityUtil.getInstance(context).dip2px(imageSizeDp) : DensityUtil
                            .getInstance(context).dip2px(18);
                    Matrix matrix = new Matrix();
                    float scaleWidth = ((float) newWidth / bmWidth);
                    float scaleHeight = ((float) newHeight / bmHeight);
                    matrix.postScale(scaleWidth, scaleHeight);
                    Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmWidth, bmHeight, matrix, true);
                    value.setSpan(new ImageSpan(context, resizeBitmap, ImageSpan.ALIGN_BASELINE), index, matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return value;
    }

    /**
     * start and end mark a range that gets the colour resource colorRsId and a text size of
     * sizeSp. They must lie within the text, which is one char longer than message when message is
     * wrapped in brackets. Images default to 20 dp when imageSizeDp is 0.
     */
    public CharSequence convertNormalStringToSpannableString(Context context, String message, int start, int end, int colorRsId,
            int sizeSp, int imageSizeDp) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        SpannableString value = SpannableString.valueOf(message);
        if (message.startsWith("[") && message.endsWith("]")) {
            value = SpannableString.valueOf(message + " ");
        }
        // The range is styled before the emoticon scan, so it keeps its colour and size even where
        // tokens inside it are then covered by images.
        value.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRsId)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        value.setSpan(new AbsoluteSizeSpan(DensityUtil.getInstance(context.getApplicationContext()).sp2px(sizeSp)), start,
                end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Matcher matcher = EMOTION_URL.matcher(value);

        Map<String, Integer> mEmojiSmileyIds = AppConfigsInfo.getInstance().getFaceMap();
        while (matcher.find()) {
            String token = matcher.group(0);
            int index = matcher.start();
            int lengh = matcher.end() - matcher.start();
            if (lengh >= 8) {
                continue;
            }
            if (mEmojiSmileyIds == null) {
                continue;
            }
            if (mEmojiSmileyIds.containsKey(token)) {
                int resid = mEmojiSmileyIds.get(token);
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resid);
                if (bitmap != null) {
                    int bmWidth = bitmap.getWidth();
                    int bmHeight = bitmap.getHeight();
                    int newWidth = imageSizeDp != 0 ? DensityUtil.getInstance(context).dip2px(imageSizeDp) : DensityUtil
                            .getInstance(context).dip2px(20);
                    int newHeight = imageSizeDp != 0 ? DensityUtil.getInstance(context).dip2px(imageSizeDp) : DensityUtil
                            .getInstance(context).dip2px(20);
                    Matrix matrix = new Matrix();
                    float scaleWidth = ((float) newWidth / bmWidth);
                    float scaleHeight = ((float) newHeight / bmHeight);
                    matrix.postScale(scaleWidth, scaleHeight);
                    Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmWidth, bmHeight, matrix, true);
                    value.setSpan(new ImageSpan(context, resizeBitmap, ImageSpan.ALIGN_BASELINE), index, matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return value;
    }
}
