/*
 * Builds the bottom-sheet gift panel for one video: a paged list of who has sent gifts, a
 * horizontal catalogue of gifts and a row of preset amounts plus a custom amount. onViewCreated
 * starts two presenter requests, the gift flow and the gift catalogue, and their callbacks record
 * success or failure in two status fields. showContentUI shows content only once both have
 * succeeded, or the retry text once either fails. Tapping a gift or an amount updates the chosen
 * gift, amount and total price. Confirm, or a valid custom amount, opens GiveGiftActivity, and a
 * successful result reloads the flow from page one.
 */
package com.calvolio.andr.popon.video.gift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.ToastUtils;
import com.calvolio.andr.entity.appself.GiftsNumInfo;
import com.calvolio.andr.entity.response.VideoGiftFlowResponse;
import com.calvolio.andr.entity.response.VideoGiftsResponse;
import com.calvolio.andr.external.qiniu.FixBottomSheetDialogFragment;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.MeasureUtils;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VideoGiftFragment extends FixBottomSheetDialogFragment implements RecyclerViewLoadMoreAdapter.OnLoadMoreListener,
        VideoGiftContract.View, VideoGiftGiveAdapter.OnItemClickListener, VideoGiftsAdapter.IGiftsAdapterListener,
        VideoGiftsNumAdapter.IGiftsNumAdapterListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_RESOURCE_ID = "arg_resource_id";
    private static final String ARG_TARGET_USERID = "arg_Target_userid";
    private static final String ARG_TARGET_USERNAME = "arg_Target_username";

    /**
     * Assigned once by the class static initializer and reused for every join point the two
     * wrapped methods create.
     */
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;
    private static JoinPoint.StaticPart onViewClickedStaticPart = null;

    /**
     * Screen size from MeasureUtils; only the first two entries are read, as width and height.
     */
    private int[] display;
    private int mWidth;
    private int mHeight;

    // 1:success 2:fail
    private int mIsFlowSuccess = 0;
    /**
     * Uses the same codes as mIsFlowSuccess, where 0 means no answer yet; a retry sets it back to
     * 0 before requesting again.
     */
    private int mIsGiftSuccess = 0;

    private String mResourceId;
    private String mTargetUserId;
    private String mTargetUserName;

    private String mGiftType;//礼物类型
    private String mGiftName;//礼物名称
    private String mGiftIcon;//礼物图片路径

    /**
     * mAmount, mUnitPrice and mJewelNum are kept in step: each place that changes the gift or
     * amount recomputes mJewelNum as mUnitPrice * mAmount.
     */
    private int mAmount;//礼物数量
    private int mUnitPrice; //礼物价格
    private int mJewelNum;//红宝石数量

    PopupWindow mPopWindow;

    /**
     * Next flow page to request; it starts at 1 and only grows after a page that is not marked
     * last.
     */
    private int mPageNumFlow = 1;
    private boolean mLoadLastPageFlow;
    /**
     * Guards only the flow request, so a scroll-triggered load, a retry or a reload cannot start a
     * second flow request while one is in flight.
     */
    private boolean mIsLoading;

    private VideoGiftContract.Presenter mPresenter;

    private VideoGiftGiveAdapter mAdapterGiftGive;
    /**
     * These lists are filled in place by the callbacks and handed to the adapters in setAdapter,
     * so each change is followed by notifyDataSetChanged.
     */
    private List<VideoGiftFlowResponse.VideoGiftFlowInfo> mListFlow = new ArrayList<>();
    private VideoGiftsAdapter mAdapterGifts;
    private List<VideoGiftsResponse.VideoGiftsInfo> mListGifts = new ArrayList<>();
    private VideoGiftsNumAdapter mAdapterGiftsNum;
    private List<GiftsNumInfo> mListGiftsNum = new ArrayList<>();

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;

    @BindView(R.id.img_close)
    ImageView mImgClose;

    @BindView(R.id.rv_gift_people)
    RecyclerView mRvGiftPeople;

    @BindView(R.id.rv_gift)
    RecyclerView mRvGift;

    @BindView(R.id.tv_gift_num)
    TextView mTvGiftNum;

    @BindView(R.id.rv_gift_num)
    RecyclerView mRvGiftNum;

    @BindView(R.id.tv_gift_people_null)
    TextView mTvGiftPeopleNull;

    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    @BindView(R.id.ll_all)
    LinearLayout mLlAll;

    static {
        initJoinPoints();
    }

    // Join point descriptions used by the analytics aspects
    private static void initJoinPoints() {
        // Builds the static join point descriptions that the analytics aspects receive for
        // onCreateView and onViewClicked.
        Factory factory = new Factory("VideoGiftFragment.java", VideoGiftFragment.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calvolio.andr.popon.video.gift.VideoGiftFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 144);
        onViewClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.calvolio.andr.popon.video.gift.VideoGiftFragment",
                        "android.view.View", "view", "", "void"), 180);
    }

    /**
     * The framework re-creates fragments through this public no-argument constructor, so the
     * values travel in the arguments Bundle and not in constructor parameters.
     */
    public VideoGiftFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment VideoGiftFragment.
     */
    public static VideoGiftFragment newInstance(String resourceId, String targetUserId, String targetUserName) {
        // Values stored in the arguments survive re-creation of the fragment and are read again in
        // onCreate.
        VideoGiftFragment fragment = new VideoGiftFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RESOURCE_ID, resourceId);
        args.putString(ARG_TARGET_USERID, targetUserId);
        args.putString(ARG_TARGET_USERNAME, targetUserName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mResourceId = getArguments().getString(ARG_RESOURCE_ID);
            mTargetUserId = getArguments().getString(ARG_TARGET_USERID);
            mTargetUserName = getArguments().getString(ARG_TARGET_USERNAME);
        }
        // The presenter is created here, before onViewCreated runs loadData, which skips loading
        // when mPresenter is null.
        mPresenter = new VideoGiftPresenter(getContext(), this);
    }

    /**
     * The real onCreateView body. It is reached through VideoGiftFragmentOnCreateViewClosure, so the
     * fragment analytics aspect wraps it.
     */
    static final View onCreateViewBody(VideoGiftFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        // The sheet is sized to three quarters of the screen height; for a 1080x1920 screen the
        // root view gets height 1920 * 3 / 4 = 1440. If the measured array holds fewer than two
        // entries, mHeight keeps its old value, which is 0 on a fresh fragment.
        View v = inflater.inflate(R.layout.fragment_video_gift, container, false);
        fragment.display = MeasureUtils.measureScreen(fragment.getActivity());
        if (fragment.display.length > 1) {
            fragment.mWidth = fragment.display[0];
            fragment.mHeight = fragment.display[1];
        }
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fragment.mHeight * 3 / 4));
        // Binding must finish here, because onViewCreated at once uses mTvConfirm and the
        // callbacks later use the other bound views.
        ButterKnife.bind(fragment, v);
        return v;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hands the body to FragmentAspectj as a closure. The order of the state array must match
        // the indices read in VideoGiftFragmentOnCreateViewClosure.run.
        try {
            // The join point carries the three original arguments, so the aspect sees the same
            // call that the closure will run.
            JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) aspectj.fragmentOnCreateViewMethod(new VideoGiftFragmentOnCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Confirm stays disabled and grey until the gift catalogue arrives; postVideoGiftsSuccess
        // enables it and turns it blue.
        mTvConfirm.setEnabled(false);
        mTvConfirm.setBackgroundResource(R.drawable.shape_gray_16radius);
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.tv_load_fail, R.id.img_close, R.id.tv_confirm})
    public void onViewClicked(View view) {
        try {
            // The finally block reports the click to the analytics aspect even when a branch
            // throws.
            JoinPoint joinPoint = Factory.makeJP(onViewClickedStaticPart, this, this, view);
            try {
                switch (view.getId()) {
                    case R.id.tv_load_fail:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            // Retry resends only the requests that have failed, so a loaded or
                            // still pending list is not fetched again.
                            if (mIsFlowSuccess != 1 && !mIsLoading) {
                                mIsLoading = true;
                                mPresenter.postVideoGiftFlow(mResourceId, mPageNumFlow);
                            }
                            if (mIsGiftSuccess == 2) {
                                mIsGiftSuccess = 0;
                                mPresenter.postVideoGifts();
                            }
                        }
                        break;
                    case R.id.img_close:
                        dismiss();
                        break;
                    case R.id.tv_confirm:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            // Passing this fragment lets the result come back to onActivityResult,
                            // which reloads the flow on request code 12 with RESULT_OK.
                            GiveGiftActivity.startGiveGiftActivity(getContext(), this, mResourceId, mTargetUserId, mTargetUserName, String.valueOf(mAmount),
                                    mGiftType, mGiftName, mGiftIcon, String.valueOf(mJewelNum));
                        }
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable undeclared$) {
            // Any throwable is passed on unchanged, without wrapping, through the generic rethrow$
            // helper.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void setPresenter(VideoGiftContract.Presenter presenter) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a gift has been given, the flow restarts at page 1, so postVideoGiftFlowSuccess
        // clears the old list before adding the fresh first page.
        if (requestCode == 12) {//给礼物
            if (resultCode == Activity.RESULT_OK) {
                if (mPresenter != null) {
                    mIsLoading = true;
                    mPageNumFlow = 1;
                    mPresenter.postVideoGiftFlow(mResourceId, mPageNumFlow);
                }
            }
        }
    }

    @Override
    public void OnLoadMore() {
        // Once the last page is known no request is sent and the adapter only shows the
        // no-more-data hint; otherwise the next page is requested unless a flow request is already
        // pending.
        if (mLoadLastPageFlow) {
            stopRefresh(getString(R.string.no_more_data));
        } else {
            if (!mIsLoading) {
                mIsLoading = true;
                mPresenter.postVideoGiftFlow(mResourceId, mPageNumFlow);
            }
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAvatarClick(int position) {

    }

    @Override
    public void onClickGiftsListener(int position) {
        // Keeps exactly one gift selected, the tapped one.
        for (int i = 0; i < mListGifts.size(); i++) {
            if (i == position) {
                mListGifts.get(i).isSelect = true;
            } else {
                mListGifts.get(i).isSelect = false;
            }
        }

        // The amount row belongs to the selected gift, so it is rebuilt from scratch from that
        // gift's amountTab.
        if (mListGiftsNum != null) {
            mListGiftsNum.clear();
        }
        String amountTab = mListGifts.get(position).amountTab;
        // amountTab is a comma-separated list of preset amounts; for "1,10,99" the row becomes 1
        // (selected), 10 and 99, followed by the custom entry.
        String[] ampount = amountTab.split(",");
        for (int i = 0; i < ampount.length; i++) {
            GiftsNumInfo info = new GiftsNumInfo();
            info.setNum(Integer.valueOf(ampount[i]));
            if (i == 0) {
                info.setSelect(true);
            } else {
                info.setSelect(false);
            }
            info.setCustom(false);
            mListGiftsNum.add(info);
        }

        // The trailing custom entry carries no number and opens the custom-amount popup rather
        // than setting an amount.
        GiftsNumInfo info = new GiftsNumInfo();
        info.setSelect(false);
        info.setCustom(true);
        mListGiftsNum.add(info);

        if (mAdapterGifts != null) {
            mAdapterGifts.notifyDataSetChanged();
        }

        if (mAdapterGiftsNum != null) {
            mAdapterGiftsNum.notifyDataSetChanged();
        }

        // The first preset amount becomes the default; with unit price 5 and amounts "1,10,99",
        // mAmount is 1 and mJewelNum is 5.
        mAmount = mListGiftsNum.get(0).getNum();
        mGiftType = mListGifts.get(position).id;
        mGiftName = mListGifts.get(position).giftName;
        mGiftIcon = mListGifts.get(position).icon;
        mUnitPrice = mListGifts.get(position).unitPrice;
        mJewelNum = mUnitPrice * mAmount;

        // Brings the rebuilt amount row back to its start so the selected first preset is visible.
        mRvGiftNum.scrollToPosition(0);
    }

    @Override
    public void onClickGiftsNumListener(int position) {
        for (int i = 0; i < mListGiftsNum.size(); i++) {
            // The custom entry is left out of the loop, so its selection flag is never changed
            // here.
            if (!mListGiftsNum.get(i).isCustom()) {
                if (i == position) {
                    mListGiftsNum.get(i).setSelect(true);
                } else {
                    mListGiftsNum.get(i).setSelect(false);
                }
            }
        }
        if (mAdapterGiftsNum != null) {
            mAdapterGiftsNum.notifyDataSetChanged();
        }
        // Picking the second preset of "1,10,99" with unit price 5 gives mAmount 10 and mJewelNum
        // 50.
        mAmount = mListGiftsNum.get(position).getNum();
        mJewelNum = mUnitPrice * mAmount;
    }

    @Override
    public void onClickGiftsNumSelfListener() {
        // The popup opens with an empty field each time.
        showPopupWindow("");
    }

    private void loadData() {
        // Both requests are sent together and answered through separate callbacks; if mResourceId
        // is empty, neither is sent and the progress bar stays up.
        if (!TextUtils.isEmpty(mResourceId) && null != mPresenter) {
            mIsLoading = true;
            mPresenter.postVideoGiftFlow(mResourceId, mPageNumFlow);
            mPresenter.postVideoGifts();
        }
    }

    private void stopRefresh(String info) {
        if (mAdapterGiftGive != null) {
            mAdapterGiftGive.setLoading(false);
            mAdapterGiftGive.setLoadedHint(info);
        }
    }

    private void showContentUI() {
        // While one request is still unanswered (status 0) and the other has succeeded, neither
        // branch runs and the progress bar stays visible.
        if (mIsFlowSuccess == 1 && mIsGiftSuccess == 1) {
            setAdapter();
            mLlContent.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mTvLoadFail.setVisibility(View.GONE);
        } else if (mIsFlowSuccess == 2 || mIsGiftSuccess == 2) {
            mLlContent.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mTvLoadFail.setVisibility(View.VISIBLE);
        }
    }

    private boolean checkActivityAttached() {
        // Callbacks can arrive after the fragment has left its activity; each callback returns
        // early then, before it touches any view.
        return !(getActivity() == null || getActivity().isFinishing() || !isAdded());
    }

    private void setAdapter() {
        // Each adapter and its RecyclerView are set up on the first call only; later calls just
        // refresh the existing adapter.
        if (mAdapterGiftGive == null) {
            mAdapterGiftGive = new VideoGiftGiveAdapter(getContext(), mListFlow);
            RecyclerView.LayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getContext());
            mRvGiftPeople.setLayoutManager(mLayoutManager);
            mRvGiftPeople.setHasFixedSize(false);
            mRvGiftPeople.setItemAnimator(new DefaultItemAnimator());
            mAdapterGiftGive.setRecyclerView(mRvGiftPeople);
            mRvGiftPeople.setAdapter(mAdapterGiftGive);
            mAdapterGiftGive.setOnLoadMoreListener(this);
            mAdapterGiftGive.setOnItemClickListener(this);
        } else {
            mAdapterGiftGive.notifyDataSetChanged();
        }

        if (mAdapterGifts == null) {
            mAdapterGifts = new VideoGiftsAdapter(getContext(), mListGifts);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRvGift.setLayoutManager(mLayoutManager);
            mRvGift.setHasFixedSize(true);
            mRvGift.setItemAnimator(new DefaultItemAnimator());
            mRvGift.setAdapter(mAdapterGifts);
            mAdapterGifts.setListener(this);
        } else {
            mAdapterGifts.notifyDataSetChanged();
        }

        if (mAdapterGiftsNum == null) {
            mAdapterGiftsNum = new VideoGiftsNumAdapter(getContext(), mListGiftsNum);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRvGiftNum.setLayoutManager(mLayoutManager);
            mRvGiftNum.setHasFixedSize(true);
            mRvGiftNum.setItemAnimator(new DefaultItemAnimator());
            mRvGiftNum.setAdapter(mAdapterGiftsNum);
            mAdapterGiftsNum.setListener(this);
        } else {
            mAdapterGiftsNum.notifyDataSetChanged();
        }
    }

    @Override
    public void networkError() {

    }

    @Override
    public void postVideoGiftsSuccess(VideoGiftsResponse.VideoGifts videoGifts) {
        // Success is recorded before the items are added, so showContentUI below sees the
        // catalogue as loaded even when it is empty.
        if (!checkActivityAttached()) return;
        mIsGiftSuccess = 1;

        // A null response or empty item list adds nothing, and the amount setup below is then
        // skipped.
        if (null != videoGifts && videoGifts.items != null && videoGifts.items.size() > 0) {
            mListGifts.addAll(videoGifts.items);
        }

        // The first gift is preselected and its amounts built the same way as in
        // onClickGiftsListener, so confirm has a gift and amount to send right away.
        if (mListGifts != null && mListGifts.size() > 0) {
            String amountTab = mListGifts.get(0).amountTab;
            mListGifts.get(0).isSelect = true;
            String[] ampount = amountTab.split(",");
            for (int i = 0; i < ampount.length; i++) {
                GiftsNumInfo info = new GiftsNumInfo();
                info.setNum(Integer.valueOf(ampount[i]));
                if (i == 0) {
                    info.setSelect(true);
                } else {
                    info.setSelect(false);
                }
                info.setCustom(false);
                mListGiftsNum.add(info);
            }

            GiftsNumInfo info = new GiftsNumInfo();
            info.setSelect(false);
            info.setCustom(true);
            mListGiftsNum.add(info);

            if (mAdapterGifts != null) {
                mAdapterGifts.notifyDataSetChanged();
            }

            if (mAdapterGiftsNum != null) {
                mAdapterGiftsNum.notifyDataSetChanged();
            }

            mAmount = mListGiftsNum.get(0).getNum();
            mGiftType = mListGifts.get(0).id;
            mGiftName = mListGifts.get(0).giftName;
            mGiftIcon = mListGifts.get(0).icon;
            mUnitPrice = mListGifts.get(0).unitPrice;
            mJewelNum = mUnitPrice * mAmount;
        }

        // Confirm is enabled whenever the catalogue call succeeds, including when the catalogue is
        // empty.
        mTvConfirm.setEnabled(true);
        mTvConfirm.setBackgroundResource(R.drawable.shape_blue_16radius);
        showContentUI();
    }

    @Override
    public void postVideoGiftsFailure(int errCode, String msg) {

        if (!checkActivityAttached()) return;
        mIsGiftSuccess = 2;
        showContentUI();
    }

    @Override
    public void postVideoGiftFlowSuccess(VideoGiftFlowResponse.VideoGiftFlow videoGiftFlow) {

        if (!checkActivityAttached()) return;
        mIsLoading = false;
        mIsFlowSuccess = 1;

        // Page 1 means a fresh load or a reload, so older entries are dropped; later pages append.
        if (mPageNumFlow == 1) {
            mListFlow.clear();
        }

        if (videoGiftFlow != null) {
            // The page number advances only when more pages exist; on the last page it stays, and
            // OnLoadMore then stops requesting.
            mLoadLastPageFlow = videoGiftFlow.lastPage;
            if (!mLoadLastPageFlow) {
                mPageNumFlow++;
            }
            if (videoGiftFlow.items != null && videoGiftFlow.items.size() > 0) {
                mListFlow.addAll(videoGiftFlow.items);
            }
            // The header shows the server's total count, not the number of entries loaded so far.
            mTvGiftNum.setText(getString(R.string.received_gifts, String.valueOf(videoGiftFlow.totalItemsCount)));
        }

        // Clears the adapter's loading state and any hint after each page.
        stopRefresh(null);

        // The empty-list text shows only when no flow entry has been loaded.
        if (mListFlow != null && mListFlow.size() > 0) {
            mTvGiftPeopleNull.setVisibility(View.GONE);
        } else {
            mTvGiftPeopleNull.setVisibility(View.VISIBLE);
        }

        if (mAdapterGiftGive != null) {
            mAdapterGiftGive.notifyDataSetChanged();
        }

        showContentUI();
    }

    @Override
    public void postVideoGiftFlowFailure(int errCode, String msg) {

        // Clearing mIsLoading lets the retry text or a later scroll request the flow again.
        if (!checkActivityAttached()) return;
        mIsLoading = false;
        mIsFlowSuccess = 2;
        stopRefresh(null);
        showContentUI();
    }

    public void showToastByStr(String info, int... duration) {
        // Toasts are skipped once the fragment has left its activity.
        if (!checkActivityAttached()) return;
        if (getActivity() != null)
            ToastUtils.instance().showToastByStr(getActivity(), info, duration);
    }

    private void setSensorData(String from, String target) {
    }

    private void showPopupWindow(String edit) {
        // Popup for entering a custom gift amount, shown at the bottom of the panel.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_review_information, null);
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);

        final EditText editText = contentView.findViewById(R.id.review_edit);
        // Input is limited to six digits, so the number never overflows an int when parsed below.
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(6)
        });
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHint(getString(R.string.send_gift_num));
        editText.setText(edit);

        if (!TextUtils.isEmpty(edit)) {
            editText.setSelection(edit.length());
        }

        ImageView imgSend = contentView.findViewById(R.id.img_send);
        imgSend.setOnClickListener(new View.OnClickListener() {
            private static JoinPoint.StaticPart onClickStaticPart = null;

            static {
                initJoinPoints();
            }

            private static void initJoinPoints() {
                Factory factory = new Factory("VideoGiftFragment.java", MethodHandles.lookup().lookupClass());
                onClickStaticPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.calvolio.andr.popon.video.gift.VideoGiftFragment$1",
                                "android.view.View", "v", "", "void"), 562);
            }

            @Override
            public void onClick(View v) {
                try {
                    JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
                    try {
                        // An empty field does nothing and the popup stays open.
                        String info = editText.getText().toString().trim();
                        if (!TextUtils.isEmpty(info)) {
                            // Only 1 to 9999 is accepted; for 12 with unit price 5 the gift opens
                            // with amount 12 and total 60, while 0 or 10000 shows a toast and
                            // keeps the popup open.
                            if (Integer.valueOf(info) > 0 && Integer.valueOf(info) <= 9999) {
                                mAmount = Integer.valueOf(info);
                                mJewelNum = mUnitPrice * mAmount;
                                GiveGiftActivity.startGiveGiftActivity(getContext(), VideoGiftFragment.this, mResourceId, mTargetUserId, mTargetUserName, String.valueOf(mAmount),
                                        mGiftType, mGiftName, mGiftIcon, String.valueOf(mJewelNum));
                                // The popup closes only after a valid amount has opened
                                // GiveGiftActivity.
                                mPopWindow.dismiss();
                            } else {
                                showToastByStr(getString(R.string.send_gift_num));
                            }
                        }
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            // Same rethrow helper as the outer class, for throwables raised inside this listener.
            private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {  // 响应PopupWindow 消失事件

            @Override
            public void onDismiss() {
            }
        });

        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable());
        // Anchored to the root layout and aligned to the bottom of the window.
        mPopWindow.showAtLocation(mLlAll, Gravity.BOTTOM, 0, 0);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is not checked at run time, so a checked exception leaves through this
        // unchecked path without being wrapped.
        throw (T) thrown;
    }
}
