/*
 * Renders a list of GiftsNumInfo entries as tappable rows and reports taps to a listener.
 * onBindViewHolder picks one of two looks per entry: a custom entry shows the localized customize
 * label, and any other entry shows its number, styled by its selected flag. Taps go through the
 * IGiftsNumAdapterListener given to setListener. The adapter itself never changes an entry's
 * selection, so a new selection appears only after the caller updates the list and rebinds.
 */
package com.calvolio.andr.popon.video.gift;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.entity.appself.GiftsNumInfo;
import com.calvolio.andr.popon.R;

import java.util.List;

public class VideoGiftsNumAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference as passed; a null list gives zero rows.
     */
    private List<GiftsNumInfo> mList;
    private Context mContext;
    private IGiftsNumAdapterListener mListener;

    public VideoGiftsNumAdapter(Context context, List<GiftsNumInfo> list){
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_gifts_num, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final GiftsNumInfo info = mList.get(position);
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // A null entry returns before any view or click listener is set on the holder.
            if(info == null){
                return;
            }
            if(info.isCustom()){
                itemHolder.mTvCustom.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the number view's space in the row while the custom label shows;
                // the other branch uses GONE to drop the custom label entirely.
                itemHolder.mTvNum.setVisibility(View.INVISIBLE);
                itemHolder.mTvCustom.setText(mContext.getString(R.string.customize));
            } else {
                itemHolder.mTvCustom.setVisibility(View.GONE);
                itemHolder.mTvNum.setVisibility(View.VISIBLE);
                itemHolder.mTvNum.setText(String.valueOf(info.getNum()));
                // Selected entries get a drawable background and clr_09c0ce text, others a
                // transparent background and clr_959faf text, so both cases overwrite what a
                // recycled holder carried.
                if(info.isSelect()){
                    itemHolder.mTvNum.setBackgroundResource(R.drawable.shape_blue_solid_white_16radius);
                    itemHolder.mTvNum.setTextColor(ContextCompat.getColor(mContext, R.color.clr_09c0ce));
                } else {
                    itemHolder.mTvNum.setBackgroundResource(R.color.transparent);
                    itemHolder.mTvNum.setTextColor(ContextCompat.getColor(mContext, R.color.clr_959faf));
                }
            }
            // A new listener is set on every bind, replacing the one from the holder's previous
            // entry.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mListener is read at click time, so setting it after rows are bound still
                    // takes effect.
                    if(mListener != null){
                        if(info.isCustom()){
                            mListener.onClickGiftsNumSelfListener();
                        } else {
                            // Tapping the already selected number does nothing; only an unselected
                            // number reports its position, for example tapping position 2 calls
                            // onClickGiftsNumListener(2).
                            if(!info.isSelect()){
                                mListener.onClickGiftsNumListener(position);
                            }
                        }
                    }
                }
            });
        }
    }

    public void setListener(IGiftsNumAdapterListener listener){
        mListener = listener;
    }

    public interface IGiftsNumAdapterListener{
        /**
         * 点击Num
         */
        void onClickGiftsNumListener(int pos);

        /**
         * 点击自定义Num
         */
        void onClickGiftsNumSelfListener();
    }

    /**
     * Its two fields are filled by ButterKnife.bind through
     * VideoGiftsNumAdapter$ItemViewHolder_ViewBinding.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_num)
        TextView mTvNum;
        @BindView(R.id.tv_custom)
        TextView mTvCustom;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
