/*
 * Shows a day-by-day plan with progress as a grouped list, where each schedule entry is a group
 * with a header and its resource entries are the children, with no footers. The header hides its
 * divider line for the first group only. The first child of each group shows the day and the
 * completion percentage. Each child picks its icon and title by resource type and shows a score or
 * a finish mark depending on progress. Binding writes "0" back into a group whose percentage is
 * empty, so the data list is changed while it is displayed.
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

public class ActivitiesProgressFriendViewAdapter extends GroupedRecyclerViewAdapter {

    private List<OrgactivityIndexResponse.PlanScheduleVtos> mGroups;
    private Context mContext;

    public ActivitiesProgressFriendViewAdapter(Context context, List<OrgactivityIndexResponse.PlanScheduleVtos> groups) {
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
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        // No group has a footer, so the footer layout and footer binding below are left empty.
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_activities_progress_friend_profile_group;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_activities_progress_friend_profile;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // The divider line is hidden above the first group and shown above every later one, so
        // groups 0, 1, 2 give hidden, shown, shown.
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
        OrgactivityIndexResponse.PlanScheduleVtos group = mGroups.get(groupPosition);
        if (group != null) {
            List<OrgactivityIndexResponse.ResourceInfo> items = group.resourceInfos;
            if (items != null) {
                OrgactivityIndexResponse.ResourceInfo item = items.get(childPosition);
                if (item != null) {
                    // Only the first child of a group shows the date and percent. Later children
                    // hide the date with INVISIBLE, which keeps its space so titles stay lined up,
                    // while the percent uses GONE and frees its space.
                    if (childPosition == 0) {
                        holder.setText(R.id.tv_date, group.dayTime);
                        holder.setVisible(R.id.tv_date, View.VISIBLE);

                        // TextUtils.isEmpty is true for null or "", and both are stored back into
                        // the group as "0", so the label reads "0%".
                        group.percentum = TextUtils.isEmpty(group.percentum) ? "0" : group.percentum;
                        holder.setText(R.id.tv_percent, group.percentum + "%");
                        holder.setVisible(R.id.tv_percent, View.VISIBLE);
                    } else {
                        holder.setVisible(R.id.tv_date, View.INVISIBLE);
                        holder.setVisible(R.id.tv_percent, View.GONE);
                    }

                    String resourceType = item.resourceType;
                    // The type is compared ignoring case, so "MicroClass" also matches. A null or
                    // unknown type matches no branch, and the title and icon are then not set
                    // here.
                    if ("microclass".equalsIgnoreCase(resourceType)) {//微课
                        holder.setText(R.id.tv_child_title, item.title);
                        holder.setImageResource(R.id.img_child_type, R.drawable.activities_repeat_small);

                        // A score of "-1" or an empty score means no score yet, so the whole
                        // progress area hides. Otherwise the score text shows and the finish mark
                        // is hidden.
                        if ("-1".equalsIgnoreCase(item.score) || TextUtils.isEmpty(item.score)) {
                            holder.setVisible(R.id.fl_progress_info, false);
                        } else {
                            holder.setVisible(R.id.fl_progress_info, true);
                            holder.setVisible(R.id.img_goal_finish, false);
                            holder.setVisible(R.id.tv_score, true);
                            holder.setText(R.id.tv_score, item.score);
                        }
                    } else if ("Tutor".equalsIgnoreCase(resourceType)) {//陪练
                        holder.setText(R.id.tv_child_title, item.title);
                        holder.setImageResource(R.id.img_child_type, R.drawable.activities_train_small);
                        // Status 0 hides the progress area. Any other status shows the finish mark
                        // instead of a score.
                        if (item.status == 0) {
                            holder.setVisible(R.id.fl_progress_info, false);
                        } else {
                            holder.setVisible(R.id.fl_progress_info, true);
                            holder.setVisible(R.id.img_goal_finish, true);
                            holder.setVisible(R.id.tv_score, false);
                        }
                    } else if ("haveRest".equalsIgnoreCase(resourceType)) {//休息
                        // Rest days show a fixed string from resources instead of the item title
                        // and always hide the progress area.
                        holder.setText(R.id.tv_child_title, mContext.getString(R.string.activity_rest));
                        holder.setImageResource(R.id.img_child_type, R.drawable.follow_empty);
                        holder.setVisible(R.id.fl_progress_info, false);
                    }
                }
            }
        }
    }
}
