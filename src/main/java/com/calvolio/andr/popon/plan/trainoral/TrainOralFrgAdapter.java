/*
 * Drives the train-oral statistics list: row 0 is a header, the rows after it show one learning
 * resource each, and the final row belongs to the load-more base adapter. The header shows either
 * a summary with a percentage circle or, for the other period types, a horizontal strip run by
 * StatisticsAdapter that the user clicks or scrolls. The strip snaps the chosen entry to the
 * centre, remembers it in mMovePosition, fills the time totals through showLearnTime and reports
 * the entry to the registered listener. Resource rows come from setLearnRes, which keeps change
 * notifications shifted by the header row.
 */
package com.calvolio.andr.popon.plan.trainoral;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.view.CirclePercentView;
import com.calvolio.andr.entity.appself.StatisticsNaturalInfo;
import com.calvolio.andr.entity.response.ResourcePagesResponse.ResourcePagesInfo;
import com.calvolio.andr.entity.response.StatisticsNaturaldateResponse.StatisticsNaturaldateInfo;
import com.calvolio.andr.popon.R;

import java.util.ArrayList;
import java.util.List;

public class TrainOralFrgAdapter extends RecyclerViewLoadMoreAdapter {
    private final static String TAG = TrainOralFrgAdapter.class.getSimpleName();

    /**
     * Row type for position 0 and for resource rows; the last row keeps the type the base adapter
     * returns, so these values must not equal it.
     */
    private final int TYPE_HEADER = 1;
    private final int TYPE_ITEM = 3;

    private Context mContext;
    private String mType;
    private List<StatisticsNaturaldateInfo> mList;
    /**
     * Starts empty and is only changed in place by setLearnRes, so list row i shows element i - 1.
     */
    private List<ResourcePagesInfo> mLearnRes = new ArrayList<>();
    private List<StatisticsNaturalInfo> mCustomList;
    private int mViewWidth;
    private int mItemWidth;
    /**
     * Strip position currently centred, or -1 before any has been chosen; as a field it survives a
     * rebind of the header. Strip position p shows mList element p - 1.
     */
    private int mMovePosition = -1;

    /**
     * Receives the mList entry that becomes selected after a click or a snap in the header strip.
     */
    interface IOnItemSelectedListener {
        void IOnItemSelected(StatisticsNaturaldateInfo item);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rela_summary)
        RelativeLayout mRelaSummary;
        @BindView(R.id.circle_view)
        CirclePercentView mCircleView;
        @BindView(R.id.tv_summary)
        TextView mTvSummary;
        @BindView(R.id.tv_summary_total)
        TextView mTvSummaryTotal;
        @BindView(R.id.recycler_view)
        RecyclerView mRecyclerView;
        @BindView(R.id.tv_tips)
        TextView mTvTips;
        @BindView(R.id.tv_total_time)
        TextView mTvTotalTime;
        @BindView(R.id.tv_total_min)
        TextView mTvTotalMin;
        @BindView(R.id.tv_chatpal_time)
        TextView mTvChatpalTime;
        @BindView(R.id.ll_chatpal_time)
        LinearLayout mLlChatpalTime;
        @BindView(R.id.tv_tutor_time)
        TextView mTvTutorTime;
        @BindView(R.id.ll_tutor_time)
        LinearLayout mLlTutorTime;
        @BindView(R.id.tv_train_time)
        TextView mTvTrainTime;
        @BindView(R.id.ll_train_time)
        LinearLayout mLlTrainTime;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_time)
        TextView mTvTime;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private IOnItemSelectedListener mListener;

    /**
     * Keeps the lists by reference; viewWidth and itemWidth must share one unit because they are
     * combined in the centring offset.
     */
    public TrainOralFrgAdapter(Context context, String type, List<StatisticsNaturaldateInfo> list,
                               List<StatisticsNaturalInfo> customList,  int viewWidth, int itemWidth) {
        this.mContext = context;
        this.mType = type;
        this.mList = list;
        this.mCustomList = customList;
        this.mViewWidth = viewWidth;
        this.mItemWidth = itemWidth;
    }


    /**
     * Appends learnRes after the current rows, or replaces them when isAll is set; null or empty
     * input removes every resource row. Positions start at 1 because the header holds 0: with 2
     * rows present, appending 3 notifies an insert of 3 rows at position 3.
     */
    public void setLearnRes(List<ResourcePagesInfo> learnRes, boolean isAll) {
        if (learnRes != null && learnRes.size() > 0) {
            if (isAll) {
                notifyItemRangeRemoved(1, mLearnRes.size());
                mLearnRes.clear();
            }
            int size = mLearnRes.size();
            mLearnRes.addAll(learnRes);
            notifyItemRangeInserted(size + 1, learnRes.size());
        } else {
            notifyItemRangeRemoved(1, mLearnRes.size());
            mLearnRes.clear();
        }
    }

    /**
     * Type by position: 0 is the header, 1 to count - 2 are resource rows, count - 1 is the base
     * adapter's row. With 3 resources the count is 5, so position 4 goes to super.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position != getItemCount() - 1) {
            return TYPE_ITEM;
        }
        return super.getItemViewType(position);
    }


    /**
     * A null mList hides everything, header included; otherwise the count is the resources plus
     * the header and the base adapter's last row.
     */
    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        if (mLearnRes == null) {
            return 2;
        }
        return mLearnRes.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_train_oral_header,
                    parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_train_oral_item,
                    parent, false);
            holder = new ItemViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // With no period data the header keeps whatever it showed before.
            if (mList == null || mList.size() == 0) {
                return;
            }

            // NATURAL_TYPE[3] uses only the first mList entry and hides the strip.
            if (TextUtils.equals(TrainOralFragment.NATURAL_TYPE[3], mType)) {
                headerViewHolder.mRecyclerView.setVisibility(View.GONE);
                headerViewHolder.mRelaSummary.setVisibility(View.VISIBLE);
                StatisticsNaturaldateInfo info = mList.get(0);
                showLearnTime(headerViewHolder, info);
                headerViewHolder.mTvSummary.setText("" + info.contiDays);
                headerViewHolder.mTvSummaryTotal.setText("/" + info.maxContiDays);
                // percent stays 0 when the maximum is 0, avoiding a division by zero; 3 of 7 days
                // gives about 42.
                float percent = 0;
                if(info.maxContiDays > 0){
                    percent = info.contiDays * 100 / info.maxContiDays;
                }
                headerViewHolder.mCircleView.setmCurPercent(percent);
            } else {
                headerViewHolder.mRecyclerView.setVisibility(View.VISIBLE);
                headerViewHolder.mRelaSummary.setVisibility(View.GONE);
                // A new layout manager and StatisticsAdapter are made on every header bind, and
                // the click and scroll callbacks below capture this manager.
                final WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mContext,
                        LinearLayoutManager.HORIZONTAL, false);
                headerViewHolder.mRecyclerView.setLayoutManager(manager);
                headerViewHolder.mRecyclerView.setHasFixedSize(false);
                StatisticsAdapter adapter = new StatisticsAdapter(mContext, mCustomList,
                        mViewWidth, mItemWidth);
                adapter.setListener(new StatisticsAdapter.IOnClickListener() {
                    @Override
                    public void IOnClick(final int position, int index) {
                        mMovePosition = position;
                        // The offset (mViewWidth - mItemWidth) / 2 centres the item: width 1080
                        // and item 200 give 440, so the item spans 440 to 640 around the middle at
                        // 540.
                        manager.scrollToPositionWithOffset(position,(mViewWidth - mItemWidth) / 2);
                        // Strip position maps to mList index position - 1; this check keeps that
                        // index below the list size.
                        if (mList.size() > position - 1) {
                            showLearnTime(headerViewHolder, mList.get(position - 1));
                            loadDetailInfo(mList.get(position - 1));
                        }
                    }
                });
                headerViewHolder.mRecyclerView.setAdapter(adapter);

                // With no selection yet, default to strip position mList.size(), which shows the
                // last mList entry.
                if (mMovePosition == -1) {
                    mMovePosition = mList.size();
                }
                manager.scrollToPositionWithOffset(mMovePosition, (mViewWidth - mItemWidth) / 2);
                // Only the totals are refreshed here; the listener is told only after a click or a
                // snap.
                if (mList.size() > mMovePosition - 1) {
                    showLearnTime(headerViewHolder, mList.get(mMovePosition - 1));
                }
                // Removes the listener added by an earlier bind, so repeated binds do not stack
                // snap handlers.
                headerViewHolder.mRecyclerView.clearOnScrollListeners();
                headerViewHolder.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // once scrolling stops, snap the item under the centre into the middle
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            final int firstItemPosition = manager.findFirstVisibleItemPosition();
                            if (firstItemPosition != -1) {
                                View view = manager.getChildAt(1);
                                if (view != null) {
                                    final float itemLeft = view.getX();
                                    // Counts whole item widths between the second attached child's
                                    // left edge and the middle of the view, truncated: width 1080,
                                    // item 200 and x 100 give (540 - 100) / 200 = 2.
                                    int itemsToCenter = (int) (((mViewWidth / 2) - itemLeft) / mItemWidth);
                                    // The extra 1 accounts for child 1 being one place after the
                                    // first visible item. Example: first visible 4 with itemsToCenter = 1
                                    // gives 6.
                                    int pos = firstItemPosition + itemsToCenter + 1;
                                    mMovePosition = pos;
                                    // Recentres on the computed position and reports it, the same
                                    // way a click does.
                                    manager.scrollToPositionWithOffset(pos, (mViewWidth - mItemWidth) / 2);
                                    if (mList.size() > pos - 1) {
                                        showLearnTime(headerViewHolder, mList.get(pos - 1));
                                        loadDetailInfo(mList.get(pos - 1));
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Resource rows start at position 1, so the header offset is removed here.
            ResourcePagesInfo resPagesInfo = mLearnRes.get(position - 1);

            if (resPagesInfo != null) {
                itemHolder.mTvTime.setText(resPagesInfo.dailyId);

                // Only ChatPal and Tutor resources set the title; other types leave the title text
                // as it was.
                if (TextUtils.equals("ChatPal", resPagesInfo.resourceType)) {
                    long resultTime = resPagesInfo.getConversionTime(resPagesInfo.duration);
                    String mins = mContext.getString(R.string.mins);
                    // One minute or less uses the singular unit word.
                    if (resultTime <= 1){
                        mins = mContext.getString(R.string.min);
                    }
                    String describe;
                    if (!resPagesInfo.volunteer) {
                        String serviceStr = "";
                        // A missing service level puts an empty string into the formatted text.
                        if (resPagesInfo.serviceLv != null) {
                            serviceStr = resPagesInfo.serviceLv.display;
                        }
                        describe = mContext.getString(R.string.oral_chatpal_complete, String.valueOf(resultTime), mins, serviceStr);
                    } else {
                        describe = mContext.getString(R.string.oral_chatpal_volunteer_complete, String.valueOf(resultTime), mins);
                    }
                    itemHolder.mTvTitle.setText(describe);
                } else if (TextUtils.equals("Tutor", resPagesInfo.resourceType)) {
                    String describe = mContext.getString(R.string.oral_tutor_complete, resPagesInfo.resourceName);
                    itemHolder.mTvTitle.setText(describe);
                }
            }
        }
    }

    /**
     * Fills the header's date tip and the duration totals for one entry; the tip format depends on
     * mType, and only NATURAL_TYPE[0], whose dates go through formatDailyDate, hides the
     * train-days row. Does nothing on a null holder or entry.
     */
    private void showLearnTime(HeaderViewHolder holder, StatisticsNaturaldateInfo info) {
        if (holder == null || info == null) {
            return;
        }
        if (TextUtils.equals(TrainOralFragment.NATURAL_TYPE[0], mType)) {
            holder.mTvTips.setText(mContext.getString(R.string.oral_time_show, TrainOralFragment.formatDailyDate(info.naturalId)));
            holder.mLlTrainTime.setVisibility(View.GONE);
        } else if (TextUtils.equals(TrainOralFragment.NATURAL_TYPE[1], mType)) {
            holder.mTvTips.setText(mContext.getString(R.string.oral_time_show, TrainOralFragment.formatWeeklyDate(info.naturalId)));
            holder.mLlTrainTime.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(TrainOralFragment.NATURAL_TYPE[2], mType)) {
            holder.mTvTips.setText(mContext.getString(R.string.oral_time_show, info.naturalId));
            holder.mLlTrainTime.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(TrainOralFragment.NATURAL_TYPE[3], mType)) {
            holder.mTvTips.setText(mContext.getString(R.string.oral_time_summary_show));
            holder.mLlTrainTime.setVisibility(View.VISIBLE);
        }
        // Both durations go through the entry's conversion before summing, so the total is the sum
        // of converted values: 3 and 0 show 3 with the plural unit, while a total of 0 or 1 takes
        // the singular.
        long chatpalDuration = info.getConversionTime(info.chatpalDuration);
        long tutorDuration = info.getConversionTime(info.tutorDuration);

        holder.mTvTotalTime.setText(String.valueOf(chatpalDuration + tutorDuration));
        if(chatpalDuration + tutorDuration > 1){
            holder.mTvTotalMin.setText(mContext.getString(R.string.mins));
        } else {
            holder.mTvTotalMin.setText(mContext.getString(R.string.min));
        }
        holder.mTvChatpalTime.setText(String.valueOf(chatpalDuration));
        holder.mTvTutorTime.setText(String.valueOf(tutorDuration));
        holder.mTvTrainTime.setText(String.valueOf(info.accuDays));
    }

    /**
     * Does nothing until setListener has been called.
     */
    private void loadDetailInfo(StatisticsNaturaldateInfo info) {
        if (mListener != null) {
            mListener.IOnItemSelected(info);
        }
    }

    public void setListener(IOnItemSelectedListener listener) {
        this.mListener = listener;
    }
}
