/*
 * Fills a RecyclerView with one course-series card for each entry of the list given at
 * construction. Row taps go by adapter position to an optional CustomClickListener.
 * onCreateViewHolder inflates item_course_sketchy, and CourseSketchyHolder binds its views through
 * ButterKnife. onBindViewHolder then writes the cover image, a combined category and difficulty
 * label, the title, the course count and the joined-user count into that holder. The list is
 * stored as given, not copied, so changes the caller makes show up on the next bind.
 */
package com.calvolio.andr.popon.practice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.response.SeriesResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.common.CustomClickListener;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

public class CourseSketchyAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows and to load the formatted count strings.
     */
    private Context mContext;
    /**
     * May be null, in which case there are no rows. Null entries are allowed and render as an
     * empty row.
     */
    private List<SeriesResponse.SeriesDetail> mList;
    /**
     * Optional. Each tap reads this field when it happens, so setting or replacing it takes effect
     * on rows already shown.
     */
    private CustomClickListener mListener;

    public CourseSketchyAdapter(Context context, List<SeriesResponse.SeriesDetail> list) {
        mContext = context;
        mList = list;
    }

    public void setListener(CustomClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_course_sketchy, parent, false);
        CourseSketchyHolder courseSketchyHolder = new CourseSketchyHolder(view);
        return courseSketchyHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates CourseSketchyHolder, so this check passes for every
        // row from this adapter.
        if (holder instanceof CourseSketchyHolder) {
            CourseSketchyHolder mHolder = (CourseSketchyHolder) holder;
            // A null entry clears the row and its click listener, then returns.
            SeriesResponse.SeriesDetail groupInfo = mList.get(position);
            if (groupInfo == null) {
                // Every view is reset because holders are recycled and would otherwise keep the
                // previous row's image, texts and click handler.
                mHolder.mImgItemCourse.setImageDrawable(null);
                mHolder.mTvDifficulty.setVisibility(View.GONE);
                mHolder.mTvItemTitle.setText(null);
                mHolder.mTvItemNum.setText(null);
                mHolder.mTvItemPeople.setText(null);
                holder.itemView.setOnClickListener(null);
                return;
            }

            ImageLoaderManager.getInstance().showImage(
                    ImageLoaderManager.getDefaultOptions(mHolder.mImgItemCourse, groupInfo.cover));

            //  Assembling display
            StringBuilder builder = new StringBuilder();
            // Example: category "Sketch" and difficulty "Easy" give "Sketch · Easy". Only a
            // difficulty gives "Easy", only a category gives "Sketch", and neither leaves the
            // builder empty.
            Identify category = groupInfo.category;
            if (category != null && !TextUtils.isEmpty(category.display)) {
                builder.append(category.display);
                // difficulty
                if (groupInfo.difficulty != null && !TextUtils.isEmpty(groupInfo.difficulty.display)) {
                    builder.append(" · ").append(groupInfo.difficulty.display);
                }
            } else {
                // difficulty
                if (groupInfo.difficulty != null && !TextUtils.isEmpty(groupInfo.difficulty.display)) {
                    builder.append(groupInfo.difficulty.display);
                }
            }

            // An empty label hides the view, which also removes its space from the layout. VISIBLE
            // is set again in the other branch because a recycled row may have been hidden.
            if (TextUtils.isEmpty(builder.toString())) {
                mHolder.mTvDifficulty.setVisibility(View.GONE);
            } else {
                mHolder.mTvDifficulty.setText(builder.toString());
                mHolder.mTvDifficulty.setVisibility(View.VISIBLE);
            }

            mHolder.mTvItemTitle.setText(groupInfo.title);

            // resourceNum is formatted by CommonUtil.formateNumber and then placed into the
            // series_list_courses format string.
            mHolder.mTvItemNum.setText(mContext.getString(R.string.series_list_courses,
                    CommonUtil.formateNumber(groupInfo.resourceNum)));

            // Stays zero when statistics is missing, so the row still shows a joined count.
            int join = 0;
            if (groupInfo.statistics != null) {
                join = groupInfo.statistics.joinUserCount;
            }
            mHolder.mTvItemPeople.setText(mContext.getString(R.string.series_list_join, CommonUtil.formateNumber(join)));

            // Each bind installs a new listener, replacing the one the recycled view held. It
            // reports the position this row was bound at.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnClickListener(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Inner, not static, class holding the five views of one card.
     */
    class CourseSketchyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_item_course)
        ImageView mImgItemCourse;
        @BindView(R.id.tv_difficulty)
        TextView mTvDifficulty;
        @BindView(R.id.tv_item_title)
        TextView mTvItemTitle;
        @BindView(R.id.tv_item_people)
        TextView mTvItemPeople;
        @BindView(R.id.tv_item_num)
        TextView mTvItemNum;

        CourseSketchyHolder(View view) {
            super(view);
            // Fills the @BindView fields from view. Every id must exist in item_course_sketchy
            // with the declared view type, or binding throws.
            ButterKnife.bind(this, view);
        }
    }
}
