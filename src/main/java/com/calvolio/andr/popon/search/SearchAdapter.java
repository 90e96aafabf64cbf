/*
 * Shows search results in a RecyclerView with a load-more footer supplied by
 * RecyclerViewLoadMoreAdapter. It keeps the list reference it is given; the activity fills that
 * list and calls notifyDataSetChanged. Every list is followed by exactly one footer position,
 * whose view type and holder come from the base class. Row taps go to the CustomClickListener.
 * When a tribe id was passed in, each row except id "110" gets an invite button that calls
 * SearchActivity.postClanApplicationApplicate with the row's id.
 */
package com.calvolio.andr.popon.search;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.SearchResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.common.CustomClickListener;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

/**
 * 搜索页面的适配器
 */

public class SearchAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * View type for result rows; the last position uses whatever type the base class returns.
     */
    private final static int TYPE_ITEM = 0;    //item
    private Activity mActivity;
    private List<SearchResponse.SearchInfo> mSearchInfos;
    private CustomClickListener mListener;
    private String mTribeId;

    public SearchAdapter(Activity activity, List<SearchResponse.SearchInfo> list, String tribeId) {
        mActivity = activity;
        mSearchInfos = list;
        mTribeId = tribeId;
    }

    public void setOnItemClickListener(CustomClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer: 3 results give 4 positions, an empty list gives 1
        // (the footer only), and a null list gives 0.
        int count = (mSearchInfos == null ? 0 : mSearchInfos.size() + 1);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; positions 0 to size-1 are result rows.
        if (position == (getItemCount() - 1)) {
            return super.getItemViewType(position);
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_search, viewGroup, false);
            return new ItemViewHolder(view);
        } else {
            // Types other than TYPE_ITEM, such as the footer's, are built by the base class.
            return super.onCreateViewHolder(viewGroup, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base binding runs for every holder. Only ItemViewHolder rows are filled below, and
        // position can index mSearchInfos directly because the footer comes last.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            SearchResponse.SearchInfo item = mSearchInfos.get(position);
            if (item != null) {
                itemHolder.mTvSearchName.setText(item.name);
                CommonUtil.getUPic(mActivity, item.avatar, itemHolder.mImgSearchAvatar);
                if (item.isChatpal()) {
                    itemHolder.mImgIdentityChatpal.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mImgIdentityChatpal.setVisibility(View.GONE);
                }
                if (item.isTutor()) {
                    itemHolder.mImgIdentityTutor.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mImgIdentityTutor.setVisibility(View.GONE);
                }

                // The listener is replaced on each bind, so a reused holder reports its current
                // position to the listener set by setOnItemClickListener.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.OnClickListener(position);
                    }
                });

                //apply
                if (TextUtils.isEmpty(mTribeId) || TextUtils.equals("110", item.id)) {
                    // Hidden when no tribe id was given or for id "110". Both branches set
                    // visibility because holders are reused across rows.
                    itemHolder.mTvTribeApply.setVisibility(View.GONE);
                } else {
                    itemHolder.mTvTribeApply.setVisibility(View.VISIBLE);
                    itemHolder.mTvTribeApply.setText(mActivity.getString(R.string.invitation));
                    itemHolder.mTvTribeApply.setTextColor(ContextCompat.getColor(mActivity, R.color.clr_09c0ce));
                    itemHolder.mTvTribeApply.setBackgroundResource(R.drawable.shape_blue_solid_white_16radius);
                    // Calls back only when the adapter was created with a SearchActivity.
                    itemHolder.mTvTribeApply.setOnClickListener(v -> {
                        if (mActivity != null && mActivity instanceof SearchActivity) {
                            ((SearchActivity) mActivity).postClanApplicationApplicate(item.id);
                        }
                    });
                }
            }
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_search_avatar)
        CircleImageView mImgSearchAvatar;
        @BindView(R.id.tv_search_name)
        TextView mTvSearchName;
        @BindView(R.id.img_identity_chatpal)
        ImageView mImgIdentityChatpal;
        @BindView(R.id.img_identity_tutor)
        ImageView mImgIdentityTutor;
        @BindView(R.id.tv_tribe_apply)
        TextView mTvTribeApply;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
