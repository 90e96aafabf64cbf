/*
 * Provides a hold-to-record button: pressing the record area notifies the listener and starts a
 * countdown, dragging outside the area switches the release action from send to cancel, and a
 * release or the end of the countdown reports the outcome. A touch listener on mRelaRecord and the
 * nested RecordTick countdown share the flags mIsTouchSend and mIsTimeOutFinsh. Both end a press
 * through recoveryRecordButton, which stops the countdown and restores the idle views. The maximum
 * length comes from the arguments set by newInstance. It is read in onCreate, before onViewCreated
 * shows it and wires the touch listener.
 */
package com.calvolio.andr.popon.chatpalservice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.CirclePercentView;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.TickTick;

public class AiFragment extends BaseFragment {
    private static final String TAG = AiFragment.class.getSimpleName();
    public final static String ARG_RECORD_MAX_RECORD = "arg_record_max_record";
    public final static String ARG_RECORD_FROM = "arg_record_from";

    public final static int MAX_RECORD_LENGTH_ONE_MIN = 60; // 录音最大一分钟
    private final static int MIN_RECORD_LENGTH = 1; // 录音最小1秒

    @BindView(R.id.ll_record)
    LinearLayout mLlRecord;
    @BindView(R.id.tv_record_time)
    TextView mTvRecordTime;
    @BindView(R.id.tv_record_tips)
    TextView mTvRecordTips;
    @BindView(R.id.rela_record)
    RelativeLayout mRelaRecord;
    @BindView(R.id.iv_record)
    ImageView mIvRecord;
    @BindView(R.id.circleview)
    CirclePercentView mIvRecordBg;

    private IRecordResult mIRecordResult;
    private float getX, getY;// 手指触屏范围
    private int viewTop, viewLeft, viewBottom, viewRight;// 特殊按钮的可触屏范围
    private int mMaxRecordLength; // 最长录音时间
    private int mRecordLength; // 当前录音时间
    private boolean mIsTouchSend = false;
    private boolean mIsTimeOutFinsh = false;
    private RecordTick mRecordTick;
    private String mFrom;
    private Unbinder mUnbinder;

    /**
     * Countdown for one press. onTick keeps mRecordLength as elapsed seconds (for example, a total
     * of 60 with 45 remaining gives 15), while the label shows the remaining time.
     */
    class RecordTick extends TickTick {
        int inTotalSeconds;

        public RecordTick(int inTotalSeconds) {
            super(inTotalSeconds);
            this.inTotalSeconds = inTotalSeconds;
        }

        @Override
        public void onTick(int remainingSeconds) {
            mRecordLength = inTotalSeconds - remainingSeconds;
            mTvRecordTime.setText(DateFormatUtils.showTimeCount(remainingSeconds));
        }

        @Override
        public void onFinish() {
            // This is set before the reset so the touch listener ignores the rest of this gesture;
            // only the next ACTION_DOWN clears it, through startRecordTick.
            mIsTimeOutFinsh = true;
            recoveryRecordButton();
            if (mIsTouchSend) {
                L.i(TAG, "区域内");
                if (mIRecordResult != null) {
                    mIRecordResult.iActionUp();
                }
            } else {
                L.i(TAG, "区域外");
                if (mIRecordResult != null) {
                    mIRecordResult.iActionCancel();
                }
            }
        }
    }

    /**
     * Callbacks for a press: iActionDown when it starts, then iActionUp to send or iActionCancel
     * to discard; every call site checks for a null listener first.
     */
    public interface IRecordResult {
        void iActionDown();

        void iActionUp();

        void iActionCancel();
    }

    public AiFragment() {
    }

    /**
     * The arguments are read back in onCreate; maxRecord is in seconds and also sets the progress
     * circle's range and the countdown length.
     */
    public static AiFragment newInstance(int maxRecord, String from) {
        AiFragment fragment = new AiFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RECORD_MAX_RECORD, maxRecord);
        args.putString(ARG_RECORD_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The 60-second default applies only when the bundle lacks the key; with no arguments
            // at all, mMaxRecordLength stays 0.
            mMaxRecordLength = getArguments().getInt(ARG_RECORD_MAX_RECORD, MAX_RECORD_LENGTH_ONE_MIN);
            mFrom = getArguments().getString(ARG_RECORD_FROM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The idle label shows the full allowance, the same text recoveryRecordButton restores
        // after each press.
        mTvRecordTime.setText(DateFormatUtils.showTimeCount(mMaxRecordLength));
        registerRecord();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown is stopped before unbinding because its callbacks write to the bound
        // views, which unbind sets to null.
        if (mRecordTick != null) {
            mRecordTick.cancel();
            mRecordTick = null;
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks matter here because onDestroyView normally runs first and has already
        // cleared the countdown and, through unbind, mIvRecordBg.
        if (mRecordTick != null) {
            mRecordTick.cancel();
            mRecordTick = null;
        }
        if (mIvRecordBg != null) {
            mIvRecordBg.setPercentZore();
        }
    }

    public void setIRecordResult(IRecordResult IRecordResult) {
        mIRecordResult = IRecordResult;
    }

    public IRecordResult getmIRecordResult() {
        return mIRecordResult;
    }

    private void registerRecord() {
        mRelaRecord.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //region 按下开启
                        L.i(TAG, "ACTION_DOWN");
                        // The bounds are captured at press time; ACTION_MOVE coordinates are
                        // relative to v, so only the width and height derived from them are used.
                        viewTop = v.getTop();
                        viewLeft = v.getLeft();
                        viewBottom = v.getBottom();
                        viewRight = v.getRight();
                        if (mIRecordResult != null) {
                            mIRecordResult.iActionDown();
                        }
                        // startRecordTick sets mIsTouchSend to true, so a release with no movement
                        // counts as inside the area and sends.
                        startRecordTick();
                        //endregion
                        break;
                    case MotionEvent.ACTION_UP:
                        //region 松开提交
                        if (!mIsTimeOutFinsh) {
                            L.i(TAG, "ACTION_UP");
                            if (mIsTouchSend) {
                                //region 区域内
                                L.i(TAG, "区域内");
                                // The area is disabled while the delayed send is pending, so its
                                // touch listener gets no new press before iActionUp runs. The
                                // runnable re-checks mRelaRecord because the view may have been
                                // unbound within the 500 ms.
                                mRelaRecord.setEnabled(false);
                                WDApp.post2UIDelayed(new Runnable() {
                                    @Override
                                    public void run() {//延迟释放
                                        if (mIRecordResult != null) {
                                            mIRecordResult.iActionUp();
                                        }
                                        if (mRelaRecord != null) {
                                            mRelaRecord.setEnabled(true);
                                        }
                                    }
                                }, 500);
                                //endregion
                            } else {
                                //region 区域外
                                L.i(TAG, "区域外");
                                if (mIRecordResult != null) {
                                    mIRecordResult.iActionCancel();
                                }
                                //endregion
                            }
                            recoveryRecordButton();
                            //endregion
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //region 滑动还原
                        if (!mIsTimeOutFinsh) {
                            getX = event.getX();
                            getY = event.getY();
                            // For example, for a view 200 by 100 pixels, a point at (210, 50) lies
                            // outside and arms cancel, while (150, 50) arms send. The flag only
                            // changes on movement.
                            if (getX < 0 || getX > viewRight - viewLeft || getY < 0
                                    || getY > viewBottom - viewTop) {
                                mTvRecordTips.setText(getString(R.string.chat_release_to_cancel));
                                mTvRecordTips.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_d0011b));
                                mIsTouchSend = false;
                            } else {
                                mTvRecordTips.setText(getString(R.string.chat_release_to_send));
                                mTvRecordTips.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_99000000));
                                mIsTouchSend = true;
                            }
                            L.i(TAG, "ACTION_MOVE mIsTouchSend=" + mIsTouchSend);
                            //endregion
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        //region 取消
                        if (!mIsTimeOutFinsh) {
                            L.i(TAG, "ACTION_CANCEL");
                            if (mIRecordResult != null) {
                                mIRecordResult.iActionCancel();
                            }
                            recoveryRecordButton();
                            //endregion
                        }
                        break;
                }
                // Returning true consumes ACTION_DOWN, which keeps the MOVE and UP events of the
                // gesture coming to this listener.
                return true;
            }
        });
    }

    /**
     * This returns the button to idle after any ending and clears mIsTouchSend, but leaves
     * mIsTimeOutFinsh as it is, so a timed-out gesture stays ignored until the next press.
     */
    private void recoveryRecordButton() {
        if (mRecordTick != null) {
            mRecordTick.cancel();
            mRecordTick = null;
        }
        mTvRecordTime.setText(DateFormatUtils.showTimeCount(mMaxRecordLength));
        mIvRecord.setImageResource(R.drawable.publish_voice_ready);
        mIvRecordBg.setPercentZore();
        mTvRecordTips.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_99000000));
        mTvRecordTips.setText(getString(R.string.service_ai_trans));
        mIsTouchSend = false;
    }

    /**
     * Any earlier countdown is cancelled first so only one countdown updates the label.
     */
    private void startRecordTick() {
        if (mRecordTick != null) {
            mRecordTick.cancel();
            mRecordTick = null;
        }
        mIvRecord.setImageResource(R.drawable.publish_voice_recording);
        mTvRecordTips.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_99000000));
        mTvRecordTips.setText(getString(R.string.chat_release_to_send));
        mIvRecordBg.setmIsOpen(true);
        // The circle's range is the maximum length in seconds, matching the countdown started just
        // after.
        mIvRecordBg.setPercent(mMaxRecordLength);
        mRecordTick = new RecordTick(mMaxRecordLength);
        mRecordTick.start();
        // Both flags are reset after the new countdown starts, so each press begins as not timed
        // out and set to send.
        mIsTimeOutFinsh = false;
        mIsTouchSend = true;
    }
}
