/*
 * Lists a user's activities in a RecyclerView, with one data row per list entry and one final row
 * supplied by RecyclerViewLoadMoreAdapter. For each data row, onBindViewHolder chooses among
 * ended, ongoing and not-started from the entry's endSec and startSec. It then shows up to two
 * track items or a fallback avatar and tip, plus a progress bar clamped at 100. Row taps are
 * passed to an optional IAdapterListener with the row position.
 */
package com.calvolio.andr.popon.mainpractice.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

public class MyActivitiesAdapter extends RecyclerViewLoadMoreAdapter {

    // 数据
    private final int TYPE_DATA = 6;

    private Context mContext;
    /**
     * Held by reference rather than copied, so changes the caller makes to this list are what
     * later binds read.
     */
    private List<TrainingIndexIdentifyResponse.UserAttendOrgActPageInfo> mList;

    public MyActivitiesAdapter(Context mContext, List<TrainingIndexIdentifyResponse.UserAttendOrgActPageInfo> list) {
        this.mContext = mContext;
        this.mList = list;
    }


    @Override
    public int getItemCount() {
        // Adds one extra position for the superclass row. For example, 3 entries give 4 items,
        // with index 3 as the extra row. A null list gives 0 items and no extra row.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position takes the superclass view type; every earlier position is a data row
        // of TYPE_DATA.
        if (position == getItemCount() - 1) {
            return super.getItemViewType(position);
        }

        return TYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Only TYPE_DATA rows inflate item_activities_my; every other type is created by the
        // superclass.
        if (viewType == TYPE_DATA) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_activities_my, parent, false);
            viewHolder = new MyViewHolder(view);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The superclass bind runs for every holder, including the extra row. The data code below
        // runs only for MyViewHolder rows, whose positions are always below mList.size().
        super.onBindViewHolder(holder, position);

        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;

            TrainingIndexIdentifyResponse.UserAttendOrgActPageInfo data = mList.get(position);

            TrainingIndexIdentifyResponse.UserTracksInfo userTracks = data.userTracks;
            List<TrainingIndexIdentifyResponse.UserTracksDetialInfo> itemList = null;
            if (userTracks != null) {
                itemList = userTracks.items;
            }
            String avatar = "";
            if (data.creatorInfo != null) {
                avatar = data.creatorInfo.userAvatar;
            }
            String lesson = mContext.getString(R.string.train_complete_lesson);
            String weike = mContext.getString(R.string.train_complete_weike);

            viewHolder.mTvActivitiesName.setText(data.title);

            // Hidden on every bind because recycled holders may still show a second item from an
            // earlier row. It becomes visible again only when at least two track items exist.
            viewHolder.mLlCourse1.setVisibility(View.GONE);

            // endSec >= 0 视为活动已结束；否则 startSec <= 0 为进行中，其余为未开始
            if (data.endSec >= 0) {
                viewHolder.mTvStatus.setText(mContext.getString(R.string.activity_ended_activity));

                if (itemList != null && itemList.size() > 0) {
                    CommonUtil.getUPic(mContext, itemList.get(0).userAvatar, viewHolder.mImgAvatar);
                    // The comparison ignores case, so "Tutor" or "tutor" gets the lesson label and
                    // any other type, including null, gets the weike label. The text is formatted
                    // as "label:title".
                    if ("Tutor".equalsIgnoreCase(itemList.get(0).resourceType)) {
                        viewHolder.mTvCourseName.setText(String.format("%s:%s", lesson, itemList.get(0).resourceTitle));
                    } else {
                        viewHolder.mTvCourseName.setText(String.format("%s:%s", weike, itemList.get(0).resourceTitle));
                    }

                    if (itemList.size() > 1) {
                        viewHolder.mLlCourse1.setVisibility(View.VISIBLE);
                        CommonUtil.getUPic(mContext, itemList.get(1).userAvatar, viewHolder.mImgAvatar1);
                        if ("Tutor".equalsIgnoreCase(itemList.get(1).resourceType)) {
                            viewHolder.mTvCourseName1.setText(String.format("%s:%s", lesson, itemList.get(1).resourceTitle));
                        } else {
                            viewHolder.mTvCourseName1.setText(String.format("%s:%s", weike, itemList.get(1).resourceTitle));
                        }
                    }
                } else {
                    // With no track items, the creator's avatar is shown. It is an empty string
                    // when creatorInfo is null.
                    CommonUtil.getUPic(mContext, avatar, viewHolder.mImgAvatar);
                    viewHolder.mTvCourseName.setText(mContext.getString(R.string.activity_has_ended));
                }
            } else if (data.startSec <= 0) {
                // endSec is negative here, so its absolute value is the remaining time. For
                // example, -200000 gives 200000 / 86400 = 2 days, and -7200 gives 7200 / 3600 = 2
                // hours. Exactly 86400 is not above the limit, so it shows 24 hours.
                int second = Math.abs(data.endSec);
                if (second > 86400) {
                    viewHolder.mTvStatus.setText(mContext.getString(R.string.activity_days_later_end, String.valueOf(second / 86400)));
                } else {
                    int hour = second / 3600;
                    viewHolder.mTvStatus.setText(mContext.getString(R.string.will_end, String.valueOf(hour)));
                }

                if (itemList != null && itemList.size() > 0) {
                    CommonUtil.getUPic(mContext, itemList.get(0).userAvatar, viewHolder.mImgAvatar);
                    if ("Tutor".equalsIgnoreCase(itemList.get(0).resourceType)) {
                        viewHolder.mTvCourseName.setText(String.format("%s:%s", lesson, itemList.get(0).resourceTitle));
                    } else {
                        viewHolder.mTvCourseName.setText(String.format("%s:%s", weike, itemList.get(0).resourceTitle));
                    }

                    if (itemList.size() > 1) {
                        viewHolder.mLlCourse1.setVisibility(View.VISIBLE);
                        CommonUtil.getUPic(mContext, itemList.get(1).userAvatar, viewHolder.mImgAvatar1);
                        if ("Tutor".equalsIgnoreCase(itemList.get(1).resourceType)) {
                            viewHolder.mTvCourseName1.setText(String.format("%s:%s", lesson, itemList.get(1).resourceTitle));
                        } else {
                            viewHolder.mTvCourseName1.setText(String.format("%s:%s", weike, itemList.get(1).resourceTitle));
                        }
                    }
                } else {
                    CommonUtil.getUPic(mContext, avatar, viewHolder.mImgAvatar);
                    viewHolder.mTvCourseName.setText(mContext.getString(R.string.activities_today_tips));
                }
            } else {
                // startSec is positive here. For example, 90000 shows 1 day, while 86400 or less
                // shows the plain will_start text. Rows that have not started always show the
                // creator avatar and never show track items.
                if (data.startSec > 86400) {
                    viewHolder.mTvStatus.setText(mContext.getString(R.string.activity_days_later, String.valueOf(data.startSec / 86400)));
                } else {
                    viewHolder.mTvStatus.setText(mContext.getString(R.string.will_start));
                }

                CommonUtil.getUPic(mContext, avatar, viewHolder.mImgAvatar);
                viewHolder.mTvCourseName.setText(mContext.getString(R.string.activities_wait_tips));
            }

            // progressRatio is treated as a fraction. For example, 0.456 gives 45.6, which is
            // formatted by CoinUtils for the text and truncated to 45 for the bar.
            double progress = data.progressRatio * 100.0;
            String value = CoinUtils.getDoubleTwoPlaces(progress);
            viewHolder.mTvProgress.setText(String.format("%s:%s%%",
                    mContext.getString(R.string.train_activity_progress), value));

            // Values above 100 are clamped for the bar only. For example, a ratio of 1.2 sets the
            // bar to 100 while the text still shows 120.
            if ((int) progress > 100) {
                viewHolder.mProgressBar.setProgress(100);
            } else {
                viewHolder.mProgressBar.setProgress((int) progress);
            }

            // The listener captures the position at bind time and always passes "" as data. Taps
            // are ignored while no listener is set.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onClickListener(position, "");
                    }
                }
            });
        }
    }

    /**
     * Fields are filled by MyActivitiesAdapter$MyViewHolder_ViewBinding through ButterKnife.bind
     * in the constructor.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.tv_activities_name)
        TextView mTvActivitiesName;
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_course_name)
        TextView mTvCourseName;
        @BindView(R.id.ll_course)
        LinearLayout mLlCourse;
        @BindView(R.id.img_avatar_1)
        CircleImageView mImgAvatar1;
        @BindView(R.id.tv_course_name_1)
        TextView mTvCourseName1;
        @BindView(R.id.ll_course_1)
        LinearLayout mLlCourse1;
        @BindView(R.id.progress_bar)
        ProgressBar mProgressBar;
        @BindView(R.id.tv_progress)
        TextView mTvProgress;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    // 定义接口
    interface IAdapterListener {
        /**
         * Receives the adapter position of the tapped data row; the data argument is always ""
         * from this adapter.
         */
        void onClickListener(int position, String data);
    }

    private IAdapterListener mAdapterListener;

    /**
     * 设置监听
     *
     * @param mAdapterListener
     */
    public void setListener(IAdapterListener mAdapterListener) {
        // Can be set at any time; rows bound earlier read the current listener when tapped,
        // because onClick looks up mAdapterListener at click time.
        this.mAdapterListener = mAdapterListener;
    }
}
