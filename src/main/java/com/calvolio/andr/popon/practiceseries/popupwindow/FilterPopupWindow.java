/*
 * A drop-down filter panel that lets the user pick one category and one difficulty from two rows
 * of labels and hands the pair back to a listener. setData fills each FlowLayout with the display
 * text of its Identify list, and each selection callback maps the chosen position back to that
 * list, storing the item in mCategory or mDifficulty. The confirm image dismisses the popup and
 * reports both stored choices, while the back image only dismisses it. Call setData after
 * construction and before show so the rows have content.
 */
package com.calvolio.andr.popon.practiceseries.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.popon.R;

import java.util.ArrayList;
import java.util.List;

public class FilterPopupWindow extends PopupWindow {

    private ImageView mImgBack;
    /**
     * Last category picked through the flow callback; null when setData was given no categories.
     */
    private Identify mCategory;
    /**
     * Last difficulty picked through the flow callback; null when setData was given no
     * difficulties.
     */
    private Identify mDifficulty;
    private FlowLayout mFlCategory;
    private FlowLayout mFlDifficulty;
    private ImageView mImgConform;

    public FilterPopupWindow(final Context context) {
        super(context);
        LayoutInflater mLayoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_filter_course, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a non-null background drawable lets a tap outside
        // the panel, or the back key, dismiss it; some platform versions ignore outside touches
        // when no background is set.
        setFocusable(true);
        setAnimationStyle(R.style.ActionSheetDialogTopAnimation);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        mImgBack = (ImageView) contentView.findViewById(R.id.img_back);
        mFlCategory = (FlowLayout) contentView.findViewById(R.id.flow_category);
        mFlDifficulty = (FlowLayout) contentView.findViewById(R.id.flow_difficulty);
        mImgConform = (ImageView) contentView.findViewById(R.id.img_conform);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mImgConform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The popup is dismissed before the listener runs, and either argument may be null
                // if its list was empty or no selection callback has fired.
                if (listener != null) listener.OnClickListener(mCategory, mDifficulty);
            }
        });
    }

    public void setData(Context context, List<Identify> category, List<Identify> difficulty) {
        // A null or empty list hides the row and clears the stored choice, so confirming then
        // reports null for that filter.
        if (category != null && category.size() > 0) {
            mFlCategory.setVisibility(View.VISIBLE);
            // Old labels are removed first so that calling setData again replaces the row instead
            // of appending to it.
            mFlCategory.removeAllViews();
            mFlCategory.setTextDefaultColor(ContextCompat.getColor(context, R.color.white));
            mFlCategory.setBackgroundDefalut(R.color.transparent);
            mFlCategory.setBackgroundFocus(R.drawable.shape_white_solid_blue_19radius);
            mFlCategory.setTextFocusColor(ContextCompat.getColor(context, R.color.white));
            List<String> strings = new ArrayList<>();
            for (int j = 0; j < category.size(); j++) {
                Identify identify = category.get(j);
                // Labels are added in list order, so a position from the flow callback indexes
                // straight back into the same list.
                strings.add(identify.display);
            }
            mFlCategory.setLists(strings, new FlowLayout.ISelectionChangedCallback() {
                @Override
                public void callBack(int position) {
                    mCategory = category.get(position);
                }
            });
            // Asks the flow to preselect the first label; whether this also fires the callback
            // depends on FlowLayout.
            mFlCategory.setSelectByPosition(0);
         } else {
            mFlCategory.setVisibility(View.GONE);
            mCategory = null;
        }

        if (difficulty != null && difficulty.size() > 0) {
            mFlDifficulty.setVisibility(View.VISIBLE);
            mFlDifficulty.removeAllViews();
            mFlDifficulty.setTextDefaultColor(ContextCompat.getColor(context, R.color.white));
            mFlDifficulty.setBackgroundDefalut(R.color.transparent);
            mFlDifficulty.setBackgroundFocus(R.drawable.shape_white_solid_blue_19radius);
            mFlDifficulty.setTextFocusColor(ContextCompat.getColor(context, R.color.white));
            List<String> strings = new ArrayList<>();
            for (int j = 0; j < difficulty.size(); j++) {
                Identify identify = difficulty.get(j);
                strings.add(identify.display);
            }
            mFlDifficulty.setLists(strings, new FlowLayout.ISelectionChangedCallback() {
                @Override
                public void callBack(int position) {
                    mDifficulty = difficulty.get(position);
                }
            });
            mFlDifficulty.setSelectByPosition(0);
        } else {
            mFlDifficulty.setVisibility(View.GONE);
            mDifficulty = null;
        }
    }

    public void show(View view) {
        showAsDropDown(view, 0, -view.getMeasuredHeight());
    }

    public interface IPopuWindowListener {
        void OnClickListener(Identify category, Identify difficulty);
    }

    IPopuWindowListener listener;

    public void setListener(IPopuWindowListener listener) {
        this.listener = listener;
    }

}
