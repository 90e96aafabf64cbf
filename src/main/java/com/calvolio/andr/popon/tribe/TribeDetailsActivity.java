/*
 * Shows the details of one tribe. It reads the tribe id from the launching intent and fetches the
 * details with postClanDetail, then fills the cover, labels, member strip, dynamic images,
 * statistics, bottom buttons and overflow menu in postClanDetailSuccess. A non-null mCurUserMVto
 * in the response is treated as membership: members get the chat button and the settings menu,
 * while non-members get application buttons that open a dialog and post an application.
 * TribeSettingData events from the Otto bus patch the cached clan fields for the same tribe and
 * trigger a refetch, so edits made on the settings screens show up here.
 */
package com.calvolio.andr.popon.tribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.response.DynamicImageViewResponse;
import com.calvolio.andr.entity.response.clan.ClanApplicateResp;
import com.calvolio.andr.entity.response.clan.ClanDetailInfoResp;
import com.calvolio.andr.entity.response.clan.ClanMemberPageResp;
import com.calvolio.andr.entity.response.clan.ClanSimpleDetailResp;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.TribeSettingData;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.tribe.activities.TribeActivitiesActivity;
import com.calvolio.andr.popon.tribe.adapter.TribeDynamicImgAdapter;
import com.calvolio.andr.popon.tribe.creat.TribeThemeActivity;
import com.calvolio.andr.popon.tribe.function.TribeDynamicActivity;
import com.calvolio.andr.popon.tribe.function.TribeFunctionActivity;
import com.calvolio.andr.popon.tribe.members.MembersListAdapter;
import com.calvolio.andr.popon.tribe.members.TribeMembersActivity;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Tribe details activity
 */
public class TribeDetailsActivity extends BaseActivity implements TribeDynamicImgAdapter.IAdapterClickListener {

    /**
     * Only the three-argument redirect sets this extra. When it is true, the dynamic and chat
     * actions call finish() to return to the caller instead of opening the tribe function screen.
     */
    private static final String EXTRA_IS_FROM_CHAT = "extra_is_from_chat";

    /**
     * Read in onCreate into mTribeId. That value is the request id, the event filter and the id
     * passed to every child screen.
     */
    public final static String EXTRA_TRIBE_ID = "extra_tribe_id";

    public final static String EXTRA_TRIBE_NAME = "extra_tribe_name";

    public final static String EXTRA_TRIBE_COVER = "extra_tribe_cover";

    public final static String EXTRA_TRIBE_DESC = "extra_tribe_desc";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_tag)
    LinearLayout mLLTag;
    @BindView(R.id.tv_label1)
    TextView mTvLabel1;
    @BindView(R.id.tv_label2)
    TextView mTvLabel2;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_creat_time)
    TextView mTvCreatTime;
    @BindView(R.id.tv_members_num)
    TextView mTvMembersNum;
    @BindView(R.id.rv_members)
    NoScrollRecyclerView mRvMembers;
    @BindView(R.id.tv_members_more)
    TextView mTvMembersMore;
    @BindView(R.id.tv_point)
    TextView mTvPoint;
    @BindView(R.id.tv_rank)
    TextView mTvRank;
    @BindView(R.id.rv_dynamic)
    NoScrollRecyclerView mRvDynamic;
    @BindView(R.id.tv_dynamic_more)
    TextView mTvDynamicMore;
    @BindView(R.id.layout_dynamic)
    LinearLayout mLayoutDynamic;
    @BindView(R.id.layout_space)
    LinearLayout mLayoutSpace;
    @BindView(R.id.img_space)
    ImageView mImgSpace;
    @BindView(R.id.tv_space_name)
    TextView mTvSpaceName;
    @BindView(R.id.tv_space_status)
    TextView mTvSpaceStatus;
    @BindView(R.id.tv_space_more)
    TextView mTvSpaceMore;
    @BindView(R.id.ll_space)
    LinearLayout llSpace;
    @BindView(R.id.tv_buttom_left)
    TextView mTvButtomLeft;
    @BindView(R.id.tv_buttom_right)
    TextView mTvButtomRight;
    @BindView(R.id.lay_buttom)
    LinearLayout mLayButtom;

    /**
     * Created only in onCreateOptionsMenu. If the detail response arrives before the menu exists,
     * hiddenAddMenu/showAddMenu do nothing, and onCreateOptionsMenu later picks the state from
     * mClanVto and mCurUserMVto.
     */
    private SubMenu mSubMenu;
    private MenuItem mMenuItem;
    private String mTribeId;

    private boolean mIsFromChat;

    /**
     * Null until the first successful detail response, so every navigation handler checks it
     * first. Each success replaces it, and setTribeSettingData edits it in place.
     */
    private ClanSimpleDetailResp.ClanVto mClanVto;
    /**
     * Null means the current user is handled as a non-member: the menu stays hidden and the bottom
     * bar offers applications.
     */
    private ClanSimpleDetailResp.CurUserMVto mCurUserMVto;
    private MembersListAdapter mLearnerMemberAdapter;
    private List<DynamicImageViewResponse.DynamicImageViewInfo> mDynamicImages;
    private TribeDynamicImgAdapter mDynamicAdapter;
    private CustomDialogFrg mApplyDialog;
    /**
     * Set to 2 by the left button (service provider) and to 1 by the right button (member
     * application) just before showApplyDialog. The confirm handler sends it as clanIdentify.
     */
    private int mClanIdentify;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_details);
        ButterKnife.bind(this);
        // No default is given, so a missing extra leaves the id null. The title and the request
        // still use it.
        mTribeId = getIntent().getStringExtra(EXTRA_TRIBE_ID);
        mIsFromChat = getIntent().getBooleanExtra(EXTRA_IS_FROM_CHAT, false);
        // An id of "123" gives the title "ID: 123".
        mToolbar.setTitle(String.format("ID: %s", mTribeId));
        setSupportActionBar(mToolbar);
        // Registered here and unregistered in onDestroy. Between the two, matching events are
        // delivered to setTribeSettingData.
        OttoBus.getInstance().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Id 1 is the QR code action handled in onOptionsItemSelected. Ids 2 and 3 belong to the
        // submenu items added by hiddenAddMenu/showAddMenu.
        MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, "");
        item.setIcon(R.drawable.navbar_qr_code);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        mSubMenu = menu.addSubMenu("");
        // The menu can be created before the details load. In that case it starts hidden, and
        // postClanDetailSuccess toggles it later.
        if (mClanVto == null || mCurUserMVto == null) {
            hiddenAddMenu();
        } else {
            showAddMenu();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids: 1 opens the QR code, 2 edits the theme (added only for role "10"), and 3 opens
        // settings. Each case checks that the needed data is loaded, because the menu can be
        // tapped at any time.
        switch (item.getItemId()) {
            case 1:
                if (mClanVto != null) {
                    QRCodeActivity.redirect(TribeDetailsActivity.this, mClanVto.qrCodeUrl, mClanVto.id, mClanVto.name, mClanVto.cover);
                }
                break;
            case 2:
                if (mClanVto != null) {
                    TribeThemeActivity.redirect(TribeDetailsActivity.this, mClanVto.id, mClanVto.name, mClanVto.description, mClanVto.cover);
                }
                break;
            case 3:
                if (mClanVto != null && mCurUserMVto != null) {
                    TribeSettingActivity.redirect(TribeDetailsActivity.this, mClanVto.id, mClanVto.proRecruitDesc
                            , mClanVto.proRecruitType, mClanVto.auditType, mClanVto.scopeType, mCurUserMVto.nickName
                            , mCurUserMVto.clanDynamicType, mCurUserMVto.clanRole);
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * All five views need loaded details, except that the from-chat case of tv_dynamic_more just
     * finishes.
     */
    @OnClick({R.id.ll_rank, R.id.tv_members_num, R.id.tv_members_more, R.id.tv_dynamic_more, R.id.ll_space})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_rank:
                if (mClanVto != null) {
                    TribePointsActivity.redirect(TribeDetailsActivity.this, mTribeId, mClanVto.name, mClanVto.points);
                }
                break;
            case R.id.tv_members_num:
            case R.id.tv_members_more:
                if (mClanVto != null) {
                    TribeMembersActivity.redirectWithQrCode(TribeDetailsActivity.this, mTribeId, mClanVto.name, mClanVto.cover, mClanVto.qrCodeUrl);
                }
                break;
            case R.id.tv_dynamic_more:
                if (mIsFromChat) {
                    finish();
                } else {
                    if (mClanVto != null) {
                        // Members open the function screen with the index argument 2, and
                        // non-members open the plain dynamic list. onItemDynamicClick makes the
                        // same choice.
                        if (mCurUserMVto != null) {
                            TribeFunctionActivity.redirect(this, mTribeId, mClanVto.name, mClanVto.cover, 2);
                        } else {
                            TribeDynamicActivity.startTribeDynamicActivity(this, mTribeId);
                        }
                    }
                }
                break;
            case R.id.ll_space:
                if (mClanVto != null) {
                    TribeActivitiesActivity.startTribeActivitiesActivity(this, mTribeId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Otto calls this for every posted TribeSettingData. Events that arrive while finishing, are
     * null, or belong to another tribe id are dropped before anything changes.
     */
    @Subscribe
    public void setTribeSettingData(TribeSettingData data) {
        if (isFinishingActivity()) return;
        if (data == null) return;
        if (!TextUtils.equals(data.tribeId, mTribeId)) return;
        // Title settings update the cover, name and description in place and redraw them at once,
        // without waiting for the refetch. Memory and disk caching are skipped so that a replaced
        // image at the same URL reloads.
        if (TextUtils.equals("type_title_setting", data.type)) {
            if (mClanVto == null) return;
            mClanVto.cover = data.cover;
            mClanVto.name = data.title;
            mClanVto.description = data.desc;
            // The raw cover URL is used here, whereas postClanDetailSuccess appends a size suffix
            // to it.
            ImageLoaderOptions optionsCover = new ImageLoaderOptions
                    .Builder(mImgCover, mClanVto.cover)
                    .setImageSize(new ImageLoaderOptions.ImageSize(R.dimen.DIMEN_90DP, R.dimen.DIMEN_110DP))
                    .setSkipMemoryCache(true)
                    .setHolderDrawable(R.color.clr_f7f8fa)
                    .setErrorDrawable(R.color.clr_f7f8fa)
                    .setRadian(4)
                    .setDiskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.NONE)
                    .build();
            ImageLoaderManager.getInstance().showImage(optionsCover);
            mTvTitle.setText(mClanVto.name);
            mTvDesc.setText(mClanVto.description);
            // The adapter took the name and cover when it was built, so it is given the new values
            // to use from now on.
            if (mDynamicAdapter != null) {
                mDynamicAdapter.setmTribeTitle(mClanVto.name);
                mDynamicAdapter.setmTribeAvatar(mClanVto.cover);
            }
        } else if (TextUtils.equals("type_group_setting", data.type)) {
            if (mClanVto == null) return;
            mClanVto.proRecruitDesc = data.proRecruitDesc;
            mClanVto.proRecruitType = data.proRecruitType;
            mClanVto.auditType = data.auditTyp;
            mClanVto.scopeType = data.scopeType;
            if (mCurUserMVto == null) return;
            mCurUserMVto.nickName = data.groupMyName;
            mCurUserMVto.clanDynamicType = data.clanDynamicType;
        }
        // Reloads everything from the server so the rest of the screen agrees with the edited
        // values.
        postClanDetail();
    }

    /**
     * Posts the tribe id and login user id. Success requires HTTP success, a non-null body and a
     * body code of 200. In every other response case postClanDetailFail receives the HTTP status
     * and reason, not the body's code.
     */
    private void postClanDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", mTribeId);
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postClanDetail(map, new retrofit2.Callback<ClanDetailInfoResp>() {
            @Override
            public void onResponse(Call<ClanDetailInfoResp> call, Response<ClanDetailInfoResp> response) {
                if (response.isSuccessful()) {
                    ClanDetailInfoResp resp = response.body();
                    if (resp != null && resp.code == 200) {
                        postClanDetailSuccess(resp.result);
                        return;
                    }
                }
                postClanDetailFail(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<ClanDetailInfoResp> call, Throwable t) {
                // A transport failure passes -1 and a fixed non-empty message, so the toast shows
                // that message.
                postClanDetailFail(-1, "on failure!");
            }
        });
    }

    /**
     * A finishing activity or a response without clanVto is ignored, which keeps the previous
     * state. Otherwise both cached objects are replaced, and mCurUserMVto may become null.
     */
    private void postClanDetailSuccess(ClanDetailInfoResp.ClanDetailInfo result) {
        if (isFinishingActivity()) return;
        if (result == null || result.clanVto == null) return;
        mClanVto = result.clanVto;
        mCurUserMVto = result.curUserMVto;
        ClanMemberPageResp.ClanMemberPage memberPage = result.memberPage;
        ClanDetailInfoResp.OacStatisticsVto orgStatisticsPage = result.oacStatisticsVto;
        // The cover URL gets the suffix that BaseDataFinals.getImageMogr2BySize builds from the
        // 90×110 dp box converted to pixels. The image is shown without memory or disk caching,
        // with 4 as the corner radius.
        ImageLoaderOptions optionsCover = new ImageLoaderOptions
                .Builder(mImgCover, mClanVto.cover + BaseDataFinals.getImageMogr2BySize(DensityUtil
                .getInstance(this).dip2px(90f),
                DensityUtil.getInstance(this).dip2px(110f)))
                .setImageSize(new ImageLoaderOptions.ImageSize(R.dimen.DIMEN_90DP, R.dimen.DIMEN_110DP))
                .setSkipMemoryCache(true)
                .setHolderDrawable(R.color.clr_f7f8fa)
                .setErrorDrawable(R.color.clr_f7f8fa)
                .setRadian(4)
                .setDiskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.NONE)
                .build();
        ImageLoaderManager.getInstance().showImage(optionsCover);
        mTvTitle.setText(mClanVto.name);
        mTvDesc.setText(mClanVto.description);
        // The tag row appears only when the subject has a non-empty display text, which gets a "#"
        // prefix. For example, "Art" becomes "#Art".
        if (mClanVto.subject != null && !TextUtils.isEmpty(mClanVto.subject.display)) {
            mTvLabel1.setText("#" + mClanVto.subject.display);
            mLLTag.setVisibility(View.VISIBLE);
        } else {
            mLLTag.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mClanVto.location)) {
            mTvLocation.setText(mClanVto.location);
            mTvLocation.setVisibility(View.VISIBLE);
        } else {
            mTvLocation.setVisibility(View.GONE);
        }
        // Rank and points each get a localized label and a space. For example, a ranking of 7
        // shows "<ranking label> 7".
        mTvRank.setText(getString(R.string.clan_ranking) + " " + mClanVto.ranking);
        mTvPoint.setText(getString(R.string.points) + " " + mClanVto.points);

        // Any exception while formatting the creation stamp as yyyy-MM-dd is logged and hides the
        // creation time row instead of failing the whole update.
        try {
            String creatTime = DateFormatUtils.getCustomFormatDate("yyyy-MM-dd", mClanVto.createdAtStamp);
            mTvCreatTime.setText(getString(R.string.creat_time) + ":" + creatTime);
        } catch (Exception e) {
            L.e(e.getMessage());
            mTvCreatTime.setVisibility(View.GONE);
        }
        // With a null member page, the member list and count are left as they were. Otherwise the
        // adapter and horizontal layout manager are rebuilt on every success.
        if (memberPage != null) {
            mLearnerMemberAdapter = new MembersListAdapter(this, memberPage.items, false);
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvMembers.setLayoutManager(linearLayoutManager);
            mRvMembers.setHasFixedSize(true);
            mRvMembers.setAdapter(mLearnerMemberAdapter);
            mLearnerMemberAdapter.setOnItemClickListener(new MembersListAdapter.IAdapterClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position indexes memberPage.items captured by this closure. Your own
                    // user id opens your profile, "110" opens FriendAliceActivity, and any other
                    // id opens the friend profile with an empty third argument.
                    String funcCode = memberPage.items.get(position).userId;
                    if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), funcCode)) {
                        ProfileActivity.startProfileActivity(TribeDetailsActivity.this);
                    } else {
                        if (TextUtils.equals("110", funcCode)) {
                            FriendAliceActivity.startFriendAliceActivity(TribeDetailsActivity.this, funcCode);
                        } else {
                            FriendActivity.startFriendActivityFromAct(TribeDetailsActivity.this, funcCode, "");
                        }
                    }
                }
            });
            // Concatenation with "" turns the count into text. For example, 25 becomes "25".
            mTvMembersMore.setText("" + memberPage.totalItemsCount);
        }
        // Rebuilt on each success with the response's dynamic data and the current clan name and
        // cover. This activity is its click listener, and its clicks land in onItemDynamicClick.
        mDynamicAdapter = new TribeDynamicImgAdapter(this, result.dynamicDatas, mClanVto.id, mClanVto.name, mClanVto.cover);
        mRvDynamic.setHasFixedSize(true);
        mRvDynamic.setItemAnimator(new DefaultItemAnimator());
        mRvDynamic.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDynamicAdapter.setOnItemClickListener(this);
        mRvDynamic.setAdapter(mDynamicAdapter);

        // Missing statistics count as zero. For example, a total of 5 with 2 in progress shows
        // "<camp label> 5" and "2 <ongoing label>".
        int totalAmount = orgStatisticsPage != null ? orgStatisticsPage.totalOrgactAmount : 0;
        int progressingAmount = orgStatisticsPage != null ? orgStatisticsPage.progressingOrgactAmount : 0;

        mTvSpaceName.setText(String.format("%s %d", getString(R.string.training_camp), totalAmount));
        mTvSpaceStatus.setText(String.format("%d %s", progressingAmount, getString(R.string.activity_ongoing_activity)));

        // The non-member branch hides the menu. A null language hides the whole bottom bar;
        // otherwise both application buttons are shown.
        if (mCurUserMVto == null) {
            hiddenAddMenu();
            if (mClanVto.language == null) {
                mLayButtom.setVisibility(View.GONE);
            } else {
                mTvButtomLeft.setText(getString(R.string.become_service_provider));
                mTvButtomRight.setText(getString(R.string.member_application));
                mLayButtom.setVisibility(View.VISIBLE);
                mTvButtomLeft.setVisibility(View.VISIBLE);
                mTvButtomRight.setVisibility(View.VISIBLE);

                // Each button stores its identity before opening the dialog, because the confirm
                // handler reads mClanIdentify only when pressed.
                mTvButtomLeft.setOnClickListener(v -> {
                    mClanIdentify = 2;
                    showApplyDialog();
                });
                mTvButtomRight.setOnClickListener(v -> {
                    mClanIdentify = 1;
                    showApplyDialog();
                });
            }
        } else {
            // The member branch shows only the right button, which opens the function screen with
            // index 0, or finishes when opened from chat.
            mTvButtomRight.setText(getString(R.string.into_chat_group));
            mLayButtom.setVisibility(View.VISIBLE);
            mTvButtomLeft.setVisibility(View.GONE);
            mTvButtomRight.setVisibility(View.VISIBLE);
            mTvButtomRight.setOnClickListener(v -> {
                if (mIsFromChat) {
                    finish();
                } else {
                    if (mClanVto != null) {
                        TribeFunctionActivity.redirect(this, mTribeId, mClanVto.name, mClanVto.cover, 0);
                    }
                }
            });
            showAddMenu();
        }
    }

    /**
     * The code is ignored. The message is shown when it is non-empty, and a generic request-failed
     * text is shown otherwise.
     */
    private void postClanDetailFail(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * 提交加入部落的申请
     * @param clanIdentify 申请身份
     * @param mark 申请备注
     */
    private void postClanApplicationApplicate(int clanIdentify, String mark) {
        // When offline, only a toast appears: no progress dialog is shown and no request is sent.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError2();
            return;
        }
        ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
        Map<String, String> map = new HashMap<>();
        map.put("clanId", mTribeId);
        // The identity is sent as a string, joinType is fixed at "0", and `mark + ""` would turn a
        // null mark into "null".
        map.put("clanIdentify", clanIdentify + "");
        map.put("joinType", "0");
        map.put("mark", mark + "");
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postClanApplicationApplicate(map, new retrofit2.Callback<ClanApplicateResp>() {
            @Override
            public void onResponse(Call<ClanApplicateResp> call, Response<ClanApplicateResp> response) {
                if (response.isSuccessful()) {
                    ClanApplicateResp resp = response.body();
                    if (resp != null) {
                        // A body code of 200 means success. Any other code goes to the failure
                        // handler with the body's code and codemsg. The progress dialog is
                        // dismissed on both paths before returning.
                        if(resp.code == 200) {
                            postClanApplicationApplicateSuccess(resp.result);
                        } else {
                            postClanApplicationApplicateFailure(resp.code, resp.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                // An unsuccessful HTTP response or an empty body reports the HTTP status and
                // reason instead.
                ProgressDialogLoading.dismissDialog();
                postClanApplicationApplicateFailure(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<ClanApplicateResp> call, Throwable t) {
                // A transport failure reports -1, dismisses the progress dialog and logs the
                // throwable.
                postClanApplicationApplicateFailure(-1, "on failure");
                ProgressDialogLoading.dismissDialog();
                L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postClanApplicationAudit onFailure:", t);
            }
        });
    }

    /**
     * Always shows the submitted toast. The details are refetched only when the result is null or
     * has an empty id; with a non-empty id the screen is not refreshed.
     */
    private void postClanApplicationApplicateSuccess(ClanApplicateResp.ClanApplicate result) {
        if (isFinishingActivity()) return;
        showToastByStr(getString(R.string.wallet_flow_commited));
        if (result == null || TextUtils.isEmpty(result.id)) {
            postClanDetail();
        }
    }

    private void postClanApplicationApplicateFailure(int code, String msg) {
        if (isFinishingActivity()) return;
        // Selected body codes are replaced by localized messages, and other codes keep the server
        // message. For example, 627 shows api_error_tips_627, code 500 with "x" shows "x", and an
        // empty message falls back to request_fail.
        if (629 == code) {
            msg = getString(R.string.api_error_tips_629);
        } else if (627 == code) {
            msg = getString(R.string.api_error_tips_627);
        } else if (991 == code) {
            msg = getString(R.string.api_error_tips_991);
        } else if (630 == code) {
            msg = getString(R.string.api_error_tips_630);
        } else if (624 == code) {
            msg = getString(R.string.api_error_tips_624);
        } else if (625 == code) {
            msg = getString(R.string.api_error_tips_not_servicer);
        }
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * Shown when the network check fails before an application request.
     */
    private void networkError2() {
        if (isFinishingActivity()) return;
        showToastByID(R.string.main_activity_connect_tip);
    }

    private void initView() {
        postClanDetail();
    }


    /**
     * Same item rebuild as showAddMenu, but it leaves the anchor hidden and disabled. Clearing
     * first prevents duplicate items, because this runs again after every refetch. Role "10" adds
     * the edit item (id 2), and any member gets the settings item (id 3).
     */
    private void hiddenAddMenu() {
        if (mSubMenu != null) {
            //必须先清空
            mSubMenu.clear();
            if (mCurUserMVto != null) {
                if (TextUtils.equals(mCurUserMVto.clanRole, "10")) {
                    mSubMenu.add(1, 2, 2, getString(R.string.group_info_change));
                }
                mSubMenu.add(1, 3, 2, getString(R.string.group_info_setting));
            }
            // The submenu's own item is the overflow button shown in the action bar, so its icon,
            // title and visibility control the button.
            mMenuItem = mSubMenu.getItem();
            mMenuItem.setIcon(R.drawable.navbar_more_white);
            mMenuItem.setTitle(getString(R.string.more));
            mMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            mMenuItem.setVisible(false);
            mMenuItem.setEnabled(false);
        }
    }

    /**
     * Visible and enabled counterpart of hiddenAddMenu. postClanDetailSuccess and
     * onCreateOptionsMenu call it when a member's details are loaded.
     */
    private void showAddMenu() {
        if (mSubMenu != null) {
            //必须先清空
            mSubMenu.clear();
            if (mCurUserMVto != null) {
                if (TextUtils.equals(mCurUserMVto.clanRole, "10")) {
                    mSubMenu.add(1, 2, 2, getString(R.string.group_info_change));
                }
                mSubMenu.add(1, 3, 2, getString(R.string.group_info_setting));
            }
            mMenuItem = mSubMenu.getItem();
            mMenuItem.setIcon(R.drawable.navbar_more_white);
            mMenuItem.setTitle(getString(R.string.more));
            mMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            mMenuItem.setVisible(true);
            mMenuItem.setEnabled(true);
        }
    }

    /**
     * Callback from TribeDynamicImgAdapter. It routes exactly like the tv_dynamic_more click,
     * whichever image position was tapped.
     */
    @Override
    public void onItemDynamicClick(int position) {
        if (mIsFromChat) {
            finish();
        } else {
            if (mClanVto != null) {
                if (mCurUserMVto != null) {
                    TribeFunctionActivity.redirect(this, mTribeId, mClanVto.name, mClanVto.cover, 2);
                } else {
                    TribeDynamicActivity.startTribeDynamicActivity(this, mTribeId);
                }
            }
        }
    }

    /**
     * Neither an outside touch nor the back key closes the dialog. Confirm dismisses it, reads the
     * tv_content view as an EditText, and submits its text with the current mClanIdentify.
     */
    private void showApplyDialog() {
        mApplyDialog = new CustomDialogFrg.Builder(this)
                .view(R.layout.dialog_frg_apply_tribe)
                .widthScale(0.9f)
                .cancelTouchout(false)
                .cancelBackout(false)
                .setVisibility(R.id.tv_content, View.VISIBLE)
                .setVisibility(R.id.tv_title, View.VISIBLE)
                .setTvContent(R.id.tv_cancel, R.string.dialog_cancel)
                .setTvContent(R.id.tv_confirm, R.string.submit)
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
                        EditText edtReason = ((EditText) mApplyDialog.getContainerView(R.id.tv_content));
                        postClanApplicationApplicate(mClanIdentify, edtReason.getText().toString());
                    }
                })
                .build();
        mApplyDialog.show(getSupportFragmentManager());
    }

    /**
     * Opens the screen without the chat flag, so onCreate reads false and the dynamic and chat
     * actions open new screens.
     */
    public static void redirect(Activity activity, String mTribeId) {
        Intent intent = new Intent(activity, TribeDetailsActivity.class);
        intent.putExtra(TribeDetailsActivity.EXTRA_TRIBE_ID, mTribeId);
        activity.startActivity(intent);
    }

    /**
     * Passes isFromChat. When it is true, the dynamic and chat actions finish this screen instead
     * of opening the function screen.
     */
    public static void redirect(Activity activity, String mTribeId, boolean isFromChat) {
        Intent intent = new Intent(activity, TribeDetailsActivity.class);
        intent.putExtra(TribeDetailsActivity.EXTRA_TRIBE_ID, mTribeId);
        intent.putExtra(TribeDetailsActivity.EXTRA_IS_FROM_CHAT, isFromChat);
        activity.startActivity(intent);
    }
}
