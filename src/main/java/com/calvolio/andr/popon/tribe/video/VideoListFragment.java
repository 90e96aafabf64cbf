/*
 * Shows a three-column grid of one user's videos, either the ones they created or the ones they
 * liked, fetched from the server 20 at a time. newInstance packs type, reference id, target user
 * id and source into arguments that onCreate reads back. onCreateView binds the views, builds the
 * adapter and requests the first page. loadData picks one of two POST calls, and their callbacks
 * end in postSuccess, postFailure or networkError, which clear mIsLoading, merge items into the
 * shared mListContent, advance mPageNum and switch between the grid, empty and error views. The
 * adapter calls back for load-more, taps, status taps and selection toggles, and selection is
 * copied into a hosting VideoListActivity.
 */
package com.calvolio.andr.popon.tribe.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.VideoCreatPageResponse;
import com.calvolio.andr.entity.response.VideoLikePageResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.video.play.PlayVideoListActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MeasureUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * video list.
 */
public class VideoListFragment extends BaseFragment implements RecyclerViewLoadMoreAdapter.OnLoadMoreListener, VideoListAdapter.IAdapterListener {

    private static final String TAG = VideoListFragment.class.getSimpleName();

    // the fragment initialization parameters
    private static final String ARG_FROM = "arg_from";
    /**
     * Keys that newInstance uses to write the argument Bundle and onCreate uses to read the same
     * entries back.
     */
    private static final String ARG_TYPE = "arg_type";
    private static final String ARG_REFERENCE_ID = "arg_reference_id";
    private static final String ARG_TARGET_USERID = "arg_target_userid";
    // from
    private String mFrom;

    // type: video_list_creat, video_list_like
    private String mType;
    /**
     * Used only as a pass-through value for PlayVideoListActivity when an item is tapped.
     */
    private String mReferenceId;
    /**
     * Whose videos are fetched: sent as "uploader" for created videos and as "targetUserId" for
     * liked ones. When it is empty, loadData sends no request.
     */
    private String mTargetUserId;

    private VideoListAdapter mAdapter;
    /**
     * The same instance is handed to VideoListAdapter, so the grid shows whatever this list holds
     * once the adapter is notified. It grows page by page and is cleared when page 1 loads again.
     */
    private List<VideoRecommendIndexResponse.VideoRecommendPage> mListContent;

    /**
     * Copied from the server's lastPage flag. Once it is true, OnLoadMore only shows the
     * no-more-data hint and never fetches.
     */
    private boolean mLoadLastPage;
    /**
     * Keeps OnLoadMore from starting a second page request while one is in flight; loadData sets
     * it and each outcome handler clears it.
     */
    private boolean mIsLoading;
    /**
     * Next page to request, sent as "pn". The retry tap resets it to 1, and postSuccess increments
     * it only when the server reports more pages.
     */
    private int mPageNum = 1;
    // container widget
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    /**
     * The framework recreates fragments through this no-argument constructor, so the inputs travel
     * in the argument Bundle set by newInstance rather than through constructor parameters.
     */
    public VideoListFragment() {
        // Required empty public constructor
    }

    /**
     * 初始化
     *
     * @param type type
     * @return VideoListFragment
     */
    public static VideoListFragment newInstance(String type, String referenceId, String targetUserId, String from) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FROM, from);
        args.putString(ARG_TYPE, type);
        args.putString(ARG_REFERENCE_ID, referenceId);
        args.putString(ARG_TARGET_USERID, targetUserId);
        // Because the values live in the arguments, onCreate can read them again after the
        // fragment is recreated.
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all four strings stay null, and loadData then sends no request because
        // a null mType matches neither known type.
        if (getArguments() != null) {
            mFrom = getArguments().getString(ARG_FROM);
            mType = getArguments().getString(ARG_TYPE);
            mReferenceId = getArguments().getString(ARG_REFERENCE_ID);
            mTargetUserId = getArguments().getString(ARG_TARGET_USERID);
        }

        // Created before onCreateView, so initView can give this same list instance to the
        // adapter.
        mListContent = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);

        // 绑定
        ButterKnife.bind(this, view);

        // The order matters: binding fills the view fields, initView creates mAdapter, and only
        // then can loadData run, because its response handlers use both.
        initView();
        loadData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 重新加载第一页
     */
    @OnClick(R.id.tv_connect)
    public void onClick() {
        // A tap is dropped when CommonUtil.isNotFastDoubleClick returns false.
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        // Retrying from the error view restarts at page 1, so postSuccess clears the list before
        // adding the fresh items.
        mPageNum = 1;
        loadData();
    }

    @Override
    public void OnLoadMore() {
        // Called by the adapter as its load-more listener. After the last page it only closes the
        // footer with the no-more-data hint; otherwise it requests the next page unless a request
        // is already running.
        if (mLoadLastPage) {
            // 停止刷新
            stopRefresh(getString(R.string.no_more_data));
        } else {
            if (!mIsLoading) {
                loadData();
            }
        }
    }

    @Override
    public void onClickListener(int position, String status) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        // The bounds check ignores positions that are past the end of the list, for example after
        // an item has been removed.
        if (mListContent != null && mListContent.size() > position) {
            if (TextUtils.equals(mListContent.get(position).status, "1")) {

            } else {

            }

            if (TextUtils.equals(mListContent.get(position).auditStatus, "1")) {

            } else {

            }
            // The player gets the whole current list, the tapped index and the paging state
            // (mLoadLastPage, mPageNum), so it can continue paging from where this grid stopped.
            PlayVideoListActivity.startPlayVideoListActivity(getActivity(), mType, position, mLoadLastPage, mPageNum, mListContent, mReferenceId, mTargetUserId);
        }
    }

    @Override
    public void onLongClickListener(int position, String status) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        if (mListContent != null && mListContent.size() > position) {
        }
    }

    @Override
    public void onClickStatusListener(String status, String value) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        // Status "0" shows the fixed under-review message, status "2" shows the value passed in if
        // it is not empty, and any other status does nothing.
        if (TextUtils.equals("0", status)) {
            showToastByStr(getString(R.string.video_examine_ing));
        } else if (TextUtils.equals("2", status)) {
            if (!TextUtils.isEmpty(value)) {
                showToastByStr(value);
            }
        }

    }

    @Override
    public void onClickSelectListener(int position) {
        // Toggles isSelect on the tapped item. Selecting copies the item's id, cover URL, content,
        // position and mType into the host, but only when the host is a VideoListActivity;
        // deselecting resets the host's id and type to empty strings.
        if (mListContent != null && mListContent.size() > position) {
            mListContent.get(position).isSelect = !mListContent.get(position).isSelect;
            if (mListContent.get(position).isSelect) {
                if (getActivity() != null && getActivity() instanceof VideoListActivity) {
                    ((VideoListActivity) getActivity()).setmVideoId(mListContent.get(position).id);
                    ((VideoListActivity) getActivity()).setmVideoCover(mListContent.get(position).coverStaticUrl);
                    ((VideoListActivity) getActivity()).setmVideoDesc(mListContent.get(position).content);
                    ((VideoListActivity) getActivity()).changeFramentAdapter();
                    ((VideoListActivity) getActivity()).setmPosition(position);
                    ((VideoListActivity) getActivity()).setmType(mType);
                }
            } else {
                if (getActivity() != null && getActivity() instanceof VideoListActivity) {
                    ((VideoListActivity) getActivity()).setmVideoId("");
                    ((VideoListActivity) getActivity()).setmType("");
                }

            }
            // Only the toggled cell is redrawn; selection on other items is left unchanged here.
            mAdapter.notifyItemChanged(position);
        }
    }

    //--------------------------- private method--------------------------


    /**
     * 初始化组件
     */
    private void initView() {
        // Each cell width is one third of screen[0]; for example, 1080 gives 360, which matches
        // the three columns of the GridLayoutManager.
        int[] screen = MeasureUtils.measureScreen(getActivity());
        int width = screen[0] / 3;
        mAdapter = new VideoListAdapter(getContext(), mListContent, width, mFrom, mType);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        // The adapter receives the RecyclerView and takes this fragment as both its load-more
        // listener and its item listener, which is how OnLoadMore and the click callbacks reach
        // this class.
        mAdapter.setRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setListener(this);
    }

    /**
     * loadData
     */
    private void loadData() {
        // 标注正在加载数据
        mIsLoading = true;
        // The request depends on mType: "video_list_creat" loads created videos and
        // "video_list_like" loads liked ones, and both need a non-empty mTargetUserId.
        if (TextUtils.equals(mType, "video_list_creat")) {
            if (!TextUtils.isEmpty(mTargetUserId)) {
                //创作
                postVideoCreatPage();
            }
        } else if (TextUtils.equals(mType, "video_list_like")) {
            if (!TextUtils.isEmpty(mTargetUserId)) {
                //喜欢
                postVideoLikePage();
            }
        }
    }

    /**
     * @param hintMessage 底部加载文字显示
     */
    private void stopRefresh(String hintMessage) {
        // Ends the adapter's loading state and sets the footer hint. Completed loads pass null; a
        // network error passes its own message.
        if (mAdapter != null) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(hintMessage);
        }
    }

    /**
     * @param status 类型
     */
    private void showContent(String status) {
        // "NORMAL" shows only the grid. "EMPTY" shows the scroll container with the empty tip, and
        // "ERROR" shows it with the no-network layout instead. Any other string changes nothing.
        switch (status) {
            case "NORMAL":
                mNestedScrollView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                break;
            case "EMPTY":
                mNestedScrollView.setVisibility(View.VISIBLE);
                mTvEmpty.setText(getString(R.string.empty_common_tip));
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                break;
            case "ERROR":
                mNestedScrollView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 清除数据
     */
    private void clearUserInfo() {
        if (checkActivityAttached()) {
            mTargetUserId = "";
            if (mListContent != null) {
                mListContent.clear();
            }
            // 重新填充数据
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Asks for confirmation before postVideoRemove runs for this id and position; cancelling does
     * nothing.
     */
    private void showYesNoDialog(final String id, final int position) {
        ProDialog4YesNo.Builder rBuilder = new ProDialog4YesNo.Builder(getContext())
                .setMessage(getString(R.string.conversation_delete))
                .setOkStr(getString(R.string.dialog_confirm))
                .setCancelStr(getString(R.string.dialog_cancel))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {

                    @Override
                    public void doConfirm() {
                        postVideoRemove(id, position);
                    }

                    @Override
                    public void doCancle() {
                        // 无操作
                    }
                });
        ProDialog4YesNo mDialog = rBuilder.build();
        mDialog.show();
    }

    /**
     * Public so the host can clear one item's selection and redraw that cell; positions past the
     * end of the list are ignored.
     */
    public void changeAdapter(int position) {
        if (mListContent != null && mListContent.size() > position) {
            mListContent.get(position).isSelect = false;
            mAdapter.notifyItemChanged(position);
        }
    }
    //--------------------------- call server--------------------------

    private void postVideoCreatPage() {
        // With no network, networkError reports it and clears mIsLoading instead of sending a
        // request.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> params = new HashMap<>();

            // When the source is "video_from_task", the request also sends "auditStatus" and
            // "dubbingStatus" set to "1".
            if (TextUtils.equals("video_from_task", mFrom)) {
                params.put("auditStatus", "1");
                params.put("dubbingStatus", "1");
            }

            // The page size is fixed at 20. For example, after two pages that were not the last
            // one, mPageNum is 3 and the request sends pn=3.
            params.put("pn", String.valueOf(mPageNum));
            params.put("ps", "20");
            params.put("uploader", mTargetUserId);
            params.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postVideoCreatPage(params, new BaseCallback<VideoCreatPageResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoCreatPageResponse> call, @NonNull Response<VideoCreatPageResponse> response) {
                    VideoCreatPageResponse baseBean;
                    // A body with code 200 goes to postSuccess. Any other code passes the server's
                    // code and message to postFailure. A non-2xx response, an empty body or a
                    // transport failure passes -1 with an empty message, so the generic
                    // request-failed text is shown.
                    if (response.isSuccessful() && (baseBean = response.body()) != null) {
                        if (baseBean.code == 200) {
                            VideoRecommendIndexResponse.VideoRecommendIndexPage result = baseBean.result;
                            postSuccess(result);
                        } else {
                            postFailure(baseBean.code, baseBean.codemsg);
                        }
                    } else {
                        postFailure(-1, "");
                    }

                }

                @Override
                public void onFailureResult(Call<VideoCreatPageResponse> call, Throwable t) {
                    L.e(TAG, "onFailure: postVideoCreatPage:", t);
                    postFailure(-1, "");
                }
            });
        }
    }

    /**
     * Follows the same flow as postVideoCreatPage, but sends the user as "targetUserId" instead of
     * "uploader". Both endpoints return the same page type to postSuccess.
     */
    private void postVideoLikePage() {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> params = new HashMap<>();

            if (TextUtils.equals("video_from_task", mFrom)) {
                params.put("auditStatus", "1");
                params.put("dubbingStatus", "1");
            }

            params.put("pn", String.valueOf(mPageNum));
            params.put("ps", "20");
            params.put("targetUserId", mTargetUserId);
            params.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postVideoLikePage(params, new BaseCallback<VideoLikePageResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoLikePageResponse> call, @NonNull Response<VideoLikePageResponse> response) {
                    VideoLikePageResponse baseBean;
                    if (response.isSuccessful() && (baseBean = response.body()) != null) {
                        if (baseBean.code == 200) {
                            VideoRecommendIndexResponse.VideoRecommendIndexPage result = baseBean.result;
                            postSuccess(result);
                        } else {
                            postFailure(baseBean.code, baseBean.codemsg);
                        }
                    } else {
                        postFailure(-1, "");
                    }

                }

                @Override
                public void onFailureResult(Call<VideoLikePageResponse> call, Throwable t) {
                    L.e(TAG, "onFailure: postVideoLikePage:", t);
                    postFailure(-1, "");
                }
            });
        }
    }

    private void networkError() {
        // Skipped unless checkActivityAttached passes, because the callback can arrive after the
        // fragment has left its activity.
        if (checkActivityAttached()) {
            // 标明没有在加载数据
            mIsLoading = false;
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh(getString(R.string.network_error));
            // 显示错误
            if (mListContent == null || mListContent.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    private void postSuccess(VideoRecommendIndexResponse.VideoRecommendIndexPage data) {
        if (checkActivityAttached()) {
            // 标明没有在加载数据
            mIsLoading = false;

            // A page-1 result replaces the list, so a retry or a fresh load never duplicates
            // items; later pages append.
            if (mPageNum == 1) {
                mListContent.clear();
            }

            if (data != null) {
                // For example, if page 1 is not the last, mPageNum becomes 2; if page 2 then
                // reports lastPage, mPageNum stays 2 and OnLoadMore only shows the no-more-data
                // hint.
                mLoadLastPage = data.lastPage;
                if (!mLoadLastPage) {
                    mPageNum++;
                }

                List<VideoRecommendIndexResponse.VideoRecommendPage> list = data.items;
                if (list != null && list.size() > 0) {
                    mListContent.addAll(list);
                }
            }

            // If the list is still empty after the merge, the empty view appears; otherwise the
            // grid is shown and redrawn in full.
            if (mListContent == null || mListContent.size() <= 0) {
                stopRefresh(null);
                showContent("EMPTY");
            } else {
                showContent("NORMAL");
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                stopRefresh(null);
            }
        }
    }

    private void postFailure(int code, String message) {
        if (checkActivityAttached()) {
            // 标明没有在加载数据
            mIsLoading = false;
            // The code argument is not used. The server message is shown when it is non-empty,
            // otherwise the generic request-failed text.
            stopRefresh(null);
            // 显示错误详情
            if (!TextUtils.isEmpty(message)) {
                showToastByStr(message);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
            // 显示错误
            if (mListContent == null || mListContent.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    /**
     * Deletes the video with this id for the logged-in user while a progress dialog is shown.
     * Unlike the page loads, a non-2xx response here passes its HTTP code and message to the
     * failure handler.
     */
    private void postVideoRemove(final String id, final int position) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByStr(getString(R.string.main_activity_connect_tip));
        } else {
            ProgressDialogLoading.createDialog(getContext()).showMessage(getString(R.string.progress_dialog_loading)).show();

            Map<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            params.put("id", id);

            MainHttp.getInstance().postVideoRemove(params, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    BaseBeanJava baseBean;
                    if (response.isSuccessful() && (baseBean = response.body()) != null) {
                        if (baseBean.code == 200) {
                            postVideoRemoveSuccess(position);
                        } else {
                            postVideoRemoveFailure(baseBean.code, baseBean.codemsg);
                        }
                    } else {
                        postVideoRemoveFailure(response.code(), response.message());
                    }

                    // The dialog is dismissed after the result is handled, in both callbacks.
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    postVideoRemoveFailure(-1, "");
                    L.e(TAG, "postVideoRemove onFailure:", t);
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    private void postVideoRemoveSuccess(int position) {
        if (checkActivityAttached()) {
            if (mListContent != null && mListContent.size() > position) {
                // The item is removed locally by position instead of reloading the list. The
                // position was captured when the dialog opened, and the bounds check skips it if
                // the list has since shrunk.
                mListContent.remove(position);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The code is ignored; only the message, or the generic request-failed text, is shown.
     */
    private void postVideoRemoveFailure(int code, String message) {
        if (checkActivityAttached()) {
            // 显示错误详情
            if (!TextUtils.isEmpty(message)) {
                showToastByStr(message);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }
}
