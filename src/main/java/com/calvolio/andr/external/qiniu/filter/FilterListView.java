package com.calvolio.andr.external.qiniu.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.calvolio.andr.external.qiniu.tutu.TuSdkContextExtention;

import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;

/**
 * Horizontal list of the filter codes the screen registers: each cell shows the filter's
 * thumbnail ("lsq_filter_thumb_" + code) and name ("lsq_filter_" + code).
 */
public class FilterListView extends TuSdkTableView<String, FilterCellView> {

    public FilterListView(Context context) {
        super(context);
    }

    public FilterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Prepares the list before the filters are set. */
    public void loadView() {
        setHasFixedSize(true);
    }

    @Override
    protected FilterCellView createCellView(ViewGroup parent) {
        return new FilterCellView(getContext());
    }

    @Override
    protected void onViewBinded(FilterCellView view, int position) {
        String code = getModeList().get(position);
        view.getTitleView().setText(TuSdkContextExtention.getString(getContext(), "lsq_filter_" + code));
        int thumb = getResources().getIdentifier("lsq_filter_thumb_" + code.toLowerCase(), "drawable",
                getContext().getPackageName());
        if (thumb != 0) {
            view.getImageView().setImageResource(thumb);
        } else {
            view.getImageView().setImageDrawable(null);
        }
    }
}
