/*
 * Builds a vertical discover page of series categories. Each row shows the category name, a more
 * link and its own horizontal list of series cards, filled by the nested SeriesAdapter. Clicks
 * flow upward. A card tap reaches SeriesAdapter's IItemClickListener, which this adapter forwards
 * as IOnClickPractice, and the more link calls IOnClickMore. Both outer callbacks are optional and
 * are looked up at click time, so the screen may call setListener before or after the list is
 * shown. Lists are held by reference and may be null, which counts as empty.
 */
package com.calvolio.andr.popon.practice.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.response.SeriesDiscoveryResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

/**
 * PracticeDiscoverAdapter
 */
public class PracticeDiscoverAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<SeriesDiscoveryResponse.SeriesCategoryInfo> mSeriesCategoryInfo;

    public PracticeDiscoverAdapter(Context context, List<SeriesDiscoveryResponse.SeriesCategoryInfo> info) {
        this.mContext = context;
        this.mSeriesCategoryInfo = info;
    }

    @Override
    public int getItemCount() {
        return mSeriesCategoryInfo == null ? 0 : mSeriesCategoryInfo.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_practice_discover, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // A null entry still counts as a row in getItemCount, but its holder is left as it was
            // last bound.
            final SeriesDiscoveryResponse.SeriesCategoryInfo seriesCategoryInfo = mSeriesCategoryInfo.get(position);
            if (seriesCategoryInfo != null) {
                itemHolder.mTvTitle.setText(seriesCategoryInfo.name);

                // The more listener captures this row's category and passes the category name as
                // the second argument, which the interface calls type.
                itemHolder.mTvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mIClickListener) {
                            mIClickListener.IOnClickMore(seriesCategoryInfo.id, seriesCategoryInfo.name);
                        }
                    }
                });

                // The nested list is reconfigured and given a fresh SeriesAdapter on every bind,
                // so a recycled row shows only the current category's cards.
                itemHolder.mRecyclerView.setHasFixedSize(true);
                itemHolder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                itemHolder.mRecyclerView.setNoScroll(false);
                // HORIZONTAL makes the cards scroll sideways inside the vertical outer list.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                itemHolder.mRecyclerView.setLayoutManager(layoutManager);
                SeriesAdapter seriesAdapter = new SeriesAdapter(mContext, seriesCategoryInfo.seriesBaseInfo);
                itemHolder.mRecyclerView.setAdapter(seriesAdapter);
                // Bridges the inner click to the outer listener by handing the series id from
                // IOnClickItem on unchanged as IOnClickPractice. mIClickListener is read when a
                // card is tapped, not when this bridge is created.
                seriesAdapter.setListener(new IItemClickListener() {
                    @Override
                    public void IOnClickItem(String id) {
                        if (null != mIClickListener) {
                            mIClickListener.IOnClickPractice(id);
                        }
                    }
                });
            }
        }
    }

    /**
     * ItemViewHolder
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_more)
        TextView mTvMore;
        @BindView(R.id.recycler_view)
        NoScrollRecyclerView mRecyclerView;

        ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * SeriesAdapter
     */
    class SeriesAdapter extends RecyclerView.Adapter {
        /**
         * This field shadows the outer mContext; both hold the same Context passed in from the
         * outer onBindViewHolder.
         */
        private Context mContext;
        /**
         * This is the category's seriesBaseInfo list, held by reference; null gives zero cards.
         */
        private List<SeriesDiscoveryResponse.SeriesBaseInfo> seriesBaseInfo;

        public SeriesAdapter(Context context, List<SeriesDiscoveryResponse.SeriesBaseInfo> info) {
            this.mContext = context;
            this.seriesBaseInfo = info;
        }

        @Override
        public int getItemCount() {
            return seriesBaseInfo == null ? 0 : seriesBaseInfo.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course_sketchy, parent, false);
            PracticeDiscoverAdapter.SeriesAdapter.SeriesViewHolder viewHolder = new PracticeDiscoverAdapter.SeriesAdapter.SeriesViewHolder(convertView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PracticeDiscoverAdapter.SeriesAdapter.SeriesViewHolder) {
                PracticeDiscoverAdapter.SeriesAdapter.SeriesViewHolder seriesHolder = (PracticeDiscoverAdapter.SeriesAdapter.SeriesViewHolder) holder;
                final SeriesDiscoveryResponse.SeriesBaseInfo beaninfo = seriesBaseInfo.get(position);
                if (beaninfo != null) {
                    // The cover is shown through the shared ImageLoaderManager instance, using its
                    // default options for this ImageView and the cover value.
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(seriesHolder.mImgItemCourse, beaninfo.cover));
                    StringBuilder stringBuilder = new StringBuilder();
                    // Builds the label from the category and difficulty display texts and skips
                    // any part that is null or empty. With both present the label is "Category ·
                    // Difficulty" joined by a middle dot, with only one present it is that text
                    // alone, and with neither it is empty.
                    if (beaninfo.category != null && !TextUtils.isEmpty(beaninfo.category.display)) {
                        Identify category = beaninfo.category;
                        stringBuilder.append(category.display);
                        if (beaninfo.difficulty != null && !TextUtils.isEmpty(beaninfo.difficulty.display)) {
                            stringBuilder.append(" \u00b7 ").append(beaninfo.difficulty.display);
                        }
                    } else if (beaninfo.difficulty != null && !TextUtils.isEmpty(beaninfo.difficulty.display)) {
                        stringBuilder.append(beaninfo.difficulty.display);
                    }

                    // An empty label hides the view with GONE so it takes no space. The VISIBLE
                    // call is still needed, because a recycled holder may have been hidden by an
                    // earlier card.
                    if (!TextUtils.isEmpty(stringBuilder.toString())) {
                        seriesHolder.mTvDifficulty.setText(stringBuilder.toString());
                        seriesHolder.mTvDifficulty.setVisibility(View.VISIBLE);
                    } else {
                        seriesHolder.mTvDifficulty.setVisibility(View.GONE);
                    }

                    seriesHolder.mTvItemTitle.setText(beaninfo.title);
                    // resourceNum and the join count both go through CommonUtil.formateNumber
                    // before they are placed into the series_list_courses and series_list_join
                    // format strings.
                    String num = mContext.getString(R.string.series_list_courses, CommonUtil.formateNumber(beaninfo.resourceNum));
                    seriesHolder.mTvItemNum.setText(num);

                    // Missing statistics count as zero joined users.
                    int joinCount = beaninfo.statistics == null ? 0 : beaninfo.statistics.joinUserCount;
                    String joinPeople = mContext.getString(R.string.series_list_join, CommonUtil.formateNumber(joinCount));
                    seriesHolder.mTvItemPeople.setText(joinPeople);

                    // Passes the card's series id, captured at bind time, to the listener set by
                    // the outer adapter. With no listener the tap does nothing.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.IOnClickItem(beaninfo.id);
                            }
                        }
                    });
                }
            }
        }

        /**
         * SeriesViewHolder
         */
        class SeriesViewHolder extends RecyclerView.ViewHolder {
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

            SeriesViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }

        /**
         * The outer onBindViewHolder sets this listener right after creating the adapter; because
         * it is read at tap time, that order is enough.
         */
        private IItemClickListener mListener;

        public void setListener(IItemClickListener listener) {
            this.mListener = listener;
        }
    }

    /**
     * This package-private bridge connects SeriesAdapter to the outer adapter; screens see only
     * IPracticeDiscoverClickListener.
     */
    interface IItemClickListener {
        void IOnClickItem(String id);
    }

    /**
     * IPracticeDiscoverClickListener
     */
    private IPracticeDiscoverClickListener mIClickListener;

    public void setListener(IPracticeDiscoverClickListener listener) {
        this.mIClickListener = listener;
    }

    public interface IPracticeDiscoverClickListener {
        /**
         * id and type receive the category's id and name.
         */
        void IOnClickMore(String id, String type);

        /**
         * id is the tapped card's series id.
         */
        void IOnClickPractice(String id);
    }
}
