/*
 * Feeds a RecyclerView with rows that describe recruiting activities, one row per element of the
 * list passed to the constructor. onCreateViewHolder inflates the row layout into a MyViewHolder.
 * onBindViewHolder copies one entry into it: the title, the description, creator details, a status
 * text derived from the start and end second counts, up to four participant avatars with a
 * joined-over-limit count, and a join button whose look and click handling follow the entry's
 * state. Row clicks and join clicks go to the single IAdapterClickListener set through
 * setListener.
 */
package com.calvolio.andr.popon.mainpractice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.RecruitMemberResponse;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

/**
 * show hot recruitorg adapter
 */
public class HotRecruitOrgAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference rather than copied, so the caller's later changes to this list appear once
     * the adapter is notified.
     */
    private List<TrainingIndexIdentifyResponse.RecruitOrgActPageInfo> mList;
    private IAdapterClickListener mIClickListener;

    public HotRecruitOrgAdapter(Context context, List<TrainingIndexIdentifyResponse.RecruitOrgActPageInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // without adding it, since RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activities_series, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            TrainingIndexIdentifyResponse.RecruitOrgActPageInfo recruitOrgActPageInfo = mList.get(position);
            viewHolder.mTvActivitiesName.setText(recruitOrgActPageInfo.title);
            viewHolder.mTvActivitiesDesc.setText(recruitOrgActPageInfo.desc);
            // Each branch below sets every view it touches, because holders are recycled and a
            // skipped assignment would leave another entry's text or image showing.
            if (recruitOrgActPageInfo.creatorInfo != null) {
                CommonUtil.getUPic(mContext, recruitOrgActPageInfo.creatorInfo.userAvatar, viewHolder.mImgCreatorAvatar);
                viewHolder.mTvCreatorName.setText(recruitOrgActPageInfo.creatorInfo.userName);
                String userStarsAvg = recruitOrgActPageInfo.creatorInfo.userStarsAvg;
                viewHolder.mTvInitiatorScore.setText(TextUtils.isEmpty(userStarsAvg) ? "0" : userStarsAvg);
            } else {
                viewHolder.mImgCreatorAvatar.setImageDrawable(null);
                viewHolder.mTvCreatorName.setText("");
                viewHolder.mTvInitiatorScore.setText("0");
            }
            // Status comes from the two second counts. An endSec of zero or more means ended.
            // Otherwise, a startSec of zero or less means in progress, and a positive startSec
            // counts seconds until the start.
            if (recruitOrgActPageInfo.endSec >=0) {
                viewHolder.mTvStatus.setText(mContext.getString(R.string.activity_ended_activity));
            } else {
                if (recruitOrgActPageInfo.startSec <= 0)
                    viewHolder.mTvStatus.setText(mContext.getString(R.string.activity_ongoing_activity));
                else {
                    // More than one day away shows whole days by integer division, e.g. startSec
                    // 200000 gives 200000 / 86400 = 2. One day or less shows the will_start text.
                    if (recruitOrgActPageInfo.startSec > 3600 * 24) {
                        viewHolder.mTvStatus.setText(mContext.getString(R.string.activity_days_later,
                                recruitOrgActPageInfo.startSec / (3600 * 24) + ""));
                    }else
                        viewHolder.mTvStatus.setText(mContext.getString(R.string.will_start));
                }
            }
            // The count reads members so far over the sum of the student and teacher limits, e.g.
            // 3 members with limits 10 and 2 show 3/12.
            if (recruitOrgActPageInfo.memberPage != null) {
                showPeoplesAvatars(mContext, viewHolder.mLlAvatarNum, recruitOrgActPageInfo.memberPage);
                viewHolder.mTvPeopleNum.setText(String.format("%d/%d",
                        recruitOrgActPageInfo.memberPage.totalItemsCount, recruitOrgActPageInfo.stuNumLimit + recruitOrgActPageInfo.teaNumLimit));
            } else {
                viewHolder.mTvPeopleNum.setText(String.format("0/%d", recruitOrgActPageInfo.stuNumLimit + recruitOrgActPageInfo.teaNumLimit));
                viewHolder.mLlAvatarNum.setVisibility(View.GONE);
            }
            //已经加入, 正在开始且未报名
            if (recruitOrgActPageInfo.curRecruitIdentify != null && !TextUtils.isEmpty(recruitOrgActPageInfo.curRecruitIdentify.identify)) {
                viewHolder.mTvJoin.setBackgroundResource(R.drawable.shape_959faf_solid_trans_20radius);
                viewHolder.mTvJoin.setTextColor(ContextCompat.getColor(mContext, R.color.clr_959faf));
                viewHolder.mTvJoin.setText(mContext.getString(R.string.join_have));
                // a recycled holder may still carry the join listener of another item
                viewHolder.mTvJoin.setOnClickListener(null);
            } else if (recruitOrgActPageInfo.endSec < 0 && recruitOrgActPageInfo.startSec > 0) {
                viewHolder.mTvJoin.setBackgroundResource(R.drawable.shape_blue_22radius);
                viewHolder.mTvJoin.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                viewHolder.mTvJoin.setText(mContext.getString(R.string.join));
                // The listener reports the position captured at bind time, not a value looked up
                // at click time.
                viewHolder.mTvJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mIClickListener != null)
                            mIClickListener.IJoinOnClick(position);
                    }
                });
            } else {
                //已结束或拒绝参与
                viewHolder.mTvJoin.setBackgroundResource(R.drawable.shape_959faf_solid_trans_20radius);
                viewHolder.mTvJoin.setTextColor(ContextCompat.getColor(mContext, R.color.clr_959faf));
                viewHolder.mTvJoin.setText(mContext.getString(R.string.reject_have));
                viewHolder.mTvJoin.setOnClickListener(null);
            }

            // Replaced on every bind, so a row click reports the position from the latest bind of
            // this holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIClickListener != null)
                        mIClickListener.IOnClick(position);
                }
            });

        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the matching _ViewBinding
     * class, by the ids in the annotations.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_activities_name)
        TextView mTvActivitiesName;
        @BindView(R.id.tv_activities_desc)
        TextView mTvActivitiesDesc;
        @BindView(R.id.img_creator_avatar)
        CircleImageView mImgCreatorAvatar;
        @BindView(R.id.tv_creator_name)
        TextView mTvCreatorName;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.tv_initiator_score)
        TextView mTvInitiatorScore;
        @BindView(R.id.tv_initiator_follow)
        TextView mTvInitiatorFollow;
        @BindView(R.id.ll_avatar_num)
        LinearLayout mLlAvatarNum;
        @BindView(R.id.tv_people_num)
        TextView mTvPeopleNum;
        @BindView(R.id.tv_join)
        TextView mTvJoin;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Rebuilds the avatar strip from the first member entries. If the page is missing, or its item
     * list is null or empty, the strip is hidden instead.
     */
    private void showPeoplesAvatars(Context mContext, LinearLayout mLlOfActiPartic, RecruitMemberResponse.RecruitMember memberPage) {
        // fill headImg of participants of the activity
        if (memberPage != null && memberPage.items != null && memberPage.items.size() > 0) {
            mLlOfActiPartic.setVisibility(View.VISIBLE);
            List<RecruitMemberResponse.RecruitMemberInfo> actiParticipants = memberPage.items;
            // Clearing first matters because the strip belongs to a recycled holder and would
            // otherwise keep the previous entry's avatars.
            mLlOfActiPartic.removeAllViews();
            // At most four avatars: 7 members give 4, and 2 members give 2. Null entries are
            // skipped without replacement, so fewer may appear.
            int size = actiParticipants.size() > 4 ? 4 : actiParticipants.size();
            for (int i = 0; i < size; i++) {
                RecruitMemberResponse.RecruitMemberInfo recruitMemberInfo = actiParticipants.get(i);
                if (recruitMemberInfo != null) {
                    String url = recruitMemberInfo.avatar;
                    CircleImageView imageView = new CircleImageView(mContext, null);
                    LinearLayout.LayoutParams mLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each avatar is 25dp square with 6dp of spacing on its right, converted to
                    // pixels for the screen density.
                    mLp.setMargins(0, 0, DensityUtil.getInstance(mContext).dip2px(6), 0);
                    mLp.width = DensityUtil.getInstance(mContext).dip2px(25);
                    mLp.height = DensityUtil.getInstance(mContext).dip2px(25);
                    imageView.setLayoutParams(mLp);
                    // Border and background are made transparent so only the round picture shows.
                    imageView.setBorderWidth(0);
                    imageView.setBorderColor(Color.TRANSPARENT);
                    imageView.setBackgroundColor(Color.TRANSPARENT);
                    CommonUtil.getUPic(mContext, url, imageView);
                    mLlOfActiPartic.addView(imageView);
                }
            }
        } else
            mLlOfActiPartic.setVisibility(View.GONE);
    }

    /**
     * Can be called at any time, because the click handlers read the field only when clicked; null
     * makes clicks do nothing.
     */
    public void setListener(IAdapterClickListener listener) {
        this.mIClickListener = listener;
    }

    /**
     * Both callbacks receive the position the row was bound at. IJoinOnClick fires only while the
     * join button is in its active state.
     */
    public interface IAdapterClickListener {
        void IOnClick(int position);

        void IJoinOnClick(int position);
    }
}
