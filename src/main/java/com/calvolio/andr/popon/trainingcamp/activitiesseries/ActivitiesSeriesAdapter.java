/*
 * Feeds a RecyclerView with one card per training activity, followed by one trailing row whose
 * view type, view and binding come from the load-more base class. For each card, onBindViewHolder
 * picks a status text from the activity's start and end second counts, then shows up to two
 * tracked courses or a fallback avatar and tip. It renders the progress ratio both as a percentage
 * text and as a progress bar. Taps on a card are reported with the card's position through the
 * optional IAdapterListener given to setListener.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesseries;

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
import com.calvolio.andr.entity.response.OrgactivityCreatedPageResponse;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

/**
 * <p/>
 * Activities Series
 */

public class ActivitiesSeriesAdapter extends RecyclerViewLoadMoreAdapter {

    /**
     * View type for activity cards; onCreateViewHolder matches on it, so it must differ from any
     * type the base class returns for its trailing row.
     */
    private final int TYPE_DATA = 6;

    private Context mContext;
    /**
     * Stored by reference, so changes the caller makes to the list appear on the next bind; a null
     * list gives an empty adapter with no trailing row either.
     */
    private List<OrgactivityCreatedPageResponse.OrgactivityCreatedPageInfo> mList;
    private IAdapterListener mAdapterListener;

    interface IAdapterListener {
        /**
         * Receives the adapter position of the tapped card; this adapter always passes an empty
         * string.
         */
        void onClickListener(int pos, String str);
    }

    public ActivitiesSeriesAdapter(Context context, List<OrgactivityCreatedPageResponse.OrgactivityCreatedPageInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setListener(IAdapterListener mAdapterListener) {
        this.mAdapterListener = mAdapterListener;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the base class's trailing row, e.g. 5 activities give 6 items.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position except the last is a card; with 5 activities, positions 0 to 4 are cards
        // and position 5 goes to the base class.
        if (position != getItemCount() - 1) {
            return TYPE_DATA;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DATA) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_activities_my, parent, false);
            return new MyViewHolder(view);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every holder is passed to the base class first so it can handle its own trailing row;
        // only card holders are filled below.
        super.onBindViewHolder(holder, position);

        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // The position is always a valid list index here because the trailing row is the only
            // position at or beyond mList.size().
            OrgactivityCreatedPageResponse.OrgactivityCreatedPageInfo info = mList.get(position);
            TrainingIndexIdentifyResponse.UserTracksInfo userTracksInfo = info.userTracks;
            List<TrainingIndexIdentifyResponse.UserTracksDetialInfo> tracksDetialInfoList = null;
            if (userTracksInfo != null) {
                tracksDetialInfoList = userTracksInfo.items;
            }

            // The creator avatar is the fallback when no tracked course is shown; it stays empty
            // if the creator info is missing.
            String avatar = "";
            if (info.creatorInfo != null) {
                avatar = info.creatorInfo.userAvatar;
            }
            String strLesson = mContext.getString(R.string.train_complete_lesson);
            String strWeike = mContext.getString(R.string.train_complete_weike);

            myViewHolder.mTvActivitiesName.setText(info.title);
            // Holders are recycled, so the second course row is hidden first and shown again only
            // when a second track exists.
            myViewHolder.mLlCourse1.setVisibility(View.GONE);

            // A non-negative endSec means the end has passed; otherwise a startSec of zero or less
            // means running, and a positive startSec means not yet started.
            if (info.endSec >= 0) {
                //Has ended/completed
                myViewHolder.mTvStatus.setText(mContext.getString(R.string.activity_ended_activity));
                if (tracksDetialInfoList != null && tracksDetialInfoList.size() > 0) {
                    CommonUtil.getUPic(mContext, tracksDetialInfoList.get(0).userAvatar, myViewHolder.mImgAvatar);
                    // A resourceType equal to "Tutor", ignoring case, gets the lesson label and
                    // any other type gets the weike label, giving text like "label:title".
                    if ("Tutor".equalsIgnoreCase(tracksDetialInfoList.get(0).resourceType)) {
                        myViewHolder.mTvCourseName.setText(String.format("%s:%s", strLesson, tracksDetialInfoList.get(0).resourceTitle));
                    } else {
                        myViewHolder.mTvCourseName.setText(String.format("%s:%s", strWeike, tracksDetialInfoList.get(0).resourceTitle));
                    }
                    if (tracksDetialInfoList.size() > 1) {
                        myViewHolder.mLlCourse1.setVisibility(View.VISIBLE);
                        CommonUtil.getUPic(mContext, tracksDetialInfoList.get(1).userAvatar, myViewHolder.mImgAvatar1);
                        if ("Tutor".equalsIgnoreCase(tracksDetialInfoList.get(1).resourceType)) {
                            myViewHolder.mTvCourseName1.setText(String.format("%s:%s", strLesson, tracksDetialInfoList.get(1).resourceTitle));
                        } else {
                            myViewHolder.mTvCourseName1.setText(String.format("%s:%s", strWeike, tracksDetialInfoList.get(1).resourceTitle));
                        }
                    }
                } else {
                    CommonUtil.getUPic(mContext, avatar, myViewHolder.mImgAvatar);
                    myViewHolder.mTvCourseName.setText(mContext.getString(R.string.activity_has_ended));
                }
            } else if (info.startSec <= 0) {
                //Will end
                int endSec = Math.abs(info.endSec);

                // endSec is negative here, so its absolute value is the time left: -200000 is over
                // a day and shows 200000 / 86400 = 2 days, while -7200 shows 7200 / 3600 = 2
                // hours; integer division means under an hour shows 0.
                if (endSec > 24 * 3600) {
                    myViewHolder.mTvStatus.setText(mContext.getString(R.string.activity_days_later_end, String.valueOf(endSec / (24 * 3600))));
                } else {
                    myViewHolder.mTvStatus.setText(mContext.getString(R.string.will_end, String.valueOf(endSec / 3600)));
                }

                if (tracksDetialInfoList != null && tracksDetialInfoList.size() > 0) {
                    CommonUtil.getUPic(mContext, tracksDetialInfoList.get(0).userAvatar, myViewHolder.mImgAvatar);
                    if ("Tutor".equalsIgnoreCase(tracksDetialInfoList.get(0).resourceType)) {
                        myViewHolder.mTvCourseName.setText(String.format("%s:%s", strLesson, tracksDetialInfoList.get(0).resourceTitle));
                    } else {
                        myViewHolder.mTvCourseName.setText(String.format("%s:%s", strWeike, tracksDetialInfoList.get(0).resourceTitle));
                    }
                    if (tracksDetialInfoList.size() > 1) {
                        myViewHolder.mLlCourse1.setVisibility(View.VISIBLE);
                        CommonUtil.getUPic(mContext, tracksDetialInfoList.get(1).userAvatar, myViewHolder.mImgAvatar1);
                        if ("Tutor".equalsIgnoreCase(tracksDetialInfoList.get(1).resourceType)) {
                            myViewHolder.mTvCourseName1.setText(String.format("%s:%s", strLesson, tracksDetialInfoList.get(1).resourceTitle));
                        } else {
                            myViewHolder.mTvCourseName1.setText(String.format("%s:%s", strWeike, tracksDetialInfoList.get(1).resourceTitle));
                        }
                    }
                } else {
                    // An ongoing activity with no tracks shows the creator avatar and the today
                    // tip.
                    CommonUtil.getUPic(mContext, avatar, myViewHolder.mImgAvatar);
                    myViewHolder.mTvCourseName.setText(mContext.getString(R.string.activities_today_tips));
                }
            } else {
                //Not yet started
                if (info.startSec > 24 * 3600) {
                    // Whole days until the start, e.g. startSec 100000 shows 1; a start one day or
                    // less away gets the plain will-start text instead.
                    myViewHolder.mTvStatus.setText(mContext.getString(R.string.activity_days_later, String.valueOf(info.startSec / (24 * 3600))));
                } else {
                    myViewHolder.mTvStatus.setText(mContext.getString(R.string.will_start));
                }

                // Not-started activities always use the creator avatar and ignore any tracks.
                CommonUtil.getUPic(mContext, avatar, myViewHolder.mImgAvatar);
                myViewHolder.mTvCourseName.setText(mContext.getString(R.string.activities_wait_tips));
            }

            // progressRatio is a fraction: 0.4567 becomes 45.67 before
            // CoinUtils.getDoubleTwoPlaces formats it for the percent text.
            double process = info.progressRatio * 100;
            String pro = CoinUtils.getDoubleTwoPlaces(process);
            myViewHolder.mTvProgress.setText(String.format("%s:%s%%", mContext.getString(R.string.train_activity_progress), pro));
            // The bar gets the truncated integer percent, capped at 100; a ratio of 1.25 gives 125
            // and a full bar, while the text still shows the value above 100.
            if ((int) process > 100) {
                myViewHolder.mProgressBar.setProgress(100);
            } else {
                myViewHolder.mProgressBar.setProgress((int) process);
            }

            // A new listener is attached on every bind and captures the bind-time position;
            // mAdapterListener is read at click time, so a listener set after binding still
            // receives clicks.
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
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
     * Views of one activity card; the two course rows, each with an avatar and a name, plus the
     * status, title and progress views.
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
            // Fills the annotated fields through the generated binding, so they are usable as soon
            // as the constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
