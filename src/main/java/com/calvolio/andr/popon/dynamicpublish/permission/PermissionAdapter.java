/*
 * Lists groups from a list held by reference, one row each with the group name and a check box set
 * from the group's flag. The adapter never changes a flag itself. A tap on the row reports its
 * position through the shared CustomClickListener, and the row shows a changed flag only once the
 * owner notifies the adapter and the row is bound again.
 */
package com.calvolio.andr.popon.dynamicpublish.permission;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvolio.andr.entity.response.GroupOrganResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.common.CustomClickListener;

import java.util.List;

/**
 * The user's groups on the visibility screen, each with a check box that follows its flag. A tap
 * hands the row's position to the listener, which flips the flag.
 */
public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.GroupViewHolder> {

    private Context mContext;
    private List<GroupOrganResponse.GroupOrgan> mGroups;
    private CustomClickListener mListener;

    public PermissionAdapter(Context context, List<GroupOrganResponse.GroupOrgan> groups) {
        mContext = context;
        mGroups = groups;
    }

    public void setListener(CustomClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called against it.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_permission_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, final int position) {
        GroupOrganResponse.GroupOrgan group = mGroups.get(position);
        holder.mTvName.setText(group.name);
        // Set on every bind, so a recycled row never keeps the check state of the group it showed
        // before.
        holder.mCheckBox.setChecked(group.flag);
        // The whole row takes the tap, and a tap does nothing while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnClickListener(position);
                }
            }
        });
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        CheckBox mCheckBox;
        TextView mTvName;

        GroupViewHolder(View itemView) {
            super(itemView);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.check_box);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
