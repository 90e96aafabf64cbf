/*
 * Renders each InterestInfo of a list as a row with an icon, its display name and a highlighted
 * background when selected, and reports taps on unselected rows to a listener by position. The
 * list is held by reference, so the owner changes it in place and calls the notify methods. The
 * adapter keeps no selection of its own and reads isSelected from each item on every bind.
 */
package com.calvolio.andr.popon.tribe.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.entity.response.InterestResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;

import java.util.List;

/**
 * Raw adapter type, so onBindViewHolder receives the base ViewHolder and checks its type before
 * casting.
 */
public class TribeSpecialAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private IAdapterListener mListener;
    private List<InterestResponse.InterestInfo> mList;

    public TribeSpecialAdapter(Context mContext, List<InterestResponse.InterestInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tribe_special, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final InterestResponse.InterestInfo interestInfo = mList.get(position);
            ItemViewHolder vh = (ItemViewHolder) holder;
            if (interestInfo != null) {
                if (interestInfo.extra != null) {
                    // The icon is loaded only when extra is present; otherwise the row's image
                    // is cleared.
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(vh.mImgGiftIcon, interestInfo.extra.normal, R.color.clr_f7f8fa));
                } else {
                    // Needed because holders are recycled; without it an icon from an earlier item
                    // would stay on this row.
                    vh.mImgGiftIcon.setImageDrawable(null);
                }
                vh.mTvName.setText(interestInfo.display);
                // A selected row gets the highlight and no click listener, so tapping it again
                // does nothing; an unselected row gets a transparent background and reports its
                // position.
                if(interestInfo.isSelected) {
                    vh.mRelaContent.setBackgroundResource(R.drawable.shape_00bcd3_solid_1a00bcd3_4radius);
                    vh.itemView.setOnClickListener(null);
                } else {
                    vh.mRelaContent.setBackgroundResource(R.color.transparent);
                    vh.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                // The position is captured at bind time, and mListener is read at
                                // click time, so setListener may run after rows are bound.
                                mListener.onClickListener(position);
                            }
                        }
                    });
                }
            }
        }
    }

    public void setListener(IAdapterListener listener) {
        mListener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        ImageView mImgGiftIcon;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.ll_content)
        LinearLayout mRelaContent;

        public ItemViewHolder(View view) {
            super(view);
            // Fills the three @BindView fields; it must run here, before onBindViewHolder reads
            // them.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the owner, which updates isSelected on the items and notifies the changed
     * rows.
     */
    public interface IAdapterListener {
        void onClickListener(int postion);
    }
}
