/*
 * Lists activity items in a RecyclerView and picks each row's status text from the item's startSec
 * and endSec offsets. An endSec of zero or more means ended, a startSec of zero or less means
 * running, and anything else is not yet started. Ended and running rows show up to two track
 * entries, each with an avatar and a labelled resource title; otherwise the row shows the
 * creator's avatar and a tip string. Every row also shows progressRatio as a percentage in text
 * and on a progress bar, and passes clicks to the setListener listener as a position.
 */
package com.calvolio.andr.popon.mainpractice.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

/**
 * 参与活动
 */

public class UserAttendOrgActAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference; a null list gives no rows.
     */
    private List<TrainingIndexIdentifyResponse.UserAttendOrgActPageInfo> mList;
    private IAdapterClickListener mIClickListener;

    public UserAttendOrgActAdapter(Context context, List<TrainingIndexIdentifyResponse.UserAttendOrgActPageInfo> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activities_my, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            TrainingIndexIdentifyResponse.UserAttendOrgActPageInfo orgActPageInfo = mList.get(position);

            TrainingIndexIdentifyResponse.UserTracksInfo userTracksInfo = orgActPageInfo.userTracks;
            // Stays null when the item has no userTracks, which sends ended and running rows to
            // their fallback text.
            List<TrainingIndexIdentifyResponse.UserTracksDetialInfo> userTracks = null;
            if (userTracksInfo != null) {
                userTracks = userTracksInfo.items;
            }

            // Empty when creatorInfo is null; used only for the fallback avatar.
            String url = "";
            if (orgActPageInfo.creatorInfo != null) {
                url = orgActPageInfo.creatorInfo.userAvatar;
            }

            // Label prefixes for a track entry: course for Tutor resources, weike for any other
            // type.
            String course = mContext.getString(R.string.train_complete_lesson);
            String weike = mContext.getString(R.string.train_complete_weike);

            myHolder.mTvActivitiesName.setText(orgActPageInfo.title);
            // Hidden on every bind so a recycled row never keeps a second track line from an
            // earlier item; only two or more tracks show it again.
            myHolder.mLlCourse1.setVisibility(View.GONE);
            // Checked before startSec, so an ended item never shows a countdown.
            if (orgActPageInfo.endSec >= 0) {
                myHolder.mTvStatus.setText(mContext.getString(R.string.activity_ended_activity));
                if (userTracks != null && userTracks.size() > 0) {
                    CommonUtil.getUPic(mContext, userTracks.get(0).userAvatar, myHolder.mImgAvatar);
                    // A null resourceType falls through to the weike label.
                    if ("Tutor".equalsIgnoreCase(userTracks.get(0).resourceType)) {
                        myHolder.mTvCourseName.setText(String.format("%s:%s", course, userTracks.get(0).resourceTitle));
                    } else {
                        myHolder.mTvCourseName.setText(String.format("%s:%s", weike, userTracks.get(0).resourceTitle));
                    }

                    // At most two tracks are shown; any entry from the third on is not displayed.
                    if (userTracks.size() > 1) {
                        myHolder.mLlCourse1.setVisibility(View.VISIBLE);
                        CommonUtil.getUPic(mContext, userTracks.get(1).userAvatar, myHolder.mImgAvatar1);
                        if ("Tutor".equalsIgnoreCase(userTracks.get(1).resourceType)) {
                            myHolder.mTvCourseName1.setText(String.format("%s:%s", course, userTracks.get(1).resourceTitle));
                        } else {
                            myHolder.mTvCourseName1.setText(String.format("%s:%s", weike, userTracks.get(1).resourceTitle));
                        }
                    }
                } else {
                    CommonUtil.getUPic(mContext, url, myHolder.mImgAvatar);
                    myHolder.mTvCourseName.setText(mContext.getString(R.string.activity_has_ended));
                }
            } else if (orgActPageInfo.startSec <= 0) {
                // Seconds left until the end. An endSec of -200000 gives 200000, more than a day,
                // so 200000 / 86400 = 2 days. An endSec of -7200 gives 7200 / 3600 = 2 hours, and
                // under an hour shows 0.
                int second = Math.abs(orgActPageInfo.endSec);
                // Strictly greater than a day, so exactly 86400 seconds shows 24 hours rather than
                // 1 day.
                if (second > 24 * 60 * 60) {
                    int day = second / (24 * 60 * 60);
                    myHolder.mTvStatus.setText(mContext.getString(R.string.activity_days_later_end, String.valueOf(day)));
                } else {
                    int hour = second / 60 / 60;
                    myHolder.mTvStatus.setText(mContext.getString(R.string.will_end, String.valueOf(hour)));
                }

                if (userTracks != null && userTracks.size() > 0) {
                    CommonUtil.getUPic(mContext, userTracks.get(0).userAvatar, myHolder.mImgAvatar);
                    if ("Tutor".equalsIgnoreCase(userTracks.get(0).resourceType)) {
                        myHolder.mTvCourseName.setText(String.format("%s:%s", course, userTracks.get(0).resourceTitle));
                    } else {
                        myHolder.mTvCourseName.setText(String.format("%s:%s", weike, userTracks.get(0).resourceTitle));
                    }

                    if (userTracks.size() > 1) {
                        myHolder.mLlCourse1.setVisibility(View.VISIBLE);
                        CommonUtil.getUPic(mContext, userTracks.get(1).userAvatar, myHolder.mImgAvatar1);
                        if ("Tutor".equalsIgnoreCase(userTracks.get(1).resourceType)) {
                            myHolder.mTvCourseName1.setText(String.format("%s:%s", course, userTracks.get(1).resourceTitle));
                        } else {
                            myHolder.mTvCourseName1.setText(String.format("%s:%s", weike, userTracks.get(1).resourceTitle));
                        }
                    }
                } else {
                    CommonUtil.getUPic(mContext, url, myHolder.mImgAvatar);
                    myHolder.mTvCourseName.setText(mContext.getString(R.string.activities_today_tips));
                }
            } else {
                // A startSec of 90000 gives 90000 / 86400 = 1 day; a day or less uses the
                // will_start text without a number.
                if (orgActPageInfo.startSec > 24 * 60 * 60) {
                    int day = orgActPageInfo.startSec / (24 * 60 * 60);
                    myHolder.mTvStatus.setText(mContext.getString(R.string.activity_days_later, String.valueOf(day)));
                } else {
                    myHolder.mTvStatus.setText(mContext.getString(R.string.will_start));
                }
                CommonUtil.getUPic(mContext, url, myHolder.mImgAvatar);
                myHolder.mTvCourseName.setText(mContext.getString(R.string.activities_wait_tips));
            }

            // progressRatio is a fraction. A ratio of 0.456 becomes 45.6, which CoinUtils formats
            // for the text and which is truncated to 45 for the bar.
            double progress = orgActPageInfo.progressRatio * 100.0;
            String result = CoinUtils.getDoubleTwoPlaces(progress);
            myHolder.mTvProgress.setText(String.format("%s:%s%%", mContext.getString(R.string.train_activity_progress), result));
            // Capped at 100: a ratio of 1.2 shows 120 in the text but a full bar.
            if (((int) progress) > 100) {
                myHolder.mProgressBar.setProgress(100);
            } else {
                myHolder.mProgressBar.setProgress((int) progress);
            }

            // Rebound each time with this bind's position. The listener is read at click time, so
            // setListener may be called after binding.
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIClickListener != null) {
                        mIClickListener.IOnClick(position);
                    }
                }
            });
        }
    }

    public void setListener(IAdapterClickListener listener) {
        this.mIClickListener = listener;
    }

    /**
     * ButterKnife.bind fills these fields in the constructor, so item_activities_my must contain
     * all ten ids.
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

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position of a clicked row.
     */
    public interface IAdapterClickListener {
        void IOnClick(int position);
    }

}
