/*
 * Shows a paged list of a user's dubbings in one of two modes, chosen by the "type" argument:
 * "video" dubbings or "activity" dubbings. Each load posts a page request through MainHttp, and
 * its callback merges the result into the list for the current mode. That list is shared with
 * MyRepeatAdapter, which is then told to redraw. The success and failure handlers switch between
 * the normal, empty and error views. Pull-to-refresh, load-more, Otto like/comment events and
 * optimistic like toggles all change that same list and the page counter. Tapping an activity item
 * fetches its material detail and opens one of four activity screens, picked by its start/end
 * seconds and identify value.
 */
package com.calvolio.andr.popon.video.repeat;

import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.LearnUserDubbingPageResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.VideoDubbingPageResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.VideoLikeData;
import com.calvolio.andr.external.otto.eventbusdata.VideoRemarkData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 录过的
 */
public class MyRepeatFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener, MyRepeatAdapter.IAdapterListener {
    private static final String TAG = MyRepeatFragment.class.getSimpleName();
    // ARGS
    private static final String ARG_TYPE = "arg_type";
    private static final String ARG_TARGET_USERID = "arg_target_userid";

    // ROOT
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private MyRepeatAdapter mAdapter;

    /**
     * Only one of these two lists is created in onCreate, picked by mType. The other stays null,
     * which is why the code checks for null before touching either list.
     */
    private List<VideoRecommendIndexResponse.PopDubbingPageInfo> mListVideo;
    private List<LearnUserDubbingPageResponse.LearnUserDubbingInfo> mListActivities;
    /**
     * Set true when a page request starts and cleared by every success, failure and network-error
     * handler. onRefresh and OnLoadMore read it so that a second request is not started while one
     * is running.
     */
    private boolean mIsLoading;
    /**
     * Copied from the last page response's lastPage flag. While true, OnLoadMore shows the
     * no-more-data hint instead of requesting again.
     */
    private boolean mLoadLastPage;
    /**
     * One-based page number sent as "pn". It moves forward only after a successful page that is
     * not the last one, and it goes back to 1 on refresh.
     */
    private int mPageNum = 1;

    private String mType;
    private String mTargetUserId;
    public static final String[] VIDEO_TYPE = {"video", "activity"};

    public MyRepeatFragment() {
    }

    /**
     * Stores both values in the arguments Bundle, so onCreate can read them again when the
     * fragment is recreated.
     */
    public static MyRepeatFragment newInstance(String type, String target_userid) {
        MyRepeatFragment fragment = new MyRepeatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_TARGET_USERID, target_userid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE);
            mTargetUserId = getArguments().getString(ARG_TARGET_USERID);
            // An empty or missing target user falls back to the logged-in user, so the
            // "dubbingUserId" request field always has a value.
            if (TextUtils.isEmpty(mTargetUserId)) {
                mTargetUserId = WDApp.getInstance().getLoginUserId2();
            }
        }

        // Any type other than "video", including null, selects the activity list.
        if (TextUtils.equals(mType, VIDEO_TYPE[0])) {
            mListVideo = new ArrayList<>();
        } else {
            mListActivities = new ArrayList<>();
        }
        // Paired with the unregister in onDestroy, so the Otto subscriber methods below receive
        // events for this fragment's whole lifetime.
        OttoBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common_list_no_scroll, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        // The first page is requested as soon as the views are bound. initView has already
        // switched the refresh spinner on for this load.
        loadData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mAdapter) {
            // Passes false to releaseResource when the fragment pauses. stopMediaPlay lets callers
            // pass their own flag.
            mAdapter.releaseResource(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    /**
     * video_remark 返回，更新信息
     */
    @Subscribe
    public void setVideoRemarkData(VideoRemarkData data) {
        // Only events whose mType is "2" are applied. The position must also fall inside the video
        // list, or the event is ignored.
        if (checkActivityAttached() && data != null && TextUtils.equals("2", data.mType)) {
            if (mListVideo != null && mListVideo.size() > data.mPosition) {
                // Copies the comment total from the event into the item, then redraws only that
                // row.
                mListVideo.get(data.mPosition).dubbingCommentNum = data.mTotalItemsCount;
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(data.mPosition);
                }
            }
        }
    }

    /**
     * video_remark ，更新信息
     */
    @Subscribe
    public void setVideoLikeData(VideoLikeData data) {
        if (checkActivityAttached() && data != null && TextUtils.equals("2", data.mType)) {
            if (mListVideo != null && mListVideo.size() > data.mPosition) {
                // Copies the praise total and the praised flag from the event, so the row matches
                // the state set on the other screen.
                mListVideo.get(data.mPosition).dubbingPraiseNum = data.mTotalItemsCount;
                mListVideo.get(data.mPosition).praised = data.mPraised;
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(data.mPosition);
                }
            }
        }
    }

    @OnClick({R.id.ll_not_network})
    public void onClick() {
        // The fast-double-click guard keeps repeated taps on the error page from stacking reloads.
        if (CommonUtil.isNotFastDoubleClick()) {
            refreshData();
        }
    }

    @Override
    public void onRefresh() {
        // If a page is already loading, the spinner is just stopped. Otherwise the counter resets
        // to 1, so the next success clears the list before adding the new items.
        if (mIsLoading) {
            stopRefresh("");
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    @Override
    public void OnLoadMore() {
        // While a pull refresh is running, no page is loaded. The adapter is only notified of a
        // removal at index getItemCount(), which keeps a refresh and a load-more from overlapping.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else if (mLoadLastPage) {
            // Reached when the last response reported lastPage. The hint goes into the adapter
            // through stopRefresh.
            stopRefresh(getString(R.string.no_more_data));
        } else if (!mIsLoading) {
            loadData();
        }
    }

    @Override
    public void onClickListener(int position, String mType) {
        if (CommonUtil.isNotFastDoubleClick()) {
            // The branch is chosen by the type passed in by the adapter, not by the field.
            if (TextUtils.equals(mType, VIDEO_TYPE[0])) {
                if (mListVideo != null && mListVideo.size() > position) {
                    VideoRecommendIndexResponse.PopDubbingPageInfo pageInfo = mListVideo.get(position);
                    // Items whose own status or auditStatus is not "1" are ignored without a
                    // message. Only items whose videoVto also passes both checks open the remark
                    // screen; otherwise a "deleted" toast is shown.
                    if (TextUtils.equals("1", pageInfo.status) && TextUtils.equals("1", pageInfo.auditStatus)) {
                        // 未删除且通过审核状态才可播放
                        if (TextUtils.equals("1", pageInfo.videoVto.status) && TextUtils.equals("1", pageInfo.videoVto.auditStatus)) {
                            String vid = pageInfo.videoId;
                            String coverStaticUrl = pageInfo.videoVto.coverStaticUrl;
                            String content = pageInfo.videoVto.content;
                            String userDubbingId = pageInfo.id;
                            // The list position is passed along, so the remark screen can report
                            // changes back by index through the Otto events handled above.
                            RemarkRepeatActivity.startRemarkRepeatActivity(getActivity(), vid, userDubbingId, coverStaticUrl, content, position, "");
                        } else {
                            showToastByStr(getString(R.string.video_be_delete));
                        }
                    }
                }
            } else {
                if (mListActivities != null && mListActivities.size() > position) {
                    LearnUserDubbingPageResponse.LearnUserDubbingInfo dubbingInfo = mListActivities.get(position);
                    // Activity items open no screen here. The material detail is fetched first,
                    // and postSimpleDetailSuccess decides which screen to start.
                    postOrgMaterialSimpleDetail(dubbingInfo.orgActId);
                }
            }
        }
    }

    @Override
    public void onClickRepeatLikeListener(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (mListVideo != null && mListVideo.size() > position) {
                if (!WDApp.getInstance().CheckNetwork()) {
                    networkError2();
                } else {
                    String id = mListVideo.get(position).id;
                    // This is the praised state before the tap. It is sent as "reversed" and used
                    // later to undo the change if the request fails.
                    boolean reversed = mListVideo.get(position).praised;
                    postVideoDubbingPraise(id, reversed);
                    // The change is applied at once, before the server answers. For example,
                    // praised=false with count 5 becomes praised=true with count 6.
                    if (reversed) {
                        mListVideo.get(position).dubbingPraiseNum--;
                    } else {
                        mListVideo.get(position).dubbingPraiseNum++;
                    }
                    mListVideo.get(position).praised = !mListVideo.get(position).praised;
                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(position);
                    }
                }
            }
        }
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted to the UI thread, so the spinner is switched on after the layout is ready.
        // Calling setRefreshing directly during view creation may not show it.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        // Adapter
        mAdapter = new MyRepeatAdapter(getActivity(), mListVideo, mListActivities, mType);

        // LayoutManager
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        // All adapter and RecyclerView wiring happens here, before loadData, so the first response
        // already has an adapter to notify.
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        // The adapter keeps a reference to the RecyclerView and calls OnLoadMore on this fragment
        // when more rows are needed.
        mAdapter.setRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setListener(this);
    }

    private void loadData() {
        // Set before the request is chosen. Every network-error, success and failure handler
        // clears it again.
        mIsLoading = true;
        if (TextUtils.equals(mType, VIDEO_TYPE[0])) {
            postVideoDubbingPage();
        } else {
            postLearnUserDubbingPage();
        }
    }

    private void refreshData() {
        mPageNum = 1;
        // Posted to the layout's queue so the spinner shows even when this runs from a click on
        // the error view.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        loadData();
    }

    private void stopRefresh(final String loadedHint) {
        // Posted for the same reason as in refreshData. The hint is then passed to the adapter's
        // footer, and null or "" clears it.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        if (mAdapter != null) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(loadedHint);
        }
    }

    private void showContent(String stateType) {
        // Switches between the three exclusive views (list, error page, empty text). Any other
        // string leaves the views as they are.
        switch (stateType) {
            case "NORMAL":
                // 正常内容页面
                mLlNotNetwork.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                break;
            case "ERROR":
                // 失败页面,点击可以重新加载
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                break;
            case "EMPTY":
                // 空数据
                mTvEmpty.setText(getString(R.string.empty_common_tip));
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Lets the host release the adapter's media resources, passing its own display flag through.
     */
    public void stopMediaPlay(boolean isDisplay) {
        if (null != mAdapter) {
            mAdapter.releaseResource(isDisplay);
        }
    }

    /**
     * 视频配音――列表
     */
    private void postVideoDubbingPage() {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> map = new HashMap<>();
            // Sends the current page with a fixed size of 20. The dubbings of mTargetUserId are
            // requested on behalf of the logged-in user.
            map.put("pn", String.valueOf(mPageNum));
            map.put("ps", "20");
            map.put("dubbingUserId", mTargetUserId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoDubbingPage(map, new BaseCallback<VideoDubbingPageResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoDubbingPageResponse> call, @NonNull Response<VideoDubbingPageResponse> response) {
                    // Any reply that is not HTTP-successful or has no body drops through to the
                    // generic failure (-1, ""). A body with a code other than 200 reports that
                    // code and codemsg instead.
                    if (response.isSuccessful()) {
                        VideoDubbingPageResponse body = response.body();
                        if (body != null) {
                            if (body.code == 200) {
                                postVideoDubbingSuccess(body.result);
                            } else {
                                postVideoDubbingFailure(body.code, body.codemsg);
                            }
                            return;
                        }
                    }
                    postVideoDubbingFailure(-1, "");
                }

                @Override
                public void onFailureResult(Call<VideoDubbingPageResponse> call, Throwable t) {
                    L.e(TAG, "postVideoDubbingPage onFailure:", t);
                    postVideoDubbingFailure(-1, "");

                }
            });
        }
    }

    private void networkError() {
        if (checkActivityAttached()) {
            mIsLoading = false;
            showToastByID(R.string.main_activity_connect_tip);
            // The network-error hint goes into the adapter footer. The full-page error view is
            // shown only when nothing has been loaded yet, so existing rows stay visible.
            stopRefresh(getString(R.string.network_error));
            // 失败页面,点击可以重新加载
            if (TextUtils.equals(mType, VIDEO_TYPE[0])) {
                if (mListVideo == null || mListVideo.size() == 0) {
                    showContent("ERROR");
                }
            } else {
                if (mListActivities == null || mListActivities.size() == 0) {
                    showContent("ERROR");
                }
            }
        }
    }

    /**
     * Handles each successful video page. It clears the list on page 1, advances mPageNum unless
     * this was the last page, appends the items and picks the normal or empty view. For example,
     * pn=1 with lastPage=false and 20 items gives a list of 20 and mPageNum=2.
     */
    private void postVideoDubbingSuccess(VideoRecommendIndexResponse.PopDubbingPage dubbingPage) {
        if (checkActivityAttached()) {
            mIsLoading = false;
            // Page 1 means a first load or a refresh, so the old rows are dropped before the fresh
            // page is added.
            if (mPageNum == 1) {
                mListVideo.clear();
            }
            if (dubbingPage != null) {
                // A null page leaves mLoadLastPage and mPageNum as they were. The view is still
                // chosen from whatever the list already holds.
                mLoadLastPage = dubbingPage.lastPage;
                if (!mLoadLastPage) {
                    mPageNum++;
                }
                List<VideoRecommendIndexResponse.PopDubbingPageInfo> items = dubbingPage.items;
                if (items != null && items.size() > 0) {
                    mListVideo.addAll(items);
                }
            }

            // The empty view appears only when the list is still empty after the merge. A later
            // page with no items keeps the existing rows on screen.
            if (mListVideo != null && mListVideo.size() > 0) {
                showContent("NORMAL");
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                stopRefresh(null);
            } else {
                stopRefresh(null);
                showContent("EMPTY");
            }
        }
    }

    private void postVideoDubbingFailure(int code, String codemsg) {
        if (checkActivityAttached()) {
            mIsLoading = false;
            stopRefresh(null);
            // A server message is preferred. A null or empty codemsg shows the generic
            // request-failed text.
            if (!TextUtils.isEmpty(codemsg)) {
                showToastByStr(codemsg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }

            // The error page replaces the list only when nothing was loaded before. A failed
            // load-more keeps the current rows.
            if (mListVideo == null || mListVideo.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    /**
     * 获取用户提交的配音列表(learn-user-dubbing-page)
     */
    private void postLearnUserDubbingPage() {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> map = new HashMap<>();
            // The activity list request sends the page, a size of 20 and the logged-in user id.
            map.put("pn", String.valueOf(mPageNum));
            map.put("ps", "20");
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postLearnUserDubbingPage(map, new BaseCallback<LearnUserDubbingPageResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<LearnUserDubbingPageResponse> call, @NonNull Response<LearnUserDubbingPageResponse> response) {
                    if (response.isSuccessful()) {
                        LearnUserDubbingPageResponse body = response.body();
                        if (body != null) {
                            if (body.code == 200) {
                                postLearnUserDubbingPageSuccess(body.result);
                            } else {
                                postLearnUserDubbingPageFailure(body.code, body.codemsg);
                            }
                            return;
                        }
                    }
                    postLearnUserDubbingPageFailure(-1, "");
                }

                @Override
                public void onFailureResult(Call<LearnUserDubbingPageResponse> call, Throwable t) {
                    L.e(TAG, "postLearnUserDubbingPage onFailure:", t);
                    postLearnUserDubbingPageFailure(-1, "");

                }
            });
        }
    }

    /**
     * Follows the same page-merge and view-selection steps as postVideoDubbingSuccess, but on the
     * activity list.
     */
    private void postLearnUserDubbingPageSuccess(LearnUserDubbingPageResponse.LearnUserDubbingPage dubbingPage) {
        if (checkActivityAttached()) {
            mIsLoading = false;
            if (mPageNum == 1) {
                mListActivities.clear();
            }
            if (dubbingPage != null) {
                mLoadLastPage = dubbingPage.lastPage;
                if (!mLoadLastPage) {
                    mPageNum++;
                }
                List<LearnUserDubbingPageResponse.LearnUserDubbingInfo> items = dubbingPage.items;
                if (items != null && items.size() > 0) {
                    mListActivities.addAll(items);
                }
            }

            if (mListActivities != null && mListActivities.size() > 0) {
                showContent("NORMAL");
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                stopRefresh(null);
            } else {
                stopRefresh(null);
                showContent("EMPTY");
            }
        }
    }

    private void postLearnUserDubbingPageFailure(int code, String codemsg) {
        if (checkActivityAttached()) {
            mIsLoading = false;
            stopRefresh(null);
            if (!TextUtils.isEmpty(codemsg)) {
                showToastByStr(codemsg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
            // The error view is shown only when the activity list is empty, just as on the video
            // side.
            if (mListActivities == null || mListActivities.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    /**
     * 视频配音点赞
     */
    private void postVideoDubbingPraise(final String id, final boolean reversed) {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError2();
        } else {
            // Builds the praise request from the item id, its earlier praised state as "reversed",
            // and the logged-in user.
            Map<String, String> concurrentSkipListMap = new HashMap<>();
            concurrentSkipListMap.put("id", id);
            // 取反
            concurrentSkipListMap.put("reversed", String.valueOf(reversed));
            concurrentSkipListMap.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoDubbingPraise(concurrentSkipListMap, new BaseCallback<BaseBeanJava>() {
                @Override
                public void onResponseResult(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava body = response.body();
                        if (body != null) {
                            if (body.code == 200) {
                                // On success, nothing changes in the list, because the toggle was
                                // already applied before the request.
                                postVideoDubbingPraiseSuccess(reversed);
                            } else {
                                // A non-200 code undoes the local toggle before the toast is
                                // shown, so the row goes back to its earlier count and state.
                                revertVideoDubbingPraise(id, reversed);
                                postVideoDubbingPraiseFailure(body.code, body.codemsg);
                            }
                            return;
                        }
                    }
                    revertVideoDubbingPraise(id, reversed);
                    // On an HTTP error or a missing body, the HTTP status code is passed along.
                    // The codemsg is empty, so the generic failure text is shown.
                    postVideoDubbingPraiseFailure(response.code(), "");
                }

                @Override
                public void onFailureResult(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "postVideoDubbingPraise onFailure:", t);
                    revertVideoDubbingPraise(id, reversed);
                    postVideoDubbingPraiseFailure(-1, "");
                }
            });
        }
    }

    private void networkError2() {
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    private void postVideoDubbingPraiseSuccess(boolean reversed) {
        if (!checkActivityAttached()) {
            return;
        }
    }

    private void postVideoDubbingPraiseFailure(int code, String codemsg) {
        if (!checkActivityAttached()) {
            return;
        }
        if (!TextUtils.isEmpty(codemsg)) {
            showToastByStr(codemsg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * Undoes the optimistic toggle. It searches by id rather than by position, because the list
     * may have been refreshed or reordered before the reply arrived.
     */
    private void revertVideoDubbingPraise(String id, boolean reversed) {
        if (mListVideo == null) {
            return;
        }
        for (int i = 0; i < mListVideo.size(); i++) {
            VideoRecommendIndexResponse.PopDubbingPageInfo info = mListVideo.get(i);
            // An item matches only if its praised flag still differs from the saved state. If an
            // Otto event already restored it, the count is not changed twice. Example: saved
            // false, now true with 6 becomes false with 5.
            if (TextUtils.equals(id, info.id) && info.praised != reversed) {
                info.praised = reversed;
                if (reversed) {
                    info.dubbingPraiseNum++;
                } else {
                    info.dubbingPraiseNum--;
                }
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(i);
                }
                // Stops at the first matching item, so at most one row is reverted per failed
                // request.
                return;
            }
        }
    }

    /**
     * 获取机构素材详情，用于界面识别模块名称和按钮状态
     */
    private void postOrgMaterialSimpleDetail(String id) {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError2();
        } else {
            // A blocking progress dialog covers the detail request. Every callback path dismisses
            // it after handling the result.
            ProgressDialogLoading.createDialog(getContext()).showMessage(getString(R.string.progress_dialog_loading)).show();

            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postOrgMaterialSimpleDetail(map, new Callback<OrgMaterialSimpledetailResponse>() {
                @Override
                public void onResponse(Call<OrgMaterialSimpledetailResponse> call, Response<OrgMaterialSimpledetailResponse> response) {
                    if (response.isSuccessful()) {
                        OrgMaterialSimpledetailResponse beanJava = response.body();
                        if (beanJava != null) {
                            if (beanJava.code == 200) {
                                postSimpleDetailSuccess(beanJava.result);
                            } else {
                                postSimpleDetailFail(beanJava.code, beanJava.codemsg);
                            }
                            // Dismissed after the success or failure handler has run. The failure
                            // path below and onFailure do the same.
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    postSimpleDetailFail(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<OrgMaterialSimpledetailResponse> call, Throwable t) {
                    L.e(TAG, "postOrgMaterialSimpleDetail Throwable: ", t);
                    postSimpleDetailFail(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * Picks the screen from the detail. A non-negative endSec goes to the end screen if identify
     * is set, otherwise to details. If endSec is negative, startSec <= 0 goes to the beginning
     * screen (or details when identify is empty), and a positive startSec goes to the not-begun
     * screen.
     */
    private void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail simpledetail) {
        if (checkActivityAttached() && simpledetail != null) {
            if (simpledetail.endSec >= 0) {
                if (simpledetail.curRecruitIdentify != null && !TextUtils.isEmpty(simpledetail.curRecruitIdentify.identify)) {
                    ActivitiesEndActivity.startActivitiesEndActivity(getActivity(), simpledetail.title, simpledetail.id);
                } else {
                    ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), simpledetail.title, simpledetail.id);
                }
            } else {
                if (simpledetail.startSec <= 0) {
                    if (simpledetail.curRecruitIdentify != null && !TextUtils.isEmpty(simpledetail.curRecruitIdentify.identify)) {
                        boolean isTutor = false;
                        // Compared case-insensitively. For example, identify "creator" with
                        // endSec=-100 and startSec=-5 opens the beginning screen with isTutor
                        // true.
                        if ("Tutor".equalsIgnoreCase(simpledetail.curRecruitIdentify.identify)
                                || "Creator".equalsIgnoreCase(simpledetail.curRecruitIdentify.identify)) {
                            isTutor = true;
                        }
                        ActivitiesBeginningActivity.startActivitiesBeginningActivity(getActivity(), simpledetail.title, simpledetail.id, isTutor);
                    } else {
                        ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), simpledetail.title, simpledetail.id);
                    }
                } else {
                    // The not-begun screen is always opened with false, whatever the identify
                    // value.
                    ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(getActivity(), simpledetail.title, simpledetail.id, false);
                }
            }
        }
    }

    /**
     * Shows only a toast. The list and the loading state are not touched, because a detail lookup
     * never changes them.
     */
    private void postSimpleDetailFail(int code, String codemsg) {
        if (checkActivityAttached()) {
            if (!TextUtils.isEmpty(codemsg)) {
                showToastByStr(codemsg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

}
