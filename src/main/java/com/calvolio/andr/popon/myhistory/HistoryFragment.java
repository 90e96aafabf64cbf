/*
 * Shows one tab of the order history as a paged list. The identity and status arguments are read
 * once in onCreate. loadData sends them on every request, together with the 1-based page number.
 * The presenter replies through getHistorySuccess, getFailure or networkError. The scroll
 * listener, pull-to-refresh and these replies share mPageNum, mIsLoading and mHistorys. A request
 * sets mIsLoading and each reply clears it. Page 1 replaces the rows and later pages append to
 * them. When a later page fails, mPageNum is rolled back, so the same page is asked for again next
 * time.
 */
package com.calvolio.andr.popon.myhistory;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.entity.response.HistoryJavaResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.chatuser.ChatUserActivity;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the order history (status "1" completed, "2" exceptions): the orders of the side
 * HistoryActivity was opened for, page by page. A tap opens the chat with the other person.
 */
public class HistoryFragment extends BaseFragment implements HistoryContract.View, SwipeRefreshLayout.OnRefreshListener {

    private static final String ARG_IDENTITY = "arg_identity";
    private static final String ARG_STATUS = "arg_status";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private HistoryContract.Presenter mPresenter;
    private String mIdentity;
    private String mStatus;
    /**
     * The 1-based number of the page last requested. The scroll listener raises it, onRefresh
     * resets it, and it is lowered again when a later page fails.
     */
    private int mPageNum = 1;
    /**
     * True from loadData until a reply arrives; while true it blocks both further paging and
     * pull-to-refresh.
     */
    private boolean mIsLoading;
    /**
     * The rows of every page loaded so far, in order; final because the adapter reads it directly.
     */
    private final List<HistoryJavaResponse.HistoryInfo> mHistorys = new ArrayList<>();
    private HistoryAdapter mAdapter;

    public static HistoryFragment newInstance(String identity, String status) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IDENTITY, identity);
        args.putString(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIdentity = getArguments().getString(ARG_IDENTITY);
            mStatus = getArguments().getString(ARG_STATUS);
        }
        // mPresenter is set only through setPresenter, and it must be in place before
        // onViewCreated calls loadData.
        new HistoryPresenter(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new HistoryAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Pages are taken to hold 20 rows. With mPageNum at 2 and 40 rows loaded, 40 >= 2 * 20, so
        // page 3 is requested. If page 2 had brought only 15 rows, 35 < 40 and paging stops until
        // a refresh.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for when the last row shows and the last page was full.
                if (dy > 0 && !mIsLoading && !recyclerView.canScrollVertically(1) && mHistorys.size() >= mPageNum * 20) {
                    // The page number is raised before the request, so the reply can use mPageNum
                    // == 1 to decide whether to replace or append.
                    mPageNum++;
                    loadData();
                }
            }
        });
        // The initial load: mPageNum is still 1, so its reply replaces the empty list.
        mSwipeRefreshLayout.setRefreshing(true);
        loadData();
    }

    public void onClick(View view) {
        if (CommonUtil.isNotFastDoubleClick()) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh that comes while a request is running is dropped and its spinner stopped, so
        // the shown code keeps only one request out at a time.
        if (mIsLoading) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The rows are not cleared here. They stay visible until page 1 arrives and
        // getHistorySuccess replaces them.
        mPageNum = 1;
        mSwipeRefreshLayout.setRefreshing(true);
        loadData();
    }

    private void loadData() {
        mIsLoading = true;
        mPresenter.getHistory(mIdentity, mStatus, mPageNum);
    }

    @Override
    public void networkError() {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
        // Undoes the increment made by the scroll listener, so the failed page is asked for again
        // on the next scroll. Page 1 is never lowered.
        if (mPageNum > 1) {
            mPageNum--;
        }
        // Unlike getFailure, a connection error always shows this toast, even when the retry panel
        // appears too.
        showToastByID(R.string.main_activity_connect_tip);
        if (mHistorys.isEmpty()) {
            showContent("ERROR");
        }
    }

    @Override
    public void getHistorySuccess(List<HistoryJavaResponse.HistoryInfo> result) {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
        // Page 1 (the first load or a refresh) replaces the rows; any later page is appended.
        if (mPageNum == 1) {
            mHistorys.clear();
        }
        if (result != null) {
            mHistorys.addAll(result);
        }
        mAdapter.notifyDataSetChanged();
        // An empty page 1 shows the empty tip. An empty later page keeps the earlier rows on
        // screen, and because it adds fewer than 20 rows, it also stops further paging.
        showContent(mHistorys.isEmpty() ? "EMPTY" : "NORMAL");
    }

    @Override
    public void getFailure() {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
        if (mPageNum > 1) {
            mPageNum--;
        }
        // With nothing loaded, the retry panel replaces the list; otherwise the rows stay and only
        // a toast reports the failure.
        if (mHistorys.isEmpty()) {
            showContent("ERROR");
        } else {
            showToastByID(R.string.request_fail);
        }
    }

    @Override
    public void setPresenter(HistoryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * NORMAL (rows), ERROR (the retry panel), EMPTY (the empty tip).
     */
    private void showContent(String state) {
        // The same three-way switch as the doc comment above; any other string hides all three
        // views.
        mRecyclerView.setVisibility("NORMAL".equals(state) ? View.VISIBLE : View.GONE);
        mLlNotNetwork.setVisibility("ERROR".equals(state) ? View.VISIBLE : View.GONE);
        mTvEmpty.setVisibility("EMPTY".equals(state) ? View.VISIBLE : View.GONE);
        if ("EMPTY".equals(state)) {
            mTvEmpty.setText(getString(R.string.empty_common_tip));
        }
    }

    /**
     * Reads mHistorys directly, so any change to that list must be followed by
     * notifyDataSetChanged, as getHistorySuccess does.
     */
    private class HistoryAdapter extends RecyclerView.Adapter<RowHolder> {

        @Override
        public int getItemCount() {
            return mHistorys.size();
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_social_row, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            final HistoryJavaResponse.HistoryInfo info = mHistorys.get(position);
            final Context context = getContext();
            holder.mTvName.setText(info.name);
            // With duration "90" and earning "3", the formatted time is followed by " 1.50 minutes
            // / 3 Popcoins". Without a duration, the earning follows a single space instead of " /
            // ".
            StringBuilder detail = new StringBuilder(DateFormatUtils.getFormat_yyMMddHHmm(info.createTime));
            // Duration (seconds) and earning read as the order's details write them
            // (historydetails.DetailsAdapter): "1.50 minutes / 3 Popcoins".
            if (!TextUtils.isEmpty(info.duration)) {
                // The plural is chosen from the divided value: "60" seconds gives 1.00 and the
                // singular, while "90" gives 1.50 and the plural.
                double minutes = CoinUtils.getDoubleAfterDivide(info.duration, "60", 2);
                detail.append(' ').append(CoinUtils.getDoubleTwoPlaces(minutes)).append(' ')
                        .append(getString(minutes > 1 ? R.string.minutes : R.string.minute));
            }
            // The earning's plural follows the same rule: only values above 1 take the plural, so
            // "1" gives the singular.
            if (!TextUtils.isEmpty(info.earning)) {
                detail.append(TextUtils.isEmpty(info.duration) ? " " : " / ").append(info.earning).append(' ')
                        .append(getString(Double.parseDouble(info.earning) > 1 ? R.string.popcoins : R.string.popcoin));
            }
            holder.mTvInfo.setText(detail);
            CommonUtil.getUPic(context, info.avatar, holder.mImgAvatar);
            // The listener is set again on each bind because holders are recycled, and it must
            // point at the row's current order.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without a userId do nothing when tapped; the others open a private chat
                    // using the name and avatar shown in the row.
                    if (CommonUtil.isNotFastDoubleClick() && !TextUtils.isEmpty(info.userId)) {
                        ChatUserActivity.startChatActivity(context, info.userId, info.name, info.avatar,
                                ChatUserActivity.CHAT_TYPE.PRIVATE.name());
                    }
                }
            });
        }
    }

    /**
     * Looks up the three views of item_social_row once per holder, so binding does not search the
     * layout each time.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        ImageView mImgAvatar;
        TextView mTvName;
        TextView mTvInfo;

        RowHolder(View itemView) {
            super(itemView);
            mImgAvatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvInfo = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }
}
