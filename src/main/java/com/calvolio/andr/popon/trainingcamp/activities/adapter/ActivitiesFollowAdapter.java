/*
 * Shows a list of followed users as rows, with one extra trailing row whose view type, holder and
 * binding come from RecyclerViewLoadMoreAdapter. Each follow row shows the avatar, name, optional
 * signature, chatpal and tutor badges, and a blue or gray ring chosen by the entry's isSelect
 * flag. A row tap only reports its position to the registered listener. The adapter never changes
 * isSelect itself, so the ring changes only when the caller updates the list and the row is bound
 * again.
 */
package com.calvolio.andr.popon.trainingcamp.activities.adapter;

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
import com.calvolio.andr.entity.response.FollowJavaResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

public class ActivitiesFollowAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * View type for follow rows. onCreateViewHolder passes every other type to the superclass.
     */
    private final int TYPE_ACTIVITIES_FOLLOW = 1;
    private Context mContext;
    private List<FollowJavaResponse.FollowInfo> mList;
    private OnActivitiesFollowAdapterClickListener mOnItemClickListener;

    public ActivitiesFollowAdapter(Context context, List<FollowJavaResponse.FollowInfo> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        // The list plus one trailing row. For example, 3 entries give 4 items: positions 0–2 are
        // follow rows and 3 is the superclass row. An empty list gives 1 and a null list gives 0,
        // so no trailing row appears when there is no list.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position goes to the superclass type, so positions 0..size-1 map straight
        // onto mList indexes.
        if (position != getItemCount() - 1) {
            return TYPE_ACTIVITIES_FOLLOW;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_ACTIVITIES_FOLLOW) {
            viewHolder = new FollowViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_follow_activities, parent, false));
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The superclass sees every holder first, which lets it bind its own trailing row. Follow
        // rows are then filled in below.
        super.onBindViewHolder(holder, position);
        if (holder instanceof FollowViewHolder) {
            FollowViewHolder followViewHolder = (FollowViewHolder) holder;
            // Safe to index directly, because only positions below the trailing row produce a
            // FollowViewHolder.
            FollowJavaResponse.FollowInfo info = mList.get(position);
            if (info != null) {
                FollowJavaResponse.FollowedInfo followedInfo = info.followed;
                // If followed is null, the avatar, name and signature keep whatever a recycled
                // holder last showed.
                if (followedInfo != null) {
                    CommonUtil.getUPic(mContext, followedInfo.avatar, followViewHolder.mImgAvatar);
                    followViewHolder.mTvName.setText(followedInfo.name);
                    if (!TextUtils.isEmpty(followedInfo.signature)) {
                        followViewHolder.mTvSignature.setVisibility(View.VISIBLE);
                        followViewHolder.mTvSignature.setText(followedInfo.signature);
                    } else {
                        followViewHolder.mTvSignature.setVisibility(View.GONE);
                    }
                }
                // Caps the name at 198 dp, converted to pixels for this device on each bind.
                followViewHolder.mTvName.setMaxWidth(DensityUtil.getInstance(mContext).dip2px(198));
                if (info.isChatpal()) {
                    followViewHolder.mImgIdentityChatpal.setVisibility(View.VISIBLE);
                } else {
                    followViewHolder.mImgIdentityChatpal.setVisibility(View.GONE);
                }
                if (info.isTutor()) {
                    followViewHolder.mImgIdentityTutor.setVisibility(View.VISIBLE);
                } else {
                    followViewHolder.mImgIdentityTutor.setVisibility(View.GONE);
                }

                if (info.isSelect) {
                    followViewHolder.mImgStatus.setImageResource(R.drawable.ic_select_blue_ring_ed);
                } else {
                    followViewHolder.mImgStatus.setImageResource(R.drawable.ic_select_gray_ring_un);
                }
                // The listener captures the position from this bind. It is read at click time, so
                // a listener set after binding still receives the tap.
                followViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemFollowingClick(position);
                        }
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnActivitiesFollowAdapterClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //设置背景圆角 带圈
    private GradientDrawable setShapeBackgroud(String backgroud, String stroke, float mDip) {
        // Null or empty colors fall back to "#ffe289". A non-empty string must parse with
        // Color.parseColor, or it throws IllegalArgumentException.
        String solidColor = TextUtils.isEmpty(backgroud) ? "#ffe289" : backgroud;
        String strokeColor = TextUtils.isEmpty(stroke) ? "#ffe289" : stroke;
        GradientDrawable bgdDrawable = new GradientDrawable();
        bgdDrawable.setShape(GradientDrawable.RECTANGLE);
        // The stroke width is 1 raw pixel, while the corner radius is given in dp and converted.
        bgdDrawable.setStroke(1, Color.parseColor(strokeColor));
        bgdDrawable.setColor(Color.parseColor(solidColor));
        bgdDrawable.setCornerRadius(DensityUtil.getInstance(mContext).dip2px(mDip));
        return bgdDrawable;
    }

    /**
     * Its fields are assigned by ButterKnife.bind in the constructor, through the matching
     * _ViewBinding class.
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

        public FollowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    //item Click Listener
    public interface OnActivitiesFollowAdapterClickListener {
        /**
         * position is the adapter position of the tapped follow row, which is also its index in
         * the list.
         */
        void onItemFollowingClick(int position);
    }

}
