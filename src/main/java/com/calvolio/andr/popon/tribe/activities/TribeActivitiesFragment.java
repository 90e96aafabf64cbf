/*
 * Shows a paged, pull-to-refresh list of a tribe's activities and opens a status screen for a
 * tapped entry. Arguments from newInstance are read in onCreate, and onViewCreated sets up the
 * list and calls loadData. loadData flags mIsLoading and posts a page request whose callback lands
 * in getSuccess, getFailure or networkError. Those handlers share mList, mPageNum and
 * mLoadLastPage, stop the spinner through stopRefresh and pick one of three layouts through
 * showContent. Pull-to-refresh, the retry button and a bus event restart from page 1, while the
 * adapter's load-more callback fetches the next page; onCreateView and onClick are routed through
 * analytics aspects.
 */
package com.calvolio.andr.popon.tribe.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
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

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.response.AttendPageResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.CreatActivitiesData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.trainingcamp.activitiesseries.ActivitiesSeriesFragment;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesDetailsActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesEndActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesNotBeginActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 部落活动
 */

public class TribeActivitiesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener, TribeActivitiesAdapter.IAdapterListener {

    private static final String TAG = ActivitiesSeriesFragment.class.getSimpleName();

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_IDENTIFY = "arg_identify";
    private static final String ARG_TYPE = "arg_type";
    private static final String ARG_TRIBE_ID = "arg_tribe_id";
    public static final String[] ACTIVITIES_TYPE = {"1", "2", "3"};

    // Static join points used by the analytics aspects
    private static JoinPoint.StaticPart sOnCreateViewPart;
    private static JoinPoint.StaticPart sOnClickPart;

    static {
        // The join points must exist before any instance's onCreateView or onClick builds its
        // JoinPoint from them.
        initJoinPoints();
    }

    /**
     * These fields are filled by TribeActivitiesFragment_ViewBinding when ButterKnife.bind runs in
     * createView, and they stay null before that.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;

    private String mIdentify;

    /**
     * Sent as progressDataStatus in each page request.
     */
    private String mType;

    /**
     * Sent as parentClanId in each page request.
     */
    private String mTribeId;

    /**
     * Created in onViewCreated, so stopRefresh, which uses it without a null check, must not run
     * before the view exists.
     */
    private TribeActivitiesAdapter mAdapter;
    /**
     * The next page to request, starting at 1. It is reset to 1 for a refresh and advanced by
     * getSuccess only while the server reports more pages.
     */
    private int mPageNum = 1;
    /**
     * True while a page request is in flight. It blocks a duplicate load-more and makes a
     * pull-to-refresh only stop the spinner.
     */
    private boolean mIsLoading;
    /**
     * Taken from the last response's lastPage. While it is true, load-more only shows the
     * no-more-data hint.
     */
    private boolean mLoadLastPage;

    /**
     * Rows of every page loaded so far, handed to the adapter in onViewCreated. getSuccess clears
     * it for page 1 and appends each page's items.
     */
    private List<TrainingIndexIdentifyResponse.UserAttendOrgActPageInfo> mList = new ArrayList<>();

    /**
     * Builds the static descriptions of onCreateView and onClick that the analytics aspects
     * receive with each call.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("TribeActivitiesFragment.java", TribeActivitiesFragment.class);
        sOnCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calvolio.andr.popon.tribe.activities.TribeActivitiesFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 121);
        sOnClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.calvolio.andr.popon.tribe.activities.TribeActivitiesFragment", "", "", "",
                "void"), 171);
    }

    /**
     * Stores the three values in the argument bundle, so they come back in onCreate when the
     * system recreates the fragment.
     */
    public static TribeActivitiesFragment newInstance(String identify, String type, String tribeId) {
        TribeActivitiesFragment fragment = new TribeActivitiesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IDENTIFY, identify);
        args.putString(ARG_TYPE, type);
        args.putString(ARG_TRIBE_ID, tribeId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The system recreates fragments through this public no-argument constructor, so it must stay.
     */
    public TribeActivitiesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three fields stay null, and the page request then carries null
        // values.
        if (getArguments() != null) {
            mIdentify = getArguments().getString(ARG_IDENTIFY);
            mType = getArguments().getString(ARG_TYPE);
            mTribeId = getArguments().getString(ARG_TRIBE_ID);
        }

        // Lets setCreatActivitiesData receive bus events until onDestroy unregisters.
        OttoBus.getInstance().register(this);
    }

    /**
     * The real body of onCreateView, reached through the closure's run method. It inflates the
     * list layout and binds the annotated views and the tv_connect click onto the fragment.
     */
    static final View createView(TribeActivitiesFragment fragment, LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        View view = inflater.inflate(R.layout.fragment_common_list_tips_scroll, container, false);
        ButterKnife.bind(fragment, view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        try {
            // Packs the call's arguments into a join point and gives the fragment aspect a closure
            // over them. The aspect runs createView through that closure and returns its view.
            JoinPoint joinPoint = Factory.makeJP(sOnCreateViewPart, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) aspectj.fragmentOnCreateViewMethod(new TribeActivitiesFragmentOnCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect threw, unwrapped, including checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Posted to the view's message queue, so the spinner is turned on after the current setup
        // has run.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new TribeActivitiesAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);

        // The adapter reports scroll-to-end and item taps back to this fragment through OnLoadMore
        // and onClickListener.
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setListener(this);
        mAdapter.setRecyclerView(mRecyclerView);
        // Loads from page 1 each time the view is created.
        mPageNum = 1;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no bus event reaches this instance after it is
        // destroyed.
        OttoBus.getInstance().unregister(this);
    }

    /**
     * The bus calls this for each CreatActivitiesData event. It reloads from page 1 only while
     * attached, because refreshData touches views.
     */
    @Subscribe
    public void setCreatActivitiesData(CreatActivitiesData creatActivitiesData) {
        if (checkActivityAttached()) {
            refreshData();
        }
    }

    /**
     * Retry button on the no-network panel. The double-click guard drops rapid repeat taps, and
     * the finally block reports the click to analytics even if refreshData throws.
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
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void OnLoadMore() {
        // A load-more trigger during a pull-to-refresh is discarded: the adapter is told the
        // trailing footer position was removed and no request is sent.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) mAdapter.notifyItemRemoved(mAdapter.getItemCount());
        } else {
            // On the last page, only the no-more-data hint is shown. An in-flight request also
            // suppresses a second call.
            if (mLoadLastPage) {
                stopRefresh(getString(R.string.no_more_data));
            } else if (!mIsLoading) {
                loadData();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull during an in-flight request only hides the spinner. That earlier request still
        // completes through the normal callbacks.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    @Override
    public void onClickListener(int position, String strId) {
        // Drops rapid repeat taps and any position that lies outside mList.
        if (!CommonUtil.isNotFastDoubleClick() || mList == null || position >= mList.size()) {
            return;
        }
        //Training Camp-Activity Status ：Click，enter the activity detail
        postOrgMaterialSimpleDetail("", mList.get(position).id);
    }

    /**
     * Requests one page of 20 rows, or goes straight to networkError when there is no connection.
     * The map carries the logged-in user id, the status type, the tribe id as parentClanId and the
     * page number.
     */
    private void postAttendPage(String userId, String progressDataStatus, int pageNum, String groupId, String parentClanId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {

            Map<String, String> map = new HashMap<>();
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("progressDataStatus", progressDataStatus);
            map.put("parentClanId", parentClanId);
            // The page number is sent as a decimal string, for example page 3 becomes "3".
            map.put("pn", "" + pageNum);
            map.put("ps", "20");

            MainHttp.getInstance().postClanOrgactivityPage(map, new Callback<AttendPageResponse>() {
                @Override
                public void onResponse(Call<AttendPageResponse> call, Response<AttendPageResponse> response) {
                    if (response.isSuccessful()) {
                        AttendPageResponse attendPageResponse = response.body();
                        // Only an HTTP success whose body carries code 200 counts. A null body,
                        // another code or an HTTP error all fall through to getFailure.
                        if (attendPageResponse != null && attendPageResponse.code == 200) {
                            getSuccess(attendPageResponse.result);
                            return;
                        }
                    }
                    getFailure();
                }

                @Override
                public void onFailure(Call<AttendPageResponse> call, Throwable t) {
                    getFailure();
                    L.e(TAG, "postOrgactivityCreatedPage onFailure:", t);
                }
            });
        }
    }

    /**
     * Unlike getFailure, this also shows a connection toast. The error panel replaces the list
     * only when nothing has been loaded, so rows already shown stay visible.
     */
    private void networkError() {
        if (checkActivityAttached()) {
            mIsLoading = false;
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh(getString(R.string.network_error));
            if (mList == null || mList.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    /**
     * mIsLoading is cleared first so the next load is not blocked. Example: page 1 with lastPage
     * false clears the list, adds page 1's items and sets mPageNum to 2, so the next load-more
     * asks for pn=2. After a page with lastPage true, mPageNum stays put.
     */
    private void getSuccess(TrainingIndexIdentifyResponse.UserAttendOrgActPage result) {
        mIsLoading = false;
        // Page 1 replaces the list, so a refresh does not append a second copy of rows already
        // shown.
        if (mPageNum == 1 && mList != null) {
            mList.clear();
        }
        if (result != null) {
            mLoadLastPage = result.lastPage;
            if (!mLoadLastPage) {
                mPageNum++;
            }
            mList.addAll(result.items);
        }

        // The data above is updated even when detached; only the view changes wait for an attached
        // fragment.
        if (checkActivityAttached()) {
            stopRefresh(null);
            if (mList != null && mList.size() > 0) {
                showContent("NORMAL");
            } else {
                showContent("EMPTY");
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Leaves mList and mPageNum unchanged, so a later load asks again for the same page. The
     * request_fail text goes to the adapter's footer hint.
     */
    private void getFailure() {
        if (checkActivityAttached()) {
            mIsLoading = false;
            stopRefresh(getString(R.string.request_fail));
            if (mList == null || mList.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    /**
     * Activity Detail
     */
    private void postOrgMaterialSimpleDetail(String groupId, String id) {
        // Without a connection, only a toast is shown and no dialog opens.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }

        // Every callback path below dismisses this loading dialog.
        ProgressDialogLoading.createDialog(getContext(), false)
                .showMessage(getString(R.string.progress_dialog_loading)).show();

        Map<String, String> map = new HashMap<>();
        // Empty values are left out of the request. The click handler always passes an empty
        // groupId, so from there only id and userId are sent.
        if (!TextUtils.isEmpty(groupId)) {
            map.put("groupId", groupId);
        }
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        map.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postOrgMaterialSimpleDetail(map, new Callback<OrgMaterialSimpledetailResponse>() {
            @Override
            public void onResponse(Call<OrgMaterialSimpledetailResponse> call,
                                   Response<OrgMaterialSimpledetailResponse> response) {
                if (response.isSuccessful()) {
                    OrgMaterialSimpledetailResponse p = response.body();
                    // A null result counts as a failure here, just like a non-200 code.
                    if (p != null && p.result != null && p.code == 200) {
                        postSimpleDetailSuccess(p.result);
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                ProgressDialogLoading.dismissDialog();
                // Called with an empty message, so the toast shows the generic request_fail text.
                postStuRepeatResourceFailure(-1, "");
            }

            @Override
            public void onFailure(Call<OrgMaterialSimpledetailResponse> call, Throwable t) {
                L.e(TAG, "postOrgMaterialSimpleDetail Throwable: ", t);
                postStuRepeatResourceFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Picks the screen from endSec, startSec and the user's recruit identity. With endSec of 0 or
     * more, it opens the end screen if the user has an identity, otherwise details. Otherwise,
     * with startSec of 0 or less, it opens the in-progress screen or details. Failing both, it
     * opens the not-begun screen. Example: endSec -5, startSec 0 and identify "Creator" open the
     * in-progress screen with isTutor true.
     */
    private void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail result) {
        if (!checkActivityAttached() || result == null) {
            return;
        }
        //Through
        if (result.endSec >= 0) {
            if (result.curRecruitIdentify != null && !TextUtils.isEmpty(result.curRecruitIdentify.identify)) {
                //Activity Status - End
                ActivitiesEndActivity.startActivitiesEndActivity(getActivity(), result.title, result.id);
            } else {
                //Activity Details
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), result.title, result.id);
            }
        } else if (result.startSec <= 0) {
            //Already begin
            if (result.curRecruitIdentify != null && !TextUtils.isEmpty(result.curRecruitIdentify.identify)) {
                // The comparison ignores case, so "tutor" or "CREATOR" also set the flag. Any
                // other identity opens the screen as a non-tutor.
                boolean isTutor = "Tutor".equalsIgnoreCase(result.curRecruitIdentify.identify)
                        || "Creator".equalsIgnoreCase(result.curRecruitIdentify.identify);
                //Activity Status ： Begin
                ActivitiesBeginningActivity.startActivitiesBeginningActivity(getActivity(), result.title, result.id, isTutor);
            } else {
                //Activity Details
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), result.title, result.id);
            }
        } else {
            //Hasn't
            ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(getActivity(), result.title, result.id);
        }
    }

    /**
     * Toasts the given message if it is non-empty, otherwise the request_fail text. Nothing is
     * shown once the fragment is detached.
     */
    public void postStuRepeatResourceFailure(int code, String message) {
        if (checkActivityAttached()) {
            if (!TextUtils.isEmpty(message)) {
                showToastByStr(message);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    /**
     * Callers set mPageNum first. mIsLoading is set before the request so OnLoadMore and onRefresh
     * see it, and the request's outcome handlers clear it.
     */
    private void loadData() {
        mIsLoading = true;
        postAttendPage(mIdentify, mType, mPageNum, "", mTribeId);
    }

    /**
     * Restarts from page 1 and shows the spinner. Rows already shown stay until the first page
     * arrives and getSuccess clears them.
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
     * Hides the spinner and ends the adapter's loading state. loadedHint is the footer text handed
     * to the adapter; success and a refresh during loading pass null.
     */
    private void stopRefresh(final String loadedHint) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mAdapter.setLoading(false);
        mAdapter.setLoadedHint(loadedHint);
    }

    /**
     * Switches between layouts by string key. NORMAL shows only the list. EMPTY and ERROR hide the
     * list and show the scroll container with the empty text or the no-network panel. Any other
     * key changes nothing.
     */
    private void showContent(String state) {
        switch (state) {
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                mNestedScrollView.setVisibility(View.GONE);
                break;

            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mNestedScrollView.setVisibility(View.VISIBLE);
                mTvEmpty.setText(getString(R.string.search_no_data));
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.empty_follower);
                // setCompoundDrawables draws nothing without bounds, so the bounds are set here to
                // the drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, drawable, null, null);
                break;

            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                mNestedScrollView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T erases to Throwable, so this cast never fails and the original throwable propagates as
        // is. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
