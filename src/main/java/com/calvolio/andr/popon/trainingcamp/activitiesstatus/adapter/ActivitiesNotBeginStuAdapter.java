/*
 * Lists member avatars for an activity that has not begun, with an optional trailing "add" cell.
 * When the check value is 1, getItemCount counts one extra item and getItemViewType marks the last
 * position as TYPE_ADD. onCreateViewHolder then inflates the footer layout for that position.
 * Tapping the add cell calls onTutorAddClick when the type is "Tutor" and onAddClick otherwise.
 * Every other position maps one-to-one to a list entry, and tapping its avatar forwards the member
 * id.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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
 * Class describe:  未开始的学生
 */
public class ActivitiesNotBeginStuAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_NORMAL = 2;

    private Context mContext;
    private List<RecruitMemberResponse.RecruitMemberInfo> mList;
    private IAdapterClickListener mOnItemClickListener;
    /**
     * Used only when the add cell is tapped, to choose which callback runs.
     */
    private String mType;
    /**
     * Only the value 1 enables the trailing add cell; any other value shows members only.
     */
    private int mCheck;

    public ActivitiesNotBeginStuAdapter(Context context, List<RecruitMemberResponse.RecruitMemberInfo> list, String type, int check) {
        this.mContext = context;
        this.mList = list;
        this.mType = type;
        this.mCheck = check;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // For example, 3 members with check 1 give 4 items, with position 3 as the add cell; a
        // null list with check 1 still gives the single add cell.
        if (mCheck == 1) {
            if (mList != null) {
                count = mList.size() + 1;
            } else {
                count = 1;
            }
        } else {
            count = mList == null ? 0 : mList.size();
        }
        return count;

    }

    @Override
    public int getItemViewType(int position) {
        // The add cell is always the last position, so positions 0 to size-1 index mList directly
        // during binding.
        if (mCheck == 1 && position == getItemCount() - 1) {
            return TYPE_ADD;
        }
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_activities_not_begin_foot, parent, false);
            holder = new MyFootViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_activities_not_begin_stu, parent, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder's click listener is set on the whole cell, not only on the image.
        if (holder instanceof MyFootViewHolder) {
            ((MyFootViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mOnItemClickListener) {
                        // An exact, case-sensitive match; a null type or any other value goes to
                        // onAddClick.
                        if (TextUtils.equals("Tutor", mType)) {
                            mOnItemClickListener.onTutorAddClick();
                        } else {
                            mOnItemClickListener.onAddClick();
                        }
                    }
                }
            });
        } else if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // The position equals the list index because the add cell only ever follows the
            // members.
            final RecruitMemberResponse.RecruitMemberInfo peopleInfo = mList.get(position);
            if (peopleInfo != null) {
                CommonUtil.getUPic(mContext, peopleInfo.avatar, myViewHolder.mImgAvatar);
                // peopleInfo is captured as final, so the tap reports this row's member id, and
                // rebinding replaces the listener.
                myViewHolder.mImgAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mOnItemClickListener) {
                            mOnItemClickListener.onAvatarClick(peopleInfo.id);
                        }
                    }
                });
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class MyFootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_add)
        ImageView mImgAdd;

        public MyFootViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(IAdapterClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The three callbacks are the plain add-cell tap, the add-cell tap for the "Tutor" type, and
     * an avatar tap that carries the member id.
     */
    public interface IAdapterClickListener {
        void onAddClick();

        void onTutorAddClick();

        void onAvatarClick(String userId);
    }
}
