/*
 * Shows a chat-pal topic picker: one recommended topic card, an optional two-column grid of all
 * topics, and a web view that opens the chosen topic while the hosting ChatPalServiceAActivity
 * sends a topic message to the target user. onViewCreated builds the web view and grid, then
 * requests a recommendation. The ids of picked topics pile up in a comma-terminated buffer that
 * onItemClick, the start button and postTopicRecommend share, and recommendations exclude those
 * ids. The visibility of the web-view frame and the all-topics layout acts as screen state, which
 * onRefresh, goneSwiperefreshlayout and chooseTopicAction read to decide what to reload or hide.
 * The host activity must be ChatPalServiceAActivity, since several paths cast getActivity() to it.
 */
package com.calvolio.andr.popon.chatpalservice.topicfragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.TopicAllTopicsResponse;
import com.calvolio.andr.entity.response.TopicRecommendResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.rongcloud.WDChatPalServiceMsg;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.chatpalservice.chatpalserviceagora.ChatPalServiceAActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.znq.zbarcode.view.X5WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicRecommendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        TopicsAdapter.OnRecyclerViewItemClickListener {

    private static final String TAG = TopicRecommendFragment.class.getSimpleName();

    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use these same
     * constants.
     */
    private static final String ARG_USER_ID = "arg_user_id";
    private static final String ARG_SERVICE_LNG = "arg_service_lng";
    private static final String ARG_ORDER_ID = "arg_order_id";

    /**
     * Join point descriptors for onCreateView and onClick, filled once by the static block below;
     * makeJP in those methods reads them.
     */
    private static JoinPoint.StaticPart onCreateViewStaticPart;
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initJoinPoints();
    }

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwiperefreshlayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    /**
     * Backing list handed to mAdapter; showAllTopicsUI clears and refills it in place, so the
     * adapter keeps seeing the same list object.
     */
    private List<TopicRecommendResponse.TopicInfo> mList;
    private TopicsAdapter mAdapter;

    @BindView(R.id.fl_webview)
    FrameLayout mFLWebView;
    @BindView(R.id.fl_show_webview)
    FrameLayout mFLShowWebView;
    @BindView(R.id.progressBar_loading)
    ProgressBar mProgressBarLoading;

    @BindView(R.id.sv_one_topic)
    ScrollView mSvOneTopic;
    @BindView(R.id.ll_all_topics)
    LinearLayout mLLAllTopics;

    private String mServiceLng;
    private String mTargetUserId;
    /**
     * Id and page URL of the currently recommended topic, set by showOneTopicUI and used when
     * tv_start is clicked; both stay null until a recommendation arrives.
     */
    private String mTopicId;
    private String mHtmlUrl;
    private String mOrderId;
    /**
     * Comma-joined picked ids, used both for the duplicate check and as the ignoreIds request
     * value; after postTopicRecommend it holds the ids without the trailing comma.
     */
    private String mTopics;

    @BindView(R.id.img_topic)
    ImageView mImgTopic;
    @BindView(R.id.tv_common_title)
    TextView mTvOneTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.tv_start)
    TextView mTvStart;

    private X5WebView mWebView;
    /**
     * Full-screen custom view state: a non-null customView means one is showing, and
     * showCustomView and hideCustomView set and clear these three together.
     */
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout fullscreenContainer;

    /**
     * Set after the full topic list loads; from then on tv_more and pull-to-refresh stop
     * re-fetching it.
     */
    private boolean mIsGetAllTopicsSuccess;
    /**
     * Set true by either button click and read through ismIsShowBack; nothing in this class resets
     * it.
     */
    private boolean mIsShowBack = false;
    /**
     * Picked topic ids, each followed by a comma, e.g. "12,34,"; created in onCreate.
     */
    private StringBuffer mTopicsBuffer = null;

    public TopicRecommendFragment() {
        // Required empty public constructor
    }

    /**
     * Builds method-execution descriptors for onCreateView and onClick, giving declaring type,
     * parameter types and names as colon-separated lists, and return type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("TopicRecommendFragment.java", TopicRecommendFragment.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calvolio.andr.popon.chatpalservice.topicfragment.TopicRecommendFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 162);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.calvolio.andr.popon.chatpalservice.topicfragment.TopicRecommendFragment",
                "android.view.View", "view", "", "void"), 343);
    }

    /**
     * Returns true once tv_more or tv_start has been clicked on this instance.
     */
    public boolean ismIsShowBack() {
        return mIsShowBack;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TopicRecommendFragment.
     */
    public static TopicRecommendFragment newInstance(String userId, String serviceLng, String orderId) {
        TopicRecommendFragment fragment = new TopicRecommendFragment();
        // The values travel in the arguments Bundle, so the framework can restore them if it
        // recreates the fragment; a null id is stored and read back as null.
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_SERVICE_LNG, serviceLng);
        args.putString(ARG_ORDER_ID, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three ids stay null, so the "lang" request entry and the message
        // target are null too.
        if (getArguments() != null) {
            mTargetUserId = getArguments().getString(ARG_USER_ID);
            mServiceLng = getArguments().getString(ARG_SERVICE_LNG);
            mOrderId = getArguments().getString(ARG_ORDER_ID);
        }
        // The buffer is created here, not in onViewCreated, so picked ids survive view recreation
        // for as long as this fragment instance lives.
        mTopicsBuffer = new StringBuffer();
    }

    static final View onCreateViewAroundBody(TopicRecommendFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        View view = inflater.inflate(R.layout.fragment_topicrecommend, container, false);
        ButterKnife.bind(fragment, view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Packs this call into a join point and a closure whose state order matches the casts
            // in OnCreateViewClosure.run; fragmentOnCreateViewMethod runs the body and its result
            // is returned as the View.
            JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) aspectj.fragmentOnCreateViewMethod(new OnCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any throwable from the aspect is rethrown unchanged through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The web view is built first so that mWebView exists before any click can reach
        // loadingData.
        initWebView();

        // Determinate mode lets onProgressChanged show the page percentage against the max of 100
        // set in initProgressBar.
        mProgressBarLoading.setIndeterminate(false);

        mTvOneTitle.setText(getString(R.string.service_chatpal_select_topic));
        // Start stays disabled until showOneTopicUI fills mTopicId and mHtmlUrl, so loadingData is
        // not reached with an unset recommended topic.
        mTvStart.setEnabled(false);

        mList = new ArrayList<>();
        mAdapter = new TopicsAdapter(getActivity(), mList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setItemAnimator(new DefaultItemAnimator());
        mRecyclerview.setLayoutManager(gridLayoutManager);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        // 设置下拉进度的颜色
        mSwiperefreshlayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwiperefreshlayout.setOnRefreshListener(this);

        // First recommendation request; it also turns the refresh spinner on and later off.
        postTopicRecommend();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is removed from its frame before destroy and then nulled; any exception
        // during teardown is only printed.
        try {
            if (mWebView != null) {
                mWebView.removeAllViews();
                mWebView.setVisibility(View.GONE);
                mFLWebView.removeView(mWebView);
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void networkError() {
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    /**
     * Requests one recommended topic while excluding picked ids; offline it only stops the spinner
     * and shows no toast, unlike postTopicAllTopics.
     */
    public void postTopicRecommend() {
        refreshing(true);
        if (!WDApp.getInstance().CheckNetwork()) {
            refreshing(false);
        } else {
            // Trims the trailing comma for the request and then puts it back, so the buffer keeps
            // its "id," form: buffer "12,34," gives mTopics "12,34" and the buffer returns to
            // "12,34,".
            if (null != mTopicsBuffer && mTopicsBuffer.length() > 1) {
                // 去掉末尾的逗号
                mTopics = mTopicsBuffer.deleteCharAt(mTopicsBuffer.length() - 1).toString();
                // 加上末尾的逗号
                mTopicsBuffer.append(",");
            }

            Map<String, String> map = new HashMap<>();
            // With no picks yet, ignoreIds is left out of the request.
            if (!TextUtils.isEmpty(mTopics)) {
                // 排除推荐的话题id
                map.put("ignoreIds", mTopics);
            }
            map.put("lang", mServiceLng);
            map.put("user", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postTopicRecommend(map, new Callback<TopicRecommendResponse>() {
                @Override
                public void onResponse(Call<TopicRecommendResponse> call,
                                       Response<TopicRecommendResponse> response) {
                    // Only a body with code 200 and a result updates the card; any other outcome,
                    // including an HTTP error, just ends the spinner with no message.
                    if (response.isSuccessful()) {
                        TopicRecommendResponse topicRecommendResponse = response.body();
                        if (null != topicRecommendResponse) {
                            if (200 == topicRecommendResponse.code && null != topicRecommendResponse.result) {
                                showOneTopicUI(topicRecommendResponse.result);
                            }
                        }
                    }
                    refreshing(false);
                }

                @Override
                public void onFailure(Call<TopicRecommendResponse> call, Throwable t) {
                    L.e(TAG, "postTopicRecommend Throwable:", t);
                    refreshing(false);
                }
            });
        }
    }

    /**
     * Runs only while attached, since the callback can arrive after the fragment has left; the id
     * is turned into its string form for mTopicId.
     */
    private void showOneTopicUI(TopicRecommendResponse.TopicInfo topicInfo) {
        if (checkActivityAttached()) {
            mTopicId = topicInfo.id + "";

            mHtmlUrl = topicInfo.htmlUrl;

            mTvTitle.setText(topicInfo.title);

            ImageLoaderManager.getInstance().showImage(
                    ImageLoaderManager.getDefaultOptions(mImgTopic, topicInfo.bgImage));

            // Gives the start button its active background and enables it.
            mTvStart.setBackgroundResource(R.drawable.selector_btn_blue_gray_24);
            mTvStart.setEnabled(true);
        }
    }

    /**
     * Fetches the full topic list for the grid; unlike postTopicRecommend it sends no ignoreIds
     * and shows a toast when offline.
     */
    public void postTopicAllTopics() {
        refreshing(true);
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            refreshing(false);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("lang", mServiceLng);
            map.put("user", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postTopicAllTopics(map, new Callback<TopicAllTopicsResponse>() {
                @Override
                public void onResponse(Call<TopicAllTopicsResponse> call,
                                       Response<TopicAllTopicsResponse> response) {
                    if (response.isSuccessful()) {
                        TopicAllTopicsResponse topicAllTopicsResponse = response.body();
                        if (null != topicAllTopicsResponse) {
                            if (200 == topicAllTopicsResponse.code && null != topicAllTopicsResponse.result) {
                                showAllTopicsUI(topicAllTopicsResponse.result);
                            }
                        }
                    }
                    refreshing(false);
                }

                @Override
                public void onFailure(Call<TopicAllTopicsResponse> call, Throwable t) {
                    L.e(TAG, "postTopicAllTopics Throwable:", t);
                    refreshing(false);
                }
            });
        }
    }

    /**
     * Replaces the grid contents in place and marks the list as loaded, so later tv_more clicks
     * and pulls do not request it again.
     */
    private void showAllTopicsUI(List<TopicRecommendResponse.TopicInfo> topicInfos) {
        if (checkActivityAttached()) {
            if (null != mList) {
                mList.clear();
            }
            mList.addAll(topicInfos);
            mAdapter.notifyDataSetChanged();

            mIsGetAllTopicsSuccess = true;
        }
    }

    /**
     * Back handling for the host: it closes the web view first, otherwise the all-topics layout.
     * Closing the web view also requests a new recommendation, and it hides the up arrow only if
     * the grid is also gone, so going back lands on an open grid.
     */
    public void goneSwiperefreshlayout() {
        if (mFLShowWebView.getVisibility() == View.VISIBLE) {
            mFLShowWebView.setVisibility(View.GONE);
            if (View.GONE == mLLAllTopics.getVisibility()) {
                ((ChatPalServiceAActivity) getActivity()).setHomeAsUpEnabled(false);
            }
            postTopicRecommend();
        } else if (mLLAllTopics.getVisibility() == View.VISIBLE) {
            mLLAllTopics.setVisibility(View.GONE);
            ((ChatPalServiceAActivity) getActivity()).setHomeAsUpEnabled(false);
        }
    }

    @Override
    public void onItemClick(int position) {
        if (checkActivityAttached()) {
            // Adds the clicked id only when mTopics does not already contain its text, keeping the
            // buffer in "id," form.
            if (TextUtils.isEmpty(mTopics) || !mTopics.contains(mList.get(position).id + "")) {
                mTopicsBuffer.append(mList.get(position).id + "");
                mTopicsBuffer.append(",");
                mTopics = mTopicsBuffer.toString();
            }

            // Opens the topic page and sends the topic message even when the id was already
            // listed.
            loadingData(mList.get(position).htmlUrl, mList.get(position).id + "");

            // Stops any spinner that a pull may have started.
            refreshing(false);
        }
    }

    @OnClick({R.id.tv_more, R.id.tv_start})
    public void onClick(View view) {
        try {
            // The click logic sits inside try/finally, so the click aspect is told about every
            // click, including ones dropped by the double-click guard or ones that throw.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            try {
                switch (view.getId()) {
                    case R.id.tv_more:
                        // isNotFastDoubleClick filters out rapid repeat taps.
                        if (CommonUtil.isNotFastDoubleClick()) {
                            mIsShowBack = true;
                            if (mLLAllTopics.getVisibility() == View.GONE) {
                                mLLAllTopics.setVisibility(View.VISIBLE);
                            }
                            ((ChatPalServiceAActivity) getActivity()).setHomeAsUpEnabled(true);
                            // The list is fetched only until one load succeeds; after that the
                            // existing grid is reused.
                            if (!mIsGetAllTopicsSuccess) {
                                postTopicAllTopics();
                            }
                        }
                        break;
                    case R.id.tv_start:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            mIsShowBack = true;
                            // Records the recommended topic as picked, so the next recommendation
                            // excludes it.
                            if (TextUtils.isEmpty(mTopics) || !mTopics.contains(mTopicId)) {
                                mTopicsBuffer.append(mTopicId);
                                mTopicsBuffer.append(",");
                                mTopics = mTopicsBuffer.toString();
                            }
                            ((ChatPalServiceAActivity) getActivity()).setHomeAsUpEnabled(true);
                            loadingData(mHtmlUrl, mTopicId);
                        }
                        break;
                    default:
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh acts on what is visible: with the grid shown it fetches the list only if
        // it never loaded and otherwise just stops the spinner; with the grid hidden it asks for a
        // new recommendation.
        if (mLLAllTopics.getVisibility() == View.VISIBLE) {
            if (mIsGetAllTopicsSuccess) {
                refreshing(false);
            } else {
                postTopicAllTopics();
            }
        } else {
            postTopicRecommend();
        }
    }

    /**
     * Shows the web frame, loads the topic page and has the host activity send a topic message to
     * mTargetUserId. The separator depends on whether htmlUrl already has "?": "p" with id 7 loads
     * "p?topicId=7&isteacher=0" and sends "p?topicId=7", while "p?a=1" gets "&topicId=7" appended
     * instead.
     */
    private void loadingData(String htmlUrl, String topicId) {
        // An empty URL shows only a test toast; no page loads and no message is sent.
        if (TextUtils.isEmpty(htmlUrl)) {
            showToastByStrForTest("url为null");
        } else {
            if (mFLShowWebView.getVisibility() == View.GONE) {
                mFLShowWebView.setVisibility(View.VISIBLE);
            }
            // 首次加载HtmlUrl
            String webUrl;
            if (htmlUrl.contains("?")) {
                webUrl = htmlUrl + "&topicId=" + topicId + "&isteacher=0";
            } else {
                webUrl = htmlUrl + "?topicId=" + topicId + "&isteacher=0";
            }
            mWebView.loadUrl(webUrl);
            // createInstance runs before getInstance so the sync call has a manager to use.
            CookieSyncManager.createInstance(getActivity());
            CookieSyncManager.getInstance().sync();
            // 话题消息链接
            String topicMsgUrl;
            // The message link leaves out isteacher, so the receiver gets only the topic id
            // parameter.
            if (htmlUrl.contains("?")) {
                topicMsgUrl = htmlUrl + "&topicId=" + topicId;
            } else {
                topicMsgUrl = htmlUrl + "?topicId=" + topicId;
            }
            // 发送消息
            ((ChatPalServiceAActivity) getActivity()).sendChatPalServiceMsg(mTargetUserId, topicMsgUrl, mOrderId,
                    WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_TOPIC.name());
        }
    }

    /**
     * Requests hardware acceleration on the window, adds an X5WebView that fills mFLWebView, and
     * wires its page, chrome and download callbacks. Any exception from setting the window flags
     * is ignored, so setup of the web view still goes on.
     */
    private void initWebView() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }

        mWebView = new X5WebView(getActivity(), null);
        mFLWebView.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        initProgressBar();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            // 拦截网页内的跳转，返回话题选择
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                if (!TextUtils.isEmpty(s)) {
                    chooseTopicAction();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // 开始
                mProgressBarLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // 完成
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Only a 404 swaps in the bundled error page; other error codes get no handling
                // here.
                switch (errorCode) {
                    case 404:
                        webView.loadUrl("file:///android_asset/error.html");
                        break;
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 100 the bar shows the percentage; at 100 it is hidden until the next
                // onPageStarted.
                if (newProgress < 100) {
                    mProgressBarLoading.setProgress(newProgress);
                } else {
                    mProgressBarLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-size frame is returned as the video loading view.
                FrameLayout frameLayout = new FrameLayout(getActivity());
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
            }
        });
    }

    private void initProgressBar() {
        mProgressBarLoading.setMax(100);
    }

    /**
     * Lays a video or other full-screen view over the whole window inside a black holder and hides
     * the status bar. If one is already showing, the new request is refused at once through its
     * callback and nothing else changes.
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(getActivity());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Undoes showCustomView: it brings back the status bar, removes the holder from the decor and
     * clears the state, then tells the web view through its callback that the view is gone and
     * makes the web view visible.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags with the FLAG_FULLSCREEN mask changes only that bit: 0 clears it to show the
        // status bar, and the flag itself sets it to hide it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Posts to the layout so setRefreshing runs on its UI thread; it is skipped entirely when not
     * attached.
     */
    private void refreshing(final boolean isRefreshing) {
        if (checkActivityAttached()) {
            mSwiperefreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwiperefreshlayout.setRefreshing(isRefreshing);
                }
            });
        }
    }

    /**
     * Goes back from the web view or the all-topics grid to the recommended card and hides the up
     * arrow; a fresh recommendation is requested only if the web view was open.
     */
    public void chooseTopicAction() {
        if (checkActivityAttached()) {
            if (mFLShowWebView.getVisibility() == View.VISIBLE) {
                mFLShowWebView.setVisibility(View.GONE);
                postTopicRecommend();
            }

            if (mLLAllTopics.getVisibility() == View.VISIBLE) {
                mLLAllTopics.setVisibility(View.GONE);
            }

            ((ChatPalServiceAActivity) getActivity()).setHomeAsUpEnabled(false);
        }
    }

    /**
     * The unchecked generic cast lets any Throwable, checked or not, be thrown unchanged; the
     * RuntimeException return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Black full-screen container for custom views; onTouchEvent returns true, so touches that its
     * child does not handle stop here and never reach the views below.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Full-size layout params that showCustomView uses for both the holder and the view it holds.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
}
