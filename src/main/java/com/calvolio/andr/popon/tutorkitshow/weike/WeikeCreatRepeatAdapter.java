/*
 * Binds each repeat sentence to a numbered row and toggles its audio through the hosting activity.
 * Playback happens only when that activity is a WeikeCreatActivity or a WeikeRepeatActivity. A tap
 * clears every playAudio flag and stops the host's player; unless the tapped item was the one
 * playing, it then starts that item and marks it, so after a tap at most one item is marked. The
 * host reports the end of playback through completionAudio, and long presses go to the listener
 * with the row position.
 */
package com.calvolio.andr.popon.tutorkitshow.weike;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.entity.appself.WeikeRepeatInfo;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.microclass.WeikeRepeatActivity;

import java.io.File;
import java.util.List;

/**
 * The repeat (read-after) sentences of a micro-class being written: text, translation and the
 * recorded audio, which plays through the hosting screen's player. playAudio is 1 on the item
 * that plays.
 */
public class WeikeCreatRepeatAdapter extends RecyclerView.Adapter<WeikeCreatRepeatAdapter.ItemViewHolder> {
    private Context mContext;
    private Activity mActivity;
    private List<WeikeRepeatInfo> mList;
    private ItemOnClickListener mListener;
    /**
     * Position of the last item started: -1 until the first play, and left unchanged when playback
     * stops or completes.
     */
    private int mClickPosition = -1;

    public WeikeCreatRepeatAdapter(Context context, Activity activity, List<WeikeRepeatInfo> list) {
        mContext = context;
        mActivity = activity;
        mList = list;
    }

    /**
     * Replaces the list reference without notifying, so the caller must call a notify method
     * afterwards for the rows to change.
     */
    public void setmList(List<WeikeRepeatInfo> list) {
        mList = list;
    }

    public void setOnClickListener(ItemOnClickListener listener) {
        mListener = listener;
    }

    public int getmClickPosition() {
        return mClickPosition;
    }

    /**
     * The player finished the item at this position: it shows as stopped again.
     */
    public void completionAudio(int position) {
        // Out-of-range positions, such as -1 before anything has played, are ignored.
        if (mList != null && position >= 0 && position < mList.size()) {
            mList.get(position).playAudio = 0;
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_weike_creat_repeat, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final WeikeRepeatInfo info = mList.get(position);
        // Numbers rows from 1, so position 0 shows 1.
        holder.mTvNum.setText(String.valueOf(position + 1));
        holder.mTvContent.setText(info.content);
        holder.mTvTrans.setText(info.contentTrans);
        holder.mTvTrans.setVisibility(TextUtils.isEmpty(info.contentTrans) ? View.GONE : View.VISIBLE);
        // A duration of 12 shows as 12" and a missing duration leaves the label empty.
        holder.mTvVoiceTime.setText(TextUtils.isEmpty(info.duration) ? "" : info.duration + "\"");
        holder.mImgVoiceState.setImageResource(info.playAudio == 1 ? R.drawable.dynamic_voice_stop : R.drawable.dynamic_voice_play);
        // Rows without audio hide the player button, so a tap reaches onClickAudio only for items
        // that have audio.
        holder.mFraVoice.setVisibility(TextUtils.isEmpty(info.audio) ? View.GONE : View.VISIBLE);
        // The lambda captures the bound position; notifyDataSetChanged re-binds every row after
        // each tap.
        holder.mFraVoice.setOnClickListener(v -> onClickAudio(position));
        holder.itemView.setOnLongClickListener(v -> {
            if (mListener != null) {
                mListener.onLongClickItem(position);
            }
            // Consumes the long press so no click follows it.
            return true;
        });
    }

    private void onClickAudio(int position) {
        WeikeRepeatInfo info = mList.get(position);
        // Read before the loop below clears the flags, because it decides whether this tap stops
        // or starts playback. Example: if item 2 is playing, tapping item 2 stops everything;
        // tapping item 4 instead clears item 2 and starts item 4.
        boolean wasPlaying = info.playAudio == 1;
        for (WeikeRepeatInfo each : mList) {
            each.playAudio = 0;
        }
        // Called on every tap, including a switch to another item, so the previous recording ends
        // before the next one starts.
        stop();
        if (!wasPlaying) {
            info.playAudio = 1;
            mClickPosition = position;
            // A recording not yet uploaded is a local file path.
            play(info.audio, new File(info.audio).exists());
        }
        // A full refresh, because up to two rows change icon: the one stopped and the one started.
        notifyDataSetChanged();
    }

    private void play(String audio, boolean isFilePath) {
        // Dispatches on the host's concrete type. With any other activity nothing plays, but the
        // item is still marked as playing.
        if (mActivity instanceof WeikeCreatActivity) {
            ((WeikeCreatActivity) mActivity).startPlayRecord(audio, isFilePath);
        } else if (mActivity instanceof WeikeRepeatActivity) {
            ((WeikeRepeatActivity) mActivity).startPlayRecord(audio, isFilePath);
        }
    }

    private void stop() {
        if (mActivity instanceof WeikeCreatActivity) {
            ((WeikeCreatActivity) mActivity).stopMediaPlay();
        } else if (mActivity instanceof WeikeRepeatActivity) {
            ((WeikeRepeatActivity) mActivity).stopMediaPlay();
        }
    }

    /**
     * Only long presses are reported; the adapter handles taps on the audio button itself.
     */
    public interface ItemOnClickListener {
        void onLongClickItem(int position);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvNum;
        TextView mTvContent;
        TextView mTvTrans;
        View mFraVoice;
        ImageView mImgVoiceState;
        TextView mTvVoiceTime;

        ItemViewHolder(View itemView) {
            super(itemView);
            mTvNum = itemView.findViewById(R.id.tv_num);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvTrans = itemView.findViewById(R.id.tv_trans);
            mFraVoice = itemView.findViewById(R.id.fra_voice);
            mImgVoiceState = itemView.findViewById(R.id.img_voice_state);
            mTvVoiceTime = itemView.findViewById(R.id.tv_voice_time);
        }
    }
}
