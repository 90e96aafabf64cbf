/*
 * Lists the stored push notices for one role, teacher or student, chosen by an intent extra, and
 * keeps that list current while the screen is open. A worker thread reads the current user's
 * records from GDJPushSvr and keeps those whose data JSON has a "type" that NoticeConstants
 * accepts for the role. The result goes to the UI thread, where mPushInfos, the list shared with
 * the adapter, is refilled. While registered in WDBroadcastReceiver.jPushMsgHandlers, the activity
 * appends incoming messages through onReceiveNewMsg; onDestroy unregisters it and marks the role's
 * stored notices read. Tapping a notice posts its id to the server, and the reply's timing fields
 * decide which activity screen opens.
 */
package com.calvolio.andr.popon.mainpractice.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.app.WDBroadcastReceiver;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.entity.dbinfo.GDJPushInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDJPushSvr;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.AboutPrivateActivity;
import com.calvolio.andr.popon.mainmessage.notice.NoticeConstants;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesDetailsActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesEndActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesNotBeginActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Push callbacks arrive through JPushMsgHandler and click callbacks through
 * ActivitiesNoticeAdapter; both work on the same mPushInfos list.
 */
public class ActivitiesNoticeActivity extends BaseActivity implements WDBroadcastReceiver.JPushMsgHandler, ActivitiesNoticeAdapter.IApapterClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fra_empty)
    FrameLayout mFraEmpty;
    private ActivitiesNoticeAdapter mAdapter;
    /**
     * This list object is handed to the adapter in onCreate, so it is cleared and refilled in
     * place rather than replaced. The loading and receive paths change it only inside runnables
     * posted to the UI thread.
     */
    private List<GDJPushInfo> mPushInfos = new ArrayList<>();

    /**
     * True for the teacher view. It picks which NoticeConstants check filters notices and which
     * unread-counter preference key is reset.
     */
    private boolean mIsTea;
    WrapContentLinearLayoutManager mManager;

    /**
     * Intent key read in onCreate; when it is absent the value is false, which gives the student
     * view.
     */
    public static final String EXTRA_IS_TEA = "extra_is_tea";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_activities_notice);
        ButterKnife.bind(this);
        // Removes all JPush notifications from the system tray as soon as the screen opens.
        JPushInterface.clearAllNotifications(getApplicationContext());
        mIsTea = getIntent().getBooleanExtra(EXTRA_IS_TEA, false);

        mToolbar.setTitle(getString(R.string.activity_notifications));
        setSupportActionBar(mToolbar);

        // Kept in a field so showJPushList can scroll to the last item once data is loaded.
        mManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(mManager);
        // The adapter receives the same list reference that the loaders fill.
        mAdapter = new ActivitiesNoticeAdapter(this, mPushInfos);
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets this role's unread counter to 0. The key is the login user id followed by the
        // role suffix, so user id "42" gives "42jpush_new_msg_tea".
        if (mIsTea) {
            PreferenceUtils.setPrefInt(this, WDApp.getInstance().getLoginUserId2() + "jpush_new_msg_tea", 0);
        } else {
            PreferenceUtils.setPrefInt(this, WDApp.getInstance().getLoginUserId2() + "jpush_new_msg_stu", 0);
        }
        // onResume runs on every return to the screen, so the contains check stops the handler
        // from being added twice. Only onDestroy removes it, so messages are still delivered while
        // the screen is paused.
        if (!WDBroadcastReceiver.jPushMsgHandlers.contains(this)) {
            WDBroadcastReceiver.jPushMsgHandlers.add(this);
        }
        // Reloads from the database on each resume, so notices stored while the user was elsewhere
        // appear.
        showJPushList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (WDBroadcastReceiver.jPushMsgHandlers != null && WDBroadcastReceiver.jPushMsgHandlers.contains(this)) {
            WDBroadcastReceiver.jPushMsgHandlers.remove(this);
        }

        // On a worker thread, marks every stored notice of this role as read ("1") and saves it
        // back. Records whose data has no "type" stay unread. A record whose data cannot be parsed
        // is logged and skipped, and the loop moves on.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    List<GDJPushInfo> gdjPushInfos = GDJPushSvr.getInstance(ActivitiesNoticeActivity.this).loadJPushByUseId(WDApp.getInstance().getLoginUserId2());
                    if (gdjPushInfos != null && gdjPushInfos.size() > 0) {
                        for (int i = 0; i < gdjPushInfos.size(); i++) {
                            GDJPushInfo pushInfo_db = gdjPushInfos.get(i);
                            String data = pushInfo_db.getData();
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(data);
                            } catch (Exception e) {
                                L.e(TAG, "run: markRead", e);
                                continue;
                            }
                            if (jsonObject.has("type")) {
                                String type = jsonObject.getString("type");
                                if (mIsTea) {//教师的
                                    if (NoticeConstants.isTeaNotice(type)) {
                                        pushInfo_db.setRead("1");
                                        GDJPushSvr.getInstance(ActivitiesNoticeActivity.this).saveJPush(pushInfo_db);
                                    }
                                } else {//学生的
                                    if (NoticeConstants.isStuNotice(type)) {
                                        pushInfo_db.setRead("1");
                                        GDJPushSvr.getInstance(ActivitiesNoticeActivity.this).saveJPush(pushInfo_db);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure outside the per-record parse, such as one thrown by a database
                    // call, ends the whole pass, and later records keep their read state.
                    L.e(TAG, "run: markRead", e);
					
                }
            }
        });
    }

    /**
     * Reads the user's notices with loadJPushByUseIdASC on a worker thread and filters them by
     * role. It then swaps the visible list and the empty view on the UI thread.
     */
    private void showJPushList() {
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // The filtering goes into a new local list, so mPushInfos, which the adapter
                    // reads, is not touched from the worker thread.
                    final List<GDJPushInfo> loaded = new ArrayList<>();
                    List<GDJPushInfo> gdjPushInfos = GDJPushSvr.getInstance(ActivitiesNoticeActivity.this).loadJPushByUseIdASC(WDApp.getInstance().getLoginUserId2());
                    if (gdjPushInfos != null && gdjPushInfos.size() > 0) {
                        for (int i = 0; i < gdjPushInfos.size(); i++) {
                            GDJPushInfo pushInfo_db = gdjPushInfos.get(i);
                            String data = pushInfo_db.getData();
                            // A record whose data is not valid JSON throws to the outer catch.
                            // That ends the load before the UI runnable is posted, so the screen
                            // keeps what it showed before.
                            JSONObject jsonObject = new JSONObject(data);
                            // Records whose data has no "type" key are left out of the list.
                            if (jsonObject.has("type")) {
                                String type = jsonObject.getString("type");
                                if (mIsTea) {//教师的
                                    if (NoticeConstants.isTeaNotice(type)) {
                                        loaded.add(pushInfo_db);
                                    }
                                } else {//学生的
                                    if (NoticeConstants.isStuNotice(type)) {
                                        loaded.add(pushInfo_db);
                                    }
                                }
                            }
                        }
                    }

                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Clears and refills in place so the adapter's reference stays valid.
                            if (mPushInfos != null) {
                                mPushInfos.clear();
                                mPushInfos.addAll(loaded);
                            }
                            if (mPushInfos != null && mPushInfos.size() > 0) {
                                mFraEmpty.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                // Brings the last item into view, 50 pixels from the start edge;
                                // with 5 notices that is position 4.
                                mManager.scrollToPositionWithOffset(mPushInfos.size() - 1, 50);
                                if (mAdapter != null) {
                                    mAdapter.refreshData(mPushInfos);
                                }
                            } else {
                                // With nothing loaded, the empty frame replaces the list, and the
                                // adapter is told its data changed so old rows are dropped.
                                mFraEmpty.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    L.e(TAG, "run: showJPushList", e);
					
                }
            }
        });
    }

    /**
     * 外部启动该Activity
     *
     * @param activity
     * @param isTea
     */
    public static void startActivitiesNoticeActivity(Activity activity,
                                                     boolean isTea) {
        Intent intent = new Intent(activity, ActivitiesNoticeActivity.class);
        // Becomes mIsTea in onCreate and selects the role for the whole screen.
        intent.putExtra(EXTRA_IS_TEA, isTea);
        activity.startActivity(intent);
    }

    /**
     * Called through WDBroadcastReceiver.jPushMsgHandlers with the raw message JSON. It resets
     * this role's unread counter, clears the tray, builds a GDJPushInfo for the current user and
     * appends it to the visible list on the UI thread.
     */
    @Override
    public void onReceiveNewMsg(String message) {
        // Stops here once the activity is finishing, so no view is touched after that.
        if (isFinishingActivity()) {
            return;
        }
        if (mIsTea) {
            PreferenceUtils.setPrefInt(this, WDApp.getInstance().getLoginUserId2() + "jpush_new_msg_tea", 0);
        } else {
            PreferenceUtils.setPrefInt(this, WDApp.getInstance().getLoginUserId2() + "jpush_new_msg_stu", 0);
        }
        if (!TextUtils.isEmpty(message)) {
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    JPushInterface.clearAllNotifications(getApplicationContext());
                }
            });

            final GDJPushInfo pushInfo = new GDJPushInfo();
            pushInfo.setUser_id(WDApp.getInstance().getLoginUserId2());
            try {
                // All five keys are read with getString, so a message missing any of them throws
                // JSONException. The catch below logs it, and nothing is shown.
                JSONObject jsonObject = new JSONObject(message);
                String msg_type = jsonObject.getString("msg_type");
                String source = jsonObject.getString("source");
                String send_time = jsonObject.getString("send_time");
                String data = jsonObject.getString("data");
                String duration = jsonObject.getString("duration");

                // Unlike the list load, this filter accepts either role's types, and data with no
                // "type" key still shows. Only a type known to neither check is dropped; a teacher
                // notice arriving on the student screen, for example, is still appended.
                boolean shouldShow = true;

                if (!TextUtils.isEmpty(data)) {
                    JSONObject extraJson = new JSONObject(data);
                    if (extraJson.has("type")) {
                        String type = extraJson.getString("type");
                        if (NoticeConstants.isTeaNotice(type) || NoticeConstants.isStuNotice(type)) {
                            shouldShow = true;
                        } else {
                            shouldShow = false;
                        }
                    }
                }
                if (shouldShow == false) {
                    return;
                }

                if (!TextUtils.isEmpty(msg_type)) {
                    pushInfo.setMsg_type(msg_type);
                }
                if (!TextUtils.isEmpty(source)) {
                    pushInfo.setSource(source);
                }
                // When empty, the current time is used in whole seconds; 1234567 ms gives "1234".
                if (TextUtils.isEmpty(send_time)) {//如果为空默认是当前时间
                    send_time = System.currentTimeMillis() / 1000 + "";
                }
                // Passes the value through Long so it is stored in plain decimal form; "0042"
                // becomes "42".
                pushInfo.setSend_time(Long.parseLong(send_time) + "");

                if (!TextUtils.isEmpty(data)) {
                    pushInfo.setData(data);
                }
                if (!TextUtils.isEmpty(duration)) {
                    pushInfo.setDuration(duration);
                }
                // New notices start unread ("0"); the pass in onDestroy later sets matching stored
                // ones to "1".
                pushInfo.setRead("0");
                if (mPushInfos == null) {
                    mPushInfos = new ArrayList<>();
                }

                // Visibility changes and the append run on the UI thread, since this callback may
                // arrive on another thread.
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        mFraEmpty.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);

                        mPushInfos.add(pushInfo);
                        mAdapter.notifyDataSetChanged();

                    }
                });
            } catch (JSONException e) {
                L.e(TAG, "onReceive: ", e);
            }
        }
    }

    @Override
    public void OnClickToWebView(String url) {
        // isNotFastDoubleClick drops a second tap made in quick succession, so the page opens only
        // once.
        if (CommonUtil.isNotFastDoubleClick()) {
            AboutPrivateActivity.startActivity(ActivitiesNoticeActivity.this, "type_common", url);
        }
    }

    @Override
    public void IAdapterClick(int position, String id) {
        if (!TextUtils.isEmpty(id)) {
            postOrgMaterialSimpleDetail("", id);
        }
    }

    @Override
    public void IAdapterLongClick(final int position) {
        // Guards against a position past the end of the list.
        if (mPushInfos != null && mPushInfos.size() > position) {
            // Captured as an object, so the delete hits this notice even if positions shift before
            // the sheet item is tapped.
            final GDJPushInfo gdjPushInfo = mPushInfos.get(position);
            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem(getResources().getString(R.string.delete),
                    ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            if (CommonUtil.isNotFastDoubleClick()) {
                                // The item is removed from the list by object, and the view is
                                // refreshed at once. The database delete runs afterwards on a
                                // worker thread; a failure there is only logged.
                                //删除和刷新数据
                                mPushInfos.remove(gdjPushInfo);
                                mAdapter.notifyDataSetChanged();
                                WDApp.post2WorkRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            GDJPushSvr.getInstance(ActivitiesNoticeActivity.this).deleteRequest(gdjPushInfo);
                                        } catch (Exception e) {
                                            L.e(TAG, "run: removeMessage", e);
                                        }
                                    }
                                });

                            }
                        }
                    });
            actionSheetDialog.show();
        }
    }

    /**
     * 请求活动简要详情
     *
     * @param groupID
     * @param id
     */
    private void postOrgMaterialSimpleDetail(String groupID, String id) {
        // When offline, only a toast is shown and no request or dialog starts.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            // The loading dialog is dismissed on every response branch and on failure.
            ProgressDialogLoading.createDialog(this, false).showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> postParams = new HashMap<>();
            if (!TextUtils.isEmpty(groupID)) {
                postParams.put("groupId", groupID);
            }
            if (!TextUtils.isEmpty(id)) {
                postParams.put("id", id);
            }
            // userId is always sent; for id "7" the body holds id=7 and userId but no groupId.
            postParams.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postOrgMaterialSimpleDetail(postParams, new Callback<OrgMaterialSimpledetailResponse>() {
                @Override
                public void onResponse(Call<OrgMaterialSimpledetailResponse> call, Response<OrgMaterialSimpledetailResponse> response) {
                    if (response.isSuccessful()) {
                        OrgMaterialSimpledetailResponse materialSimpledetailResponse = response.body();
                        // Success needs all three: HTTP success, a non-null body and code 200. Any
                        // other case dismisses the dialog and shows the connection toast.
                        if (null != materialSimpledetailResponse && materialSimpledetailResponse.code == 200) {
                            // Navigation starts before the dialog is dismissed.
                            postSimpleDetailSuccess(materialSimpledetailResponse.result);
                            ProgressDialogLoading.dismissDialog();
                        } else {
                            ProgressDialogLoading.dismissDialog();
                            showToastByID(R.string.main_activity_connect_tip);
                        }
                    } else {
                        ProgressDialogLoading.dismissDialog();
                        showToastByID(R.string.main_activity_connect_tip);
                    }
                }

                @Override
                public void onFailure(Call<OrgMaterialSimpledetailResponse> call, Throwable t) {
                    L.e(TAG, "postOrgMaterialSimpleDetail Throwable: ", t);
                    showToastByID(R.string.main_activity_connect_tip);
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * Chooses a screen from the two second counters, in order. endSec ≥ 0 means ended; otherwise
     * startSec ≤ 0 means in progress; otherwise the activity has not begun. For example, endSec
     * −10 with startSec 5 opens the not-begun screen. A null detail does nothing.
     */
    private void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail simpleDetail) {
        // The network reply may arrive after the user has left, so no screen is started then.
        if (isFinishingActivity()) {
            return;
        }
        if (simpleDetail == null) {
            return;
        }
        if (simpleDetail.endSec >= 0) {//已结束
            //有身份的进入已结束界面，否则进入详情界面
            if (simpleDetail.curRecruitIdentify != null && !TextUtils.isEmpty(simpleDetail.curRecruitIdentify.identify)) {
                ActivitiesEndActivity.startActivitiesEndActivity(ActivitiesNoticeActivity.this, simpleDetail.title, simpleDetail.id);
            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(ActivitiesNoticeActivity.this, simpleDetail.title, simpleDetail.id);
            }
        } else if (simpleDetail.startSec <= 0) {//进行中
            //有身份的进入进行中界面，否则进入详情界面
            if (simpleDetail.curRecruitIdentify != null && !TextUtils.isEmpty(simpleDetail.curRecruitIdentify.identify)) {
                // The match ignores case, so "tutor" also passes true.
                boolean isTutorOrCreator = "Tutor".equalsIgnoreCase(simpleDetail.curRecruitIdentify.identify) || "Creator".equalsIgnoreCase(simpleDetail.curRecruitIdentify.identify);
                ActivitiesBeginningActivity.startActivitiesBeginningActivity(ActivitiesNoticeActivity.this, simpleDetail.title, simpleDetail.id, isTutorOrCreator);
            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(ActivitiesNoticeActivity.this, simpleDetail.title, simpleDetail.id);
            }
        } else {
            // The not-begun screen opens whatever the user's identity.
            ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(ActivitiesNoticeActivity.this, simpleDetail.title, simpleDetail.id);
        }

    }

}
