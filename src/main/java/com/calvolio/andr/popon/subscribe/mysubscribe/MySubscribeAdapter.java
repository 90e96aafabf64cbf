/*
 * Shows one row per booking in mList, followed by one extra row whose type, holder and binding
 * come from RecyclerViewLoadMoreAdapter. Each booking row gets its avatar, course, servName and
 * time slot, plus a status label chosen from completedStatus, timeSlotStartSec and canCancel.
 * Whether that label works as a button also depends on mFromType and mIsAfterToday. Clicks on the
 * row, the avatar and an active status button go to IAdapterClickListener with the row position.
 */
package com.calvolio.andr.popon.subscribe.mysubscribe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.ServePageResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

/**
 * The learner's bookings. A booking still to come ("1") can be cancelled while cancelling is
 * allowed, and entered once its slot has begun; finished ("2") and lapsed ("3") ones only show
 * their state.
 */
public class MySubscribeAdapter extends RecyclerViewLoadMoreAdapter {
    private static final int TYPE_ITEM = 0;

    public interface IAdapterClickListener {
        /**
         * sdays receives the booking's timeSlot text; isCancelSub is true for a cancel press and
         * false for entering the class.
         */
        void IOnClickListener(int position, String sdays, String completedStatus);

        void IOnButtonClickListener(int position, boolean isCancelSub);

        void IOnAvatarClickListener(int position);
    }

    private Context mContext;
    private String mFromType;
    private String mType;
    private List<ServePageResponse.MySubscribeInfo> mList;
    private boolean mIsAfterToday;
    private IAdapterClickListener mListener;

    public MySubscribeAdapter(Context context, String fromType, String type,
                              List<ServePageResponse.MySubscribeInfo> list, boolean isAfterToday) {
        mContext = context;
        mFromType = fromType;
        mType = type;
        mList = list;
        mIsAfterToday = isAfterToday;
    }

    public void setListener(IAdapterClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // One position past the list is always added, so an empty list still yields one row, the
        // base class's.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The base class's types must differ from TYPE_ITEM (0); otherwise the trailing row would
        // be built as a booking row and mList.get would run past the end.
        return position < mList.size() ? TYPE_ITEM : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_ITEM) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_subscribe, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ItemViewHolder)) {
            super.onBindViewHolder(holder, position);
            return;
        }
        final int pos = position;
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final ServePageResponse.MySubscribeInfo info = mList.get(position);
        CommonUtil.getUPic(mContext, info.servAvatar, itemHolder.mImgAvatar);
        itemHolder.mTvCourse.setText(info.materialName);
        itemHolder.mTvName.setText(info.servName);
        itemHolder.mTvTime.setText(info.timeSlot);

        // Holders are reused, so the previous booking's listener and enabled state are cleared
        // first. Rows that end in a non-button branch then stay inert.
        itemHolder.mTvStatus.setOnClickListener(null);
        itemHolder.mTvStatus.setEnabled(false);
        if (TextUtils.equals("1", info.completedStatus)) {
            // From another screen (fromType) a booking is only shown for days after today.
            boolean actionable = TextUtils.isEmpty(mFromType) || mIsAfterToday || info.timeSlotStartSec <= 0;
            // Example: opened from another screen for today's bookings (mIsAfterToday false), a
            // slot starting in 3600 seconds with canCancel true shows the cancel text but stays
            // disabled with no listener. Once timeSlotStartSec is 0 or below, actionable is true
            // whatever the screen.
            if (info.timeSlotStartSec <= 0) {
                itemHolder.mTvStatus.setText(R.string.enter_classroom);
                setButton(itemHolder, pos, false, actionable);
            } else if (info.canCancel) {
                itemHolder.mTvStatus.setText(R.string.cancel_dialog);
                setButton(itemHolder, pos, true, actionable);
            } else {
                // The slot has not started and cannot be cancelled, so the label stays disabled.
                itemHolder.mTvStatus.setText(R.string.will_start_classroom);
            }
        } else if (TextUtils.equals("2", info.completedStatus)) {
            itemHolder.mTvStatus.setText(R.string.finished);
        } else {
            // Any other value, null included, shows the expired title.
            itemHolder.mTvStatus.setText(R.string.dialog_subscribe_expire_title);
        }

        // pos and info are those bound now; the row click reports the slot text and status.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && CommonUtil.isNotFastDoubleClick()) {
                    mListener.IOnClickListener(pos, info.timeSlot, info.completedStatus);
                }
            }
        });
        itemHolder.mImgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && CommonUtil.isNotFastDoubleClick()) {
                    mListener.IOnAvatarClickListener(pos);
                }
            }
        });
    }

    private void setButton(ItemViewHolder itemHolder, final int pos, final boolean isCancel, boolean enabled) {
        // A disabled button returns before any listener is attached, so with the listener cleared
        // in onBindViewHolder it stays silent.
        itemHolder.mTvStatus.setEnabled(enabled);
        if (!enabled) {
            return;
        }
        itemHolder.mTvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && CommonUtil.isNotFastDoubleClick()) {
                    mListener.IOnButtonClickListener(pos, isCancel);
                }
            }
        });
    }

    /**
     * Looks up the five row views once per holder, so binding only sets data.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        CircleImageView mImgAvatar;
        TextView mTvCourse;
        TextView mTvName;
        TextView mTvTime;
        TextView mTvStatus;

        ItemViewHolder(View itemView) {
            super(itemView);
            mImgAvatar = itemView.findViewById(R.id.img_avatar);
            mTvCourse = itemView.findViewById(R.id.tv_course);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
