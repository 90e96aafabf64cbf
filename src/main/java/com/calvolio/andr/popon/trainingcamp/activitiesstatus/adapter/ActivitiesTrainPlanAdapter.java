/*
 * Lists a training plan as a grouped list, where each schedule entry is a group with a header and
 * its resource entries are the children, with no footers. Headers use a fixed layout and have no
 * data bound to them. Each child shows an icon and title chosen by resource type, and only the
 * first child of a group shows the date. Unlike the progress view, no percentage, score or finish
 * mark is shown.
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

public class ActivitiesTrainPlanAdapter extends GroupedRecyclerViewAdapter {

    private List<OrgactivityIndexResponse.PlanScheduleVtos> mGroups;
    private Context mContext;

    public ActivitiesTrainPlanAdapter(Context context, List<OrgactivityIndexResponse.PlanScheduleVtos> groups) {
        super(context);
        mContext = context;
        mGroups = groups;
    }

    @Override
    public int getGroupCount() {
        // A null list means no groups at all.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group or a null resource list gives zero children, so that day shows only its
        // header.
        OrgactivityIndexResponse.PlanScheduleVtos groupItems = mGroups.get(groupPosition);
        if (groupItems != null) {
            List<OrgactivityIndexResponse.ResourceInfo> items = groupItems.resourceInfos;
            return items != null ? items.size() : 0;
        } else {
            return 0;
        }

    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header, and onBindHeaderViewHolder binds nothing, so headers show
        // only what their layout holds.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        // No group has a footer, so the footer layout and footer binding below are left empty.
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_activities_edit_create_group;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_activities_edit_create_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        OrgactivityIndexResponse.PlanScheduleVtos group = mGroups.get(groupPosition);
        if (group != null) {
            List<OrgactivityIndexResponse.ResourceInfo> items = group.resourceInfos;
            if (items != null) {
                OrgactivityIndexResponse.ResourceInfo item = items.get(childPosition);
                if (item != null) {
                    // The date appears only on the first child of a group. Later children use
                    // INVISIBLE, which keeps the space so their titles line up with the first row.
                    if (childPosition == 0) {
                        holder.setText(R.id.tv_date, group.dayTime);
                        holder.setVisible(R.id.tv_date, View.VISIBLE);
                    } else {
                        holder.setVisible(R.id.tv_date, View.INVISIBLE);
                    }

                    String resourceType = item.resourceType;
                    // TextUtils.equals is case-sensitive and null-safe, so "Microclass" or a null
                    // type matches no branch, and the title and icon are then not set here.
                    if (TextUtils.equals("microclass", resourceType)) {//微课
                        holder.setText(R.id.tv_child_title, item.title);
                        holder.setImageResource(R.id.img_child_type, R.drawable.activities_repeat_small);
                    } else if (TextUtils.equals("Tutor", resourceType)) {//陪练
                        holder.setText(R.id.tv_child_title, item.title);
                        holder.setImageResource(R.id.img_child_type, R.drawable.activities_train_small);
                    } else if (TextUtils.equals("haveRest", resourceType)) {//休息
                        // Rest entries show a fixed string from resources instead of item.title.
                        holder.setText(R.id.tv_child_title, mContext.getString(R.string.activity_rest));
                        holder.setImageResource(R.id.img_child_type, R.drawable.follow_empty);
                    }
                }
            }
        }
    }
}
