/*
 * Adapts a list of DayPlanDateInfo days to a grouped RecyclerView. Each day is one group whose
 * header shows its date and an add label. Each DayPlanContentInfo in that day becomes a child row
 * with a title and a type icon. No group has a footer. The list passed in is stored as is, not
 * copied, so binds read whatever the caller's list holds at that moment.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.corelib.adapter.recyclergroup.BaseViewHolder;
import com.calvolio.andr.corelib.adapter.recyclergroup.GroupedRecyclerViewAdapter;
import com.calvolio.andr.entity.appself.DayPlanContentInfo;
import com.calvolio.andr.entity.appself.DayPlanDateInfo;
import com.calvolio.andr.popon.R;

import java.util.List;

@Deprecated
public class ActivitiesEditDateAdapter extends GroupedRecyclerViewAdapter {

    private Context mContext;
    /**
     * May be null, which getGroupCount reports as zero groups.
     */
    private List<DayPlanDateInfo> mGroups;

    public ActivitiesEditDateAdapter(Context context, List<DayPlanDateInfo> groups) {
        super(context);
        this.mContext = context;
        this.mGroups = groups;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null day or a null content list both count as zero children; a day holding three
        // contents gives 3.
        int childCount = 0;
        DayPlanDateInfo dayPlanDateInfo = mGroups.get(groupPosition);
        if (dayPlanDateInfo != null) {
            List<DayPlanContentInfo> list = dayPlanDateInfo.getDayContent();
            childCount = (list == null ? 0 : list.size());
        }
        return childCount;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header, the date row that also holds the add label.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_activities_edit_date_group;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Returns 0 as no layout; hasFooter is false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_activities_edit_date_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        // The header's text is the day's date string as stored.
        holder.setText(R.id.tv_date, mGroups.get(groupPosition).getDayDate());
        TextView tvAdd = (TextView) holder.get(R.id.tv_add);

        // 最多五个
        if (mGroups.get(groupPosition).getDayContent() != null && mGroups.get(groupPosition).getDayContent().size() >= 5) {
            // INVISIBLE rather than GONE keeps the label's space, so the header does not reflow; a
            // day with 5 contents hides the label, while one with 4 or a null list shows it.
            tvAdd.setVisibility(View.INVISIBLE);
        } else {
            // Both branches set visibility because holders are recycled; a reused header from a
            // full day would otherwise stay hidden for a day with room.
            tvAdd.setVisibility(View.VISIBLE);
        }

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof ActivitiesEditDateActivity) {
                    ActivitiesEditDateActivity activity = (ActivitiesEditDateActivity) mContext;

                }
            }
        });
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, final int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        // 获取数据
        DayPlanDateInfo dayBean = mGroups.get(groupPosition);
        // Each null check returns without binding, leaving the recycled row showing whatever it
        // held before.
        if (dayBean == null) {
            return;
        }

        List<DayPlanContentInfo> childrenBean = dayBean.getDayContent();
        if (childrenBean == null) {
            return;
        }

        DayPlanContentInfo dayContent = childrenBean.get(childPosition);
        if (dayContent == null) {
            return;
        }

        String title = dayContent.getTitle();
        String type = dayContent.getType();
        holder.setText(R.id.tv_child_title, title);

        // TextUtils.equals accepts a null type without throwing; matching is exact and
        // case-sensitive.
        if (TextUtils.equals("microclass", type)) {
            holder.setImageResource(R.id.img_child_type, R.drawable.activities_repeat_small);
        } else if (TextUtils.equals("Tutor", type)) {
            holder.setImageResource(R.id.img_child_type, R.drawable.activities_train_small);
        }

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mContext instanceof ActivitiesEditDateActivity) {
                    ActivitiesEditDateActivity activity = (ActivitiesEditDateActivity) mContext;

                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }
}
