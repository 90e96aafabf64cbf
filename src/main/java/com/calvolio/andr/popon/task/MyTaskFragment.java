/*
 * Shows the user's task list for one task type, with pull-to-refresh, an empty state and a
 * network-error state. For the second entry of MyTaskActivity.TASK_TYPE it also shows a card with
 * today's activity progress and up to three treasure-box slots. onViewCreated runs initView, which
 * builds the presenter and adapter, then initData, which hides all content and asks the presenter
 * for tasks after a short delay. The presenter answers through the contract callbacks, which
 * refill the shared task and box lists and pick the visible state. Row and box clicks go back to
 * the presenter, and its success callbacks open a reward dialog. Otto bus events and the dialog's
 * confirm button start another load through onRefresh, and mIsLoading keeps a new load from
 * starting while one is running.
 */
package com.calvolio.andr.popon.task;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.ReceiveRewardResponse;
import com.calvolio.andr.entity.response.UserTaskResponse;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.GrowUpData;
import com.calvolio.andr.external.otto.eventbusdata.TaskRefreshData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.getchatpal.MatchChatPalActivity;
import com.calvolio.andr.popon.myservice.ServiceOptionActivity;
import com.calvolio.andr.popon.mywallet.WalletActivity;
import com.calvolio.andr.popon.profileedit.ProfileEditActivity;
import com.calvolio.andr.utils.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays three roles: it listens for swipe refresh, handles the adapter's row clicks, and is the
 * view the presenter calls back with results.
 */
public class MyTaskFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MyTaskAdapter.IAdapterClickListener, MyTaskContract.View {

    private static final String TAG = MyTaskFragment.class.getSimpleName();

    /**
     * Bundle key that newInstance writes the task type under and onCreate reads it back from.
     */
    private static final String ARG_TYPE = "arg_type";

    /**
     * Card with the activity progress and box slots. initData and the ERROR state hide it, and it
     * is shown again only for TASK_TYPE[1] after a successful load.
     */
    @BindView(R.id.cv_reward)
    CardView mCvReward;

    /**
     * Error layout. Its tv_connect child retries the load through onViewClicked.
     */
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Empty-state text. On success with no tasks it takes the server's actNullDesc, and
     * showContent adds a top drawable to it.
     */
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * Containers for the box slots. The index of a box in mTreasureBoxsList picks the frame it
     * shows in, so box 0 goes to frame 1.
     */
    @BindView(R.id.fra_reward_1)
    FrameLayout mFraReward1;

    @BindView(R.id.fra_reward_2)
    FrameLayout mFraReward2;

    @BindView(R.id.fra_reward_3)
    FrameLayout mFraReward3;

    /**
     * Clickable box images. Android does not fire a click on a disabled view, so a slot can only
     * be tapped once a load has enabled it.
     */
    @BindView(R.id.img_reward_1)
    ImageView mImgReward1;

    @BindView(R.id.img_reward_2)
    ImageView mImgReward2;

    @BindView(R.id.img_reward_3)
    ImageView mImgReward3;

    @BindView(R.id.tv_reward)
    TextView mTvReward;

    /**
     * Shows today's activity as a value from 0 to 100.
     */
    @BindView(R.id.pg_bar_reward)
    ProgressBar mPgBarReward;

    /**
     * Task type from the fragment arguments. It is compared with the TASK_TYPE entries, sent with
     * every task request, and passed on to the adapter and to TaskGradeUpActivity.
     */
    private String mType;

    /**
     * Kept in a field so the dialog's own confirm listener can dismiss it. Each new dialog
     * replaces the reference.
     */
    private CustomDialogFrg mReceiveDialog;

    private CustomDialogFrg mReceiveBoxDialog;

    private MyTaskAdapter mAdapter;

    /**
     * Rows for the adapter. The positions the adapter reports in its click callbacks index into
     * this list, and the presenter callbacks index into it with the same positions.
     */
    private List<UserTaskResponse.TaskElementsInfo> mTaskElementsList = new ArrayList<>();

    /**
     * Boxes from the last load. Click and result handlers index into it with the slot index 0 to
     * 2.
     */
    private List<UserTaskResponse.TreasureBoxsInfo> mTreasureBoxsList = new ArrayList<>();

    /**
     * Created in initView, so it stays null until the view exists.
     */
    private MyTaskContract.Presenter mPresenter;

    /**
     * Set when a task request starts and cleared by the success, failure and networkError
     * callbacks. While it is set, onRefresh and the retry button do nothing.
     */
    private boolean mIsLoading;

    /**
     * Stores the type in the arguments rather than in a field, so the platform can hand it back
     * when it recreates the fragment.
     */
    public static MyTaskFragment newInstance(String type) {
        MyTaskFragment fragment = new MyTaskFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The type is read in onCreate, before the view exists, because initView hands it to the
        // adapter.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE);
        }
        // Registered here and unregistered in onDestroy, so bus events can arrive before the view
        // is built. Both handlers call checkActivityAttached first.
        OttoBus.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_task, container, false);
        // Fills every @BindView field from the inflated layout and wires the @OnClick handler. It
        // must run before initView touches any of these views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: the runnable that initData schedules calls mPresenter, which
        // initView creates.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
        // The box images can only be flickering if the reward card was shown, so the card's
        // visibility decides whether any animation is cleared.
        if (mCvReward.getVisibility() == View.VISIBLE) {
            if (mImgReward1 != null && mImgReward1.getAnimation() != null) {
                mImgReward1.clearAnimation();
            }
            if (mImgReward2 != null && mImgReward2.getAnimation() != null) {
                mImgReward2.clearAnimation();
            }
            if (mImgReward3 != null && mImgReward3.getAnimation() != null) {
                mImgReward3.clearAnimation();
            }
        }
    }

    /**
     * . 任务升级后刷新
     *
     * @param data GrowUpData
     */
    @Subscribe
    public void setGrowUpData(GrowUpData data) {
        if (checkActivityAttached()) {
            // A level-up reloads only the list for TASK_TYPE[0]. Fragments of other types ignore
            // this event.
            if (MyTaskActivity.TASK_TYPE[0].equals(mType)) {
                onRefresh();
            }
        }
    }

    /**
     * . 任务动态变化后刷新
     *
     * @param data TaskRefreshData
     */
    @Subscribe
    public void setTaskRefreshData(TaskRefreshData data) {
        if (checkActivityAttached()) {
            // Reloads whatever type this fragment shows, through the same guarded path as a swipe.
            onRefresh();
        }
    }

    @OnClick({R.id.tv_connect, R.id.img_reward_1, R.id.img_reward_2, R.id.img_reward_3})
    public void onViewClicked(View view) {
        // Retry rebuilds the screen through initData unless a load is running. Each box image
        // sends its slot index and that box's lv to the presenter. The size checks skip slots with
        // no box, so tapping image 3 when two boxes were loaded does nothing.
        switch (view.getId()) {
            case R.id.tv_connect:
                if (!mIsLoading) {
                    initData();
                }
                break;
            case R.id.img_reward_1:
                if (mTreasureBoxsList != null && mTreasureBoxsList.size() >= 1) {
                    if (mPresenter != null) {
                        mPresenter.postReceiveTreasureBox(0, mTreasureBoxsList.get(0).lv);
                    }
                }
                break;
            case R.id.img_reward_2:
                if (mTreasureBoxsList != null && mTreasureBoxsList.size() >= 2) {
                    if (mPresenter != null) {
                        mPresenter.postReceiveTreasureBox(1, mTreasureBoxsList.get(1).lv);
                    }
                }
                break;
            case R.id.img_reward_3:
                if (mTreasureBoxsList != null && mTreasureBoxsList.size() >= 3) {
                    if (mPresenter != null) {
                        mPresenter.postReceiveTreasureBox(2, mTreasureBoxsList.get(2).lv);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by the swipe gesture, by both bus handlers and by the prize dialog's confirm button.
     * Unlike initData, it keeps the current content on screen and requests at once.
     */
    @Override
    public void onRefresh() {
        if (!mIsLoading) {
            mIsLoading = true;
            mPresenter.postUserTask(mType);
        }
    }

    @Override
    public void setPresenter(MyTaskContract.Presenter presenter) {

    }

    /**
     * Passes the row position with the task id so the result callbacks can find the same row in
     * mTaskElementsList.
     */
    @Override
    public void IOnReceiveClickListener(int position, String id) {
        mPresenter.postReceivePrize(position, id);
    }

    @Override
    public void IOnGoToClickListener(int position, String name, String jumpType) {
        // An empty jumpType does nothing. jumpType goes to showToastByStrForTest, then to the
        // screen it maps to. A type not listed below only reaches showToastByStrForTest.
        if (!TextUtils.isEmpty(jumpType)) {
            showToastByStrForTest(jumpType);
            if (UserTaskResponse.JUMP_TYPE.DoChatpal.getValue().equals(jumpType)
                    || UserTaskResponse.JUMP_TYPE.ChatOnLine.getValue().equals(jumpType)
                    || UserTaskResponse.JUMP_TYPE.DoChatPalChatOnLine.getValue().equals(jumpType)
                    || UserTaskResponse.JUMP_TYPE.DoVolunteerChatPalChatOnLine.getValue().equals(jumpType)
                    || UserTaskResponse.JUMP_TYPE.DoOneStarChatPalChatOnLine.getValue().equals(jumpType)
                    || UserTaskResponse.JUMP_TYPE.DoTwoStarsChatPalChatOnLine.getValue().equals(jumpType)) {
                // Each of the six chat-related types opens matching with the source "task:" plus
                // the jump type. For example, a jump type of X gives "task:X".
                MatchChatPalActivity.startMatchChatPalActivity(getActivity(), "task:" + jumpType);
            } else if (UserTaskResponse.JUMP_TYPE.Recharge.getValue().equals(jumpType)) {
                startActivity(new Intent(getContext(), WalletActivity.class));
            } else if (UserTaskResponse.JUMP_TYPE.BeAChatPal.getValue().equals(jumpType)|| UserTaskResponse.JUMP_TYPE.BeATutor.getValue().equals(jumpType)) {
                startActivity(new Intent(getContext(), ServiceOptionActivity.class));
            } else if (UserTaskResponse.JUMP_TYPE.DoUpdatePersonalInformation.getValue().equals(jumpType)) {
                startActivity(new Intent(getContext(), ProfileEditActivity.class));
            }
        }
    }

    @Override
    public void networkError() {
        // The flag is cleared before the attach check, so a later refresh can still start after
        // this error.
        mIsLoading = false;
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
            showContent("ERROR");
        }
    }

    @Override
    public void networkError2() {
        // Only shows the tip. It leaves the loading flag and the visible layout as they are.
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void postUserTaskSuccess(UserTaskResponse.UserTaskInfo userTaskInfo) {
        if (checkActivityAttached()) {
            mIsLoading = false;
            if (userTaskInfo != null) {
                // A null or empty task list goes to the EMPTY branch with the server's
                // description. The reward card below can still show in that case.
                if (userTaskInfo.taskElements != null && userTaskInfo.taskElements.size() > 0) {
                    if (mTaskElementsList != null) {
                        if (mTaskElementsList.size() > 0) {
                            // Contents are replaced in place rather than assigning a new list,
                            // because mTaskElementsList is the list handed to the adapter in
                            // initView.
                            mTaskElementsList.clear();
                        }
                        mTaskElementsList.addAll(userTaskInfo.taskElements);
                        mAdapter.notifyDataSetChanged();
                    }
                    showContent("NORMAL");
                } else {
                    mTvEmpty.setText(userTaskInfo.actNullDesc);
                    showContent("EMPTY");
                }
                // Box slots and activity progress are filled only for TASK_TYPE[1]. Other types
                // never show the reward card.
                if (MyTaskActivity.TASK_TYPE[1].equals(mType)) {
                    if (userTaskInfo.treasureBoxs != null
                            && userTaskInfo.treasureBoxs.size() >= 0) {
                        if (mTreasureBoxsList != null) {
                            if (mTreasureBoxsList.size() > 0) {
                                mTreasureBoxsList.clear();
                            }
                            mTreasureBoxsList.addAll(userTaskInfo.treasureBoxs);

                            // Each box index maps to one fixed slot: 0, 1 and 2 go to images 1, 2
                            // and 3, and any box past the third is ignored. A slot with status 0
                            // and canReceive gets the high image, is enabled and starts
                            // flickering. A slot with status 0 without canReceive gets the plain
                            // image, is disabled and stops flickering. A slot with status 1 gets
                            // the selected image. Any other status leaves the slot as it was.
                            // Frames are only ever made visible here, never hidden again.
                            for (int i = 0; i < mTreasureBoxsList.size(); i++) {
                                UserTaskResponse.TreasureBoxsInfo treasureBoxsInfo = mTreasureBoxsList.get(i);
                                if (treasureBoxsInfo.status == 0) {
                                    if (treasureBoxsInfo.canReceive) {
                                        if (i == 0) {
                                            mImgReward1.setImageResource(R.drawable.task_award_1_high);
                                            mImgReward1.setEnabled(true);
                                            mFraReward1.setVisibility(View.VISIBLE);
                                            AnimationUtils.startFlick(mImgReward1, 1f, 0.4f);
                                        } else if (i == 1) {
                                            mImgReward2.setImageResource(R.drawable.task_award_2_high);
                                            mImgReward2.setEnabled(true);
                                            mFraReward2.setVisibility(View.VISIBLE);
                                            AnimationUtils.startFlick(mImgReward2, 1f, 0.4f);
                                        } else if (i == 2) {
                                            mImgReward3.setImageResource(R.drawable.task_award_3_high);
                                            mImgReward3.setEnabled(true);
                                            mFraReward3.setVisibility(View.VISIBLE);
                                            AnimationUtils.startFlick(mImgReward3, 1f, 0.4f);
                                        }
                                    } else {
                                        if (i == 0) {
                                            mImgReward1.setImageResource(R.drawable.task_award_1);
                                            mImgReward1.setEnabled(false);
                                            mImgReward1.clearAnimation();
                                            mFraReward1.setVisibility(View.VISIBLE);
                                        } else if (i == 1) {
                                            mImgReward2.setImageResource(R.drawable.task_award_2);
                                            mImgReward2.setEnabled(false);
                                            mImgReward2.clearAnimation();
                                            mFraReward2.setVisibility(View.VISIBLE);
                                        } else if (i == 2) {
                                            mImgReward3.setImageResource(R.drawable.task_award_3);
                                            mImgReward3.setEnabled(false);
                                            mImgReward3.clearAnimation();
                                            mFraReward3.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else if (treasureBoxsInfo.status == 1) {
                                    if (i == 0) {
                                        mImgReward1.setImageResource(R.drawable.task_award_1_selected);
                                        mFraReward1.setVisibility(View.VISIBLE);
                                    } else if (i == 1) {
                                        mImgReward2.setImageResource(R.drawable.task_award_2_selected);
                                        mFraReward2.setVisibility(View.VISIBLE);
                                    } else if (i == 2) {
                                        mImgReward3.setImageResource(R.drawable.task_award_3_selected);
                                        mFraReward3.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }

                    // Values of 100 or more are capped. For example, 130 shows "100%" with the
                    // full background and a full bar, while 45 shows "45%" and a bar at 45. The
                    // background is changed only in the capped branch.
                    int todayActivity = userTaskInfo.dailyActiveValue;
                    if (todayActivity >= 100) {
                        mTvReward.setText("100%");
                        mTvReward.setBackgroundResource(R.drawable.shape_0a8fa0_half_11radius);
                        mPgBarReward.setProgress(100);
                    } else {
                        mTvReward.setText(todayActivity + "%");
                        mPgBarReward.setProgress(todayActivity);
                    }
                    // The card is shown only after the slots and progress are filled, because
                    // initData hid it at the start of the load.
                    mCvReward.setVisibility(View.VISIBLE);
                }
            } else {
                showContent("EMPTY");
            }
        }
    }

    @Override
    public void postUserTaskFailure(int errCode, String errStr) {
        // The flag is cleared before the attach check so a later refresh can run.
        mIsLoading = false;
        if (checkActivityAttached()) {
            // 有数据加载错误的时候不显示错误界面
            if (mRecyclerView.getVisibility() != View.VISIBLE) {
                showContent("ERROR");
            }
        }
    }

    @Override
    public void postReceivePrizeSuccess(ReceiveRewardResponse.ReceiveRewardInfo receiveRewardInfo, int pos, String id) {
        if (checkActivityAttached()) {
            // The prizes shown come from the row's own taskPrizes, not from the response. The
            // response is passed on only for its level-up data.
            if (pos > -1) {
                if (mTaskElementsList != null && mTaskElementsList.size() > pos) {
                    showReceiveDialog(receiveRewardInfo, mTaskElementsList.get(pos).taskPrizes);
                }
            }
        }
    }

    @Override
    public void postReceivePrizeFailure(int errCode, String errStr, int pos) {
        if (checkActivityAttached()) {
            // For error code 994, the row at pos gets status 1 and only that row is redrawn, and
            // the activity's receive flag is set just as the dialog's confirm button sets it. Any
            // other code only shows a generic failure toast.
            if (errCode == 994) {
                if (pos > -1) {
                    if (mTaskElementsList != null && mTaskElementsList.size() > pos) {
                        mTaskElementsList.get(pos).status = 1;
                        mAdapter.notifyItemChanged(pos);
                    }
                }
                if (getActivity() instanceof MyTaskActivity) {
                    ((MyTaskActivity) getActivity()).setmClickReceive(true);
                }
            } else {
                showToastByID(R.string.request_fail);
            }
        }
    }

    @Override
    public void postReceiveTreasureBoxSuccess(ReceiveRewardResponse.ReceiveRewardInfo receiveRewardInfo, int pos, String id) {
        if (checkActivityAttached()) {
            // The slot for pos moves to its selected image and is disabled with its flicker
            // stopped, so it cannot be tapped again. The dialog then lists that box's
            // boxPrizeConfig.
            if (pos == 0) {
                mImgReward1.setImageResource(R.drawable.task_award_1_selected);
                mImgReward1.setEnabled(false);
                if (mImgReward1.getAnimation() != null) {
                    mImgReward1.clearAnimation();
                }
            } else if (pos == 1) {
                mImgReward2.setImageResource(R.drawable.task_award_2_selected);
                mImgReward2.setEnabled(false);
                if (mImgReward2.getAnimation() != null) {
                    mImgReward2.clearAnimation();
                }
            } else if (pos == 2) {
                mImgReward3.setImageResource(R.drawable.task_award_3_selected);
                mImgReward3.setEnabled(false);
                if (mImgReward3.getAnimation() != null) {
                    mImgReward3.clearAnimation();
                }
            }
            if (pos > -1) {
                if (mTreasureBoxsList != null && mTreasureBoxsList.size() > pos) {
                    showReceiveBoxDialog(receiveRewardInfo, mTreasureBoxsList.get(pos).boxPrizeConfig);
                }
            }
        }
    }

    @Override
    public void postReceiveTreasureBoxFailure(int errCode, String errStr, int pos) {
        if (checkActivityAttached()) {
            // Error code 1601 gives the slot the same selected, disabled look as a success, but
            // opens no dialog. For other codes the server message is shown, or a generic failure
            // text if the message is empty.
            if (errCode == 1601) {
                if (pos == 0) {
                    mImgReward1.setImageResource(R.drawable.task_award_1_selected);
                    mImgReward1.setEnabled(false);
                    if (mImgReward1.getAnimation() != null) {
                        mImgReward1.clearAnimation();
                    }
                } else if (pos == 1) {
                    mImgReward2.setImageResource(R.drawable.task_award_2_selected);
                    mImgReward2.setEnabled(false);
                    if (mImgReward2.getAnimation() != null) {
                        mImgReward2.clearAnimation();
                    }
                } else if (pos == 2) {
                    mImgReward3.setImageResource(R.drawable.task_award_3_selected);
                    mImgReward3.setEnabled(false);
                    if (mImgReward3.getAnimation() != null) {
                        mImgReward3.clearAnimation();
                    }
                }
            } else {
                if (!TextUtils.isEmpty(errStr)) {
                    showToastByStr(errStr);
                } else {
                    showToastByID(R.string.request_fail);
                }
            }
        }
    }

    private void initView() {
        // The presenter is created here with the host activity and this view.
        mPresenter = new MyTaskPresenter(getActivity(), this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mAdapter = new MyTaskAdapter(getActivity(), mType, mTaskElementsList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // The listener is set after the adapter is attached. The click callbacks call mPresenter,
        // which already exists at this point.
        mAdapter.setListener(this);

        // All slots start disabled. postUserTaskSuccess enables only boxes with status 0 and
        // canReceive.
        mImgReward1.setEnabled(false);
        mImgReward2.setEnabled(false);
        mImgReward3.setEnabled(false);
    }

    private void initData() {
        // The spinner call is posted to the layout's message queue, so it runs after the current
        // call returns rather than inside view setup.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // Every content area is hidden, so the screen shows only the spinner until a callback
        // picks a state.
        mLlNotNetwork.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mCvReward.setVisibility(View.GONE);
        // The flag is set before the delay, so a swipe or retry during the wait is ignored.
        mIsLoading = true;
        // The request is made 500 ms later through WDApp.post2UIDelayed.
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.postUserTask(mType);
            }
        }, 500);
    }

    /**
     * Takes one of the keys "NORMAL", "EMPTY" or "ERROR", and any other string changes nothing.
     * Each state stops the refresh spinner and shows one of list, empty text or error layout. Only
     * ERROR also hides the reward card.
     */
    private void showContent(String type) {
        switch (type) {
            case "NORMAL":
                mSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
                mRecyclerView.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                break;
            case "EMPTY":
                // When getContext() returns null, this state changes nothing, not even the
                // spinner.
                if (getContext() != null) {
                    Drawable topDrawable = ContextCompat.getDrawable(getContext(), R.drawable.empty_task);
                    // setCompoundDrawables draws with the bounds already on the drawable, so they
                    // are set from its minimum size first.
                    topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                    mTvEmpty.setCompoundDrawables(null, topDrawable, null, null);
                    mTvEmpty.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    mLlNotNetwork.setVisibility(View.GONE);
                    mSwipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }
                break;
            case "ERROR":
                mCvReward.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Dialog显示奖励（all）
     *
     * @param taskPrizesList List<TaskPrizesInfo>
     */
    private void showReceiveDialog(ReceiveRewardResponse.ReceiveRewardInfo receiveRewardInfo, List<UserTaskResponse.TaskPrizesInfo> taskPrizesList) {
        if (taskPrizesList == null || taskPrizesList.size() <= 0) {
            return;
        }
        CustomDialogFrg.Builder builder = new CustomDialogFrg.Builder(getActivity())
                .view(R.layout.dialog_task_receive)
                .widthScale(0.9f)
                .cancelTouchout(false)
                .cancelBackout(false)
                .setTvContent(R.id.tv_confirm, R.string.dialog_confirm)
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reloads the tasks so the received task's new status appears after the
                        // dialog closes.
                        onRefresh();
                        mReceiveDialog.dismissAllowingStateLoss();
                        if (getActivity() instanceof MyTaskActivity) {
                            ((MyTaskActivity) getActivity()).setmClickReceive(true);
                        }

                        if (receiveRewardInfo != null
                                && receiveRewardInfo.userNewLevel != null
                                && !TextUtils.isEmpty(receiveRewardInfo.userNewLevel.level)) {
                            Intent intent = new Intent(getActivity(), TaskGradeUpActivity.class);
                            intent.putExtra("extra_newlevel_info", receiveRewardInfo.userNewLevel);
                            intent.putExtra("extra_task_type", mType);
                            startActivity(intent);
                        }
                    }
                });

        // Each known prize type fills and shows its own row in the layout. Rows without a matching
        // prize stay as the layout defines them. A later prize of the same type overwrites the
        // earlier one's text, and unknown types are skipped.
        for (int i = 0; i < taskPrizesList.size(); i++) {
            UserTaskResponse.TaskPrizesInfo prizesInfo = taskPrizesList.get(i);
            if (UserTaskResponse.PRIZE_TYPE.EXPERIENCE.getValue().equals(prizesInfo.prizeType)) {
                // 经验
                builder.setTvContent(R.id.tv_experience_num, "x" + prizesInfo.amount)
                        .setTvContent(R.id.tv_experience, prizesInfo.name)
                        .setVisibility(R.id.ll_experience, View.VISIBLE);
            } else if (UserTaskResponse.PRIZE_TYPE.VOUCHER.getValue().equals(prizesInfo.prizeType)) {
                // 礼券
                builder.setTvContent(R.id.tv_ticket_num, "x" + prizesInfo.amount)
                        .setTvContent(R.id.tv_ticket, prizesInfo.name)
                        .setTvContent(R.id.tv_ticket_popcoin, prizesInfo.value + getString(R.string.popcoin))
                        .setVisibility(R.id.ll_ticket, View.VISIBLE);
            } else if (UserTaskResponse.PRIZE_TYPE.POPCOIN.getValue().equals(prizesInfo.prizeType)) {
                // 话币
                builder.setTvContent(R.id.tv_popcoin_num, "x" + prizesInfo.amount)
                        .setTvContent(R.id.tv_popcoin, prizesInfo.name)
                        .setVisibility(R.id.ll_popcoin, View.VISIBLE);
            }
        }
        // Assigned before show so the confirm listener, which runs later, can dismiss this
        // instance.
        mReceiveDialog = builder.build();

        mReceiveDialog.show(getChildFragmentManager());
    }

    /**
     * Uses the same layout and prize rows as showReceiveDialog. On confirm, the dialog only closes
     * and may open the level-up screen; it does not reload the list or set the activity's receive
     * flag.
     */
    private void showReceiveBoxDialog(ReceiveRewardResponse.ReceiveRewardInfo receiveRewardInfo, List<UserTaskResponse.TaskPrizesInfo> taskPrizesList) {
        if (taskPrizesList == null || taskPrizesList.size() <= 0) {
            return;
        }
        CustomDialogFrg.Builder builder = new CustomDialogFrg.Builder(getActivity())
                .view(R.layout.dialog_task_receive)
                .widthScale(0.9f)
                .cancelTouchout(false)
                .cancelBackout(false)
                .setTvContent(R.id.tv_confirm, R.string.dialog_confirm)
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mReceiveBoxDialog.dismissAllowingStateLoss();

                        if (receiveRewardInfo != null
                                && receiveRewardInfo.userNewLevel != null
                                && !TextUtils.isEmpty(receiveRewardInfo.userNewLevel.level)) {
                            Intent intent = new Intent(getActivity(), TaskGradeUpActivity.class);
                            intent.putExtra("extra_newlevel_info", receiveRewardInfo.userNewLevel);
                            intent.putExtra("extra_task_type", mType);
                            startActivity(intent);
                        }
                    }
                });

        // In the voucher row, the value is followed by the popcoin string. For example, value 5
        // shows "5" directly followed by that string.
        for (int i = 0; i < taskPrizesList.size(); i++) {
            UserTaskResponse.TaskPrizesInfo prizesInfo = taskPrizesList.get(i);
            if (UserTaskResponse.PRIZE_TYPE.EXPERIENCE.getValue().equals(prizesInfo.prizeType)) {
                // 经验
                builder.setTvContent(R.id.tv_experience_num, "x" + prizesInfo.amount)
                        .setTvContent(R.id.tv_experience, prizesInfo.name)
                        .setVisibility(R.id.ll_experience, View.VISIBLE);
            } else if (UserTaskResponse.PRIZE_TYPE.VOUCHER.getValue().equals(prizesInfo.prizeType)) {
                // 礼券
                builder.setTvContent(R.id.tv_ticket_num, "x" + prizesInfo.amount)
                        .setTvContent(R.id.tv_ticket, prizesInfo.name)
                        .setTvContent(R.id.tv_ticket_popcoin, prizesInfo.value + getString(R.string.popcoin))
                        .setVisibility(R.id.ll_ticket, View.VISIBLE);
            } else if (UserTaskResponse.PRIZE_TYPE.POPCOIN.getValue().equals(prizesInfo.prizeType)) {
                // 话币
                builder.setTvContent(R.id.tv_popcoin_num, "x" + prizesInfo.amount)
                        .setTvContent(R.id.tv_popcoin, prizesInfo.name)
                        .setVisibility(R.id.ll_popcoin, View.VISIBLE);
            }
        }
        // Stored before show so the confirm listener can close this instance.
        mReceiveBoxDialog = builder.build();

        mReceiveBoxDialog.show(getChildFragmentManager());
    }
}
