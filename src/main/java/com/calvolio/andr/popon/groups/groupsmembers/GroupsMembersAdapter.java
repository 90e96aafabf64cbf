/*
 * Binds a list of group members to RecyclerView rows, each with an avatar loaded through
 * CommonUtil.getUPic and the member's name. A row tap passes the bound position to the
 * CustomClickListener given through setListener; with no listener set, taps do nothing.
 */
package com.calvolio.andr.popon.groups.groupsmembers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.GroupsMembersResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.common.CustomClickListener;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

/**
 * One row a group member (avatar and name); a tap hands the row's position to the listener.
 */
public class GroupsMembersAdapter extends RecyclerView.Adapter<GroupsMembersAdapter.MemberHolder> {
    private Context mContext;
    private List<GroupsMembersResponse.GroupsPeople> mList;
    private CustomClickListener mListener;

    /**
     * The list is kept by reference and not copied, so the caller must change this same list and
     * notify the adapter for new rows to appear.
     */
    public GroupsMembersAdapter(Context context, List<GroupsMembersResponse.GroupsPeople> list) {
        mContext = context;
        mList = list;
    }

    public void setListener(CustomClickListener listener) {
        mListener = listener;
    }

    @Override
    public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberHolder(LayoutInflater.from(mContext).inflate(R.layout.item_groups_member, parent, false));
    }

    @Override
    public void onBindViewHolder(MemberHolder holder, final int position) {
        GroupsMembersResponse.GroupsPeople people = mList.get(position);
        // A null entry still binds: the avatar loader gets null and the name shows blank.
        CommonUtil.getUPic(mContext, people != null ? people.avatar : null, holder.mCivAvatar);
        holder.mTvName.setText(people != null ? people.name : "");
        // mListener is read when the tap happens, so a listener set after binding still receives
        // it; the position passed is the one captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    static class MemberHolder extends RecyclerView.ViewHolder {
        CircleImageView mCivAvatar;
        TextView mTvName;

        MemberHolder(View itemView) {
            super(itemView);
            mCivAvatar = itemView.findViewById(R.id.civ_avatar);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
