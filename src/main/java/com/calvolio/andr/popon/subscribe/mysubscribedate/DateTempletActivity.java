/*
 * Shows a weekly schedule template as a grid of square cells, with one column per day from Sunday
 * to Saturday and one row per gap between consecutive timeslots, and lets the user toggle cells
 * and save the selection. On start it creates every cell unselected in mRecyclerListTmp, fetches
 * the saved configuration and marks the matching cells. It then moves cells in batches of rows
 * into mRecyclerList, which backs the adapter, and adds hour labels beside each new row as the
 * user reaches the bottom. Taps flip a cell's select flag and its clickCount, and any nonzero
 * clickCount counts as an unsaved change for the back key and the submit button. Saving gathers
 * the selected cells from both lists into per-day "start-end" strings, sends them as JSON, and
 * then either opens the setting screen or finishes.
 */
package com.calvolio.andr.popon.subscribe.mysubscribedate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.ServeDefinedInfo;
import com.calvolio.andr.entity.appself.ClickInfoBean;
import com.calvolio.andr.entity.request.ServeConfigModifyRequest;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.ServeConfigResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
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
 * description: 设置日程 模板界面
 */
public class DateTempletActivity extends BaseActivity implements DateTempletAdapter.IAdapterClickListener {

    /**
     * Views bound by ButterKnife in onCreate; they stay null until ButterKnife.bind runs, so
     * nothing may touch them before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.sv_date)
    NestedScrollView mSvDate;
    @BindView(R.id.recycler_view)
    NoScrollRecyclerView mRecyclerView;
    @BindView(R.id.fra_loading)
    FrameLayout mFraLoading;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.tv_sunday)
    TextView mTvSunday;
    @BindView(R.id.tv_monday)
    TextView mTvMonday;
    @BindView(R.id.tv_tuesday)
    TextView mTvTuesday;
    @BindView(R.id.tv_wednesday)
    TextView mTvWednesday;
    @BindView(R.id.tv_thursday)
    TextView mTvThursday;
    @BindView(R.id.tv_friday)
    TextView mTvFriday;
    @BindView(R.id.tv_saturday)
    TextView mTvSaturday;
    /**
     * Column of hour labels beside the grid; showTimeUI appends one TextView per row boundary as
     * rows are shown.
     */
    @BindView(R.id.ll_hour)
    LinearLayout mLlHour;

    /**
     * Screen width in pixels, read once in initView to size the cells.
     */
    private int mWidth;
    /**
     * Created on the UI thread by the first showUI batch and null until then, so the tap handler
     * and later batches check it before notifying.
     */
    private DateTempletAdapter mAdapter;
    /**
     * The cells in mRecyclerList followed by those still in mRecyclerListTmp, in that order,
     * always make up the full grid, because showUI moves cells from the front of the pending list
     * to the end of the shown one; index row * 7 + day therefore holds in the joined list, which
     * getPostParam relies on.
     */
    private List<ClickInfoBean> mRecyclerList = new ArrayList<>();//已generate加载的list
    private List<ClickInfoBean> mRecyclerListTmp = new ArrayList<>();//全部的list
    /**
     * Timeslot boundaries shared from ServeDefinedInfo; with N entries the grid has N - 1 rows,
     * row r spanning entry r to entry r + 1.
     */
    private List<String> mDateList;
    /**
     * Side of one square cell in pixels, also used as each hour label's height and for the grid's
     * half-cell margins.
     */
    int mCellSize;//控件的宽高
    //要提交的数据（解析也要用）
    private List<String> mSunList = new ArrayList<>();
    private List<String> mMonList = new ArrayList<>();
    private List<String> mTueList = new ArrayList<>();
    private List<String> mWebList = new ArrayList<>();
    private List<String> mThuList = new ArrayList<>();
    private List<String> mFriList = new ArrayList<>();
    private List<String> mSatList = new ArrayList<>();

    /**
     * mDateList must be read before initView, which sizes the pending list from it, and the fetch
     * starts only after initView so the cells exist when generateTmpList marks them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_templet);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.time_schedule_template));
        setSupportActionBar(mToolbar);

        mDateList = ServeDefinedInfo.getInstance().timeslots;

        initView();
        postServeConfig();
    }

    /**
     * Hook method when a menu item has been selected by the
     * user.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow goes through onBackPressed so it gets the same unsaved-change
        // prompt as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Perform the back button.
     */
    @Override
    public void onBackPressed() {
        // When the grid is hidden, as in the error state set by showContent, there is nothing to
        // save and the screen closes at once; otherwise unsaved taps bring up the give-up-or-save
        // dialog.
        if (mSvDate.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            if (checkModified()) {
                showToastByStrForTest("showDialog");
                //提示
                showYesNoDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Submit with no unsaved taps skips the request and goes straight to the setting screen; with
     * taps it saves first and opens that screen only on success. The retry link shows the spinner,
     * hides the error block and fetches again.
     */
    @OnClick({R.id.tv_submit, R.id.tv_connect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                if (!checkModified()) {
                    postServeConfigModifySuccess(true);
                } else {
                    serveConfigModify(true);
                }
                break;
            case R.id.tv_connect:
                mProgressBar.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                postServeConfig();
                break;
            default:
                break;
        }
    }

    /**
     * Flips both select and clickCount, so clickCount stays 0 or 1 and tells whether the cell was
     * tapped an odd number of times since the last reset. Tapping the same cell twice brings
     * clickCount back to 0, which checkModified treats as unchanged. Positions outside the shown
     * list are ignored.
     */
    @Override
    public void IOnClickListener(int position) {
        if (mRecyclerList != null && mRecyclerList.size() > position) {
            ClickInfoBean clickInfoBean = mRecyclerList.get(position);
            if (clickInfoBean != null) {
                if (!clickInfoBean.isSelect()) {
                    clickInfoBean.setSelect(true);
                } else {
                    clickInfoBean.setSelect(false);
                }
                if (clickInfoBean.getClickCount() == 0) {
                    clickInfoBean.setClickCount((short) 1);
                } else {
                    clickInfoBean.setClickCount((short) 0);
                }
                mRecyclerList.set(position, clickInfoBean);
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Fetches the saved configuration for the logged-in user; only an HTTP success whose body has
     * code 200 reaches postServeConfigSuccess, and every other outcome, including a null body or a
     * thrown error, ends in the error state.
     */
    private void postServeConfig() {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postServeConfig(params, new Callback<ServeConfigResponse>() {
            @Override
            public void onResponse(Call<ServeConfigResponse> call, Response<ServeConfigResponse> response) {
                if (response.isSuccessful()) {
                    ServeConfigResponse bean = response.body();
                    if (bean != null && bean.code == 200) {
                        ProgressDialogLoading.dismissDialog();
                        postServeConfigSuccess(bean.result);
                        return;
                    }
                }
                ProgressDialogLoading.dismissDialog();
                postServeConfigFailure();
            }

            @Override
            public void onFailure(Call<ServeConfigResponse> call, Throwable t) {
                ProgressDialogLoading.dismissDialog();
                L.e(TAG, "postServeConfig Throwable:", t);
                postServeConfigFailure();
            }
        });
    }

    /**
     * Shows the connection toast and switches to the error layout with its retry link, unless the
     * activity is already finishing.
     */
    private void networkError() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
        showContent("ERROR");
    }

    /**
     * 已得到从接口获取的数据
     *
     * @param dataBean
     */
    private void postServeConfigSuccess(final ServeConfigResponse.ServeConfigInfo dataBean) {
        // Marks cells and moves the first batch on a worker thread, then posts the switch to the
        // normal layout to the UI thread. A null result goes to the error state, while a result
        // whose config is null still shows the normal layout but builds no grid. Exceptions in the
        // worker are caught and dropped, so the normal layout is not posted in that case.
        if (isFinishingActivity()) {
            return;
        }
        if (dataBean != null) {
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        //处理结果dataBean
                        if (dataBean.config != null) {
                            // Each day's list is matched before showUI runs, because
                            // generateTmpList indexes mRecyclerListTmp as the full grid and those
                            // indices shift once cells are moved out of it. The second argument is
                            // the day column, Sunday 0 to Saturday 6.
                            generateTmpList(dataBean.config.Sun, 0);
                            generateTmpList(dataBean.config.Mon, 1);
                            generateTmpList(dataBean.config.Tue, 2);
                            generateTmpList(dataBean.config.Wed, 3);
                            generateTmpList(dataBean.config.Thu, 4);
                            generateTmpList(dataBean.config.Fri, 5);
                            generateTmpList(dataBean.config.Sat, 6);

                            //展示ui
                            showUI(true);
                        }

                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                showContent("NORMAL");
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            showContent("ERROR");
        }
    }

    /**
     * Any failed fetch shows the same error layout with the retry link.
     */
    private void postServeConfigFailure() {
        if (isFinishingActivity()) {
            return;
        }
        showContent("ERROR");
    }

    /**
     * Marks as selected each cell whose row start equals the text before the first "-" of an
     * entry; the end part is not checked. With timeslots t0, t1, t2 and a Monday entry "t1-t2",
     * parts[0] is t1, which matches j = 1, so cell 1 * 7 + 1 = 8 is selected. j stops before the
     * last timeslot because that entry only ends a row. Empty entries and null or empty lists
     * change nothing, and an unmatched start is skipped.
     */
    private void generateTmpList(List<String> list, int index) {
        if (mDateList == null || mDateList.size() <= 0) {
            return;
        }
        if (list != null && list.size() > 0) {
            for (int i = 0, len = list.size(); i < len; i++) {
                String item = list.get(i);
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                String[] parts = item.split("-");
                if (parts != null && parts.length > 0) {
                    for (int j = 0, jen = mDateList.size(); j < jen - 1; j++) {
                        if (TextUtils.isEmpty(parts[0])) {
                            continue;
                        }
                        if (parts[0].equals(mDateList.get(j))) {
                            ClickInfoBean clickInfoBean = mRecyclerListTmp.get(j * 7 + index);
                            clickInfoBean.setSelect(true);
                            mRecyclerListTmp.set(j * 7 + index, clickInfoBean);
                        }
                    }
                }
            }
        }
    }

    /**
     * Blocks overlapping batches; set on entry and cleared only after the posted UI update has
     * run, so a bottom scroll arriving in between is dropped. Volatile because the first batch
     * runs on a worker thread and later ones on the UI thread.
     */
    volatile boolean isRun = false;

    /**
     * 将待显示的条目分批移入列表并刷新UI
     *
     * @param isFirst 是否首次加载
     */
    private void showUI(final boolean isFirst) {
        if (isRun) {
            return;
        }
        isRun = true;
        // An empty pending list means every row is already shown; the flag is cleared so later
        // calls are not blocked.
        if (mRecyclerListTmp.size() <= 0) {
            isRun = false;
            return;
        }
        final int start = mRecyclerList.size();
        int addNum = 0;
        // Moves cells from the front of the pending list: 49 cells, seven rows, on the first call
        // and 35, five rows, afterwards, or fewer when fewer remain. For 24 rows (168 cells) the
        // batches are 49, 35, 35, 35 and 14.
        for (Iterator<ClickInfoBean> it = mRecyclerListTmp.iterator(); it.hasNext(); ) {
            if (isFirst) {
                if (addNum >= 7 * 7) {
                    break;
                }
            } else {
                if (addNum >= 7 * 5) {
                    break;
                }
            }
            ClickInfoBean clickInfoBean = it.next();
            mRecyclerList.add(clickInfoBean);//显示到UI
            it.remove();//已显示的删除
            addNum++;
        }

        // The first batch builds the adapter and a seven-column grid on the UI thread; a one-shot
        // layout listener then loads the second batch as soon as the first rows are laid out,
        // without waiting for a scroll.
        if (isFirst) {
            final int addedCount = addNum;
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    mAdapter = new DateTempletAdapter(DateTempletActivity.this, mRecyclerList, mCellSize);
                    mAdapter.setListener(DateTempletActivity.this);
                    GridLayoutManager mLayoutManager = new GridLayoutManager(DateTempletActivity.this, 7);
                    mRecyclerView.setHasFixedSize(true);
                    mRecyclerView.setLayoutManager(mLayoutManager);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // 当前布局完成
                            mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            showUI(false);//继续显示模块内容
                        }
                    });
                    //添加时间
                    int addH = (addedCount - 1) / 7 + 1;
                    showTimeUI(1, addH);
                    isRun = false;
                }
            });
        } else {
            // Later batches need the adapter from the first batch; without it the flag is only
            // cleared.
            if (start >= 0 && mAdapter != null) {
                final int addedCount = addNum;
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setHasFixedSize(false);
                        // Announces only the newly appended range, which begins at the list's size
                        // before this batch.
                        mAdapter.notifyItemRangeInserted(start, addedCount);
                        mRecyclerView.setHasFixedSize(true);

                        //添加时间
                        int fromH = start / 7 + 1;
                        int toH = (start + addedCount - 1) / 7 + 1;
                        showTimeUI(fromH, toH);
                        isRun = false;
                    }
                });
            } else {
                isRun = false;
            }
        }
    }

    /**
     * Appends hour labels for timeslot entries fromI through toI, plus entry 0 when starting at 1,
     * so the column holds one label per row boundary. It does nothing when either bound is past
     * the last entry.
     */
    private void showTimeUI(int fromI, int toI) {
        int len = mDateList.size();
        if (fromI >= len || toI >= len) {
            return;
        }
        if (fromI == 1) {
            TextView textView = new TextView(this);
            textView.setText(mDateList.get(0));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(this, R.color.clr_959faf));
            mLlHour.addView(textView);
            textView.measure(0, 0);
            // The layout params are read after addView, so they are the ones mLlHour assigned and
            // can be given the cell height.
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            // Each label is as tall as a cell. With the mCellSize / 2 top margin on the grid, each label's
            // centre lines up with a row boundary.
            layoutParams.height = mCellSize;
            textView.setLayoutParams(layoutParams);
        }

        for (int i = fromI; i <= toI; i++) {
            TextView textView = new TextView(this);
            textView.setText(mDateList.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(this, R.color.clr_959faf));
            mLlHour.addView(textView);
            textView.measure(0, 0);
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.height = mCellSize;
            textView.setLayoutParams(layoutParams);

        }
    }

    /**
     * 提交修改
     *
     * @param isNeedSetDate 是否前往设置日程界面
     */
    private void serveConfigModify(final boolean isNeedSetDate) {
        // Without a network only a toast is shown and no request is sent, so the taps stay
        // unsaved.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }

        ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();

        ServeConfigModifyRequest request = new ServeConfigModifyRequest();
        // getPostParam refills the seven per-day lists from the current cells, and each list is
        // then passed through CommonUtil.removeDuplicate into the request.
        getPostParam();
        request.Sun = CommonUtil.removeDuplicate(mSunList);
        request.Mon = CommonUtil.removeDuplicate(mMonList);
        request.Tue = CommonUtil.removeDuplicate(mTueList);
        request.Wed = CommonUtil.removeDuplicate(mWebList);
        request.Thu = CommonUtil.removeDuplicate(mThuList);
        request.Fri = CommonUtil.removeDuplicate(mFriList);
        request.Sat = CommonUtil.removeDuplicate(mSatList);

        Gson gson = new Gson();
        String param = gson.toJson(request);
        L.i("hdl:config=" + param);

        // The whole week is sent as one JSON string under "config", next to the user id.
        Map<String, String> params = new HashMap<>();
        params.put("config", param);
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postServeConfigModify(params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava bean = response.body();
                    if (bean != null) {
                        // Code 200 counts as saved. A non-200 code with a message shows that
                        // message and stops without the generic failure toast; a non-200 code
                        // without one, a null body or an HTTP error falls through to that toast.
                        if (bean.code == 200) {
                            ProgressDialogLoading.dismissDialog();
                            postServeConfigModifySuccess(isNeedSetDate);
                            return;
                        } else {
                            if (!TextUtils.isEmpty(bean.codemsg)) {
                                showToastByStr(bean.codemsg);
                                ProgressDialogLoading.dismissDialog();
                                return;
                            }
                        }
                    }
                }
                ProgressDialogLoading.dismissDialog();
                postServeConfigModifyFailure();
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                ProgressDialogLoading.dismissDialog();
                L.e(TAG, "serveConfigModify Throwable:", t);
                postServeConfigModifyFailure();
            }
        });
    }

    /**
     * With isNeedSetDate the click counts are reset on a worker thread so the saved cells no
     * longer count as changes, and the setting screen opens over this one; without it, as from the
     * dialog's save choice, the activity finishes.
     */
    private void postServeConfigModifySuccess(boolean isNeedSetDate) {
        if (isNeedSetDate) {
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        resetModified();
                    } catch (Exception e) {
                        L.e(TAG, "resetModified error");
                    }
                }
            });

            DateTempletSettingActivity.startDateTempletSettingActivity(DateTempletActivity.this);
        } else {
            finish();
        }
    }

    /**
     * A failed save only shows a toast; the cells and their click counts are kept, so the user can
     * submit again.
     */
    private void postServeConfigModifyFailure() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.request_fail);
    }

    /**
     * Sizes the cells from the screen width, offsets the grid by half a cell top and bottom,
     * creates one unselected cell per row and day, and sets up batch loading on scroll. With no
     * timeslots no cells or scroll listener are created.
     */
    private void initView() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        mWidth = wm.getDefaultDisplay().getWidth();
        // mCellSize is the side of one square cell. The screen width, minus 56dp and 6dp, is split over
        // seven day columns. At 1080px and density 3 this gives (1080 - 168 - 18) / 7 = 127.
        mCellSize = (mWidth - DensityUtil.getInstance(this).dip2px(56) - DensityUtil.getInstance(this).dip2px(6)) / 7;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // With R rows shown there are R + 1 labels of one cell each, (R + 1) * mCellSize in all,
        // which equals the grid's R rows plus the half-cell margins above and below.
        layoutParams.setMargins(0, mCellSize / 2, DensityUtil.getInstance(this).dip2px(6), mCellSize / 2);
        mRecyclerView.setLayoutParams(layoutParams);

        if (mDateList != null && mDateList.size() > 0) {
            // (N - 1) * 7 cells: with 25 timeslots that is 24 rows and 168 cells, indexed row * 7
            // + day.
            for (int i = 0; i < (mDateList.size() - 1) * 7; i++) {
                ClickInfoBean clickInfoBean = new ClickInfoBean(false, (short) 0);
                mRecyclerListTmp.add(clickInfoBean);
            }

            //滑动摸底加载
            mSvDate.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The direction and top checks only log; loading depends on the bottom check
                    // further down.
                    if (scrollY > oldScrollY) {
                        L.i(TAG, "Scroll DOWN");
                    }
                    if (scrollY < oldScrollY) {
                        L.i(TAG, "Scroll UP");
                    }
                    if (scrollY == 0) {
                        L.i(TAG, "TOP SCROLL");
                    }
                    View view = v.getChildAt(0);
                    // The next batch loads only when the scroll position is exactly at the bottom.
                    // The batch is moved on the UI thread, and showUI posts the adapter update after it.
                    if (view != null && scrollY == (view.getMeasuredHeight() - v.getMeasuredHeight())) {
                        L.i(TAG, "BOTTOM SCROLL");
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    showUI(false);
                                } catch (Exception e) {
                                    L.e(e.getMessage());
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Static launcher; this screen takes no extras and reads its timeslots from ServeDefinedInfo.
     */
    public static void startDateTempletActivity(Activity mContext) {
        Intent _intent = new Intent(mContext, DateTempletActivity.class);
        mContext.startActivity(_intent);
    }

    /**
     * NORMAL reveals the grid and the submit button after an 800 ms delay posted to the UI thread;
     * EMPTY and ERROR hide them at once and show the retry block, and any other value does
     * nothing.
     */
    private void showContent(String type) {
        switch (type) {
            case "NORMAL":
                WDApp.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSvDate.setVisibility(View.VISIBLE);
                        mTvSubmit.setVisibility(View.VISIBLE);
                        mFraLoading.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.GONE);
                        mLlNotNetwork.setVisibility(View.GONE);
                    }
                }, 800);
                break;
            case "EMPTY":
            case "ERROR":
                mSvDate.setVisibility(View.GONE);
                mTvSubmit.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mFraLoading.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the seven lists first so repeated saves don't keep old keys, then walks the shown
     * cells followed by the pending ones, so cells never scrolled into view still send their
     * fetched selection. Nothing is collected while no cell has been shown.
     */
    private void getPostParam() {
        mSunList.clear();
        mMonList.clear();
        mTueList.clear();
        mWebList.clear();
        mThuList.clear();
        mFriList.clear();
        mSatList.clear();
        if (mRecyclerList != null && mRecyclerList.size() > 0) {
            List<ClickInfoBean> array = new ArrayList<>();
            array.addAll(mRecyclerList);
            if (mRecyclerListTmp != null && mRecyclerListTmp.size() > 0) {
                array.addAll(mRecyclerListTmp);
            }
            //汇总选中的
            for (int i = 0, len = array.size(); i < len; i++) {
                if (array.get(i).isSelect()) {
                    // Column i % 7 is the day and i / 7 the row; for i = 15 that is day 1, Monday,
                    // row 2, giving the key entry 2 + "-" + entry 3. The contains checks keep each
                    // key once per day.
                    int day = i % 7;
                    int index = i / 7;
                    String key = mDateList.get(index) + "-" + mDateList.get(index + 1);
                    if (day == 0) {
                        if (!mSunList.contains(key)) {
                            mSunList.add(key);
                        }
                    } else if (day == 1) {
                        if (!mMonList.contains(key)) {
                            mMonList.add(key);
                        }
                    } else if (day == 2) {
                        if (!mTueList.contains(key)) {
                            mTueList.add(key);
                        }
                    } else if (day == 3) {
                        if (!mWebList.contains(key)) {
                            mWebList.add(key);
                        }
                    } else if (day == 4) {
                        if (!mThuList.contains(key)) {
                            mThuList.add(key);
                        }
                    } else if (day == 5) {
                        if (!mFriList.contains(key)) {
                            mFriList.add(key);
                        }
                    } else if (day == 6) {
                        if (!mSatList.contains(key)) {
                            mSatList.add(key);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports a change when any shown cell has a nonzero click count; pending cells can't have
     * been tapped, so checking mRecyclerList is enough. An empty grid reports no change.
     */
    private boolean checkModified() {
        if (mRecyclerList != null && mRecyclerList.size() > 0) {
            for (Iterator<ClickInfoBean> it = mRecyclerList.iterator(); it.hasNext(); ) {
                ClickInfoBean clickInfoBean = it.next();
                if (clickInfoBean.getClickCount() > 0) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Zeroes every click count after a save while leaving the select flags as they are, so
     * checkModified stays false until the next tap. Runs on a worker thread from
     * postServeConfigModifySuccess.
     */
    private void resetModified() {
        if (mRecyclerList == null) {
            return;
        }
        int len = mRecyclerList.size();
        if (len <= 0) {
            return;
        }
        for (int i = 0; i < len; i++) {
            ClickInfoBean clickInfoBean = mRecyclerList.get(i);
            if (clickInfoBean != null && clickInfoBean.getClickCount() > 0) {
                clickInfoBean.setClickCount((short) 0);
                mRecyclerList.set(i, clickInfoBean);
            }
        }
    }

    /**
     * The confirm button discards the taps by finishing; the cancel button saves with
     * isNeedSetDate false, so the activity finishes only after the save succeeds.
     */
    private void showYesNoDialog() {
        ProDialog4YesNo.Builder builder = new ProDialog4YesNo.Builder(this);
        builder.setMessage(getString(R.string.diaog_is_save_template));
        builder.setOkStr(getString(R.string.profile_edit_give_up));
        builder.setCancelStr(getString(R.string.save));
        //设置你的操作事项
        builder.setListener(new ProDialog4YesNo.ClickListenerInterface() {

            @Override
            public void doConfirm() {//左
                finish();
            }

            @Override
            public void doCancle() {//右
                serveConfigModify(false);
            }
        });

        builder.setCancelTouchOut(true).build().show();
    }
}
