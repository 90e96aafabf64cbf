/*
 * Feeds a grouped list in which each group is one schedule entry and its children are that entry's
 * resource items. The base adapter asks for group and child counts, then binds a header for every
 * group and rows for its children, with no footers. Each header shows a separator line except the
 * first one. Only the first child row of a group shows the group's date and completion percentage.
 * Each child row picks its title and icon from the item's resource type string.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calvolio.andr.corelib.adapter.recyclergroup.BaseViewHolder;
import com.calvolio.andr.corelib.adapter.recyclergroup.GroupedRecyclerViewAdapter;
import com.calvolio.andr.entity.response.OrgactivityIndexResponse;
import com.calvolio.andr.popon.R;

import java.util.List;

public class ActivitiesEndCompletedAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Held by reference as passed to the constructor; a null list yields zero groups.
     */
    private List<OrgactivityIndexResponse.PlanScheduleVtos> mGroups;
    private Context mContext;

    public ActivitiesEndCompletedAdapter(Context context, List<OrgactivityIndexResponse.PlanScheduleVtos> groups) {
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
        int size = 0;
        // A null group entry counts as zero children, so only its header is drawn.
        final OrgactivityIndexResponse.PlanScheduleVtos groupBean = mGroups.get(groupPosition);
        if (groupBean != null) {
            List<OrgactivityIndexResponse.ResourceInfo> childList = groupBean.resourceInfos;
            size = childList != null ? childList.size() : 0;
        }
        return size;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_activities_end_complete_group;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_activities_end_complete_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // Group 0 hides rl_line and every later header shows it, so the line appears only between
        // groups.
        if (groupPosition == 0) {
            holder.setVisible(R.id.rl_line, false);
        } else {
            holder.setVisible(R.id.rl_line, true);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final OrgactivityIndexResponse.PlanScheduleVtos groupBean = mGroups.get(groupPosition);
        if (groupBean != null) {
            List<OrgactivityIndexResponse.ResourceInfo> childList = groupBean.resourceInfos;
            if (childList != null) {
                final OrgactivityIndexResponse.ResourceInfo childBean = childList.get(childPosition);
                if (childBean != null) {
                    // For example, a group with percentum 80 shows its dayTime and "80%" on child
                    // 0, while child 1 and later hide both. The date uses INVISIBLE and keeps its
                    // space, while the percentage uses GONE and gives its space up.
                    if (childPosition == 0) {
                        holder.setText(R.id.tv_date, groupBean.dayTime);
                        holder.setVisible(R.id.tv_date, View.VISIBLE);
                        holder.setText(R.id.tv_percent, groupBean.percentum + "%");
                        holder.setVisible(R.id.tv_percent, View.VISIBLE);
                    } else {
                        holder.setVisible(R.id.tv_date, View.INVISIBLE);
                        holder.setVisible(R.id.tv_percent, View.GONE);

                    }
                    String childtype = childBean.resourceType;
                    // TextUtils.equals accepts null and compares exactly, case included; a type
                    // matching none of the three branches leaves the title and icon as the
                    // recycled view last had them.
                    if (TextUtils.equals("microclass", childtype)) {
                        holder.setText(R.id.tv_child_title, childBean.title);
                        holder.setImageResource(R.id.img_child_type, R.drawable.activities_repeat_small);

                    } else if (TextUtils.equals("Tutor", childtype)) {
                        holder.setText(R.id.tv_child_title, childBean.title);
                        holder.setImageResource(R.id.img_child_type, R.drawable.activities_train_small);

                    } else if (TextUtils.equals("haveRest", childtype)) {
                        // Rest rows ignore the item's title and show a localized string resource
                        // instead.
                        holder.setText(R.id.tv_child_title, mContext.getString(R.string.activity_rest));
                        holder.setImageResource(R.id.img_child_type, R.drawable.follow_empty);

                    }
                }
            }
        }
    }
}
