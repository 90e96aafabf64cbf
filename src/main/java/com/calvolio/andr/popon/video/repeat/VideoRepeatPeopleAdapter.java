/*
 * Lists the users behind dubbing entries as rows of avatar and name, and passes each row tap to an
 * IAdapterListener by its bound position. The adapter reads the caller's list in place on every
 * count and bind. The holder's views are attached once, when the holder is created.
 */
package com.calvolio.andr.popon.video.repeat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

public class VideoRepeatPeopleAdapter extends RecyclerViewLoadMoreAdapter {
    private Context mContext;

    private List<VideoRecommendIndexResponse.PopDubbingPageInfo> mList;

    public VideoRepeatPeopleAdapter(Context context, List<VideoRecommendIndexResponse.PopDubbingPageInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the row layout's params without adding the
        // row to the RecyclerView, which adds it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_repeat_people, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;

            VideoRecommendIndexResponse.PopDubbingPageInfo temp = mList.get(position);
            // A null entry, or one without a user, shows a blank avatar and name.
            if (temp != null && temp.dubbingUserVto != null) {
                CommonUtil.getUPic(mContext, temp.dubbingUserVto.avatar, myViewHolder.mImgAvatar);
                myViewHolder.mTvName.setText(temp.dubbingUserVto.name);
            } else {
                // Holders are reused, so both views must be cleared here or the avatar and name of
                // an earlier entry would stay visible.
                myViewHolder.mImgAvatar.setImageDrawable(null);
                myViewHolder.mTvName.setText("");
            }

            // The listener is set again on each bind and captures the position as bound. With no
            // listener set, the tap is ignored.
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onClickRepeatPeopleListener(position);
                    }
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 监听
     */
    public interface IAdapterListener {
        void onClickRepeatPeopleListener(int position);
    }

    /**
     * Null until setListener is called, and it can be replaced or set back to null at any time.
     */
    private IAdapterListener mAdapterListener;

    public void setListener(IAdapterListener listener) {
        mAdapterListener = listener;
    }
}
