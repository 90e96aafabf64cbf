/*
 * Shows one chat group's profile, member avatars and member count, and lets the user mute or
 * unmute the group's notifications. onCreate reads the group id from the Intent, requests the
 * group details over HTTP and asks the chat SDK for the current notification status. When the
 * details arrive, showUI fills the views and stores the org id, user type, source type and
 * creator. onClick reads that stored state to decide where each tap leads. A source type of "2"
 * turns the course entry into a lookup of the group's activity, which then opens one of several
 * activity screens chosen by its timing. Switch changes are written back only after a TickTick
 * timer finishes.
 */
package com.calvolio.andr.popon.chatuser.groupinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.GroupInfoResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.AboutPrivateActivity;
import com.calvolio.andr.popon.groups.groupsmembers.GroupsMembersActivity;
import com.calvolio.andr.popon.groups.groupspractice.GroupsMaterialsActivity;
import com.calvolio.andr.popon.report.ReportActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesDetailsActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesEndActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesNotBeginActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.TickTick;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Group info: profile, members and notification setting.
 */
public class GroupInfoActivity extends BaseActivity {
    /**
     * Intent extra keys. onCreate reads only EXTRA_GROUP_ID, and startGroupInfoActivity puts only
     * that key.
     */
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_GROUP_NAME = "extra_group_name";
    public static final String EXTRA_ORG_ID = "extra_org_id";
    public static final String EXTRA_USER_TYPE = "extra_user_type";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_autograph)
    TextView mTvAutograph;
    @BindView(R.id.tv_course)
    TextView mTvCourse;
    @BindView(R.id.tv_group)
    TextView mTvGroup;

    @BindView(R.id.llay_member_avatar_num)
    LinearLayout mLlayMemberAvatarNum;
    @BindView(R.id.llay_member)
    LinearLayout mLlayMember;
    @BindView(R.id.tv_member)
    TextView mTvMember;
    @BindView(R.id.switch1)
    SwitchCompat mSwitch1;
    @BindView(R.id.sv_info)
    ScrollView mSvInfo;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    /**
     * These start as null. mOrgUrl is set in onCreate; showUI fills the rest from the server
     * response, so click handling depends on the details having loaded.
     */
    private String mGroupId;
    private String mGroupName;
    private String mOrgId;
    private String mOrgUrl;
    private String mUserType;
    private String mGroupSourceType;
    private String creator;
    private String mOacId;

    /**
     * Holds the pending timer for a switch change, or null when no write is pending. Each new
     * toggle cancels and replaces it.
     */
    private TickTick ticktick = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_info);
        ButterKnife.bind(this);

        // Swipe
        PagerEnabledSlidingPaneLayout slidingPaneLayout = (PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout);
        initSwipeBackFinish(slidingPaneLayout);

        mToolbar.setTitle(getString(R.string.group_info_title));
        setSupportActionBar(mToolbar);

        // mOrgUrl is read from the app config before any request, so showUI only falls back to the
        // server's orgUrl when this is empty.
        mOrgUrl = WDApp.getInstance().getConfigsInfo().html_organization_url;
        mGroupId = getIntent().getStringExtra(EXTRA_GROUP_ID);

        getGroupsInfo();

        // Sets the switch's starting position from the SDK: it is on only for DO_NOT_DISTURB, and
        // every other status leaves it off.
        WDRCContext.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, mGroupId,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        if (conversationNotificationStatus.getValue() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.getValue()) {
                            mSwitch1.setChecked(true);
                        } else {
                            mSwitch1.setChecked(false);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        L.e(TAG, "getConversationNotificationStatus errorCode = " + errorCode.getMessage());
                    }
                });

        // A new toggle cancels the previous timer before starting another. If the user flips the
        // switch several times before the timer finishes, only the last position is written
        // through setStatus.
        mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ticktick != null) {
                    ticktick.cancel();
                    ticktick = null;
                }

                ticktick = new TickTick(1) {

                    @Override
                    public void onTick(int tick) {
                    }

                    @Override
                    public void onFinish() {
                        // onFinish acts only while a timer is recorded in the field. It clears the
                        // field before writing, so the next toggle starts from an empty state. It
                        // then sends DO_NOT_DISTURB or NOTIFY, matching the isChecked value
                        // captured by this toggle.
                        if (ticktick != null) {
                            ticktick.cancel();
                            ticktick = null;
                            if (isChecked) {
                                setStatus(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
                            } else {
                                setStatus(Conversation.ConversationNotificationStatus.NOTIFY);
                            }
                        }
                    }
                };
                ticktick.start();
            }
        });
    }

    /**
     * Each target acts only when CommonUtil.isNotFastDoubleClick returns true. Until showUI has
     * run, mGroupSourceType is null, so taps take the branches meant for any value other than "2".
     */
    @OnClick({R.id.tv_course, R.id.tv_group, R.id.llay_member, R.id.tv_connect, R.id.tv_report})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_report:
                if (CommonUtil.isNotFastDoubleClick()) {
                    ReportActivity.startReportActivity(this, "1", mGroupId);
                }
                break;
            case R.id.tv_group:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // For source type "2" the group entry shows the creator's name and does
                    // nothing when tapped.
                    if (!TextUtils.equals(mGroupSourceType, "2")) {
                        AboutPrivateActivity.startActivity(this, "type_organization", mOrgUrl, mOrgId);
                    }
                }
                break;
            case R.id.tv_course:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // For source type "2" the course entry fetches the group's activity and routes
                    // by its timing. Otherwise it opens the group materials list, using the name
                    // and user type stored by showUI.
                    if (TextUtils.equals(mGroupSourceType, "2")) {
                        postOrgMaterialSimpleDetail(mGroupId);
                    } else {
                        GroupsMaterialsActivity.startGroupsMaterialsActivity(this, mGroupName, mGroupId, mUserType);
                    }
                }
                break;
            case R.id.llay_member:
                if (CommonUtil.isNotFastDoubleClick()) {
                    GroupsMembersActivity.startGroupsMembersActivity(this, mGroupId);
                }
                break;
            case R.id.tv_connect:
                if (CommonUtil.isNotFastDoubleClick()) {
                    getGroupsInfo();
                }
                break;
        }
    }

    /**
     * With no network, it shows the retry panel and sends nothing. Otherwise it posts the group id
     * and the logged-in user id, and the callback routes the result to showUI or getFailure. The
     * retry view tv_connect calls this method again.
     */
    private void getGroupsInfo() {
        if (!WDApp.getInstance().CheckNetwork()) {
            mSvInfo.setVisibility(View.GONE);
            mLlNotNetwork.setVisibility(View.VISIBLE);
            return;
        }

        Map<String, String> postParams = new HashMap<>();
        postParams.put("id", mGroupId);
        postParams.put("relationId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().getGroupInfo(postParams, new Callback<GroupInfoResponse>() {
            @Override
            public void onResponse(Call<GroupInfoResponse> call, Response<GroupInfoResponse> response) {
                if (response.isSuccessful()) {
                    GroupInfoResponse responseBody = response.body();
                    // The response counts as success only with an HTTP success status, a body code
                    // of 200 and a non-null result. Anything else falls through to getFailure.
                    if (responseBody.result != null && responseBody.code == 200) {
                        showUI(responseBody.result);
                        return;
                    }
                }
                getFailure();
            }

            @Override
            public void onFailure(Call<GroupInfoResponse> call, Throwable t) {
                L.e(TAG, "getGroupsInfo Throwable: ", t);
                getFailure();
            }
        });
    }

    /**
     * Looks up the activity tied to a group and hands it to postSimpleDetailSuccess. The "id"
     * parameter is sent only when mOacId is non-empty, so a null or empty value leaves the request
     * with just groupId and userId.
     */
    private void postOrgMaterialSimpleDetail(String groupId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }

        Map<String, String> postParams = new HashMap<>();
        postParams.put("groupId", groupId);
        if (!TextUtils.isEmpty(mOacId)) {
            postParams.put("id", mOacId);
        }
        postParams.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postOrgMaterialSimpleDetail(postParams, new Callback<OrgMaterialSimpledetailResponse>() {
            @Override
            public void onResponse(Call<OrgMaterialSimpledetailResponse> call, Response<OrgMaterialSimpledetailResponse> response) {
                if (response.isSuccessful()) {
                    OrgMaterialSimpledetailResponse responseBody = response.body();
                    if (responseBody.result != null && responseBody.code == 200) {
                        postSimpleDetailSuccess(responseBody.result);
                        return;
                    }
                }
                // Non-200 codes, null results and HTTP errors all show the same connection toast
                // as the offline case.
                showToastByID(R.string.main_activity_connect_tip);
            }

            @Override
            public void onFailure(Call<OrgMaterialSimpledetailResponse> call, Throwable t) {
                L.e(TAG, "postOrgMaterialSimpleDetail Throwable: ", t);
                showToastByID(R.string.main_activity_connect_tip);
            }
        });
    }

    /**
     * Callbacks can arrive after the activity has started finishing, so the isFinishingActivity
     * guard skips all view updates in that case. A null result changes nothing.
     */
    private void showUI(GroupInfoResponse.GroupsInfo groupsInfo) {
        if (isFinishingActivity()) {
            return;
        }

        if (groupsInfo == null) {
            return;
        }

        CommonUtil.getUPicBig(this, groupsInfo.icon, mImgAvatar);
        mGroupName = groupsInfo.name;
        mTvName.setText(groupsInfo.name);
        mTvAutograph.setText(groupsInfo.description);

        // The displayed total is students plus trainers. For example, stuNum 12 and trainNum 3
        // pass "15" into the group_info_all string.
        int num = groupsInfo.stuNum + groupsInfo.trainNum;

        mTvMember.setText(getString(R.string.group_info_all, "" + num));

        showGroupUserAvatar(this, mLlayMemberAvatarNum, groupsInfo.groupMembers);

        // On success the info scroll view replaces the retry panel, which undoes an earlier
        // getFailure.
        mSvInfo.setVisibility(View.VISIBLE);
        mLlNotNetwork.setVisibility(View.GONE);

        mOrgId = groupsInfo.orgId;
        if (TextUtils.isEmpty(mOrgUrl)) {
            mOrgUrl = groupsInfo.orgUrl;
        }
        mUserType = groupsInfo.userType;
        mGroupSourceType = groupsInfo.groupSourceType;
        creator = groupsInfo.creator;

        // Source type "2" relabels both entries: the course entry becomes activity details, and
        // the group entry shows the creator with a transparent top drawable.
        if (TextUtils.equals(mGroupSourceType, "2")) {
            mTvCourse.setText(getString(R.string.activity_details));

            mTvGroup.setText(creator);
            Drawable img = ContextCompat.getDrawable(this, R.drawable.empty_transparent);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to the drawable's minimum size first.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            mTvGroup.setCompoundDrawables(null, img, null, null);
        } else {
            mTvCourse.setText(getString(R.string.group_info_lessons));
            mTvGroup.setText(getString(R.string.group_info_organ));
        }
    }

    /**
     * Hides the info and shows the retry panel, unless the activity is already finishing.
     */
    private void getFailure() {
        if (isFinishingActivity()) {
            return;
        }

        mSvInfo.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the activity screen from its timing. The end check comes first, so a value of endSec
     * at or above zero means ended, whatever startSec holds.
     */
    private void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail orgActivity) {
        if (isFinishingActivity()) {
            return;
        }

        if (orgActivity == null) {
            return;
        }

        // Example: endSec -30 and startSec -100 skip this branch and take the in-progress one.
        // startSec 60 with a negative endSec means not yet started.
        if (orgActivity.endSec >= 0) { // activity status -> end
            if (orgActivity.curRecruitIdentify != null && !TextUtils.isEmpty(orgActivity.curRecruitIdentify.identify)) {
                ActivitiesEndActivity.startActivitiesEndActivity(this, orgActivity.title, orgActivity.id);
            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(this, orgActivity.title, orgActivity.id);
            }
        } else if (orgActivity.startSec <= 0) { // activity status -> beginning
            if (orgActivity.curRecruitIdentify != null && !TextUtils.isEmpty(orgActivity.curRecruitIdentify.identify)) {
                // "Tutor" or "Creator" in any letter case marks the user as a tutor. Any other
                // non-empty identify opens the in-progress screen as a regular participant.
                boolean isTutor = "Tutor".equalsIgnoreCase(orgActivity.curRecruitIdentify.identify) || "Creator".equalsIgnoreCase(orgActivity.curRecruitIdentify.identify);
                ActivitiesBeginningActivity.startActivitiesBeginningActivity(this, orgActivity.title, orgActivity.id, isTutor);
            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(this, orgActivity.title, orgActivity.id);
            }
        } else { // activity status -> not beginning
            ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(this, orgActivity.title, orgActivity.id);
        }
    }

    /**
     * Sends the chosen status to the chat SDK for this group. On error it only logs, and the
     * switch is left where the user put it.
     */
    private void setStatus(final Conversation.ConversationNotificationStatus status) {
        WDRCContext.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, mGroupId,
                status,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        if (isFinishingActivity()) {
                            return;
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        L.e(TAG, "setConversationNotificationStatus errorCode = " + errorCode.getMessage());
                    }
                });
    }

    public void showGroupUserAvatar(Context context, LinearLayout llayAvatarNum, List<GroupInfoResponse.GroupUserInfo> members) {
        // A null or empty list returns before removeAllViews, so any avatars already shown remain.
        if (members == null || members.size() == 0) {
            return;
        } else {
            llayAvatarNum.removeAllViews();
        }

        // At most five avatars are drawn. A list of 8 gives a count of 5. Null entries are skipped
        // but still use up one of the five slots, so fewer may appear.
        int count = (members.size() <= 5) ? members.size() : 5;
        for (int i = 0; i < count; i++) {
            GroupInfoResponse.GroupUserInfo userInfo = members.get(i);
            if (userInfo != null) {
                String avatar = userInfo.avatar;
                CircleImageView avatarView = new CircleImageView(context, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every avatar after index 0 gets an 8dp left gap, and each is sized to 52dp
                // square, converted to pixels through DensityUtil.
                if (i != 0) {
                    params.setMargins(DensityUtil.getInstance(context).dip2px(8), 0, 0, 0);
                }
                params.width = DensityUtil.getInstance(context).dip2px(52);
                params.height = DensityUtil.getInstance(context).dip2px(52);
                avatarView.setLayoutParams(params);
                avatarView.setBorderWidth(0);
                avatarView.setBorderColor(Color.TRANSPARENT);
                avatarView.setBackgroundColor(Color.TRANSPARENT);
                CommonUtil.getUPic(context, avatar, avatarView);
                llayAvatarNum.addView(avatarView);
            }
        }
    }

    /**
     * Start Activity
     */
    public static void startGroupInfoActivity(Context context, String groupId) {
        // Only the group id is passed. All other details come from the getGroupsInfo request.
        Intent intent = new Intent(context, GroupInfoActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        context.startActivity(intent);
    }

}
