/*
 * Shows a paged list of the logged-in user's followings or followers, picked by the follow-type
 * argument, and lets the user toggle people into a selection list held by the hosting
 * ActivitiesFollowActivity, up to a cap. loadData asks for page mPageNum through getFollowing or
 * getFollower. Their callbacks end in getFollowSuccess, getFollowFailure or networkError, each of
 * which clears mIsLoading, stops the spinners and picks the NORMAL, EMPTY or ERROR view.
 * Pull-to-refresh and the retry button go back to page 1, and the adapter's load-more callback
 * asks for the next page until the server reports the last one. Row selection marks are rebuilt
 * from the activity's list after each reply and by setSelected.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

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

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.appself.FollowUserInfo;
import com.calvolio.andr.entity.response.FollowJavaResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.trainingcamp.activities.adapter.ActivitiesFollowAdapter;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own refresh, load-more and row-click listener, so all three entry points share the
 * paging fields below.
 */
public class ActivitiesFollowFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener, ActivitiesFollowAdapter.OnActivitiesFollowAdapterClickListener {
    private static final String TAG = ActivitiesFollowFragment.class.getSimpleName();
    private static final String ARG_IS_TEA = "arg_is_tea";
    private static final String ARG_FOLLOW_TYPE = "arg_follow_type";
    private static final String ARG_FROM_TYPE = "arg_from_type";
    private static final String ARG_PEOPLE_NUM_TOTAL = "arg_people_num_total";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    /**
     * Set by loadData and cleared by whichever handler finishes the request; pull-to-refresh and
     * load-more check it so they don't send a second request while one is running.
     */
    private boolean mIsLoading;
    /**
     * 1-based page for the next request; getFollowSuccess advances it only when more pages remain,
     * so a page-1 reply with lastPage false leaves it at 2.
     */
    private int mPageNum = 1;
    /**
     * Copied from the last successful reply; once true, load-more shows the no-more-data hint
     * instead of calling the server.
     */
    private boolean mLoadLastPage;
    /**
     * Index 0 selects the following request and the following empty text; any other follow type,
     * including null, takes the follower branch.
     */
    public static final String[] FOLLOW_TYPE = {"following", "follower"};

    private boolean mIsTea;
    private String mFollowType;
    /**
     * Cap on the activity's selection list; a new selection is refused once the list reaches this
     * size.
     */
    private int mPeopleNumTotal;

    private ActivitiesFollowAdapter mAdapter;
    /**
     * Rows of all loaded pages, handed to the adapter; it is cleared and appended in place and
     * never reassigned.
     */
    private List<FollowJavaResponse.FollowInfo> mList = new ArrayList<>();

    public ActivitiesFollowFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the settings in the arguments Bundle, which the fragment keeps when the system
     * recreates it; onCreate reads them back.
     */
    public static ActivitiesFollowFragment newInstance(boolean isTea, String followType, int peopleNumTotal) {
        ActivitiesFollowFragment fragment = new ActivitiesFollowFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_TEA, isTea);
        args.putString(ARG_FOLLOW_TYPE, followType);
        args.putInt(ARG_PEOPLE_NUM_TOTAL, peopleNumTotal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep false, null and 0, which means follower mode and a cap
        // of zero.
        if (getArguments() != null) {
            mIsTea = getArguments().getBoolean(ARG_IS_TEA);
            mFollowType = getArguments().getString(ARG_FOLLOW_TYPE);
            mPeopleNumTotal = getArguments().getInt(ARG_PEOPLE_NUM_TOTAL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list_no_scroll, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup to-refresh objects
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted so the spinner is switched on after the layout pass, which shows progress for the
        // first load.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // Setup recycler view data
        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ActivitiesFollowAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setRecyclerView(mRecyclerView);
        //Load first
        // Loads from page 1 each time the view is created.
        mPageNum = 1;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tv_connect)
    public void onClick() {
        // The debounce keeps rapid taps from starting several page-1 requests, because refreshData
        // does not check mIsLoading.
        if (CommonUtil.isNotFastDoubleClick()) {
            // Call server
            refreshData();
        }
    }

    /**
     * Load-more is skipped during a refresh, because that refresh reloads page 1. After the last
     * page it only shows a hint, and it is also skipped while a request is running.
     */
    @Override
    public void OnLoadMore() {
        // Can't load if refreshing
        if (mSwipeRefreshLayout.isRefreshing()) {
            // No request is made here; only the adapter is notified, at position getItemCount().
            if (null != mAdapter)
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());

        } else if (mLoadLastPage) {
            // When reach last page.
            stopRefresh(getString(R.string.no_more_data));
        } else if (!mIsLoading) {
            // Call server
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        // A request is already running, so this only ends the pull gesture's spinner.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            // getFollowSuccess clears mList only when mPageNum is 1, so the old rows are replaced
            // when the reply arrives.
            mPageNum = 1;
            // Call server
            loadData();
        }
    }

    @Override
    public void onItemFollowingClick(int position) {
        // The selection lives in the hosting activity, so the cast throws unless this fragment
        // sits in an ActivitiesFollowActivity.
        List<FollowUserInfo> mSelectList = ((ActivitiesFollowActivity) getActivity()).mSelectList;
        // Ignores a position that is no longer in the list, for example after a refresh cleared
        // it.
        if (null != mList && mList.size() > position) {
            FollowJavaResponse.FollowInfo info = mList.get(position);
            // Deselecting is always allowed, and the row's user id and avatar are reported to the
            // activity.
            if (info.isSelect) {
                info.isSelect = false;
                ((ActivitiesFollowActivity) getActivity()).setmPeopleNum(false, info.followed.id, info.followed.avatar);
            } else {
                // With a cap of 3 and 3 already chosen, a fourth tap returns here without marking
                // or redrawing the row.
                if (null != mSelectList && mSelectList.size() >= mPeopleNumTotal) {
                    return;
                }
                info.isSelect = true;
                ((ActivitiesFollowActivity) getActivity()).setmPeopleNum(true, info.followed.id, info.followed.avatar);
            }
            mAdapter.notifyItemChanged(position);
        }
    }

    // Get following
    private void getFollowing(boolean isTea, int pageNum) {
        // Offline, no request is sent; networkError stops the spinners and shows the retry view
        // only if nothing is loaded.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }

        Map<String, String> map = new HashMap<>();
        String userId = WDApp.getInstance().getLoginUserId2();
        // In teacher mode the user's native language goes under nativeLanguage; otherwise the same
        // value goes under learningLanguage.
        if (isTea) {
            map.put("nativeLanguage", WDApp.getInstance().getUserInfo2().nativeLanguage);
        } else {
            map.put("learningLanguage", WDApp.getInstance().getUserInfo2().nativeLanguage);
        }
        map.put("userId", userId);
        // The logged-in user is both requester and target.
        map.put("targetId", userId);
        map.put("pn", pageNum + "");
        // Fixed page size of 20; pn is the 1-based page from mPageNum.
        map.put("ps", "20");

        MainHttp.getInstance().getFollowing(map, new Callback<FollowJavaResponse>() {
            @Override
            public void onResponse(Call<FollowJavaResponse> call, Response<FollowJavaResponse> response) {
                // An HTTP error status and a body whose code is not 200 both count as failure;
                // only code 200 passes result on, and result may still be null.
                if (response.isSuccessful()) {
                    FollowJavaResponse followResponse = response.body();
                    if (null != followResponse && followResponse.code == 200) {
                        getFollowSuccess(followResponse.result);
                    } else {
                        getFollowFailure();
                    }
                } else {
                    getFollowFailure();
                }
            }

            @Override
            public void onFailure(Call<FollowJavaResponse> call, Throwable t) {
                getFollowFailure();
                L.e(TAG, "getFollowing onFailure:", t);
            }
        });
    }

    // Get follower
    private void getFollower(boolean isTea, int pageNum) {
        // Same query as getFollowing sent to the follower call; replies go to the same success and
        // failure handlers.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }

        Map<String, String> map = new HashMap<>();
        String userId = WDApp.getInstance().getLoginUserId2();
        if (isTea) {
            map.put("nativeLanguage", WDApp.getInstance().getUserInfo2().nativeLanguage);
        } else {
            map.put("learningLanguage", WDApp.getInstance().getUserInfo2().nativeLanguage);
        }
        map.put("userId", userId);
        map.put("targetId", userId);
        map.put("pn", pageNum + "");
        map.put("ps", "20");

        MainHttp.getInstance().getFollower(map, new Callback<FollowJavaResponse>() {
            @Override
            public void onResponse(Call<FollowJavaResponse> call, Response<FollowJavaResponse> response) {
                if (response.isSuccessful()) {
                    FollowJavaResponse followResponse = response.body();
                    if (null != followResponse && followResponse.code == 200) {
                        getFollowSuccess(followResponse.result);
                    } else {
                        getFollowFailure();
                    }
                } else {
                    getFollowFailure();
                }
            }

            @Override
            public void onFailure(Call<FollowJavaResponse> call, Throwable t) {
                getFollowFailure();
                L.e(TAG, "getFollower onFailure:", t);
            }
        });
    }

    private void networkError() {
        // Callbacks can arrive after the fragment has left its activity; all UI work is skipped
        // then.
        if (checkActivityAttached()) {
            mIsLoading = false;
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh(getString(R.string.network_error));
            // Rows already on screen stay visible; the full-screen error view appears only when
            // nothing was loaded.
            if (null == mList || mList.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    private void getFollowSuccess(FollowJavaResponse.FollowBean result) {
        if (checkActivityAttached()) {
            mIsLoading = false;
            // A page-1 reply replaces the list; later pages append to it.
            if (mPageNum == 1 && null != mList) {
                mList.clear();
            }

            if (null != result) {
                // lastPage drives paging: true blocks further load-more, false moves mPageNum to
                // the next page.
                mLoadLastPage = result.lastPage;
                if (!mLoadLastPage) {
                    mPageNum++;
                }

                if (null != result.items && result.items.size() > 0) {
                    mList.addAll(result.items);

                    List<FollowUserInfo> mSelectList = null;
                    if ((ActivitiesFollowActivity) getActivity() != null) {
                        mSelectList = ((ActivitiesFollowActivity) getActivity()).mSelectList;
                    }
                    // Marks rows whose user id is in the activity's list, across all loaded rows
                    // and not only the new page, so earlier choices stay marked after paging and
                    // refresh.
                    if (null != mSelectList && mSelectList.size() > 0) {
                        for (int i = 0; i < mList.size(); i++) {
                            for (int j = 0; j < mSelectList.size(); j++) {
                                if (TextUtils.equals(mSelectList.get(j).getId(), mList.get(i).followed.id)) {
                                    mList.get(i).isSelect = true;
                                }
                            }
                        }
                    }
                }
            }
            stopRefresh(null);
            // The view state follows the whole list, so an empty page-1 reply shows the empty
            // view, while an empty later page keeps the list.
            if (null != mList && mList.size() > 0) {
                showContent("NORMAL");
            } else {
                showContent("EMPTY");
            }
            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void getFollowFailure() {
        if (checkActivityAttached()) {
            // Loaded rows stay, and mPageNum is unchanged, so the next load-more asks for the same
            // page again.
            mIsLoading = false;
            stopRefresh(getString(R.string.request_fail));
            if (null == mList || mList.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    // Call server
    private void loadData() {
        // Set before the call so that refresh and load-more requests arriving meanwhile are turned
        // away.
        mIsLoading = true;
        if (TextUtils.equals(FOLLOW_TYPE[0], mFollowType)) {
            getFollowing(mIsTea, mPageNum);
        } else {
            getFollower(mIsTea, mPageNum);
        }
    }

    private void refreshData() {
        // Starts over from page 1 without checking mIsLoading; only the click debounce limits
        // repeats.
        mPageNum = 1;
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // Call server loadData
        loadData();
    }

    //Stop refresh and show the given footer hint
    private void stopRefresh(String more) {
        // Ends both the pull spinner and the adapter's loading footer, and passes more to the
        // adapter as its footer hint.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // Needs mAdapter, which exists only after onViewCreated.
        mAdapter.setLoading(false);
        mAdapter.setLoadedHint(more);
    }

    // Show the corresponding status of the view
    private void showContent(String status) {
        // Each known status makes exactly one of the list, the empty text and the retry view
        // visible; an unknown status changes nothing.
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
                // The empty message and its top icon depend on the follow type;
                // setCompoundDrawables needs the bounds, so they are set to the drawable's minimum
                // size.
                if (TextUtils.equals(FOLLOW_TYPE[0], mFollowType)) {
                    mTvEmpty.setText(getString(R.string.empty_following));
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.empty_following);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvEmpty.setCompoundDrawables(null, drawable, null, null);
                } else {
                    mTvEmpty.setText(getString(R.string.empty_follower));
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.empty_follower);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvEmpty.setCompoundDrawables(null, drawable, null, null);
                }
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Clears every row's mark and sets it again from the activity's list; with no activity or an
     * empty selection, all rows end unselected.
     */
    public void setSelected() {
        List<FollowUserInfo> mSelectList = null;

        if ((ActivitiesFollowActivity) getActivity() != null) {
            mSelectList = ((ActivitiesFollowActivity) getActivity()).mSelectList;
        }

        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isSelect = false;
            if (null != mSelectList && mSelectList.size() > 0) {
                for (int j = 0; j < mSelectList.size(); j++) {
                    if (TextUtils.equals(mSelectList.get(j).getId(), mList.get(i).followed.id)) {
                        mList.get(i).isSelect = true;
                    }
                }
            }
        }
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
