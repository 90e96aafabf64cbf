/*
 * Lists tribe activities as data rows plus one trailing footer row that the
 * RecyclerViewLoadMoreAdapter base class creates and binds. For each data row, the timing fields
 * pick one of three states: ended, ongoing or not started. That state sets the status text and
 * decides whether the row shows up to two tracked items or the creator's avatar with a tip. A
 * progress label and bar come from progressRatio. A row tap is passed to the optional
 * IAdapterListener as the bound position and an empty type string.
 */
package com.calvolio.andr.popon.tribe.activities;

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

public class TribeActivitiesAdapter extends RecyclerViewLoadMoreAdapter {

    /**
     * onCreateViewHolder uses this value to tell data rows from the footer, whose type comes from
     * the base class.
     */
    private final int TYPE_DATA = 6;

    interface IAdapterListener {
        void onClickListener(int position, String type);
    }

    private Context mContext;
    /**
     * Holds the caller's list by reference, so changes the caller makes show up after the adapter
     * is notified.
     */
    private List<TrainingIndexIdentifyResponse.UserAttendOrgActPageInfo> mList;
    private IAdapterListener mAdapterListener;

    public TribeActivitiesAdapter(Context context,
                               List<TrainingIndexIdentifyResponse.UserAttendOrgActPageInfo> list) {
        super();
        mContext = context;
        mList = list;
    }

    public void setListener(IAdapterListener listener) {
        mAdapterListener = listener;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer, so 5 activities give 6 positions with position 5 as the
        // footer; a null list gives 0 and no footer at all.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {// last item is the load-more footer
            return super.getItemViewType(position);
        }
        return TYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_DATA) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_activities_my, parent, false);
            holder = new MyViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base class gets every holder first; only data-row holders are filled in below.
        super.onBindViewHolder(holder, position);
        if (holder instanceof MyViewHolder) {
            MyViewHolder tempHolder = (MyViewHolder) holder;

            // Safe to index here, because only positions below mList.size() get a MyViewHolder.
            TrainingIndexIdentifyResponse.UserAttendOrgActPageInfo info = mList.get(position);

            TrainingIndexIdentifyResponse.UserTracksInfo usertracks = info.userTracks;
            List<TrainingIndexIdentifyResponse.UserTracksDetialInfo> items = null;
            if (usertracks != null) {
                items = usertracks.items;
            }
            // An empty avatar string is used when the activity has no creatorInfo.
            String creatorAvatar = "";
            if (info.creatorInfo != null) {
                creatorAvatar = info.creatorInfo.userAvatar;
            }

            String course = mContext.getString(R.string.train_complete_lesson);
            String weike = mContext.getString(R.string.train_complete_weike);
            // 设置内容
            tempHolder.mTvActivitiesName.setText(info.title);
            // Holders are recycled, so the second course row is hidden first and shown again only
            // when this activity has two or more items.
            tempHolder.mLlCourse1.setVisibility(View.GONE);

            // States are tested in order: a non-negative endSec means ended, then startSec <= 0
            // means ongoing, and anything else is not started.
            if (info.endSec >= 0) {// 已结束
                tempHolder.mTvStatus.setText(mContext.getString(R.string.activity_ended_activity));

                if (items != null && items.size() > 0) {
                    CommonUtil.getUPic(mContext, items.get(0).userAvatar, tempHolder.mImgAvatar);
                    // A resourceType of "Tutor", in any case, gets the course label; every other
                    // type gets the micro-lesson label.
                    if ("Tutor".equalsIgnoreCase(items.get(0).resourceType)) {// 课程
                        tempHolder.mTvCourseName.setText(String.format("%s:%s", course, items.get(0).resourceTitle));
                    } else {// 微课
                        tempHolder.mTvCourseName.setText(String.format("%s:%s", weike, items.get(0).resourceTitle));
                    }

                    // Only the first two items are shown; any further items are ignored.
                    if (items.size() > 1) {
                        tempHolder.mLlCourse1.setVisibility(View.VISIBLE);
                        CommonUtil.getUPic(mContext, items.get(1).userAvatar, tempHolder.mImgAvatar1);
                        if ("Tutor".equalsIgnoreCase(items.get(1).resourceType)) {// 课程
                            tempHolder.mTvCourseName1.setText(String.format("%s:%s", course, items.get(1).resourceTitle));
                        } else {// 微课
                            tempHolder.mTvCourseName1.setText(String.format("%s:%s", weike, items.get(1).resourceTitle));
                        }
                    }
                } else {
                    CommonUtil.getUPic(mContext, creatorAvatar, tempHolder.mImgAvatar);
                    tempHolder.mTvCourseName.setText(mContext.getString(R.string.activity_has_ended));
                }
            } else if (info.startSec <= 0) {// 进行中
                // endSec is negative in this branch, so its absolute value is the remaining
                // seconds: -90000 gives 90000, which is more than 86400, so the text shows 1 day;
                // -7200 gives 2 hours; under one hour shows 0.
                int endSec = Math.abs(info.endSec); // 剩余秒数
                if (endSec > 3600 * 24) {
                    tempHolder.mTvStatus.setText(mContext.getString(R.string.activity_days_later_end, String.valueOf(endSec / (3600 * 24))));
                } else {
                    tempHolder.mTvStatus.setText(mContext.getString(R.string.will_end, String.valueOf(endSec / 3600)));
                }

                if (items != null && items.size() > 0) {
                    CommonUtil.getUPic(mContext, items.get(0).userAvatar, tempHolder.mImgAvatar);
                    if ("Tutor".equalsIgnoreCase(items.get(0).resourceType)) {// 课程
                        tempHolder.mTvCourseName.setText(String.format("%s:%s", course, items.get(0).resourceTitle));
                    } else {// 微课
                        tempHolder.mTvCourseName.setText(String.format("%s:%s", weike, items.get(0).resourceTitle));
                    }

                    if (items.size() > 1) {
                        tempHolder.mLlCourse1.setVisibility(View.VISIBLE);
                        CommonUtil.getUPic(mContext, items.get(1).userAvatar, tempHolder.mImgAvatar1);
                        if ("Tutor".equalsIgnoreCase(items.get(1).resourceType)) {// 课程
                            tempHolder.mTvCourseName1.setText(String.format("%s:%s", course, items.get(1).resourceTitle));
                        } else {// 微课
                            tempHolder.mTvCourseName1.setText(String.format("%s:%s", weike, items.get(1).resourceTitle));
                        }
                    }
                } else {
                    // Ongoing with no items falls back to the creator's avatar and a tip text.
                    CommonUtil.getUPic(mContext, creatorAvatar, tempHolder.mImgAvatar);
                    tempHolder.mTvCourseName.setText(mContext.getString(R.string.activities_today_tips));
                }
            } else {// 未开始
                // Whole days are floored, so startSec 172800 shows 2 days; any startSec from 1 to
                // 86400 shows the generic will-start text.
                if (info.startSec > 3600 * 24) {
                    tempHolder.mTvStatus.setText(mContext.getString(R.string.activity_days_later, String.valueOf(info.startSec / (3600 * 24))));
                } else {
                    tempHolder.mTvStatus.setText(mContext.getString(R.string.will_start));
                }
                CommonUtil.getUPic(mContext, creatorAvatar, tempHolder.mImgAvatar);
                tempHolder.mTvCourseName.setText(mContext.getString(R.string.activities_wait_tips));
            }
            // progressRatio is treated as a fraction: 0.4567 becomes 45.67, which the label text
            // is built from.
            double percent = info.progressRatio * 100;
            String percentText = CoinUtils.getDoubleTwoPlaces(percent);
            // The doubled %% prints a literal percent sign after the number.
            tempHolder.mTvProgress.setText(String.format("%s:%s%%", mContext.getString(R.string.train_activity_progress), percentText));

            // Truncation happens before the check, so 45.67 sets the bar to 45, and a ratio of 1.2
            // (120) is capped at 100.
            if ((int) percent > 100) {
                tempHolder.mProgressBar.setProgress(100);
            } else {
                tempHolder.mProgressBar.setProgress((int) percent);
            }
            // A new listener is set on every bind, replacing the one from the row's previous use;
            // it reports the position this row was bound with.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // No listener set means taps do nothing.
                    if (mAdapterListener != null) {
                        mAdapterListener.onClickListener(position, "");
                    }
                }
            });
        }
    }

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
            // Fills every annotated field from this row's view; it must run before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, view);
        }
    }

}
