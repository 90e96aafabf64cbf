/*
 * Feeds a RecyclerView list of recruitment activities: one row per list entry, plus one trailing
 * row that the load-more base class creates and binds. Data rows inflate item_activities_series
 * and get their widgets through ButterKnife. Binding fills the title, description and creator, a
 * time-based status, a member count with up to four avatars, and a join button whose look depends
 * on whether the adapter was built for the pending view. Clicks on a row or on an enabled join
 * button go to the listener given to setListener, with the position the row was bound at; with no
 * listener set, clicks do nothing.
 */
package com.calvolio.andr.popon.mainpractice.activities;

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

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.OrgactivityRecruitPageResponse;
import com.calvolio.andr.entity.response.RecruitMemberResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

/**
 * Recruit Adapter
 */

public class ActivitiesRecruitAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * Returned for every position except the last one.
     */
    private final int TYPE_DATA = 6;

    /**
     * Values a caller passes as fromType; only the pending value changes the join button's states
     * below.
     */
    public static final String FROM_TYPE_RECRUIT = "recruit";
    public static final String FROM_TYPE_PENDING = "pending";

    /**
     * The list is stored as given and read again at each count and bind.
     */
    public ActivitiesRecruitAdapter(Context mContext,
                                    List<OrgactivityRecruitPageResponse.OrgactivityRecruitPageInfo> mList,
                                    String fromType) {
        this.mContext = mContext;
        this.mList = mList;
        this.mFromType = fromType;
    }

    private Context mContext;
    private List<OrgactivityRecruitPageResponse.OrgactivityRecruitPageInfo> mList;
    private String mFromType;
    private IAdapterListener mAdapterListener;

    public void setListener(IAdapterListener listener) {
        mAdapterListener = listener;
    }

    /**
     * Both callbacks receive the adapter position captured when the row was last bound.
     */
    interface IAdapterListener {
        void onAdapterClickListener(int position);

        void onJoinClickListener(int position);
    }

    @Override
    public int getItemCount() {
        // One extra slot follows the data for the superclass's trailing row. A null list gives no
        // rows at all, while an empty list still gives that one trailing row; for example, 5
        // activities give a count of 6.
        return null == mList ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position, index size, is handed to the superclass; with 5 activities,
        // position 5 goes there and positions 0 to 4 are data rows.
        if (position == getItemCount() - 1) {
            return super.getItemViewType(position);
        } else {
            return TYPE_DATA;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_DATA) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_activities_series, parent, false);
            viewHolder = new MyViewHolder(view);
        } else {
            // Non-data types, meaning the trailing row, are built by the superclass.
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rvh, final int position) {
        // The superclass sees every holder first. mList.get is reached only for MyViewHolder,
        // whose positions are always below the list size.
        super.onBindViewHolder(rvh, position);
        if (rvh instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) rvh;
            OrgactivityRecruitPageResponse.OrgactivityRecruitPageInfo item = mList.get(position);
            holder.mTvActivitiesName.setText(item.title);
            holder.mTvActivitiesDesc.setText(item.desc);
            // Without creator info, the avatar, name and score are cleared explicitly so a
            // recycled row does not keep the previous creator's values.
            if (null != item.creatorInfo) {
                CommonUtil.getUPic(mContext, item.creatorInfo.userAvatar, holder.mImgCreatorAvatar);
                holder.mTvCreatorName.setText(item.creatorInfo.userName);
                String commentScore = item.creatorInfo.userStarsAvg;
                // An empty or null average shows as 0.
                holder.mTvInitiatorScore.setText(TextUtils.isEmpty(commentScore) ? "0" : commentScore);
            } else {
                holder.mImgCreatorAvatar.setImageDrawable(null);
                holder.mTvCreatorName.setText("");
                holder.mTvInitiatorScore.setText("0");
            }
            // endSec is checked first: any endSec of zero or more wins. Otherwise a startSec of
            // zero or less counts as running, and a positive startSec is a countdown in seconds.
            if (item.endSec >= 0) {//已结束
                holder.mTvStatus.setText(mContext.getString(R.string.activity_ended_activity));
            } else if (item.startSec <= 0) {//进行中
                holder.mTvStatus.setText(mContext.getString(R.string.activity_ongoing_activity));
            } else {
                if (item.startSec > 24 * 3600) {
                    // Whole days by integer division, e.g. startSec 200000 gives 200000 / 86400 =
                    // 2 days. Exactly 86400 seconds falls to the will_start text instead, since
                    // the test is strictly greater.
                    long day = item.startSec / (24 * 3600);
                    holder.mTvStatus.setText(mContext.getString(R.string.activity_days_later, String.valueOf(day)));
                } else {
                    holder.mTvStatus.setText(mContext.getString(R.string.will_start));
                }
            }
            if (null != item.memberPage) {
                showPeoplesAvatars(mContext, holder.mLlAvatarNum, item.memberPage);
                // Joined total over the combined student and teacher limits, e.g. 3 members with
                // limits 10 and 2 shows 3/12.
                holder.mTvPeopleNum.setText(String.format("%d/%d", item.memberPage.totalItemsCount, item.stuNumLimit + item.teaNumLimit));
            } else {
                holder.mTvPeopleNum.setText(String.format("0/%d", item.stuNumLimit + item.teaNumLimit));
                // With no member page, the count shows 0 and the avatar strip is hidden.
                holder.mLlAvatarNum.setVisibility(View.GONE);
            }

            // Holders are reused, so the join button is first stripped of any earlier listener.
            // Only the recruiting case below attaches a new one, and that makes it clickable
            // again.
            holder.mTvJoin.setOnClickListener(null);
            holder.mTvJoin.setClickable(false);
            // A non-empty identify string selects a fixed, non-clickable label: accept_have in
            // pending mode, join_have otherwise.
            if (null != item.curRecruitIdentify && !TextUtils.isEmpty(item.curRecruitIdentify.identify)){
                if (TextUtils.equals("pending", mFromType)) {
                    holder.mTvJoin.setBackgroundResource(R.drawable.shape_white_solid_trans_19radius);
                    holder.mTvJoin.setTextColor(ContextCompat.getColor(mContext, R.color.clr_959faf));
                    holder.mTvJoin.setText(mContext.getString(R.string.accept_have));
                } else {
                    holder.mTvJoin.setBackgroundResource(R.drawable.shape_959faf_solid_trans_20radius);
                    holder.mTvJoin.setTextColor(ContextCompat.getColor(mContext, R.color.clr_959faf));
                    holder.mTvJoin.setText(mContext.getString(R.string.join_have));
                }
            } else {
                if (TextUtils.equals("pending", mFromType)){
                    // An activity not yet ended and not yet started shows wait_handle in the
                    // accent color, unless its recruitVto status is "3", which shows reject_have.
                    // Every other time window also shows reject_have.
                    if (item.endSec < 0 && item.startSec > 0) {//待处理
                        if (item.recruitVto != null && TextUtils.equals(item.recruitVto.status, "3")) {
                            holder.mTvJoin.setBackgroundResource(R.drawable.shape_white_solid_trans_19radius);
                            holder.mTvJoin.setTextColor(ContextCompat.getColor(mContext, R.color.clr_959faf));
                            holder.mTvJoin.setText(mContext.getString(R.string.reject_have));
                        } else {
                            holder.mTvJoin.setBackgroundResource(R.drawable.shape_white_solid_trans_19radius);
                            holder.mTvJoin.setTextColor(ContextCompat.getColor(mContext, R.color.clr_09c0ce));
                            holder.mTvJoin.setText(mContext.getString(R.string.wait_handle));
                        }
                    } else {
                        holder.mTvJoin.setBackgroundResource(R.drawable.shape_white_solid_trans_19radius);
                        holder.mTvJoin.setTextColor(ContextCompat.getColor(mContext, R.color.clr_959faf));
                        holder.mTvJoin.setText(mContext.getString(R.string.reject_have));
                    }
                }else{
                    // Only here, outside pending mode with no identify and a start still ahead, is
                    // the button live and wired to onJoinClickListener.
                    if (item.endSec < 0 && item.startSec > 0) {//加入：招募中
                        holder.mTvJoin.setBackgroundResource(R.drawable.shape_blue_22radius);
                        holder.mTvJoin.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        holder.mTvJoin.setText(mContext.getString(R.string.join));
                        holder.mTvJoin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mAdapterListener != null) {
                                    mAdapterListener.onJoinClickListener(position);
                                }
                            }
                        });
                    } else {//已关闭
                        holder.mTvJoin.setBackgroundResource(R.drawable.shape_959faf_solid_trans_20radius);
                        holder.mTvJoin.setTextColor(ContextCompat.getColor(mContext, R.color.clr_959faf));
                        holder.mTvJoin.setText(mContext.getString(R.string.reject_have));
                    }
                }
            }

            // Row clicks are reassigned on every bind, replacing the listener from the holder's
            // previous use.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onAdapterClickListener(position);
                    }
                }
            });
        }
    }

    /**
     * The binding class assigns and nulls these package-visible fields directly, so renaming one
     * needs the same change there.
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
            // Fills the annotated fields from the inflated row; a missing ID fails here, when the
            // holder is created.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Rebuilds the avatar strip from scratch on each call.
     */
    private void showPeoplesAvatars(Context mContext, LinearLayout mLlAvatarNum,
                                    RecruitMemberResponse.RecruitMember memberPage) {
        // A null page, a null item list or an empty list hides the strip.
        if (null != memberPage && null != memberPage.items && memberPage.items.size() > 0) {
            mLlAvatarNum.setVisibility(View.VISIBLE);
            List<RecruitMemberResponse.RecruitMemberInfo> list = memberPage.items;
            // Earlier avatars are removed first so rebinding a reused row does not add to them.
            mLlAvatarNum.removeAllViews();
            //最多显示四个头像
            int count = list.size() <= 4 ? list.size() : 4;
            // Caps avatars at four, e.g. 7 members give 4 images. Null entries are skipped but
            // still use up one of the four slots.
            for (int i = 0; i < count; i++) {
                RecruitMemberResponse.RecruitMemberInfo item = list.get(i);
                if (null != item) {
                    String avatarUrl = item.avatar;
                    CircleImageView child = new CircleImageView(mContext, null);
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Every avatar after the first gets a 6dp left gap, and each one is 25dp
                    // square.
                    if (i != 0) {
                        llp.setMargins(DensityUtil.getInstance(mContext).dip2px(6), 0, 0, 0);
                    }
                    llp.width = DensityUtil.getInstance(mContext).dip2px(25);
                    llp.height = DensityUtil.getInstance(mContext).dip2px(25);
                    child.setLayoutParams(llp);
                    // Border and background are cleared so that only the loaded image shows.
                    child.setBorderWidth(0);
                    child.setBorderColor(Color.TRANSPARENT);
                    child.setBackgroundColor(Color.TRANSPARENT);
                    CommonUtil.getUPic(mContext, avatarUrl, child);
                    mLlAvatarNum.addView(child);
                }
            }
        } else {
            mLlAvatarNum.setVisibility(View.GONE);
        }
    }
}
