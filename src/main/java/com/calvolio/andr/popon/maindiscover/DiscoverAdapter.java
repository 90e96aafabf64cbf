/*
 * Shows a discovery screen as up to three stacked sections: hot activities, talents and
 * recommended series. Each section is a titled row holding its own nested RecyclerView.
 * getItemCount decides which sections exist from the three lists and records the row position of
 * each. onBindViewHolder matches the row position against those fields to pick the section, then
 * builds a fresh inner adapter for it. Clicks flow from an inner adapter's CustomClickListener,
 * carrying the item position, to the IClickListener set on this adapter.
 */
package com.calvolio.andr.popon.maindiscover;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.response.DiscoverJavaResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.common.CustomClickListener;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

public class DiscoverAdapter extends RecyclerViewLoadMoreAdapter {
    private Context mContext;

    /**
     * Read when a click happens, not when a row is bound, so setListener works whether it is
     * called before or after binding; while it is null, clicks do nothing.
     */
    private IClickListener mIClickListener;

    /**
     * Held by reference, not copied, and handed to the section's inner adapter as the same list
     * object, so the caller's later changes show once the rows are rebound.
     */
    private List<DiscoverJavaResponse.AdsBean> mHotActivitys;
    private List<DiscoverJavaResponse.TalentBean> mTalents;
    private List<DiscoverJavaResponse.SeriesRecommendBean> mSeriesRecommends;

    // 各分区所在的位置
    private int mHotActPosition = -1;
    /**
     * Together with mHotActPosition, these are -1 when a section is absent and are only meaningful
     * after getItemCount has run.
     */
    private int mTalentPosition = -1;
    private int mSeriesPosition = -1;

    public DiscoverAdapter(Context context, List<DiscoverJavaResponse.AdsBean> hotActivitys,
                           List<DiscoverJavaResponse.TalentBean> talents, List<DiscoverJavaResponse.SeriesRecommendBean> seriesRecommends) {
        mContext = context;
        mHotActivitys = hotActivitys;
        mTalents = talents;
        mSeriesRecommends = seriesRecommends;
    }

    @Override
    public int getItemCount() {
        // Sections always keep the order hot activities, talents, series, and a null or empty list
        // drops its section so the later ones move up. Example: no hot activities, 2 talents and 5
        // series give mTalentPosition 0, mSeriesPosition 1 and a count of 2; mHotActPosition stays
        // -1 and never matches a bound position.
        int itemCount = 0;
        // Reset on every call so a section whose list has become empty no longer claims a row.
        mHotActPosition = -1;
        mTalentPosition = -1;
        mSeriesPosition = -1;
        if (mHotActivitys != null && mHotActivitys.size() > 0) {
            mHotActPosition = itemCount;
            itemCount++;
        }
        if (mTalents != null && mTalents.size() > 0) {
            mTalentPosition = itemCount;
            itemCount++;
        }
        if (mSeriesRecommends != null && mSeriesRecommends.size() > 0) {
            mSeriesPosition = itemCount;
            itemCount++;
        }
        return itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every section uses the same row layout and onBindViewHolder
        // reconfigures it by position, so a recycled holder may arrive from a different section.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_discover, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // A new layout manager and inner adapter are created on each bind rather than reused
            // from the holder's previous section.
            itemViewHolder.mRecyclerView.setHasFixedSize(true);
            itemViewHolder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The section is chosen by comparing with the positions from the last getItemCount; a
            // position matching none of them leaves the holder unchanged.
            if (position == mHotActPosition) {
                itemViewHolder.mTvTitle.setText(mContext.getString(R.string.discover_hot_act));
                // Hot activities have no 'more' link, and the other two sections set it back to
                // VISIBLE, which matters because holders are shared across sections.
                itemViewHolder.mTvMore.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are converted from dp to pixels: 16dp left and top, 0 right, 6dp bottom.
                layoutParams.setMargins(DensityUtil.getInstance(mContext).dip2px(16),
                        DensityUtil.getInstance(mContext).dip2px(16), 0,
                        DensityUtil.getInstance(mContext).dip2px(6));
                itemViewHolder.mTvTitle.setLayoutParams(layoutParams);
                // The hot-activity list is laid out vertically with setNoScroll(true), while the
                // talent and series lists use horizontal layouts with it set to false.
                itemViewHolder.mRecyclerView.setNoScroll(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                itemViewHolder.mRecyclerView.setLayoutManager(layoutManager);
                HotActAdapter adapter = new HotActAdapter(mContext, mHotActivitys);
                itemViewHolder.mRecyclerView.setAdapter(adapter);
                // Bridges the inner adapter's varargs callback to the outer listener. index[0] is
                // the item's position in mHotActivitys, and a null or empty array is ignored.
                adapter.setListener(new CustomClickListener() {
                    @Override
                    public void OnClickListener(int... index) {
                        if (index != null && index.length > 0 && mIClickListener != null) {
                            mIClickListener.IOnClickOneHotAct(index[0]);
                        }
                    }
                });
            } else if (position == mTalentPosition) {
                itemViewHolder.mTvTitle.setText(mContext.getString(R.string.discover_talent));
                itemViewHolder.mTvMore.setVisibility(View.VISIBLE);
                itemViewHolder.mRecyclerView.setNoScroll(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                        LinearLayoutManager.HORIZONTAL, false);
                itemViewHolder.mRecyclerView.setLayoutManager(layoutManager);
                TalentAdapter adapter = new TalentAdapter(mContext, mTalents);
                itemViewHolder.mRecyclerView.setAdapter(adapter);
                // The 'more' link reports the whole section, so the callback carries no index.
                itemViewHolder.mTvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mIClickListener != null) {
                            mIClickListener.IOnClickAllTalent();
                        }
                    }
                });
                // index[0] is the tapped item's position within mTalents.
                adapter.setListener(new CustomClickListener() {
                    @Override
                    public void OnClickListener(int... index) {
                        if (index != null && index.length > 0 && mIClickListener != null) {
                            mIClickListener.IOnClickOneTalent(index[0]);
                        }
                    }
                });
            } else if (position == mSeriesPosition) {
                itemViewHolder.mTvTitle.setText(mContext.getString(R.string.discover_series_train));
                itemViewHolder.mTvMore.setVisibility(View.VISIBLE);
                itemViewHolder.mRecyclerView.setNoScroll(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                        LinearLayoutManager.HORIZONTAL, false);
                itemViewHolder.mRecyclerView.setLayoutManager(layoutManager);
                SeriesAdapter adapter = new SeriesAdapter(mContext, mSeriesRecommends);
                itemViewHolder.mRecyclerView.setAdapter(adapter);
                itemViewHolder.mTvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mIClickListener != null) {
                            mIClickListener.IOnClickAllSeries();
                        }
                    }
                });
                // index[0] is the tapped item's position within mSeriesRecommends.
                adapter.setListener(new CustomClickListener() {
                    @Override
                    public void OnClickListener(int... index) {
                        if (index != null && index.length > 0 && mIClickListener != null) {
                            mIClickListener.IOnClickOneSeries(index[0]);
                        }
                    }
                });
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_more)
        TextView mTvMore;
        @BindView(R.id.recycler_view)
        NoScrollRecyclerView mRecyclerView;

        ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; they stay null until this runs, so it must
            // come after super.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 热门活动
     */
    class HotActAdapter extends RecyclerView.Adapter {
        /**
         * Lists one hot-activity card per element of mHotActivitys and reports the tapped position
         * through mListener. Being a non-static inner class, it keeps a reference to the enclosing
         * DiscoverAdapter.
         */
        private Context mContext;
        private List<DiscoverJavaResponse.AdsBean> mHotActivitys;
        private CustomClickListener mListener;

        public HotActAdapter(Context context, List<DiscoverJavaResponse.AdsBean> hotActivitys) {
            mContext = context;
            mHotActivitys = hotActivitys;
        }

        public void setListener(CustomClickListener listener) {
            mListener = listener;
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of throwing.
            return mHotActivitys == null ? 0 : mHotActivitys.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_discover_hot_act, parent, false);
            return new HotActHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HotActHolder) {
                HotActHolder itemViewHolder = (HotActHolder) holder;
                // A null element still gets a row, but it is left unbound and gets no click
                // handler.
                DiscoverJavaResponse.AdsBean actBean = mHotActivitys.get(position);
                if (actBean != null) {
                    // An empty or null image URL falls back to the default_empty drawable instead
                    // of calling the image loader.
                    if (!TextUtils.isEmpty(actBean.image)) {
                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.
                                getDefaultOptions(itemViewHolder.mImgCourse, actBean.image));
                    } else {
                        itemViewHolder.mImgCourse.setImageResource(R.drawable.default_empty);
                    }
                    itemViewHolder.mTvTitle.setText(actBean.name);
                    // Only status "1" writes a state label; for any other status this method
                    // leaves mTvState untouched.
                    if (TextUtils.equals("1", actBean.status)) {
                        itemViewHolder.mTvState.setText(mContext.getString(R.string.discover_hot_act_state));
                    }
                    // The position is captured when the row is bound and reported as it is when
                    // clicked.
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
        }

        class HotActHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_item_course)
            ImageView mImgCourse;
            @BindView(R.id.tv_state)
            TextView mTvState;
            @BindView(R.id.tv_title)
            TextView mTvTitle;

            HotActHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * 热门达人
     */
    class TalentAdapter extends RecyclerView.Adapter {
        /**
         * Follows the same pattern as HotActAdapter, here for talents shown in a horizontal strip.
         */
        private Context mContext;
        private List<DiscoverJavaResponse.TalentBean> mTalents;
        private CustomClickListener mListener;

        public TalentAdapter(Context context, List<DiscoverJavaResponse.TalentBean> talents) {
            mContext = context;
            mTalents = talents;
        }

        public void setListener(CustomClickListener listener) {
            mListener = listener;
        }

        @Override
        public int getItemCount() {
            return mTalents == null ? 0 : mTalents.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_discover_people, parent, false);
            return new TalentHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TalentHolder) {
                TalentHolder itemViewHolder = (TalentHolder) holder;
                DiscoverJavaResponse.TalentBean talentBean = mTalents.get(position);
                if (talentBean != null) {
                    // Avatar and name come from the nested talent info and are set only when it
                    // exists; the recommendation label is read from the outer element and is
                    // always set.
                    DiscoverJavaResponse.TalentInfo talentInfo = talentBean.talent;
                    if (talentInfo != null) {
                        CommonUtil.getUPic(mContext, talentInfo.avatar, itemViewHolder.mImgPeople);
                        itemViewHolder.mTvPeopleName.setText(talentInfo.name);
                    }
                    itemViewHolder.mTvPeopleRecommendLable.setText(talentBean.recommendLable);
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
        }

        class TalentHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_item_people)
            CircleImageView mImgPeople;
            @BindView(R.id.tv_item_people_name)
            TextView mTvPeopleName;
            @BindView(R.id.tv_item_people_recommend_lable)
            TextView mTvPeopleRecommendLable;

            TalentHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * 推荐系列课程
     */
    class SeriesAdapter extends RecyclerView.Adapter {
        /**
         * Follows the same pattern for recommended series, showing cover, category and difficulty,
         * title, course count and join count.
         */
        private Context mContext;
        private List<DiscoverJavaResponse.SeriesRecommendBean> mList;
        private CustomClickListener mListener;

        public SeriesAdapter(Context context, List<DiscoverJavaResponse.SeriesRecommendBean> list) {
            mContext = context;
            mList = list;
        }

        public void setListener(CustomClickListener listener) {
            mListener = listener;
        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_course_sketchy, parent, false);
            return new SeriesHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof SeriesHolder) {
                SeriesHolder itemViewHolder = (SeriesHolder) holder;
                DiscoverJavaResponse.SeriesRecommendBean itemSeries = mList.get(position);
                // Elements without seriesBaseInfo are skipped the same way as null elements, with
                // no data and no click handler.
                if (itemSeries != null && itemSeries.seriesBaseInfo != null) {
                    DiscoverJavaResponse.SeriesBaseInfo baseInfo = itemSeries.seriesBaseInfo;
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.
                            getDefaultOptions(itemViewHolder.mImgItemCourse, baseInfo.cover));
                    // Builds the label from the category and difficulty display names, each used
                    // only when non-empty. Both give "Yoga · Beginner", one gives just that name,
                    // and neither leaves the builder empty.
                    StringBuilder builder = new StringBuilder();
                    Identify categoryIdentify = baseInfo.category;
                    if (categoryIdentify != null && !TextUtils.isEmpty(categoryIdentify.display)) {
                        builder.append(categoryIdentify.display);
                        if (baseInfo.difficulty != null && !TextUtils.isEmpty(baseInfo.difficulty.display)) {
                            builder.append(" · ").append(baseInfo.difficulty.display);
                        }
                    } else if (baseInfo.difficulty != null && !TextUtils.isEmpty(baseInfo.difficulty.display)) {
                        builder.append(baseInfo.difficulty.display);
                    }

                    // An empty label hides the view with GONE so it takes no space in the card.
                    if (!TextUtils.isEmpty(builder.toString())) {
                        itemViewHolder.mTvDifficulty.setText(builder.toString());
                        itemViewHolder.mTvDifficulty.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.mTvDifficulty.setVisibility(View.GONE);
                    }
                    itemViewHolder.mTvItemTitle.setText(baseInfo.title);
                    // Both counts pass through CommonUtil.formateNumber before being placed into
                    // their format strings.
                    itemViewHolder.mTvItemNum.setText(mContext.getString(R.string.series_list_courses,
                            CommonUtil.formateNumber(baseInfo.resourceNum)));
                    // Missing statistics count as zero joined users.
                    int joinNum = baseInfo.statistics == null ? 0 : baseInfo.statistics.joinUserCount;
                    itemViewHolder.mTvItemPeople.setText(mContext.getString(R.string.series_list_join,
                            CommonUtil.formateNumber(joinNum)));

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
        }

        class SeriesHolder extends RecyclerView.ViewHolder {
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

            SeriesHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * May be called at any time, because the listener is looked up only when a click happens.
     */
    public void setListener(IClickListener IClickListener) {
        mIClickListener = IClickListener;
    }

    /**
     * Callbacks for the screen that hosts this list. IOnClickOneHotAct, IOnClickOneTalent and
     * IOnClickOneSeries receive a position within the matching section's list. IOnClickAllTalent
     * and IOnClickAllSeries fire from that section's 'more' link.
     */
    interface IClickListener {
        void IOnClickOneHotAct(int index);

        void IOnClickOneTalent(int index);

        void IOnClickAllTalent();

        void IOnClickOneSeries(int index);

        void IOnClickAllSeries();
    }
}
