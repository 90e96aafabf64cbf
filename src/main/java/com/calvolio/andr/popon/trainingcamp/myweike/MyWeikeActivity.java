/*
 * Shows a paged list of micro-class resources for one target user, with pull-to-refresh,
 * load-more, long-press copy, translate and speaker actions, and an image viewer. onCreate reads
 * the intent extras, initView builds the presenter and adapter, and loadData asks the presenter
 * for the page in mPageNum. The presenter answers through getMicroClassDetailSuccess,
 * getMicroClassDetailFailure, networkError or networkError2, which update mList, the paging flags
 * and the visible state chosen by showContent. mIsLoading, mPageNum and mLoadLastPage are shared
 * by refresh and load-more so that only one request runs at a time. mClickAll and mClickRepeatId
 * carry the learner's choice across the permission check into startRecord.
 */
package com.calvolio.andr.popon.trainingcamp.myweike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.entity.response.MicroClassDetailResponse;
import com.calvolio.andr.entity.response.TranslateResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.chatuser.imagepager.ImagePagerActivity;
import com.calvolio.andr.popon.trainingcamp.repeat.LearnerRepeatActivity;
import com.calvolio.andr.popon.trainingcamp.repeat.TutorRepeatActivity;
import com.calvolio.andr.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Deprecated
public class MyWeikeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener, MyWeikeAdapter.IMyWeikeAdapterListener, MyWeikeContract.View {
    // Extra Message
    public static final String EXTRA_WEIKE_ID            = "extra_weike_id";
    /**
     * Intent keys written by startMyWeikeActivity and read back in onCreate, so each pair must use
     * the same constant.
     */
    public static final String EXTRA_PLAN_ID             = "extra_plan_id";
    public static final String EXTRA_WEIKE_TITLE         = "extra_weike_title";
    public static final String EXTRA_IS_TUTOR            = "extra_is_tutor";
    public static final String EXTRA_TARGET_USER_ID      = "extra_target_user_id";
    public static final String EXTRA_TARGET_USER_NAME    = "extra_target_user_name";
    public static final String EXTRA_TARGET_USER_AVATAR  = "extra_target_user_avatar";
    /**
     * Declared but not read or written anywhere in this class.
     */
    public static final String EXTRA_REPEAT_POSITION     = "extra_repeat_position";
    @BindView(R.id.tv_buttom)
    TextView            mTvButtom;
    @BindView(R.id.recycler_view)
    RecyclerView        mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout  mSwipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar             mToolbar;
    @BindView(R.id.fra_fail_tips)
    FrameLayout         mFraFailTips;
    @BindView(R.id.tv_empty)
    TextView            mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout        mLlNotNetwork;
    /**
     * Every loaded item, in page order, is kept here; it is cleared and refilled in place rather
     * than replaced, and the adapter is notified after each change.
     */
    private List<MicroClassDetailResponse.MicroDetailInfo> mList = new ArrayList<>();
    /**
     * Subset of mList whose type is exactly "Repeat", rebuilt after every successful load;
     * startRecord uses an item's index here as the start position for the learner screen.
     */
    private List<MicroClassDetailResponse.MicroDetailInfo> mListRepeat = new ArrayList<>();
    private MyWeikeContract.Presenter mPresenter;
    private MyWeikeAdapter mAdapter;
    private String       mWeikeId;
    private String       mPlanId;
    private String       mWeikeTitle;
    private boolean      mIsTutor;
    private String       mTargetUserId;
    private String       mTargetUserName;
    private String       mTargetUserAvatar;
    /**
     * 1-based page to request next; it is reset to 1 on refresh and advanced only when the server
     * says the page just loaded was not the last.
     */
    private int          mPageNum = 1;
    private boolean      mLoadLastPage;
    /**
     * True from loadData until any presenter callback arrives; refresh and load-more check it so a
     * second request is not started.
     */
    private boolean      mIsLoading;
    /**
     * Set before checkRecordPermission so startRecord knows whether to open at the first repeat
     * item (bottom button) or at a tapped one (mClickRepeatId).
     */
    private boolean      mClickAll;
    private String       mClickRepeatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_weike);
        ButterKnife.bind(this);
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));
        //getIntent data
        mIsTutor = getIntent().getBooleanExtra(EXTRA_IS_TUTOR, true);
        mWeikeTitle = getIntent().getStringExtra(EXTRA_WEIKE_TITLE);
        mTargetUserId = getIntent().getStringExtra(EXTRA_TARGET_USER_ID);
        mTargetUserName = getIntent().getStringExtra(EXTRA_TARGET_USER_NAME);
        mTargetUserAvatar = getIntent().getStringExtra(EXTRA_TARGET_USER_AVATAR);
        mWeikeId = getIntent().getStringExtra(EXTRA_WEIKE_ID);
        mPlanId = getIntent().getStringExtra(EXTRA_PLAN_ID);
        // Tutor mode shows the course title and a reading button; learner mode shows a fixed study
        // title and a test button, and the same button later branches on mIsTutor in onClick.
        if (mIsTutor) {
            mToolbar.setTitle(mWeikeTitle);
            mTvButtom.setText(getString(R.string.weike_look_reading));
        } else {
            mToolbar.setTitle(getString(R.string.weike_study));
            mTvButtom.setText(getString(R.string.weike_ability_test));
        }
        setSupportActionBar(mToolbar);
        // initView must run before loadData because it creates mPresenter, and loadData does
        // nothing while mPresenter is null.
        initView();
        loadData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions from releasing adapter resources are swallowed so a failure there cannot
        // interrupt destruction.
        try {
            if (mAdapter != null) {
                mAdapter.destroyResource();
            }
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.tv_connect, R.id.tv_buttom})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buttom:
                // isNotFastDoubleClick filters rapid repeat taps so a second screen or request is
                // not launched.
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mIsTutor) {
                        // Tutors open the tutor repeat screen directly, with an empty last
                        // argument, without any permission check.
                        TutorRepeatActivity.startTutorRepeatActivity(this, mWeikeId, mTargetUserId, mTargetUserName,
                                mTargetUserAvatar, "");
                    } else {
                        // The learner path goes through checkRecordPermission; with mClickAll
                        // true, startRecord opens the learner screen at position 0.
                        mClickAll = true;
                        checkRecordPermission();
                    }
                }
                break;
            case R.id.tv_connect:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Retry from the failure panel: hide the panel, show the list container again
                    // and reload from page 1.
                    mFraFailTips.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    refreshData();
                }
                break;
        }
    }

    /**
     * On Record Permission OK
     */
    @Override
    protected void startRecord() {
        // mClickAll is true after the bottom button and false after a tap on a repeat item in
        // onClickRepeat.
        if (mClickAll) {
            LearnerRepeatActivity.startLearnerRepeatActivity(this, mWeikeId, mTargetUserId,
                    mTargetUserName, mTargetUserAvatar, mPlanId, mWeikeTitle, 0);
        } else {
            if (mListRepeat != null && mListRepeat.size() > 0) {
                int position = 0;
                // Finds the tapped resource id among repeat items only. Example: mList holds Text,
                // Repeat(a), Image, Repeat(b); tapping b gives mListRepeat [a, b] and position 1.
                // If no id matches, position stays 0.
                for (int i = 0; i < mListRepeat.size(); i++) {
                    if (TextUtils.equals(mClickRepeatId, mListRepeat.get(i).microclassResourceId)) {
                        position = i;
                        break;
                    }
                }
                LearnerRepeatActivity.startLearnerRepeatActivity(this, mWeikeId, mTargetUserId,
                        mTargetUserName, mTargetUserAvatar, mPlanId, mWeikeTitle, position);
            } else {
                LearnerRepeatActivity.startLearnerRepeatActivity(this, mWeikeId, mTargetUserId,
                        mTargetUserName, mTargetUserAvatar, mPlanId, mWeikeTitle, 0);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh during a running request only stops the spinner, so the earlier request is not
        // duplicated.
        if (mIsLoading) {
            stopRefresh();
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    @Override
    public void OnLoadMore() {
        // While a pull-to-refresh is running, load-more does not load and only notifies a removal
        // at index getItemCount().
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else {
            // After the last page, stopRefresh clears the adapter's loading state instead of
            // requesting again; mPageNum was not advanced for that page.
            if (mLoadLastPage) {
                stopRefresh();
            } else {
                if (!mIsLoading) {
                    loadData();
                }
            }
        }
    }

    @Override
    public void setPresenter(MyWeikeContract.Presenter presenter) {
    }

    @Override
    public void onLongClickListener(View v, final int position, final String type, final String textContent, final String textTrans,
                                    final ImageView loadImg, final boolean isspeaker, final String imageUrl) {
        // Menu entries depend on type. Text without a translation offers copy and translate, text
        // that already has one offers copy only, and Audio or Repeat offer one speaker/headset
        // toggle.
        String[] strings = null;
        if (TextUtils.equals("Text", type)) {
            if (TextUtils.isEmpty(textTrans)) {
                strings = new String[]{getString(R.string.copy), getString(R.string.translate)};
            } else {
                strings = new String[]{getString(R.string.copy)};
            }
        } else if (TextUtils.equals("Audio", type)
                || TextUtils.equals("Repeat", type)) {
            if (isspeaker) {
                strings = new String[]{getString(R.string.chat_use_head)};
            } else {
                strings = new String[]{getString(R.string.chat_use_speaker)};
            }
        } else if (TextUtils.equals("Image", type)) {
        }

        Dialog alertDialog = new AlertDialog.Builder(this).setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is always the first menu entry. For text it copies the content, plus the
                // translation on a new line when one exists; for audio it flips the adapter's
                // speaker flag to the opposite of isspeaker.
                if (which == 0) {
                    if (TextUtils.equals("Text", type)) {
                        if (TextUtils.isEmpty(textTrans)) {
                            copyFromEditText(textContent);
                        } else {
                            copyFromEditText(textContent + "\n" + textTrans);
                        }
                    } else if (TextUtils.equals("Audio", type)
                            || TextUtils.equals("Repeat", type)) {
                        if (isspeaker) {
                            mAdapter.setIsSpeaker(false);
                        } else {
                            mAdapter.setIsSpeaker(true);
                        }
                    }
                } else if (1 == which) {
                    if (TextUtils.equals("Text", type)) {
                        if (TextUtils.isEmpty(textTrans) && !TextUtils.isEmpty(textContent)) {
                            // Without a network the loading image is hidden and the handler
                            // returns before translating, so dismiss below is not reached on this
                            // path.
                            if (!WDApp.getInstance().CheckNetwork()) {
                                if (mAdapter != null && loadImg != null) {
                                    loadImg.setVisibility(View.GONE);
                                }
                                return;
                            }

                            if (mAdapter != null && loadImg != null) {
                                loadImg.setVisibility(View.VISIBLE);
                            }

                            // The loading image stays visible until getBaiduTrans hides it on
                            // success, on failure or after an exception.
                            getBaiduTrans(loadImg, position, textContent);
                        }

                    }
                }

                dialog.dismiss();
            }
        }).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Image
     *
     * @param url
     */
    @Override
    public void onClickPicture(String url) {
        showImage(url);
    }

    @Override
    public void onChangeSpeaker(boolean isSpeaker, boolean checked) {

    }

    @Override
    public void onClickRepeat(int position, boolean isSelected) {
        // Tutors go straight to the tutor screen; learners record which resource was tapped and
        // then go through the permission check, which leads to startRecord.
        if (mIsTutor) {
            TutorRepeatActivity.startTutorRepeatActivity(this, mWeikeId, mTargetUserId, mTargetUserName,
                    mTargetUserAvatar, "");
        } else {
            mClickAll = false;
            // Stores the id rather than the index because startRecord needs the position among
            // repeat items only, not in the full list.
            mClickRepeatId = mList.get(position).microclassResourceId;
            checkRecordPermission();
        }
    }

    @Override
    public void networkError() {
        // Clears the loading flag and, if nothing has been loaded yet, replaces the list with the
        // network error panel; already loaded items stay visible.
        mIsLoading = false;
        if (!isFinishingActivity()) {
            stopRefresh();
            showToastByID(R.string.main_activity_connect_tip);
            if (mList == null || mList.size() <= 0) {
                showContent("ERROR");
                hiddenTvButtom();
            }

        }
    }

    @Override
    public void networkError2() {
        // Unlike networkError, this only clears the loading flag and shows a toast: it does not
        // stop the spinner or change the visible state.
        mIsLoading = false;
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void getMicroClassDetailSuccess(MicroClassDetailResponse.MicroClassDetail detail) {
        mIsLoading = false;
        if (!isFinishingActivity()) {
            stopRefresh();
            if (detail != null) {
                if (detail.microclassResources != null) {
                    if (detail.microclassResources.items != null && detail.microclassResources.items.size() > 0) {
                        // Only a first-page result replaces the list; later pages are appended.
                        // Example: page 1 with lastPage false loads items and sets mPageNum to 2,
                        // so the next load-more asks for page 2.
                        if (mPageNum == 1 && mList != null) {
                            mList.clear();
                        }
                        // The last-page flag is taken from the response and checked in OnLoadMore
                        // to stop further requests.
                        mLoadLastPage = detail.microclassResources.lastPage;
                        if (!mLoadLastPage) {
                            mPageNum++;
                        }
                        mList.addAll(detail.microclassResources.items);

                        showContent("NORMAL");
                        showTvButtom();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }

                        // mListRepeat is rebuilt from the whole of mList, not just the new page,
                        // so repeat positions stay consistent with every loaded item.
                        if (mList != null && mList.size() > 0) {
                            if (mListRepeat != null) {
                                mListRepeat.clear();
                            }
                            for (int i = 0; i < mList.size(); i++) {
                                if (TextUtils.equals("Repeat", mList.get(i).type)) {
                                    mListRepeat.add(mList.get(i));
                                }
                            }
                        }
                    } else {
                        // A null detail, null resources or an empty items list each switch to the
                        // empty state and hide the bottom button, whatever the page number.
                        showContent("EMPTY");
                        hiddenTvButtom();
                    }
                } else {
                    showContent("EMPTY");
                    hiddenTvButtom();
                }
            } else {
                showContent("EMPTY");
                hiddenTvButtom();
            }
        }
    }

    @Override
    public void getMicroClassDetailFailure(int errorCode, String error) {
        mIsLoading = false;
        if (!isFinishingActivity()) {
            stopRefresh();

            // The server's message is shown when present, otherwise a generic failure text; the
            // error panel appears only if no items are loaded yet.
            if (!TextUtils.isEmpty(error)) {
                showToastByStr(error);
            } else {
                showToastByID(R.string.request_fail);
            }
            if (mList == null || mList.size() <= 0) {
                showContent("ERROR");
                hiddenTvButtom();
            }
        }
    }


    /**
     * Init View
     */
    private void initView() {
        // Created here, before any loadData call; setPresenter is a no-op, so this field is the
        // only reference the activity keeps.
        mPresenter = new MyWeiKePresenter(this, this);

        mFraFailTips.setVisibility(View.GONE);
        // SetColorSchemeColors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        // 使第一次执行的时候进度条显示
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        //Refresh
        mSwipeRefreshLayout.post(new
                                         Runnable() {
                                             @Override
                                             public void run() {
                                                 mSwipeRefreshLayout.setRefreshing(true);
                                             }
                                         }
        );
        mSwipeRefreshLayout.setOnRefreshListener(this);

        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Receives mList, which is later filled in place, together with the avatar, mode and title
        // used to render rows.
        mAdapter = new MyWeikeAdapter(this, mList, mTargetUserAvatar, mIsTutor, mWeikeTitle);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(this);
        mAdapter.setOnLoadMoreListener(this);
        // Registers this activity for item clicks and load-more, and gives the adapter the
        // RecyclerView it is attached to.
        mAdapter.setRecyclerView(mRecyclerView);
    }

    /**
     * 加载列表
     */
    private void loadData() {
        //模型层查询数据
        if (mPresenter != null) {
            // Set before the request so onRefresh and OnLoadMore treat a request as running until
            // a callback clears the flag.
            mIsLoading = true;
            mPresenter.getMicroClassDetail(mIsTutor, mWeikeId, mPageNum);
        }
    }

    /**
     * 刷新列表
     */
    private void refreshData() {
        // Resets to page 1 so the next success clears mList instead of appending to it.
        mPageNum = 1;
        mSwipeRefreshLayout.post(new

                                         Runnable() {
                                             @Override
                                             public void run() {
                                                 mSwipeRefreshLayout.setRefreshing(true);
                                             }
                                         }

        );
        loadData();
    }

    /**
     * stop refrsh
     */
    private void stopRefresh() {
        // Stops the spinner through post, like the start, and resets the adapter's footer loading
        // state; mAdapter must already exist, which initView guarantees.
        mSwipeRefreshLayout.post(new

                                         Runnable() {
                                             @Override
                                             public void run() {
                                                 mSwipeRefreshLayout.setRefreshing(false);
                                             }
                                         }

        );
        mAdapter.setLoading(false);
        mAdapter.setLoadedHint(" ");
    }


    private void hiddenTvButtom() {
        mTvButtom.setVisibility(View.GONE);
    }

    private void showTvButtom() {
        mTvButtom.setVisibility(View.VISIBLE);
    }


    /**
     * 百度翻译
     *
     * @param loadImg
     * @param position
     * @param textContent
     */
    private void getBaiduTrans(final ImageView loadImg, final int position, final String textContent) {
        // Request fields: the text to translate and the target language taken from the user's
        // native language setting.
        Map<String, String> params = new HashMap<>();
        params.put("query", textContent);
        params.put("to", WDApp.getInstance().getUserInfo2().getNativeLanguage());
        MainHttp.getInstance().postTranslator(params, new Callback<TranslateResponse>() {
            @Override
            public void onResponse(Call<TranslateResponse> call, Response<TranslateResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        TranslateResponse baidu = response.body();
                        // Only an HTTP success whose body reports code 200 and a non-empty
                        // trans_result is used; any other reply leaves the item unchanged.
                        if (baidu != null && baidu.code == 200) {
                            if (baidu.result != null) {
                                List<TranslateResponse.TransInfo> trans_result = baidu.result.trans_result;
                                if (trans_result != null && trans_result.size() > 0) {
                                    // Joins each segment's dst with a newline and drops the
                                    // trailing one. Example: segments "A" and "B" give "A\nB\n"
                                    // and then "A\nB".
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < trans_result.size(); i++) {
                                        sb.append(trans_result.get(i).dst);
                                        sb.append("\n");
                                    }
                                    String text = sb.deleteCharAt(sb.length() - 1).toString();
                                    // The translation is stored on the item at the index captured
                                    // when the dialog opened, before the finishing check, so the
                                    // list is updated even if the activity is closing.
                                    mList.get(position).trans = text;
                                    if (isFinishingActivity()) {
                                        return;
                                    }
                                    // Redraws only that row; the translate entry is no longer
                                    // offered because trans is now non-empty.
                                    mAdapter.notifyItemChanged(position);
                                }
                            }
                        }
                    }

                    if (!isFinishingActivity() && mAdapter != null && loadImg != null) {
                        loadImg.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception in parsing or updating is printed and swallowed, and in that
                    // case the loading image is not hidden.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TranslateResponse> call, Throwable t) {
                // On transport failure the loading image is hidden while the activity is alive; no
                // message is shown.
                if (!isFinishingActivity() && mAdapter != null && loadImg != null) {
                    loadImg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 复制到剪切板
     *
     * @param text
     */
    private void copyFromEditText(String text) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current system clipboard content with the plain text and confirms with a
        // toast.
        cmb.setPrimaryClip(ClipData.newPlainText("simple text", text));
        showToastByID(R.string.chat_adapter_copy_tip);
    }


    /**
     * 展示图片
     *
     * @param imageUrl
     */
    private void showImage(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        if (mList == null || mList.size() <= 0) {
            return;
        }

        // Builds one "full,thumb;" pair for each Image item with non-null content, where thumb is
        // the same URL plus a thumbnail query, so the pager gets every image and can open at the
        // tapped one.
        StringBuilder sb = new StringBuilder();
        int index = -1;
        int position = -1;
        for (int i = 0; i < mList.size(); i++) {
            MicroClassDetailResponse.MicroDetailInfo item = mList.get(i);
            if ("Image".equalsIgnoreCase(item.type)) {
                if (item.content != null) {
                    // index counts image items only, so position is an index into the pager's
                    // array, not into mList; with duplicate URLs the last match wins.
                    index++;
                    if (String.valueOf(item.content).equalsIgnoreCase(imageUrl)) {
                        position = index;
                    }
                    sb.append(item.content);
                    sb.append(",");
                    sb.append(item.content + "?imageMogr2/thumbnail/300x300");
                    sb.append(";");
                }
            }

        }
        // Nothing opens if the tapped URL is not among the images. Example: images u1 and u2, tap
        // u2: the trailing ';' is dropped, splitting gives two "full,thumb" entries, and the pager
        // starts at index 1.
        if (position >= 0 && sb.length() > 1) {
            String[] urls = sb.substring(0, sb.length() - 1).split(";");

            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", position);
            startActivity(intent);
        }
    }


    /**
     * 展示的页面
     *
     * @param state
     */
    private void showContent(String state) {
        // Switches between the list, the network error panel and the empty panel; any other state
        // string changes nothing.
        switch (state) {
            case "NORMAL":
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mFraFailTips.setVisibility(View.GONE);
                break;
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
                // setCompoundDrawables uses the drawable's bounds as they are, so they are set to
                // its minimum size first or the icon may not appear.
                Drawable errorDrawable = ContextCompat.getDrawable(this, R.drawable.empty_follower);
                errorDrawable.setBounds(0, 0, errorDrawable.getMinimumWidth(), errorDrawable.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, errorDrawable, null, null);
                mTvEmpty.setText(getString(R.string.search_no_data));
                break;
        }
    }


    /**
     * @param context
     * @param isTutor
     * @param title
     */
    public static void startMyWeikeActivity(Activity context, boolean isTutor, String title, String targetUserId, String targetUserName,
                                            String targetUserAvatar, String weikeId, String planId) {
        // Packs the same extras that onCreate reads; weikeId and isTutor determine which data the
        // presenter requests.
        Intent intent = new Intent(context, MyWeikeActivity.class);
        intent.putExtra(EXTRA_IS_TUTOR, isTutor);
        intent.putExtra(EXTRA_WEIKE_TITLE, title);
        intent.putExtra(EXTRA_TARGET_USER_ID, targetUserId);
        intent.putExtra(EXTRA_TARGET_USER_NAME, targetUserName);
        intent.putExtra(EXTRA_TARGET_USER_AVATAR, targetUserAvatar);
        intent.putExtra(EXTRA_WEIKE_ID, weikeId);
        intent.putExtra(EXTRA_PLAN_ID, planId);
        context.startActivity(intent);
    }
}
