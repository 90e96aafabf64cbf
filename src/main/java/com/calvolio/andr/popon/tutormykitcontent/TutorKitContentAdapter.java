/*
 * RecyclerView adapter for the materials of one kit, built on RecyclerViewLoadMoreAdapter, which
 * supplies the trailing footer row. The caller sets the rows with setList and the empty state with
 * setEmpty; each triggers a full rebind. Item rows forward clicks and, for the owner only, long
 * presses to ICustomClickListener. When the kit is flagged empty and has no rows, a single empty
 * row offers "add course" and "refresh" through the same listener. Ownership is decided by
 * comparing the target user id with the signed-in user.
 */
package com.calvolio.andr.popon.tutormykitcontent;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.entity.response.KitListJavaResponse;
import com.calvolio.andr.entity.response.TutorMaterialsResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The materials of one kit, with the load-more footer. An empty kit shows one row with the empty
 * text, "add course" (owner only, outside activity creation) and "refresh".
 */
public class TutorKitContentAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * View type for a material row.
     */
    private static final int TYPE_ITEM = 0;
    /**
     * View type for the empty-kit row. Every other type comes from the load-more base class.
     */
    private static final int TYPE_EMPTY = 1;

    /**
     * Used only to inflate the rows.
     */
    private Context mContext;
    /**
     * Owner of the kit being shown; empty for the signed-in user's own kit (see isOwner).
     */
    private String mTargetUserId;
    /**
     * Stored but not read by the code shown here.
     */
    private KitListJavaResponse.KitInfo mKitInfo;
    /**
     * When true, the add-course action stays hidden even for the owner.
     */
    private boolean mIsCreatActivities;
    /**
     * Holds whatever list setList was given, the caller's own reference, not a copy.
     */
    private List<TutorMaterialsResponse.MaterialInfo> mList = new ArrayList<>();
    /**
     * The empty row shows only when this flag is set and the list is also empty.
     */
    private boolean mIsEmpty;
    private ICustomClickListener mListener;

    public TutorKitContentAdapter(Context context, String targetUserId, KitListJavaResponse.KitInfo kitInfo, boolean isCreatActivities) {
        mContext = context;
        mTargetUserId = targetUserId;
        mKitInfo = kitInfo;
        mIsCreatActivities = isCreatActivities;
    }

    public void setListener(ICustomClickListener listener) {
        mListener = listener;
    }

    public void setList(List<TutorMaterialsResponse.MaterialInfo> list) {
        // Null becomes an empty list, so the count and bind code never meet a null list.
        mList = list == null ? new ArrayList<TutorMaterialsResponse.MaterialInfo>() : list;
        notifyDataSetChanged();
    }

    public void setEmpty(boolean isEmpty) {
        mIsEmpty = isEmpty;
        notifyDataSetChanged();
    }

    private boolean showEmpty() {
        // Example: setEmpty(true) with 3 rows loaded still shows the 3 rows; both conditions must
        // hold.
        return mIsEmpty && mList.isEmpty();
    }

    @Override
    public int getItemCount() {
        // The rows, or the empty row, and the footer
        return (showEmpty() ? 1 : mList.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, whose type the base class decides.
        if (position == getItemCount() - 1) {
            return super.getItemViewType(position);
        }
        return showEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_kit_material, parent, false));
        } else if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_kit_material_empty, parent, false));
        }
        // Any other type is the base class's footer holder.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // There is no header row, so the adapter position is the list index.
            TutorMaterialsResponse.MaterialInfo info = mList.get(position);
            itemHolder.mTvTitle.setText(info.title);
            itemHolder.mTvDesc.setText(info.desc);
            itemHolder.mTvDuration.setText(DateFormatUtils.showTimeCount(info.duration));
            if (!TextUtils.isEmpty(info.cover)) {
                ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(itemHolder.mImgCover, info.cover));
            } else {
                itemHolder.mImgCover.setImageDrawable(null);
            }
            // Reports the position captured when this row was bound.
            itemHolder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.IOnClickListener(position);
                }
            });
            // Returning true consumes the long press for everyone, so no click follows it, even
            // when a non-owner's long press is ignored.
            itemHolder.itemView.setOnLongClickListener(v -> {
                if (mListener != null && isOwner()) {
                    mListener.IOnLongClickListener(position);
                }
                return true;
            });
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
            // Add is offered only to the owner, and not while an activity is being created.
            emptyHolder.mTvAdd.setVisibility(isOwner() && !mIsCreatActivities ? View.VISIBLE : View.GONE);
            emptyHolder.mTvAdd.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.IAddCourse();
                }
            });
            // Refresh is offered to every viewer.
            emptyHolder.mTvRefresh.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.IRefreshData();
                }
            });
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /** No target user (no friend or service info) is the signed-in user's own kit */
    private boolean isOwner() {
        // An empty target id counts as owner; otherwise the target must equal the signed-in user's
        // id.
        return TextUtils.isEmpty(mTargetUserId) || TextUtils.equals(mTargetUserId, WDApp.getInstance().getLoginUserId2());
    }

    /**
     * Callbacks to the hosting screen. Positions are list indexes; add and refresh come only from
     * the empty row.
     */
    public interface ICustomClickListener {
        void IOnClickListener(int position);

        void IOnLongClickListener(int position);

        void IAddCourse();

        void IRefreshData();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgCover;
        TextView mTvTitle;
        TextView mTvDesc;
        TextView mTvDuration;

        ItemViewHolder(View itemView) {
            super(itemView);
            mImgCover = itemView.findViewById(R.id.img_cover);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvDesc = itemView.findViewById(R.id.tv_desc);
            mTvDuration = itemView.findViewById(R.id.tv_duration);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvAdd;
        TextView mTvRefresh;

        EmptyViewHolder(View itemView) {
            super(itemView);
            mTvAdd = itemView.findViewById(R.id.tv_add);
            mTvRefresh = itemView.findViewById(R.id.tv_refresh);
        }
    }
}
