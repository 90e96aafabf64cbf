/*
 * Shows phonebook users in a RecyclerView, one row each, and reports row taps to a listener by
 * position. onCreateViewHolder inflates the row and the holder binds its views and records the
 * name label's starting color and size. onBindViewHolder fills a row from the user at that
 * position and switches the two labels' layout on the recommend flag. The list is kept by
 * reference, so the owner changes it and then notifies the adapter.
 */
package com.calvolio.andr.popon.accaddress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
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
 * PhoneListAdapter
 * 手机联系人列表适配器
 */
public class PhoneListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private PhoneClickListener mListener;
    private List<SyncPhonebookUserResponse.PhonebookUser> mList;

    /**
     * list may be null; getItemCount then reports zero rows and no bind happens.
     */
    public PhoneListAdapter(Context context, List<SyncPhonebookUserResponse.PhonebookUser> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_phone_list, parent, false);
        return new PhoneListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final copy so the click listener can capture it; a tap reports the position the row had
        // when it was bound.
        final int pos = position;
        if (holder instanceof PhoneListViewHolder) {
            PhoneListViewHolder phoneViewHolder = (PhoneListViewHolder) holder;
            SyncPhonebookUserResponse.PhonebookUser phonebookUser = mList.get(position);

            CommonUtil.getUPic(mContext, phonebookUser.avatar, phoneViewHolder.mImgAvatar);

            // Recommended users show only the name line, in a fixed color at 14sp. Other users
            // show the phonebook name too, with the name label back in its layout styling.
            if (phonebookUser.isRecommend) {
                phoneViewHolder.mTvPhoneName.setVisibility(View.GONE);
                phoneViewHolder.mTvPoponName.setText(phonebookUser.name);
                phoneViewHolder.mTvPoponName.setTextColor(ContextCompat.getColor(mContext, R.color.clr_2c3440));
                phoneViewHolder.mTvPoponName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            } else {
                // Holders are recycled, so both branches set visibility, color and size. Without
                // the restore, a row first bound as recommended would keep the 14sp styling when
                // reused for a plain contact.
                phoneViewHolder.mTvPhoneName.setVisibility(View.VISIBLE);
                phoneViewHolder.mTvPoponName.setTextColor(phoneViewHolder.mDefaultPoponColor);
                // The saved size came from getTextSize, which is in pixels, so it goes back as
                // COMPLEX_UNIT_PX; passing it as SP would scale it a second time.
                phoneViewHolder.mTvPoponName.setTextSize(TypedValue.COMPLEX_UNIT_PX, phoneViewHolder.mDefaultPoponSize);
                phoneViewHolder.mTvPhoneName.setText(phonebookUser.phonebookName);
                phoneViewHolder.mTvPoponName.setText(phonebookUser.name);
            }

            // The blue ring shows when isSelected is true and the gray ring otherwise; the adapter
            // only reads this flag, and the listener's owner changes it.
            phoneViewHolder.mImgSelect.setImageResource(phonebookUser.isSelected ? R.drawable
                    .ic_select_blue_ring_ed : R.drawable.ic_select_gray_ring_ed_un);

            phoneViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnPhoneClickListener(pos);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class PhoneListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_phone_name)
        TextView mTvPhoneName;
        @BindView(R.id.tv_popon_name)
        TextView mTvPoponName;
        @BindView(R.id.img_select)
        ImageView mImgSelect;
        /**
         * Read once in the constructor, before any bind restyles the label, so these hold the
         * layout's own color and pixel size for the non-recommended branch.
         */
        ColorStateList mDefaultPoponColor;
        float mDefaultPoponSize;

        public PhoneListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mDefaultPoponColor = mTvPoponName.getTextColors();
            mDefaultPoponSize = mTvPoponName.getTextSize();
        }
    }

    public void setPhoneClickListener(PhoneClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The position given is the adapter position captured at bind time; with no listener set, taps
     * are ignored.
     */
    public interface PhoneClickListener {
        void OnPhoneClickListener(int position);
    }
}
