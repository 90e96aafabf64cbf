/*
 * Flattens a list of groups, each with optional child names, into one RecyclerView sequence in
 * which each group's title row is followed by its child rows. Item count, view type and the
 * group/child index are each found by walking mList from the start on every call, so the list must
 * be non-null. Clicks on any row report the group index and child index to the listener, with
 * child -1 for a title. Long clicks are wired only on title rows.
 */
package com.calvolio.andr.popon.test;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.L;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter {

    /**
     * Default child index in GAndCPosition, also used as the child value for title rows.
     */
    private static final int INVALID_POSITION = -1;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;
    private Context mContext;
    private List<MyAdapterActivity.Model> mList;

    private IMyAdapterListener mListener;

    public void setmListener(IMyAdapterListener mListener) {
        this.mListener = mListener;
    }

    public MyAdapter() {
    }

    public MyAdapter(Context context, List<MyAdapterActivity.Model> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder vh;
        // viewType comes from getItemViewType. Only TYPE_GROUP gets the title layout; every other
        // value gets the member layout.
        if (viewType == TYPE_GROUP) {
            vh = new TeamViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_team_title_test, parent, false));
        } else {
            vh = new MemberViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_team_name_test, parent, false));
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Indices are resolved once per bind and captured by the listeners below, so a click
        // reports the position as of the last bind.
        final GAndCPosition gAndCPosition = getGroupChildPosition(position);
        L.i("test:", "父 position = " + gAndCPosition.group);
        L.i("test:", "子 position = " + gAndCPosition.child);
        if (holder instanceof TeamViewHolder) {
            ((TeamViewHolder) holder).mTitleView.setText(mList.get(gAndCPosition.group).id);
            ((TeamViewHolder) holder).mTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onClickListener(gAndCPosition.group, gAndCPosition.child);
                    }
                }
            });
            ((TeamViewHolder) holder).mTitleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mListener != null) {
                        mListener.onLongClickListener(gAndCPosition.group, gAndCPosition.child);
                    }
                    // Returning false leaves the long press unconsumed, so the view may also
                    // deliver a normal click on release.
                    return false;
                }
            });
        } else if (holder instanceof MemberViewHolder) {
            ((MemberViewHolder) holder).mNameView.setText(mList.get(gAndCPosition.group).name.get(gAndCPosition.child));
            ((MemberViewHolder) holder).mNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onClickListener(gAndCPosition.group, gAndCPosition.child);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return updateItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position) == ItemType.GROUP_TITLE ? TYPE_GROUP : TYPE_CHILD;
    }

    /**
     * Each group adds one title row plus its children. For example, five groups of two names give
     * 5 × (2 + 1) = 15 rows.
     */
    private int updateItemCount() {
        int count = 0;
        for (MyAdapterActivity.Model model : mList) {
            count += getChildCount(model) + 1;
        }
        return count;
    }

    private int getChildCount(MyAdapterActivity.Model model) {
        // A group whose name list is null counts as having no children and shows only its title.
        return model.name == null ? 0 : model.name.size();
    }

    /**
     * Walks groups, advancing a running row index past each title and its children. With two
     * children per group, row 0 is GROUP_TITLE, 1 is FIRST_CHILD, 2 is NOT_FIRST_CHILD and 3 is
     * the next title. Both child kinds map to TYPE_CHILD. A row past the end throws.
     */
    private ItemType getItemType(int position) {

        int itemSoFar = 0;

        for (MyAdapterActivity.Model model : mList) {
            if (position == itemSoFar) {
                return ItemType.GROUP_TITLE;
            }
            itemSoFar++;
            if (position == itemSoFar && getChildCount(model) > 0) {
                return ItemType.FIRST_CHILD;
            }

            itemSoFar += getChildCount(model);
            if (position < itemSoFar) {
                return ItemType.NOT_FIRST_CHILD;
            }
        }

        throw new IllegalStateException(
                "Could not find item type for item position " + position);
    }

    /**
     * Trace with two children per group and flatPosition 4. Group 0: 4 ≠ 0, index becomes 1, child
     * = 3, and 3 is not < 2, so group becomes 1 and index becomes 3. Group 1: 4 ≠ 3, index becomes
     * 4, child = 0 < 2, so it returns group 1, child 0. A title match returns child -1.
     */
    private GAndCPosition getGroupChildPosition(int flatPosition) {
        int index = 0;
        GAndCPosition result = new GAndCPosition();
        for (MyAdapterActivity.Model model : mList) {
            if (flatPosition == index) {
                result.child = -1;
                return result;
            }
            index++;
            result.child = flatPosition - index;
            int value = getChildCount(model);
            if (result.child < value) {
                return result;
            }
            result.group++;
            index += value;
        }
        return result;
    }

    /**
     * position is the group index. childPosition is the index within that group, or -1 when a
     * title row was clicked.
     */
    interface IMyAdapterListener {
        void onClickListener(int position, int childPosition);

        void onLongClickListener(int position, int childPosition);
    }

    enum ItemType {
        GROUP_TITLE, FIRST_CHILD, NOT_FIRST_CHILD
    }

    /**
     * group starts at 0 and is incremented for each group passed.
     */
    class GAndCPosition {
        public int group;
        public int child = INVALID_POSITION;
    }

    class TeamViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTitleView;

        TeamViewHolder(View itemView) {
            super(itemView);
            mTitleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {

        private final TextView mNameView;

        MemberViewHolder(View itemView) {
            super(itemView);
            mNameView = (TextView) itemView.findViewById(R.id.name);
        }
    }


}
