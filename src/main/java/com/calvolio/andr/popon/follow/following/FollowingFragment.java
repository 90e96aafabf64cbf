/*
 * Shows a paged, pull-to-refresh list of the accounts a user follows, and lets the viewer open a
 * profile, confirm an unfollow by long press, or apply to a clan through the host activity.
 * onCreate reads the newInstance arguments and builds the presenter. onViewCreated wires the
 * adapter and requests page 1, and the presenter answers through the FollowingContract.View
 * callbacks, which update the shared mList, the page counter and the visible state. mIsLoading,
 * mPageNum and mLoadLastPage together decide whether a refresh or load-more sends a request. The
 * fragment stays on the Otto bus from onCreate to onDestroy, receiving FriendFollowingData updates
 * and posting unfollow events after a successful unfollow.
 */
package com.calvolio.andr.popon.follow.following;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.response.FollowJavaResponse;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.FriendFollowerData;
import com.calvolio.andr.external.otto.eventbusdata.FriendFollowingData;
import com.calvolio.andr.external.otto.eventbusdata.FriendUnFollowData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class FollowingFragment extends BaseFragment implements SwipeRefreshLayout
        .OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener, FollowingAdapter
        .OnRecyclerViewItemClickListener, FollowingContract.View {
    private static final String TAG = FollowingFragment.class.getSimpleName();

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_USER_ID = "arg_user_id";
    private static final String ARG_TRIBE_ID = "arg_tribe_id";
    private static final String ARG_Clan_Identify = "arg_clan_identify";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    /**
     * Created in onCreate with this fragment as its view; every list and unfollow request goes
     * through it.
     */
    private FollowingContract.Presenter mPresenter;

    /**
     * When empty, the presenter requests the logged-in user's own list and setFollowingUpdate
     * applies bus updates; when set, bus updates are ignored.
     */
    private String mUserId;
    private String mTribeId;
    private String mClanIdentify;
    private FollowingAdapter mFollowingAdapter;
    /**
     * The same list instance is handed to the adapter, so changes made here appear after
     * notifyDataSetChanged; a page-1 success clears it before adding.
     */
    private List<FollowJavaResponse.FollowInfo> mList;
    /**
     * Next page to request. View creation and refreshes reset it to 1, and each success that is
     * not the last page increments it; e.g. page 1 arriving with lastPage false sets it to 2, so
     * the next load-more sends pn=2.
     */
    private int mPageNum = 1;
    /**
     * True from loadData until a success, failure or network-error callback; it blocks duplicate
     * load-more requests and makes a pull-to-refresh only stop the spinner.
     */
    private boolean mIsLoading;
    /**
     * Copied from the latest response's lastPage; while true, load-more shows the no-more-data
     * hint instead of sending a request.
     */
    private boolean mLoadLastPage;

    /**
     * Arguments go into a Bundle so they survive the fragment being recreated by the system.
     */
    public static FollowingFragment newInstance(String userId, String tribeId, String clanIdentify) {
        FollowingFragment fragment = new FollowingFragment();
        Bundle args = new Bundle();
        // userId 为空时是自己
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_TRIBE_ID, tribeId);
        args.putString(ARG_Clan_Identify, clanIdentify);
        fragment.setArguments(args);
        return fragment;
    }

    public FollowingFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so bus events can arrive while no view
        // exists; the subscriber checks attachment first.
        OttoBus.getInstance().register(this);
        if (getArguments() != null) {
            mUserId = getArguments().getString(ARG_USER_ID);
            mTribeId = getArguments().getString(ARG_TRIBE_ID);
            mClanIdentify = getArguments().getString(ARG_Clan_Identify);
        }
        // Created before onViewCreated passes it to the adapter, which keeps this reference.
        mList = new ArrayList<>();

        mPresenter = new FollowingPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list_no_scroll, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posting defers setRefreshing(true) until the layout is attached, so the spinner shows
        // during the initial load.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(
                getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mFollowingAdapter = new FollowingAdapter(getActivity(), mUserId, mList, mTribeId);
        mRecyclerView.setAdapter(mFollowingAdapter);
        mFollowingAdapter.setOnLoadMoreListener(this);
        mFollowingAdapter.setOnItemClickListener(this);
        mFollowingAdapter.setRecyclerView(mRecyclerView);
        // Loads from page 1 each time the view is created.
        mPageNum = 1;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    @OnClick(R.id.tv_connect)
    public void onClick() {
        // Debounces the retry button so rapid taps start a single reload.
        if (CommonUtil.isNotFastDoubleClick()) {
            refreshData();
        }
    }

    @Override
    public void OnLoadMore() {
        // During a pull-to-refresh the load-more is dropped: the adapter is notified of a removal
        // at position getItemCount() and no request is sent.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mFollowingAdapter != null) {
                mFollowingAdapter.notifyItemRemoved(mFollowingAdapter.getItemCount());
            }
            return;
        }

        if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
            return;
        }

        // A request already in flight is left to finish; its callback updates the list.
        if (!mIsLoading) {
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        // If a request is in flight, only the spinner and footer are reset; the pending result
        // still arrives and is handled with the current mPageNum.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    @Override
    public void onItemFollowingLongClick(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            // Bounds check guards against a position that no longer exists after the list shrank.
            if (mList != null && mList.size() > position) {
                FollowJavaResponse.FollowInfo fInfo = mList.get(position);
                if (fInfo != null && fInfo.followed != null) {
                    // An entry whose followed id is "110" never gets the unfollow dialog.
                    if (!TextUtils.equals("110", fInfo.followed.id)) {
                        showYesNoDialog(fInfo.followed.id);
                    }
                }
            }
        }
    }

    @Override
    public void onItemFollowingClick(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (mList != null && mList.size() > position) {
                FollowJavaResponse.FollowInfo fInfo = mList.get(position);
                if (fInfo != null && fInfo.followed != null) {
                    FollowJavaResponse.FollowedInfo user = fInfo.followed;
                    // Picks the screen by followed id: the logged-in user's own id opens
                    // ProfileActivity, "110" opens FriendAliceActivity, any other id opens
                    // FriendActivity.
                    String userId = WDApp.getInstance().getLoginUserId2();
                    if (TextUtils.equals(userId,
                            user.id)) { // 用户id
                        ProfileActivity.startProfileActivity(getContext());
                    } else if (TextUtils.equals("110", user.id)) {
                        FriendAliceActivity.startFriendAliceActivity(getActivity(), user.id);
                    } else {
                        FriendActivity.startFriendActivity(getActivity(), user.id);
                    }
                }
            }
        }
    }

    @Override
    public void onPostApply(int position) {
        // Acts only in a tribe context (non-empty mTribeId) and only when hosted by
        // FollowActivity, which sends the clan application for the followed id.
        if ((CommonUtil.isNotFastDoubleClick()) && (!TextUtils.isEmpty(mTribeId))) {
            if (mList != null && mList.size() > position) {
                if (getActivity() != null && getActivity() instanceof FollowActivity) {
                    FollowActivity followActivity = (FollowActivity) getActivity();
                    FollowJavaResponse.FollowInfo fInfo = mList.get(position);
                    if (fInfo != null && fInfo.followed != null) {
                        followActivity.postClanApplicationApplicate(fInfo.followed.id);
                    }
                }
            }
        }
    }

    @Override
    public void networkError() {
        // Presenter callbacks can arrive after the fragment is detached; returning here avoids
        // touching views or resources.
        if (!checkActivityAttached()) {
            return;
        }

        mIsLoading = false;
        showToastByID(R.string.main_activity_connect_tip);
        // The hint goes to the adapter's footer; the error panel below replaces the list only when
        // there is nothing to show.
        stopRefresh(getString(R.string.network_error));
        // load更多失败时，mlist有值
        if (mList == null || mList.size() == 0) {
            // 网络错误
            showContent("ERROR");
        }
    }

    @Override
    public void getFollowSuccess(FollowJavaResponse.FollowBean followBean) {
        if (!checkActivityAttached()) {
            return;
        }

        mIsLoading = false;
        stopRefresh(null);
        // A page-1 result replaces the list instead of appending; e.g. a refresh clears the list,
        // adds 20 items, and with lastPage false leaves mPageNum at 2.
        if (mPageNum == 1 && mList != null) {
            mList.clear();
        }

        if (followBean != null) {
            mLoadLastPage = followBean.lastPage;
            // On the last page mPageNum stays put, and mLoadLastPage stops further requests.
            if (!mLoadLastPage) {
                mPageNum++;
            }
            mList.addAll(followBean.items);
        }

        // A successful but empty first page shows the empty-state text rather than the error
        // panel.
        if (mList != null && mList.size() > 0) {
            // 数据
            showContent("NORMAL");
            if (mFollowingAdapter != null) {
                mFollowingAdapter.notifyDataSetChanged();
            }
        } else {
            // 空数据
            showContent("EMPTY");
        }
    }

    @Override
    public void getFollowFailure() {
        if (!checkActivityAttached()) {
            return;
        }

        mIsLoading = false;
        // Same handling as networkError, but with the request-failed hint and no toast.
        stopRefresh(getString(R.string.request_fail));
        // load更多失败时，mlist有值
        if (mList == null || mList.size() == 0) {
            // 网络错误
            showContent("ERROR");
        }
    }

    @Override
    public void postFollowSuccess(String destUserId) {
        if (!checkActivityAttached()) {
            return;
        }

        // Holds the first removed entry so it can be forwarded to the follower list.
        FollowJavaResponse.FollowInfo follower = null;
        if (mList != null) {
            // Removes every entry with that followed id; after a removal, i-- revisits the slot
            // the next element shifted into, e.g. ids [a,b,b,c] with b: removing index 1 gives
            // [a,b,c], i returns to 0 and then to 1, catching the second b.
            for (int i = 0; i < mList.size(); i++) {
                FollowJavaResponse.FollowInfo follow = mList.get(i);
                if (follow != null && follow.followed != null && TextUtils.equals(destUserId,
                        follow.followed.id)) {
                    // 记住被移除的关注，以便通知粉丝列表
                    if (follower == null) {
                        follower = follow;
                    }
                    mList.remove(i);
                    i--;
                }
            }
            if (mFollowingAdapter != null) {
                mFollowingAdapter.notifyDataSetChanged();
            }
        }
        // 更新登陆人关注数量
        CommonUtil.saveFollowingCount(false);
        // The unfollow event carries the id even when no entry matched; the follower event goes
        // out only when an entry was removed, tagged "un_follow".
        OttoBus.getInstance().post(new FriendUnFollowData(destUserId));

        if (follower != null) {
            OttoBus.getInstance().post(new FriendFollowerData(follower,
                    "un_follow"));
        }
    }

    @Override
    public void postFollowFailure(int errorCode, String rspMsg) {
        if (!checkActivityAttached()) {
            return;
        }

        // A server message is shown when present; the presenter passes "" for HTTP errors and
        // transport failures, which fall back to the generic request-failed text.
        if (!TextUtils.isEmpty(rspMsg)) {
            showToastByStr(rspMsg);
        } else {
            showToastByID(R.string.request_fail);
        }
    }

    @Override
    public void setPresenter(FollowingContract.Presenter presenter) {
    }

    /**
     * No-op without a presenter; mIsLoading is set before the request so the callbacks can clear
     * it.
     */
    private void loadData() {
        if (mPresenter != null) {
            mIsLoading = true;
            mPresenter.getFollowing(mUserId, mTribeId, mClanIdentify, mPageNum);
        }
    }

    /**
     * Used by the retry button: restarts from page 1 and shows the spinner, as a pull-to-refresh
     * would.
     */
    private void refreshData() {
        mPageNum = 1;
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        loadData();
    }

    /**
     * Resets both the swipe spinner and the adapter's footer loading state; hint is passed
     * straight to the adapter, null after a success.
     */
    private void stopRefresh(String hint) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mFollowingAdapter.setLoading(false);
        mFollowingAdapter.setLoadedHint(hint);
    }

    /**
     * Each handled status leaves one of list, empty text or error panel visible; any other status
     * changes nothing.
     */
    private void showContent(String status) {
        switch (status) {
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mTvEmpty.setText(getString(R.string.empty_following));
                Drawable drawable = ContextCompat.getDrawable(getContext(),
                        R.drawable.empty_following);
                // setCompoundDrawables draws using the drawable's bounds, so they are set from its
                // minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                        .getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, drawable, null, null);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 取消关注确认弹窗
     */
    private void showYesNoDialog(final String friendId) {
        // Confirming asks the presenter to unfollow; the result comes back through
        // postFollowSuccess or postFollowFailure, and cancelling does nothing.
        new ProDialog4YesNo.Builder(getContext())
                .setMessage(getString(R.string.follow_unfollow))
                .setOkStr(getString(R.string.dialog_confirm))
                .setCancelStr(getString(R.string.dialog_cancel))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        if (mPresenter != null) {
                            mPresenter.postUserUnFollow(friendId);
                        }
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build().show();
    }

    /**
     * 关注列表更新
     */
    @Subscribe
    public void setFollowingUpdate(FriendFollowingData followingData) {
        if (!checkActivityAttached()) {
            return;
        }
        // Bus updates apply only to the logged-in user's own list, where mUserId is empty.
        if (!TextUtils.isEmpty(mUserId)) {
            // 他人视图不更新
            return;
        }

        if (TextUtils.isEmpty(followingData.getType())) {
            return;
        }

        // A "follow" type adds the entry; any other non-empty type removes the matching entry by
        // followed id.
        if (followingData.getFollowerInfo() != null) {
            FollowJavaResponse.FollowInfo followerInfo = followingData.getFollowerInfo();
            if (followerInfo == null || followerInfo.followed == null ||
                    TextUtils.isEmpty(followerInfo.followed.id)) {
                return;
            }

            if (TextUtils.equals("follow", followingData.getType())) {
                // 关注列表加
                if (mList != null) {
                    // Appended at the end of the loaded pages without checking for an entry with
                    // the same id.
                    mList.add(followerInfo);
                    if (mFollowingAdapter != null) {
                        mFollowingAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // 关注列表减
                if (mList != null) {
                    for (int i = 0; i < mList.size(); i++) {
                        FollowJavaResponse.FollowInfo follow = mList.get(i);
                        if (follow != null && follow.followed != null && TextUtils.equals
                                (followerInfo.followed.id, follow.followed.id)) {
                            // Only the first match is removed before the loop stops, unlike
                            // postFollowSuccess, which removes every match.
                            mList.remove(follow);
                            break;
                        }
                    }
                    if (mFollowingAdapter != null) {
                        mFollowingAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
