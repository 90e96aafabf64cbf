/*
 * Shows one learner's tutoring request as a card that the tutor can accept, reject, drag away or
 * delete. setThings picks the learner before the view exists. onActivityCreated wires the drag
 * callback and fills the views through showUI, and onResume starts a countdown to the card's
 * validTime. Accepting runs through the startRecord hook into postAccept. postAccept handles the
 * server reply on a worker thread, updates the locally stored card, and posts view changes back to
 * the UI thread. Rejecting, dragging away or deleting removes the stored card and tells
 * OrderTakingActivity through rejectSuccess. onCreateView, onResume, onClick and setSensorData
 * each build an AspectJ join point and hand it to an analytics aspect.
 */
package com.calvolio.andr.popon.mainearth.card;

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
import com.calvolio.andr.entity.sensorstrack.SensorsTutorMatch;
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

public class FragmentTutor extends BaseFragment {
    private static final String TAG = FragmentTutor.class.getSimpleName();

    /**
     * Milliseconds left before the card expires; the 60 s default is replaced by checkCardTime's
     * result each time downTime runs.
     */
    private long mTimeLength = 60 * 1000L;
    private OrderTakingActivity mActivity;
    /**
     * The running countdown, or null when none runs; every path that cancels it also sets it to
     * null, which TimeCount.onFinish relies on.
     */
    private TimeCount timeCount;

    /**
     * Card data shared with the activity; is_expired and is_robbed are changed here, including on
     * worker threads, and read by showUI, onResume and TimeCount.
     */
    public LearnerInfo mLearnerInfo;
    private List<LearnerInfo> mList;
    /**
     * Index of this card in the list; onResume only starts a countdown for positions 0 to 4.
     */
    private int mPosition;

    /**
     * Must run before onActivityCreated, which reads mLearnerInfo fields directly.
     */
    public void setThings(int position, List<LearnerInfo> list) {
        mList = list;
        mPosition = position;
        // Picks the element only when the index is inside the list: with 3 items, position 2 gives
        // the last one, position 3 gives null, and an empty or null list gives null.
        mLearnerInfo = (mList != null && mList.size() > 0 && (mList.size() - 1) >= position) ?
                mList.get(mPosition) : null;
        if (mLearnerInfo == null) {
        }
    }

    // Aop实现带注解的事件跟踪
    static final View onCreateViewInternal(FragmentTutor that, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        View view = inflater.inflate(R.layout.fragment_chatpal_card, container, false);
        // Fills every @BindView field from the inflated view; showUI and the click handlers rely
        // on this having run.
        ButterKnife.bind(that, view);
        that.mActivity = (OrderTakingActivity) that.getActivity();
        return view;
    }

    // Fragment全局埋点
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Builds the runtime join point for this call from the static part made in
            // initJoinPoints, carrying the three arguments.
            JoinPoint joinPoint = Factory.makeJP(onCreateViewJp, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // Order matters: FragmentTutorCreateViewClosure.run casts state[0] to state[4] in
            // exactly this order.
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) aspectj.fragmentOnCreateViewMethod(new FragmentTutorCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns; the throw only gives the catch block a way out, and the
            // original throwable, checked or not, propagates unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * All bound views below are null until ButterKnife.bind runs in onCreateViewInternal.
     */
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_country)
    TextView mTvCountry;
    @BindView(R.id.tv_country_tips)
    TextView mTvCountryTips;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.img_country)
    ImageView mImgCountry;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.tv_mother_lng)
    TextView mTvMotherLng;
    @BindView(R.id.tv_second_lng)
    TextView mTvSecondLng;
    @BindView(R.id.tv_gcp)
    TextView mTvGcp;
    @BindView(R.id.fra_buttom)
    FrameLayout mFraButtom;
    @BindView(R.id.tv_line2)
    TextView mTvLine2;
    @BindView(R.id.tv_second_lng_tips)
    TextView mTvSecondLngTips;
    @BindView(R.id.tv_service_duration)
    TextView mTvServiceDuration;
    @BindView(R.id.tv_group)
    TextView mTvGroup;
    @BindView(R.id.lay_group)
    LinearLayout mLayGroup;
    @BindView(R.id.tv_accept)
    TextView mTvAccept;
    @BindView(R.id.tv_reject)
    TextView mTvReject;
    @BindView(R.id.ll_reward)
    LinearLayout mLlReward;
    @BindView(R.id.tv_min_tutor)
    TextView mTvMinTutor;
    @BindView(R.id.tv_course_name)
    TextView mTvCourseName;
    @BindView(R.id.tv_course_tips)
    TextView mTvCourseTips;
    @BindView(R.id.ll_reward_tutor)
    LinearLayout mLlRewardTutor;
    @BindView(R.id.tv_reward_tutor)
    TextView mTvRewardTutor;
    @BindView(R.id.tv_time_tutor)
    TextView mTvTimeTutor;
    @BindView(R.id.tv_popcoin_tutor)
    TextView mTvPopcoinTutor;
    @BindView(R.id.fra_lng)
    FrameLayout mFraLng;
    @BindView(R.id.lay_course)
    RelativeLayout mLayCourse;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.dragLayout)
    MyDragViewVerticalUpLayout mDragLayout;
    @BindView(R.id.rela_chatpal_card)
    RelativeLayout mRelaChatpalCard;
    @BindView(R.id.ll_accept)
    LinearLayout mLLAccept;
    @BindView(R.id.lay_lng)
    LinearLayout mLayLng;
    @BindView(R.id.lay_type)
    LinearLayout mLayType;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes the card's expired and robbed flags to the drag layout before the dismiss
        // callback is attached.
        mDragLayout.setBasicInfo(mLearnerInfo.is_expired, mLearnerInfo.is_robbed);
        // Dragging the card away deletes its stored row and removes the card through
        // rejectSuccess, like a reject but without a server call.
        mDragLayout.setIViewDragHidden(new MyDragViewVerticalUpLayout.IViewDragHidden() {
            @Override
            public void callback(boolean isVisible, boolean isDown) {
                // targetId is read on the UI thread before the work is posted, so the worker needs
                // only the captured string.
                String targetId = mLearnerInfo.targetId;
                WDApp.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            GDResponseCardInfoSvr gdResponseCardInfoSvr = GDResponseCardInfoSvr.getInstance(mActivity);
                            ResponseCardInfo responseCardInfo = gdResponseCardInfoSvr.loadResponseCardInfoById(WDApp.getInstance().getLoginUserId2(), targetId);
                            if (responseCardInfo != null) {
                                gdResponseCardInfoSvr.deleteRequest(responseCardInfo);
                            }
                        } catch (Exception e) {
                            L.e(TAG, "run: onActivityCreated" , e);
                        }
                    }
                });
                // Runs at once on the UI thread; it does not wait for the worker deletion to
                // finish.
                mActivity.rejectSuccess();
            }
        });
        // Last step, because it needs the bound views and the cached activity.
        showUI();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // Fragment全局埋点
    @Override
    public void onResume() {
        // The join point is made before super.onResume, and the finally block reports it to the
        // aspect even if the resume logic throws.
        try {
            // Fragment用户启动埋点
            JoinPoint joinPoint = Factory.makeJP(onResumeJp, this, this);
            try {
                super.onResume();
                // Counts down only for one of the first five cards that is still open; expired or
                // robbed cards already show the delete button.
                if (mPosition < 5 && mLearnerInfo != null && !mLearnerInfo.is_expired && !mLearnerInfo.is_robbed) {
                    downTime(mLearnerInfo.validTime);
                }
            } finally {
                FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set back to true when the view goes; startRecord sets it to false while an accept is in
        // progress.
        mActivity.mIsSortCard = true;
        // Cancelling here keeps a later onFinish from touching views that no longer exist.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.tv_reject, R.id.tv_accept, R.id.tv_delete})
    public void onClick(View view) {
        try {
            // View注解埋点
            JoinPoint joinPoint = Factory.makeJP(onClickJp, this, this, view);
            try{
                // Each branch returns early on a too-fast repeat click; that return still passes
                // through the finally, so the click aspect is notified either way.
                switch (view.getId()) {
                    case R.id.tv_reject:
                        if (!CommonUtil.isNotFastDoubleClick()) return;

                        if (mLearnerInfo != null) {
                            // Tracks the refusal with the target, group and material ids as JSON
                            // before the reject request.
                            SensorsTutorMatch tutorMatch = new SensorsTutorMatch();
                            tutorMatch.target_id = mLearnerInfo.targetId;
                            tutorMatch.org_id = mLearnerInfo.groupId;
                            tutorMatch.course_id = mLearnerInfo.materialId;
                            setSensorData("Main_TutorCardRefuse", new Gson().toJson(tutorMatch));
                        }
                        postReject();
                        break;
                    case R.id.tv_accept:
                        if (!CommonUtil.isNotFastDoubleClick()) return;

                        // Accept goes through the record-permission check; the request itself is
                        // sent from startRecord.
                        checkRecordPermission();
                        break;
                    case R.id.tv_delete:
                        if (!CommonUtil.isNotFastDoubleClick()) return;

                        // Delete does the same local removal as the drag callback, with no server
                        // call.
                        String targetId = mLearnerInfo.targetId;
                        WDApp.post2WorkRunnable(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    GDResponseCardInfoSvr gdResponseCardInfoSvr = GDResponseCardInfoSvr.getInstance(mActivity);
                                    ResponseCardInfo responseCardInfo = gdResponseCardInfoSvr.loadResponseCardInfoById(WDApp.getInstance().getLoginUserId2(), targetId);
                                    if (responseCardInfo != null) {
                                        gdResponseCardInfoSvr.deleteRequest(responseCardInfo);
                                    }
                                } catch (Exception e) {
                                    L.e(TAG, "run: onClick" , e);
                                }
                            }
                        });
                        mActivity.rejectSuccess();
                    default:
                        break;
                }
            }finally {
                // View注解埋点
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void showUI() {
        // Does nothing without learner data; otherwise lays the card out as a tutoring card.
        if (mLearnerInfo != null) {
            //辅导
            mTvLine2.setVisibility(View.INVISIBLE);
            mTvCountryTips.setVisibility(View.GONE);
            mTvCountry.setVisibility(View.GONE);
            mTvType.setText(getString(R.string.tutor));
            mLayType.setBackgroundResource(R.drawable.shape_add5ae_15radius);

            CommonUtil.getUPic(getActivity(), mLearnerInfo.avatar, mCivAvatar);
            // The tutor icon serves as both placeholder and error image for the country flag.
            ImageLoaderOptions options = new ImageLoaderOptions.Builder(mImgCountry, mLearnerInfo.countryImg)
                    .setHolderDrawable(R.drawable.ic_tutor_white).setErrorDrawable(R.drawable.ic_tutor_white).build();
            ImageLoaderManager.getInstance().showImage(options);
            // Exact, case-sensitive match on "Male" or "Female"; any other value, including null,
            // hides the sex icon.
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
            // learningDuration is in seconds and integer division floors to whole hours: 5400
            // shows "1" and 3599 shows "0".
            mTvServiceDuration.setText((mLearnerInfo.learningDuration / 3600L) + " " + getString(R.string.hour));
            mTvGcp.setText(mLearnerInfo.gcpPoints);
            mTvMotherLng.setText(mLearnerInfo.nativeLanguage);
            mTvSecondLngTips.setText(getString(R.string.card_learning_lng));
            mTvSecondLng.setText(mLearnerInfo.serviceLanguage);
            Drawable drawable = null;
            // Case-insensitive: "manito" gives level 3, "veteran" gives level 2, and anything
            // else, null included, gives level 1.
            if ("Manito".equalsIgnoreCase(mLearnerInfo.learningLanguageLevel)) {
                drawable = ContextCompat.getDrawable(getActivity(), R.drawable.get_service_level_3);
            } else if ("Veteran".equalsIgnoreCase(mLearnerInfo.learningLanguageLevel)) {
                drawable = ContextCompat.getDrawable(getActivity(), R.drawable.get_service_level_2);
            } else {
                drawable = ContextCompat.getDrawable(getActivity(), R.drawable.get_service_level_1);
            }
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvSecondLng.setCompoundDrawables(null, null, drawable, null);

            // An empty or null group name hides the group row but keeps its space.
            if (TextUtils.isEmpty(mLearnerInfo.groupName)) {
                mLayGroup.setVisibility(View.INVISIBLE);
            } else {
                mLayGroup.setVisibility(View.VISIBLE);
                mTvGroup.setText(mLearnerInfo.groupName);
            }

            //辅导：隐藏普通奖励，显示辅导奖励和课程
            mLlReward.setVisibility(View.INVISIBLE);
            mLlRewardTutor.setVisibility(View.VISIBLE);
            mTvCourseTips.setVisibility(View.VISIBLE);
            mTvCourseName.setVisibility(View.VISIBLE);
            mTvCourseName.setText(mLearnerInfo.materialName);
            mTvRewardTutor.setText(mLearnerInfo.reward);
            setTvPopcoin(mLearnerInfo.reward);
            // duration is a numeric string of seconds shown as minutes: "1800" gives "/30 ".
            // An empty duration leaves the time unset.
            if (!TextUtils.isEmpty(mLearnerInfo.duration))
                mTvTimeTutor.setText("/" + (Integer.valueOf(mLearnerInfo.duration) / 60) + " ");

            // Robbed is checked before expired, so a card with both flags shows the robbed text.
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
     * Computes the time left and either marks the card expired at once or starts a countdown for
     * the whole seconds left.
     */
    private void downTime(String validTime) {
        mTimeLength = checkCardTime(validTime);
        // Zero or less means expired: the flag is set even when the fragment is detached, but
        // views change only while it is added.
        if(mTimeLength <= 0) {
            mLearnerInfo.is_expired = true;
            if(isAdded()) {
                mLLAccept.setVisibility(View.GONE);
                mTvDelete.setVisibility(View.VISIBLE);
                mTvDelete.setText(getString(R.string.card_expired_delete));
            }
        } else {
            // Any earlier countdown is cancelled, so at most one runs per fragment.
            if(timeCount != null) {
                timeCount.cancel();
                timeCount = null;
            }
            // Milliseconds are truncated to seconds: 90500 ms starts a 90-tick countdown.
            timeCount = new TimeCount((int) (mTimeLength / 1000));
            timeCount.start();
        }
    }

    /**
     * Picks the plural label when reward is above 1: "2" or "1.5" is plural, while "1", "0.5",
     * empty or null is singular.
     */
    private void setTvPopcoin(String reward) {
        if(!TextUtils.isEmpty(reward)) {
            Double r = Double.valueOf(reward);
            if(r > 1) {
                mTvPopcoinTutor.setText(getString(R.string.popcoins));
            } else {
                mTvPopcoinTutor.setText(getString(R.string.popcoin));
            }
        } else {
            mTvPopcoinTutor.setText(getString(R.string.popcoin));
        }
    }

    // 校验本地时间和服务器时间差，计算剩余时间
    private long checkCardTime(String validTime) {
        // leftTimeOfSvr is the server-minus-local offset in seconds. With an offset of 5, local
        // time 1000000 ms and validTime "1065000", server time is 1005000 and 60000 ms remain.
        long offsetTime = WDApp.getInstance().getUserInfo2().leftTimeOfSvr * 1000L;
        long serverTime = System.currentTimeMillis() + offsetTime;
        long timeLength = Long.valueOf(validTime) - serverTime;
        return timeLength;
    }

    /**
     * Sends the accept request, then records the result locally and updates the card or hands off
     * to the activity.
     */
    public void postAccept(final String target_id) {
        // Offline, it only shows a toast; the countdown keeps running and no dialog opens.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }

        // The countdown stops before the request so it cannot expire the card while the reply is
        // pending.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }

        mActivity.setmTargetId(target_id);
        // Both callbacks dismiss this dialog in their finally blocks, on the UI thread.
        ProDialog2Loading.createDialog(mActivity).show();
        Map<String, String> map = new HashMap<>();
        map.put("targetId", target_id);
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postPoponAccept(map, new Callback<PoponAcceptResponse>() {

            @Override
            public void onResponse(Call<PoponAcceptResponse> call, final Response<PoponAcceptResponse> response) {
                // The reply is handled on a worker thread because it reads and writes the local
                // card store; view changes are posted back to the UI thread.
                WDApp.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            GDResponseCardInfoSvr gdResponseCardInfoSvr = GDResponseCardInfoSvr.getInstance(mActivity);

                            ResponseCardInfo responseCardInfo = gdResponseCardInfoSvr.loadResponseCardInfoById(WDApp.getInstance().getLoginUserId2(), target_id);
                            // Only a successful HTTP response's body counts; otherwise baseBean is
                            // null and the last branch runs.
                            final PoponAcceptResponse baseBean = response.isSuccessful() ? response.body() : null;
                            // Three outcomes: code 200 with ret true is a won accept, code 200
                            // with ret false means the card was robbed, and anything else marks
                            // the card expired.
                            if (baseBean != null && baseBean.code == 200 && baseBean.result != null) {
                                if (baseBean.result.ret) {
                                    mLearnerInfo.is_expired = true;
                                    if (responseCardInfo != null) {
                                        responseCardInfo.setIs_expired(true);
                                        gdResponseCardInfoSvr.saveResponseCardInfo(responseCardInfo);
                                    }
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The activity gets the target id with the server's
                                            // status and cWaiting values.
                                            mActivity.acceptSuccess(mLearnerInfo.targetId, baseBean.result.status, baseBean.result.cWaiting);
                                        }
                                    });
                                } else {
                                    mLearnerInfo.is_robbed = true;
                                    if (responseCardInfo != null) {
                                        responseCardInfo.setIs_robbed(true);
                                        gdResponseCardInfoSvr.saveResponseCardInfo(responseCardInfo);
                                    }

                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The fragment may be detached by the time this runs,
                                            // so views are touched only while it is added.
                                            if (isAdded()) {
                                                mLLAccept.setVisibility(View.GONE);
                                                mTvDelete.setVisibility(View.VISIBLE);
                                                mTvDelete.setText(getString(R.string.card_robbed_delete));
                                            }
                                        }
                                    });
                                }
                            } else {
                                mLearnerInfo.is_expired = true;
                                if (responseCardInfo != null) {
                                    responseCardInfo.setIs_expired(true);
                                    gdResponseCardInfoSvr.saveResponseCardInfo(responseCardInfo);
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
                            // 出错时只关闭加载框
                        } finally {
                            // Runs on every path, including a thrown exception, so the loading
                            // dialog always closes.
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
                L.e(TAG, "postAccept Throwable:", t);
                WDApp.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mList != null) {
                                GDResponseCardInfoSvr gdResponseCardInfoSvr = GDResponseCardInfoSvr.getInstance(mActivity);
                                ResponseCardInfo responseCardInfo = gdResponseCardInfoSvr.loadResponseCardInfoById(WDApp.getInstance().getLoginUserId2(), target_id);
                                mLearnerInfo.is_expired = true;
                                if (responseCardInfo != null) {
                                    responseCardInfo.setIs_expired(true);
                                    gdResponseCardInfoSvr.saveResponseCardInfo(responseCardInfo);
                                }
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.acceptSuccess(mLearnerInfo.targetId, 11, 35);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // 出错时只关闭加载框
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

    private void postReject() {
        // Without learner data nothing happens, not even the dialog.
        if (mLearnerInfo != null) {
            final String targetId = mLearnerInfo.targetId;
            ProDialog2Loading.createDialog(mActivity).show();
            Map<String, String> map = new HashMap<>();
            map.put("targetId", targetId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            // Success and failure both close the dialog and call rejectSuccess, so the card leaves
            // whatever the server answers.
            MainHttp.getInstance().postPoponReject(map, new Callback<BaseBeanJava>() {

                @Override
                public void onResponse(Call<BaseBeanJava> call, final Response<BaseBeanJava> response) {
                    ProDialog2Loading.dismissDialog();
                    mActivity.rejectSuccess();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "postReject Throwable:", t);
                    ProDialog2Loading.dismissDialog();
                    mActivity.rejectSuccess();
                }
            });
            // The stored card is deleted right after the request is sent, without waiting for the
            // reply.
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        GDResponseCardInfoSvr gdResponseCardInfoSvr = GDResponseCardInfoSvr.getInstance(mActivity);
                        ResponseCardInfo responseCardInfo = gdResponseCardInfoSvr.loadResponseCardInfoById(WDApp.getInstance().getLoginUserId2(), targetId);
                        if (responseCardInfo != null) {
                            gdResponseCardInfoSvr.deleteRequest(responseCardInfo);
                        }
                    } catch (Exception e) {
                        L.e(TAG, "run: postReject" , e);
                    }
                }
            });
        }
    }

    @Override
    protected void startRecord() {
        super.startRecord();
        // Runs only while added and with learner data. The learner is shared with the activity and
        // mIsSortCard cleared before the accept goes out.
        if (isAdded() && mLearnerInfo != null) {
            mActivity.mLearnerInfo = mLearnerInfo;
            mActivity.mIsSortCard = false;
            if (mLearnerInfo != null) {
                SensorsTutorMatch tutorMatch = new SensorsTutorMatch();
                tutorMatch.target_id = mLearnerInfo.targetId;
                tutorMatch.org_id = mLearnerInfo.groupId;
                tutorMatch.course_id = mLearnerInfo.materialId;
                setSensorData("Main_TutorCardAgree", new Gson().toJson(tutorMatch));
            }
            postAccept(mLearnerInfo.targetId);
        }
    }

    /**
     * Sensors track string
     *
     * @param type    事件类型
     * @param jsonStr 你传过来的json字符串
     */
    private void setSensorData(String type, String jsonStr) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setSensorDataJp, this, this, type, jsonStr);
            AspectUtils.aspectOf().onFragmentTutor(joinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Static descriptions of the four tracked methods, filled once by the static initializer
     * before any instance exists.
     */
    private static JoinPoint.StaticPart onCreateViewJp;
    private static JoinPoint.StaticPart onResumeJp;
    private static JoinPoint.StaticPart onClickJp;
    private static JoinPoint.StaticPart setSensorDataJp;
    private static void initJoinPoints() {
        Factory factory = new Factory("FragmentTutor.java", FragmentTutor.class);

        // Each signature gives the declaring class, colon-separated parameter types and names, and
        // the return type, for use by the aspects.
        onCreateViewJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.calvolio.andr.popon.mainearth.card.FragmentTutor", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 180);
        onResumeJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calvolio.andr.popon.mainearth.card.FragmentTutor", "", "", "", "void"), 222);
        onClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.calvolio.andr.popon.mainearth.card.FragmentTutor", "android.view.View", "view", "", "void"), 249);
        setSensorDataJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.popon.mainearth.card.FragmentTutor", "java.lang.String:java.lang.String", "type:jsonStr", "", "void"), 664);

    }
    static {
        initJoinPoints();
    }

    /**
     * Countdown over the card's remaining seconds; it reads and clears the outer timeCount field.
     */
    class TimeCount extends TickTick {

        public TimeCount(int totalTime) {
            super(totalTime);
        }

        @Override
        public void onTick(int times) {
            // Stops counting as soon as the card is marked expired or robbed, for example by
            // postAccept, so onFinish cannot later mark it expired again.
            if(mLearnerInfo != null && (mLearnerInfo.is_expired || mLearnerInfo.is_robbed)) {
                if(timeCount != null) {
                    timeCount.cancel();
                    timeCount = null;
                }
            }
        }

        @Override
        public void onFinish() {
            // Acts only while timeCount is still set; a countdown already cancelled elsewhere has
            // set it to null, so a late call does nothing.
            if(timeCount != null) {
                timeCount.cancel();
                timeCount = null;
                if(mLearnerInfo != null) {
                    mLearnerInfo.is_expired = true;
                }
                // Views change only while the fragment is added, and the activity is then asked to
                // refresh its cards.
                if(isAdded()) {
                    mLLAccept.setVisibility(View.GONE);
                    mTvDelete.setVisibility(View.VISIBLE);
                    mTvDelete.setText(getString(R.string.card_expired_delete));
                    mActivity.updateFragmentUI();
                }
            }
        }
    }

}
