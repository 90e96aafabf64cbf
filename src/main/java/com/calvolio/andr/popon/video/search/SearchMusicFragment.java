/*
 * Shows audio search results in a paged, pull-to-refresh list and lets the user open a trim screen
 * for a chosen track. The query arrives as an Otto SearchData event. setSearchData stores mQuery,
 * resets mPageNum to 1 and calls loadData, which sends a paged query request. The callback drops
 * any reply whose query no longer matches mQuery, then replaces or appends rows and advances
 * mPageNum. mIsLoading, mLoadLastPage and mPageNum are shared by refresh, load-more and the
 * callbacks so requests do not overlap. Tapping the cut action either opens trimming directly or
 * first asks the server, which may lead to a toast or an apply dialog that posts an application.
 */
package com.calvolio.andr.popon.video.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.QueryContentPageResponse;
import com.calvolio.andr.entity.response.QueryContentPageResponse.AudioIndexPage;
import com.calvolio.andr.entity.response.VideoApplicationCheckResponse;
import com.calvolio.andr.entity.response.VideoApplicationCheckResponse.VideoApplicationCheck;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse.AudioVtoInfo;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.SearchData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.video.music.MusicTrimActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SearchMusicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener, SearchMusicAdapter.IAdapterListener {
    /**
     * Tag for the error logs written in the network failure callbacks.
     */
    private static final String TAG = SearchMusicFragment.class.getSimpleName();

    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String ARG_DATA_FROM = "data_from";

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * Stays 1 when the fragment has no arguments; if arguments exist but lack the key, getInt
     * yields 0.
     */
    private int mDataFrom = 1;

    /**
     * Built in initView, so it is null before onCreateView; the null checks elsewhere cover that
     * window.
     */
    private SearchMusicAdapter mAdapter;
    /**
     * Created once in onCreate and handed to the adapter in initView; after that this code only
     * clears it and appends to it, never reassigns it, so notifyDataSetChanged reflects the
     * changes.
     */
    private List<AudioVtoInfo> mListContent;

    /**
     * Set by loadData when a request is about to go out; cleared on success, failure or no network
     * so that onRefresh and OnLoadMore can start a new request.
     */
    private boolean mIsLoading;
    /**
     * Copied from lastPage of each successful page; while true, OnLoadMore shows the no-more-data
     * hint instead of requesting.
     */
    private boolean mLoadLastPage;

    /**
     * Page number sent as pn. Reset to 1 for a new query or a refresh, and incremented after a
     * successful page that is not the last. Example: page 1 returns lastPage false, so this
     * becomes 2 and the next load-more sends pn=2.
     */
    private int mPageNum = 1;
    /**
     * Null until the first SearchData event, so the load started in onCreateView only clears the
     * list and stops the spinner.
     */
    private String mQuery;

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private CustomDialogFrg mApplyDialog;

    public static SearchMusicFragment newInstance(int dataFrom) {
        SearchMusicFragment fragment = new SearchMusicFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DATA_FROM, dataFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mDataFrom = getArguments().getInt(ARG_DATA_FROM);
        }

        mListContent = new ArrayList<>();
        // Registering here and unregistering in onDestroy keeps the subscription alive while the
        // view is destroyed and recreated.
        OttoBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common_list_no_scroll, container, false);
        ButterKnife.bind(this, rootView);

        // initView must run before loadData, because loadData and stopRefresh use the swipe layout
        // and adapter set up there.
        initView();
        mPageNum = 1;
        loadData();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter exists only after onCreateView; this restores the media helper that onStop
        // releases through destroyMediaPlay.
        if (mAdapter != null) {
            mAdapter.initialMediaUtil();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback stops whenever the fragment is no longer visible; onDestroy calls this again,
        // and the null check keeps that harmless.
        destroyMediaPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
        destroyMediaPlay();
    }

    @Subscribe
    public void setSearchData(SearchData searchData) {

        if (!checkActivityAttached()) {
            return;
        }

        if (searchData == null) {
            return;
        }

        // TextUtils.equals treats two nulls as equal and otherwise compares content, so re-sending
        // the current query does nothing; the user must swipe to reload it.
        if (TextUtils.equals(mQuery, searchData.mQuery)) {
            return;
        }

        mQuery = searchData.mQuery;
        // a new query starts again from the first page
        mPageNum = 1;

        // Shows the spinner for the new search; stopRefresh hides it once the request ends.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        loadData();
    }

    @Override
    public void onRefresh() {
        // A request is already running, so only the spinner from this gesture is stopped; the
        // running request still delivers its result.
        if (mIsLoading) {
            stopRefresh("");
            return;
        }

        mPageNum = 1;
        loadData();
    }

    @Override
    public void OnLoadMore() {

        // While a pull-to-refresh is running, load-more is not started, because that refresh
        // resets the list to page 1. Only the footer row at the end of the adapter stops loading.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.setLoading(false);
            }
        } else if (mLoadLastPage) {
            // Last page already reached: the footer stops loading and shows the no-more-data text.
            stopRefresh(getString(R.string.no_more_data));
        } else {
            if (mIsLoading) {
                return;
            }
            // Requests the current mPageNum, which the previous successful page has already
            // advanced.
            loadData();
        }
    }

    @Override
    public void onClickListener(int position) {
        // A false result means a rapid repeat tap, which is ignored.
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (mListContent == null) {
            return;
        }
        // Guards against a position that is stale because the list was cleared or replaced after
        // binding.
        if (mListContent.size() <= position) {
            return;
        }
    }

    @Override
    public void onClickCutListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (mListContent == null) {
            return;
        }
        if (mListContent.size() <= position) {
            return;
        }
        AudioVtoInfo audioVtoInfo = mListContent.get(position);
        // A "1" in the cached user info skips the server check; any other value, including null,
        // goes through postVideoApplicationCheck.
        if (TextUtils.equals("1", WDApp.getInstance().getUserInfo2().videoOn)){
            showToastByStrForTest("videoOn is 1");
            MusicTrimActivity.startWithPath(getActivity(), audioVtoInfo, 2);
        } else {
            showToastByStrForTest("videoOn is not 1");
            postVideoApplicationCheck(audioVtoInfo);
        }
    }

    private void initView() {

        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The spinner is shown at startup; when no query is set yet, the loadData call that
        // follows hides it again.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mAdapter = new SearchMusicAdapter(getActivity(), mListContent);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter.setRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setListener(this);
    }

    private void loadData() {

        // With no query nothing is requested: rows are cleared and the spinner stops, and
        // mIsLoading keeps whatever value it had.
        if (TextUtils.isEmpty(mQuery)) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
            clearDate();
            return;
        } else {
            mIsLoading = true;
        }

        // The request reads mPageNum now, so a page reset must happen before this call.
        postQueryContentPage(mQuery);
    }

    public void destroyMediaPlay() {
        if (mAdapter != null) {
            mAdapter.destroyMediaPlay();
        }
    }

    /**
     * 下拉刷新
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
     * 停止刷新
     */
    private void stopRefresh(String strHint) {
        // Callers pass null, an empty string or the no-more-data text as the footer hint; the
        // spinner is hidden through a posted runnable.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        if (mAdapter != null) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(strHint);
        }
    }

    /**
     * 清空数据
     */
    private void clearDate() {
        // The list is emptied in place so the adapter keeps the same instance.
        if (mListContent != null) {
            mListContent.clear();
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        stopRefresh(null);
    }

    /**
     * post查询
     */
    private void postQueryContentPage(final String query) {
        // Without a network, networkError clears mIsLoading so that a later refresh or load-more
        // can still start.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("groupingType", "Audio");
        params.put("pn", String.valueOf(mPageNum));
        // Fixed page size of 20 rows per request.
        params.put("ps", "20");
        params.put("q", query);
        params.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postQueryContentPage(params, new BaseCallback<QueryContentPageResponse>() {
            @Override
            public void onResponseResult(@NonNull Call<QueryContentPageResponse> call, @NonNull Response<QueryContentPageResponse> response) {
                // Replies for a query the user has since replaced are dropped; the newer request's
                // reply updates the list.
                if (!TextUtils.equals(query, mQuery)) {
                    return;
                }
                if (response.isSuccessful()) {
                    QueryContentPageResponse responseData = response.body();
                    //请求成功
                    if (responseData != null && responseData.result != null) {
                        // Success is the body's code 200, not just the HTTP status; other codes
                        // pass codemsg on to the failure handler.
                        if (responseData.code == 200) {
                            postQueryContentPageSuccess(responseData.result.audioPage);
                        } else {
                            postQueryContentPageFailure(responseData.code, responseData.codemsg);
                        }
                    } else {
                        // A missing body or result counts as failure with code -1 and an empty
                        // message, which produces the generic request_fail toast.
                        postQueryContentPageFailure(-1, "");
                    }
                } else {
                    postQueryContentPageFailure(-1, "");
                }
            }

            @Override
            public void onFailureResult(Call<QueryContentPageResponse> call, Throwable t) {
                //请求失败
                L.e(TAG, "postQueryContentPage onFailure:", t);
                // Stale failures are also ignored, so an old query cannot stop the spinner of the
                // current one.
                if (!TextUtils.equals(query, mQuery)) {
                    return;
                }
                postQueryContentPageFailure(-1, "");
            }
        });
    }

    private void networkError() {
        if (!checkActivityAttached()) {
            return;
        }

        mIsLoading = false;
        stopRefresh(null);
    }

    /**
     * 获取搜索结果成功
     */
    private void postQueryContentPageSuccess(AudioIndexPage audioIndexPage) {
        if (!checkActivityAttached()) {
            return;
        }

        mIsLoading = false;

        // Page 1 replaces the rows and later pages append. Clearing happens only when the reply
        // arrives, so the old rows stay visible during a refresh.
        if (mPageNum == 1) {
            mListContent.clear();
        }

        if (audioIndexPage != null) {
            // When audioIndexPage is null, mPageNum and mLoadLastPage keep their old values and
            // only the empty-state check below runs.
            mLoadLastPage = audioIndexPage.lastPage;
            if (!mLoadLastPage) {
                mPageNum++;
            }

            List<AudioVtoInfo> list = audioIndexPage.items;
            if (list != null && list.size() > 0) {
                mListContent.addAll(list);
            }
        }

        // No rows after the update shows the empty tip; otherwise the tip is hidden.
        if (mListContent == null || mListContent.size() <= 0) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            stopRefresh(null);
            mTvEmpty.setText(getString(R.string.empty_common_tip));
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            stopRefresh(null);
            mTvEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 获取搜索结果失败
     */
    private void postQueryContentPageFailure(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }

        // mPageNum is left unchanged, so the next load-more or retry asks for the same page again.
        mIsLoading = false;

        stopRefresh(null);

        if (!TextUtils.isEmpty(msg)) {
           showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * Shows a loading dialog before sending the request; both callbacks dismiss it after their
     * handler returns, even when the handler returns early because the fragment is detached.
     */
    private void postVideoApplicationCheck(final AudioVtoInfo audioInfo){
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError2();
            return;
        }
        ProgressDialogLoading.createDialog(getContext()).showMessage(getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postVideoApplicationCheck(params, new BaseCallback<VideoApplicationCheckResponse>() {
            @Override
            public void onResponseResult(Call<VideoApplicationCheckResponse> call, Response<VideoApplicationCheckResponse> response) {
                if (response.isSuccessful()) {
                    VideoApplicationCheckResponse responseData = response.body();
                    //请求成功
                    if (responseData != null) {
                        if (responseData.code == 200) {
                            // result is checked for null inside the success handler, where a null
                            // result produces no message at all.
                            postVideoApplicationCheckSuccess(responseData.result, audioInfo);
                        } else {
                            postVideoApplicationCheckFailure(responseData.code, responseData.codemsg);
                        }
                    } else {
                        postVideoApplicationCheckFailure(-1, "");
                    }
                } else {
                    postVideoApplicationCheckFailure(-1, "");
                }
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<VideoApplicationCheckResponse> call, Throwable t) {
                //请求失败
                L.e(TAG, "postVideoApplicationCheck onFailure:", t);
                postVideoApplicationCheckFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Reached only from the apply dialog's confirm button; it uses the same loading-dialog pattern
     * as the check request.
     */
    private void postVideoApplicationAdd() {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError2();
            return;
        }
        ProgressDialogLoading.createDialog(getContext()).showMessage(getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postVideoApplicationAdd(params, new BaseCallback<BaseBeanJava>() {
            @Override
            public void onResponseResult(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava responseData = response.body();
                    //请求成功
                    if (responseData != null) {
                        if (responseData.code == 200) {
                            postVideoApplicationAddSuccess();
                        } else {
                            postVideoApplicationAddFailure(responseData.code, responseData.codemsg);
                        }
                    } else {
                        postVideoApplicationAddFailure(-1, "");
                    }
                } else {
                    postVideoApplicationAddFailure(-1, "");
                }
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<BaseBeanJava> call, Throwable t) {
                //请求失败
                L.e(TAG, "postVideoApplicationAdd onFailure:", t);
                postVideoApplicationAddFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Unlike networkError, this only shows a toast and touches no list or loading state.
     */
    private void networkError2() {
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    private void postVideoApplicationCheckSuccess(VideoApplicationCheck videoApplicationCheck, AudioVtoInfo audioVtoInfo){
        if (!checkActivityAttached()) {
            return;
        }
        if (videoApplicationCheck == null) {
            return;
        }
        // Decision order: videoOn "1" opens trimming; otherwise auditStatus "1" opens trimming,
        // "0" shows the api_check_examine toast, and any other value, including null, offers the
        // apply dialog.
        if (TextUtils.equals("1", videoApplicationCheck.videoOn)){
            MusicTrimActivity.startWithPath(getActivity(), audioVtoInfo, 2);
        } else {
            if(TextUtils.equals("1", videoApplicationCheck.auditStatus)){
                MusicTrimActivity.startWithPath(getActivity(), audioVtoInfo, 2);
            } else if (TextUtils.equals("0", videoApplicationCheck.auditStatus)){
                showToastByStr(getString(R.string.api_check_examine));
            } else {
                showApplyDialog();
            }
        }
    }

    private void postVideoApplicationCheckFailure(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    private void postVideoApplicationAddSuccess(){
        if (!checkActivityAttached()) {
            return;
        }
        // Shows the same api_check_examine message used for auditStatus "0".
        showToastByStr(getString(R.string.api_check_examine));
    }

    private void postVideoApplicationAddFailure(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * Because cancelTouchout and cancelBackout are false, the dialog closes only through its
     * buttons. Confirm dismisses it and then posts the application. It is shown through the child
     * fragment manager, which ties it to this fragment.
     */
    private void showApplyDialog() {
        mApplyDialog = new CustomDialogFrg.Builder(getContext())
                .view(R.layout.dialog_frg_common_title)
                .widthScale(0.9f)
                .cancelTouchout(false)
                .cancelBackout(false)
                .setTvContent(R.id.tv_content, getString(R.string.api_check_qualifications))
                .setVisibility(R.id.tv_title, View.GONE)
                .setTvContent(R.id.tv_cancel, R.string.dialog_cancel)
                .setTvContent(R.id.tv_confirm, R.string.subscribe_info)
                .addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mApplyDialog.dismissAllowingStateLoss();
                    }
                })
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mApplyDialog.dismissAllowingStateLoss();

                        postVideoApplicationAdd();
                    }
                })
                .build();
        mApplyDialog.show(getChildFragmentManager());
    }
}
