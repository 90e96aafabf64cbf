/*
 * Shows the materials of one kit as a paged list with pull-to-refresh, and lets the user open,
 * move or delete a material. onCreate reads the kit, optional friend or services info and a mode
 * flag from the Intent, builds the adapter and creates the presenter. onResume, pull-to-refresh
 * and load-more all go through loadData, which asks the presenter for page mPageNum; the reply
 * comes back through getSuccess, getFailure or networkError. mIsLoading and mPageNum are shared by
 * these paths: each reply clears the flag, and only a non-empty page advances the page number.
 * When the mode flag is set, tapping a material posts it on the event bus and closes the screen,
 * and long-press and add do nothing.
 */
package com.calvolio.andr.popon.tutormykitcontent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.appself.CourseDetailExtraInfo;
import com.calvolio.andr.entity.response.KitListJavaResponse;
import com.calvolio.andr.entity.response.TutorMaterialsResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.UserServicesResponse;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesCourseData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.practice.CourseDetailActivity;
import com.calvolio.andr.popon.practiceseries.SeriesActivity;
import com.calvolio.andr.popon.tutorkitshow.TutorKitShowActivity;
import com.calvolio.andr.popon.tutormovematerial.TutorMoveMaterialActivity;
import com.calvolio.andr.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：课件详情
 */
public class TutorKitContentActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener,
        TutorKitContentAdapter.ICustomClickListener,
        TutorMyKitContentContract.View {
    /**
     * Key for the serialized kit that startKitContentActivity puts into the Intent; without it no
     * page is ever requested.
     */
    public static final String EXTRA_KIT = "extra_kit";
    /**
     * Used here only as the key for the current kit id handed on to TutorMoveMaterialActivity.
     */
    public static final String EXTRA_KIT_ID = "extra_kit_id";
    /**
     * Mode flag, read with a default of false, so a launch that leaves it out gets the normal
     * browse and edit behaviour.
     */
    public static final String EXTRA_IS_CREAT_ACTIVITIES = "extra_is_creat_activities";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Every page loaded so far, in order, handed whole to the adapter through setList; it is
     * created in initData, so it is non-null from onCreate onwards.
     */
    private List<TutorMaterialsResponse.MaterialInfo> mList;
    private TutorKitContentAdapter mAdapter;
    /**
     * True from the moment loadData sends a request until one of the three reply callbacks runs;
     * it keeps refresh, load-more and resume from sending a second request at the same time.
     */
    private boolean mIsLoading;
    /**
     * Next page to ask for, starting at 1. Example: pages 1 and 2 each return items, so it becomes
     * 3; an empty page 3 leaves it at 3.
     */
    private int mPageNum = 1;
    private String mKitId;
    private KitListJavaResponse.KitInfo mKitInfo;
    private UserBasicInfoResponse.UserBasicInfo mFriendInfo;
    private UserServicesResponse.UserServicesInfo mUserServicesInfo;
    /**
     * Friend id if friend info was passed, else the services id, else null; only passed to the
     * adapter.
     */
    private String mTargetUserId;
    private boolean mIsCreatActivities;

    private TutorMyKitContentContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_swiprefresh);
        ButterKnife.bind(this);
        // Has to run before the adapter is built, because the adapter takes the user id, kit and
        // mode flag read from the Intent.
        initData();
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));

        mToolbar.setTitle(getString(R.string.kit_detail_title));

        setSupportActionBar(mToolbar);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted to the view's queue so the spinner is already showing when the first load starts
        // from onResume.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // Kept hidden until the first reply; each of the three reply callbacks makes it visible.
        mRecyclerView.setVisibility(View.GONE);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new TutorKitContentAdapter(this, mTargetUserId, mKitInfo, mIsCreatActivities);
        mAdapter.setListener(this);
        mAdapter.setRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // onResume always follows onCreate, so the first refreshData finds the presenter already
        // set.
        mPresenter = new TutorMyKitContentPresenter(this, this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so returning from the course, series or move screens
        // opened here shows fresh data.
        refreshData();
    }

    @Override
    public void onRefresh() {
        // While a request is running, only the spinner is stopped and no second request is sent;
        // otherwise the list restarts at page 1.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    @Override
    public void OnLoadMore() {
        // During a pull-to-refresh no page is requested; the adapter is told of a removal at
        // position getItemCount() instead. Otherwise the next page is loaded only when no request
        // is running.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else if (!mIsLoading) {
            loadData();
        }
    }

    @Override
    public void IOnClickListener(int position) {
        // The position is checked against the list so a tap arriving after the list shrank does
        // nothing.
        if (mList != null && mList.size() > position) {
            TutorMaterialsResponse.MaterialInfo materialInfo = mList.get(position);
            // Selection mode: the material's id, title, cover, description and duration (as text)
            // go out on the bus, and both the kit show screen and this one are closed.
            if (mIsCreatActivities) {
                ActivitiesCourseData activitiesCourseData = new ActivitiesCourseData();
                activitiesCourseData.id = materialInfo.id;
                activitiesCourseData.name = materialInfo.title;
                activitiesCourseData.cover = materialInfo.cover;
                activitiesCourseData.desc = materialInfo.desc;
                activitiesCourseData.duration = String.valueOf(materialInfo.duration);
                OttoBus.getInstance().post(activitiesCourseData);
                appManager.finishActivity(TutorKitShowActivity.class);
                finish();
            } else {
                if (materialInfo != null) {
                    // Friend info wins over services info; either one opens the course with
                    // "BILLING" and that info, and with neither it opens with "SEE_COURSE".
                    if (mFriendInfo != null) {
                        CourseDetailExtraInfo courseDetailExtraInfo = new CourseDetailExtraInfo();
                        courseDetailExtraInfo.setFromType("BILLING");
                        courseDetailExtraInfo.setMaterialId(materialInfo.id);
                        CourseDetailActivity.startCourseDetailActivity(this, courseDetailExtraInfo, mFriendInfo);
                    } else if (mUserServicesInfo != null) {
                        CourseDetailExtraInfo courseDetailExtraInfo = new CourseDetailExtraInfo();
                        courseDetailExtraInfo.setFromType("BILLING");
                        courseDetailExtraInfo.setMaterialId(materialInfo.id);
                        CourseDetailActivity.startCourseDetailActivity(this, courseDetailExtraInfo, mUserServicesInfo);
                    } else {
                        CourseDetailExtraInfo courseDetailExtraInfo = new CourseDetailExtraInfo();
                        courseDetailExtraInfo.setFromType("SEE_COURSE");
                        courseDetailExtraInfo.setMaterialId(materialInfo.id);
                        CourseDetailActivity.startCourseDetailActivity(this, courseDetailExtraInfo);
                    }
                }
            }
        }
    }

    @Override
    public void IOnLongClickListener(int position) {
        // Long-press opens the move/delete sheet only outside selection mode, passing the material
        // id and the kits it belongs to.
        if (!mIsCreatActivities) {
            if (mList != null && mList.size() > position) {
                TutorMaterialsResponse.MaterialInfo materialInfo = mList.get(position);
                if (materialInfo != null) {
                    showDialog(materialInfo.id, materialInfo.kitIds);
                }
            }
        }
    }

    @Override
    public void IAddCourse() {
        // Fast repeat taps are dropped; in selection mode adding is ignored, otherwise the series
        // screen opens in "ADD_SEE_COURSE" mode for this kit.
        if (CommonUtil.isNotFastDoubleClick()) {
            if (!mIsCreatActivities) {
                SeriesActivity.startSeriesActivity(this, "ADD_SEE_COURSE", mKitId);
            }
        }
    }

    @Override
    public void IRefreshData() {
        if (CommonUtil.isNotFastDoubleClick()) {
            refreshData();
        }
    }

    /**
     * Clears the loading flag first so the user can retry, then shows a toast plus a network-error
     * hint and clears the adapter's empty flag.
     */
    @Override
    public void networkError() {
        if (!isFinishingActivity()) {
            mIsLoading = false;
            mRecyclerView.setVisibility(View.VISIBLE);
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh(getString(R.string.network_error));
            if (mAdapter != null) {
                mAdapter.setEmpty(false);
            }
        }
    }

    @Override
    public void getSuccess(List<TutorMaterialsResponse.MaterialInfo> materialsList) {
        if (!isFinishingActivity()) {
            mIsLoading = false;
            mRecyclerView.setVisibility(View.VISIBLE);
            // A page-1 reply replaces the list here rather than when the refresh starts, so the
            // old items stay visible until new ones arrive.
            if (mPageNum == 1 && mList != null) {
                mList.clear();
            }
            // Example: page 1 brings 10 items, so the list holds 10 and mPageNum becomes 2, and
            // load-more will ask for page 2.
            if (materialsList != null && materialsList.size() > 0) {
                mPageNum = mPageNum + 1;
                mList.addAll(materialsList);
                if (mAdapter != null) {
                    mAdapter.setList(mList);
                }
                stopRefresh(null);
            } else {
                // An empty reply leaves mPageNum unchanged; with items already shown it sets the
                // no-more-data hint, and with none it switches the adapter to its empty state.
                if (mList.size() > 0) {
                    stopRefresh(getString(R.string.no_more_data));
                } else {
                    stopRefresh(null);
                    if (mAdapter != null) {
                        mAdapter.setEmpty(true);
                    }
                }
            }
        }
    }

    @Override
    public void getFailure() {
        // Same as networkError but without the toast, and with a request-failed hint.
        if (!isFinishingActivity()) {
            mIsLoading = false;
            mRecyclerView.setVisibility(View.VISIBLE);
            stopRefresh(getString(R.string.request_fail));
            if (mAdapter != null) {
                mAdapter.setEmpty(false);
            }
        }
    }

    @Override
    public void postRemoveSuccess(String material_id) {
        if (!isFinishingActivity()) {

            // Sets the app-wide kit-changed flag even when the local list is empty.
            AppConfigsInfo.getInstance().setIsUpdateKit(true);

            if (mList != null && mList.size() > 0) {
                // Removes only the first item whose id matches; TextUtils.equals treats two nulls
                // as equal and does not throw on null.
                for (int i = 0; i < mList.size(); i++) {
                    TutorMaterialsResponse.MaterialInfo materialsInfo = mList.get(i);
                    if (materialsInfo != null && TextUtils.equals(material_id, materialsInfo.id)) {
                        mList.remove(materialsInfo);
                        break;
                    }
                }
                // When the last item goes, the adapter gets null and its empty state instead of an
                // empty list.
                if (mList.size() > 0) {
                    mAdapter.setList(mList);
                } else {
                    mAdapter.setList(null);
                    mAdapter.setEmpty(true);
                }
            }
        }
    }

    @Override
    public void postRemoveFailure() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.request_fail);
        }
    }

    /**
     * Left empty: the presenter is created and assigned directly in onCreate.
     */
    @Override
    public void setPresenter(TutorMyKitContentContract.Presenter presenter) {

    }

    /**
     * Reads the extras under the same keys startKitContentActivity writes; any that are missing
     * leave their fields null, and the flag false.
     */
    private void initData() {

        mList = new ArrayList<>();

        mKitInfo =
                (KitListJavaResponse.KitInfo) getIntent().getSerializableExtra(EXTRA_KIT);

        mFriendInfo =
                (UserBasicInfoResponse.UserBasicInfo) getIntent().getSerializableExtra("friend_info");
        mUserServicesInfo =
                (UserServicesResponse.UserServicesInfo) getIntent().getSerializableExtra("userservices_info");
        if (mFriendInfo != null) {
            mTargetUserId = mFriendInfo.id;
        } else if (mUserServicesInfo != null){
            mTargetUserId = mUserServicesInfo.id;
        }

        if (mKitInfo != null) {
            mKitId = mKitInfo.id;
        }

        mIsCreatActivities = getIntent().getBooleanExtra(EXTRA_IS_CREAT_ACTIVITIES, false);
    }

    private void loadData() {
        // With no kit extra nothing is sent and mIsLoading stays false.
        if (mPresenter != null && mKitInfo != null) {
            mIsLoading = true;
            mPresenter.getKitMaterial(mKitInfo.id, mKitInfo.groupId, mPageNum);
        }
    }

    /**
     * Called from onResume and from the adapter's refresh action; starts over at page 1 and shows
     * the spinner.
     */
    private void refreshData() {
        // A request already under way is left to finish, as in onRefresh, so its reply is not
        // taken for page 1.
        if (mIsLoading) {
            return;
        }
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
     * Two-item action sheet. Move opens the move screen for a result with code 289, passing the
     * material, the current kit and the material's kits; the cast needs inKits to be an ArrayList.
     * Delete asks for confirmation first.
     */
    private void showDialog(final String materialId, final List<String> inKits) {
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).
                addSheetItem(getResources().getString(R.string.kit_detail_course_move), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //移动课件
                                if (CommonUtil.isNotFastDoubleClick()) {
                                    Intent intent = new Intent(TutorKitContentActivity.this, TutorMoveMaterialActivity.class);
                                    intent.putExtra("materialId", materialId);
                                    intent.putExtra(EXTRA_KIT_ID, mKitInfo.id);
                                    intent.putStringArrayListExtra("extra_kit_list", (ArrayList<String>) inKits);
                                    startActivityForResult(intent, 289);
                                }
                            }
                        }).
                addSheetItem(getResources().getString(R.string.delete), ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //删除课件
                                if (CommonUtil.isNotFastDoubleClick()) {
                                    showDeleteDialog(materialId);
                                }
                            }
                        }).show();
    }

    private void showDeleteDialog(final String material_id) {

        // Confirming sends the removal of this material from the current kit; the answer arrives
        // in postRemoveSuccess or postRemoveFailure. Cancelling does nothing.
        new ProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.kit_detail_delete_course)).setOkStr(getString(R.string.delete)).setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        if (mPresenter != null) {
                            mPresenter.postRemoveMaterial(material_id, mKitInfo.id);
                        }
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build().show();

    }

    /**
     * Ends both loading states: the swipe spinner, through the view's queue, and the adapter's
     * load-more state; hint is the text shown below the list, null for none.
     */
    private void stopRefresh(String hint) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        if (mAdapter != null) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(hint);
        }
    }


    /**
     * Fills every extra initData reads; friendInfo and userServicesInfo may be null, which decides
     * the course-detail mode traced in IOnClickListener.
     */
    public static void startKitContentActivity(Activity activity, KitListJavaResponse.KitInfo kitInfo, UserBasicInfoResponse.UserBasicInfo friendInfo, UserServicesResponse.UserServicesInfo userServicesInfo, boolean isCreatActivities) {
        Intent intent = new Intent(activity, TutorKitContentActivity.class);
        intent.putExtra(EXTRA_KIT, kitInfo);
        intent.putExtra("friend_info", friendInfo);
        intent.putExtra("userservices_info", userServicesInfo);
        intent.putExtra(EXTRA_IS_CREAT_ACTIVITIES, isCreatActivities);
        activity.startActivity(intent);
    }
}
