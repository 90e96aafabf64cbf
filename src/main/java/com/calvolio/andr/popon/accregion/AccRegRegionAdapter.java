/*
 * Shows RegionBean rows as name plus "+code", with a letter header above the first row of each
 * section, and reports row taps to a listener. updateAdapter replaces the whole list, so headers
 * and positions are computed on the list last passed in, full or filtered. getPositionForSection
 * finds the first row with a given letter; onBindViewHolder uses it for headers and the activity
 * uses it for sidebar jumps.
 */
package com.calvolio.andr.popon.accregion;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvolio.andr.entity.appself.RegionBean;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.L;

import java.util.List;

/**
 * 【ADAPTER】
 */
public class AccRegRegionAdapter extends RecyclerView.Adapter {
    private static final String TAG = AccRegRegionAdapter.class.getSimpleName();
    private OnItemOnclickListener mItemOnclickListener;
    private List<RegionBean> mList;
    private Context mContext;

    /**
     * 构造函数
     */
    AccRegRegionAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 更新适配器数据
     */
    void updateAdapter(List<RegionBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, before the first updateAdapter call, counts as empty.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_activity_address_list, parent, false);
        RecyclerView.ViewHolder holder;
        holder = new CurrentViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CurrentViewHolder) {
            final RegionBean info = mList.get(position);
            ((CurrentViewHolder) holder).tv_u_name.setText(info.getName().trim() + " +" + info.getCode().trim());
            int section = getSectionForPosition(position);
            // The header shows only on a section's first row: with letters A, A, B, row 1 is in
            // section 'A' whose first row is 0, so its header hides, while row 2 is the first 'B'
            // and shows it.
            if (position == getPositionForSection(section)) {
                ((CurrentViewHolder) holder).alpha.setVisibility(View.VISIBLE);
                ((CurrentViewHolder) holder).letter.setText(info.getCharacter());
            } else {
                ((CurrentViewHolder) holder).alpha.setVisibility(View.GONE);
            }

            // Without a listener no click handler is set on the row and only an error is logged.
            if (mItemOnclickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Name, code and abbreviation come from the bean captured at bind time;
                        // the position is read at click time.
                        mItemOnclickListener.onItemClick(holder.getAdapterPosition(), info.getName(),
                                info.getCode(), info.getAbbreviation());
                    }
                });
            } else {
                L.e(AccRegRegionAdapter.TAG, "mItemOnclickListener is null");
            }
        }
    }

    /**
     * 返回对应item holder实体类
     */
    private class CurrentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_u_name;
        TextView letter;
        LinearLayout alpha;

        CurrentViewHolder(View v) {
            super(v);
            tv_u_name = (TextView) v.findViewById(R.id.tv_u_name);
            letter = (TextView) v.findViewById(R.id.letter);
            alpha = (LinearLayout) v.findViewById(R.id.alpha);
        }
    }

    /**
     * 返回对应position code(示例：A)
     */
    private int getSectionForPosition(int position) {
        // Returns the first char of the row's letter as an int, so it compares directly with
        // getPositionForSection's argument.
        String regionSection = mList.get(position).getCharacter();
        char title = regionSection.charAt(0);
        return title;
    }

    /**
     * 返回对应首次出现字母的position
     */
    int getPositionForSection(int section) {
        // Linear scan over the current list; the letter is upper-cased before comparing, and -1
        // means no row carries it.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mList.get(i).getCharacter();
            char sectionStr = sortStr.toUpperCase().charAt(0);
            if (sectionStr == section) {
                return i;
            }
        }
        return -1;
    }

    interface OnItemOnclickListener {
        void onItemClick(int position, @NonNull String name, @NonNull String code, @NonNull String abbreviation);
    }

    void setOnItemOnclickListener(OnItemOnclickListener listener) {
        mItemOnclickListener = listener;
    }
}
