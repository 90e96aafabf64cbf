package com.calvolio.andr.corelib.adapter.recyclergroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter over groups: each group is an optional header row, its child rows and
 * an optional footer row, laid out one after the other. Subclasses give the counts, the layouts
 * and the bindings; the flat adapter positions are worked out here.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    private Context mContext;
    private OnFooterClickListener mOnFooterClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public interface OnFooterClickListener {
        void onFooterClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public void setOnFooterClickListener(OnFooterClickListener listener) {
        mOnFooterClickListener = listener;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /**
     * Rows taken by one group: header + children + footer.
     */
    public int countGroupItem(int groupPosition) {
        int count = getChildrenCount(groupPosition);
        if (hasHeader(groupPosition)) count++;
        if (hasFooter(groupPosition)) count++;
        return count;
    }

    /**
     * Rows taken by the groups from start to end, end excluded.
     */
    private int countGroupRangeItem(int start, int end) {
        int count = 0;
        for (int i = start; i < end; i++) {
            count += countGroupItem(i);
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return countGroupRangeItem(0, getGroupCount());
    }

    /**
     * The group that holds an adapter position, or -1 past the end.
     */
    public int getGroupPositionForPosition(int position) {
        int count = 0;
        int groupCount = getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            count += countGroupItem(i);
            if (position < count) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The child index inside its group for an adapter position, or -1 for a header or footer.
     */
    public int getChildPositionForPosition(int groupPosition, int position) {
        int offset = position - countGroupRangeItem(0, groupPosition);
        if (hasHeader(groupPosition)) offset--;
        return offset >= 0 && offset < getChildrenCount(groupPosition) ? offset : -1;
    }

    @Override
    public int getItemViewType(int position) {
        int groupPosition = getGroupPositionForPosition(position);
        int offset = position - countGroupRangeItem(0, groupPosition);
        if (hasHeader(groupPosition) && offset == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter(groupPosition) && offset == countGroupItem(groupPosition) - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CHILD;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        final int groupPosition = getGroupPositionForPosition(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (type == TYPE_FOOTER) {
            if (mOnFooterClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The group is looked up again at click time, since groups may have moved.
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION && mOnFooterClickListener != null) {
                            mOnFooterClickListener.onFooterClick(GroupedRecyclerViewAdapter.this, holder,
                                    getGroupPositionForPosition(pos));
                        }
                    }
                });
            }
            onBindFooterViewHolder(holder, groupPosition);
        } else {
            onBindChildViewHolder(holder, groupPosition, getChildPositionForPosition(groupPosition, position));
        }
    }

    /**
     * Redraws every row after the groups changed.
     */
    public void changeDataSet() {
        notifyDataSetChanged();
    }

    /**
     * Redraws the rows of one group (header, children and footer) whose count has not changed.
     */
    public void changeGroup(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            return;
        }
        notifyItemRangeChanged(countGroupRangeItem(0, groupPosition), countGroupItem(groupPosition));
    }

    /**
     * Redraws one child row of a group.
     */
    public void changeChild(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()
                || childPosition < 0 || childPosition >= getChildrenCount(groupPosition)) {
            return;
        }
        int position = countGroupRangeItem(0, groupPosition) + childPosition;
        if (hasHeader(groupPosition)) position++;
        notifyItemChanged(position);
    }

    /**
     * Tells the list that count groups were added at groupPosition. A count running past the last
     * group is cut to the groups that are there.
     */
    public void insertRangeGroup(int groupPosition, int count) {
        int groupCount = getGroupCount();
        if (groupPosition < 0 || groupPosition >= groupCount || count <= 0) {
            return;
        }
        int end = Math.min(groupPosition + count, groupCount);
        int itemCount = countGroupRangeItem(groupPosition, end);
        if (itemCount > 0) {
            notifyItemRangeInserted(countGroupRangeItem(0, groupPosition), itemCount);
        }
    }
}
