/*
 * Shows a user's micro classes in two tabs, public ("1") and private ("0"), chosen with a spinner,
 * and fetches each tab through MicroClassPresenter, whose MicroClassContract.View callbacks fill
 * the list or switch to an empty or error view. The target user comes from the friend or services
 * info in the arguments, or else the logged-in user; only when neither info is given does a
 * long-press offer delete or move, and only then can the add button show. mIsLoading is set by
 * loadData and cleared by every result or error callback, and it is what turns a tab switch during
 * a load into a deferred reload. Delete and move store position and id in mPendingIds before the
 * request so the success callback can remove the right item. In "w_activities" or "w_task" mode a
 * tap posts the chosen item on the Otto bus and closes the screens instead of opening details.
 */
package com.calvolio.andr.popon.tutorkitshow;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.response.MicroClassPagesResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.UserServicesResponse;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesWeikeData;
import com.calvolio.andr.external.otto.eventbusdata.WeikeEditData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.tutorkitshow.weike.WeikeCreatActivity;
import com.calvolio.andr.popon.tutorkitshow.weike.WeikeDetailsActivity;
import com.calvolio.andr.utils.AppManager;
import com.calvolio.andr.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * use the {@link MicroClassFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MicroClassFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, MicroClassAdapter.IMicroClassAdapterListener, MicroClassContract.View {
    /**
     * Keys for the arguments Bundle; newInstance writes them and onCreate reads them back.
     */
    private static final String ARG_FRIEND_INFO = "arg_friend_info";
    private static final String ARG_WEIKE_OPERATION = "arg_weike_operation";
    private static final String ARG_FRIEND_CHAT_INFO = "arg_friend_chat_info";

    @BindView(R.id.tv_buttom)
    TextView mTvButtom;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_drafts)
    TextView mTvDrafts;

    @BindView(R.id.fra_fail_tips)
    FrameLayout mFraFailTips;

    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    @BindView(R.id.sp_history)
    Spinner mSp;

    /**
     * Visibility id of the tab on screen, "1" or "0" from mIdentifyList; sent with every load and
     * used to choose which move dialog a long-press offers.
     */
    private String mVisible;
    /**
     * User whose micro classes are fetched; set once in onCreate.
     */
    private String mTargetUserId;
    /**
     * True from loadData until a list, failure or network error callback clears it; onRefresh and
     * the spinner listener check it.
     */
    private boolean mIsLoading;
    /**
     * Set when the tab changes during a load; the next list reply is then dropped and a load for
     * the new tab starts instead.
     */
    private boolean mReloadVisible;
    private UserBasicInfoResponse.UserBasicInfo mFriendInfo;
    private UserServicesResponse.UserServicesInfo mUserServicesInfo;
    /**
     * "w_activities" and "w_task" make a tap pick the item for another screen; any other value
     * opens the details page.
     */
    private String mWeikeOperation;

    private List<Identify> mIdentifyList = new ArrayList<>();

    private MicroClassAdapter mAdapter;
    /**
     * Once the list reaches this count, for example 100 items, updateMenuState hides the add
     * button.
     */
    private int mWeileLimitCount = 100;

    private MicroClassContract.Presenter mPresenter;

    /**
     * The same instance is handed to MicroClassAdapter, so it is changed in place and then the
     * adapter is notified.
     */
    private List<MicroClassPagesResponse.MicroClassInfo> mList = new ArrayList<>();

    /**
     * List position, captured when the long-press menu opened, mapped to the micro class id; put
     * on confirm and read and removed by removePendingItem on success. A later confirm at the same
     * position replaces the entry.
     */
    private SparseArray<String> mPendingIds = new SparseArray<>();

    public MicroClassFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MicroClassFragment.
     */
    public static MicroClassFragment newInstance(UserBasicInfoResponse.UserBasicInfo friendInfo, UserServicesResponse.UserServicesInfo userServicesInfo, String weikeOperation) {
        // Either info may be null; onCreate then falls back to the other one or to the login user.
        MicroClassFragment fragment = new MicroClassFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FRIEND_INFO, friendInfo);
        args.putSerializable(ARG_FRIEND_CHAT_INFO, userServicesInfo);
        args.putString(ARG_WEIKE_OPERATION, weikeOperation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The friend's id wins over the services id; if both are absent or the id is empty, the
        // logged-in user is used, so the fragment shows the user's own classes.
        if (getArguments() != null) {
            mFriendInfo = (UserBasicInfoResponse.UserBasicInfo) getArguments().getSerializable(ARG_FRIEND_INFO);
            mWeikeOperation = getArguments().getString(ARG_WEIKE_OPERATION);
            mUserServicesInfo = (UserServicesResponse.UserServicesInfo) getArguments().getSerializable(ARG_FRIEND_CHAT_INFO);
            if (mFriendInfo != null) {
                mTargetUserId = mFriendInfo.id;
            } else if (mUserServicesInfo != null) {
                mTargetUserId = mUserServicesInfo.id;
            }
        }
        if (TextUtils.isEmpty(mTargetUserId)) {
            mTargetUserId = WDApp.getInstance().getLoginUserId2();
        }
        // Register the fragment for callbacks
        OttoBus.getInstance().register(this);
        // Built before any load; loadData does nothing while this is null.
        mPresenter = new MicroClassPresenter(getContext(), this);
        // Tabs are added in a fixed order, public first, so spinner position 0 matches the initial
        // mVisible of "1" and the spinner's first selection callback finds no change and starts no
        // second load.
        Identify identifyPublic = new Identify();
        identifyPublic.display = getString(R.string.public_lessons);
        identifyPublic.id = "1";//可公开
        mIdentifyList.add(identifyPublic);
        Identify identifyPrivate = new Identify();
        identifyPrivate.display = getString(R.string.private_lessons);
        identifyPrivate.id = "0";//不可公开
        mIdentifyList.add(identifyPrivate);
        mVisible = mIdentifyList.get(0).id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_microclass, container, false);
        // Binding must happen before initView, which touches every bound view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView sets up the adapter before loadData starts the first fetch, for the public tab.
        initView();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    /**
     * Any posted edit event reloads the current tab, but only while an activity is attached.
     */
    @Subscribe
    public void setWeikeEditData(WeikeEditData data) {
        if (checkActivityAttached()) {
            refreshData();
        }
    }

    /**
     * Each button is guarded against quick double taps; tv_connect is the retry on the error view
     * and puts the list back on screen before reloading.
     */
    @OnClick({R.id.tv_buttom, R.id.tv_drafts, R.id.tv_connect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buttom:
                if (CommonUtil.isNotFastDoubleClick()) {
                    WeikeCreatActivity.redirect(getActivity());
                }
                break;
            case R.id.tv_drafts:
                if (CommonUtil.isNotFastDoubleClick()) {
                    WeikeDraftsActivity.startWeikeDraftsActivity(getActivity());
                }
                break;
            case R.id.tv_connect:
                if (CommonUtil.isNotFastDoubleClick()) {
                    mFraFailTips.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    refreshData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * When a load is already out, only the spinner stops; the pending reply will still replace the
     * list.
     */
    @Override
    public void onRefresh() {
        if (mIsLoading) {
            stopRefresh();
        } else {
            loadData();
        }
    }

    /**
     * The position is checked against mList first, since the list may have shrunk since the
     * adapter bound the row.
     */
    @Override
    public void IOnClickListener(int position) {
        if (mList != null && mList.size() > position) {
            MicroClassPagesResponse.MicroClassInfo microClassInfo = mList.get(position);
            // In picker mode the item's id, title, description and cover are posted, then
            // TutorKitShowActivity and the host activity are closed.
            if (TextUtils.equals("w_activities", mWeikeOperation) || TextUtils.equals("w_task", mWeikeOperation)) {
                ActivitiesWeikeData data = new ActivitiesWeikeData();
                data.id = microClassInfo.microclassId;
                data.name = microClassInfo.title;
                data.desc = microClassInfo.description;
                data.cover = microClassInfo.cover;
                OttoBus.getInstance().post(data);
                AppManager.getAppManager().finishActivity(TutorKitShowActivity.class);
                getActivity().finish();
            } else {
                WeikeDetailsActivity.redirectProfile(getActivity(), microClassInfo.microclassId);
            }
        }
    }

    /**
     * Offers the menu only for the user's own list, that is, when neither friend nor services info
     * was given.
     */
    @Override
    public void IOnLongClickListener(int position) {
        if (mFriendInfo == null && mUserServicesInfo == null) {
            if (mList != null && mList.size() > position) {
                final MicroClassPagesResponse.MicroClassInfo microClassInfo = mList.get(position);
                if (microClassInfo != null) {
                    new ActionSheetDialog(getActivity()).builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(getResources().getString(R.string.delete), ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            if (CommonUtil.isNotFastDoubleClick()) {
                                                showDeleteDialog(microClassInfo.microclassId, position);
                                            }
                                        }
                                    })
                            .addSheetItem(getResources().getString(R.string.kit_detail_course_move), ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            if (CommonUtil.isNotFastDoubleClick()) {
                                                // Moving sends the item to the other tab: on the
                                                // public tab ("1") the private dialog opens, on the
                                                // private tab ("0") the public one.
                                                if (TextUtils.equals("1", mVisible)) {//公开
                                                    showPrivateDialog(microClassInfo.microclassId, position);
                                                } else if (TextUtils.equals("0", mVisible)) {//不公开
                                                    showPublicDialog(microClassInfo.microclassId, position);
                                                }
                                            }
                                        }
                                    })
                            .show();
                }
            }
        }
    }

    /**
     * Items already shown stay on screen; only an empty list switches to the error view, with the
     * add button hidden.
     */
    @Override
    public void networkError() {
        mIsLoading = false;
        if (checkActivityAttached()) {
            stopRefresh();
            showToastByID(R.string.main_activity_connect_tip);
            if (mList == null || mList.size() <= 0) {
                showContent("ERROR");
                hiddenTvButtom();
            }
        }
    }

    /**
     * Only clears the loading flag and shows a toast; the spinner and the views are left as they
     * are.
     */
    @Override
    public void networkError2() {
        mIsLoading = false;
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    /**
     * A successful reply replaces the whole list rather than appending to it.
     */
    @Override
    public void getMicroClassByUserIdSuccess(MicroClassPagesResponse.MicroClassPagesInfo microClassPagesInfo) {
        mIsLoading = false;
        if (mReloadVisible && checkActivityAttached()) {
            // The reply is for the tab shown before the switch.
            mReloadVisible = false;
            loadData();
            return;
        }
        if (checkActivityAttached()) {
            stopRefresh();
            if (mList != null) {
                mList.clear();
            }
            // A null at any level or an empty items list counts as no data and shows the empty
            // view.
            if (microClassPagesInfo != null && microClassPagesInfo.microclasses != null && microClassPagesInfo.microclasses.items != null && microClassPagesInfo.microclasses.items.size() > 0) {
                mList.addAll(microClassPagesInfo.microclasses.items);
                showContent("NORMAL");
            } else {
                showContent("EMPTY");
            }
            // Runs after the list changes so the add button follows the new item count.
            updateMenuState();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Like networkError, a failure keeps items already shown and only shows the error view when
     * the list is empty.
     */
    @Override
    public void getMicroClassByUserIdFailure() {
        mIsLoading = false;
        if (mReloadVisible && checkActivityAttached()) {
            // The reply is for the tab shown before the switch.
            mReloadVisible = false;
            loadData();
            return;
        }
        if (checkActivityAttached()) {
            stopRefresh();
            if (mList == null || mList.size() <= 0) {
                showContent("ERROR");
                hiddenTvButtom();
            }
        }
    }

    /**
     * removePendingItem returns false when no id was stored for the position or the item is no
     * longer listed, for example after a reload; nothing on screen changes then.
     */
    @Override
    public void deleteSuccess(int position) {
        if (checkActivityAttached() && mList != null && mList.size() > 0) {
            // The position was captured when the long-press dialog opened. It maps to the item id
            // recorded on confirm, so the same item is removed even after a reload.
            if (!removePendingItem(position)) {
                return;
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            if (mList.size() > 0) {
                showContent("NORMAL");
            } else {
                showContent("EMPTY");
            }
            updateMenuState();
        }
    }

    /**
     * Prefers the server's message and falls back to a generic one; the list and the pending id
     * stay as they were.
     */
    @Override
    public void deleteFailure(int position, String result) {
        if (checkActivityAttached()) {
            if (TextUtils.isEmpty(result)) {
                showToastByID(R.string.operator_fail_info);
            } else {
                showToastByStr(result);
            }
        }
    }

    /**
     * A status change moves the item to the tab not on screen, so it is removed from this list
     * just as a delete would be.
     */
    @Override
    public void setStatusSuccess(int position) {
        if (checkActivityAttached() && mList != null && mList.size() > 0) {
            if (!removePendingItem(position)) {
                return;
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            if (mList.size() > 0) {
                showContent("NORMAL");
            } else {
                showContent("EMPTY");
            }
            updateMenuState();
        }
    }

    @Override
    public void setStatusFailure(int position, String result) {
        if (checkActivityAttached()) {
            if (TextUtils.isEmpty(result)) {
                showToastByID(R.string.operator_fail_info);
            } else {
                showToastByStr(result);
            }
        }
    }

    /**
     * The presenter is built in onCreate, so this setter stores nothing.
     */
    @Override
    public void setPresenter(MicroClassContract.Presenter presenter) {

    }

    /**
     * In "w_activities" mode the add button is removed and drafts is made invisible, keeping its
     * space; in "w_task" mode only a user who is not a tutor loses the add button.
     */
    private void initView() {
        if (TextUtils.equals("w_activities", mWeikeOperation)) {
            mTvButtom.setVisibility(View.GONE);
            mTvDrafts.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals("w_task", mWeikeOperation) && !WDApp.getInstance().getUserInfo2().isTeaTutor) {
            mTvButtom.setVisibility(View.GONE);
        }
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < mIdentifyList.size(); i++) {
            strings.add(mIdentifyList.get(i).display);
        }
        // Labels follow mIdentifyList order, so the selected position indexes that list directly.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, strings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSp.setAdapter(adapter);
        mSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Only a real change of tab starts work; choosing the tab already shown does
                // nothing.
                if (!TextUtils.equals(mVisible, mIdentifyList.get(pos).id)) {
                    mVisible = mIdentifyList.get(pos).id;
                    // A switch while a load is in flight waits for that reply and then loads the
                    // new tab, so replies for two tabs never overlap.
                    if (mIsLoading) {
                        mReloadVisible = true;
                    } else {
                        loadData();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mTvButtom.setText(getString(R.string.weike_add));
        mFraFailTips.setVisibility(View.GONE);
        // 设置刷新时动画的颜色，可以设置4个
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        // Posted to the view's queue so the refreshing state is set after the layout pass rather
        // than during setup.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets mList itself, so later clear, addAll and remove calls are what it
        // displays after a notify.
        mAdapter = new MicroClassAdapter(getActivity(), mList);
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Marks the load as outstanding before the request so callbacks and the tab listener can see
     * it.
     */
    private void loadData() {
        if (mPresenter != null) {
            mIsLoading = true;
            mPresenter.getMicroClassByUserId(mTargetUserId, mVisible);
        }
    }

    /**
     * Shows the spinner and loads without checking mIsLoading, unlike onRefresh.
     */
    private void refreshData() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        loadData();
    }

    /**
     * Posted for the same reason as the spinner start, so it runs after any start that was posted
     * earlier.
     */
    private void stopRefresh() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Reads and clears the id stored for the position, then removes the first list entry with that
     * id. Example: long-press on item "a" at position 3, a reload moves "a" to index 1, confirm
     * stores 3 to "a", and success removes index 1. The entry is cleared even when false is
     * returned.
     */
    private boolean removePendingItem(int position) {
        String id = mPendingIds.get(position);
        mPendingIds.remove(position);
        for (int i = 0; id != null && i < mList.size(); i++) {
            if (TextUtils.equals(id, mList.get(i).microclassId)) {
                mList.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * The add button appears only for the user's own list and below the limit; at 100 items it is
     * hidden.
     */
    private void updateMenuState() {
        if (mFriendInfo == null && mUserServicesInfo == null && mList.size() < mWeileLimitCount) {
            showTvButtom();
        } else {
            hiddenTvButtom();
        }
    }

    private void hiddenTvButtom() {
        mTvButtom.setVisibility(View.GONE);
    }

    /**
     * Applies the same mode rules as initView, so a picker screen keeps the button hidden even
     * when the list allows adding.
     */
    private void showTvButtom() {
        if (TextUtils.equals("w_activities", mWeikeOperation)) {
            mTvButtom.setVisibility(View.GONE);
        } else if (TextUtils.equals("w_task", mWeikeOperation) && !WDApp.getInstance().getUserInfo2().isTeaTutor) {
            mTvButtom.setVisibility(View.GONE);
        } else {
            mTvButtom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The id is stored before the request so deleteSuccess can find the item by id rather than by
     * a position that may have shifted.
     */
    private void showDeleteDialog(final String kitid, final int position) {
        ProDialog4YesNo proDialog = new ProDialog4YesNo.Builder(getContext())
                .setMessage(getString(R.string.dialog_weike_delete))
                .setOkStr(getString(R.string.delete))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        if (mPresenter != null) {
                            mPendingIds.put(position, kitid);
                            mPresenter.postDeleteMicroClass(kitid, position);
                        }
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build();
        proDialog.show();
    }

    /**
     * Sends status "0", so the item leaves the public tab on success.
     */
    private void showPrivateDialog(final String kitid, final int position) {
        ProDialog4YesNo proDialog = new ProDialog4YesNo.Builder(getContext())
                .setMessage(getString(R.string.is_set_private))
                .setOkStr(getString(R.string.confirm_dialog))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        if (mPresenter != null) {
                            mPendingIds.put(position, kitid);
                            mPresenter.postMicroClassSetStatus(kitid, position, "0");
                        }
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build();
        proDialog.show();
    }

    /**
     * Sends status "1", so the item leaves the private tab on success.
     */
    private void showPublicDialog(final String kitid, final int position) {
        ProDialog4YesNo proDialog = new ProDialog4YesNo.Builder(getContext())
                .setMessage(getString(R.string.is_set_public))
                .setOkStr(getString(R.string.confirm_dialog))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        if (mPresenter != null) {
                            mPendingIds.put(position, kitid);
                            mPresenter.postMicroClassSetStatus(kitid, position, "1");
                        }
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build();
        proDialog.show();
    }

    /**
     * Switches between three screen states; any other string changes nothing. ERROR and EMPTY both
     * hide the list and show the tips frame, differing in which child is visible.
     */
    private void showContent(String state) {
        switch (state) {
            case "ERROR":
                mSwipeRefreshLayout.setVisibility(View.GONE);
                mFraFailTips.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;

            case "EMPTY":
                mSwipeRefreshLayout.setVisibility(View.GONE);
                mFraFailTips.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.empty_kit);
                // setCompoundDrawables draws using the drawable's bounds, so they are set to its
                // minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, drawable, null, null);
                if (mFriendInfo == null && mUserServicesInfo == null) {
                    mTvEmpty.setText(R.string.search_no_data);
                } else {
                    mTvEmpty.setText(R.string.search_no_data);
                }
                break;

            // Hiding the tips frame covers the empty text and the no-network view, so they are
            // left as they are.
            case "NORMAL":
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mFraFailTips.setVisibility(View.GONE);
                break;
        }
    }
}
