/*
 * Feeds a RecyclerView with one chat row per entry in the other-language list. Each row shows that
 * entry above a dashed separator and the native-language entry at the same index. The adapter
 * keeps no copies, so changes to the caller's lists show on the next bind.
 */
package com.calvolio.andr.popon.guide;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.popon.R;

import java.util.List;

public class GuideServiceAdapter extends RecyclerView.Adapter {
    /**
     * Read by position alongside mListOtherStr, so it must be at least as long as that list or
     * binding throws IndexOutOfBoundsException.
     */
    private List<String> mListNativeStr;
    private List<String> mListOtherStr;
    private Context mContext;

    public GuideServiceAdapter(Context context, List<String> mListNativeStr, List<String> mListOtherStr) {
        this.mContext = context;
        this.mListNativeStr = mListNativeStr;
        this.mListOtherStr = mListOtherStr;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the parent's layout params without adding
        // the row, which the RecyclerView itself does.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_guide_service, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            String nativeStr = mListNativeStr.get(position);
            String otherStr = mListOtherStr.get(position);
            // For example, other "Hi" and native "Hola" give "Hi", a dashed line, then "Hola" on
            // three lines.
            myHolder.mTvMsgLeft.setText(otherStr + "\n-------------------\n" + nativeStr + "");

            // Both branches are needed because holders are recycled: a holder that once showed the
            // last row must hide tv_white again elsewhere. With three items, only position 2 shows
            // it.
            if (position == getItemCount() - 1) {
                myHolder.mTvWhite.setVisibility(View.VISIBLE);
            } else {
                myHolder.mTvWhite.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Only mListOtherStr sets the row count; a null list yields zero rows and no binding at
        // all.
        return (mListOtherStr == null) ? 0 : mListOtherStr.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_chat_item_left)
        LinearLayout mLlChatItemLeft;
        @BindView(R.id.tv_msg_left)
        TextView mTvMsgLeft;
        @BindView(R.id.tv_white)
        TextView mTvWhite;
        @BindView(R.id.ll_item)
        LinearLayout mLlItme;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields from this row's view; the bound values are needed
            // before onBindViewHolder touches mTvMsgLeft and mTvWhite.
            ButterKnife.bind(this, itemView);
        }
    }

}
