/*
 * Shows a pull-to-refresh, paged list of video topics with banners, loaded lazily the first time
 * the fragment has both its views and visibility. lazyLoad sets up the refresh layout and
 * RecyclerView. loadData then allows only one request in flight, guarded by mIsLoading. Page 1
 * goes to the index endpoint and builds a new VideoDiscoverAdapter; later pages go to the page
 * endpoint and append to mListVideoTopics in place. Pull-to-refresh resets mPageNum to 1, and the
 * adapter's load-more callback requests the next page until the server marks the last page.
 * showTipMessage switches the screen between list, empty text and no-network panel. onCreateView
 * and onClick are routed through analytics advice by way of AspectJ join points.
 */
package com.calvolio.andr.popon.mainvideo.discover;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.response.VideoDiscoveryIndexResponse;
import com.calvolio.andr.entity.response.VideoDiscoveryPageResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseLazyFragment;
import com.calvolio.andr.popon.video.play.PlayVideoListActivity;
import com.calvolio.andr.popon.video.topic.VideoTopicActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Response;

public class VideoDiscoverFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener {
    /**
     * Bundle key under which newInstance stores the type string that onCreate reads back into
     * mType.
     */
    private static final String ARG_TYPE = "arg_type";

    // 埋点切面使用的连接点
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;
    private static JoinPoint.StaticPart onClickStaticPart = null;

    @BindView(R.id.fl_content_parent)
    FrameLayout mFLContentParent;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private String mType;
    // 加载更多"加载中"标志
    private boolean mIsLoading;
    /**
     * True once the server's lastPage flag is set, or when a response carries no topic data.
     * OnLoadMore then shows the no-more-data hint instead of requesting. Only a page-1 success
     * overwrites it.
     */
    private boolean mLoadLastPage;

    //Video Topic
    List<VideoDiscoveryIndexResponse.VideoTopicInfo> mListVideoTopics = new ArrayList<>();
    /**
     * Null until the first index response that has topics, and replaced on every later page-1
     * success. onStart, onStop, OnLoadMore and the page handler all check it for null.
     */
    VideoDiscoverAdapter mDiscoverAdapter;

    /**
     * One-based number of the next page to request. It advances only after a successful response
     * that is not the last page. For example, an index success with lastPage false sets it to 2,
     * and the next load-more sends pn=2 to the page endpoint.
     */
    private int mPageNum = 1;

    static {
        initJoinPoints();
    }

    /**
     * Runs once from the static initializer, so both static parts exist before any instance builds
     * a join point. Each describes the exact signature of the wrapped method, so they must change
     * whenever onCreateView or onClick changes its parameters or return type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("VideoDiscoverFragment.java", VideoDiscoverFragment.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calvolio.andr.popon.mainvideo.discover.VideoDiscoverFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 108);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.calvolio.andr.popon.mainvideo.discover.VideoDiscoverFragment",
                "android.view.View", "view", "", "void"), 160);
    }

    /**
     * Prefer this factory so the type survives recreation through the arguments bundle.
     */
    public static VideoDiscoverFragment newInstance(String type) {
        VideoDiscoverFragment fragment = new VideoDiscoverFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment after process
     * death.
     */
    public VideoDiscoverFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are absent when the fragment is built without newInstance; mType then stays
        // null.
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE);
        }
    }

    // onCreateView 的实际逻辑，由切面闭包调用
    static final View onCreateViewBody(VideoDiscoverFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_video_discover, container, false);
        // Fills the @BindView fields and the tv_connect click handler through
        // VideoDiscoverFragment_ViewBinding; the returned Unbinder is not kept here.
        ButterKnife.bind(fragment, view);

        // Marks the views as ready, which is one of the three conditions lazyLoad checks before
        // loading.
        fragment.mIsprepared = true;
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The real body runs through a closure so the FragmentAspectj advice wraps it. The order
        // of closureArgs must match the indexes read in VideoDiscoverFragmentOnCreateViewClosure.
        try {
            // The join point carries the original arguments so the advice can report on this call.
            JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] closureArgs = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) aspectj.fragmentOnCreateViewMethod(new VideoDiscoverFragmentOnCreateViewClosure(closureArgs)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Passes any throwable from the advice on unchanged without widening the method's
            // declared exceptions.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter exists only after the first non-empty load, so the banner is started or
        // stopped only when there is one.
        if (mDiscoverAdapter != null) {
            mDiscoverAdapter.startBanner();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDiscoverAdapter != null) {
            mDiscoverAdapter.stopBanner();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the views are bound, the page is visible and nothing has loaded yet, so
        // later visibility changes are no-ops. After this point, refreshes come only from gestures
        // or the retry button.
        if (!mIsprepared || !mIsVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;

        // initView must run first: it registers the refresh listener and shows the spinner that
        // the result handlers later stop.
        initView();
        loadData();
    }

    @OnClick({R.id.tv_connect})
    public void onClick(View view) {
        try {
            // The join point is built before the click logic, and the finally block reports the
            // click to the advice even when the body returns early for a repeated tap.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            try {
                switch (view.getId()) {
                    case R.id.tv_connect:
                        //防止重复快速点击
                        if (!CommonUtil.isNotFastDoubleClick()) {
                            return;
                        }
                        loadData();
                        break;

                    default:
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onRefresh() {
        // While a request is in flight, the gesture's spinner is dismissed and no second request
        // starts; the empty tip clears the adapter's hint.
        if (mIsLoading) {
            stopRefresh("");
            return;
        }

        // Resetting to page 1 sends loadData to the index endpoint, which rebuilds the adapter and
        // list from scratch.
        mPageNum = 1;
        loadData();
    }

    @Override
    public void OnLoadMore() {
        // A load-more that fires during a pull-to-refresh does not request; it only notifies the
        // adapter of a removal at its current item count.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mDiscoverAdapter != null) {
                // 这个setHasFixedSize要设置两次.重要!!!
                mRecyclerView.setHasFixedSize(false);
                mDiscoverAdapter.notifyItemRemoved(mDiscoverAdapter.getItemCount());
                mRecyclerView.setHasFixedSize(true);
            }
            return;
        }
        // Once the last page is reached, scrolling to the end only shows the no-more-data hint.
        if (mLoadLastPage) {
            String nullDataStr = getString(R.string.no_more_data);
            stopRefresh(nullDataStr);
            return;
        }

        // Further pages are requested only after page 1 produced at least one topic.
        if (!mIsLoading && mListVideoTopics != null && mListVideoTopics.size() > 0) {
            loadData();
        }
    }

    private void initView() {
        // Runs once from lazyLoad; later loads reuse this configuration.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        //监听下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //加载数据前设置为true，显示加载中...
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        // Fixed size stays on except around the notify calls, which switch it off and back on.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mRecyclerView.getContext(), R.drawable.shape_divider_topic_video_item));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Only one request at a time: the flag is set here and cleared by every result handler and by
     * the offline branch.
     */
    private void loadData() {
        if (!mIsLoading) {
            mIsLoading = true;
        } else {
            return;
        }

        postVideoTopicDiscoveryIndex();
    }

    /**
     * Accepts "NORMAL", "EMPTY" or "ERROR"; any other string changes nothing. The method returns
     * early when the fragment has no activity.
     */
    private void showTipMessage(String type) {
        if (getActivity() == null) {
            return;
        }
        switch (type) {
            case "NORMAL":
                mFLContentParent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                break;
            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setText(getActivity().getString(R.string.empty_common_tip));
                mTvEmpty.setVisibility(View.VISIBLE);
                mTvEmpty.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);

                // The retry text view is found again inside the panel so it can be recoloured
                // along with the tip.
                TextView tv_no_network_tip = mLlNotNetwork.findViewById(R.id.tv_no_network_tip);
                tv_no_network_tip.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                TextView tv_connect = mLlNotNetwork.findViewById(R.id.tv_connect);
                tv_connect.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                break;
        }
    }

    /**
     * 获取视频话题列表
     */
    private void postVideoTopicDiscoveryIndex() {
        // With no network, the error UI shows and the flag clears at once, so the retry button can
        // start a new load.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            mIsLoading = false;
        } else {
            // pn is the page number and ps the page size of 20 topics.
            Map<String, String> options = new HashMap<String, String>();
            options.put("learnLanguage", WDApp.getInstance().getUserInfo2().getOtherLanguage());
            options.put("nativeLanguage", WDApp.getInstance().getUserInfo2().getNativeLanguage());
            options.put("pn", String.valueOf(mPageNum));
            options.put("ps", String.valueOf(20));
            options.put("userId", WDApp.getInstance().getLoginUserId2());
            // Page 1 uses the index endpoint, whose result includes banners; any later page uses
            // the page endpoint, which returns topics only.
            if (mPageNum == 1) {
                MainHttp.getInstance().postVideoTopicDiscoveryIndex(options, new BaseCallback<VideoDiscoveryIndexResponse>() {
                    @Override
                    public void onResponseResult(@NonNull Call<VideoDiscoveryIndexResponse> call, @NonNull Response<VideoDiscoveryIndexResponse> response) {
                        // The request succeeds only when HTTP succeeds, the body parses and code
                        // is 200. A non-200 body reports the server's code and message, and an
                        // HTTP error or empty body falls through to -1 with an empty message,
                        // which gives the generic toast.
                        if (response.isSuccessful()) {
                            VideoDiscoveryIndexResponse videoDiscoverResponse = response.body();
                            if (videoDiscoverResponse != null) {
                                if (videoDiscoverResponse.code == 200) {
                                    videoDiscoveryIndexSuccess(videoDiscoverResponse.result);
                                } else {
                                    videoDiscoveryIndexFailure(videoDiscoverResponse.code, videoDiscoverResponse.codemsg);
                                }
                                return;
                            }
                        }
                        videoDiscoveryIndexFailure(-1, "");
                    }

                    @Override
                    public void onFailureResult(Call<VideoDiscoveryIndexResponse> call, Throwable t) {
                        L.e(TAG, "postVideoTopicDiscoveryIndex onFailure:", t);
                        videoDiscoveryIndexFailure(-1, "");
                    }
                });
            } else {
                MainHttp.getInstance().postVideoTopicDiscoveryPage(options, new BaseCallback<VideoDiscoveryPageResponse>() {
                    @Override
                    public void onResponseResult(@NonNull Call<VideoDiscoveryPageResponse> call, @NonNull Response<VideoDiscoveryPageResponse> response) {
                        // Same outcome rules as the index request, routed to the page handlers.
                        if (response.isSuccessful()) {
                            VideoDiscoveryPageResponse videoDiscoverMoreResponse = response.body();
                            if (videoDiscoverMoreResponse != null) {
                                if (videoDiscoverMoreResponse.code == 200) {
                                    videoDiscoveryPageSuccess(videoDiscoverMoreResponse.result);
                                } else {
                                    videoDiscoveryPageFailure(videoDiscoverMoreResponse.code, videoDiscoverMoreResponse.codemsg);
                                }
                                return;
                            }
                        }
                        videoDiscoveryPageFailure(-1, "");
                    }

                    @Override
                    public void onFailureResult(Call<VideoDiscoveryPageResponse> call, Throwable t) {
                        L.e(TAG, "postVideoTopicDiscoveryPage onFailure:", t);
                        videoDiscoveryPageFailure(-1, "");
                    }
                });
            }
        }
    }

    /**
     * 停止刷新
     *
     * @param tip
     */
    private void stopRefresh(String tip) {
        // The spinner is turned off through the view's message queue, while the adapter's loading
        // state and footer hint are reset immediately; a null tip is what most callers pass.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        if (mDiscoverAdapter != null) {
            mDiscoverAdapter.setLoading(false);
            mDiscoverAdapter.setLoadedHint(tip);
        }
    }

    /**
     * When the fragment is detached nothing is shown, but the caller still clears mIsLoading.
     */
    private void networkError() {
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh(null);
            showTipMessage("ERROR");
        }
    }

    /***
     * 视频首页成功
     * @param result
     */
    private void videoDiscoveryIndexSuccess(VideoDiscoveryIndexResponse.VideoDiscoveryIndex result) {
        // The flag clears before the attachment check, so a response arriving after detach does
        // not block later loads.
        mIsLoading = false;
        if (getActivity() == null || !checkActivityAttached()) {
            return;
        }

        if (result != null) {
            if (result.topicPages != null) {
                mLoadLastPage = result.topicPages.lastPage;
                mListVideoTopics = result.topicPages.items;
                if (mListVideoTopics == null || mListVideoTopics.size() <= 0) {
                    showTipMessage("EMPTY");
                } else {
                    // A fresh adapter is built on each page-1 success, with this page's topics and
                    // banners.
                    mDiscoverAdapter = new VideoDiscoverAdapter(getActivity(), mListVideoTopics, result.banners);

                    mDiscoverAdapter.setListener(new VideoDiscoverAdapter.ITopicVideoClickListener() {
                        @Override
                        public void IOnClickMore(String topicId, String topicName) {
                            VideoTopicActivity.startVideoTopicActivity(getActivity(), topicId, topicName);
                        }

                        @Override
                        public void IOnClickVideo(int position, int videoPosition, String type) {
                            if (CommonUtil.isNotFastDoubleClick()) {
                                // The position is checked against the current list size before
                                // reading its video list.
                                if (mListVideoTopics.size() > position) {
                                    PlayVideoListActivity.startPlayVideoListActivity(getActivity(), "", videoPosition, true, mListVideoTopics.get(position).videoList);
                                }
                            }
                        }
                    });

                    // The adapter calls back into OnLoadMore when the list scrolls to its end.
                    mDiscoverAdapter.setOnLoadMoreListener(this);
                    mDiscoverAdapter.setRecyclerView(mRecyclerView);

                    mRecyclerView.setAdapter(mDiscoverAdapter);
                    // 这个setHasFixedSize要设置两次,重要!!!
                    mRecyclerView.setHasFixedSize(false);
                    // 除话题条目外另有两项(含Banner)
                    mDiscoverAdapter.notifyItemRangeInserted(0, result.topicPages.items.size() + 2);
                    mRecyclerView.setHasFixedSize(true);

                    showTipMessage("NORMAL");
                }
            } else {
                // No topic page at all is treated as the last page, so load-more stops asking.
                mLoadLastPage = true;

                showTipMessage("EMPTY");
            }
            // For example, page 1 with lastPage false leaves mPageNum at 2 for the next load-more;
            // with lastPage true it stays at 1.
            if (!mLoadLastPage) {
                mPageNum++;
            }

            stopRefresh(null);
        } else {
            mLoadLastPage = true;
            showTipMessage("EMPTY");
            stopRefresh(null);
        }
    }

    /***
     * 视频首页失败
     * @param code
     * @param msg
     */
    private void videoDiscoveryIndexFailure(int code, String msg) {
        // Index failure clears the list view: it shows the server message, or the generic
        // request_fail text when the message is empty, then the no-network panel with its retry
        // button.
        mIsLoading = false;
        if (checkActivityAttached()) {
            stopRefresh(null);
            if (!TextUtils.isEmpty(msg)) {
                showToastByStr(msg);
            } else {
                String strFailue = getString(R.string.request_fail);
                showToastByStr(strFailue);
            }

            showTipMessage("ERROR");
        }
    }

    /**
     * 视频加载更多成功
     * @param result
     */
    private void videoDiscoveryPageSuccess(VideoDiscoveryIndexResponse.TopicPages result) {
        // A page result needs an existing adapter, because it only appends to the list that page 1
        // built.
        mIsLoading = false;
        if (getActivity() == null || !checkActivityAttached() || mDiscoverAdapter == null) {
            return;
        }

        if (result != null) {
            mLoadLastPage = result.lastPage;
            if (result.items != null) {
                mListVideoTopics.addAll(result.items);
                mRecyclerView.setHasFixedSize(false);
                // The start position is counted from the end of the grown list plus one: with 20
                // topics before and 20 new, the range starts at 40 - 20 + 1 = 21 and spans 20
                // rows.
                mDiscoverAdapter.notifyItemRangeInserted(mListVideoTopics.size() - result.items.size() + 1, result.items.size());
                mRecyclerView.setHasFixedSize(true);
            }
        } else {
            mLoadLastPage = true;
        }
        if (!mLoadLastPage) {
            mPageNum++;
        }
        stopRefresh(null);
    }

    /***
     * 视频加载更多失败
     * @param code
     * @param msg
     */
    private void videoDiscoveryPageFailure(int code, String msg) {
        // Page failure only toasts and stops the spinner; the list stays visible, and mPageNum is
        // unchanged so the next load-more asks for the same page again.
        mIsLoading = false;
        if (checkActivityAttached()) {
            stopRefresh(null);

            if (!TextUtils.isEmpty(msg)) {
                showToastByStr(msg);
            } else {
                String strFailue = getString(R.string.request_fail);
                showToastByStr(strFailue);
            }
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to the type parameter lets a checked throwable escape undeclared. The
        // RuntimeException return type lets callers write throw rethrow(t) so the method visibly
        // ends there.
        throw (T) thrown;
    }
}
