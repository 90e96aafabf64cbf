/*
 * Shows the comments of one video resource in a bottom sheet, loads them from the server 20 per
 * page, and lets the user publish a new comment or delete one with a long press. onViewCreated
 * sizes the list, wires the adapter and keyboard listener, and asks for the first page. Page loads
 * share mPageNum, mIsLoading and mLoadLastPage, and the success and failure handlers reset them.
 * Publishing goes through a popup with its own text field; on success the list reloads from page
 * 1. The success and failure handlers ignore results that arrive once the activity is gone or
 * finishing.
 */
package com.calvolio.andr.popon.video.remark;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.corelib.widget.TipsToast;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.VideoCommentPageResponse;
import com.calvolio.andr.entity.response.VideoCommentPublishResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.qiniu.FixBottomSheetDialogFragment;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.chatuser.utils.SoftKeyBroadManager;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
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
 * Implements the adapter's load-more and item callbacks and the keyboard state listener, so the
 * adapter and SoftKeyBroadManager call back into this fragment, which registers itself with them
 * in onViewCreated.
 */
@Deprecated
public class VideoRemarkDialogFragment extends FixBottomSheetDialogFragment implements RecyclerViewLoadMoreAdapter.OnLoadMoreListener,
        SoftKeyBroadManager.SoftKeyboardStateListener, VideoRemarkAdapter.OnItemClickListener {
    /**
     * Log tag passed to L.e when a request fails.
     */
    private static final String TAG = VideoRemarkDialogFragment.class.getSimpleName();

    /**
     * Bundle key that newInstance writes the resource id under and onCreate reads it back from.
     */
    private static final String ARG_RESOURCE_ID = "arg_resource_id";
    @BindView(R.id.img_send)
    ImageView mImgSend;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    //显示空
    @BindView(R.id.sv_null)
    ScrollView mSvNull;
    @BindView(R.id.rela_comment)
    RelativeLayout mRelaComment;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    //主布局
    @BindView(R.id.ll_all)
    LinearLayout mLlAll;
    @BindView(R.id.tv_comment_num)
    TextView mTvCommentNum;
    //解绑定
    Unbinder unbinder;

    /**
     * One toast instance, created on the first message and reused for every later one.
     */
    private TipsToast tipsToast;
    /**
     * Same list instance the adapter receives in onViewCreated, so changing it and calling
     * notifyDataSetChanged updates the rows; it is created once in onCreate and never replaced.
     */
    private List<VideoCommentPageResponse.VideoCommentInfo> mList;
    private VideoRemarkAdapter mAdapter;
    /**
     * True while a page request is in flight; the page response, a failure or networkError clears
     * it, and OnLoadMore checks it so requests do not overlap.
     */
    private boolean mIsLoading;
    /**
     * Copied from the server's lastPage flag; while true, OnLoadMore only shows the no-more-data
     * hint.
     */
    private boolean mLoadLastPage;
    private String mResourceId;
    /**
     * Popup made by the latest showPopupWindow call; null until the first one, which
     * onSoftKeyboardClosed checks.
     */
    PopupWindow mPopWindow;
    private SoftKeyBroadManager mManager;
    /**
     * Server total, changed locally by +1 on publish and -1 on delete until the next page response
     * overwrites it.
     */
    private int mTotalItemsCount = 0;
    /**
     * Next page to request, starting at 1; it advances only when the server says the page was not
     * the last, and goes back to 1 after a publish.
     */
    private int mPageNum = 1;
    /**
     * Screen size in pixels from MeasureUtils; both stay 0 if the measured array has fewer than
     * two entries.
     */
    private int mWidth, mHeight;
    private int[] display;

    /**
     * Creates the fragment with the resource id in its arguments, so the id is restored with them
     * if the system recreates the fragment.
     */
    public static VideoRemarkDialogFragment newInstance(String resourceId) {
        VideoRemarkDialogFragment fragment = new VideoRemarkDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RESOURCE_ID, resourceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mResourceId = getArguments().getString(ARG_RESOURCE_ID);
        }
        // Created here so it exists before onViewCreated hands it to the adapter.
        mList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_comment_dialog, container, false);
        display = MeasureUtils.measureScreen(getActivity());
        // Guards against a short array before reading width and height by index.
        if (display.length > 1) {
            mWidth = display[0];
            mHeight = display[1];
        }
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //设置recyclerView和空布局的高度
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // List height is three quarters of the screen minus 90dp, computed in integers with the
        // multiply first; for a 1920px screen and 90dp equal to 270px it is 1440 - 270 = 1170.
        linearParams.height = mHeight * 3 / 4 - DensityUtil.getInstance(getContext()).dip2px(90.0F);
        mRecyclerView.setLayoutParams(linearParams);
        // The empty view gets the same height, so swapping it with the list keeps the sheet the
        // same size.
        LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) mSvNull.getLayoutParams();
        linearParams2.height = mHeight * 3 / 4 - DensityUtil.getInstance(getContext()).dip2px(90.0F);
        mSvNull.setLayoutParams(linearParams2);

        // Shows a count of 0 until the first page response supplies the server total.
        mTvCommentNum.setText(getString(R.string.comments_x, "0"));
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new VideoRemarkAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setRecyclerView(mRecyclerView);
        // Watches the root layout for keyboard changes; onSoftKeyboardClosed uses this to copy the
        // popup draft back.
        mManager = new SoftKeyBroadManager(mLlAll);
        mManager.addSoftKeyboardStateListener(this);
        // Starts the first page request, with mPageNum still 1.
        loadData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings before the view is dropped; the keyboard listener
        // added in onViewCreated is then removed.
        unbinder.unbind();
        if (mManager != null) {
            mManager.removeSoftKeyboardStateListener(this);
        }
    }

    @OnClick({R.id.img_send, R.id.tv_comment, R.id.img_close, R.id.tv_comment_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_send:
                // The fast double click check drops repeated taps, so one tap sends only one
                // publish request.
                if (CommonUtil.isNotFastDoubleClick()) {
                    String comment = mTvComment.getText().toString().trim();
                    // Text that is empty after trimming is never sent.
                    if (!TextUtils.isEmpty(comment)) {
                        postVideoCommentPublish(comment);
                    }
                }
                break;
            case R.id.tv_comment:
                if (CommonUtil.isNotFastDoubleClick()) {
                    String comment = mTvComment.getText().toString().trim();
                    // The popup opens with the current text, so a draft carries over into the
                    // editor.
                    showPopupWindow(comment);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnLoadMore() {
        // Once the last page has loaded, a load-more only ends the spinner with a hint; otherwise
        // it starts a load unless one is already running.
        if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
        } else if (!mIsLoading) { //防止上次刷新未完成，又进行刷新
            loadData();
        }
    }

    @Override
    public void onItemClick(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        if (mList == null || mList.size() <= position) {
            return;
        }
    }

    @Override
    public void onAvatarClick(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        if (mList == null || mList.size() <= position) {
            return;
        }
    }

    @Override
    public void onLongClick(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        // Only rows whose current entry exists get the delete dialog; the position is kept so a
        // successful delete can remove that row.
        if (mList != null && mList.size() > position) {
            VideoCommentPageResponse.VideoCommentInfo videoCommentInfo = mList.get(position);
            if (videoCommentInfo.current != null) {
                showYesNoDialog(videoCommentInfo.current.id, position);
            }
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Set before the request, so a load-more fired meanwhile is ignored by OnLoadMore.
        mIsLoading = true;

        postVideoCommentPage();
    }

    /**
     * 停止刷新
     */
    private void stopRefresh(String loadHint) {
        // Ends the adapter's loading state and sets its footer hint; callers pass null after a
        // normal response.
        if (mAdapter != null) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(loadHint);
        }
    }

    /**
     * 删除的dialog
     */
    private void showYesNoDialog(final String commentId, final int position) {
        // Asks before deleting; confirming sends the remove request and cancelling does nothing.
        ProDialog4YesNo.Builder builder = new ProDialog4YesNo.Builder(getContext());
        builder.setMessage(getString(R.string.dynamic_detail_delete_comment))
                .setOkStr(getString(R.string.dialog_confirm))
                .setCancelStr(getString(R.string.dialog_cancel))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        postVideoCommentRemove(commentId, position);
                    }

                    @Override
                    public void doCancle() {

                    }
                });
        builder.build().show();
    }

    /**
     * 敏感字段dialog
     */
    private void showCheckSensitive(String sensitive) {
        ProDialog4Yes.Builder builder = new ProDialog4Yes.Builder(getContext());
        // Message is the resource string followed by the flagged text in quotes.
        builder.setMessage(getString(R.string.dynamic_publish_sentive) + "\"" + sensitive + "\"")
                .setOkStr(getString(R.string.confirm_dialog));
        builder.build().show();
    }

    /**
     * 处理键盘
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                //若不可视区域高度大于100，则键盘显示
                if (rootInvisibleHeight > 100) {
                    int[] location = new int[2];
                    //获取scrollToView在窗体的坐标
                    scrollToView.getLocationInWindow(location);
                    //计算root滚动高度，使scrollToView在可见区域
                    int scrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    root.scrollTo(0, scrollHeight);
                } else {
                    //键盘隐藏
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * toast 提示
     */
    public void showToastByStr(String msg, int... time) {
        // Returns without showing anything unless the fragment is added and its activity is
        // present and not finishing.
        if (!checkActivityAttached() || getActivity() == null) {
            return;
        }

        if (tipsToast != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            } else {
                tipsToast.cancel();
            }
        } else {
            // Duration is time[0] when given, else 1000; it applies only when the toast is
            // created, and later calls reuse that duration.
            int toastTime = 1000;
            if (time != null && time.length != 0) {
                toastTime = time[0];
            }
            tipsToast = TipsToast.makeText(getActivity().getApplicationContext(), msg,
                    toastTime);
        }
        if (tipsToast != null) {
            tipsToast.show();
            // The text is set on every call because a reused toast still holds the previous
            // message.
            tipsToast.setText(msg);
        }
    }

    private boolean checkActivityAttached() {
        // Attached means the activity exists, is not finishing, and the fragment is added.
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }


    //评论分页
    private void postVideoCommentPage() {
        // With no network no request is made, and networkError clears the loading state.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> contactsPage = new HashMap<>();
            // pn is the page number, ps the page size of 20, and sourceType is always "1".
            contactsPage.put("pn", String.valueOf(mPageNum));
            contactsPage.put("ps", "20");
            contactsPage.put("resourceId", mResourceId);
            contactsPage.put("sourceType", "1");
            MainHttp.getInstance().postVideoCommentPage(contactsPage, new BaseCallback<VideoCommentPageResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoCommentPageResponse> call, @NonNull Response<VideoCommentPageResponse> response) {
                    if (response.isSuccessful()) {
                        VideoCommentPageResponse videoCommentPageResp = response.body();
                        if (videoCommentPageResp != null) {
                            // A body code of 200 means success; any other code goes to the failure
                            // handler with the server's message.
                            if (videoCommentPageResp.code == 200) {
                                postVideoCommentPageSuccess(videoCommentPageResp.result);
                            } else {
                                postVideoCommentPageFailure(videoCommentPageResp.code, videoCommentPageResp.codemsg);
                            }
                            return;
                        }
                    }
                    // A failed HTTP status or an empty body ends here with -1 and an empty
                    // message, so the user gets the generic request-failed toast.
                    postVideoCommentPageFailure(-1, "");
                }

                @Override
                public void onFailureResult(Call<VideoCommentPageResponse> call, Throwable t) {
                    L.e(TAG, "onFailure: postVideoCommentPage:", t);
                    postVideoCommentPageFailure(-1, "");
                }
            });
        }
    }

    private void networkError() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Clearing the flag lets a later load-more try again.
        mIsLoading = false;
        showToastByStr(getString(R.string.main_activity_connect_tip));
        stopRefresh(getString(R.string.network_error));

        // Shows the empty view only when nothing has loaded yet, so rows already shown stay
        // visible.
        if (mList == null || mList.size() == 0) {
            contentEmpty();
        }
    }

    private void postVideoCommentPageSuccess(VideoCommentPageResponse.VideoCommentPage result) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        mIsLoading = false;
        // Page 1 replaces the list (first load, or reload after a publish); later pages append.
        if (mPageNum == 1) {
            mList.clear();
        }

        if (result != null) {
            // Example: with mPageNum 1 and lastPage false the next request asks for page 2; with
            // lastPage true it stays at 1 and OnLoadMore stops asking.
            mLoadLastPage = result.lastPage;
            if (!mLoadLastPage) {
                ++mPageNum;
            }
            List<VideoCommentPageResponse.VideoCommentInfo> items = result.items;
            if (items != null && items.size() > 0) {
                mList.addAll(items);
            }
            // The server total overwrites any local +1 or -1 made by publish or delete.
            mTotalItemsCount = result.totalItemsCount;
            mTvCommentNum.setText(getString(R.string.comments_x, String.valueOf(mTotalItemsCount)));
        }

        // Chooses between the list and the empty view after merging, so an empty first page shows
        // the empty view.
        if (mList != null && mList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mSvNull.setVisibility(View.GONE);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            stopRefresh(null);
        } else { //显示默认图片
            stopRefresh(null);
            contentEmpty();
        }
    }

    private void postVideoCommentPageFailure(int code, String codemsg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Keeps the rows already loaded; only the spinner and the loading flag are reset.
        mIsLoading = false;
        stopRefresh(null);

        // The server's message is shown when present, else a generic failure text.
        if (!TextUtils.isEmpty(codemsg)) {
            showToastByStr(codemsg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }

        if (mList == null || mList.size() == 0) {
            contentEmpty();
        }
    }

    private void contentEmpty() {
        mRecyclerView.setVisibility(View.GONE);
        mSvNull.setVisibility(View.VISIBLE);
    }

    //发布评论
    private void postVideoCommentPublish(String comment) {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError2();
        } else if (!TextUtils.isEmpty(comment)) {
            // The loading dialog shown here is dismissed on every callback path below, after the
            // success or failure handler runs.
            ProgressDialogLoading.createDialog(getContext(), true)
                    .showMessage(getString(R.string.progress_dialog_loading)).show();

            Map<String, String> videoCommentPublish = new HashMap<>();
            videoCommentPublish.put("content", comment);
            videoCommentPublish.put("contentType", "1");
            // The publisher is the logged-in user's id from WDApp.
            videoCommentPublish.put("publisher", WDApp.getInstance().getLoginUserId2());
            videoCommentPublish.put("resourceId", mResourceId);
            videoCommentPublish.put("sourceType", "1");
            MainHttp.getInstance().postVideoCommentPublish(videoCommentPublish, new BaseCallback<VideoCommentPublishResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoCommentPublishResponse> call, @NonNull Response<VideoCommentPublishResponse> response) {
                    if (response.isSuccessful()) {
                        VideoCommentPublishResponse videoCommentPublishResp = response.body();
                        if (videoCommentPublishResp != null) {
                            if (videoCommentPublishResp.code == 200) {
                                postVideoCommentPublishSuccess(videoCommentPublishResp.result);
                            } else {
                                postVideoCommentPublishFailure(videoCommentPublishResp.code, videoCommentPublishResp.codemsg);
                            }

                            // The dialog is dismissed after the handler has run, whether the body
                            // code was 200 or not.
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    postVideoCommentPublishFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailureResult(Call<VideoCommentPublishResponse> call, Throwable t) {
                    L.e(TAG, "postVideoCommentPublish onFailure:", t);
                    postVideoCommentPublishFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * Shows the offline toast only and leaves the page loading state alone; publish and delete use
     * this.
     */
    private void networkError2() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        showToastByStr(getString(R.string.main_activity_connect_tip));
    }

    private void postVideoCommentPublishSuccess(VideoCommentPublishResponse.VideoCommentPublish result) {
        if (getActivity() == null || getActivity().isFinishing() || result == null) {
            return;
        }

        //弹窗敏感字prompt
        if (!TextUtils.isEmpty(result.content)) {
            showCheckSensitive(result.content);
        } else {
            //清空内容
            mTvComment.setText("");
            // Reloads from page 1 so the new comment appears; the flag is set by hand, as loadData
            // would set it.
            mPageNum = 1;
            mIsLoading = true;
            postVideoCommentPage();
            // The count goes up at once, while the reload is still pending; the reload's response
            // then sets the server total.
            mTotalItemsCount++;
            mTvCommentNum.setText(getString(R.string.comments_x, String.valueOf(mTotalItemsCount)));
        }
    }

    /**
     * A failed publish leaves the typed text in place, so the user can send it again.
     */
    private void postVideoCommentPublishFailure(int code, String codemsg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (!TextUtils.isEmpty(codemsg)) {
            showToastByStr(codemsg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    private void postVideoCommentRemove(String commentId, int position) {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError2();
        } else {
            ProgressDialogLoading.createDialog(getContext())
                    .showMessage(getString(R.string.progress_dialog_loading)).show();

            Map<String, String> commentRemove = new HashMap<>();
            // The remove request carries the logged-in user id and the comment id taken from the
            // long-pressed row.
            commentRemove.put("userId", WDApp.getInstance().getLoginUserId2());
            commentRemove.put("commentId", commentId);
            MainHttp.getInstance().postVideoCommentRemove(commentRemove, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava dynamicLikeRemove = response.body();
                        if (dynamicLikeRemove != null) {
                            if (dynamicLikeRemove.code == 200) {
                                postVideoCommentRemoveSuccess(position);
                            } else {
                                postVideoCommentRemoveFailure(dynamicLikeRemove.code, dynamicLikeRemove.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    // For a failed HTTP status the toast shows the status message when it is not
                    // empty, else the generic failure text.
                    postVideoCommentRemoveFailure(response.code(), response.message());
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    postVideoCommentRemoveFailure(-1, "");
                    L.e(TAG, "postVideoCommentRemove onFailure:", t);
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * Removes the row at the position captured at long-press time; the size check skips it if the
     * list has since become too short.
     */
    private void postVideoCommentRemoveSuccess(int position) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mList != null && mList.size() > position) {
            mList.remove(position);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            // Lowers the shown count by one without reloading; the next page response replaces it
            // with the server total.
            mTotalItemsCount--;
            mTvCommentNum.setText(getString(R.string.comments_x, String.valueOf(mTotalItemsCount)));
        }
    }

    /**
     * A failed delete leaves the list and count unchanged and only shows a toast.
     */
    private void postVideoCommentRemoveFailure(int code, String codemsg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (!TextUtils.isEmpty(codemsg)) {
            showToastByStr(codemsg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {

    }

    @Override
    public void onSoftKeyboardClosed() {
        // When the keyboard closes, the popup's draft is copied to the sheet's comment view and
        // the popup is dismissed, so the text is not lost.
        if (mPopWindow != null) {
            View contentView = mPopWindow.getContentView();
            // Reads the same review_edit field that showPopupWindow filled in.
            EditText editText = (EditText) contentView.findViewById(R.id.review_edit);
            String comment = editText.getText().toString().trim();
            mTvComment.setText(comment);
            mPopWindow.dismiss();
        }
    }

    /**
     * Builds a new popup each time, full width and content height, focusable, with adjust-resize
     * input so the keyboard resizes the window instead of covering the field.
     */
    private void showPopupWindow(String comment) {
        View face_relativeLayout = LayoutInflater.from(getContext()).inflate(R.layout.pop_review_information, null);
        mPopWindow = new PopupWindow(face_relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(face_relativeLayout);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so it comes up together with the popup.
        mInputMethodManager.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
        final EditText editText = (EditText) face_relativeLayout.findViewById(R.id.review_edit);
        editText.setText(comment);
        if (!TextUtils.isEmpty(comment)) {
            // Puts the cursor after the prefilled text.
            editText.setSelection(comment.length());
        }

        // This send button belongs to the popup layout, not the sheet's img_send, and has its own
        // click handler.
        ImageView mImgSend = (ImageView) face_relativeLayout.findViewById(R.id.img_send);
        mImgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(comment)) {
                    // Publishes the trimmed text, then closes the popup; the sheet's comment view
                    // is cleared only when the publish succeeds without flagged text.
                    postVideoCommentPublish(comment);
                    mPopWindow.dismiss();
                }
            }
        });
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        mPopWindow.setFocusable(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_video_comment_dialog, null);
        // Shows the popup at the bottom of the window that holds the sheet's root layout.
        mPopWindow.showAtLocation(mLlAll, Gravity.BOTTOM, 0, 0);
    }
}
