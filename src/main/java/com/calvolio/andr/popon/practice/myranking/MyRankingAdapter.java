/*
 * Feeds a RecyclerView with a ranking list. Row 0 shows the current user's own rank, each middle
 * row shows one list element, and the last row is left to the load-more base class. The
 * constructor or refreshUserRankInfo sets the user, list and maximum duration fields, which
 * getItemCount, getItemViewType and onBindViewHolder all read. Taps on an entry's avatar or heart
 * go to an optional ItemOnClickListener with that entry's user id.
 */
package com.calvolio.andr.popon.practice.myranking;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.FollowRankResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

public class MyRankingAdapter extends RecyclerViewLoadMoreAdapter {
    private Context mContext;
    /**
     * View type ids for the first row and the middle rows. Any other type, including the footer's,
     * is created by the base class.
     */
    private static final int TYPE_HEADER = 0x0001;
    private static final int TYPE_ITEM = 0x0002;
    private FollowRankResponse.UserRankInfo mUserRank;
    private List<FollowRankResponse.UserRankInfo> mList;
    /**
     * Maximum duration used as the 100% mark for each entry's progress bar; zero leaves every bar
     * empty.
     */
    private long mMaxDuration = -1;

    /**
     * Replaces all three data fields together and redraws every row, so the row count, view types
     * and bindings all match the new data.
     */
    public void refreshUserRankInfo(long maxDurationInfo, FollowRankResponse.UserRankInfo userRankInfo, List<FollowRankResponse.UserRankInfo> infoList) {
        this.mMaxDuration = maxDurationInfo;
        this.mUserRank = userRankInfo;
        this.mList = infoList;
        notifyDataSetChanged();
    }

    public MyRankingAdapter(Context context, long maxDuration, FollowRankResponse.UserRankInfo userRank, List<FollowRankResponse.UserRankInfo> list) {
        this.mContext = context;
        this.mMaxDuration = maxDuration;
        this.mUserRank = userRank;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        // With no user rank the list is empty, even if mList holds entries. Otherwise one header
        // row and one footer row wrap the entries, so a list of 3 gives 5 rows.
        if (mUserRank == null) {
            return 0;
        } else {
            if (mList == null) {
                return 2;// ItemHeaderView and ItemFooterView
            } else {
                return 2 + mList.size();// ItemHeaderView and ItemFooterView
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == (getItemCount() - 1)) {// ItemFooterView
            // The last row (index 4 for a 3-entry list) takes its type from the base class, which
            // also creates its holder below.
            return super.getItemViewType(position);
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_my_ranking_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_my_ranking, parent, false);
            holder = new ItemViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Base-class binding runs first for every holder; the instanceof checks below fill only
        // header and entry rows.
        super.onBindViewHolder(holder, position);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            if (mUserRank == null)
                return;
            headerViewHolder.mTvNumber.setText(mUserRank.rank);
            CommonUtil.getUPic(mContext, mUserRank.avatar, headerViewHolder.mImgAvatar);
            headerViewHolder.mTvName.setText(mUserRank.name);
            // Only values above 1 take the plural unit string, so 0 and 1 both use the singular
            // text. For example, 5 gives "5" followed by the mins string.
            long conversionTime = mUserRank.getConversionTime(mUserRank.duration);
            if (conversionTime > 1) {
                headerViewHolder.mTvTime.setText(conversionTime + mContext.getString(R.string.mins));
            } else {
                headerViewHolder.mTvTime.setText(conversionTime + mContext.getString(R.string.min));
            }
            headerViewHolder.mTvHeartNum.setText(CommonUtil.formateNumber(mUserRank.praiseCount));
            headerViewHolder.mImgHeart.setSelected(true);
        }
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Entries start at row 1 because the header takes row 0, so row 1 reads index 0.
            final FollowRankResponse.UserRankInfo bean = mList.get(position - 1);
            if (bean == null)
                return;
            CommonUtil.getUPic(mContext, bean.avatar, itemViewHolder.mImgAvatar);
            itemViewHolder.mTvFrdName.setText(bean.name);
            itemViewHolder.mTvHeartNum.setText(CommonUtil.formateNumber(bean.praiseCount));
            Long mTime = bean.getConversionTime(bean.duration);
            if (mTime > 1) {
                itemViewHolder.mTvFrdTime.setText(mTime + mContext.getString(R.string.mins));
            } else {
                itemViewHolder.mTvFrdTime.setText(mTime + mContext.getString(R.string.min));
            }
            // Long division by zero would throw ArithmeticException, so a zero maximum leaves the
            // bar empty.
            if (mMaxDuration == 0) {
                itemViewHolder.mProgressBar.setProgress(0);
            } else {
                // Integer percent of the maximum, rounded down: a converted time of 30 with a
                // maximum of 120 gives 25.
                itemViewHolder.mProgressBar.setProgress((int) (mTime * 100 / mMaxDuration));
            }
            if (bean.praised) {
                itemViewHolder.mImgHeart.setSelected(true);
            } else {
                itemViewHolder.mImgHeart.setSelected(false);
            }
            // Listeners are set again on every bind so that a recycled view acts for the row it
            // now shows, using the captured bean. Taps do nothing while no listener is set.
            itemViewHolder.mImgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mItemOnClickListener) {
                        mItemOnClickListener.onClickAvatar(bean.userId);
                    }
                }
            });

            itemViewHolder.mImgHeart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Heart taps reach the listener only for entries not yet praised.
                    if (null != mItemOnClickListener && !bean.praised) {
                        mItemOnClickListener.onClick(bean.userId);
                    }
                }
            });
        }
    }

    /**
     * Holds the header row's views. ButterKnife.bind fills the annotated fields from itemView and
     * throws if a required id is missing.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_number)
        TextView mTvNumber;
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.img_heart)
        ImageView mImgHeart;
        @BindView(R.id.tv_heart_num)
        TextView mTvHeartNum;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_frd_name)
        TextView mTvFrdName;
        @BindView(R.id.tv_frd_time)
        TextView mTvFrdTime;
        @BindView(R.id.img_heart)
        ImageView mImgHeart;
        @BindView(R.id.tv_heart_num)
        TextView mTvHeartNum;
        @BindView(R.id.progress_bar)
        ProgressBar mProgressBar;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives avatar and heart taps; it stays null until setOnClickListener is called.
     */
    private ItemOnClickListener mItemOnClickListener;

    public void setOnClickListener(ItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    /**
     * Both callbacks get the tapped entry's userId: onClick for the heart and onClickAvatar for
     * the avatar.
     */
    public interface ItemOnClickListener {
        void onClick(String userid);

        void onClickAvatar(String userid);
    }

}
