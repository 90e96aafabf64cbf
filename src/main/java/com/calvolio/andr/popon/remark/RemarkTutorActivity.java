/*
 * Shows the rating screen for a finished ChatPal or tutor session and sends the rating through a
 * RemarkTutorContract.Presenter. The session comes from a TutorInfo passed in the launching
 * intent's bundle. onCreate fills the header from that TutorInfo, then asks the presenter for the
 * partner's profile, the rating tag catalogue and share data. Each answer arrives through a View
 * callback that updates the fields and views the click handlers later read. Choosing stars looks
 * up the matching catalogue entry and shows its keyword tags, and submit stays disabled until at
 * least one tag is selected. A successful submit records an analytics event, swaps the form for a
 * result panel and may offer a red-packet share dialog.
 */
package com.calvolio.andr.popon.remark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShareThemeImpl;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.entity.ShareBean;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.entity.response.RemarkResponse;
import com.calvolio.andr.entity.response.ShareResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.VideoDubbingCreateResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsChatPalRemark;
import com.calvolio.andr.entity.sensorstrack.SensorsTutorRemark;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.TaskData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.popon.myservice.ServiceOptionActivity;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ShareShowUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own TextWatcher for the remark box and as the share-completion callback, so both
 * sets of callbacks run against this instance's fields.
 */
public class RemarkTutorActivity extends BaseActivity implements TextWatcher, OnekeyShareThemeImpl.IShareOnComplete, RemarkTutorContract.View {
    private static final String TAG = RemarkTutorActivity.class.getSimpleName();
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.edt_remark)
    EditText mEdtRemark;
    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_country_province)
    TextView mTvCountryProvince;
    @BindView(R.id.tv_service_min)
    TextView mTvServiceMin;
    @BindView(R.id.tv_earned)
    TextView mTvEarned;
    @BindView(R.id.tv_earned_pop)
    TextView mTvEarnedPop;
    @BindView(R.id.tv_gift_num)
    TextView mTvGiftNum;
    @BindView(R.id.ratbar)
    RatingBar mRatbar;
    @BindView(R.id.tv_ratbar_tips)
    TextView mTvRatbarTips;
    @BindView(R.id.lay_fields)
    FlowLayout mLayFields;
    @BindView(R.id.sv_remark)
    ScrollView mSvRemark;
    @BindView(R.id.rela_remark)
    RelativeLayout mRelaRemark;
    @BindView(R.id.tv_receive_gift)
    TextView mTvReceiveGift;
    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.tv_numofwords)
    TextView mTvNumofwords;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_apply)
    TextView mTvApply;
    @BindView(R.id.ll_earned)
    LinearLayout mLlEarned;
    @BindView(R.id.rela_fields)
    RelativeLayout mRelaFields;
    @BindView(R.id.tv_first_remark_tips)
    TextView mTvFirstRemarkTips;

    private Bundle mBundle;
    /**
     * Created in onCreate before initView and initDate run; setPresenter can replace it.
     */
    private RemarkTutorContract.Presenter mPresenter;
    /**
     * Copied from TutorInfo in initView and passed unchanged to the presenter calls; they stay
     * null or false when no TutorInfo arrives.
     */
    private String mServiceLng;
    private String mUserId;
    private String mOrderId;
    /**
     * Holds the keys (not the display values) of the currently selected tags, in selection order;
     * it is cleared each time setRemarkTagShow rebuilds the tags and is sent with the evaluation.
     */
    private List<String> mServiceKeyword = new ArrayList<>();
    private String mService;
    private boolean mIsVolunteer;
    /**
     * Whole-star rating last applied; 0 means none chosen, and getRemarkSucShowUI uses a positive
     * value to redraw tags once the catalogue arrives.
     */
    private int mServiceStars;
    /**
     * Trimmed remark text; it stays null until the first edit, so an untouched box submits null.
     */
    private String mComment;
    /**
     * Cursor range captured in setSelection just before a trim.
     */
    private int mEditStart;
    private int mEditEnd;
    /**
     * Length of the current text as measured by CommonUtil.getByteLengthByGBK, compared against
     * MAX_LENGTH_REMARK.
     */
    private int mLength;
    private static final int MAX_LENGTH_REMARK = 50;
    /**
     * Tag catalogue from the last successful getRemarkInfo, replaced as a whole by
     * getRemarkSucShowUI.
     */
    private List<RemarkResponse.Items> mItems = new ArrayList<>();
    private TutorInfo mTutorInfo;
    private ShareBean mShareBean;
    /**
     * Follow state: -1 until the profile loads, then 1 for followed and 0 for not; onClick treats
     * anything but 1 as not followed.
     */
    private int mIsFollow = -1;
    /**
     * Creation time in milliseconds, used to report how long the user stayed before submitting.
     */
    private long mSystemTime;
    /**
     * Set when loading the catalogue fails, so the next nonzero rating change refetches it instead
     * of drawing tags.
     */
    private boolean mGetRemarkInfoFail = false;
    /**
     * Set when share data failed to load or could not be prepared; showShare then requests it
     * again.
     */
    private boolean mGetShareInfo;
    /**
     * Red-packet share payload, built once by initRedShare and reused on later taps.
     */
    private ShareBean mRedShareBean;
    CustomDialogFrg mRedDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark_tutor);
        ButterKnife.bind(this);

        mSystemTime = System.currentTimeMillis();

        // Static hook read by the share library; pointing it at this instance is what routes
        // shareOnComplete here.
        OnekeyShareThemeImpl.iShareOnComplete = this;

        mPresenter = new RemarkTutorPresenter(this, this);
        mBundle = getIntent().getBundleExtra("extra_remark_bundle");
        // initView reads this, so the bundle must carry a TutorInfo under this key for the header
        // and the ids to be filled.
        mTutorInfo = (TutorInfo) mBundle.getSerializable("extra_tutor_info");
        initView();
        // initView must run first: it copies mUserId and mOrderId out of TutorInfo, and initDate
        // passes them to the presenter.
        initDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The hook is cleared only while it still holds this instance, so a hook set by another
        // screen, or by a newer RemarkTutorActivity, is left in place.
        if (OnekeyShareThemeImpl.iShareOnComplete == this) {
            OnekeyShareThemeImpl.iShareOnComplete = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is disabled on this screen
    }

    private void initView() {
        // Submit starts disabled and gray; only selecting a tag in setRemarkTagShow enables it.
        mTvSubmit.setEnabled(false);
        mTvSubmit.setBackgroundResource(R.drawable.shape_gray_24radius);
        // The apply link is hidden only when the signed-in user already holds both the ChatPal and
        // Tutor roles; INVISIBLE keeps its space in the layout.
        if (WDApp.getInstance().getUserInfo2().isTeaChatPal && WDApp.getInstance().getUserInfo2().isTeaTutor) {
            mTvApply.setVisibility(View.INVISIBLE);
        } else {
            mTvApply.setVisibility(View.VISIBLE);
        }
        if (mTutorInfo != null) {
            mServiceLng = mTutorInfo.serviceLanguage;
            mUserId = mTutorInfo.userId;
            mOrderId = mTutorInfo.order_id;
            mService = mTutorInfo.service;
            mIsVolunteer = mTutorInfo.isVolunteer;

            CommonUtil.getUPic(this, mTutorInfo.avatar, mImgAvatar);
            mTvNickname.setText(mTutorInfo.name);
            String strAddress = CommonUtil.getAddress(mTutorInfo.country, mTutorInfo.state, mTutorInfo.city);
            // With no address parts the row is hidden but keeps its space; getSuccess later
            // reapplies the address from fresh profile data.
            if (TextUtils.isEmpty(strAddress)) {
                mTvCountryProvince.setVisibility(View.INVISIBLE);
            } else {
                mTvCountryProvince.setText(strAddress);
            }

            // Case-insensitive match, so "chatpal" also takes this branch. Task data type "1"
            // marks a ChatPal session and "2" any other, and it is posted only when a task item id
            // exists.
            if ("ChatPal".equalsIgnoreCase(mService)) {

                if (!TextUtils.isEmpty(mTutorInfo.taskItemId)) {
                    TaskData taskData = new TaskData("1");
                    taskData.taskItemId = mTutorInfo.taskItemId;
                    OttoBus.getInstance().post(taskData);
                }
                // duration_real is in seconds and is shown as minutes through
                // CoinUtils.getDoubleAfterDivide with a divisor of 60 and scale 2; for example,
                // 150 gives 2.5.
                mTvServiceMin.setText(String.format("%s %s %s", getString(R.string.chatpal), String.valueOf(CoinUtils.getDoubleAfterDivide(mTutorInfo.duration_real, "60", 2)), getString(R.string.minute)));
                // The earnings row is made visible only in the ChatPal branch.
                mLlEarned.setVisibility(View.VISIBLE);
            } else {

                if (!TextUtils.isEmpty(mTutorInfo.taskItemId)) {
                    TaskData taskData = new TaskData("2");
                    taskData.taskItemId = mTutorInfo.taskItemId;
                    OttoBus.getInstance().post(taskData);
                }
                mTvServiceMin.setText(String.format("%s %s %s", getString(R.string.tutor), String.valueOf(CoinUtils.getDoubleAfterDivide(mTutorInfo.duration_real, "60", 2)), getString(R.string.minute)));
            }
            mTvEarned.setText(mTutorInfo.reward_real);
            setTvPopcoin(mTutorInfo.reward_real, mTvEarnedPop);

            // A count of three shows as "x3"; zero or a negative count hides the badge.
            if (mTutorInfo.giftNum > 0) {
                mTvGiftNum.setText("x" + mTutorInfo.giftNum);
                mTvGiftNum.setVisibility(View.VISIBLE);
            } else {
                mTvGiftNum.setVisibility(View.INVISIBLE);
            }
        }
        // Rating changes drive the tag display, and the text watcher drives the counter and the
        // trimming; both read the fields set above.
        mRatbar.setOnRatingBarChangeListener(new RatbarChangeListenerImpl());
        mEdtRemark.addTextChangedListener(this);
    }


    /**
     * Three independent requests. Their answers come back in any order through getSuccess,
     * getRemarkSucShowUI or getRemarkFail, and getShareInfoSuccess or getShareInfoFailure.
     */
    private void initDate() {
        if (mPresenter != null) {
            mPresenter.getUserInfo(mUserId);
            mPresenter.getRemarkInfo();
            mPresenter.getShareInfo(mOrderId);
        }
    }

    /**
     * Uses the plural label only above 1.0: "2" or "1.5" give the plural, while "1", "0.5" or an
     * empty value give the singular. A non-numeric value throws inside the try and leaves the
     * label unchanged.
     */
    private void setTvPopcoin(String reward_real, TextView tvPopcoin) {
        try {
            if (!TextUtils.isEmpty(reward_real)) {
                if (Double.valueOf(reward_real) > 1.0) {
                    tvPopcoin.setText(getString(R.string.popcoins));
                } else {
                    tvPopcoin.setText(getString(R.string.popcoin));
                }
            } else {
                tvPopcoin.setText(getString(R.string.popcoin));
            }
        } catch (Exception e) {
            L.e(TAG, "setTvPopcoin", e);
        }
    }

    /**
     * Set remark tag show
     *
     * @param fromStars the selected star rating
     */
    private void setRemarkTagShow(int fromStars) {
        // Parallel lists: index i of keywordKey is the key sent to the server for the tag that
        // shows keyWordValue at index i.
        final List<String> keywordKey = new ArrayList<>();
        final List<String> keyWordValue = new ArrayList<>();

        // A new star value discards earlier tag picks, so submit goes back to disabled until a tag
        // is chosen again.
        if (mServiceKeyword != null) {
            mServiceKeyword.clear();
            mTvSubmit.setEnabled(false);
            mTvSubmit.setBackgroundResource(R.drawable.shape_gray_24radius);
        }

        if (mItems != null && mItems.size() > 0) {
            mRelaFields.setVisibility(View.VISIBLE);
            for (int i = 0; i < mItems.size(); i++) {
                RemarkResponse.Items items = mItems.get(i);
                // The first entry wins when its service matches exactly (case-sensitive) and its
                // fromStars equals the rating. For example, service "ChatPal" with 4 stars uses
                // the ChatPal entry for 4 stars, and that entry's desc becomes the tip under the
                // stars.
                if (TextUtils.equals(mService, items.service) && fromStars == items.fromStars) {
                    mTvRatbarTips.setText(items.desc);
                    List<RemarkResponse.Keywords> keywordList = items.keyWords;
                    for (int k = 0; k < keywordList.size(); k++) {
                        keywordKey.add(keywordList.get(k).key);
                        keyWordValue.add(keywordList.get(k).value);
                    }
                    break;
                }
            }
            if (keywordKey != null && keywordKey.size() > 0 && keyWordValue != null && keyWordValue.size() > 0) {
                // Clearing the selection and the views first lets setLists rebuild the chips for
                // the new rating.
                mLayFields.setSelectByPosition(-1);
                mLayFields.removeAllViews();
                mLayFields.setCanChange(true);
                mLayFields.setTextSize(14);
                mLayFields.setHorizontalSpacing(DensityUtil.getInstance(this).dip2px(14));
                mLayFields.setVerticalSpacing(DensityUtil.getInstance(this).dip2px(14));
                mLayFields.setBackgroundDefalut(R.drawable.shape_flowlayout_bg_white);
                mLayFields.setLists(keyWordValue, new FlowLayout.ISelectionChangedCallback() {
                    @Override
                    public void callBack(int pos) {
                        // pos indexes both the chips and keywordKey, so toggling chip 2 adds or
                        // removes keywordKey[2]; remove drops one matching key.
                        FlowLayout.FlowTag flowTag = mLayFields.getFlowTags().get(pos);

                        if (flowTag.isSelect()) {
                            mServiceKeyword.add(keywordKey.get(pos));
                        } else {
                            mServiceKeyword.remove(keywordKey.get(pos));
                        }

                        // Submit is enabled while at least one key is selected; selecting and then
                        // deselecting the same chip returns it to gray.
                        if (mServiceKeyword != null && mServiceKeyword.size() > 0) {
                            mTvSubmit.setEnabled(true);
                            mTvSubmit.setBackgroundResource(R.drawable.selector_btn_blue_gray_24);
                        } else {
                            mTvSubmit.setEnabled(false);
                            mTvSubmit.setBackgroundResource(R.drawable.shape_gray_24radius);
                        }
                    }
                });
            }
        } else {
            // Reached when no catalogue has loaded, for instance after a failed request or an
            // empty list.
            showToastByStrForTest("标签数据为空");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
            // 实时更新被输入的字数
            mLength = CommonUtil.getByteLengthByGBK(s.toString());
            // Shows the remaining room; for example, a text measured at 12 shows 38.
            mTvNumofwords.setText(String.valueOf(MAX_LENGTH_REMARK - mLength));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            // Trimming runs before the comment is read, so mComment holds the text after any
            // removal.
            setSelection(MAX_LENGTH_REMARK, s);
            mComment = mEdtRemark.getText().toString().trim();
        }
    }

    private void setSelection(int max, Editable s) {
        if (s == null) {
            return;
        }

        // Over the limit, the character before the cursor is removed, or the selected range
        // together with the character before it. setText re-runs this watcher, so each pass
        // recounts and trims again until the text fits. With the cursor at 0, nothing is removed.
        if (mLength > max) {
            try {
                mEditStart = mEdtRemark.getSelectionStart();
                mEditEnd = mEdtRemark.getSelectionEnd();

                if (mEditStart == 0 || mEditEnd == 0) {
                    return;
                }

                s.delete(mEditStart - 1, mEditEnd);

                mEdtRemark.setText(s);

                // Puts the cursor where the removed character was; typing at position 51 leaves it
                // at 50. The length check keeps the position within the text.
                if (s.length() >= mEditStart - 1) {
                    mEdtRemark.setSelection(mEditStart - 1);
                }
            } catch (Exception e) {
                L.e(TAG, "afterTextChanged: ", e);
            }
        }
    }

    /**
     * Hides the soft keyboard on touch down unless isShouldEditInput says otherwise.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a down event the keyboard is hidden when isShouldEditInput returns true, and dispatch
        // then continues normally. Other events go straight to the window and fall back to
        // onTouchEvent, the same path Activity uses.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldEditInput(getCurrentFocus(), ev)) {
                hideInputForce(this);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldEditInput(View v, MotionEvent event) {
        // Returns true, meaning hide the keyboard, only when the focused view is an EditText
        // and the touch lies strictly outside its bounds. Any other focused view, or no focus at
        // all, keeps the keyboard.
        if (v != null && (v instanceof EditText)) {
            // When the remark box itself has focus, the keyboard is never hidden, whatever the
            // touch position.
            if (v.getId() == R.id.edt_remark) {
                return false;
            }
            // The field's position in the window is compared with the event position. Because the
            // checks are strict, a touch exactly on an edge counts as outside.
            int[] leftTop = {0, 0};
            // 获取editText在当前窗口的位置坐标
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域
                return false;
            }
            return true;
        }
        return false;
    }

    private void initShare(final ShareResponse.ShareBean result) {
        // The image is saved on a worker thread, and mShareBean is set only after the save
        // returns, so a tap on the gift button before then shows nothing.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (result != null) {
                        String saveImage = CommonUtil.saveBitmapToSD(result.image);
                        mShareBean = new ShareBean();
                        mShareBean.setContent(result.content);
                        mShareBean.setTitle(result.text);
                        mShareBean.setImagePath(saveImage);
                        mShareBean.setShareUrl(result.url);
                    }
                } catch (Exception e) {
                    L.e(e.getMessage());
                    // A failure here leaves mShareBean as it was and flags a refetch for the next
                    // showShare.
                    mGetShareInfo = true;
                }
            }
        });

    }

    private void showShare() {
        // Shows whatever payload is ready. If the last load or preparation failed, it then
        // requests share data again so a later tap can succeed.
        if (mShareBean != null) {
            new ShareShowUtils(this)
                    .setShareUtils(mShareBean)
                    .show();
        }
        if (mGetShareInfo){
            mGetShareInfo = false;
            mPresenter.getShareInfo(mOrderId);
        }
    }

    @Override
    public void shareOnComplete(int platform) {
        // Finishing is posted to the UI thread; any completed share, on any platform, closes this
        // screen.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                RemarkTutorActivity.this.finish();
            }
        });
        L.i("hdl:", "shareOnComplete code = " + platform);
    }

    @Override
    public void networkError() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void postEvaluateSuccess(VideoDubbingCreateResponse.RedPacketRet packetRet) {
        if (mTutorInfo != null) {
            // ChatPal and the other services send different event names and payload types; the
            // tutor payload adds training, organisation, plan and course ids.
            if ("ChatPal".equalsIgnoreCase(mService)) {
                SensorsChatPalRemark remark = new SensorsChatPalRemark();
                remark.service_lvl = mTutorInfo.service_lvl;
                // Optional numbers are copied only when present, and coupon_type is sent empty
                // when there is no coupon id.
                if (!TextUtils.isEmpty(mTutorInfo.duration)) {
                    remark.service_duration = Integer.valueOf(mTutorInfo.duration);
                }
                remark.coupon_id = mTutorInfo.coupon_id;
                remark.coupon_value = mTutorInfo.coupon_value;
                remark.coupon_type = TextUtils.isEmpty(remark.coupon_id) ? "" : mTutorInfo.coupon_type;
                if (!TextUtils.isEmpty(mTutorInfo.reward)) {
                    remark.popon_coin = Double.valueOf(mTutorInfo.reward);
                }
                remark.target_id = mTutorInfo.order_id;
                long nowTime = System.currentTimeMillis();
                // The cast binds before the division, so the elapsed time is narrowed to int
                // first; 95,000 ms elapsed reports 95.
                remark.duration = (int) (nowTime - mSystemTime) / 1000;
                remark.rate = mServiceStars;
                remark.from = mTutorInfo.from;
                remark.type = mTutorInfo.type;
                setSensorData("MatchChatPalCommment_Submit", new Gson().toJson(remark), mService);
            } else {
                SensorsTutorRemark remark = new SensorsTutorRemark();
                remark.service_lvl = mTutorInfo.service_lvl;
                if (!TextUtils.isEmpty(mTutorInfo.duration)) {
                    remark.service_duration = Integer.valueOf(mTutorInfo.duration);
                }
                remark.coupon_id = mTutorInfo.coupon_id;
                remark.coupon_value = mTutorInfo.coupon_value;
                remark.coupon_type = TextUtils.isEmpty(remark.coupon_id) ? "" : mTutorInfo.coupon_type;
                if (!TextUtils.isEmpty(mTutorInfo.reward)) {
                    remark.popon_coin = Double.valueOf(mTutorInfo.reward);
                }
                long nowTime = System.currentTimeMillis();
                remark.duration = (int) (nowTime - mSystemTime) / 1000;
                remark.rate = mServiceStars;
                remark.target_id = mOrderId;
                remark.train_id = mTutorInfo.train_id;
                remark.org_id = mTutorInfo.groupId;
                remark.plan_id = mTutorInfo.plan_id;
                remark.course_id = mTutorInfo.materialId;
                remark.type = mTutorInfo.type;
                setSensorData("TutorCommment_Submit", new Gson().toJson(remark), mService);
            }
        }

        // The view change is skipped when the screen is finishing, but the analytics above are
        // recorded either way.
        if (!isFinishingActivity()) {
            // The form is replaced by the result panel, and the close button becomes the way out
            // since back is ignored.
            mSvRemark.setVisibility(View.GONE);
            mRelaRemark.setVisibility(View.VISIBLE);
            mImgClose.setVisibility(View.VISIBLE);

            // The red-packet dialog appears only when the server returns a packet with flag set.
            if (packetRet != null && packetRet.flag) {
                showRedDialog(packetRet.couponConfigContent, packetRet.userPacketId, packetRet.identificationCode);
            }
        }
    }

    @Override
    public void postEvaluateCodeMsg(String msg) {
        if (!isFinishingActivity()) {
            if (!TextUtils.isEmpty(msg)) {
                showToastByStr(msg);
            }
        }
    }

    @Override
    public void postEvaluateFailure() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void getRemarkSucShowUI(List<RemarkResponse.Items> items) {
        // A successful load clears the failure flag, so rating changes go back to drawing tags.
        mGetRemarkInfoFail = false;
        if (mItems != null) {
            mItems.clear();
        }
        if (items != null && items.size() > 0) {
            mItems.addAll(items);
        }
        // If the user picked stars while the catalogue was still loading, the tags for that rating
        // are drawn now.
        if (mServiceStars > 0) {
            setRemarkTagShow(mServiceStars);
        }
    }

    @Override
    public void getRemarkFail() {
        // The next nonzero rating change sees this flag and calls getRemarkInfo again.
        mGetRemarkInfoFail = true;
    }

    @Override
    public void getSuccess(UserBasicInfoResponse.UserBasicInfo basicInfo) {
        if (!isFinishingActivity()) {
            if (null != basicInfo) {
                // The follow button is shown only after the profile loads, so mIsFollow is 0 or 1
                // by the time it can be tapped.
                mTvFollow.setVisibility(View.VISIBLE);
                if (basicInfo.followed) {
                    mIsFollow = 1;
                    mTvFollow.setText(getString(R.string.follow_followed_act));
                    mTvFollow.setTextColor(ContextCompat.getColor(this, R.color.clr_b7b9bc));
                    mTvFollow.setBackgroundResource(R.drawable.shape_f7f8fa_16radius);
                } else {
                    mIsFollow = 0;
                    mTvFollow.setText(getString(R.string.follow_follow_act));
                    mTvFollow.setTextColor(ContextCompat.getColor(this, R.color.clr_09c0ce));
                    mTvFollow.setBackgroundResource(R.drawable.shape_blue_solid_white_16radius);
                }
                /***
                 * 用最新的用户信息更新本地数据
                 */
                if (mTutorInfo != null) {
                    // Keeps TutorInfo in step with the address now on screen.
                    mTutorInfo.country = basicInfo.getLivingCountryDisplay();
                    mTutorInfo.state = basicInfo.getLivingStateDisplay();
                    mTutorInfo.city = basicInfo.getLivingCityDisplay();
                }

                String strAddress = CommonUtil.getAddress(basicInfo.getLivingCountryDisplay(), basicInfo.getLivingStateDisplay(), basicInfo.getLivingCityDisplay());
                if (TextUtils.isEmpty(strAddress)) {
                    mTvCountryProvince.setVisibility(View.INVISIBLE);
                } else {
                    mTvCountryProvince.setText(strAddress);
                    // Unlike initView, this branch also makes the row visible again, undoing an
                    // earlier INVISIBLE.
                    mTvCountryProvince.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void postFollowSuccess(String result) {
        if (!isFinishingActivity()) {
            // FOLLOW_POST_TYPE[1] is the type onClick sends to unfollow, so this result means not
            // followed; any other result counts as a follow and is logged.
            if (FollowActivity.FOLLOW_POST_TYPE[1].equals(result)) {
                mIsFollow = 0;
                mTvFollow.setText(getString(R.string.follow_follow_act));
                mTvFollow.setTextColor(ContextCompat.getColor(this, R.color.clr_09c0ce));
                mTvFollow.setBackgroundResource(R.drawable.shape_blue_solid_white_16radius);

            } else {
                setSensorData("Follow_Click");

                mIsFollow = 1;
                mTvFollow.setText(getString(R.string.follow_followed_act));
                mTvFollow.setTextColor(ContextCompat.getColor(this, R.color.clr_b7b9bc));
                mTvFollow.setBackgroundResource(R.drawable.shape_f7f8fa_16radius);

            }
        }
    }

    @Override
    public void postFollowFailure(int ret, String msg) {
        if (!isFinishingActivity()) {
            if (!TextUtils.isEmpty(msg)) {
                showToastByStr(msg);
            } else {
                showToastByID(R.string.request_fail);
            }
        }
    }

    @Override
    public void getShareInfoSuccess(ShareResponse.ShareBean result) {
        // Clearing the flag on success stops showShare from refetching; a finishing screen skips
        // preparing the payload.
        mGetShareInfo = false;
        if (!isFinishingActivity()) {
            initShare(result);
        }
    }

    @Override
    public void getShareInfoFailure() {
        // The next tap on the gift button calls getShareInfo again.
        mGetShareInfo = true;
    }

    @Override
    public void setPresenter(RemarkTutorContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @OnClick({R.id.img_close, R.id.tv_submit, R.id.tv_follow, R.id.tv_receive_gift, R.id.tv_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_receive_gift:
                if (CommonUtil.isNotFastDoubleClick()) {
                    showShare();
                }
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.tv_submit:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // mComment may be null, and mServiceKeyword holds the selected keys; the
                    // button is only enabled while at least one key is selected.
                    mPresenter.postEvaluate(mComment, mServiceLng, mOrderId, mService, mServiceStars, mUserId, mServiceKeyword, mIsVolunteer);
                }
                break;
            case R.id.tv_follow:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // When already followed, this sends the unfollow type and skips the analytics
                    // below. Otherwise, including the -1 state, it logs the event and sends the
                    // follow type.
                    if (mIsFollow == 1) {
                        mPresenter.postFollow(mUserId, FollowActivity.FOLLOW_POST_TYPE[1]);
                        return;
                    }
                    if (mTutorInfo != null) {
                        // Carries the same fields as the submit payload except rate and duration.
                        if ("ChatPal".equalsIgnoreCase(mService)) {
                            SensorsChatPalRemark remark = new SensorsChatPalRemark();
                            remark.service_lvl = mTutorInfo.service_lvl;
                            if (!TextUtils.isEmpty(mTutorInfo.duration)) {
                                remark.service_duration = Integer.valueOf(mTutorInfo.duration);
                            }
                            remark.coupon_id = mTutorInfo.coupon_id;
                            remark.coupon_value = mTutorInfo.coupon_value;
                            remark.coupon_type = TextUtils.isEmpty(remark.coupon_id) ? "" : mTutorInfo.coupon_type;
                            remark.target_id = mTutorInfo.order_id;
                            if (!TextUtils.isEmpty(mTutorInfo.reward)) {
                                remark.popon_coin = Double.valueOf(mTutorInfo.reward);
                            }
                            remark.from = mTutorInfo.from;
                            remark.type = mTutorInfo.type;
                            setSensorData("MatchChatPalCommment_Follow", new Gson().toJson(remark), mService);
                        } else {
                            SensorsTutorRemark remark = new SensorsTutorRemark();
                            remark.service_lvl = mTutorInfo.service_lvl;
                            if (!TextUtils.isEmpty(mTutorInfo.duration)) {
                                remark.service_duration = Integer.valueOf(mTutorInfo.duration);
                            }
                            remark.coupon_id = mTutorInfo.coupon_id;
                            remark.coupon_value = mTutorInfo.coupon_value;
                            remark.coupon_type = TextUtils.isEmpty(remark.coupon_id) ? "" : mTutorInfo.coupon_type;
                            if (!TextUtils.isEmpty(mTutorInfo.reward)) {
                                remark.popon_coin = Double.valueOf(mTutorInfo.reward);
                            }
                            remark.target_id = mOrderId;
                            remark.train_id = mTutorInfo.train_id;
                            remark.org_id = mTutorInfo.groupId;
                            remark.plan_id = mTutorInfo.plan_id;
                            remark.course_id = mTutorInfo.materialId;
                            remark.type = mTutorInfo.type;
                            setSensorData("TutorCommment_Follow", new Gson().toJson(remark), mService);
                        }
                    }
                    mPresenter.postFollow(mUserId, FollowActivity.FOLLOW_POST_TYPE[0]);
                }
                break;
            case R.id.tv_apply:
                if (CommonUtil.isNotFastDoubleClick()) {
                    startActivity(new Intent(this, ServiceOptionActivity.class));
                }
                break;
        }
    }

    /**
     * Wraps the caller's bundle under the key onCreate reads; that bundle must hold a TutorInfo
     * under "extra_tutor_info".
     */
    public static void startRemarkTutorActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, RemarkTutorActivity.class);
        intent.putExtra("extra_remark_bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Maps star changes to the tag display; the rating is cast to int, so 3.5 counts as 3.
     */
    private class RatbarChangeListenerImpl implements RatingBar.OnRatingBarChangeListener {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            if (rating != 0) {
                // After a failed catalogue load, the first nonzero change only refetches. This
                // change's stars are not stored, so tags appear on a later change or when
                // getRemarkSucShowUI sees a positive mServiceStars.
                if (mGetRemarkInfoFail) {
                    mGetRemarkInfoFail = false;
                    mPresenter.getRemarkInfo();
                } else {
                    // Tags are rebuilt only when the whole-star value changes, so a move from 3.0
                    // to 3.5 keeps the current picks.
                    if (mServiceStars != ((int) mRatbar.getRating())) {
                        mServiceStars = (int) mRatbar.getRating();
                        setRemarkTagShow(mServiceStars);
                    }
                }
            } else {
                // Clearing the rating hides the tags and disables submit.
                mServiceStars = 0;
                mRelaFields.setVisibility(View.GONE);
                mTvSubmit.setEnabled(false);
                mTvSubmit.setBackgroundResource(R.drawable.shape_gray_24radius);
            }
        }
    }


    private void showRedDialog(String couponConfigContent, final String userPacketId, final String identificationCode) {
        // The dialog ignores outside touches and the back key, so only its close button dismisses
        // it. Dismissal allows state loss, so it still works after the activity has saved its
        // state.
        mRedDialog = new CustomDialogFrg.Builder(this)
                .view(R.layout.dialog_frg_red_envelopes)
                .widthScale(0.9f)
                .cancelTouchout(false)
                .cancelBackout(false)
                .setBackground(R.id.tv_invitation, CommonUtil.getShapeBackgroud("#f2d033", "#f2d033", 25f))
                .setTvContent(R.id.tv_coupon, couponConfigContent)
                .addViewOnclick(R.id.img_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRedDialog.dismissAllowingStateLoss();
                    }
                })
                .addViewOnclick(R.id.tv_invitation, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the red-packet payload on the first tap, then opens the share
                        // sheet.
                        initRedShare(userPacketId, identificationCode);
                        showRedShare();
                    }
                })
                .build();
        mRedDialog.show(getSupportFragmentManager());
    }

    private void initRedShare(String packetId, String identificationCode) {
        // The payload is built once per screen, and later taps reuse the URL made from the first
        // packet id and code.
        if (mRedShareBean == null) {
            String saveImage = CommonUtil.saveBitmapToSD("");
            mRedShareBean = new ShareBean();
            mRedShareBean.setContent(getString(R.string.red_share_tips));
            mRedShareBean.setTitle(getString(R.string.app_name_popon));
            mRedShareBean.setImagePath(saveImage);
            String surl = WDApp.getInstance().getConfigsInfo().html_redpacket_share_url;
            StringBuilder builder = new StringBuilder();
            builder.append(surl);
            // The query joiner depends on the base URL. A base without "?" yields
            // base?userPacketId=P&userId=U&identificationCode=C; a base that already has a query
            // gets &userPacketId=P appended instead.
            if (surl.contains("?")) {
                builder.append("&userPacketId=");
            } else {
                builder.append("?userPacketId=");
            }
            builder.append(packetId)
                    .append("&userId=")
                    .append(WDApp.getInstance().getLoginUserId2())
                    .append("&identificationCode=");
            try {
                // The code is URL-encoded as UTF-8, so a space becomes "+"; if encoding throws,
                // the parameter name stays with an empty value.
                builder.append(URLEncoder.encode(identificationCode, "UTF-8"));
            } catch (Exception e) {
                L.e(e.getMessage());
            }
            mRedShareBean.setShareUrl(builder.toString());
        }
    }

    private void showRedShare() {
        // Does nothing until initRedShare has built the payload.
        if (mRedShareBean != null) {
            new ShareShowUtils(this)
                    .setShareUtils(mRedShareBean)
                    .show2();
        }
    }

    /**
     * 记录APP事件
     * The AspectUtils.onRemarkTutor advice is woven into this method at build time.
     *
     * @param type event name
     */
    private void setSensorData(String type) {
    }

    /**
     * 记录APP事件
     * The AspectUtils.onRemarkTutor advice is woven into this method at build time.
     *
     * @param type    event name
     * @param jsonStr event properties as JSON
     * @param service service type
     */
    private void setSensorData(String type, String jsonStr, String service) {
    }

}
