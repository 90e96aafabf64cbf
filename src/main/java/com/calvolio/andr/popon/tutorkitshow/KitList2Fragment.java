/*
 * Shows a target user's kits in a pull-to-refresh list, with a bottom button that opens a series
 * screen or starts a new kit. The target is the friend or service user passed in the arguments, or
 * otherwise the logged-in user. onCreate resolves the target and builds a KitListPresenter, and
 * onViewCreated starts the first load. The presenter's callbacks then switch the screen between
 * the list, empty and error panels. Long-press edit and delete are offered only outside
 * create-activities mode, for the user's own kits that have no groupId.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.response.KitListJavaResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.UserServicesResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.practiceseries.SeriesActivity;
import com.calvolio.andr.popon.tutorkitedit.TutorKitEditActivity;
import com.calvolio.andr.popon.tutormykitcontent.TutorKitContentActivity;
import com.calvolio.andr.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Kit list
 * 单个Kit列表界面
 */
public class KitList2Fragment extends BaseFragment implements KitListAdapter.ICustomClickListener, KitListContract.View {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_FRIEND_INFO = "arg_friend_info";
    private static final String ARG_FRIEND_CHAT_INFO = "arg_friend_chat_info";
    private static final String ARG_IS_CREAT_ACTIVITIES = "arg_is_creat_activities";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fra_fail_tips)
    FrameLayout mFraFailTips;
    @BindView(R.id.tv_buttom)
    TextView mTvButtom;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    private UserBasicInfoResponse.UserBasicInfo mFriendInfo;
    private UserServicesResponse.UserServicesInfo mUserServicesInfo;
    private boolean mIsCreatActivities;//是否通向添加新活动
    private KitListAdapter mAdapter;
    private List<KitListJavaResponse.KitInfo> mList = new ArrayList<>();
    private KitListContract.Presenter mPresenter;
    /**
     * Maximum number of kits, read from app config; once the list reaches it, updateMenuState
     * hides the create button.
     */
    private int mKitLimitCount;
    /**
     * Whose kits are loaded; it is never empty after onCreate because of the fallback to the
     * logged-in user.
     */
    private String mTargetUserId;
    /**
     * Id of the kit whose delete was confirmed; deleteSuccess finds the row by this id, not by the
     * position it is passed.
     */
    private String mDeletingKitId;

    /**
     * Both info arguments may be null, which means the list is the logged-in user's own.
     */
    public static KitList2Fragment newInstance(UserBasicInfoResponse.UserBasicInfo mFriendInfo, UserServicesResponse.UserServicesInfo mUserServicesInfo, boolean isCreatActivities) {
        KitList2Fragment fragment = new KitList2Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_FRIEND_INFO, mFriendInfo);
        bundle.putSerializable(ARG_FRIEND_CHAT_INFO, mUserServicesInfo);
        bundle.putBoolean(ARG_IS_CREAT_ACTIVITIES, isCreatActivities);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFriendInfo = (UserBasicInfoResponse.UserBasicInfo) getArguments().getSerializable(ARG_FRIEND_INFO);
            mIsCreatActivities = getArguments().getBoolean(ARG_IS_CREAT_ACTIVITIES);
            mUserServicesInfo = (UserServicesResponse.UserServicesInfo) getArguments().getSerializable(ARG_FRIEND_CHAT_INFO);
            // If both infos are present, the friend's id wins over the services user's id.
            if (mFriendInfo != null) {
                mTargetUserId = mFriendInfo.id;
            } else if (mUserServicesInfo != null) {
                mTargetUserId = mUserServicesInfo.id;
            }
        }
        // This also covers infos whose id is empty, not only missing arguments.
        if (TextUtils.isEmpty(mTargetUserId)) {
            mTargetUserId = WDApp.getInstance().getLoginUserId2();
        }

        // Integer.parseInt throws if the config value is null or not a decimal integer, so
        // onCreate fails in that case.
        mKitLimitCount = Integer.parseInt(WDApp.getInstance().getConfigsInfo().servant_kit_limit);

        // Presenter
        mPresenter = new KitListPresenter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list_buttom, container, false);
        ButterKnife.bind(this, view);

        // Only the label depends on the mode; whether the button is visible is decided later by
        // updateMenuState or the error paths.
        if (mIsCreatActivities) {
            mTvButtom.setText(getString(R.string.more));
        } else {
            mTvButtom.setText(getString(R.string.kit_move_create_kit));
        }

        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);

        // Set List
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares mList itself, so the code edits this list in place and calls
        // notifyDataSetChanged instead of replacing it.
        mAdapter = new KitListAdapter(getActivity(), mList);
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first load runs here because loadData touches the views bound in onCreateView.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the kit-update flag is set and the list shown is the logged-in user's.
        // The flag is cleared first so that one change causes one reload.
        if (AppConfigsInfo.getInstance().isUpdateKit() && TextUtils.equals(mTargetUserId,WDApp.getInstance().getLoginUserId2())) {
            AppConfigsInfo.getInstance().setIsUpdateKit(false);
            loadData();
        }
    }

    @OnClick({R.id.tv_connect, R.id.tv_buttom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buttom:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mIsCreatActivities) {
                        SeriesActivity.startSeriesActivity(getActivity(), "ADD_ACTIVITIES");
                    } else {
                        // Empty id, name and description open the editor to create a new kit
                        // rather than edit one.
                        TutorKitEditActivity.startKitEditActivity(getActivity(), "", "", "");
                    }
                }
                break;
            // Retry button on the no-network panel.
            case R.id.tv_connect:
                if (CommonUtil.isNotFastDoubleClick()) {
                    loadData();
                }
                break;
        }
    }

    @Override
    public void IOnClickListener(int position) {
        // Checks the position against the current list, since the adapter may report a position
        // the list no longer has.
        if (mList != null && mList.size() > position) {
            KitListJavaResponse.KitInfo kitInfo = mList.get(position);
            TutorKitContentActivity.startKitContentActivity(getActivity(), kitInfo, mFriendInfo, mUserServicesInfo, mIsCreatActivities);
        }
    }

    @Override
    public void IOnLongClickListener(final int position) {
        // Edit and delete appear only in normal mode, for the user's own list, and only at a
        // position the list still has.
        if (!mIsCreatActivities && mFriendInfo == null && mUserServicesInfo == null && mList != null && mList.size() > position) {
            final KitListJavaResponse.KitInfo kit = mList.get(position);
            // Kits that have a groupId get no action sheet at all.
            if (kit != null && TextUtils.isEmpty(kit.groupId)) {
                new ActionSheetDialog(getActivity()).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(getResources().getString(R.string.kit_list_edit), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        if (CommonUtil.isNotFastDoubleClick()) {
                                            TutorKitEditActivity.startKitEditActivity(getActivity(), kit.id, kit.name, kit.desc);
                                        }
                                    }
                                })
                        .addSheetItem(getResources().getString(R.string.delete), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        if (CommonUtil.isNotFastDoubleClick()) {
                                            // deleteSuccess removes the kit by its id, since the
                                            // list may have reloaded since long-press.
                                            showDeleteDialog(kit.id, position);
                                        }
                                    }
                                }).show();
            }
        }
    }

    @Override
    public void networkError() {
        // Presenter callbacks can arrive after the fragment has detached, so each callback touches
        // the views only while it is attached.
        if (checkActivityAttached()) {
            stopRefresh();
            showToastByID(R.string.main_activity_connect_tip);
            // The error panel shows the tv_connect retry view, and the create button is hidden
            // until a load succeeds.
            showContent("ERROR");
            hiddenTvButtom();
        }
    }

    @Override
    public void getKitsByUserIdSuccess(List<KitListJavaResponse.KitInfo> kitList) {
        if (checkActivityAttached()) {
            stopRefresh();
            if (mList != null) {
                // Clearing before refilling makes a reload replace the rows instead of appending
                // to them.
                mList.clear();
            }
            if (kitList != null && kitList.size() > 0) {
                showContent("NORMAL");
                mList.addAll(kitList);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                showContent("EMPTY");
            }
            // Runs after the list size is final so the limit check sees the new count.
            updateMenuState();
        }
    }

    @Override
    public void getKitsByUserIdFailure() {
        if (checkActivityAttached()) {
            stopRefresh();
            showContent("ERROR");
            hiddenTvButtom();
        }
    }

    @Override
    public void deleteSuccess(int position) {
        // The position argument is unused. For example, if a reload moved the confirmed kit from
        // row 3 to row 1, the search finds index 1. If the id is no longer present, index stays -1
        // and nothing is removed.
        int index = -1;
        for (int i = 0; mList != null && i < mList.size(); i++) {
            if (mList.get(i) != null && TextUtils.equals(mList.get(i).id, mDeletingKitId)) {
                index = i;
                break;
            }
        }
        if (checkActivityAttached() && mList != null && mList.size() > 0 && index >= 0) {
            mList.remove(index);
            // Removing the last kit switches to the empty panel, and updateMenuState may bring the
            // create button back.
            if (mList.size() > 0) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                showContent("NORMAL");
            } else {
                showContent("EMPTY");
            }
            updateMenuState();
        }
    }

    @Override
    public void deleteFailure(int position, String kitId) {
        if (checkActivityAttached()) {
            showToastByID(R.string.operator_fail_info);
        }
    }

    @Override
    public void setPresenter(KitListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Resets to the list panel and starts the spinner. If there is no presenter, the panels are
     * still reset but nothing is requested.
     */
    private void loadData() {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mFraFailTips.setVisibility(View.GONE);

        if (mPresenter != null) {
            // post defers setRefreshing to the view's message queue, after any pending layout, so
            // the spinner shows even when this runs during view setup.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
            mPresenter.getKitByUserId(mTargetUserId);
        }
    }

    private void stopRefresh() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    private void updateMenuState() {
        // For example, with a limit of 5, the user's own list shows the button at 4 kits and hides
        // it at 5. Friend or service lists never show it.
        if ((mFriendInfo == null && mUserServicesInfo == null) && mList.size() < mKitLimitCount) {
            showTvButtom();
        } else {
            hiddenTvButtom();
        }
    }

    private void hiddenTvButtom() {
        mTvButtom.setVisibility(View.GONE);
    }

    private void showTvButtom() {
        mTvButtom.setVisibility(View.VISIBLE);
    }


    /**
     * Asks for confirmation before deleting. mDeletingKitId is set only on confirm, so cancelling
     * leaves the pending id unchanged.
     */
    private void showDeleteDialog(final String kitid, final int position) {
        new ProDialog4YesNo.Builder(getContext()).setMessage(getString(R.string.kit_list_delete_kit))
                .setOkStr(getString(R.string.delete))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        if (mPresenter != null) {
                            mDeletingKitId = kitid;
                            mPresenter.postDeleteKit(kitid, position);
                        }
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build().show();
    }

    /**
     * Switches between the list, empty and error panels by tag; any other tag leaves the views as
     * they are.
     */
    private void showContent(String tag) {
        switch (tag) {
            case "NORMAL":
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mFraFailTips.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mSwipeRefreshLayout.setVisibility(View.GONE);
                mFraFailTips.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);

                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.empty_kit);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, drawable, null, null);

                if (mFriendInfo != null || mUserServicesInfo != null) {
                    mTvEmpty.setText(getString(R.string.kit_list_empty_frd));
                } else {
                    mTvEmpty.setText(getString(R.string.kit_list_empty_frd));
                }
                break;
            case "ERROR":
                mSwipeRefreshLayout.setVisibility(View.GONE);
                mFraFailTips.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
        }
    }
}
