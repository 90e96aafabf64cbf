/*
 * Shows a paged, pull-to-refresh list of follower entries and lets the user open a profile,
 * follow, unfollow after a confirmation dialog, or send a clan application for a listed user. The
 * fragment asks its presenter for a page through loadData, and the presenter answers through the
 * contract callbacks, which update mFollowerInfos, the page counter and which of the list, the
 * empty text or the network-error panel is visible. mIsLoading and mLoadLastPage gate refresh and
 * load-more, so a second request is not started while one is pending and paging stops at the last
 * page. Follow results are broadcast on the Otto bus, and follower events from the bus patch
 * matching rows. View creation, the retry click and the follow analytics call are passed to
 * analytics aspects as join points built from static descriptions.
 */
package com.calvolio.andr.popon.follow.follower;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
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

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.response.FollowJavaResponse;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.FriendFollowData;
import com.calvolio.andr.external.otto.eventbusdata.FriendFollowerData;
import com.calvolio.andr.external.otto.eventbusdata.FriendFollowingData;
import com.calvolio.andr.external.otto.eventbusdata.FriendUnFollowData;
import com.calvolio.andr.external.sensors.AspectUtils;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FollowerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener, FollowerAdapter.OnRecyclerViewItemClickListener, FollowerContract.View {
    /**
     * Assigned in the static initializer rather than inline.
     */
    private static final String TAG;
    private static final String ARG_USER_ID = "arg_user_id";
    private static final String ARG_TRIBE_ID = "arg_tribe_id";
    private static final String ARG_Clan_Identify = "arg_clan_identify";
    private static final String ARG_FOLLOW_TYPE = "arg_follow_type";
    // Join point descriptions used by the analytics aspects
    private static JoinPoint.StaticPart sOnCreateViewPart;
    private static JoinPoint.StaticPart sOnClickPart;
    private static JoinPoint.StaticPart sSetSensorDataPart;
    /**
     * These five fields are filled by ButterKnife.bind in createView and cleared again by the
     * binding's unbind.
     */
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
    private FollowerAdapter mFollowerAdapter;
    /**
     * The same list object is handed to FollowerAdapter in onViewCreated and is only cleared and
     * appended in place, never reassigned.
     */
    private List<FollowJavaResponse.FollowInfo> mFollowerInfos;

    /**
     * Set by loadData and cleared by each of the success, failure and network-error callbacks, so
     * a refresh or load-more arriving in between does not start a second request.
     */
    private boolean mIsLoading;
    /**
     * Copied from the server's lastPage flag; once true, load-more only shows the no-more-data
     * hint until a refresh resets paging.
     */
    private boolean mLoadLastPage;
    /**
     * Page to request next; the first page is 1, and it advances only after a page that is not the
     * last arrives.
     */
    private int mPageNum = 1;
    private FollowerContract.Presenter mPresenter;
    private String mUserId;
    private String mTribeId;
    private String mClanIdentify;

    static {
        initJoinPointParts();
        TAG = FollowerFragment.class.getSimpleName();
    }

    public FollowerFragment() {
        // Required empty public constructor
    }

    /**
     * Builds one static join point description each for onCreateView, onClick and setSensorData;
     * the runtime join points made in those methods are based on these descriptions.
     */
    private static void initJoinPointParts() {
        Factory factory = new Factory("FollowerFragment.java", FollowerFragment.class);
        sOnCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calvolio.andr.popon.follow.follower.FollowerFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 115);
        sOnClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.calvolio.andr.popon.follow.follower.FollowerFragment", "", "", "", "void"),
                156);
        sSetSensorDataPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.popon.follow.follower.FollowerFragment",
                "java.lang.String", "type", "", "void"), 491);
    }

    /**
     * The three values go into the arguments bundle and are read back in onCreate; any of them may
     * be null.
     */
    public static FollowerFragment newInstance(String userId, String tribeId, String clanIdentify) {
        FollowerFragment fragment = new FollowerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_TRIBE_ID, tribeId);
        args.putString(ARG_Clan_Identify, clanIdentify);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not just the view's, so setFollowerUpdate
        // can receive events; onDestroy undoes it.
        OttoBus.getInstance().register(this);
        if (getArguments() != null) {
            mUserId = getArguments().getString(ARG_USER_ID);
            mTribeId = getArguments().getString(ARG_TRIBE_ID);
            mClanIdentify = getArguments().getString(ARG_Clan_Identify);
        }

        // Created here so both are ready when onViewCreated builds the adapter and calls loadData.
        mFollowerInfos = new ArrayList<>();
        mPresenter = new FollowerPresenter(getActivity(), this);
    }

    /**
     * Inflates the list layout and binds the ButterKnife fields; OnCreateViewClosure.run calls it
     * when the fragment aspect proceeds.
     */
    static final View createView(FollowerFragment fragment, LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState, JoinPoint joinPoint) {
        View view = inflater.inflate(R.layout.fragment_common_list_no_scroll, container, false);
        ButterKnife.bind(fragment, view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(sOnCreateViewPart, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // The order here must match the casts in OnCreateViewClosure.run: fragment, inflater,
            // container, bundle, join point.
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            // The view is inflated inside the analytics fragment aspect
            return (View) aspectj.fragmentOnCreateViewMethod(new OnCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets a checked throwable from the aspect escape unchanged instead of being
            // wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted to the view's queue instead of being called directly, so the indicator is set
        // after the view is attached.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(
                getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the viewed user id and tribe id along with the shared list.
        mFollowerAdapter = new FollowerAdapter(getActivity(), mUserId, mFollowerInfos, mTribeId);
        mRecyclerView.setAdapter(mFollowerAdapter);
        mFollowerAdapter.setOnLoadMoreListener(this);
        mFollowerAdapter.setOnItemClickListener(this);
        mFollowerAdapter.setRecyclerView(mRecyclerView);
        // The first page loads as soon as the view exists, from page 1 each time the view is created.
        mPageNum = 1;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    /**
     * Retry link in the no-network panel; the fast-double-click guard drops repeated taps, and the
     * finally block reports the click to the analytics aspect even if refreshData throws.
     */
    @OnClick(R.id.tv_connect)
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(sOnClickPart, this, this);
            try {
                if (CommonUtil.isNotFastDoubleClick()) {
                    refreshData();
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void OnLoadMore() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (null != mFollowerAdapter) {
                mFollowerAdapter.notifyItemRemoved(mFollowerAdapter.getItemCount());
            }
        } else {
            if (mLoadLastPage) {
                stopRefresh(getString(R.string.no_more_data));
            } else if (!mIsLoading) {
                loadData();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh during a pending request just stops the spinner without a hint; the pending
        // request's callback updates the list.
        if (mIsLoading) {
            stopRefresh(null);
            return;
        }

        mPageNum = 1;
        loadData();
    }


    @Override
    public void onItemClick(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (null != mFollowerInfos && mFollowerInfos.size() > position) {
                FollowJavaResponse.FollowInfo postDetailInfo = mFollowerInfos.get(position);
                if (null == postDetailInfo) {
                    return;
                }
                FollowJavaResponse.FollowedInfo userInfo = postDetailInfo.followed;
                if (null == userInfo) {
                    return;
                }

                if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), userInfo.id)) {
                    ProfileActivity.startProfileActivity(getContext());
                } else {
                    if (TextUtils.equals("110", userInfo.id)) {
                        FriendAliceActivity
                                .startFriendAliceActivity(getActivity(), userInfo.id);
                    } else {

                        FriendActivity.startFriendActivity(getActivity(), userInfo.id);
                    }
                }
            }

        }
    }

    @Override
    public void onPostFollow(int position) {

        if (CommonUtil.isNotFastDoubleClick()) {
            if (null != mFollowerInfos && mFollowerInfos.size() > position) {
                FollowJavaResponse.FollowInfo postDetailInfo = mFollowerInfos.get(position);
                if (null == postDetailInfo) {
                    return;
                }
                FollowJavaResponse.FollowedInfo userInfo = postDetailInfo.followed;
                if (null == userInfo) {
                    return;
                }

                postUserFollowFollow(userInfo.id, FollowActivity.FOLLOW_POST_TYPE[0]);
            }

        }
    }

    @Override
    public void onPostUnFollow(int position) {

        if (CommonUtil.isNotFastDoubleClick()) {
            if (null != mFollowerInfos && mFollowerInfos.size() > position) {
                FollowJavaResponse.FollowInfo postDetailInfo = mFollowerInfos.get(position);
                if (null == postDetailInfo) {
                    return;
                }
                FollowJavaResponse.FollowedInfo userInfo = postDetailInfo.followed;
                if (null == userInfo) {
                    return;
                }

                showNoConfirmDialog(userInfo.id, FollowActivity.FOLLOW_POST_TYPE[1]);
            }

        }
    }

    @Override
    public void onPostApply(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (!TextUtils.isEmpty(mTribeId) && null != mFollowerInfos && mFollowerInfos.size() > position) {
                if (getActivity() != null && getActivity() instanceof FollowActivity) {
                    FollowActivity followActivity = (FollowActivity) getActivity();
                    FollowJavaResponse.FollowInfo postDetailInfo = mFollowerInfos.get(position);
                    if (null == postDetailInfo) {
                        return;
                    }
                    FollowJavaResponse.FollowedInfo userInfo = postDetailInfo.followed;
                    if (null == userInfo) {
                        return;
                    }

                    followActivity.postClanApplicationApplicate(userInfo.id);

                }
            }

        }
    }

    /**
     * The presenter is not taken from here; onCreate creates it directly.
     */
    @Override
    public void setPresenter(FollowerContract.Presenter presenter) {

    }

    /**
     * With no presenter, nothing is requested and mIsLoading stays unchanged.
     */
    private void loadData() {
        if (null != mPresenter) {
            mIsLoading = true;
            mPresenter.getFollower(mUserId, mTribeId, mClanIdentify, mPageNum);
        }
    }

    private void refreshData() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mPageNum = 1;
        loadData();
    }

    /**
     * Hides the spinner and resets the adapter's loading state; the hint is null after a
     * successful load and an error or no-more-data text otherwise.
     */
    private void stopRefresh(final String loadedHint) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        if (null != mFollowerAdapter) {
            mFollowerAdapter.setLoading(false);
            mFollowerAdapter.setLoadedHint(loadedHint);
        }
    }

    @Override
    public void networkError() {
        // The error panel replaces the list only when nothing has loaded; with rows already shown,
        // the list stays and the error hint appears instead.
        if (checkActivityAttached()) {
            mIsLoading = false;
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh(getString(R.string.network_error));
            if (mFollowerInfos == null || mFollowerInfos.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    /**
     * Example: after a refresh, mPageNum is 1, so the list is cleared, the page's items are added,
     * and with lastPage false mPageNum becomes 2 for the next load-more. With lastPage true it
     * stays put and load-more only shows the no-more-data hint.
     */
    @Override
    public void getFollowerSuccess(FollowJavaResponse.FollowBean followBean) {
        if (checkActivityAttached()) {
            mIsLoading = false;
            stopRefresh(null);

            // Clearing only for page 1 makes a refresh replace the rows while later pages append.
            if (mPageNum == 1 && null != mFollowerInfos) {
                mFollowerInfos.clear();
            }
            if (null != followBean) {
                mLoadLastPage = followBean.lastPage;
                if (!mLoadLastPage) {
                    mPageNum++;
                }
                mFollowerInfos.addAll(followBean.items);
            }

            // A null response after a refresh leaves the list empty and shows the empty state.
            if (null != mFollowerInfos && mFollowerInfos.size() > 0) {
                showContent("NORMAL");
                if (null != mFollowerAdapter) {
                    mFollowerAdapter.notifyDataSetChanged();
                }
            } else {
                showContent("EMPTY");
            }
        }
    }

    @Override
    public void getFollowerFailure() {
        if (checkActivityAttached()) {
            mIsLoading = false;
            stopRefresh(getString(R.string.request_fail));
            if (mFollowerInfos == null || mFollowerInfos.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    /**
     * Toggles observerFollow on the first row whose user id matches, then finds that row again to
     * attach to the broadcast; if no row matches, FriendFollowingData carries null.
     */
    @Override
    public void postFollowSuccess(String targetId, String type) {
        if (checkActivityAttached()) {

            if (null != mFollowerInfos) {
                for (int i = 0; i < mFollowerInfos.size(); i++) {
                    FollowJavaResponse.FollowInfo postDetailInfo = mFollowerInfos.get(i);
                    if (null == postDetailInfo) {
                        continue;
                    }
                    FollowJavaResponse.FollowedInfo userInfo = postDetailInfo.followed;
                    if (null == userInfo) {
                        continue;
                    }

                    if (userInfo.id.equals(targetId)) {
                        postDetailInfo.observerFollow = !postDetailInfo.observerFollow;
                        break;
                    }
                }

                if (null != mFollowerAdapter) {
                    mFollowerAdapter.notifyDataSetChanged();
                }
            }
            FollowJavaResponse.FollowInfo friendFollowInfo = null;
            for (int i = 0; i < mFollowerInfos.size(); i++) {
                FollowJavaResponse.FollowInfo friendFollowInfoo = mFollowerInfos.get(i);
                if (null == friendFollowInfoo) {
                    continue;
                }
                FollowJavaResponse.FollowedInfo userInfo = friendFollowInfoo.followed;
                if (null == userInfo) {
                    continue;
                }
                if (TextUtils.equals(targetId, userInfo.id)) {
                    friendFollowInfo = friendFollowInfoo;
                    break;
                }
            }

            // Only a follow is reported to analytics; both branches update the stored following
            // count and post matching Otto events.
            if (TextUtils.equals(FollowActivity.FOLLOW_POST_TYPE[0], type)) {
                setSensorData("Follow_Click");
                CommonUtil.saveFollowingCount(true);
                OttoBus.getInstance().post(new FriendFollowData(targetId));
                OttoBus.getInstance().post(new FriendFollowingData(friendFollowInfo, "follow"));
            } else {
                CommonUtil.saveFollowingCount(false);
                OttoBus.getInstance().post(new FriendUnFollowData(targetId));
                OttoBus.getInstance().post(new FriendFollowingData(friendFollowInfo, "un_follow"));
            }
        }
    }

    /**
     * The server message is preferred; a generic request-failed text is used when it is empty.
     */
    @Override
    public void postFollowFailure(int retCode, String retMsg) {
        if (checkActivityAttached()) {
            if (!TextUtils.isEmpty(retMsg)) {
                showToastByStr(retMsg);
            } else {
                showToastByID(R.string.request_fail);
            }
        }
    }


    /**
     * Accepts "ERROR", "NORMAL" or "EMPTY"; any other string leaves visibility unchanged.
     */
    private void showContent(String type) {
        switch (type) {
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mTvEmpty.setText(getString(R.string.empty_follower));
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.empty_follower);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, drawable, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Cancel only closes the dialog; confirm sends the follow request with the given type.
     */
    private void showNoConfirmDialog(final String userId, final String type) {
        ProDialog4YesNo.Builder builder = new ProDialog4YesNo.Builder(getContext());
        builder.setMessage(getString(R.string.follow_unfollow));
        builder.setOkStr(getString(R.string.dialog_confirm));
        builder.setCancelStr(getString(R.string.dialog_cancel));
        builder.setListener(new ProDialog4YesNo.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                postUserFollowFollow(userId, type);
            }

            @Override
            public void doCancle() {

            }
        });
        builder.build().show();
    }

    private void postUserFollowFollow(String targetId, String type) {
        if (null != mPresenter) {
            mPresenter.postUserFollowFollow(targetId, type);
        }
    }


    /**
     * Acts only when no user id was passed in. A matching row's observerFollow becomes true for
     * type "follow" and false for any other non-empty type, and the adapter refreshes only if a
     * row matched.
     */
    @Subscribe
    public void setFollowerUpdate(FriendFollowerData followerData) {
        if (checkActivityAttached() && TextUtils.isEmpty(mUserId)) {
            if (!TextUtils.isEmpty(followerData.getType()) && followerData.getFollowerInfo() != null) {
                FollowJavaResponse.FollowInfo followerInfo = followerData.getFollowerInfo();
                if (null == followerInfo || null == followerInfo.followed || TextUtils.isEmpty(followerInfo.followed.id)) {
                    return;
                }
                if (mFollowerInfos != null) {
                    boolean isNotify = false;
                    for (int i = 0; i < mFollowerInfos.size(); i++) {
                        FollowJavaResponse.FollowInfo followTargetInfo = mFollowerInfos.get(i);
                        if (null == followTargetInfo || null == followTargetInfo.followed) {
                            continue;
                        }
                        if (TextUtils.equals(followerInfo.followed.id, followTargetInfo.followed.id)) {
                            isNotify = true;
                            followTargetInfo.observerFollow = TextUtils.equals(followerData.getType(), "follow") ? true : false;
                            break;
                        }
                    }
                    if (isNotify && null != mFollowerAdapter) {
                        mFollowerAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    /**
     * Passes type to AspectUtils.onFollower inside a runtime join point.
     */
    private void setSensorData(String type) {
        try {
            JoinPoint joinPoint = Factory.makeJP(sSetSensorDataPart, this, this, type);
            AspectUtils.aspectOf().onFollower(joinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so any throwable passes through
        // undeclared; the RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
