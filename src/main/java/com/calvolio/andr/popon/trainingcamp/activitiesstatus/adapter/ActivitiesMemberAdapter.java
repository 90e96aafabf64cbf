/*
 * Shows a flat list of member avatars, each with a finished mark when the member's schedule status
 * is non-zero. Each row inflates item_plan_finish_member, and Butter Knife binds the holder's
 * views. Binding loads the avatar through CommonUtil and attaches a tap handler that passes the
 * member id to the listener. That listener is set separately through setOnItemClickListener.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.RecruitMemberResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

/**
 * Class describe: 行程完成度的成员情况
 */
public class ActivitiesMemberAdapter extends RecyclerView.Adapter {
    /**
     * Held as passed; a null list gives zero rows.
     */
    private List<RecruitMemberResponse.RecruitMemberInfo> mListMemberInfo;
    private Context mContext;
    /**
     * Read at click time, not at bind time, so a listener set after rows are bound still receives
     * taps; while it is null, taps do nothing.
     */
    private IAdapterClickListener mOnItemClickListener;

    public ActivitiesMemberAdapter(Context context, List<RecruitMemberResponse.RecruitMemberInfo> list) {
        this.mContext = context;
        this.mListMemberInfo = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_plan_finish_member, parent, false);
        return new MemberItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry skips every update, so a recycled row keeps whatever it showed before.
        final RecruitMemberResponse.RecruitMemberInfo memberInfo = mListMemberInfo.get(position);
        if (memberInfo != null) {
            if (holder instanceof MemberItemHolder) {
                MemberItemHolder memberItemHolder = (MemberItemHolder) holder;
                // With a null or empty avatar, no load is started and the image view is cleared.
                if (!TextUtils.isEmpty(memberInfo.avatar)) {
                    CommonUtil.getUPic(mContext, memberInfo.avatar, memberItemHolder.civTargetAvatar);
                } else {
                    memberItemHolder.civTargetAvatar.setImageDrawable(null);
                }
                //行程完成状态，非0就完成
                RecruitMemberResponse.UrsVtoInfo ursVtoInfo = memberInfo.ursVto;
                // A missing ursVto counts as unfinished. For example, status 2 shows the mark, and
                // status 0 or a null ursVto removes it with GONE.
                if (ursVtoInfo != null && 0 != ursVtoInfo.status) {
                    memberItemHolder.imgFinish.setVisibility(View.VISIBLE);
                } else {
                    memberItemHolder.imgFinish.setVisibility(View.GONE);
                }
                // Each bind replaces the recycled view's previous listener. memberInfo is captured
                // as final, so the tap reports this row's member id.
                memberItemHolder.civTargetAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mOnItemClickListener) {
                            mOnItemClickListener.onAvatarClick(memberInfo.id);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mListMemberInfo != null ? mListMemberInfo.size() : 0;
    }

    /**
     * Its fields are package-private so the generated binding class can assign them directly.
     */
    class MemberItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_target_avatar)
        CircleImageView civTargetAvatar;
        @BindView(R.id.iv_finish)
        ImageView imgFinish;

        public MemberItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setOnItemClickListener(IAdapterClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface IAdapterClickListener {
        void onAvatarClick(String userId);
    }
}
