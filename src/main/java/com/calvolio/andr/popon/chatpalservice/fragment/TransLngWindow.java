/*
 * Popup showing the source and target languages for translation. The constructor inflates the
 * popup layout, makes the window focusable and dismissible by an outside touch, and forwards taps
 * on the source-language row to the listener supplied by the caller. setTextView fills both labels
 * from English language names, and show anchors the popup to a view.
 */
package com.calvolio.andr.popon.chatpalservice.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvolio.andr.popon.R;

/**
 * 翻译原语言和目标语言popupwindow
 */
public class TransLngWindow extends PopupWindow {
    private Context mContext;
    private TextView mTvFrom;
    private TextView mTvTo;
    private LinearLayout mLlTransFrom;
    /**
     * May be null, in which case taps on the source row are ignored.
     */
    private IPopuWindowListener mListener;

    public interface IPopuWindowListener {
        /**
         * Called with no arguments each time the source-language row is tapped.
         */
        void OnClickListener();
    }

    @SuppressLint("InflateParams")
    public TransLngWindow(Context context, IPopuWindowListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_trans_lng, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.ActionSheetDialogAnimation);
        setTouchable(true);
        setOutsideTouchable(true);
        // Together with the focusable and outside-touchable settings, a background drawable is
        // what PopupWindow relies on, on older platforms, to dismiss on a touch outside the
        // window.
        setBackgroundDrawable(new BitmapDrawable());

        mLlTransFrom = (LinearLayout) contentView.findViewById(R.id.ll_trans_from);
        mTvFrom = (TextView) contentView.findViewById(R.id.tv_trans_from);
        mTvTo = (TextView) contentView.findViewById(R.id.tv_trans_to);

        mLlTransFrom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnClickListener();
                }
            }
        });

    }

    /**
     * The negative y offset raises the popup above the anchor's bottom edge by three anchor
     * heights. For example, a 40px anchor puts the popup top 120px above that edge, and an
     * unmeasured anchor (height 0) leaves it directly below.
     */
    public void show(View parent) {
        //noinspection ResourceType
        showAsDropDown(parent, 0, -parent.getMeasuredHeight() * 3);
    }

    /**
     * Both labels use the same name-to-string mapping below.
     */
    public void setTextView(String transFrom, String transTo) {
        setTransLng(transFrom, mTvFrom);
        setTransLng(transTo, mTvTo);
    }

    /**
     * The English name is matched case-insensitively and the label is set to its localized string.
     * A null or unrecognized name leaves the label's current text unchanged, as does a null
     * TextView.
     */
    private void setTransLng(String transLng, TextView textView) {
        if (textView != null) {
            if ("Chinese".equalsIgnoreCase(transLng)) {
                textView.setText(mContext.getString(R.string.ch));
            } else if ("English".equalsIgnoreCase(transLng)) {
                textView.setText(mContext.getString(R.string.en));
            } else if ("Japanese".equalsIgnoreCase(transLng)) {
                textView.setText(mContext.getString(R.string.jp));
            } else if ("Korean".equalsIgnoreCase(transLng)) {
                textView.setText(mContext.getString(R.string.ko));
            } else if ("Spanish".equalsIgnoreCase(transLng)) {
                textView.setText(mContext.getString(R.string.sp));
            } else if ("Russian".equalsIgnoreCase(transLng)) {
                textView.setText(mContext.getString(R.string.ru));
            } else if ("Vietnamese".equalsIgnoreCase(transLng)) {
                textView.setText(mContext.getString(R.string.vi));
            } else if ("French".equalsIgnoreCase(transLng)) {
                textView.setText(mContext.getString(R.string.fr));
            } else if ("German".equalsIgnoreCase(transLng)) {
                textView.setText(mContext.getString(R.string.de));
            }
        }
    }
}
