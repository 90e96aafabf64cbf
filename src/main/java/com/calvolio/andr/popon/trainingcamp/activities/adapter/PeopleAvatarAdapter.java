/*
 * Shows a row of member avatars, each with a delete icon, for a list of followed-user entries. The
 * caller's list is kept by reference, not copied, so changes to it show only after the caller
 * notifies the adapter. Taps on a delete icon go to an optional listener, along with the type
 * string given at construction.
 */
package com.calvolio.andr.popon.trainingcamp.activities.adapter;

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
import com.calvolio.andr.entity.appself.FollowUserInfo;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

public class PeopleAvatarAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<FollowUserInfo> mListMemberInfo;
    private IAdapterClickListener mOnItemClickListener;
    /**
     * Passed back unchanged with every delete click.
     */
    private String mType;

    /**
     * Click callbacks for the items of this adapter.
     */
    public interface IAdapterClickListener {
        //Delete
        void onDeleteClick(int position, String type);
    }

    public PeopleAvatarAdapter(Context context, List<FollowUserInfo> list, String type) {
        this.mContext = context;
        this.mListMemberInfo = list;
        this.mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same layout, so viewType is ignored; attachToRoot is false
        // because RecyclerView attaches the row itself.
        View deleteView = LayoutInflater.from(mContext).inflate(R.layout.item_avatar_delete, parent, false);
        return new MemberItemHolder(deleteView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FollowUserInfo memberInfo = mListMemberInfo.get(position);
        // A null entry leaves the recycled row showing whatever it last displayed.
        if (null == memberInfo) {
            return;
        }
        if (holder instanceof MemberItemHolder) {
            final MemberItemHolder itemHolder = (MemberItemHolder) holder;
            // With no avatar URL nothing is loaded, and the default face is shown.
            if (!TextUtils.isEmpty(memberInfo.getAvatar())) {
                CommonUtil.getUPic(mContext, memberInfo.getAvatar(), itemHolder.mImgAvatar);
            } else {
                itemHolder.mImgAvatar.setImageResource(R.drawable.default_face);
            }
            // Each bind replaces the previous listener. The position sent is the one captured at
            // bind time, not read again at click time.
            itemHolder.mImgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, delete taps do nothing.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onDeleteClick(position, mType);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return mListMemberInfo != null ? mListMemberInfo.size() : 0;
    }

    public void setOnItemClickListener(IAdapterClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    class MemberItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.img_delete)
        ImageView mImgDelete;

        public MemberItemHolder(View itemView) {
            super(itemView);
            // Fills mImgAvatar and mImgDelete through the matching view binding before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
