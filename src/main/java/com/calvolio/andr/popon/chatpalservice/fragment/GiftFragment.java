/*
 * Shows a drawing pad where the user traces points that are counted as gift units. Each stroke is
 * priced against the user's remaining quota and a per-point rate, and then sent. newInstance packs
 * the gift, target user, order, quota and rate into arguments, which onCreate unpacks;
 * onCreateView binds the views and registers this fragment as the gesture view's listener. The
 * gesture callbacks update the tips, the pricing labels and the send button. The send click turns
 * the points into JSON and posts the amount to the server; only after a 200 reply does it lower
 * the quota, reset the pad and send the same JSON to the target user as a chat message.
 */
package com.calvolio.andr.popon.chatpalservice.fragment;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.entity.appself.MsgExtraInfo;
import com.calvolio.andr.entity.message.GiftContentInfo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.external.rongcloud.WDServiceChatMessage;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MeasureUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.SpannableUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description 送礼物（取消）
 */
@Deprecated
public class GiftFragment extends BaseFragment implements GiftGestureView.IGiftGestureView {

    /**
     * Bundle keys shared by newInstance and onCreate; a key changed in one place must change in
     * the other.
     */
    private static final String ARG_GIFT = "arg_gift";
    private static final String ARG_TARGET_USERID = "arg_target_userid";
    private static final String ARG_ORDER_ID = "arg_order_id";
    private static final String ARG_MAX_POITS = "arg_max_poits";
    private static final String ARG_EVERY_POITS = "arg_every_poits";

    @BindView(R.id.ll_rose_popcoin)
    LinearLayout mLlRosePopcoin;
    @BindView(R.id.tv_rose_popcoin)
    TextView mTvRosePopcoin;
    @BindView(R.id.ll_rose_had)
    LinearLayout mLlRoseHad;
    @BindView(R.id.tv_rose_had_num)
    TextView mTvRoseHadNum;
    @BindView(R.id.tv_rose_pay_num)
    TextView mTvRosePayNum;
    @BindView(R.id.tv_rose_pay_popcoin)
    TextView mTvRosePayPopcoin;
    @BindView(R.id.tv_gift_send)
    TextView mTvGiftSend;
    @BindView(R.id.img_gift_unfold)
    ImageView mImgGiftUnfold;
    @BindView(R.id.img_gift_bg)
    ImageView mImgGiftBg;
    @BindView(R.id.gift_gesture_view)
    GiftGestureView mGiftGestureView;
    @BindView(R.id.img_close_gift)
    ImageView mImgCloseGift;
    @BindView(R.id.tv_gift_tips)
    TextView mTvGiftTips;
    @BindView(R.id.rela_gift_buttom)
    RelativeLayout mRelaGiftButtom;
    private SpannableUtils mSpanUtils;

    private String mGift;
    private String mTargetUserId;
    private String mOrderId;

    /**
     * JSON of the drawn points, built on the send click and reused by sendTextChatMessage after
     * the server accepts the gift, so it must be set before postGiftPrizeUser runs.
     */
    private String mGiftMsgGson;

    /**
     * Number of points in the current drawing; set in onActionUp and getPointsInfoJson, sent as
     * the amount, and reset to 0 after a successful post.
     */
    private int mGiftAmount;

    /**
     * Running total of amounts the server accepted while this instance lived, read through
     * getmGiftCount.
     */
    private int mGiftCount;

    /**
     * Screen width and height taken in onCreateView and written into the gift JSON next to the
     * point coordinates.
     */
    private int mWidth;
    private int mHeight;

    /**
     * Remaining quota of points that add nothing to the pay total; points beyond it are priced at
     * mEveryPoits each, and it shrinks after each accepted gift but never below 0.
     */
    private int mMaxPoits = 0;

    /**
     * Price per point past the quota, multiplied with the excess through CoinUtils in onActionUp.
     */
    private double mEveryPoits = 0;

    private OnFrgGiftListener mGiftListener;

    public GiftFragment() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment GiftFragment.
     */
    public static GiftFragment newInstance(String gift, String targetUserId, String orderId, int maxPoints, double everyPoints) {
        GiftFragment fragment = new GiftFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GIFT, gift);
        args.putString(ARG_TARGET_USERID, targetUserId);
        args.putString(ARG_ORDER_ID, orderId);
        args.putInt(ARG_MAX_POITS, maxPoints);
        args.putDouble(ARG_EVERY_POITS, everyPoints);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was built without newInstance; the fields then
        // keep their defaults of null and zero.
        if (getArguments() != null) {
            mGift = getArguments().getString(ARG_GIFT);
            mTargetUserId = getArguments().getString(ARG_TARGET_USERID);
            mOrderId = getArguments().getString(ARG_ORDER_ID);
            mMaxPoits = getArguments().getInt(ARG_MAX_POITS);
            mEveryPoits = getArguments().getDouble(ARG_EVERY_POITS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View vParent = inflater.inflate(R.layout.fragment_gift, container, false);
        ButterKnife.bind(this, vParent);
        mSpanUtils = new SpannableUtils(getActivity());
        // measureScreen is called twice; index 0 is taken as the width and index 1 as the height.
        mWidth = MeasureUtils.measureScreen(getActivity())[0];
        mHeight = MeasureUtils.measureScreen(getActivity())[1];
        // Registers for the gesture callbacks; onDestroy undoes this.
        mGiftGestureView.setiGiftGestureView(this);
        initView();
        return vParent;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGiftGestureView != null) {
            // Clears the listener only while it is still a GiftFragment, so a listener of another
            // type set on the same view is left in place.
            if (mGiftGestureView.getiGiftGestureView() instanceof GiftFragment) {
                mGiftGestureView.setiGiftGestureView(null);
            }
        }
    }

    private void initView() {
        // Starting state: the quota and rate are shown, and send stays disabled with the gray
        // background until onActionUp finds points.
        mTvRoseHadNum.setText(mSpanUtils.setTextByPlaceholder(R.string.service_gift_had, mMaxPoits + "", 14, R.color.clr_09c0ce));
        mTvRosePopcoin.setText(getString(R.string.service_gift_every, "" + mEveryPoits));
        mTvGiftSend.setEnabled(false);
        mTvGiftSend.setBackgroundResource(R.drawable.shape_gray_22radius);

        mGiftGestureView.setBitmap(R.drawable.ic_musical_note_big);

        mRelaGiftButtom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 阻止点击事件向下传递
                return true;
            }
        });
    }

    public void setImgGiftBg(Bitmap bitmap) {
        mImgGiftBg.setImageBitmap(bitmap);
    }

    /**
     * 获得画板数据的json
     */
    private String getPointsInfoJson() {
        // Width and height are copied only when positive; otherwise the fields keep
        // GiftContentInfo's own initial values.
        GiftContentInfo giftContentInfo = new GiftContentInfo();
        if (mWidth > 0) {
            giftContentInfo.width = mWidth;
        }

        if (mHeight > 0) {
            giftContentInfo.height = mHeight;
        }

        List<GiftContentInfo.PointsInfo> pointsInfos = new ArrayList<GiftContentInfo.PointsInfo>();
        List<Point> points = mGiftGestureView.getmPoints();
        // With no points the list stays empty and mGiftAmount keeps its previous value rather than
        // dropping to 0.
        if (points != null && points.size() > 0) {
            mGiftAmount = points.size();

            for (int i = 0; i < points.size(); i++) {
                GiftContentInfo.PointsInfo pointsInfo = new GiftContentInfo.PointsInfo();
                pointsInfo.x = points.get(i).x;
                pointsInfo.y = points.get(i).y;
                pointsInfos.add(pointsInfo);
            }

        }
        giftContentInfo.points = pointsInfos;

        return new Gson().toJson(giftContentInfo);
    }

    /**
     * Returns the pad and labels to the initView state; the quota text is redrawn so that a
     * mMaxPoits lowered by a gift shows, and the pay labels are reset to 0 and hidden.
     */
    private void clearDataAndView() {
        mImgCloseGift.setVisibility(View.INVISIBLE);
        mGiftGestureView.clear();
        mTvGiftTips.setVisibility(View.VISIBLE);

        mTvGiftSend.setEnabled(false);
        mTvGiftSend.setBackgroundResource(R.drawable.shape_gray_22radius);

        mTvRoseHadNum.setText(mSpanUtils.setTextByPlaceholder(R.string.service_gift_had, mMaxPoits + "", 14, R.color.clr_09c0ce));
        mLlRoseHad.setVisibility(View.VISIBLE);
        mLlRosePopcoin.setVisibility(View.VISIBLE);

        mTvRosePayNum.setText(mSpanUtils.setTextByPlaceholder(R.string.service_gift_pay, "0", 14, R.color.clr_09c0ce));
        mTvRosePayPopcoin.setText(mSpanUtils.setTextByPlaceholder(R.string.service_gift_pay_total, "0", 14, R.color.clr_09c0ce));
        mTvRosePayNum.setVisibility(View.GONE);
        mTvRosePayPopcoin.setVisibility(View.GONE);

    }

    @OnClick({R.id.img_close_gift, R.id.img_gift_unfold, R.id.tv_gift_send})
    public void onClick(View view) {
        // Each action runs only if isNotFastDoubleClick allows it, on top of the debouncing
        // listener set up by the binding.
        switch (view.getId()) {
            case R.id.img_close_gift:
                if (CommonUtil.isNotFastDoubleClick()) {
                    clearDataAndView();
                }
                break;
            case R.id.img_gift_unfold:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // The pad is cleared before the listener is told, so the drawing does not
                    // survive an unfold.
                    clearDataAndView();
                    if (mGiftListener != null) {
                        mGiftListener.onGiftUnfold();
                    }
                }
                break;
            case R.id.tv_gift_send:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // The JSON is kept in a field because the chat message is sent later, from the
                    // network callback.
                    mGiftMsgGson = getPointsInfoJson();
                    L.i(PagerEnabledSlidingPaneLayout.TAG, mGiftMsgGson);
                    postGiftPrizeUser();
                }
                break;
        }
    }

    @Override
    public void onActionDown() {
        // Hides the hint as soon as drawing starts; clearDataAndView shows it again.
        mTvGiftTips.setVisibility(View.GONE);
    }

    @Override
    public void onMaxPoints() {
        showToastByStrForTest("onMaxPoints");
    }

    @Override
    public void onActionUp() {
        if (mMaxPoits > 0) {
        }
        // The close button appears after any stroke, even one that left no points.
        mImgCloseGift.setVisibility(View.VISIBLE);

        if (mGiftGestureView.getmPoints() != null && mGiftGestureView.getmPoints().size() > 0) {
            mTvGiftSend.setEnabled(true);
            mTvGiftSend.setBackgroundResource(R.drawable.shape_blue_22radius);

            mGiftAmount = mGiftGestureView.getmPoints().size();

            // Example: a quota of 5 with 3 points gives a total of 0; a quota of 5 with 8 points
            // at a rate of 1.5 gives (8 - 5) × 1.5 = 4.5, computed from the string forms of both
            // numbers.
            if (mMaxPoits - mGiftAmount >= 0) {
                mTvRosePayPopcoin.setText(mSpanUtils.setTextByPlaceholder(R.string.service_gift_pay_total, "0", 14, R.color.clr_09c0ce));
            } else {
                double rechargePoits = CoinUtils.getDoubleAfterMultiply(String.valueOf(mGiftAmount - mMaxPoits), String.valueOf(mEveryPoits));
                mTvRosePayPopcoin.setText(mSpanUtils.setTextByPlaceholder(R.string.service_gift_pay_total, rechargePoits + "", 14, R.color.clr_09c0ce));
            }

            // The quota and rate panels are swapped for the amount and total panels.
            mTvRosePayNum.setText(mSpanUtils.setTextByPlaceholder(R.string.service_gift_pay, mGiftAmount + "", 14, R.color.clr_09c0ce));
            mTvRosePayNum.setVisibility(View.VISIBLE);
            mTvRosePayPopcoin.setVisibility(View.VISIBLE);
            mLlRoseHad.setVisibility(View.GONE);
            mLlRosePopcoin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInvalidated() {
    }

    /**
     * FragmentListener  Fragment与Activity间的交互接口
     */
    public interface OnFrgGiftListener {
        /**
         * Called with the accepted amount after a 200 reply, before the quota is lowered.
         */
        public void onPrizeUser(int prizeNum);

        /**
         * Called from the unfold click after the pad has been cleared.
         */
        public void onGiftUnfold();
    }

    /**
     * 请求礼物打赏用户
     */
    private void postGiftPrizeUser() {
        // Without a network connection only a toast is shown, and no dialog opens.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            // The loading dialog is dismissed at the end of onResponse on every path and in
            // onFailure.
            ProgressDialogLoading.createDialog(getActivity()).showMessage(getString(R.string.progress_dialog_loading)).show();

            // All values travel as strings; the amount is the point count from the last stroke or
            // the last JSON build.
            Map<String, String> params = new HashMap<>();
            params.put("amount", mGiftAmount + "");
            params.put("orderId", mOrderId);
            params.put("toUserId", mTargetUserId);
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postGiftPrizeUser(params, new Callback<BaseBeanJava>() {

                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava rtnBean = response.body();
                        if (null != rtnBean) {

                            // Only code 200 counts as success; any other code shows codemsg when
                            // it is not empty and leaves the drawing and quota as they were.
                            if (rtnBean.code == 200) {
                                mGiftCount = mGiftCount + mGiftAmount;
                                if (mGiftListener != null) {
                                    mGiftListener.onPrizeUser(mGiftAmount);
                                }
                                // Example: a quota of 5 with an amount of 8 gives -3, clamped to
                                // 0; a quota of 10 with an amount of 4 leaves 6.
                                mMaxPoits = mMaxPoits - mGiftAmount;
                                if (mMaxPoits <= 0) {
                                    mMaxPoits = 0;
                                }
                                mGiftAmount = 0;
                                clearDataAndView();
                                // The chat message is sent after clearing, using mGiftMsgGson,
                                // which clearDataAndView does not touch.
                                sendTextChatMessage();
                            } else if (!TextUtils.isEmpty(rtnBean.codemsg)) {
                                showToastByStr(rtnBean.codemsg);
                            }
                        }
                    }
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    // A network failure logs the error and closes the dialog, keeping the drawing
                    // so the user can press send again.
                    L.e(PagerEnabledSlidingPaneLayout.TAG, "onFailure: postGiftPrizeUser", t);
                    ProgressDialogLoading.dismissDialog();
                }
            });

        }
    }

    /**
     * Send送礼文本消息
     */
    private void sendTextChatMessage() {
        // The message body is the point JSON built on the send click, and the order id travels in
        // the extra as JSON from MsgExtraInfo.
        WDServiceChatMessage contentMsg = WDServiceChatMessage.obtain(mGiftMsgGson);
        MsgExtraInfo msgExtraInfo = new MsgExtraInfo();
        msgExtraInfo.setOrderId(mOrderId);
        contentMsg.setExtra(new Gson().toJson(msgExtraInfo));

        // The type string marks this custom service message as a gift.
        contentMsg.setType("WD_SERVICECHATMSG_GIFT");
        WDRCContext.getInstance().sendCustomServiceMsg(mTargetUserId, contentMsg, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                if (message != null) {
                    L.i(PagerEnabledSlidingPaneLayout.TAG, "message.getMessageId()=" + message.getMessageId());
                }
                showToastByStrForTest("send onSuccess");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // Send errors are only logged; the server has already accepted the gift, and
                // nothing here rolls it back.
                if (errorCode != null) {
                    L.e(PagerEnabledSlidingPaneLayout.TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                }
            }
        });
    }

    public OnFrgGiftListener getmGiftListener() {
        return mGiftListener;
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks, because each call site
     * checks for null.
     */
    public void setListener(OnFrgGiftListener listener) {
        this.mGiftListener = listener;
    }

    /**
     * Total accepted during this instance; it is not stored in the arguments or in saved state.
     */
    public int getmGiftCount() {
        return mGiftCount;
    }
}
