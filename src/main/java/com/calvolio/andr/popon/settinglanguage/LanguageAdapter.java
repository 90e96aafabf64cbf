/*
 * Binds a list of LanguageModel objects to rows that show the model's name, plus a check image
 * that is visible only on the selected model. Taps on unselected rows are forwarded, by position,
 * to the single ItemOnClickListener registered through setOnClickListener, while the selected row
 * gets no listener. The adapter stores the list it is given and reads it on every bind.
 */
package com.calvolio.andr.popon.settinglanguage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.popon.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {
    private static final String TAG = LanguageAdapter.class.getSimpleName();

    private Context mContext;
    private List<LanguageModel> mList;

    /**
     * The context is used only to inflate the row layout.
     */
    public LanguageAdapter(@NonNull Context context, List<LanguageModel> list) {
        this.mContext = context;
        this.mList = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_language, parent, false);
        // Every row uses the same holder type, so onBindViewHolder's instanceof check always
        // passes.
        return new ItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //绑定数据
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).tvLanguage.setText(mList.get(position).getName());

            // Both branches set the visibility and the listener explicitly because holders are
            // recycled; otherwise a reused row could keep the previous row's check mark or click
            // handler.
            if(mList.get(position).isSelect()){
                ((ItemViewHolder) holder).ivSelect.setVisibility(View.VISIBLE);
                // Clearing the listener makes a tap on the current language do nothing.
                holder.itemView.setOnClickListener(null);
            }else{
                ((ItemViewHolder) holder).ivSelect.setVisibility(View.INVISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guards against taps that arrive before setOnClickListener has been
                        // called.
                        if (mItemOnClickListener != null) {
                            mItemOnClickListener.onclick(position);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns 0 for a null list, so the RecyclerView shows no rows instead of failing.
     */
    @Override
    public int getItemCount() {
        //返回数据大小
        return mList != null ? mList.size() : 0;

    }

    /**
     * Looks up the two row views once per holder so binding does not repeat findViewById.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        //组件在这里创建
        TextView tvLanguage;
        ImageView ivSelect;

        public ItemViewHolder(View itemView) {
            super(itemView);
            //在这里初始化组件
            tvLanguage = (TextView) itemView.findViewById(R.id.tv_language);
            ivSelect = (ImageView) itemView.findViewById(R.id.img_select);
        }
    }

    private ItemOnClickListener mItemOnClickListener;

    public void setOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.mItemOnClickListener = itemOnClickListener;
    }

    public interface ItemOnClickListener {
        /**
         * 点击事件
         *
         * @param position 点击位置
         */
        void onclick(int position);
    }
}
