/*
 * Shows one tribe's member overview: the creator card, an admin list, and four-column tutor and
 * ordinary-member grids, each with a count label, a link to the full list and a recruit action.
 * The launch extras give the tribe id and, optionally, the name, cover and QR code URL; onCreate
 * stores them, binds the views and starts a single member-detail request through initView. The
 * asynchronous response either fills every section in postClanMemberDetailSuccess or shows a toast
 * in postClanMemberDetailFail. Click handlers set up on success capture the current user's clan
 * data from that response, so role-dependent navigation follows the last successful load.
 */
package com.calvolio.andr.popon.tribe.members;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.response.clan.ClanMemberDetailResp;
import com.calvolio.andr.entity.response.clan.ClanMemberPageResp;
import com.calvolio.andr.entity.response.clan.ClanSimpleDetailResp;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.tribe.QRCodeActivity;
import com.calvolio.andr.utils.DensityUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds the tribe identity taken from the launch intent and the two grid adapters; the view fields
 * below are filled by ButterKnife.bind in onCreate and must not be touched before that call.
 */
public class TribeMembersActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_creat_tips)
    LinearLayout mLlCreatTips;
    @BindView(R.id.civ_creat_avatar)
    CircleImageView mCivCreatAvatar;
    @BindView(R.id.tv_creat_name)
    TextView mTvCreatName;
    /**
     * Badges on the creator card, shown or hidden from the creator's isChatpal and isTutor flags.
     */
    @BindView(R.id.tv_chatpal_create_flg)
    TextView mTvChatPalCreateFlg;
    @BindView(R.id.tv_tutor_create_flg)
    TextView mTvTutorCreateFlg;
    @BindView(R.id.tv_creat_signature)
    TextView mTvCreatSignature;
    @BindView(R.id.ctl_creat)
    ConstraintLayout mCtlCreat;
    @BindView(R.id.tv_manage)
    TextView mTvManage;
    @BindView(R.id.ll_manage_tips)
    LinearLayout mLlManageTips;
    @BindView(R.id.rv_manage)
    NoScrollRecyclerView mRvManage;
    @BindView(R.id.v_line_manage)
    View mVLineManage;
    @BindView(R.id.tv_tutor)
    TextView mTvTutor;
    @BindView(R.id.ll_tutor_tips)
    LinearLayout mLlTutorTips;
    @BindView(R.id.rv_tutor)
    NoScrollRecyclerView mRvTutor;
    @BindView(R.id.v_line_tutor)
    View mVLineTutor;
    @BindView(R.id.tv_common)
    TextView mTvCommon;
    @BindView(R.id.ll_common_tips)
    LinearLayout mLlCommonTips;
    @BindView(R.id.rv_common)
    NoScrollRecyclerView mRvCommon;
    /**
     * Recruit buttons stay hidden unless the response includes the current user's membership
     * record.
     */
    @BindView(R.id.tv_tutor_recruit)
    TextView mTvTutorRecruit;
    /**
     * Count labels in the form "part / total", and also the tap target that opens the full list.
     */
    @BindView(R.id.tv_tutor_more)
    TextView mTvTutorMore;
    @BindView(R.id.tv_members_recruit)
    TextView mTvMembersRecruit;
    @BindView(R.id.tv_members_more)
    TextView mTvMembersMore;

    /**
     * Intent key for the QR code URL; onCreateOptionsMenu adds the QR button only when this extra
     * is non-empty.
     */
    public static final String EXTRA_TRIBE_QRCODE_URL = "extra_tribe_qrcode_url";
    /**
     * Sent as the "id" request parameter and forwarded to every list, QR and recruit screen opened
     * from here.
     */
    private String mTribeId;
    /**
     * Name and cover are set only by redirectWithQrCode and only passed on to QRCodeActivity;
     * through redirect they stay null.
     */
    private String mTribeTitle;
    private String mTribeCover;
    private String mQRCodeUrl;
    /**
     * The grid adapters are created on the first successful response and reused on later ones.
     */
    private MembersListAdapter mCommonAdapter;
    private TribeMembersListAdapter mManageAdapter;
    private MembersListAdapter mTutorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tribe_members);
        // Binding must happen before any view field is used, including the toolbar a few lines
        // below.
        ButterKnife.bind(this);
        // These keys must match the ones written by redirect and redirectWithQrCode; a missing
        // extra leaves its field null.
        this.mTribeId = getIntent().getStringExtra("extra_tribe_id");
        this.mTribeTitle = getIntent().getStringExtra("extra_tribe_name");
        this.mTribeCover = getIntent().getStringExtra("extra_tribe_cover");
        this.mQRCodeUrl = getIntent().getStringExtra(EXTRA_TRIBE_QRCODE_URL);
        this.mToolbar.setTitle(getString(R.string.member_list));
        this.setSupportActionBar(mToolbar);

        // initView only issues the member-detail request; all list content arrives later through
        // its callback.
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The QR button exists only when a QR code URL was passed in, so launches through redirect
        // never show it.
        if (!TextUtils.isEmpty(mQRCodeUrl)) {
            // Item id 1 is the value onOptionsItemSelected matches; the title is empty and the
            // icon carries the action.
            MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, "");
            item.setIcon(R.drawable.navbar_qr_code);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        // Returning true lets the menu be displayed whether or not the item was added.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case 1:
                // This case can fire only when the QR URL is non-empty, since the item is added
                // only then; the id, name and cover go along as they are.
                QRCodeActivity.redirect(TribeMembersActivity.this, mQRCodeUrl, mTribeId,
                        mTribeTitle, mTribeCover);
                break;
            default:
                break;
        }
        // Every item still reaches the base handler, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 获取部落成员详情
     */
    private void postClanMemberDetail() {
        // The request body carries the tribe id under "id" and the logged-in user's id under
        // "userId".
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", mTribeId);
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postClanMemberDetail(params, new retrofit2.Callback<ClanMemberDetailResp>() {
            @Override
            public void onResponse(Call<ClanMemberDetailResp> call, Response<ClanMemberDetailResp> response) {
                // Success needs both an HTTP success status and a non-null body whose own code is
                // 200; anything else falls through to the failure path.
                if (response.isSuccessful()) {
                    ClanMemberDetailResp resp = response.body();
                    if (resp != null && resp.code == 200) {
                        postClanMemberDetailSuccess(resp.result);
                        return;
                    }
                }
                // Reports the HTTP status and message even when HTTP succeeded but the body code
                // was not 200, e.g. an HTTP 200 reply with body code 500 arrives here as status
                // 200.
                postClanMemberDetailFail(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<ClanMemberDetailResp> call, Throwable t) {
                // Transport errors use status -1 and a fixed non-empty message, so that message is
                // what the toast shows.
                postClanMemberDetailFail(-1, "on failure!");
            }
        });
    }

    /**
     * 获取部落成员详情成功
     */
    private void postClanMemberDetailSuccess(ClanMemberDetailResp.ClanMemberDetail result) {
        // The response comes back through a callback, so this returns when isFinishingActivity
        // reports true instead of touching views.
        if (isFinishingActivity()) {
            return;
        }
        // Nothing is drawn without clanVto, since the creator card and both count labels are read
        // from it.
        if (result == null || result.clanVto == null) {
            return;
        }
        ClanSimpleDetailResp.ClanVto clanVto = result.clanVto;
        ClanSimpleDetailResp.CurUserMVto curUserMVto = result.curUserMVto;
        ClanMemberPageResp.ClanMemberPage adminMemberPage = result.adminMemberPage;
        ClanMemberPageResp.ClanMemberPage learnerMemberPage = result.learnerMemberPage;
        ClanMemberPageResp.ClanMemberPage providerMemberPage = result.providerMemberPage;
        // The pixel value for 50 is used as both width and height in the size suffix appended to
        // the avatar URL.
        int itemWidth = DensityUtil.getInstance(this).dip2px(50);

        //创建者
        if (clanVto.creatorMVto != null && clanVto.creatorMVto.userInfo != null) {
            ClanSimpleDetailResp.ClanUserInfo userInfo = clanVto.creatorMVto.userInfo;
            // An empty avatar falls back to the bundled default face instead of requesting an
            // image.
            if (!TextUtils.isEmpty(userInfo.avatar)) {
                ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getUserPic(mCivCreatAvatar,
                        userInfo.avatar + BaseDataFinals.getImageMogr2BySize(itemWidth, itemWidth), false,
                        new ImageLoaderOptions.ImageSize(R.dimen.DIMEN_50DP, R.dimen.DIMEN_50DP)));
            } else {
                mCivCreatAvatar.setImageResource(R.drawable.default_face);
            }
            // The name comes from the creator record itself; the signature and badges come from
            // its nested userInfo.
            mTvCreatName.setText(clanVto.creatorMVto.nickName);
            mTvCreatSignature.setText(userInfo.signature);
            if (userInfo.isChatpal()) {
                mTvChatPalCreateFlg.setVisibility(View.VISIBLE);
            } else {
                mTvChatPalCreateFlg.setVisibility(View.GONE);
            }
            if (userInfo.isTutor()) {
                mTvTutorCreateFlg.setVisibility(View.VISIBLE);
            } else {
                mTvTutorCreateFlg.setVisibility(View.GONE);
            }
        }
        // Recruit buttons appear only when the response carries the current user's membership
        // record, and their click handlers check it again.
        if (curUserMVto != null) {
            mTvTutorRecruit.setVisibility(View.VISIBLE);
            mTvMembersRecruit.setVisibility(View.VISIBLE);
        } else {
            mTvTutorRecruit.setVisibility(View.GONE);
            mTvMembersRecruit.setVisibility(View.GONE);
        }
        //管理员
        LinearLayoutManager manageLayoutManager = new LinearLayoutManager(TribeMembersActivity.this);
        manageLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if (adminMemberPage != null) {
            TribeMembersListAdapter manageAdapter = new TribeMembersListAdapter(this, adminMemberPage.items);
            this.mRvManage.setLayoutManager(manageLayoutManager);
            this.mRvManage.setHasFixedSize(true);
            this.mRvManage.setAdapter(manageAdapter);
        }

        //导师列表
        this.mTvTutorMore.setText(String.format("%s / %d", clanVto.providerNum,
                clanVto.memberNum));
        this.mTvTutorMore.setOnClickListener(view -> {
            // Without a current-user record the fixed role "-1000" is passed; list type 2 is used
            // for this tutor section and 1 for the member section.
            String clanRole = curUserMVto != null ? curUserMVto.clanRole : "-1000";
            TribeMembersListActivity.redirect(this, mTribeId, 2, clanRole);
        });
        // Four tutors per row.
        GridLayoutManager tutorLayoutManager = new GridLayoutManager(TribeMembersActivity.this, 4);
        this.mRvTutor.setLayoutManager(tutorLayoutManager);
        this.mRvTutor.setHasFixedSize(true);
        this.mRvTutor.setItemAnimator(new DefaultItemAnimator());

        // Built only on the first load, from that response's provider items; later loads reattach
        // the same instance.
        if (this.mTutorAdapter == null) {
            mTutorAdapter = new MembersListAdapter(this, providerMemberPage.items, true);
        }
        this.mRvTutor.setAdapter(mTutorAdapter);
        // Position indexes into the provider page captured from this response.
        mTutorAdapter.setOnItemClickListener(position -> {
            String userId = providerMemberPage.items.get(position).userId;
            // The user's own entry opens their profile, the account id "110" opens
            // FriendAliceActivity, and any other id opens FriendActivity with an empty extra.
            if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), userId)) {//点击自己
                ProfileActivity.startProfileActivity(TribeMembersActivity.this);
            } else if (TextUtils.equals("110", userId)) {// 小秘书账号
                FriendAliceActivity.startFriendAliceActivity(TribeMembersActivity.this, userId);
            } else {
                FriendActivity.startFriendActivityFromAct(TribeMembersActivity.this,
                        userId, "");
            }
        });
        // Target type 2; accept is 2 for clan role "1" and 1 for any other role, including null,
        // e.g. role "1" gives redirectFollowActivity(..., 2, 2) and role "0" gives (..., 2, 1).
        this.mTvTutorRecruit.setOnClickListener(view -> {
            if (curUserMVto != null) {
                int accept;
                if ("1".equalsIgnoreCase(curUserMVto.clanRole)) {
                    accept = 2;// 管理员邀请导师
                } else {
                    accept = 1;// 普通成员邀请导师
                }
                FollowActivity.redirectFollowActivity(this, false, mTribeId,
                        "", 2, accept);
            }
        });

        //成员列表
        this.mTvMembersMore.setText(String.format("%s / %d", clanVto.learnerNum,
                clanVto.memberNum));
        this.mTvMembersMore.setOnClickListener(view -> {
            // List type 1 here versus 2 for tutors; the role fallback is the same.
            String clanRole = curUserMVto != null ? curUserMVto.clanRole : "-1000";
            TribeMembersListActivity.redirect(this, mTribeId, 1, clanRole);
        });
        GridLayoutManager layoutManager = new GridLayoutManager(TribeMembersActivity.this, 4);
        this.mRvCommon.setLayoutManager(layoutManager);
        this.mRvCommon.setHasFixedSize(true);
        this.mRvCommon.setItemAnimator(new DefaultItemAnimator());

        // Built once, like the tutor adapter, but from the learner page items.
        if (this.mCommonAdapter == null) {
            mCommonAdapter = new MembersListAdapter(this, learnerMemberPage.items, true);
        }
        mRvCommon.setAdapter(mCommonAdapter);
        // Same routing as the tutor grid, but indexing the learner page.
        mCommonAdapter.setOnItemClickListener(position -> {
            String userId = learnerMemberPage.items.get(position).userId;
            if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), userId)) {//点击自己
                ProfileActivity.startProfileActivity(TribeMembersActivity.this);
            } else if (TextUtils.equals("110", userId)) {// 小秘书账号
                FriendAliceActivity.startFriendAliceActivity(TribeMembersActivity.this, userId);
            } else {
                FriendActivity.startFriendActivityFromAct(TribeMembersActivity.this,
                        userId, "");
            }
        });
        // Mirrors the tutor recruit button with target type 1.
        this.mTvMembersRecruit.setOnClickListener(view -> {
            if (curUserMVto != null) {
                int accept;
                if ("1".equalsIgnoreCase(curUserMVto.clanRole)) {
                    accept = 2;// 管理员邀请成员
                } else {
                    accept = 1;// 普通成员邀请成员
                }
                FollowActivity.redirectFollowActivity(this, false, mTribeId,
                        "", 1, accept);
            }
        });
    }

    /**
     * 获取部落成员详情失败
     *
     * @param status
     * @param strError
     */
    private void postClanMemberDetailFail(int status, String strError) {
        // The server or transport message is preferred; an empty or null one falls back to the
        // request_fail string.
        if (!TextUtils.isEmpty(strError)) {
            showToastByStr(strError);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    private void initView() {
        postClanMemberDetail();
    }

    /**
     * Launches with the tribe id only, so name, cover and QR URL stay null and no QR menu item
     * appears.
     */
    public static void redirect(Activity act, String id) {
        Intent intent = new Intent(act, TribeMembersActivity.class);
        intent.putExtra("extra_tribe_id", id);
        act.startActivity(intent);
    }

    /**
     * Full launch; these four keys are the ones onCreate reads, and a non-empty qrCodeUrl enables
     * the QR button.
     */
    public static void redirectWithQrCode(Activity act, String id, String name, String cover, String qrCodeUrl) {
        Intent intent = new Intent(act, TribeMembersActivity.class);
        intent.putExtra("extra_tribe_id", id);
        intent.putExtra("extra_tribe_name", name);
        intent.putExtra("extra_tribe_cover", cover);
        intent.putExtra(EXTRA_TRIBE_QRCODE_URL, qrCodeUrl);
        act.startActivity(intent);
    }
}
