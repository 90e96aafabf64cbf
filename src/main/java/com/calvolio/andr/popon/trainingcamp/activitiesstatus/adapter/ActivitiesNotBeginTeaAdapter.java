/*
 * Shows a list of recruit member entries as rows made of an avatar, a text line and a star icon,
 * and reports avatar taps to a listener with the member id. The adapter keeps the list it is given
 * and reads it again on every count and bind. The listener can be set before or after rows are
 * bound, because each click handler reads the listener field only when the tap happens.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.RecruitMemberResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

public class ActivitiesNotBeginTeaAdapter extends RecyclerViewLoadMoreAdapter {
    private List<RecruitMemberResponse.RecruitMemberInfo> mList;
    private IAdapterClickListener mOnItemClickListener;
    private Context mContext;

    public ActivitiesNotBeginTeaAdapter(Context context, List<RecruitMemberResponse.RecruitMemberInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout, and the view is not attached here because
        // RecyclerView adds it to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activities_not_begin_tea, parent, false);
        return new FollowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The load-more base class binds first, and only FollowViewHolder rows are filled in
        // below.
        super.onBindViewHolder(holder, position);
        if (holder instanceof FollowViewHolder) {
            FollowViewHolder followViewHolder = (FollowViewHolder) holder;
            final RecruitMemberResponse.RecruitMemberInfo peopleInfo = mList.get(position);
            // A null entry is skipped, so the row keeps whatever its views already show.
            if (peopleInfo != null) {
                CommonUtil.getUPic(mContext, peopleInfo.avatar, followViewHolder.mImgAvatar);
                followViewHolder.mTvName.setText(peopleInfo.tutorStarsAvg);
                followViewHolder.mIvStar.setVisibility(View.VISIBLE);
                // Caps the text width at 198 dp, converted to pixels for the current screen
                // through DensityUtil.
                followViewHolder.mTvName.setMaxWidth(DensityUtil.getInstance(mContext).dip2px(198));
                followViewHolder.mImgAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is looked up at tap time, so a tap with no listener set
                        // does nothing.
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onTeaAvatarClick(peopleInfo.id);
                        }
                    }
                });
            }
        }

    }

    /**
     * Passing null turns off avatar tap reporting.
     */
    public void setOnItemClickListener(IAdapterClickListener i) {
        mOnItemClickListener = i;
    }

    /**
     * Receives the id of the member whose avatar was tapped.
     */
    public interface IAdapterClickListener {
        void onTeaAvatarClick(String id);
    }

    /**
     * Its three view fields are filled by ButterKnife.bind in the constructor and must not be read
     * before that call.
     */
    class FollowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_star)
        ImageView mIvStar;

        public FollowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
