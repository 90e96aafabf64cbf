/*
 * Feeds a RecyclerView of activity cards from a list of RecruitOrgActPageInfo. onCreateViewHolder
 * inflates item_activities_series_horizontal into a MyViewHolder whose fields ButterKnife fills.
 * onBindViewHolder then writes the title, creator details, a status label, a member count with up
 * to four member avatars, and a join button whose style and tap handling depend on the item's join
 * identity and timing. Row taps and join-button taps are passed by position to an optional
 * IAdapterClickListener set through setListener. Holders are reused, so each branch of the bind
 * resets the views it touches.
 */
package com.calvolio.andr.popon.friendprofile.friendother;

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
 * 机构组织  活动系列
 */

public class MyOrgAdapter extends RecyclerView.Adapter {

    /**
     * Keeps the caller's list reference as given; getItemCount treats null as an empty list.
     */
    private List<TrainingIndexIdentifyResponse.RecruitOrgActPageInfo> mList;
    /**
     * Optional. Each click handler reads this field when the tap happens, so a listener set after
     * binding still gets clicks, and null makes taps do nothing.
     */
    private MyOrgAdapter.IAdapterClickListener mIClickListener;
    private Context mContext;

    /**
     * Both callbacks receive the position captured when the row was bound. IOnClick fires for a
     * tap anywhere on the row; IJoinOnClick fires only from the join button in its blue state.
     */
    public interface IAdapterClickListener {
        void IOnClick(int position);

        void IJoinOnClick(int position);
    }

    public MyOrgAdapter(Context context, List<TrainingIndexIdentifyResponse.RecruitOrgActPageInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activities_series_horizontal, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only MyViewHolder rows are filled; any other holder type is left as it is.
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            TrainingIndexIdentifyResponse.RecruitOrgActPageInfo item = mList.get(position);
            viewHolder.mTvActivitiesName.setText(item.title);
            viewHolder.mTvActivitiesDesc.setText(item.desc);
            // Without creator info, the avatar, name and score are reset so a reused row does not
            // show the previous item's creator. The score shows "0" whenever userStarsAvg is
            // empty.
            if (item.creatorInfo != null) {
                CommonUtil.getUPic(mContext, item.creatorInfo.userAvatar, viewHolder.mImgCreatorAvatar);
                viewHolder.mTvCreatorName.setText(item.creatorInfo.userName);
                String userStarsAvg = item.creatorInfo.userStarsAvg;
                viewHolder.mTvInitiatorScore.setText(TextUtils.isEmpty(userStarsAvg) ? "0" : userStarsAvg);
            } else {
                viewHolder.mImgCreatorAvatar.setImageDrawable(null);
                viewHolder.mTvCreatorName.setText("");
                viewHolder.mTvInitiatorScore.setText("0");
            }

            // Status is checked in this order: an endSec of zero or more means ended; otherwise a
            // startSec of zero or less means ongoing; otherwise a start still to come is shown in
            // whole days when more than 86400 seconds remain. For example, endSec -1 with startSec
            // 200000 gives 200000 / 86400 = 2 days. A startSec of exactly 86400 falls through to
            // will_start.
            if (item.endSec >= 0) {
                viewHolder.mTvStatus.setText(mContext.getString(R.string.activity_ended_activity));
            } else if (item.startSec <= 0) {
                viewHolder.mTvStatus.setText(mContext.getString(R.string.activity_ongoing_activity));
            } else {
                if (item.startSec > 86400) {
                    viewHolder.mTvStatus.setText(mContext.getString(R.string.activity_days_later, String.valueOf(item.startSec / 86400)));
                } else {
                    viewHolder.mTvStatus.setText(mContext.getString(R.string.will_start));
                }
            }

            // The count shows members so far over the sum of the student and teacher limits. For
            // example, 3 members with limits 10 and 2 gives "3/12". With no member page the count
            // starts at 0 and the avatar strip is hidden.
            if (item.memberPage != null) {
                showPeoplesAvatars(mContext, viewHolder.mLlAvatarNum, item.memberPage);
                viewHolder.mTvPeopleNum.setText(String.format("%d/%d", item.memberPage.totalItemsCount, item.stuNumLimit + item.teaNumLimit));
            } else {
                viewHolder.mTvPeopleNum.setText(String.format("0/%d", item.stuNumLimit + item.teaNumLimit));
                viewHolder.mLlAvatarNum.setVisibility(View.GONE);
            }

            // Drops any listener left from this row's previous item, so only the blue branch below
            // responds to taps.
            viewHolder.mTvJoin.setOnClickListener(null);
            // A non-empty curRecruitIdentify.identify takes priority over timing and gives the
            // grey join_have state.
            if (item.curRecruitIdentify != null && !TextUtils.isEmpty(item.curRecruitIdentify.identify)) {
                viewHolder.mTvJoin.setBackgroundResource(R.drawable.shape_959faf_solid_trans_20radius);
                viewHolder.mTvJoin.setTextColor(ContextCompat.getColor(mContext, R.color.clr_959faf));
                viewHolder.mTvJoin.setText(mContext.getString(R.string.join_have));
            } else {
                // Uses the same timing tests as the status label. When endSec >= 0 or startSec <=
                // 0 the button shows the grey reject_have text. Only an activity whose start is
                // still ahead gets the blue join button and a listener.
                if (item.endSec >= 0 || !(item.startSec > 0)) {
                    viewHolder.mTvJoin.setBackgroundResource(R.drawable.shape_959faf_solid_trans_20radius);
                    viewHolder.mTvJoin.setTextColor(ContextCompat.getColor(mContext, R.color.clr_959faf));
                    viewHolder.mTvJoin.setText(mContext.getString(R.string.reject_have));
                } else {
                    viewHolder.mTvJoin.setBackgroundResource(R.drawable.shape_blue_22radius);
                    viewHolder.mTvJoin.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    viewHolder.mTvJoin.setText(mContext.getString(R.string.join));
                    viewHolder.mTvJoin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mIClickListener != null) {
                                mIClickListener.IJoinOnClick(position);
                            }
                        }
                    });
                }
            }

            // The row tap listener is attached on every bind, whatever state the item is in.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIClickListener != null) {
                        mIClickListener.IOnClick(position);
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the avatar strip from the first four entries of recruitMember.items and hides the
     * strip when there are none. removeAllViews runs first so a reused row does not pile up
     * avatars. A null entry is skipped without pulling in a fifth, so fewer than four may appear.
     * Each avatar is a borderless CircleImageView sized with dip2px(25), with a right margin of
     * dip2px(6), and CommonUtil.getUPic loads its image.
     */
    private void showPeoplesAvatars(Context context, LinearLayout llAvatarNum, RecruitMemberResponse.RecruitMember recruitMember) {
        if (recruitMember != null && recruitMember.items != null && recruitMember.items.size() > 0) {
            llAvatarNum.setVisibility(View.VISIBLE);
            List<RecruitMemberResponse.RecruitMemberInfo> items = recruitMember.items;

            llAvatarNum.removeAllViews();
            int size = items.size() <= 4 ? items.size() : 4;
            for (int i = 0; i < size; i++) {
                RecruitMemberResponse.RecruitMemberInfo recruitMemberInfo = items.get(i);
                if (null == recruitMemberInfo) {
                    continue;
                }

                String imgUrl = recruitMemberInfo.avatar;
                CircleImageView circleImageView = new CircleImageView(context, null);
                LinearLayout.LayoutParams trainLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                trainLp.setMargins(0, 0, DensityUtil.getInstance(context).dip2px(6), 0);
                trainLp.width = DensityUtil.getInstance(context).dip2px(25);
                trainLp.height = DensityUtil.getInstance(context).dip2px(25);
                circleImageView.setLayoutParams(trainLp);
                circleImageView.setBorderWidth(0);
                circleImageView.setBorderColor(Color.TRANSPARENT);
                circleImageView.setBackgroundColor(Color.TRANSPARENT);
                CommonUtil.getUPic(context, imgUrl, circleImageView);
                llAvatarNum.addView(circleImageView);
            }
        } else {
            llAvatarNum.setVisibility(View.GONE);
        }
    }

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
     * The listener can be set or replaced at any time; rows that are already bound use it on their
     * next tap.
     */
    public void setListener(MyOrgAdapter.IAdapterClickListener listener) {
        this.mIClickListener = listener;
    }
}
