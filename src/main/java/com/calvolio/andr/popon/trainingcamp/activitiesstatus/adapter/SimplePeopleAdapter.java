/*
 * Shows a list of RecruitMemberInfo people in a RecyclerView, plus one extra trailing row that
 * RecyclerViewLoadMoreAdapter uses as its load-more footer. getItemCount adds that row and
 * getItemViewType gives every other position the person type. onCreateViewHolder and
 * onBindViewHolder then build and fill FollowViewHolder rows, and hand the footer to the
 * superclass. Binding a person row sets the avatar, name, optional signature and two identity
 * badges, and hides the status views. Avatar taps pass the person's id to the listener set through
 * setOnItemClickListener.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

/**
 * People Adapter
 */
public class SimplePeopleAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * View type for person rows; every position except the last one gets this type.
     */
    private final int TYPE_ACTIVITIES_PEOPLE = 1; // 正常的Item

    private Context mContext;
    private List<RecruitMemberResponse.RecruitMemberInfo> mList;
    private IAdapterClickListener mOnItemClickListener;
    private boolean mShowRight;

    public SimplePeopleAdapter(Context context, List<RecruitMemberResponse.RecruitMemberInfo> list, boolean showRight) {
        mContext = context;
        mList = list;
        mShowRight = showRight;
    }

    @Override
    public int getItemCount() {
        // Example: a list of 5 people gives 6 rows, with positions 0–4 as people and 5 as the
        // footer. An empty list gives 1 row, the footer alone, and a null list gives 0 rows, so no
        // footer.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position takes its type from the superclass, which places the load-more
        // row after all the people.
        if (position == getItemCount() - 1) {
            return super.getItemViewType(position);
        }

        return TYPE_ACTIVITIES_PEOPLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any type other than the person type is treated as the footer and built by the
        // superclass.
        if (viewType == TYPE_ACTIVITIES_PEOPLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_activities_people, parent,
                    false);
            holder = new FollowViewHolder(view);
        } else {
            // 加载更多
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The superclass binds first for every holder; person rows are then filled in below.
        super.onBindViewHolder(holder, position);

        if (holder instanceof FollowViewHolder) {
            final FollowViewHolder followViewHolder = (FollowViewHolder) holder;
            // Person rows take positions 0 to size-1, so the position is also the list index.
            final RecruitMemberResponse.RecruitMemberInfo peopleInfo = mList.get(position);

            // For a null entry nothing is set, so a recycled holder keeps the content of the row
            // it showed before.
            if (peopleInfo != null) {
                CommonUtil.getUPic(mContext, peopleInfo.avatar, followViewHolder.mImgAvatar);

                followViewHolder.mTvName.setText(peopleInfo.name);

                // Visibility is set in both branches because holders are recycled; otherwise an
                // earlier signature could show on a row that has none.
                if (!TextUtils.isEmpty(peopleInfo.signature)) {
                    followViewHolder.mTvSignature.setVisibility(View.VISIBLE);
                    followViewHolder.mTvSignature.setText(peopleInfo.signature);
                } else {
                    followViewHolder.mTvSignature.setVisibility(View.GONE);
                }

                // The 198 dp name width is converted to pixels for this device on every bind.
                followViewHolder.mTvName.setMaxWidth(DensityUtil.getInstance(mContext).dip2px(198));

                if (peopleInfo.isChatpal()) {
                    followViewHolder.mImgIdentityChatpal.setVisibility(View.VISIBLE);
                } else {
                    followViewHolder.mImgIdentityChatpal.setVisibility(View.GONE);
                }

                if (peopleInfo.isTutor()) {
                    followViewHolder.mImgIdentityTutor.setVisibility(View.VISIBLE);
                } else {
                    followViewHolder.mImgIdentityTutor.setVisibility(View.GONE);
                }

                // This adapter always hides the status icon and text.
                followViewHolder.mImgStatus.setVisibility(View.GONE);
                followViewHolder.mTvStatus.setVisibility(View.GONE);

                // A new listener is attached on each bind and replaces the old one, so a tap
                // reports this row's id. The adapter's listener field is read at tap time, so a
                // listener set later still gets taps.
                followViewHolder.mImgAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onAvatarClick(peopleInfo.id);
                        }
                    }
                });
            }
        }
    }

    /**
     * Callback for avatar taps; it receives the tapped person's id.
     */
    public interface IAdapterClickListener {
        void onAvatarClick(String userId);
    }

    public void setOnItemClickListener(IAdapterClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private GradientDrawable setShapeBackgroud(String color, String strokeCorlor, float radius) {
        String corlor = color;
        String strokecorlor = strokeCorlor;
        // An empty fill or stroke colour falls back to the same default, so Color.parseColor
        // always gets a string; a malformed colour string makes it throw IllegalArgumentException.
        if (TextUtils.isEmpty(color)) {
            corlor = "#ffe289";
        }
        if (TextUtils.isEmpty(strokeCorlor)) {
            strokecorlor = "#ffe289";
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(1, Color.parseColor(strokecorlor));// 边框宽度和颜色
        gradientDrawable.setColor(Color.parseColor(corlor));// 填充颜色
        // The radius is given in dp and converted to pixels; the stroke above is 1 pixel wide and
        // is not converted.
        gradientDrawable.setCornerRadius(DensityUtil.getInstance(mContext).dip2px(radius));// 设置圆角半径
        return gradientDrawable;
    }

    /**
     * The view fields are filled by ButterKnife.bind in the constructor, so they are ready before
     * onBindViewHolder uses them.
     */
    class FollowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.img_identity_chatpal)
        ImageView mImgIdentityChatpal;
        @BindView(R.id.img_identity_tutor)
        ImageView mImgIdentityTutor;
        @BindView(R.id.tv_signature)
        TextView mTvSignature;
        @BindView(R.id.rela_level_name)
        RelativeLayout mRelaLevelName;
        @BindView(R.id.tv_level_name)
        TextView mTvLevelName;
        @BindView(R.id.img_level_name)
        ImageView mImgLevelName;
        @BindView(R.id.img_status)
        ImageView mImgStatus;
        @BindView(R.id.tv_status)
        TextView mTvStatus;

        public FollowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
