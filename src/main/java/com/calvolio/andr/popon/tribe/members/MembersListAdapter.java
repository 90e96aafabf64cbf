/*
 * Shows a list of members in a RecyclerView, as grid cells or as list rows depending on a flag
 * fixed at construction. The constructor converts the avatar and flag sizes from dp to pixels
 * once. onBindViewHolder then fills each holder with the member's nickname, country flag and
 * avatar, and falls back to a transparent placeholder or a default face when data is missing. Taps
 * on an item are passed on as positions to a listener that may be set at any time.
 */
package com.calvolio.andr.popon.tribe.members;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.clan.ClanSimpleDetailResp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

public class MembersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * The caller's list is used as given and may be null, which getItemCount treats as empty.
     */
    private List<ClanSimpleDetailResp.CurUserMVto> mValues;
    private IAdapterClickListener mClickListener;
    /**
     * Pixel sizes worked out once by DensityUtil from 50 dp for the avatar and 16 dp for each side
     * of the flag.
     */
    int avatarWidth;
    int flagW;
    int flagH;
    /**
     * Chooses the layout for every holder; getItemViewType is not overridden, so all holders from
     * one adapter share a single layout.
     */
    private boolean mIsGrid;

    public void setOnItemClickListener(IAdapterClickListener listener) {
        mClickListener = listener;
    }

    public interface IAdapterClickListener {
        void onItemClick(int postion);
    }

    public MembersListAdapter(Context context, List<ClanSimpleDetailResp.CurUserMVto> values, boolean isGrid) {
        this.mContext = context;
        this.mValues = values;
        avatarWidth = DensityUtil.getInstance(mContext).dip2px(50);
        flagW = DensityUtil.getInstance(mContext).dip2px(16);
        flagH = DensityUtil.getInstance(mContext).dip2px(16);
        mIsGrid = isGrid;
    }

    @Override
    public int getItemCount() {
        return mValues == null ? 0 : mValues.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = null;

        if (mIsGrid) {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_members_list_grid, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_members_list, parent, false);
        }

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int position) {
        // Every holder this adapter creates is a MyViewHolder, so the check only guards the cast.
        if (rawHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) rawHolder;

            ClanSimpleDetailResp.CurUserMVto curUserMVto = mValues.get(position);

            // A null entry skips all binding, including the click listener.
            if (curUserMVto != null) {
                holder.mTvName.setText(curUserMVto.nickName);
                if (curUserMVto.userInfo != null) {
                    // Both branches set the flag's visibility, so a recycled holder never shows a
                    // flag left over from an earlier member; INVISIBLE keeps the flag's space in
                    // the layout.
                    if (!TextUtils.isEmpty(curUserMVto.userInfo.homeCountryImg)) {
                        ImageLoaderOptions options = new ImageLoaderOptions.Builder(holder.mImgCountry, curUserMVto.userInfo.homeCountryImg)
                                .setHolderDrawable(R.drawable.empty_transparent)
                                .setErrorDrawable(R.drawable.empty_transparent)
                                .setImageSize(new ImageLoaderOptions.ImageSize(flagW, flagH))
                                .build();
                        ImageLoaderManager.getInstance().showImage(options);
                        holder.mImgCountry.setVisibility(View.VISIBLE);
                    } else {
                        holder.mImgCountry.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(curUserMVto.userInfo.avatar)) {
                        // The avatar URL gets a size suffix from BaseDataFinals for an
                        // avatarWidth-by-avatarWidth image before it is handed to the loader.
                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getUserPic(holder.mCivAvatar,
                                curUserMVto.userInfo.avatar + BaseDataFinals.getImageMogr2BySize(avatarWidth, avatarWidth), false,
                                new ImageLoaderOptions.ImageSize(R.dimen.DIMEN_44DP, R.dimen.DIMEN_44DP)));
                    } else {
                        holder.mCivAvatar.setImageResource(R.drawable.default_face);
                    }
                } else {
                    // Without userInfo, the holder gets the same fallbacks as when the flag and
                    // avatar strings are empty.
                    holder.mImgCountry.setVisibility(View.INVISIBLE);
                    holder.mCivAvatar.setImageResource(R.drawable.default_face);
                }

                // A new listener replaces the old one on every bind; it reads mClickListener at
                // click time, so a listener set after binding still receives taps.
                holder.itemView.setOnClickListener(v -> {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(position);
                    }
                });
            }
        }
    }

    //~ Inner Class
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fra_avatar)
        FrameLayout mFraAvatar;
        @BindView(R.id.civ_avatar)
        CircleImageView mCivAvatar;
        @BindView(R.id.img_country)
        ImageView mImgCountry;
        @BindView(R.id.tv_name)
        TextView mTvName;

        public MyViewHolder(View v) {
            super(v);
            // Fills the four annotated fields through the matching ViewBinding class; the returned
            // Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }
}
