/*
 * Shows a paged, pull-to-refresh list of a tribe's members or providers, and lets a caller with a
 * permitted role change a member's identity or role, or remove them. The activity is started
 * through redirect with a tribe id, an identity filter and the caller's role. onCreate reads
 * these, builds the list and sends the first page request. The swipe refresh, load-more and retry
 * paths all share the same paging state: page number, last-page flag and in-flight flag. A long
 * press opens an action sheet and then an edit dialog; its choices are held in fields, sent to the
 * modify endpoint, and a removal needs a confirmation first.
 */
package com.calvolio.andr.popon.tribe.members;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.clan.ClanMemberPageResp;
import com.calvolio.andr.entity.response.clan.ClanSimpleDetailResp;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both the swipe-refresh and the adapter load-more callbacks, so both paths end in
 * loadData and share one set of paging fields.
 */
public class TribeMembersListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener {
    /**
     * Views bound by ButterKnife.bind in onCreate; they are null until that call has run.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipeRefresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_no_network_tip)
    TextView mTvNoNetworkTip;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.fra_top)
    FrameLayout mFraTop;
    @BindView(R.id.tv_recruit)
    TextView mTvRecruit;
    @BindView(R.id.v_line)
    View mVLine;

    /**
     * Intent extra keys written by redirect and read back in onCreate; both sides must use these
     * same constants.
     */
    private static final String TRIBE_KEY = "tribe_key";
    private static final String CLAN_IDENTIFY_KEY = "clan_identify_key";
    private static final String CLAN_ROLE_KEY = "clan_role_key";

    /**
     * 学生
     */
    public static final int CLAN_IDENTIFY_STU = 1;
    /**
     * 导师
     */
    public static final int CLAN_IDENTIFY_TUTOR = 2;

    /**
     * Next page to request, starting at 1. It only advances after a successful response that is
     * not the last page, so a failed request is retried on the same page.
     */
    private int mPageNum = 1;
    /**
     * Copied from the server's lastPage flag; while it is true, load-more only shows the
     * no-more-data hint and sends no request.
     */
    private boolean mLoadLastPage;
    /**
     * True from loadData until a success or failure callback runs; refresh and load-more check it
     * so that a second page request is not started on top of a running one.
     */
    private boolean mIsLoading;

    private String mTribeId;
    /**
     * Either the tutor or the student constant, because onCreate turns any other incoming value
     * into the student one; it is sent as clanIdentify with every page request.
     */
    private int mClanIdentify;

    /**
     * Caller's role in the tribe, kept as a string. It is compared with literals to decide whether
     * long press edits, which options the dialog offers and whether the recruit bar shows. A null
     * value matches none of the literals.
     */
    private String mClanRole;

    /**
     * Backing list handed to the adapter by reference, so it is changed in place and the adapter
     * is notified; it is never replaced.
     */
    List<ClanSimpleDetailResp.CurUserMVto> mListUser;
    private TribeMembersListAdapter mAdapter;

    /**
     * Edit-dialog state: the option lists are rebuilt on each long press, and the chosen ids,
     * target user and row position stay here until submit or removal.
     */
    private CustomDialogFrg mModifyTribeMemDialog;
    private List<Identify> mListUserIdentity;
    /**
     * Id chosen in the identity row, or null when nothing is chosen; the option with id 100 stands
     * for removal.
     */
    private String mSelUserIdentity;

    private String mSelUserRole;

    private List<Identify> mListUserRole;

    private CustomDialogFrg mExitDialog;
    private String mTargetUserId;
    /**
     * Row index of the member being edited, or -1 when none; removeFromList uses it after a
     * successful modify, so it must still point at the same row.
     */
    private int mSelPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tribe_members_list);
        ButterKnife.bind(this);

        mTribeId = getIntent().getStringExtra(TRIBE_KEY);
        // Falls back to the student constant when the extra is absent.
        mClanIdentify = getIntent().getIntExtra(CLAN_IDENTIFY_KEY, CLAN_IDENTIFY_STU);
        mClanRole = getIntent().getStringExtra(CLAN_ROLE_KEY);
        if (mClanIdentify == CLAN_IDENTIFY_TUTOR) {
            mToolbar.setTitle(getString(R.string.provider));
            mTvRecruit.setText(getString(R.string.clan_service_provider_invitation));
        } else {
            // Any value other than the tutor constant becomes the student one, so requests and
            // dialog matching only ever see 1 or 2.
            mClanIdentify = CLAN_IDENTIFY_STU;
            mToolbar.setTitle(getString(R.string.member));
            mTvRecruit.setText(getString(R.string.clan_member_invitation));
        }

        setSupportActionBar(mToolbar);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Posted to the view's queue so the spinner is turned on after the layout pass rather than
        // during onCreate.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mListUser = new ArrayList<>();
        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives mListUser itself, so later clear, addAll and remove calls on the
        // list are what it displays.
        mAdapter = new TribeMembersListAdapter(this, mListUser);
        mAdapter.setOnItemClickListener(position -> {
        });

        // Each long press first clears all edit state left from the previous press, so the option
        // lists are rebuilt for the newly chosen member instead of being reused.
        mAdapter.setOnItemLongClickListener(position -> {
            mSelUserIdentity = null;
            mSelUserRole = null;
            mTargetUserId = null;
            if (mListUserIdentity != null) {
                mListUserIdentity.clear();
                mListUserIdentity = null;
            }
            if (mListUserRole != null) {
                mListUserRole.clear();
                mListUserRole = null;
            }

            mSelPosition = -1;
            // Only callers whose role is 5 or 10 can edit; the size check keeps a position outside
            // the current list from being used.
            if (("5".equalsIgnoreCase(mClanRole)
                    || "10".equalsIgnoreCase(mClanRole))
                    && mListUser != null && mListUser.size() > position) {
                mSelPosition = position;
                modifyMemeberRole(mListUser.get(position));
            }

        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setRecyclerView(mRecyclerView);

        // The recruit bar is hidden only when the caller's role is -1000; a null role leaves it
        // visible.
        if ("-1000".equalsIgnoreCase(mClanRole)) {
            mFraTop.setVisibility(View.GONE);
        } else {
            mFraTop.setVisibility(View.VISIBLE);
        }

        // First page request, shown by the spinner posted above.
        loadData();
    }

    /**
     * During a pull-to-refresh no request is sent and only a removal at index getItemCount() is
     * notified. After the last page it just stops the indicators with the no-more-data hint.
     * Otherwise it loads the next page unless a request is already in flight.
     */
    @Override
    public void OnLoadMore() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
            return;
        }

        if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
            return;
        }

        if (!mIsLoading) {
            loadData();
        }
    }

    /**
     * If a request is running, the pull is only stopped and that request's result is kept.
     * Otherwise the page resets to 1, so the success handler clears the list before adding the
     * fresh rows.
     */
    @Override
    public void onRefresh() {
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    /**
     * 成员列表
     *
     * @param pn
     */
    private void postClanMemberPage(int pn) {
        // Requests page pn with a fixed page size of 20 for this tribe, identity filter and
        // logged-in user.
        Map<String, String> object = new HashMap<>();
        object.put("clanIdentify", "" + mClanIdentify);
        object.put("id", mTribeId);
        object.put("pn", "" + pn);
        object.put("ps", "20");
        object.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postClanMemberPage(object, new Callback<ClanMemberPageResp>() {
            @Override
            public void onResponse(Call<ClanMemberPageResp> call, Response<ClanMemberPageResp> response) {
                // A non-2xx reply, a null body, a code other than 200 or a null result all go to
                // the same failure path as a network error.
                if (response.isSuccessful()) {
                    ClanMemberPageResp clanMemberPageResp = response.body();
                    if (clanMemberPageResp != null && clanMemberPageResp.code == 200 && clanMemberPageResp.result != null) {
                        postClanMemberPageSuccess(clanMemberPageResp.result);
                        return;
                    }
                }
                postClanMemberPageFail();
            }

            @Override
            public void onFailure(Call<ClanMemberPageResp> call, Throwable t) {
                postClanMemberPageFail();
            }
        });
    }

    private void postClanMemberPageSuccess(ClanMemberPageResp.ClanMemberPage clanMemberPage) {
        // Late replies are dropped once the activity is finishing, so neither the list nor any
        // view is touched then.
        if (isFinishingActivity()) {
            return;
        }

        mIsLoading = false;
        stopRefresh(null);

        // Page 1 replaces the list, and the clear happens only here after the reply arrives, so
        // old rows stay visible while a refresh runs.
        if (mPageNum == 1 && mListUser != null) {
            mListUser.clear();
        }

        if (clanMemberPage != null) {
            mLoadLastPage = clanMemberPage.lastPage;
            // Example: page 1 arrives with lastPage false, so mPageNum becomes 2 and the next
            // load-more asks for page 2. Once a page arrives with lastPage true, mPageNum stays
            // put and further load-more calls are refused.
            if (!mLoadLastPage) {
                mPageNum++;
            }
            mListUser.addAll(clanMemberPage.items);
        }

        // The whole list is rebound with notifyDataSetChanged instead of a range insert; a list
        // that is still empty shows the empty view.
        if (mListUser != null && mListUser.size() > 0) {
            showContent("NORMAL");
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            showContent("EMPTY");
        }
    }

    /**
     * Rows already on screen are kept, and the no-network view appears only when there is nothing
     * to show. The page number does not advance, so retry or load-more asks for the same page
     * again.
     */
    private void postClanMemberPageFail() {
        if (isFinishingActivity()) {
            return;
        }

        mIsLoading = false;
        stopRefresh(getString(R.string.request_fail));

        if (mListUser == null || mListUser.size() == 0) {
            showContent("ERROR");
        }
    }

    /**
     * 修改角色
     *
     * @param clanIdentify
     * @param clanRole
     * @param targetUserId
     */
    private void postClanMemIderoleModify(String clanIdentify, String clanRole, String targetUserId) {
        // One request serves both kinds of change. Identity 100 sends kick=true and leaves out
        // identity and role; any other identity is sent, with the role added only when one was
        // picked.
        Map<String, String> object = new HashMap<>();
        object.put("id", mTribeId);
        if ("100".equalsIgnoreCase(clanIdentify)) {
            object.put("kick", "true");
        } else {
            object.put("clanIdentify", clanIdentify);
            if (!TextUtils.isEmpty(clanRole)) {
                object.put("clanRole", clanRole);
            }
        }
        object.put("targetUserId", targetUserId);
        object.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postClanMemIderoleModify(object, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                // Every path through both callbacks dismisses the progress dialog. A body with a
                // non-200 code reports that code and its codemsg, while a non-2xx reply or a null
                // body falls back to the HTTP status code and message.
                if (response.isSuccessful()) {
                    BaseBeanJava baseBeanJava = response.body();
                    if (baseBeanJava != null) {
                        if (baseBeanJava.code == 200) {
                            postClanMemIderoleModifySuccess(clanIdentify);
                        } else {
                            postClanMemIderoleModifyFail(baseBeanJava.code, baseBeanJava.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                postClanMemIderoleModifyFail(response.code(), response.message());
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable throwable) {
                postClanMemIderoleModifyFail(-1, "on failure!");
                ProgressDialogLoading.dismissDialog();
                L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postVideoCreate onFailure:", throwable);
            }
        });
    }

    /**
     * Toasts success, then passes the submitted identity on so the edited row can leave the list
     * if it no longer fits the filter.
     */
    private void postClanMemIderoleModifySuccess(String clanIdentify) {
        if (isFinishingActivity()) {
            return;
        }

        showToastByStr(getString(R.string.modify_success));
        removeFromList(clanIdentify);
    }

    /**
     * Known server codes are mapped to local messages. 601 and unknown codes keep the text that
     * was passed in. If the final text is empty, a generic request-failed message is shown.
     * Example: a network failure arrives as -1 with the text on failure!, falls to default and is
     * toasted as it is.
     */
    private void postClanMemIderoleModifyFail(int code, String errorBody) {
        if (isFinishingActivity()) {
            return;
        }

        switch (code) {
            case 601:
                // 不处理
                break;
            case 602:
                errorBody = getString(R.string.api_error_tips_602);
                break;
            case 620:
                errorBody = getString(R.string.operator_fail_info);
                break;
            case 623:
                errorBody = getString(R.string.api_error_tips_no_right);
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(errorBody)) {
            showToastByStr(errorBody);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * Single entry point for page requests; the in-flight flag is set before sending so that
     * refresh and load-more see it at once.
     */
    private void loadData() {
        mIsLoading = true;
        postClanMemberPage(mPageNum);
    }

    /**
     * Used by the retry button. It resets to page 1 and shows the spinner itself, which onRefresh
     * need not do because the pull gesture already shows it.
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
     * Ends both indicators: the pull spinner through a posted call, and the adapter's loading
     * state. A null hint is passed on success and when a refresh is cancelled.
     */
    private void stopRefresh(String hint) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mAdapter.setLoading(false);
        mAdapter.setLoadedHint(hint);
    }

    @OnClick({R.id.tv_recruit, R.id.tv_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recruit:
                // Share type is 2 when the caller's role is 1 and 1 otherwise; it goes to
                // FollowActivity together with the tribe id and the identity filter.
                int shareType = "1".equalsIgnoreCase(mClanRole) ? 2 : 1;
                FollowActivity.redirectFollowActivity(this, false, mTribeId, "", mClanIdentify, shareType);
                break;
            case R.id.tv_connect:
                // Debounces the retry tap so quick repeated taps do not each start a first-page
                // request.
                if (CommonUtil.isNotFastDoubleClick()) {
                    refreshData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Switches between three mutually exclusive views, chosen by a string key; an unknown key
     * leaves every visibility unchanged.
     */
    private void showContent(String state) {
        switch (state) {
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);

                mTvEmpty.setText(getString(R.string.empty_common_tip));
                // Bounds are set by hand because setCompoundDrawables, unlike its
                // WithIntrinsicBounds variant, draws nothing without them.
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.empty_transparent);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, drawable, null, null);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }

    /**
     * Removes the edited row only when its stored identity differs from the submitted one. A
     * member moved to the other identity, or kicked with 100, leaves this filtered list; a
     * role-only change keeps the row. Example: on the member list, a row with identity 1 changed
     * to 2 is removed, while resubmitting 1 leaves it.
     */
    private void removeFromList(String clanIdentify) {
        if (mSelPosition >= 0 && !TextUtils.isEmpty(clanIdentify)
                && mListUser != null && mListUser.size() > mSelPosition && mAdapter != null
                && !clanIdentify.equalsIgnoreCase("" + mListUser.get(mSelPosition).clanIdentify)) {
            mListUser.remove(mSelPosition);
            // Fixed size is turned off around the removal and turned back on afterwards; the range
            // update rebinds every row after the removed one so their positions match again.
            mRecyclerView.setHasFixedSize(false);
            mAdapter.notifyItemRemoved(mSelPosition);
            mAdapter.notifyItemRangeChanged(mSelPosition, mAdapter.getItemCount() - mSelPosition);
            mRecyclerView.setHasFixedSize(true);
        }
    }

    /**
     * Shows a one-item action sheet; picking that item opens the edit dialog for the long-pressed
     * member, with double taps debounced.
     */
    private void modifyMemeberRole(ClanSimpleDetailResp.CurUserMVto sleUserInfo) {
        new ActionSheetDialog(TribeMembersListActivity.this).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.member_changes), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (CommonUtil.isNotFastDoubleClick()) {
                            showModifyTribeMemDialog(sleUserInfo);
                        }
                    }
                }).show();
    }

    /**
     * 修改成员身份和角色
     */
    private void showModifyTribeMemDialog(ClanSimpleDetailResp.CurUserMVto sleUserInfo) {
        // Builds and shows the edit dialog in four steps: fill the identity and role option lists,
        // build the dialog with its cancel and submit handlers, show or hide the role section,
        // then bind the avatar and the two selection rows. The row callbacks write the chosen ids
        // to fields, and submit reads them.
        if (sleUserInfo == null) {
            return;
        }
        // Kept as text for the request; any userId value is turned into a string.
        mTargetUserId = sleUserInfo.userId + "";

        // Identity options are provider then member, in that order, so FlowLayout positions map
        // straight to mListUserIdentity indexes. A third remove option with id 100 is added when
        // the caller's role is 10 and the target is not the logged-in user, or when the caller's
        // role is 5 and the target's role is 1.
        if (mListUserIdentity == null) {
            mListUserIdentity = new ArrayList<>();
            Identify identify = new Identify();
            identify.id = CLAN_IDENTIFY_TUTOR + "";
            identify.display = getString(R.string.provider);
            mListUserIdentity.add(identify);

            identify = new Identify();
            identify.id = CLAN_IDENTIFY_STU + "";
            identify.display = getString(R.string.member);
            mListUserIdentity.add(identify);

            if ("10".equalsIgnoreCase(mClanRole)
                    && !WDApp.getInstance().getLoginUserId2().equalsIgnoreCase(sleUserInfo.userId)) {
                identify = new Identify();
                identify.id = "100";
                identify.display = getString(R.string.remove);
                mListUserIdentity.add(identify);
            } else if ("5".equalsIgnoreCase(mClanRole)
                    && "1".equalsIgnoreCase(sleUserInfo.clanRole)) {
                identify = new Identify();
                identify.id = "100";
                identify.display = getString(R.string.remove);
                mListUserIdentity.add(identify);
            }
        }

        // Role options exist only for a caller with role 10 and hold just the opposite of the
        // target's role: 1 offers 5, shown as administrator, and 5 offers 1, shown as member. Any
        // other target role leaves the row empty.
        if (mListUserRole == null) {
            mListUserRole = new ArrayList<>();

            if ("10".equalsIgnoreCase(mClanRole)) {
                Identify identify = new Identify();
                if ("1".equalsIgnoreCase(sleUserInfo.clanRole)) {
                    identify.id = "5";
                    identify.display = getString(R.string.administrator);
                    mListUserRole.add(identify);
                } else if ("5".equalsIgnoreCase(sleUserInfo.clanRole)) {
                    identify.id = "1";
                    identify.display = getString(R.string.member);
                    mListUserRole.add(identify);
                }
            }
        }

        // Touching outside and pressing back do not close this dialog; only cancel or a submit
        // that passes the check below dismisses it.
        mModifyTribeMemDialog = new CustomDialogFrg.Builder(this)
                .view(R.layout.dialog_frg_modify_tribe_mem)
                .widthScale(0.9f)
                .cancelTouchout(false)
                .cancelBackout(false)
                .setTvContent(R.id.tv_user_name, sleUserInfo.nickName)
                .setTvContent(R.id.tv_cancel, R.string.dialog_cancel)
                .setTvContent(R.id.tv_confirm, R.string.submit)
                .addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mModifyTribeMemDialog.dismissAllowingStateLoss();
                    }
                })
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submit needs at least one selection. For a caller with role 10 it also
                        // refuses the case where no role is picked and the identity equals the
                        // member's current one. Example: a role-10 caller who keeps identity 1
                        // preselected and picks no role sees nothing happen.
                        if ((!TextUtils.isEmpty(mSelUserIdentity) || !TextUtils.isEmpty(mSelUserRole))
                                && (!"10".equalsIgnoreCase(mClanRole)
                                || !TextUtils.isEmpty(mSelUserRole)
                                || TextUtils.isEmpty(mSelUserIdentity)
                                || !mSelUserIdentity.equalsIgnoreCase(sleUserInfo.clanIdentify + ""))) {

                            mModifyTribeMemDialog.dismissAllowingStateLoss();

                            // A removal goes through a confirmation dialog first; any other choice
                            // is sent at once.
                            if ("100".equalsIgnoreCase(mSelUserIdentity)) {
                                showExitDialog();
                            } else {
                                postClanMemIderoleModify(mSelUserIdentity, mSelUserRole, mTargetUserId);
                            }
                        }
                    }
                })
                .build();

        // The role section is shown only to a role-10 caller who is editing someone other than
        // themselves.
        if ("10".equalsIgnoreCase(mClanRole) && !WDApp.getInstance().getLoginUserId2().equalsIgnoreCase(sleUserInfo.userId)) {
            mModifyTribeMemDialog.getContainerView(R.id.tv_user_role).setVisibility(View.VISIBLE);
            mModifyTribeMemDialog.getContainerView(R.id.ll_user_role).setVisibility(View.VISIBLE);
        } else {
            mModifyTribeMemDialog.getContainerView(R.id.tv_user_role).setVisibility(View.GONE);
            mModifyTribeMemDialog.getContainerView(R.id.ll_user_role).setVisibility(View.GONE);
        }

        View viewHead = mModifyTribeMemDialog.getContainerView(R.id.civ_user_avatar);
        if (viewHead instanceof CircleImageView) {
            CircleImageView civHead = (CircleImageView) viewHead;
            if (!TextUtils.isEmpty(sleUserInfo.userInfo.avatar)) {
                // The avatar URL gets a resize suffix for a square of 50dp converted to pixels,
                // while the loader itself is given a 44dp size.
                int headWidth = DensityUtil.getInstance(this).dip2px(50f);
                ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getUserPic(civHead,
                        sleUserInfo.userInfo.avatar + BaseDataFinals.getImageMogr2BySize(headWidth, headWidth), false,
                        new ImageLoaderOptions.ImageSize(R.dimen.DIMEN_44DP, R.dimen.DIMEN_44DP)));
            } else {
                civHead.setImageResource(R.drawable.default_face);
            }
        }

        // position counts up from -1 so it always equals the current index; pos ends at the last
        // option whose id matches the member's current identity, or stays -1 if none does.
        int position = -1;
        int pos = -1;
        View viewIdentity = mModifyTribeMemDialog.getContainerView(R.id.flow_user_identify);
        if (viewIdentity instanceof FlowLayout) {
            FlowLayout flUserIdentity = (FlowLayout) viewIdentity;
            flUserIdentity.removeAllViews();

            List<String> identityList = new ArrayList<>();
            for (Identify identity : mListUserIdentity) {
                position++;
                if (identity.id.equalsIgnoreCase(sleUserInfo.clanIdentify + "")) {
                    pos = position;
                }

                identityList.add(identity.display);
            }

            // Each tap stores the tapped option's id; indexes line up because identityList was
            // filled in the same order as mListUserIdentity.
            flUserIdentity.setLists(identityList, new FlowLayout.ISelectionChangedCallback() {
                @Override
                public void callBack(int position) {
                    mSelUserIdentity = mListUserIdentity.get(position).id;
                }
            });
            // The current identity is preselected both in the field and on screen, so submitting
            // without a tap sends it unchanged.
            if (pos >= 0) {
                mSelUserIdentity = mListUserIdentity.get(pos).id;
                flUserIdentity.setSelectByPosition(pos);
            }
        }

        // No role is preselected, so mSelUserRole stays null until the user taps one.
        View viewRole = mModifyTribeMemDialog.getContainerView(R.id.flow_user_role);
        if (viewRole instanceof FlowLayout) {
            FlowLayout flUserRole = (FlowLayout) viewRole;
            flUserRole.removeAllViews();

            List<String> roleList = new ArrayList<>();
            for (Identify role : mListUserRole) {
                roleList.add(role.display);
            }

            flUserRole.setLists(roleList, new FlowLayout.ISelectionChangedCallback() {
                @Override
                public void callBack(int position) {
                    mSelUserRole = mListUserRole.get(position).id;
                }
            });
        }

        mModifyTribeMemDialog.show(getSupportFragmentManager());
    }

    /**
     * Asks for confirmation before a removal. The dialog is built once and reused, and its confirm
     * handler reads the selection fields only when tapped, so it sends whatever the latest edit
     * dialog stored.
     */
    private void showExitDialog() {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        if (mExitDialog == null) {
            mExitDialog = new CustomDialogFrg.Builder(this)
                    .view(R.layout.dialog_frg_common_title)
                    .widthScale(0.9f)
                    .cancelTouchout(false)
                    .cancelBackout(false)
                    .setTvContent(R.id.tv_title, getString(R.string.conversation_delete))
                    .setVisibility(R.id.tv_content, View.GONE)
                    .setTvContent(R.id.tv_cancel, R.string.dialog_cancel)
                    .setTvContent(R.id.tv_confirm, R.string.dialog_confirm)
                    .addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mExitDialog != null) {
                                mExitDialog.dismissAllowingStateLoss();
                            }
                        }
                    })
                    .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mExitDialog != null) {
                                mExitDialog.dismissAllowingStateLoss();
                            }
                            postClanMemIderoleModify(mSelUserIdentity, mSelUserRole, mTargetUserId);
                        }
                    })
                    .build();
        }

        // isAdded keeps the same fragment from being shown twice, which the fragment manager
        // rejects.
        if (!isFinishingActivity() && !mExitDialog.isAdded()) {
            mExitDialog.show(getSupportFragmentManager());
        }
    }

    /**
     * 跳转到成员列表
     *
     * @param context
     */
    public static void redirect(Activity context, String id, int clanIdentify, String clanRole) {
        // Packs the extras under the keys onCreate reads; any clanIdentify other than 2 opens the
        // member list.
        Intent intent = new Intent(context, TribeMembersListActivity.class);
        intent.putExtra(TRIBE_KEY, id);
        intent.putExtra(CLAN_IDENTIFY_KEY, clanIdentify);
        intent.putExtra(CLAN_ROLE_KEY, clanRole);
        context.startActivity(intent);
    }
}
