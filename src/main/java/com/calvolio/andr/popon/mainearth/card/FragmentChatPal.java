/*
 * Shows one ChatPal request card inside an OrderTakingActivity and lets the user accept, reject or
 * delete it. The host calls setThings to pick a LearnerInfo from a shared list, or a placeholder
 * marked expired and robbed. onCreateView inflates and binds the layout, onActivityCreated fills
 * it through showUI, and onResume may start a countdown to the card's validTime, corrected by the
 * server offset. The accept button goes through checkRecordPermission, and startRecord posts the
 * accept; reject and delete go from onClick. Each path updates or deletes the matching
 * ResponseCardInfo row in a runnable passed to WDApp.post2WorkRunnable, then calls back into the
 * activity. onCreateView, onResume, onClick and setSensorData also build JoinPoints from static
 * parts made in the static initializer and pass them to analytics aspects.
 */
package com.calvolio.andr.popon.mainearth.card;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.MyDragViewVerticalUpLayout;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.ProDialog2Loading;
import com.calvolio.andr.entity.dbinfo.ResponseCardInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDResponseCardInfoSvr;
import com.calvolio.andr.entity.message.LearnerInfo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.PoponAcceptResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsChatPalMatch;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.sensors.AspectUtils;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.mainearth.OrderTakingActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.TickTick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentChatPal extends BaseFragment {
    private static final String TAG = FragmentChatPal.class.getSimpleName();

    /**
     * 头像
     */
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    /**
     * 名称
     */
    @BindView(R.id.tv_name)
    TextView mTvName;
    /**
     * 讲习时长
     */
    @BindView(R.id.tv_service_duration)
    TextView mTvServiceDuration;
    /**
     * gcp
     */
    @BindView(R.id.tv_gcp)
    TextView mTvGcp;
    /**
     * 母语
     */
    @BindView(R.id.tv_mother_lng)
    TextView mTvMotherLng;
    /**
     * 第二语言
     */
    @BindView(R.id.tv_second_lng)
    TextView mTvSecondLng;
    /**
     * 第二语言标题
     */
    @BindView(R.id.tv_second_lng_tips)
    TextView mTvSecondLngTips;
    /**
     * 群组
     */
    @BindView(R.id.lay_group)
    LinearLayout mLayGroup;
    @BindView(R.id.tv_group)
    TextView mTvGroup;

    @BindView(R.id.lay_course)
    RelativeLayout mLayCourse;
    @BindView(R.id.tv_course_name)
    TextView mTvCourseName;

    /**
     * 按钮操作区域
     */
    @BindView(R.id.fra_buttom)
    FrameLayout mFraButtom;
    @BindView(R.id.tv_reject)
    TextView mTvReject;
    @BindView(R.id.ll_accept)
    LinearLayout mLLAccept;
    @BindView(R.id.tv_accept)
    TextView mTvAccept;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_reward)
    TextView mTvReward;
    @BindView(R.id.tv_popcoin)
    TextView mTvPopcoin;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.fra_lng)
    FrameLayout mFraLng;
    @BindView(R.id.tv_country)
    TextView mTvCountry;
    @BindView(R.id.tv_country_tips)
    TextView mTvCountryTips;
    @BindView(R.id.tv_line2)
    TextView mTvLine2;
    @BindView(R.id.img_country)
    ImageView mImgCountry;
    @BindView(R.id.rela_chatpal_card)
    RelativeLayout mRelaChatpalCard;
    @BindView(R.id.dragLayout)
    MyDragViewVerticalUpLayout mDragLayout;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.lay_type)
    LinearLayout mLayType;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.ll_reward)
    LinearLayout mLlReward;
    @BindView(R.id.ll_reward_tutor)
    LinearLayout mLlRewardTutor;
    @BindView(R.id.lay_lng)
    LinearLayout mLayLng;
    @BindView(R.id.tv_min)
    TextView mTvMin;

    /**
     * Set in onCreateViewAroundBody by casting getActivity(), so the host must be an
     * OrderTakingActivity or view creation throws. startRecord and onDestroyView write its
     * mLearnerInfo and mIsSortCard fields directly.
     */
    private OrderTakingActivity mActivity;

    /**
     * Milliseconds left before the card expires. downTime overwrites the 60-second start value
     * with checkCardTime's result before any timer is built from it.
     */
    private long mTimeLength = 60 * 1000;

    /**
     * Holds at most one countdown. Every place that stops it also cancels it and sets this to
     * null, and onFinish only acts while it is still non-null.
     */
    private TimeCount timeCount;

    /**
     * Public, and set by setThings. onActivityCreated gives it a placeholder when it is null, so
     * later code reads it without null checks. The accept callbacks and the timer flip its
     * is_expired and is_robbed flags.
     */
    public LearnerInfo mLearnerInfo;

    /**
     * Goes on only when setThings gave a non-empty list. It hands the learner to the activity and
     * turns off mIsSortCard, which onDestroyView turns back on. It then sends an agree analytics
     * event whose JSON payload carries the target id, and posts the accept. A non-empty list with
     * an out-of-range position still reaches postAccept, using the placeholder's target id.
     */
    @Override
    protected void startRecord() {
        super.startRecord();
        if (mList != null && mList.size() > 0) {
            mActivity.mLearnerInfo = mLearnerInfo;
            mActivity.mIsSortCard = false;
            SensorsChatPalMatch sensorsChatPalMatch = new SensorsChatPalMatch();
            sensorsChatPalMatch.target_id = mLearnerInfo.targetId;
            setSensorData("Main_ChatPalCardTeaAgree", new Gson().toJson(sensorsChatPalMatch));
            postAccept(mLearnerInfo.targetId);
        }
    }

    /**
     * Shared card list and this card's index in it, both from setThings. A null or empty list
     * marks a fragment with no real data: startRecord, onResume, the timer tick and the accept
     * failure path all test for it.
     */
    private List<LearnerInfo> mList;
    private int mPosition;

    /**
     * Always leaves mLearnerInfo non-null. The list entry is used only when the index is inside
     * the list: with size 3, position 2 passes (3 - 1 >= 2) but position 3 fails (2 >= 3). A
     * failing index falls back to a placeholder flagged expired and robbed with service ChatPal,
     * so showUI gives it only the robbed-delete button.
     */
    public void setThings(int position, List<LearnerInfo> learnerInfoList) {
        mList = learnerInfoList;
        mPosition = position;
        mLearnerInfo = null;
        if (null != mList && mList.size() > 0 && mList.size() - 1 >= position) {
            mLearnerInfo = mList.get(mPosition);
        }

        if (null == mLearnerInfo) {
            mLearnerInfo = new LearnerInfo();
            mLearnerInfo.is_expired = true;
            mLearnerInfo.is_robbed = true;
            mLearnerInfo.service = "ChatPal";
        }

    }

    /**
     * Real body of onCreateView, reached through CreateViewClosure.run once the fragment aspect
     * proceeds. It is static and takes the fragment as an argument so the closure can call it with
     * the values it stored. It inflates the card layout without attaching it to the container,
     * binds the annotated fields and caches the host activity.
     */
    static final View onCreateViewAroundBody(FragmentChatPal fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        View rootView = inflater.inflate(R.layout.fragment_chatpal_card, container, false);
        ButterKnife.bind(fragment, rootView);
        fragment.mActivity = (OrderTakingActivity) fragment.getActivity();
        return rootView;
    }

    /**
     * Wraps the body in a join point and a closure and lets
     * FragmentAspectj.fragmentOnCreateViewMethod decide how to run it. The returned view is
     * whatever that advice returns. The order of the args array must match the indices
     * CreateViewClosure.run reads, and anything thrown comes back out unchanged through rethrow.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateViewS, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] args = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) aspectj.fragmentOnCreateViewMethod(new CreateViewClosure(args)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Makes sure a card exists, then passes its expired and robbed flags to the drag layout before
     * filling the views. Replacing a null card here covers a fragment whose setThings was never
     * called.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mLearnerInfo == null) {
            mLearnerInfo = new LearnerInfo();
            mLearnerInfo.is_expired = true;
            mLearnerInfo.is_robbed = true;
            mLearnerInfo.service = "ChatPal";
        }
        mDragLayout.setBasicInfo(mLearnerInfo.is_expired, mLearnerInfo.is_robbed);
        // The callback ignores its status and isRobbed arguments, so any drag-away deletes the
        // local row for the card's target id. It calls rejectSuccess right after posting that
        // delete, without waiting for it to finish.
        mDragLayout.setIViewDragHidden(new MyDragViewVerticalUpLayout.IViewDragHidden() {
            @Override
            public void callback(boolean status, boolean isRobbed) {
                // 从数据库删除
                final String targetId = mLearnerInfo.targetId;
                WDApp.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            GDResponseCardInfoSvr gdResponseCardInfoSvr = GDResponseCardInfoSvr.getInstance(mActivity);
                            ResponseCardInfo find = gdResponseCardInfoSvr.loadResponseCardInfoById(
                                WDApp.getInstance().getLoginUserId2(), targetId);
                            if (null != find) {
                                gdResponseCardInfoSvr.deleteRequest(find);
                            }
                        } catch (Exception e) {
                            L.e(e.getMessage());
                        }
                    }
                });
                mActivity.rejectSuccess();
            }
        });
        showUI();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Starts the countdown only for a card at position below 5, with real list data, that is
     * neither expired nor robbed. A placeholder is flagged both, so it never gets a timer. The
     * aspect's onResumeMethod runs in finally, so it is told of every resume even when the body
     * throws.
     */
    @Override
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumeS, this, this);
            try {
                super.onResume();
                if (mPosition < 5 && mList != null && mList.size() > 0 && !mLearnerInfo.is_expired && !mLearnerInfo.is_robbed) {
                    downTime(mLearnerInfo.validTime);
                }
            } finally {
                FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Gives card sorting back to the activity, since startRecord turned it off. Stopping the
     * countdown here keeps ticks and onFinish from touching views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActivity.mIsSortCard = true;
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every button is guarded against fast double taps by CommonUtil.isNotFastDoubleClick. Reject
     * goes to postReject and accept to checkRecordPermission. Delete removes the local row through
     * the work runnable and calls rejectSuccess at once, the same steps as the drag-away callback.
     * The click aspect is told in finally, so it runs even when a branch throws.
     */
    @OnClick({R.id.tv_reject, R.id.tv_accept, R.id.tv_delete})
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickS, this, this, view);
            try {
                switch (view.getId()) {
                    case R.id.tv_reject:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            postReject();
                        }
                        break;
                    case R.id.tv_accept:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            checkRecordPermission();
                        }
                        break;
                    case R.id.tv_delete:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            // 从数据库删除
                            final String targetId = mLearnerInfo.targetId;
                            WDApp.post2WorkRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        GDResponseCardInfoSvr gdResponseCardInfoSvr = GDResponseCardInfoSvr.getInstance(mActivity);
                                        ResponseCardInfo find = gdResponseCardInfoSvr.loadResponseCardInfoById(
                                            WDApp.getInstance().getLoginUserId2(), targetId);
                                        if (null != find) {
                                            gdResponseCardInfoSvr.deleteRequest(find);
                                        }
                                    } catch (Exception e) {
                                        L.e(e.getMessage());
                                    }
                                }
                            });
                            mActivity.rejectSuccess();
                        }
                        break;
                    default:
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Copies mLearnerInfo into the views. The second divider and country texts are always hidden
     * and the badge always reads ChatPal. The sex icon shows only for exactly Male or Female.
     * Tests use equals or equalsIgnoreCase on the constant, so a null code or level takes the last
     * branch instead of throwing.
     */
    private void showUI() {
        if (mLearnerInfo != null) {
            mTvLine2.setVisibility(View.INVISIBLE);
            mTvCountryTips.setVisibility(View.GONE);
            mTvCountry.setVisibility(View.GONE);
            mTvType.setText(getString(R.string.chatpal));
            mLayType.setBackgroundResource(R.drawable.shape_b4c4de_15radius);
            CommonUtil.getUPic(getActivity(), mLearnerInfo.avatar, mCivAvatar);

            ImageLoaderOptions imageop = new ImageLoaderOptions.Builder(mImgCountry, mLearnerInfo.countryImg)
                .setHolderDrawable(R.drawable.ic_chatpal_white)
                .setErrorDrawable(R.drawable.ic_chatpal_white)
                .build();
            ImageLoaderManager.getInstance().showImage(imageop);
            L.i(TAG, "countryImg=" + mLearnerInfo.countryImg);
            if ("Male".equals(mLearnerInfo.sexCode)) {
                mIvSex.setVisibility(View.VISIBLE);
                mIvSex.setImageResource(R.drawable.ic_man);
            } else if ("Female".equals(mLearnerInfo.sexCode)) {
                mIvSex.setImageResource(R.drawable.ic_woman);
                mIvSex.setVisibility(View.VISIBLE);
            } else {
                mIvSex.setVisibility(View.GONE);
            }
            mTvName.setText(mLearnerInfo.name);
            // Shown as learningDuration divided by 3600 followed by the hour string; for example
            // 7200 gives "2 " plus that string.
            mTvServiceDuration.setText(mLearnerInfo.learningDuration / (60 * 60) + " " + getString(R.string.hour));
            mTvGcp.setText(mLearnerInfo.gcpPoints);
            mTvMotherLng.setText(mLearnerInfo.nativeLanguage);
            mTvSecondLngTips.setText(getString(R.string.card_learning_lng));
            mTvSecondLng.setText(mLearnerInfo.serviceLanguage);

            Drawable drawable;
            // The level match ignores case, so "manito" also gets level 3. Any value other than
            // Manito or Veteran, including null, gets the level 1 icon.
            if ("Manito".equalsIgnoreCase(mLearnerInfo.learningLanguageLevel)) {
                drawable = ContextCompat.getDrawable(getActivity(), R.drawable.get_service_level_3);
            } else if ("Veteran".equalsIgnoreCase(mLearnerInfo.learningLanguageLevel)) {
                drawable = ContextCompat.getDrawable(getActivity(), R.drawable.get_service_level_2);
            } else {
                drawable = ContextCompat.getDrawable(getActivity(), R.drawable.get_service_level_1);
            }
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvSecondLng.setCompoundDrawables(null, null, drawable, null);

            // INVISIBLE rather than GONE keeps the group row's space, so the layout does not shift
            // when the name is empty.
            if (TextUtils.isEmpty(mLearnerInfo.groupName)) {
                mLayGroup.setVisibility(View.INVISIBLE);
            } else {
                mLayGroup.setVisibility(View.VISIBLE);
                mTvGroup.setText(mLearnerInfo.groupName);
            }
            mTvReward.setText(mLearnerInfo.reward);
            setTvPopcoin(mLearnerInfo.reward);
            // Shows the duration in whole minutes after a slash; for example 1800 gives "/30 ".
            // Any exception from the conversion shows "/0 " instead.
            try {
                mTvTime.setText("/" + Integer.valueOf(mLearnerInfo.duration) / 60 + " ");
            } catch (Exception e) {
                L.e(e.getMessage());
                mTvTime.setText("/0 ");
            }

            mLlReward.setVisibility(View.VISIBLE);
            mLlRewardTutor.setVisibility(View.INVISIBLE);
            mTvCourseName.setVisibility(View.INVISIBLE);
            // Robbed is checked before expired, so a card flagged both, like the placeholder,
            // shows the robbed text. Only a card that is neither keeps the accept area.
            if (mLearnerInfo.is_robbed) {
                mLLAccept.setVisibility(View.GONE);
                mTvDelete.setVisibility(View.VISIBLE);
                mTvDelete.setText(getString(R.string.card_robbed_delete));
            } else if (mLearnerInfo.is_expired) {
                mLLAccept.setVisibility(View.GONE);
                mTvDelete.setVisibility(View.VISIBLE);
                mTvDelete.setText(getString(R.string.card_expired_delete));
            } else {
                mLLAccept.setVisibility(View.VISIBLE);
                mTvDelete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scales both axes by scalHeight / height, so the height becomes scalHeight and the aspect
     * ratio is kept. For example, 200x100 with scalHeight 50 gives scale 0.5 and a 100x50 bitmap.
     * A target height of zero or below resets the scale to 1, so the result keeps the source size.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int scalHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        L.e(TAG, "width=" + width + ";height=" + height);
        Matrix matrix = new Matrix();
        float scale = (float) scalHeight / height;// 缩放比例
        if (scale <= 0) {
            scale = (float) 1.0;
        }
        int scaleWidth = (int) (width * scale);
        matrix.postScale(scale, scale);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);// 产生缩放后的Bitmap对象
        return resizeBitmap;
    }

    /**
     * Called from onResume with the card's validTime. If the time is already up, it marks the card
     * expired and, while attached, switches to the expired-delete button without starting a timer.
     */
    public void downTime(String validTime) {
        mTimeLength = checkCardTime(validTime);
        L.i(TAG, "downTime mTimeLength= " + mTimeLength);
        if (mTimeLength <= 0) {
            mLearnerInfo.is_expired = true;
            if (isAdded()) {
                mLLAccept.setVisibility(View.GONE);
                mTvDelete.setVisibility(View.VISIBLE);
                mTvDelete.setText(getString(R.string.card_expired_delete));
            }
        } else {
            // Cancelling the previous countdown first keeps repeated resumes from running two
            // timers on one card.
            if (timeCount != null) {
                timeCount.cancel();
                timeCount = null;
            }
            // The countdown takes whole seconds, so the remaining milliseconds are truncated; for
            // example 90500 ms gives 90.
            timeCount = new TimeCount((int) (mTimeLength / 1000));
            timeCount.start();
        }
    }

    /**
     * Uses the plural unit only for amounts above 1, so "2" is plural while "1", "0.5" and an
     * empty or null string are singular. The leading space separates the unit from the reward
     * number shown before it.
     */
    private void setTvPopcoin(String popcoin) {
        if (!TextUtils.isEmpty(popcoin)) {
            double popNum = Double.valueOf(popcoin);
            if (popNum > 1) {
                mTvPopcoin.setText(" " + getString(R.string.popcoins));
            } else {
                mTvPopcoin.setText(" " + getString(R.string.popcoin));
            }
        } else {
            mTvPopcoin.setText(" " + getString(R.string.popcoin));
        }
    }

    /**
     * 判断过期的时间
     */
    private long checkCardTime(String validTime) {
        // 本地时间+偏移量时间
        long currentTimeMillis = System.currentTimeMillis();
        // leftTimeOfSvr is scaled by 1000 and added to the local clock to estimate server time;
        // validTime is read in the same milliseconds. For example, validTime 1000000, clock 900000
        // and offset 30 give 1000000 - 930000 = 70000 ms left. A result of zero or below means
        // expired.
        long leftTimeOfSvrTime = WDApp.getInstance().getUserInfo2().leftTimeOfSvr * 1000L;
        long resultTime = currentTimeMillis + leftTimeOfSvrTime;
        // 过期时间-当前时间
        return Long.valueOf(validTime) - resultTime;
    }

    /**
     * Countdown built on TickTick with a length in seconds. It can end in two ways. A tick stops
     * it early once the card has turned expired or robbed, which is tested only when real list
     * data exists. onFinish marks the card expired, shows the expired-delete button and asks the
     * activity to refresh.
     */
    class TimeCount extends TickTick {
        public TimeCount(int duration) {
            super(duration);
        }

        @Override
        public void onTick(int seconds) {
            if (mList != null && mList.size() > 0 && (mLearnerInfo.is_expired || mLearnerInfo.is_robbed)) {
                if (timeCount != null) {
                    timeCount.cancel();
                    timeCount = null;
                }
            }
        }

        @Override
        public void onFinish() {
            // Acts only while timeCount is still set. Once a cancel path has cleared the field,
            // this timer changes no flags and no views.
            if (timeCount != null) {
                timeCount.cancel();
                timeCount = null;
                if (mLearnerInfo != null) {
                    mLearnerInfo.is_expired = true;
                }
                if (isAdded()) {
                    mLLAccept.setVisibility(View.GONE);
                    mTvDelete.setVisibility(View.VISIBLE);
                    mTvDelete.setText(getString(R.string.card_expired_delete));
                    mActivity.updateFragmentUI();
                }
            }
        }
    }

    /**
     * 照单全收
     */
    public void postAccept(final String target_id) {
        // Without network, only a toast is shown and the card and its countdown stay as they are.
        // Otherwise the countdown stops, the activity gets the target id, a loading dialog opens
        // and the accept request is posted. Both callbacks close the dialog from a finally block
        // through post2UIRunnable.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            if (timeCount != null) {
                timeCount.cancel();
                timeCount = null;
            }
            mActivity.setmTargetId(target_id);
            ProDialog2Loading.createDialog(mActivity).show();
            Map<String, String> params = new HashMap<>();
            params.put("targetId", target_id);
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postPoponAccept(params, new Callback<PoponAcceptResponse>() {
                @Override
                public void onResponse(Call<PoponAcceptResponse> call, final Response<PoponAcceptResponse> response) {
                    // 更新数据库
                    WDApp.post2WorkRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The row is loaded before the response is looked at, so every
                                // branch can set its flag. A missing row only skips the save; the
                                // in-memory card is still updated.
                                GDResponseCardInfoSvr gdResponseCardInfoSvr = GDResponseCardInfoSvr.getInstance(mActivity);
                                ResponseCardInfo find = gdResponseCardInfoSvr.loadResponseCardInfoById(WDApp.getInstance().getLoginUserId2(), target_id);
                                // 成功
                                if (response.isSuccessful()) {
                                    final PoponAcceptResponse baseBean = response.body();
                                    // Only an HTTP success with code 200 and a result reaches the
                                    // ret check. ret true marks the card expired and reports the
                                    // server's status and cWaiting through acceptSuccess. ret
                                    // false marks it robbed. Any other body or HTTP status marks
                                    // it expired. All three non-accept outcomes show the
                                    // robbed-delete text while the fragment is attached.
                                    if (null != baseBean && 200 == baseBean.code && null != baseBean.result) {
                                        // 无论接单成功与否，卡片都过期
                                        if (baseBean.result.ret) {
                                            mLearnerInfo.is_expired = true;
                                            if (null != find) {
                                                find.setIs_expired(true);
                                                gdResponseCardInfoSvr.saveResponseCardInfo(find);
                                            }
                                            WDApp.post2UIRunnable(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mActivity.acceptSuccess(mLearnerInfo.targetId, baseBean.result.status, baseBean.result.cWaiting);
                                                }
                                            });
                                        } else {//接单失败， 表示被抢单
                                            mLearnerInfo.is_robbed = true;
                                            if (null != find) {
                                                find.setIs_robbed(true);
                                                gdResponseCardInfoSvr.saveResponseCardInfo(find);
                                            }
                                            WDApp.post2UIRunnable(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (isAdded()) {
                                                        mLLAccept.setVisibility(View.GONE);
                                                        mTvDelete.setVisibility(View.VISIBLE);
                                                        mTvDelete.setText(getString(R.string.card_robbed_delete));
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        // 无论接单成功与否，卡片都过期
                                        mLearnerInfo.is_expired = true;
                                        if (null != find) {
                                            find.setIs_expired(true);
                                            gdResponseCardInfoSvr.saveResponseCardInfo(find);
                                        }
                                        WDApp.post2UIRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isAdded()) {
                                                    mLLAccept.setVisibility(View.GONE);
                                                    mTvDelete.setVisibility(View.VISIBLE);
                                                    mTvDelete.setText(getString(R.string.card_robbed_delete));
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    // 无论接单成功与否，卡片都过期
                                    mLearnerInfo.is_expired = true;
                                    if (null != find) {
                                        find.setIs_expired(true);
                                        gdResponseCardInfoSvr.saveResponseCardInfo(find);
                                    }
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isAdded()) {
                                                mLLAccept.setVisibility(View.GONE);
                                                mTvDelete.setVisibility(View.VISIBLE);
                                                mTvDelete.setText(getString(R.string.card_robbed_delete));
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                L.e(TAG, "postAccept onResponse Exception:", e);
                            } finally {
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProDialog2Loading.dismissDialog();
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<PoponAcceptResponse> call, Throwable t) {
                    // A failed request still marks the card and its row expired and calls
                    // acceptSuccess, using fixed status values instead of server ones.
                    L.e(TAG, "postAccept Throwable:", t);
                    WDApp.post2WorkRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // Without a list, this whole block is skipped, and only the dialog
                                // dismissal in finally runs.
                                if (null != mList) {
                                    GDResponseCardInfoSvr gdResponseCardInfoSvr = GDResponseCardInfoSvr.getInstance(mActivity);
                                    ResponseCardInfo find = gdResponseCardInfoSvr.loadResponseCardInfoById(WDApp.getInstance().getLoginUserId2(), target_id);
                                    // 无论接单成功与否，卡片都过期
                                    mLearnerInfo.is_expired = true;
                                    if (null != find) {
                                        find.setIs_expired(true);
                                        gdResponseCardInfoSvr.saveResponseCardInfo(find);
                                    }
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            mActivity.acceptSuccess(mLearnerInfo.targetId, 11, 35);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                L.e(TAG, "postAccept onFailure Exception:", e);
                            } finally {
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProDialog2Loading.dismissDialog();
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 拒绝
     */
    private void postReject() {
        // Sends a refuse analytics event with the target id, shows the loading dialog and posts
        // the reject. rejectSuccess is called on both success and failure, but only while
        // checkActivityAttached passes. The local row is deleted straight away in a work runnable,
        // not after the server answers.
        if (mLearnerInfo == null) return;
        // Captured first so the later delete uses this card's id even if setThings replaces
        // mLearnerInfo before the runnable runs.
        final String targetId = mLearnerInfo.targetId;
        SensorsChatPalMatch sensorsChatPalMatch = new SensorsChatPalMatch();
        sensorsChatPalMatch.target_id = mLearnerInfo.targetId;
        setSensorData("Main_ChatPalCardTeaRefuse", new Gson().toJson(sensorsChatPalMatch));

        ProDialog2Loading.createDialog(mActivity).show();
        Map<String, String> params = new HashMap<>();
        params.put("targetId", targetId);
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postPoponReject(params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                ProDialog2Loading.dismissDialog();
                if (checkActivityAttached()) {
                    mActivity.rejectSuccess();
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postReject Throwable:", t);
                ProDialog2Loading.dismissDialog();
                if (checkActivityAttached()) {
                    mActivity.rejectSuccess();
                }
            }
        });
        // 从数据库删除
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    GDResponseCardInfoSvr gdResponseCardInfoSvr = GDResponseCardInfoSvr.getInstance(mActivity);
                    ResponseCardInfo find = gdResponseCardInfoSvr.loadResponseCardInfoById(WDApp.getInstance().getLoginUserId2(), targetId);
                    if (null != find) {
                        gdResponseCardInfoSvr.deleteRequest(find);
                    }
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        });
    }

    /**
     * The event type and JSON payload travel only as join point arguments to
     * AspectUtils.onFragmentChatPal. The method has no other body, so nothing is sent unless that
     * aspect acts on them.
     */
    private void setSensorData(String type, String jsonStr) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setSensorDataS, this, this, type, jsonStr);
            AspectUtils.aspectOf().onFragmentChatPal(joinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so this throws the original throwable, checked or not,
        // unchanged. The RuntimeException return type only lets callers write throw rethrow(t) so
        // the compiler sees the method end.
        throw (T) thrown;
    }

    /**
     * One static descriptor per advised method, filled by setTimeStatic. Each signature string
     * must match its method's name, parameter types and parameter names.
     */
    private static JoinPoint.StaticPart onCreateViewS;
    private static JoinPoint.StaticPart onResumeS;
    private static JoinPoint.StaticPart onClickS;
    private static JoinPoint.StaticPart setSensorDataS;

    private static void setTimeStatic() {
        Factory factory = new Factory("FragmentChatPal.java", FragmentChatPal.class);
        onCreateViewS = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onCreateView", "com.calvolio.andr.popon.mainearth.card.FragmentChatPal", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 186);
        onResumeS = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onResume", "com.calvolio.andr.popon.mainearth.card.FragmentChatPal", "", "", "", "void"), 237);
        onClickS = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.calvolio.andr.popon.mainearth.card.FragmentChatPal", "android.view.View", "view", "", "void"), 264);
        setSensorDataS = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.popon.mainearth.card.FragmentChatPal", "java.lang.String:java.lang.String", "type:jsonStr", "", "void"), 717);
    }

    static {
        // Runs when the class is loaded, before any instance exists, so the four StaticPart fields
        // are set before any method builds a join point from them.
        setTimeStatic();
    }
}
