/*
 * Shows recommended users in a RecyclerView and reports row taps to a listener by position. Rows
 * are inflated from the recommend item layout, and their views are bound through ButterKnife in
 * the holder. Each bind fills the avatar, the name and the selection icon from the user at that
 * position. The list is held by reference, so its owner changes it and then notifies the adapter.
 */
package com.calvolio.andr.popon.accaddress;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.SyncPhonebookUserResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

/**
 * RecommendListAdapter
 * 推荐好友列表适配器
 */
public class RecommendListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private RecommendClickListener mListener;
    private List<SyncPhonebookUserResponse.RecommendUser> mList;

    /**
     * A null list is allowed and yields zero rows.
     */
    public RecommendListAdapter(Context context, List<SyncPhonebookUserResponse.RecommendUser> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_recommend_list, parent, false);
        return new RecommendListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int pos = position;
        if (holder instanceof RecommendListViewHolder) {
            RecommendListViewHolder recommendViewHolder = (RecommendListViewHolder) holder;
            SyncPhonebookUserResponse.RecommendUser recommendUser = mList.get(position);

            // CommonUtil.getUPic is given the context and the avatar value and puts the picture
            // into the round image view.
            CommonUtil.getUPic(mContext, recommendUser.avatar, recommendViewHolder.mImgAvatar);
            recommendViewHolder.mTvName.setText(recommendUser.name);
            // Oval icons mark selection here, blue when isSelected and gray otherwise; the adapter
            // never changes the flag itself.
            recommendViewHolder.mImgSelect.setImageResource(recommendUser.isSelected ? R.drawable
                    .ic_select_blue_oval_ed : R.drawable.ic_select_gray_oval_ed_un);

            // A new listener is set on every bind, so a recycled row reports its latest position,
            // not the one it had before.
            recommendViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnRecommendClickListener(pos);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give a count of zero.
        return mList == null ? 0 : mList.size();
    }

    class RecommendListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.img_select)
        ImageView mImgSelect;
        @BindView(R.id.tv_name)
        TextView mTvName;

        public RecommendListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setRecommendClickListener(RecommendClickListener listener) {
        this.mListener = listener;
    }

    public interface RecommendClickListener {
        void OnRecommendClickListener(int position);
    }
}
