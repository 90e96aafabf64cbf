/*
 * A bottom-sheet dialog for one video that offers third-party sharing, copying the link,
 * reporting, marking the video as uninteresting and, for its uploader, deletion. newInstance packs
 * the video's data into the fragment arguments, and onCreate unpacks them into fields, builds the
 * ShareBean and registers this instance as the static share-completion callback. A share click
 * calls setChanelName, which marks a share as pending, and then dismisses the dialog. The
 * third-party result later arrives in shareOnComplete, which records the outcome and clears the
 * callback. onDestroy clears the callback only when no share is pending. Server calls go through
 * MainHttp and report back through Otto events or toasts.
 */
package com.calvolio.andr.popon.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.onekeyshare.OnekeyShareThemeImpl;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.entity.ShareBean;
import com.calvolio.andr.corelib.widget.TipsToast;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.sensorstrack.SensorsVideoOperation;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.VideoDeleteData;
import com.calvolio.andr.external.otto.eventbusdata.VideoOperationData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.report.ReportActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.ShareOtherUtils;
import com.calvolio.andr.utils.ShareQQUtils;
import com.calvolio.andr.utils.ShareQZoneUtils;
import com.calvolio.andr.utils.ShareWechatUtils;
import com.calvolio.andr.utils.ShareWeiboUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Share Video Popup
 *
 * @描述 分享视频弹出框
 */
public class ShareVideoDialogFragment extends BottomSheetDialogFragment implements OnekeyShareThemeImpl.IShareOnComplete {
    /**
     * Bundle keys written by newInstance and read back in onCreate; each pair must use the same
     * constant or the field stays null or false.
     */
    private static final String ARG_RESOURCE_ID = "arg_resource_id";
    private static final String ARG_RESOURCE_COVER = "arg_resource_cover";
    private static final String ARG_RESOURCE_CONTENT = "arg_resource_content";
    private static final String ARG_RESOURCE_USER_ID = "arg_resource_user_id";
    private static final String ARG_RESOURCE_URL = "arg_resource_url";
    private static final String ARG_CAN_SHARE = "arg_can_share";
    /**
     * Delete entry, made visible in onCreateView only when the logged-in user id equals the
     * uploader id passed in as resourceUserId.
     */
    @BindView(R.id.img_delete)
    TextView mImgDelete;

    private static final String TAG = ShareVideoDialogFragment.class.getSimpleName();

    private TipsToast tipsToast;
    private ShareOtherUtils mShareOtherUtils;
    private ShareBean mShareBean;
    private ShareQQUtils mShareQQUtils;
    private ShareQZoneUtils mShareQZoneUtils;
    private ShareWechatUtils mShareWechatUtils;
    private ShareWeiboUtils mShareWeiboUtils;

    /**
     * Full share link built by setUrl from the configured base URL; it stays null until setUrl
     * runs, and every share click rebuilds it when it is empty.
     */
    private String mUrl;
    private String mResourceId;
    private String mResourceCover;
    private String mResourceContent;
    private String mResourceUserId;
    private String mResourceUrl;
    /**
     * Gates every action except close and delete; when false, the share, copy, report and dislike
     * clicks do nothing.
     */
    private boolean mCanShare;
    /**
     * Channel label recorded by setChanelName at share time and read again in shareOnComplete, so
     * the result event names the same channel as the confirm event.
     */
    private String mChanelName;
    /**
     * True from setChanelName until shareOnComplete. Each share button dismisses the dialog before
     * the third-party result arrives, so onDestroy reads this flag to keep the static callback
     * registered.
     */
    private boolean mSharePending;

    /**
     * The arguments go into a Bundle rather than fields, so the framework can restore them when it
     * re-creates the fragment; onCreate reads them back.
     */
    public static ShareVideoDialogFragment newInstance(String resourceId, String resourceCover,
                                                       String resourceContent, String resourceUserId, String resourceUrl, boolean canShare) {
        ShareVideoDialogFragment fragment = new ShareVideoDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RESOURCE_ID, resourceId);
        args.putString(ARG_RESOURCE_COVER, resourceCover);
        args.putString(ARG_RESOURCE_CONTENT, resourceContent);
        args.putString(ARG_RESOURCE_USER_ID, resourceUserId);
        args.putString(ARG_RESOURCE_URL, resourceUrl);
        args.putBoolean(ARG_CAN_SHARE, canShare);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mResourceId = getArguments().getString(ARG_RESOURCE_ID);
            mResourceCover = getArguments().getString(ARG_RESOURCE_COVER);
            mResourceContent = getArguments().getString(ARG_RESOURCE_CONTENT);
            mResourceUserId = getArguments().getString(ARG_RESOURCE_USER_ID);
            mResourceUrl = getArguments().getString(ARG_RESOURCE_URL);
            mCanShare = getArguments().getBoolean(ARG_CAN_SHARE);
        }
        // 第三方分享回调回主页面接口
        OnekeyShareThemeImpl.iShareOnComplete = this;
        // The share URL is not set here. setUrl adds it now if the config already holds a base
        // URL; otherwise the first share click that finds the config filled adds it.
        mShareBean = new ShareBean();
        mShareBean.setContent(mResourceContent);
        mShareBean.setTitle(getString(R.string.video_share));
        mShareBean.setImageUrl(mResourceCover);
        // An empty base URL only triggers a config request; mUrl then stays null until a later
        // click sees a non-empty value.
        if (TextUtils.isEmpty(WDApp.getInstance().getConfigsInfo().html_video_share_url)) {
            CommonUtil.getSystemConfigs();
        } else {
            setUrl();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_share_dialog, container, false);
        ButterKnife.bind(this, view);
        // Plain string equality between the logged-in id and the uploader id decides whether
        // deletion is offered.
        if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), mResourceUserId)) {
            mImgDelete.setVisibility(View.VISIBLE);
        } else {
            mImgDelete.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a ShareVideoDialogFragment registration is cleared here, so a share callback
        // registered later by another type of screen stays in place. Any instance of this class is
        // cleared, not just this one. While a share is pending the callback is kept, and
        // shareOnComplete clears it instead.
        if (!mSharePending && OnekeyShareThemeImpl.iShareOnComplete instanceof ShareVideoDialogFragment) {
            OnekeyShareThemeImpl.iShareOnComplete = null;
        }
    }

    @OnClick({R.id.tv_close, R.id.img_share_facebook, R.id.img_share_twitter, R.id.img_share_wechat,
            R.id.img_share_weibo, R.id.img_share_qq, R.id.img_share_wechat_friend, R.id.img_share_qqzone,
            R.id.img_copy, R.id.img_report, R.id.img_dislike, R.id.img_delete})
    public void onViewClicked(View view) {
        // Every action first passes CommonUtil.isNotFastDoubleClick, so repeated taps in quick
        // succession are dropped.
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.img_delete:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Deletion is not gated by mCanShare; it needs only the uploader match made in
                    // onCreateView.
                    postVideoRemove(mResourceId, 0);
                }
                break;
            case R.id.img_share_facebook:
                if (CommonUtil.isNotFastDoubleClick() && mCanShare) {
                    // With no base URL configured, this click only requests the configs. Nothing
                    // is shared or dismissed, so the user has to tap again.
                    if (TextUtils.isEmpty(WDApp.getInstance().getConfigsInfo().html_video_share_url)) {
                        CommonUtil.getSystemConfigs();
                    } else {
                        if (TextUtils.isEmpty(mUrl)) {
                            setUrl();
                        }
                        if (mShareOtherUtils == null) {
                            mShareOtherUtils = new ShareOtherUtils();
                        }
                        mShareOtherUtils.showShare(getContext(), Facebook.NAME, mShareBean);
                        // setChanelName must run before dismiss: it sets mSharePending, which
                        // stops onDestroy from clearing the callback that will carry this share's
                        // result.
                        setChanelName("Facebook");
                        CommonUtil.postUserTriggerBehaviour("DoShareApp");
                        // Reports the attempt to the server right away, whatever the outcome; the
                        // success or failure itself is recorded only later in shareOnComplete.
                        postVideoActShare();
                        dismiss();
                    }
                }
                break;
            case R.id.img_share_twitter:
                if (CommonUtil.isNotFastDoubleClick() && mCanShare) {
                    if (TextUtils.isEmpty(WDApp.getInstance().getConfigsInfo().html_video_share_url)) {
                        CommonUtil.getSystemConfigs();
                    } else {
                        if (TextUtils.isEmpty(mUrl)) {
                            setUrl();
                        }
                        if (mShareOtherUtils == null) {
                            mShareOtherUtils = new ShareOtherUtils();
                        }
                        mShareOtherUtils.showShare(getContext(), Twitter.NAME, mShareBean);
                        setChanelName("Twitter");
                        CommonUtil.postUserTriggerBehaviour("DoShareApp");
                        postVideoActShare();
                        dismiss();
                    }
                }
                break;
            case R.id.img_share_wechat:
                if (CommonUtil.isNotFastDoubleClick() && mCanShare) {
                    if (TextUtils.isEmpty(WDApp.getInstance().getConfigsInfo().html_video_share_url)) {
                        CommonUtil.getSystemConfigs();
                    } else {
                        if (TextUtils.isEmpty(mUrl)) {
                            setUrl();
                        }
                        if (mShareWechatUtils == null) {
                            mShareWechatUtils = new ShareWechatUtils();
                        }
                        // The WeChat util serves both WeChat chat and Moments (see the friend case
                        // below); the platform name passed in selects the target.
                        mShareWechatUtils.showShare(getContext(), Wechat.NAME, mShareBean);
                        setChanelName("WeChat");
                        CommonUtil.postUserTriggerBehaviour("DoShareApp");
                        postVideoActShare();
                        dismiss();
                    }
                }
                break;
            case R.id.img_share_weibo:
                if (CommonUtil.isNotFastDoubleClick() && mCanShare) {
                    if (TextUtils.isEmpty(WDApp.getInstance().getConfigsInfo().html_video_share_url)) {
                        CommonUtil.getSystemConfigs();
                    } else {
                        if (TextUtils.isEmpty(mUrl)) {
                            setUrl();
                        }
                        if (mShareWeiboUtils == null) {
                            mShareWeiboUtils = new ShareWeiboUtils();
                        }
                        // The Weibo, QQ and QZone utils take no platform name; each targets its
                        // own service.
                        mShareWeiboUtils.showShare(getContext(), mShareBean);
                        setChanelName("Weibo");
                        CommonUtil.postUserTriggerBehaviour("DoShareApp");
                        postVideoActShare();
                        dismiss();
                    }
                }
                break;
            case R.id.img_share_qq:
                if (CommonUtil.isNotFastDoubleClick() && mCanShare) {
                    if (TextUtils.isEmpty(WDApp.getInstance().getConfigsInfo().html_video_share_url)) {
                        CommonUtil.getSystemConfigs();
                    } else {
                        if (TextUtils.isEmpty(mUrl)) {
                            setUrl();
                        }
                        if (mShareQQUtils == null) {
                            mShareQQUtils = new ShareQQUtils();
                        }
                        mShareQQUtils.showShare(getContext(), mShareBean);
                        setChanelName("QQ");
                        CommonUtil.postUserTriggerBehaviour("DoShareApp");
                        postVideoActShare();
                        dismiss();
                    }
                }
                break;
            case R.id.img_share_wechat_friend:
                if (CommonUtil.isNotFastDoubleClick() && mCanShare) {
                    if (TextUtils.isEmpty(WDApp.getInstance().getConfigsInfo().html_video_share_url)) {
                        CommonUtil.getSystemConfigs();
                    } else {
                        if (TextUtils.isEmpty(mUrl)) {
                            setUrl();
                        }
                        if (mShareWechatUtils == null) {
                            mShareWechatUtils = new ShareWechatUtils();
                        }
                        mShareWechatUtils.showShare(getContext(), WechatMoments.NAME, mShareBean);
                        setChanelName("WechatMoments");
                        CommonUtil.postUserTriggerBehaviour("DoShareApp");
                        postVideoActShare();
                        dismiss();
                    }
                }
                break;
            case R.id.img_share_qqzone:
                if (CommonUtil.isNotFastDoubleClick() && mCanShare) {
                    if (TextUtils.isEmpty(WDApp.getInstance().getConfigsInfo().html_video_share_url)) {
                        CommonUtil.getSystemConfigs();
                    } else {
                        if (TextUtils.isEmpty(mUrl)) {
                            setUrl();
                        }
                        if (mShareQZoneUtils == null) {
                            mShareQZoneUtils = new ShareQZoneUtils();
                        }
                        mShareQZoneUtils.showShare(getContext(), mShareBean);
                        setChanelName("Qzone");
                        CommonUtil.postUserTriggerBehaviour("DoShareApp");
                        postVideoActShare();
                        dismiss();
                    }
                }
                break;
            case R.id.img_copy:
                if (CommonUtil.isNotFastDoubleClick() && mCanShare) {
                    // Copies mResourceUrl as it was passed in, not the share link built in mUrl.
                    copyFromEditText(mResourceUrl);
                    dismiss();
                }
                break;
            case R.id.img_report:
                if (CommonUtil.isNotFastDoubleClick() && mCanShare) {
                    ReportActivity.startReportActivity(getActivity(), "5", mResourceId);
                    dismiss();
                }
                break;
            case R.id.img_dislike:
                if (CommonUtil.isNotFastDoubleClick() && mCanShare) {
                    postVideoUninterested();
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the link as base URL + id + lang. Example: base "share.html" and id "42" give
     * "share.html?id=42&lang=" followed by the UI language code. A base that already contains a
     * query, such as "share.html?a=1", gives "share.html?a=1&id=42&lang=…".
     */
    private void setUrl() {
        // onCreate creates mShareBean before any call here; the null check covers a call that
        // arrives with no bean yet.
        if (mShareBean == null) {
            mShareBean = new ShareBean();
        }
        mUrl = WDApp.getInstance().getConfigsInfo().html_video_share_url;
        StringBuilder builderUrl = new StringBuilder();
        builderUrl.append(mUrl);
        // The choice between "?" and "&" keeps exactly one query start, whether or not the
        // configured base already carries parameters.
        if (mUrl.contains("?")) {
            builderUrl.append("&id=");
        } else {
            builderUrl.append("?id=");
        }
        builderUrl.append(mResourceId).append("&lang=").append(CommonUtil.getUILanCode());
        mUrl = builderUrl.toString();
        mShareBean.setShareUrl(mUrl);
    }


    /**
     * Called by the share library through the static callback; only shareState 1 counts as
     * success, and every other value is reported as a failure.
     */
    @Override
    public void shareOnComplete(int shareState) { // 1 means success
        // 分享步骤
        SensorsVideoOperation sensorsVideoOperation = new SensorsVideoOperation();
        sensorsVideoOperation.video_id = mResourceId;
        sensorsVideoOperation.uploader = mResourceUserId;
        sensorsVideoOperation.chanel_name = mChanelName;
        sensorsVideoOperation.is_success = shareState == 1 ? true : false;
        setSensorData("Video_Share_Result", new Gson().toJson(sensorsVideoOperation));
        if (shareState == 1) {
            VideoOperationData videoOperationData = new VideoOperationData();
            videoOperationData.type = "video_share_num";
            videoOperationData.videoId = mResourceId;
            // On success only, subscribers receive a "video_share_num" operation for this video id
            // and can update its share count.
            OttoBus.getInstance().post(videoOperationData);
        }
        // Ends the pending state set by setChanelName; onDestroy would not clear the callback
        // while it was pending.
        mSharePending = false;
        // The callback is cleared only if it still points to this instance, so a newer dialog that
        // registered itself meanwhile keeps its registration.
        if (OnekeyShareThemeImpl.iShareOnComplete == this) {
            OnekeyShareThemeImpl.iShareOnComplete = null;
        }
    }

    private void loadData() {
    }

    /**
     * Needs an attached activity to reach the clipboard service; it runs only from a click, just
     * before dismiss.
     */
    private void copyFromEditText(String inputText) {
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("simple text", inputText);
        cm.setPrimaryClip(mClipData);
        showToastByStr(getString(R.string.chat_adapter_copy_tip));
    }

    /**
     * Keeps one TipsToast per fragment. The optional duration (default 1000 ms) applies only when
     * the toast is first created. Later calls reuse it and replace its text, and only before
     * ICE_CREAM_SANDWICH is the old one cancelled first.
     */
    private void showToastByStr(String msg, int... duration) {
        if (checkActivityAttached() && getActivity() != null) {
            if (tipsToast != null) {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    tipsToast.cancel();
                }
            } else {
                int durMil = 1000;
                if (null != duration && duration.length != 0) {
                    durMil = duration[0];
                }
                tipsToast = TipsToast.makeText(getActivity().getApplicationContext(),
                        msg, durMil);
            }
            if (tipsToast != null) {
                // On a reused toast the message is changed by setText; show and setText both run
                // on every call.
                tipsToast.show();
                tipsToast.setText(msg);
            }
        }
    }

    /**
     * checkActivityAttached
     *
     * @return whether Activity is already attached
     */
    private boolean checkActivityAttached() {
        // True only while an activity is present, not finishing, and the fragment is added; the
        // toast and delete paths check this before touching the UI.
        return ((getActivity() != null) && !getActivity().isFinishing() && isAdded());
    }

    /***
     * 不喜欢
     */
    private void postVideoUninterested() {
        // Offline, no request is sent and networkError runs instead.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", mResourceId);
            params.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postVideoUninterested(params, new BaseCallback<BaseBeanJava>() {

                @Override
                public void onResponseResult(@NonNull Call<BaseBeanJava> call, @NonNull Response<BaseBeanJava> response) {
                    BaseBeanJava baseBean;
                    if (response.isSuccessful()
                            && (baseBean = response.body()) != null) {
                        // Server code 200 counts as success. Any other code passes the server's
                        // code and message on, while an HTTP error or an empty body passes -1 and
                        // an empty message.
                        if (baseBean.code == 200) {
                            postVideoUninterestedSuccess();
                        } else {
                            postVideoUninterestedFailure(baseBean.code, baseBean.codemsg);
                        }
                    } else {
                        postVideoUninterestedFailure(-1, "");
                    }
                }

                @Override
                public void onFailureResult(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "postVideoUninterested onFailure:", t);
                    postVideoUninterestedFailure(-1, "");
                }
            });
        }
    }

    private void networkError() {
        if (null != getActivity() && getActivity().isFinishing()) {
        }
    }

    private void postVideoUninterestedSuccess() {
        SensorsVideoOperation videoOperation = new SensorsVideoOperation();
        videoOperation.video_id = mResourceId;
        videoOperation.uploader = mResourceUserId;
        // On success, a "Video_UnLike_Click" event is recorded with the video and uploader ids.
        setSensorData("Video_UnLike_Click", new Gson().toJson(videoOperation));

        if (null != getActivity() && getActivity().isFinishing()) {
        }
    }

    private void postVideoUninterestedFailure(int errorCode, String codeMsg) {
        if (null != getActivity() && getActivity().isFinishing()) {
        }
    }

    /***
     * 分享行为
     */
    private void postVideoActShare() {
        // Sent only when online and sent once, with no retry; both callbacks ignore the result, so
        // the dialog's flow never depends on it.
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> params = new HashMap<>();
            params.put("id", mResourceId);
            params.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postVideoActShare(params, new Callback<BaseBeanJava>() {

                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                }
            });
        }
    }

    /***
     * 删除视频
     */
    private void postVideoRemove(String videoId, int position) {
        // Offline, a connection toast appears, no request is made, and no progress dialog is
        // shown.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByStr(getString(R.string.main_activity_connect_tip));
        } else {
            // The progress dialog opened here is closed through the static
            // ProgressDialogLoading.dismissDialog in both onResponse and onFailure.
            ProgressDialogLoading.createDialog(getContext()).showMessage(getString(R.string.progress_dialog_loading)).show();

            Map<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            params.put("id", videoId);

            MainHttp.getInstance().postVideoRemove(params, new Callback<BaseBeanJava>() {

                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    BaseBeanJava baseBean;
                    if (response.isSuccessful() && (baseBean = response.body()) != null) {
                        if (baseBean.code == 200) {
                            postVideoRemoveSuccess(videoId, position);
                        } else {
                            postVideoRemoveFailure(baseBean.code, baseBean.codemsg);
                        }
                    } else {
                        // For an HTTP error or an empty body, the HTTP status code and reason text
                        // are passed on; a non-empty reason text is then shown in the toast.
                        postVideoRemoveFailure(response.code(), response.message());
                    }
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    postVideoRemoveFailure(-1, "");
                    L.e(TAG, "postVideoRemove onFailure:", t);
                    // A network failure reports -1 with an empty message, so the generic
                    // request-failed text is shown.
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /***
     * 删除视频成功
     */
    private void postVideoRemoveSuccess(String videoId, int listId) {
        // The delete event is posted and the dialog dismissed only while the activity is attached;
        // if the response arrives after detachment, no VideoDeleteData is posted.
        if (checkActivityAttached()) {
            OttoBus.getInstance().post(new VideoDeleteData(videoId));
            dismiss();
        }
    }

    /***
     * 删除视频失败
     */
    private void postVideoRemoveFailure(int errorCode, String codeMsg) {
        if (checkActivityAttached()) {
            // A non-empty message from the server or HTTP layer is shown as is; otherwise the
            // generic request-failed text appears.
            if (!TextUtils.isEmpty(codeMsg)) {
                showToastByStr(codeMsg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    /**
     * The parameter shadows the field, so the assignment needs "this.". Besides storing the
     * channel, this marks the share as pending and records a "Video_Share_Confirm" event for the
     * video, uploader and channel.
     */
    private void setChanelName(String mChanelName) {
        this.mChanelName = mChanelName;
        mSharePending = true;
        SensorsVideoOperation sensorsVideoOperation = new SensorsVideoOperation();
        sensorsVideoOperation.video_id = mResourceId;
        sensorsVideoOperation.uploader = mResourceUserId;
        sensorsVideoOperation.chanel_name = mChanelName;
        setSensorData("Video_Share_Confirm", new Gson().toJson(sensorsVideoOperation));
    }

    /**
     * SensorsData
     * <p>
     * The body is empty on purpose: the woven sensors aspect intercepts this call
     * and reports the event type and its JSON payload.
     */
    private void setSensorData(String type, String jsonStr) {
    }

}
