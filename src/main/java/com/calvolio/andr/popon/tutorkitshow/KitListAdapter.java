/*
 * Shows kits as rows from the list given at construction, without copying it, so the caller's
 * changes appear after a notify call. Each row shows the name, the description and the material
 * count. Taps and long presses pass the row's position to the listener set by setListener, and a
 * tap does nothing while no listener is set. ItemViewHolder is public and static, so other
 * adapters can reuse the row layout.
 */
package com.calvolio.andr.popon.tutorkitshow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.entity.response.KitListJavaResponse;
import com.calvolio.andr.popon.R;

import java.util.List;

/**
 * Shows the kits of the list given to the constructor: name, description and material count. The
 * list reference is kept, so the caller's changes show after a notify call.
 */
public class KitListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<KitListJavaResponse.KitInfo> mList;
    private ICustomClickListener mListener;

    public KitListAdapter(Context context, List<KitListJavaResponse.KitInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setListener(ICustomClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_kit_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null entry in the list returns before anything is set, so that row gets no text and no
        // listeners here.
        KitListJavaResponse.KitInfo info = mList.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        if (info == null) {
            return;
        }
        itemViewHolder.mTvTitle.setText(info.name);
        itemViewHolder.mTvDesc.setText(info.desc);
        // materialCount is turned into text, because setText with an int would be read as a
        // resource id.
        itemViewHolder.mTvNum.setText(String.valueOf(info.materialCount));
        // Listeners capture the position at bind time, and the receiver looks the kit up in its
        // own list.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.IOnClickListener(position);
                }
            }
        });
        itemViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.IOnLongClickListener(position);
                }
                // Returning true consumes the long press, so no tap fires after it.
                return true;
            }
        });
    }

    /**
     * Listeners get the adapter position and look the kit up in their own list.
     */
    public interface ICustomClickListener {
        void IOnClickListener(int position);

        void IOnLongClickListener(int position);
    }

    /**
     * The holder is static so that ActivitiesBagFragment can create it. Its fields are
     * package-visible, so only this package can fill them.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvDesc;
        TextView mTvNum;

        ItemViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvDesc = itemView.findViewById(R.id.tv_desc);
            mTvNum = itemView.findViewById(R.id.tv_num);
        }
    }
}
