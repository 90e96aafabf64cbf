/*
 * Feeds a RecyclerView with one row per recruit member plus one trailing row left to the load-more
 * base class. onCreateViewHolder inflates member rows into FollowViewHolder, and onBindViewHolder
 * fills in the avatar, name, signature and identity badges. When the adapter is built with
 * curPlanningData, it also shows a status or remind icon for every member except the logged-in
 * user. Avatar and remind clicks report the row position to the listener from
 * setOnItemClickListener; the handlers read that field only when clicked, so the listener can be
 * set after rows are bound.
 */
package com.calvolio.andr.popon.trainingcamp.activitiescontent;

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

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.RecruitMemberResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

/**
 * Activities People Adapter
 */
public class ActivitiesPeopleAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * View type for member rows; every other type is created and bound by the base class.
     */
    final private int TYPE_ACTIVITIES_PEOPLE = 1;

    private boolean mIsTea;

    /**
     * When false, the status icon and text stay hidden on every row and no remind click is wired.
     */
    private boolean mCurPlanningData;

    private Context mContext;

    /**
     * The caller's list reference is kept as is, so later changes to it show up on the next rebind
     * or count query.
     */
    private List<RecruitMemberResponse.RecruitMemberInfo> mList;
    private IAdapterClickListener mOnItemClickListener;

    /**
     * Both callbacks receive the adapter position the row had when it was bound.
     */
    public interface IAdapterClickListener {
        void onAvatarOnClick(int position);

        void onRemindOnClick(int position);
    }

    public ActivitiesPeopleAdapter(Context context, List<RecruitMemberResponse.RecruitMemberInfo> list, boolean isTea, boolean curPlanningData) {
        mContext = context;
        mList = list;
        mIsTea = isTea;
        mCurPlanningData = curPlanningData;
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the base class's trailing item: 3 members give 4 rows. A null
        // list gives 0 rows, with no trailing row either.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position defers to the base type. With 3 members, positions 0 to 2 are
        // member rows and 3 goes to the base class.
        if (position != (getItemCount() - 1)) {
            return TYPE_ACTIVITIES_PEOPLE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_ACTIVITIES_PEOPLE) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_activities_people, parent, false);
            holder = new FollowViewHolder(itemView);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base class sees every holder first, which lets it handle its own trailing row.
        super.onBindViewHolder(holder, position);

        if (holder instanceof FollowViewHolder) {

            FollowViewHolder followViewHolder = (FollowViewHolder) holder;

            // FollowViewHolder is only created for non-last positions, so position is always below
            // mList.size() here. A null entry leaves the recycled views showing their previous
            // content.
            RecruitMemberResponse.RecruitMemberInfo info = mList.get(position);

            if (info != null) {

                // 头像
                CommonUtil.getUPic(mContext, info.avatar, followViewHolder.mImgAvatar);

                // 名字
                followViewHolder.mTvName.setText(info.name);

                // 签名
                if (!TextUtils.isEmpty(info.signature)) {
                    followViewHolder.mTvSignature.setVisibility(View.VISIBLE);
                    followViewHolder.mTvSignature.setText(info.signature);
                } else {
                    followViewHolder.mTvSignature.setVisibility(View.GONE);
                }

                // Caps the name at 198 dp, converted to pixels for the current screen density.
                followViewHolder.mTvName.setMaxWidth(DensityUtil.getInstance(mContext).dip2px(198));

                // 会话者
                if (info.isChatpal()) {
                    followViewHolder.mImgIdentityChatpal.setVisibility(View.VISIBLE);
                } else {
                    followViewHolder.mImgIdentityChatpal.setVisibility(View.GONE);
                }

                // 导师
                if (info.isTutor()) {
                    followViewHolder.mImgIdentityTutor.setVisibility(View.VISIBLE);
                } else {
                    followViewHolder.mImgIdentityTutor.setVisibility(View.GONE);
                }

                // 状态
                followViewHolder.mImgStatus.setVisibility(View.GONE);
                followViewHolder.mImgStatus.setOnClickListener(null);
                followViewHolder.mTvStatus.setVisibility(View.GONE);

                if (mCurPlanningData) {
                    // Skipped when ursVto is missing, or when its userId equals the logged-in
                    // user's id, so a member's own row never shows a status.
                    if (info.ursVto != null && !TextUtils.equals(WDApp.getInstance().getLoginUserId2(), info.ursVto.userId)) {
                        // Status 1 shows the selected icon without a click handler. Otherwise an
                        // already reminded member gets the reminded icon, and only a member not
                        // yet reminded gets a clickable remind icon.
                        if (info.ursVto.status == 1) {
                            followViewHolder.mImgStatus.setImageResource(R.drawable.ic_select_blue_shadow_oval_ed);
                            followViewHolder.mImgStatus.setVisibility(View.VISIBLE);
                        } else {
                            if (info.ursVto.reminderFlag) {
                                followViewHolder.mImgStatus.setImageResource(R.drawable.activities_remind_ed);
                            } else {
                                followViewHolder.mImgStatus.setImageResource(R.drawable.activities_remind);
                                followViewHolder.mImgStatus.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        if (mOnItemClickListener != null) {
                                            // position is the final parameter captured at bind
                                            // time; it does not follow the row if items move
                                            // without a rebind.
                                            mOnItemClickListener.onRemindOnClick(position);
                                        }
                                    }
                                });
                            }
                            followViewHolder.mImgStatus.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // The avatar handler is replaced on every bind, so it always reports the position
                // from the latest bind.
                followViewHolder.mImgAvatar.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onAvatarOnClick(position);
                        }
                    }
                });
            }
        }
    }

    /**
     * Setting null silences both click callbacks, since each handler checks the field before
     * calling.
     */
    public void setOnItemClickListener(IAdapterClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, which looks up each view by
     * the id in its annotation.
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


    /**
     * Builds a rectangular background drawable from color strings. An empty fill or stroke color
     * falls back to the same default color, and a string that Color.parseColor cannot read throws
     * IllegalArgumentException.
     */
    private GradientDrawable setShapeBackgroud(String colorFill, String colorStroke, float cornerRadius) {
        GradientDrawable bgShape = null;

        if (TextUtils.isEmpty(colorFill)) {
            colorFill = "#ffe289";
        }

        if (TextUtils.isEmpty(colorStroke)) {
            colorStroke = "#ffe289";
        }

        bgShape = new GradientDrawable();
        bgShape.setShape(GradientDrawable.RECTANGLE);

        // The stroke width of 1 is passed in raw pixels, while the corner radius below is
        // converted from dp.
        bgShape.setStroke(1, Color.parseColor(colorStroke));
        bgShape.setColor(Color.parseColor(colorFill));
        bgShape.setCornerRadius(DensityUtil.getInstance(mContext).dip2px(cornerRadius));

        return bgShape;
    }
}
