/*
 * Lists training series in a RecyclerView, one row per element of the list given to the
 * constructor. Each bound row shows the series name, whether the last training happened today, and
 * the difficulty text. Clicks and long clicks are forwarded with the row's position to the
 * IMyTrainClickListener set through setListener, which is read at click time.
 */
package com.calvolio.andr.popon.mainpractice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.DateFormatUtils;

import java.util.List;

/**
 * 我的试炼Adapter
 */
public class MyTrainAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Held by reference; getItemCount treats null as an empty list.
     */
    private List<TrainingIndexIdentifyResponse.TrainingsInfo> trainResults;
    private IMyTrainClickListener mListener;

    public MyTrainAdapter(Context context, List<TrainingIndexIdentifyResponse.TrainingsInfo> list) {

        mContext = context;
        trainResults = list;
    }

    public void setListener(IMyTrainClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyTrainItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_practice_my_train_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyTrainItemHolder) {
            MyTrainItemHolder itemHolder = (MyTrainItemHolder) holder;
            final TrainingIndexIdentifyResponse.TrainingsInfo data = trainResults.get(position);

            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mListener != null) {
                        mListener.IMyTrainClick(position);
                    }
                }
            });

            itemHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (mListener != null) {
                        mListener.IMyTrainLongClick(position);
                    }

                    // Returning false leaves the long press unconsumed, so the view can still
                    // report a normal click when the touch ends, and then both callbacks fire.
                    return false;
                }
            });

            // A null entry leaves whatever text the recycled holder showed before.
            if (data != null) {
                itemHolder.mTvTrainTitle.setText(data.seriesName);
                // lastTrainingTs must hold a decimal number. The emptiness check only keeps an
                // empty string away from Long.valueOf, which then gives the timestamp to test
                // against today.
                if (!TextUtils.isEmpty(data.lastTrainingTs) && DateFormatUtils.isTodayByTimeStamp(Long.valueOf(data.lastTrainingTs))) {
                    itemHolder.mTvTrainTips1.setText(mContext.getString(R.string.train_index_my_completed));
                } else {
                    itemHolder.mTvTrainTips1.setText(mContext.getString(R.string.train_index_my_todo));
                }

                itemHolder.mTvTrainTips2.setText(data.difficulty.display);
            }
        }
    }

    @Override
    public int getItemCount() {
        return trainResults == null ? 0 : trainResults.size();
    }

    class MyTrainItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_train_title)
        TextView mTvTrainTitle;

        @BindView(R.id.tv_train_tips1)
        TextView mTvTrainTips1;

        @BindView(R.id.tv_train_tips2)
        TextView mTvTrainTips2;

        MyTrainItemHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }

    /**
     * Both callbacks receive the row position captured when the row was bound.
     */
    public interface IMyTrainClickListener {

        void IMyTrainClick(int position);

        void IMyTrainLongClick(int position);
    }
}
