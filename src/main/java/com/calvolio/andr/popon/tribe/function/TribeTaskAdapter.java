/*
 * Binds a list of clan tasks as a grouped RecyclerView list, with one group per list element. Each
 * group has a header showing the creator and time span, one child row per task item, and an
 * optional footer with edit and delete buttons. The count and layout overrides describe this shape
 * to the grouped base adapter. The bind methods read directly from the shared list, using the
 * positions they receive. Every tap goes to one IClickListener along with those positions, and
 * taps do nothing until setmIClickListener supplies one.
 */
package com.calvolio.andr.popon.tribe.function;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.corelib.adapter.recyclergroup.BaseViewHolder;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.clan.ClanTaskListResp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.test.GroupedRvMoreAdapter;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

public class TribeTaskAdapter extends GroupedRvMoreAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, and read again on every bind, so edits to this list appear
     * once the adapter is notified.
     */
    private List<ClanTaskListResp.ClanTaskListInfo> mList;
    private IClickListener mIClickListener;
    /**
     * One switch for all groups: when true every group gets a footer, when false none does; it is
     * public so callers can flip it after construction.
     */
    public boolean mHasFooter;

    public TribeTaskAdapter(Context context, List<ClanTaskListResp.ClanTaskListInfo> list, boolean hasFooter) {
        super(context);
        mContext = context;
        mList = list;
        mHasFooter = hasFooter;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ClanTaskListResp.ClanTaskListInfo info = mList.get(groupPosition);
        // A null group or a null taskItems list counts as zero children, so such a group shows
        // only its header and footer.
        return info != null && info.taskItems != null ? info.taskItems.size() : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group has a header, even one with no task items.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return mHasFooter;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_tribe_task_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.item_tribe_task_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_task_group;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        final ClanTaskListResp.ClanTaskListInfo info = mList.get(groupPosition);
        final CircleImageView civ = holder.get(R.id.civ_avatar);
        if (info != null) {
            // Avatar, name and avatar click are set only when both creator levels exist; the else
            // branch clears all three so a recycled holder does not keep an earlier group's
            // creator.
            if (info.creatorUserInfo != null && info.creatorUserInfo.userInfo != null) {
                CommonUtil.getUPic(mContext, info.creatorUserInfo.userInfo.avatar, civ);
                holder.setText(R.id.tv_name, info.creatorUserInfo.userInfo.name);
                civ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mIClickListener != null) {
                            // A header belongs to no child, so -1 is sent as the child position.
                            mIClickListener.onClickAvatar(groupPosition, -1, info.creatorUserInfo.userId);
                        }
                    }
                });
            } else {
                civ.setImageDrawable(null);
                holder.setText(R.id.tv_name, "");
                civ.setOnClickListener(null);
            }

            // Start and end stamps are formatted the same way and joined as "start - end".
            String timeStart = DateFormatUtils.getTimeByFormat(info.startAtStamp, "");
            String timeEnd = DateFormatUtils.getTimeByFormat(info.endAtStamp, "");
            holder.setText(R.id.tv_time, timeStart + " - " + timeEnd);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, final int groupPosition) {
        TextView tvDelete = holder.get(R.id.tv_delete);
        TextView tvEdit = holder.get(R.id.tv_edit);
        ClanTaskListResp.ClanTaskListInfo info = mList.get(groupPosition);
        if (info != null) {
            // Compared as strings: "3" shows both buttons, "2" shows only delete, and any other
            // value, including null, hides both.
            if (TextUtils.equals(info.operationType, "2")) { // 仅有删除
                tvDelete.setVisibility(View.VISIBLE);
                tvEdit.setVisibility(View.GONE);
            } else if (TextUtils.equals(info.operationType, "3")) { // 可编辑，可删除
                tvDelete.setVisibility(View.VISIBLE);
                tvEdit.setVisibility(View.VISIBLE);
            } else { // 全部屏蔽
                tvDelete.setVisibility(View.GONE);
                tvEdit.setVisibility(View.GONE);
            }

            // Listeners are attached even while a button is hidden; both report -1 as the child
            // position because a footer belongs to the whole group.
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIClickListener != null) {
                        mIClickListener.onClickEdit(groupPosition, -1);
                    }
                }
            });

            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIClickListener != null) {
                        mIClickListener.onClickDelete(groupPosition, -1);
                    }
                }
            });
        }
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        CircleImageView civCover = holder.get(R.id.civ_cover);
        TextView tvTitle = holder.get(R.id.tv_title);
        TextView tvCompleteNum = holder.get(R.id.tv_complete_num);
        TextView tvDesc = holder.get(R.id.tv_desc);
        TextView tvStart = holder.get(R.id.tv_start);
        ImageView imgPlay = holder.get(R.id.img_play);

        // No null checks are needed here, because this group had a non-zero child count, so info
        // and its taskItems exist.
        ClanTaskListResp.ClanTaskListInfo info = mList.get(groupPosition);
        ClanTaskListResp.TaskItems items = info.taskItems.get(childPosition);

        // Only item type "4" shows the play icon; every other value, including null, hides it.
        if (TextUtils.equals(items.taskItemType, "4")) {
            imgPlay.setVisibility(View.VISIBLE);
        } else {
            imgPlay.setVisibility(View.GONE);
        }

        // The start button is reset first because a recycled holder may still carry a start
        // listener; only the last branch attaches one again, and setting a listener makes the view
        // clickable again.
        tvStart.setOnClickListener(null);
        tvStart.setClickable(false);

        // onlyView is checked before completed, so an item with both flags shows the view label
        // rather than finished, and neither state is tappable.
        if (items.onlyView) {
            tvStart.setBackgroundResource(R.drawable.shape_blue_16radius);
            tvStart.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvStart.setText(mContext.getString(R.string.activity_view));
        } else if (items.completed) {
            tvStart.setBackgroundResource(R.color.transparent);
            tvStart.setTextColor(ContextCompat.getColor(mContext, R.color.clr_959faf));
            tvStart.setText(mContext.getString(R.string.finished));
        } else {
            tvStart.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvStart.setBackgroundResource(R.drawable.shape_blue_16radius);
            tvStart.setText(mContext.getString(R.string.start));
            tvStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIClickListener != null) {
                        mIClickListener.onClickStart(groupPosition, childPosition);
                    }
                }
            });
        }

        // The cover is sized from 92 by 112 dp; BaseDataFinals turns that size into a string that
        // is appended to the cover URL, and the placeholder and error images share one light
        // colour.
        int w = DensityUtil.getInstance(mContext).dip2px(92);
        int h = DensityUtil.getInstance(mContext).dip2px(112);
        String mImageOption = BaseDataFinals.getImageMogr2BySize(w, h);
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(civCover, items.taskItemCover + mImageOption)
                .setHolderDrawable(R.color.clr_f7f8fa).setErrorDrawable(R.color.clr_f7f8fa).build();
        ImageLoaderManager.getInstance().showImage(options);

        tvTitle.setText(items.taskItemTitle);
        tvDesc.setText(items.taskItemDesc);
        // completeNum is converted to text and inserted into the x_completed format string.
        tvCompleteNum.setText(mContext.getString(R.string.x_completed, String.valueOf(items.completeNum)));
        // A tap on the whole row reports the type tag "child", separately from the start button's
        // own callback.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIClickListener != null) {
                    mIClickListener.onClickChild(groupPosition, childPosition, "child");
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null silences all taps.
     */
    public void setmIClickListener(IClickListener l) {
        mIClickListener = l;
    }

    /**
     * Positions are the ones captured when the row was bound; header and footer events always pass
     * -1 as childPosition.
     */
    public interface IClickListener {
        void onClickAvatar(int groupPosition, int childPosition, String userId);

        void onClickEdit(int groupPosition, int childPosition);

        void onClickDelete(int groupPosition, int childPosition);

        void onClickChild(int groupPosition, int childPosition, String type);

        void onClickStart(int groupPosition, int childPosition);
    }
}
