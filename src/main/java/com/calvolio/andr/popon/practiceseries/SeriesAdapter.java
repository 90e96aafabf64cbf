/*
 * Reuses CourseSketchyAdapter for the series rows while the load-more base class supplies the
 * footer, both reading the same list instance. Positions below the list size go to the row
 * adapter, the one past the end to the base class.
 */
package com.calvolio.andr.popon.practiceseries;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.entity.response.SeriesResponse;
import com.calvolio.andr.popon.common.CustomClickListener;
import com.calvolio.andr.popon.practice.adapter.CourseSketchyAdapter;

import java.util.List;

/**
 * The practice-series list, paged: each row is drawn as a course-sketchy row, followed by the
 * load-more footer.
 */
public class SeriesAdapter extends RecyclerViewLoadMoreAdapter {
    private static final int TYPE_ITEM = 0;

    private List<SeriesResponse.SeriesDetail> mList;
    private CourseSketchyAdapter mRows;

    public SeriesAdapter(Context context, List<SeriesResponse.SeriesDetail> list) {
        mList = list;
        // Given the same list, so items the owner adds reach both adapters without copying.
        mRows = new CourseSketchyAdapter(context, list);
    }

    public void setListener(CustomClickListener listener) {
        mRows.setListener(listener);
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer: 3 series give a count of 4, rows at 0 to 2 and the
        // footer at 3.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mList.size() ? TYPE_ITEM : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return mRows.onCreateViewHolder(parent, viewType);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mList.size()) {
            // The row adapter binds by the same position, since both index the same list.
            mRows.onBindViewHolder(holder, position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
