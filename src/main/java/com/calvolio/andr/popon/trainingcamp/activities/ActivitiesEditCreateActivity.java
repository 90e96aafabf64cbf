/*
 * Shows a read-only summary of an activity being created and lets the user confirm publishing it.
 * The summary arrives in the intent as a serialized ActivitiesCreatInfo, which onCreate reads
 * before initView fills the views. Day plans are moved from mListTmp to mList in batches of at
 * most ten: they are gathered on a work thread, then added to mList on the UI thread, and the
 * adapter holds that same list. Confirming in the dialog sends the activity id, publish status 2
 * and the user id. On code 200 an Otto event is posted and three earlier screens are finished; any
 * other result shows a toast.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.recyclergroup.BaseViewHolder;
import com.calvolio.andr.corelib.adapter.recyclergroup.GroupedRecyclerViewAdapter;
import com.calvolio.andr.corelib.view.ExpandableTextView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.appself.ActivitiesCreatInfo;
import com.calvolio.andr.entity.appself.DayPlanContentInfo;
import com.calvolio.andr.entity.appself.DayPlanDateInfo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.CreatActivitiesData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 创建活动第四个页面：创建提交
 */
@Deprecated
public class ActivitiesEditCreateActivity extends BaseActivity {
    @BindView(R.id.tv_apply_one)
    TextView mTvApplyOne;
    @BindView(R.id.tv_apply_two)
    TextView mTvApplyTwo;
    @BindView(R.id.tv_apply_three)
    TextView mTvApplyThree;
    @BindView(R.id.tv_apply_four)
    TextView mTvApplyFour;
    @BindView(R.id.tv_apply_next)
    TextView mTvApplyNext;
    @BindView(R.id.tv_navbar_title)
    TextView mTvNavbarTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_difficulty_category)
    TextView mTvDifficultyCategory;
    @BindView(R.id.sv_edit)
    NestedScrollView mScrollView;
    @BindView(R.id.tv_tea_num)
    TextView mTvTeaNum;
    @BindView(R.id.tv_tea_num_invite)
    TextView mTvTeaNumInvite;
    @BindView(R.id.tv_stu_num)
    TextView mTvStuNum;
    @BindView(R.id.tv_stu_num_invite)
    TextView mTvStuNumInvite;
    @BindView(R.id.tv_stu_popcoin)
    TextView mTvStuPopcoin;
    @BindView(R.id.expandabletextview)
    ExpandableTextView mExpandabletextview;
    @BindView(R.id.recycler_view)
    NoScrollRecyclerView mRecyclerView;
    @BindView(R.id.tv_more)
    TextView mTVMore;
    @BindView(R.id.progress_bar_more)
    ProgressBar mProgressBarMore;
    @BindView(R.id.tv_continue_date)
    TextView mContinueDate;
    /**
     * Key under which startActivitiesEditCreateActivity stores the info and onCreate reads it
     * back, so both sides must use this same constant.
     */
    public static final String EXTRA_ACTIVITIESCREAT_INFO = "extra_activitiescreat_info";
    /**
     * Null when the intent carries no such extra; initView then skips every summary field and
     * never creates the adapter.
     */
    private ActivitiesCreatInfo mActivitiesCreatInfo;
    private static final int PARAMS_PUBLISHSTATUS_1 = 1;
    /**
     * The publish status sent when the user confirms in the dialog.
     */
    private static final int PARAMS_PUBLISHSTATUS_2 = 2;
    /**
     * Kept in a field so the confirm and cancel listeners, built before the dialog exists, can
     * dismiss it.
     */
    CustomDialogFrg mCreatDialog;
    /**
     * Created in initView only when mActivitiesCreatInfo is non-null.
     */
    private TrainPlanAdapter mAdapter;

    /**
     * Days still waiting to be shown. Each batch removes its days from this list through the
     * iterator, so the list shrinks with each load until it is empty.
     */
    private List<DayPlanDateInfo> mListTmp = new ArrayList<>();
    /**
     * Days already shown. This same instance is handed to TrainPlanAdapter, so adding to it and
     * then notifying the adapter is what makes new rows appear; it is only changed inside
     * UI-thread runnables.
     */
    private List<DayPlanDateInfo> mList = new ArrayList<>();

    /**
     * StartActivity
     *
     * @param context            Context
     * @param activitiesCreatInfo ActivitiesCreatInfo
     */
    public static void startActivitiesEditCreateActivity(Activity context, ActivitiesCreatInfo activitiesCreatInfo) {
        // The info goes in as a Serializable extra because onCreate reads it back with
        // getSerializableExtra and casts it.
        Intent intent = new Intent(context, ActivitiesEditCreateActivity.class);
        intent.putExtra(EXTRA_ACTIVITIESCREAT_INFO, activitiesCreatInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_edit_create);
        // Must run before anything touches the @BindView fields; the title line below and initView
        // both depend on it.
        ButterKnife.bind(this);
        mTvNavbarTitle.setText(getString(R.string.activity_post_new));
        // Read before initView, which decides from this value whether to build the summary and the
        // list.
        mActivitiesCreatInfo = (ActivitiesCreatInfo) getIntent().getSerializableExtra(EXTRA_ACTIVITIESCREAT_INFO);
        initView();
    }

    /**
     * One handler serves the publish button, the load-more label and the back arrow, switching on
     * the view id.
     */
    @OnClick({R.id.tv_apply_next, R.id.tv_more, R.id.iv_apply_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_apply_next:
                // Rapid repeated taps are filtered so the confirmation dialog is not stacked
                // several times.
                if (CommonUtil.isNotFastDoubleClick()) {
                    showCreatDialog();
                }
                break;
            case R.id.iv_apply_back:
                finish();
                break;
            case R.id.tv_more:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // The More label is replaced by a spinner until the UI-thread runnable below
                    // swaps them back or hides both.
                    mProgressBarMore.setVisibility(View.VISIBLE);
                    mTVMore.setVisibility(View.GONE);

                    WDApp.post2WorkRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mListTmp != null && mListTmp.size() > 0) {
                                    // Days for this batch are gathered here and added to mList
                                    // on the UI thread.
                                    final List<DayPlanDateInfo> batch = new ArrayList<>();
                                    int i = 0;
                                    // The counter caps a batch at ten days. For example, with 23
                                    // days pending, taps take 10, 10 and 3; the third tap still
                                    // shows More again, and only the fourth finds the list empty
                                    // and hides the button.
                                    for (Iterator<DayPlanDateInfo> it = mListTmp.iterator(); it.hasNext() && i < 10; i++) {
                                        DayPlanDateInfo infoDate = it.next();
                                        List<DayPlanContentInfo> dayContent = infoDate.getDayContent();
                                        // A day with no content gets a single "haveRest" entry, so
                                        // every group has at least one child row; the first child
                                        // row is also where the date is shown.
                                        if (dayContent == null) {
                                            dayContent = new ArrayList<>();
                                            DayPlanContentInfo infoContent = new DayPlanContentInfo();
                                            infoContent.setType("haveRest");
                                            dayContent.add(infoContent);
                                            infoDate.setDayContent(dayContent);
                                        } else if (dayContent.size() <= 0) {
                                            DayPlanContentInfo infoContent = new DayPlanContentInfo();
                                            infoContent.setType("haveRest");
                                            dayContent.add(infoContent);
                                            infoDate.setDayContent(dayContent);
                                        }
                                        batch.add(infoDate);
                                        // Removing through the iterator takes the day out of
                                        // mListTmp, so the next tap continues with the following
                                        // days instead of repeating them.
                                        it.remove();
                                    }

                                    // The batch is gathered on a work thread, but mList, the
                                    // adapter and views may only be touched on the UI thread, so
                                    // they are updated there.
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The size of mList before any day is added, which is
                                            // the group position of the first day in this batch.
                                            int start = mList.size();
                                            mList.addAll(batch);
                                            // Fixed size is turned off while the rows are inserted
                                            // so RecyclerView re-measures itself for the new rows;
                                            // it is turned back on right after.
                                            mRecyclerView.setHasFixedSize(false);
                                            // For example, with 10 days shown and a batch of 10,
                                            // this passes 10 as the start and 20 as the new list
                                            // size.
                                            mAdapter.insertRangeGroup(start, mList.size());
                                            mRecyclerView.setHasFixedSize(true);

                                            mProgressBarMore.setVisibility(View.GONE);
                                            mTVMore.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    // 视图只能在主线程修改
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Nothing is left to load, so both the label and the
                                            // spinner are hidden and no further load can be
                                            // requested.
                                            mTVMore.setVisibility(View.GONE);
                                            mProgressBarMore.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // An exception from batching is only logged with its message.
                                L.e("mListTmp.addAll", e.getMessage());
                            }

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        // Steps one to three share one background and step four gets another, marking this screen
        // as the fourth step.
        mTvApplyOne.setBackgroundResource(R.drawable.reg_service_choose);
        mTvApplyTwo.setBackgroundResource(R.drawable.reg_service_choose);
        mTvApplyThree.setBackgroundResource(R.drawable.reg_service_choose);
        mTvApplyFour.setBackgroundResource(R.drawable.reg_service_chooseing);

        mTvApplyNext.setText(getString(R.string.activity_create));
        // The button is enabled at once because this step asks for no input before publishing.
        mTvApplyNext.setEnabled(true);
        mTvApplyNext.setBackgroundResource(R.drawable.selector_btn_blue_gray_22);

        mExpandabletextview.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
            }
        });

        // The summary text, the adapter and the first batch of days are all set up only inside
        // this check.
        if (mActivitiesCreatInfo != null) {
            mTvTitle.setText(mActivitiesCreatInfo.getTitle());
            // A missing difficulty or category stays null, and %s prints null as the text "null",
            // for example "null / " followed by the category name.
            String difficulty = null, category = null;
            if (mActivitiesCreatInfo.getDifficultyInfo() != null) {
                difficulty = mActivitiesCreatInfo.getDifficultyInfo().name;
            }
            if (mActivitiesCreatInfo.getCategoryInfo() != null) {
                category = mActivitiesCreatInfo.getCategoryInfo().name;
            }
            mTvDifficultyCategory.setText(String.format("%s / %s", difficulty, category));

            mExpandabletextview.setText(mActivitiesCreatInfo.getDesc());

            // Fees above one use the plural string; 0 and 1 use the singular, so a fee of 2 shows
            // the plural and a fee of 1 the singular.
            if (mActivitiesCreatInfo.getStuPopcoin() > 1) {
                mTvStuPopcoin.setText(String.format("%s: %s %s", getString(R.string.activity_training_fee),
                        mActivitiesCreatInfo.getStuPopcoin(), getString(R.string.popcoins)));
            } else {
                mTvStuPopcoin.setText(String.format("%s: %s %s", getString(R.string.activity_training_fee),
                        mActivitiesCreatInfo.getStuPopcoin(), getString(R.string.popcoin)));
            }

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter gets mList itself, not a copy, so the later batches reach it through
            // that shared list.
            mAdapter = new TrainPlanAdapter(this, mList);
            mRecyclerView.setAdapter(mAdapter);

            // Loads the first batch of up to ten days using the same rest-day filling and removal
            // as the More button.
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mListTmp != null && mListTmp.size() > 0) {
                            final List<DayPlanDateInfo> batch = new ArrayList<>();
                            int i = 0;
                            for (Iterator<DayPlanDateInfo> it = mListTmp.iterator(); it.hasNext() && i < 10; i++) {
                                DayPlanDateInfo infoDate = it.next();
                                List<DayPlanContentInfo> dayContent = infoDate.getDayContent();
                                if (dayContent == null) {
                                    dayContent = new ArrayList<>();
                                    DayPlanContentInfo infoContent = new DayPlanContentInfo();
                                    infoContent.setType("haveRest");
                                    dayContent.add(infoContent);
                                    infoDate.setDayContent(dayContent);
                                } else if (dayContent.size() <= 0) {
                                    DayPlanContentInfo infoContent = new DayPlanContentInfo();
                                    infoContent.setType("haveRest");
                                    dayContent.add(infoContent);
                                    infoDate.setDayContent(dayContent);
                                }
                                batch.add(infoDate);
                                it.remove();
                            }

                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    mList.addAll(batch);
                                    mRecyclerView.setHasFixedSize(true);
                                    // Here the whole adapter is refreshed instead of inserting a
                                    // range, since this is the first fill of the list.
                                    mAdapter.changeDataSet();
                                }
                            });
                        }
                    } catch (Exception e) {
                        L.e("mListTmp.addAll", e.getMessage());
                    }
                }
            });
        }
    }

    private void showCreatDialog() {
        // Touches outside the dialog and the back key cannot close it, so only its confirm and
        // cancel buttons can.
        mCreatDialog = new CustomDialogFrg.Builder(this).view(R.layout.dialog_frg_common_title)
                .widthScale(0.9f).cancelTouchout(false).cancelBackout(false)
                .setTvContent(R.id.tv_content, getString(R.string.dialog_activity_creat))
                .setVisibility(R.id.tv_title, View.GONE)
                .setTvContent(R.id.tv_confirm, R.string.dialog_confirm).setTvContent(R.id.tv_cancel, R.string.dialog_cancel)
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtil.isNotFastDoubleClick()) {
                            // The dialog is dismissed before the request starts; state loss is
                            // allowed so dismissing does not fail after the activity's state has
                            // been saved.
                            mCreatDialog.dismissAllowingStateLoss();
                            postOrgactivityCreateCompleted(PARAMS_PUBLISHSTATUS_2);
                        }
                    }
                }).addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCreatDialog.dismissAllowingStateLoss();
                    }
                }).build();
        mCreatDialog.show(getSupportFragmentManager());
    }

    /**
     * 训练计划渲染
     */
    class TrainPlanAdapter extends GroupedRecyclerViewAdapter {
        private Context mContext;
        private List<DayPlanDateInfo> mGroups;

        public TrainPlanAdapter(Context context, List<DayPlanDateInfo> list) {
            super(context);
            this.mContext = context;
            this.mGroups = list;
        }

        @Override
        public int getGroupCount() {
            // A null list counts as zero groups.
            return mGroups == null ? 0 : mGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            int count = 0;
            // A null day, or a day with null content, yields zero child rows.
            DayPlanDateInfo infoDate = mGroups.get(groupPosition);
            if (infoDate != null) {
                List<DayPlanContentInfo> dayContent = infoDate.getDayContent();
                if (dayContent != null) {
                    count = dayContent.size();
                }
            }
            return count;
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.item_activities_edit_create_group;
        }

        @Override
        public int getFooterLayout(int viewType) {
            // No footer layout is returned, since hasFooter is false for every group.
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.item_activities_edit_create_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            DayPlanDateInfo infoDate = mGroups.get(groupPosition);
            if (infoDate != null) {
                List<DayPlanContentInfo> dayContent = infoDate.getDayContent();
                if (dayContent != null) {
                    DayPlanContentInfo infoContent = dayContent.get(childPosition);
                    if (infoContent != null) {
                        // The date appears only on a day's first row. Later rows use INVISIBLE
                        // rather than GONE, so they keep the date's space and their titles stay
                        // aligned.
                        if (childPosition == 0) {
                            holder.setText(R.id.tv_date, infoDate.getDayDate());
                            holder.setVisible(R.id.tv_date, View.VISIBLE);
                        } else {
                            holder.setVisible(R.id.tv_date, View.INVISIBLE);
                        }

                        String type = infoContent.getType();
                        // A row's type picks its title and icon. Types other than these three set
                        // neither of them.
                        if (TextUtils.equals("microclass", type)) {
                            holder.setText(R.id.tv_child_title, infoContent.getTitle());
                            holder.setImageResource(R.id.img_child_type, R.drawable.activities_repeat_small);
                        } else if (TextUtils.equals("Tutor", type)) {

                            holder.setText(R.id.tv_child_title, infoContent.getTitle());
                            holder.setImageResource(R.id.img_child_type, R.drawable.activities_train_small);
                        } else if (TextUtils.equals("haveRest", type)) {
                            // Rest rows show a fixed string instead of the content's title.
                            holder.setText(R.id.tv_child_title, getString(R.string.activity_rest));
                            holder.setImageResource(R.id.img_child_type, R.drawable.follow_empty);
                        }

                    }
                }
            }
        }
    }

    private void postOrgactivityCreateCompleted(int publishStatus) {
        // With no network a toast is shown and no request is sent.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            // Loading
            ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> json = new HashMap<>();
            json.put("id", mActivitiesCreatInfo.getId());
            json.put("publishStatus", String.valueOf(publishStatus));
            json.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postOrgactivityCreateCompleted(json, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    // Success needs three things: an HTTP success status, a non-null body, and a
                    // body code of 200.
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBeanJ = response.body();
                        if (baseBeanJ != null) {
                            if (baseBeanJ.code == 200) {
                                postCreatSuccess();
                            } else {
                                // A non-200 body passes the server's code and message on, so that
                                // message becomes the toast when it is not empty.
                                postCreatFailure(baseBeanJ.code, baseBeanJ.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    // An HTTP error or an empty body falls through to here with -1 and an empty
                    // message, which gives the generic failure toast.
                    postCreatFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    // A transport failure is handled like an HTTP error, and the throwable is
                    // logged as well.
                    postCreatFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                    L.e(TAG, "postOrgactivityCreatedPage onFailure:", t);
                }
            });
        }
    }

    private void networkError() {
        // No toast is shown once the activity is finishing.
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
    }

    private void postCreatSuccess() {
        // 发布成功 移除掉这3个页面
        OttoBus.getInstance().post(new CreatActivitiesData());
        // The three earlier creation screens are finished by class, and then this screen finishes
        // itself, so the whole creation flow closes at once.
        appManager.finishActivity(ActivitiesEdit1Activity.class);
        appManager.finishActivity(ActivitiesEditDateActivity.class);
        appManager.finishActivity(ActivitiesEditRecruitActivity.class);
        finish();
    }

    private void postCreatFailure(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        // An empty message falls back to the generic request_fail string; the code parameter does
        // not affect which text is shown.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }
}
