/*
 * Binds one list of tasks into rows, each showing the task's name, description, a prize line and
 * one action button whose label and click depend on the task's status. Clicks pass a
 * fast-double-click check and then go to the listener set by setListener. Status 2 asks to receive
 * the prize by combinedId, status 1 disables the button, and any other status asks to go to the
 * task by name and jump type. The list is read as given and never changed here.
 */
package com.calvolio.andr.popon.task;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.entity.response.UserTaskResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

/**
 * The tasks of one list: name, description, prizes and one button. An unfinished task's button
 * goes to where it is done, a finished one's receives its prize, a received one's is off.
 */
public class MyTaskAdapter extends RecyclerView.Adapter<MyTaskAdapter.TaskViewHolder> {

    private Context mContext;
    private String mType;
    private List<UserTaskResponse.TaskElementsInfo> mList;
    private IAdapterClickListener mListener;

    /**
     * Both callbacks carry the bound row position along with the task data the caller needs.
     */
    public interface IAdapterClickListener {
        void IOnReceiveClickListener(int position, String id);

        void IOnGoToClickListener(int position, String name, String jumpType);
    }

    public MyTaskAdapter(Context context, String type, List<UserTaskResponse.TaskElementsInfo> list) {
        mContext = context;
        mType = type;
        mList = list;
    }

    public void setListener(IAdapterClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_task, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, final int position) {
        final UserTaskResponse.TaskElementsInfo task = mList.get(position);
        holder.mTvName.setText(task.name);
        holder.mTvDesc.setText(task.description);
        StringBuilder prizes = new StringBuilder();
        if (task.taskPrizes != null) {
            for (UserTaskResponse.TaskPrizesInfo prize : task.taskPrizes) {
                // Two spaces go between prizes but none before the first, so prizes {10, A} and
                // {2, B} read "+10 A  +2 B"; no prizes leaves the text empty.
                if (prizes.length() > 0) {
                    prizes.append("  ");
                }
                prizes.append('+').append(prize.amount).append(' ').append(prize.name);
            }
        }
        holder.mTvPrize.setText(prizes);
        // Every branch sets the text, the enabled state and the listener, because holders are
        // recycled and would otherwise keep a previous row's button state.
        if (task.status == 1) {
            holder.mTvAction.setText(R.string.task_received);
            holder.mTvAction.setEnabled(false);
            // Clearing the listener stops a recycled holder from firing a previous row's receive
            // or go action.
            holder.mTvAction.setOnClickListener(null);
        } else if (task.status == 2) {
            holder.mTvAction.setText(R.string.task_receive);
            holder.mTvAction.setEnabled(true);
            holder.mTvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may still be unset when the row is tapped; the tap then does
                    // nothing.
                    if (mListener != null && CommonUtil.isNotFastDoubleClick()) {
                        mListener.IOnReceiveClickListener(position, task.combinedId);
                    }
                }
            });
        } else {
            holder.mTvAction.setText(R.string.task_go);
            holder.mTvAction.setEnabled(true);
            holder.mTvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && CommonUtil.isNotFastDoubleClick()) {
                        mListener.IOnGoToClickListener(position, task.name, task.jumpType);
                    }
                }
            });
        }
    }

    static class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvDesc;
        TextView mTvPrize;
        TextView mTvAction;

        TaskViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            mTvPrize = (TextView) itemView.findViewById(R.id.tv_prize);
            mTvAction = (TextView) itemView.findViewById(R.id.tv_action);
        }
    }
}
