/*
 * Shows a dialog-sized screen that collects a star rating, keyword tags and an optional short
 * remark for the activity id passed in the intent, and submits them. On create it sizes the
 * window, disables submit and fetches the keyword list. The rating listener picks the entry whose
 * fromStars equals the integer star count and fills the flow layout with its keyword values.
 * Picking tags adds their keys to mKeyword, and submit is enabled only while at least one tag is
 * picked. mGetRemarkInfoFail records a failed fetch so the next nonzero rating retries it.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.EvalKeyWordsEnumsResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 活动评价页面
 */

public class ActivitiesRemarkActivity extends BaseActivity implements TextWatcher {
    private final static String TAG = ActivitiesRemarkActivity.class.getSimpleName();

    /**
     * Key of the activity id extra, written by startActivitiesRemarkActivity and read in onCreate.
     */
    public static final String EXTRA_OAC_ID = "extra_oac_id";

    @BindView(R.id.ratbar)
    RatingBar mRatbar;
    @BindView(R.id.tv_ratbar_tips)
    TextView mTvRatbarTips;
    @BindView(R.id.lay_fields)
    FlowLayout mLayFields;
    @BindView(R.id.edt_remark)
    EditText mEdtRemark;
    @BindView(R.id.tv_numofwords)
    TextView mTvNumofwords;
    @BindView(R.id.rela_fields)
    RelativeLayout mRelaFields;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.sv_remark)
    ScrollView mSvRemark;
    @BindView(R.id.img_close)
    ImageView mImgClose;

    private String mOacId;
    /**
     * Integer part of the rating bar value; 0 means no rating, so no tags are shown and submit
     * stays disabled.
     */
    private int mServiceStars;//1-5
    /**
     * Keys of the tags picked now, sent with the submit request; cleared each time the tags are
     * rebuilt.
     */
    private List<String> mKeyword = new ArrayList<>();
    /**
     * Limit compared against the length from CommonUtil.getByteLengthByGBK, not against the number
     * of characters.
     */
    private static final int MAX_LENGTH_REMARK = 50;
    /**
     * Trimmed remark text, refreshed after every edit and sent as "comment" only when non-empty.
     */
    private String mComment;

    /**
     * mLength holds the last measured remark length; mEditStart and mEditEnd hold the cursor
     * positions used when trimming.
     */
    private int mLength;
    private int mEditStart;
    private int mEditEnd;
    /**
     * Keyword entries from the last successful fetch; setRemarkTagShow uses the first one whose
     * fromStars matches the rating.
     */
    private List<EvalKeyWordsEnumsResponse.EvalKeyWordsEnums> mItems = new ArrayList<>();

    /**
     * True after a failed or offline keyword fetch; the rating listener then fetches again instead
     * of building tags.
     */
    private boolean mGetRemarkInfoFail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_remark);
        ButterKnife.bind(this);

        // Null if the screen was started without the extra; it is passed unchanged as activityId
        // on submit.
        mOacId = getIntent().getStringExtra(EXTRA_OAC_ID);

        initView();
        initDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back is ignored, so within this class the screen closes only through the close button, a
     * successful submit or result code 7301.
     */
    @Override
    public void onBackPressed() {
        //把返回键禁用了
    }

    private void initView() {
        Window window = getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080 x 1920 display gives a window of 972 x 1632 pixels, centred.
        lp.width = (int) (dm.widthPixels * 0.90);
        lp.height = (int) (dm.heightPixels * 0.85);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        // A touch outside the window does not finish it, matching the disabled back key.
        setFinishOnTouchOutside(false);

        // Submit starts disabled and is enabled only by the tag selection callback.
        mTvSubmit.setEnabled(false);
        mTvSubmit.setBackgroundResource(R.drawable.shape_gray_24radius);

        mRatbar.setOnRatingBarChangeListener(new RatbarChangeListenerImpl());
        mEdtRemark.addTextChangedListener(this);
    }

    private void initDate() {
        // get data
        postEvalKeyWordsEnums();
    }

    /**
     * Collects the keyword keys and values of the matching entry into two parallel lists, sets the
     * tip text to its desc, then rebuilds the flow layout with the values as labels. A callback
     * position indexes both lists, so a clicked label maps to its key. If mItems is empty, only a
     * toast is shown.
     */
    private void setRemarkTagShow(int serviceStars) {
        final List<String> keywordKey = new ArrayList<>();
        List<String> keywordValue = new ArrayList<>();

        // Picks from the previous star level are dropped, and submit is disabled until a new tag
        // is picked.
        if (mKeyword != null) {
            mKeyword.clear();
            mTvSubmit.setEnabled(false);
            mTvSubmit.setBackgroundResource(R.drawable.shape_gray_24radius);
        }

        if (mItems != null && mItems.size() > 0) {
            mRelaFields.setVisibility(View.VISIBLE);

            for (int i = 0; i < mItems.size(); i++) {
                EvalKeyWordsEnumsResponse.EvalKeyWordsEnums rKeywordstatus = mItems.get(i);
                // For example, a rating of 3.5 gives serviceStars 3, which selects the entry with
                // fromStars 3.
                if (rKeywordstatus.fromStars != serviceStars)
                    continue;
                mTvRatbarTips.setText(rKeywordstatus.desc);

                final List<EvalKeyWordsEnumsResponse.Keywords> rKeywords = rKeywordstatus.keywords;
                for (int j = 0; j < rKeywords.size(); j++) {
                    keywordKey.add(rKeywords.get(j).key);
                    keywordValue.add(rKeywords.get(j).value);
                }
                break;
            }

            if (keywordKey != null && keywordKey.size() > 0 && keywordValue != null && keywordValue.size() > 0) {
                mRelaFields.setVisibility(View.VISIBLE);
                // Clears the old selection and views before the new labels are added.
                mLayFields.setSelectByPosition(-1);
                mLayFields.removeAllViews();
                mLayFields.setCanChange(true);

                // 设置标签样式
                mLayFields.setTextSize(14);
                mLayFields.setHorizontalSpacing(DensityUtil.getInstance(this).dip2px(14.0F));
                mLayFields.setVerticalSpacing(DensityUtil.getInstance(this).dip2px(14.0F));
                mLayFields.setBackgroundDefalut(R.drawable.shape_flowlayout_bg_white);

                mLayFields.setLists(keywordValue, new FlowLayout.ISelectionChangedCallback() {
                    @Override
                    public void callBack(int position) {
                        // The tag's state already reflects this click, so a selected tag adds its
                        // key and a deselected one removes it.
                        FlowLayout.FlowTag flowTag = (FlowLayout.FlowTag) mLayFields.getFlowTags().get(position);

                        if (flowTag.isSelect()) {
                            mKeyword.add(keywordKey.get(position));
                        } else {
                            mKeyword.remove(keywordKey.get(position));
                        }

                        if (mKeyword != null && mKeyword.size() > 0) {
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
            // Shown when no keyword data has arrived yet.
            showToastByStrForTest("标签数据为空");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null) {
            return;
        }

        // Updates the remaining count, which can go negative (for example -2 at length 52) until
        // afterTextChanged trims the text.
        mLength = CommonUtil.getByteLengthByGBK(s.toString());
        mTvNumofwords.setText(String.valueOf(MAX_LENGTH_REMARK - mLength));
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }

        // Trims only when mLength exceeds the limit; mComment is then read from the field after
        // any trimming.
        setSelection(MAX_LENGTH_REMARK, s);
        mComment = mEdtRemark.getText().toString().trim();
    }

    /**
     * Each pass deletes the character before the cursor, together with any selected text. The
     * delete and setText change the text again, so the watcher runs and trims once more until the
     * length is within the limit.
     */
    private void setSelection(int max, Editable s) {
        if (s != null && mLength > max) {
            try {
                // 删除字符并判断当前输入情况
                mEditStart = mEdtRemark.getSelectionStart();
                mEditEnd = mEdtRemark.getSelectionEnd();
                // With the cursor at the start there is nothing before it to delete, so the
                // over-long text is left as it is.
                if (mEditStart == 0 || mEditEnd == 0) {
                    return;
                }
                s.delete(mEditStart - 1, mEditEnd);
                mEdtRemark.setText(s);

                // Keeps the cursor index within the shortened text before it is moved back one
                // place.
                if (s.length() >= mEditStart - 1) {
                    mEdtRemark.setSelection(mEditStart - 1);
                }
            } catch (Exception e) {
                L.e(TAG, "afterTextChanged: ", e);
            }
        }
    }

    /**
     * On ACTION_DOWN it hides the keyboard if isShouldEditInput says so, then dispatches normally.
     * Other actions go straight to the window's views, and to onTouchEvent if none of them handles
     * the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();

            if (isShouldEditInput(v, ev)) {
                // 隐藏键盘
                hideInputForce(this);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText other than edt_remark and the
     * touch lies outside its bounds. Any other focused view, or none, gives false.
     */
    public boolean isShouldEditInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {

            // While the remark field has focus, touches never hide the keyboard.
            if (v.getId() == R.id.edt_remark) {
                return false;
            }

            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);//获取控件相对于当前窗口的位置
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // 点击位置在控件之外时返回true
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void postEvalKeyWordsEnums() {
        // When offline, no request is sent; the failure flag makes the next nonzero rating try
        // again.
        if (!WDApp.getInstance().CheckNetwork()) {
            // 网络错误
            mGetRemarkInfoFail = true;
            networkError();
            return;
        }

        // The keyword request is sent with no parameters.
        HashMap<String, String> map = new HashMap<>();

        MainHttp.getInstance().postEvalKeyWordsEnums(map, new Callback<EvalKeyWordsEnumsResponse>() {
            @Override
            public void onResponse(Call<EvalKeyWordsEnumsResponse> call, Response<EvalKeyWordsEnumsResponse> response) {
                int code;
                String codemsg = "";
                EvalKeyWordsEnumsResponse model;
                // An HTTP error or an empty body goes to postFail with the HTTP code and an empty
                // message, which gives the generic failure toast.
                if (response.isSuccessful() && (model = response.body()) != null) {
                    code = model.code;
                    codemsg = model.codemsg;
                    if (code == 200) {
                        postSuccess(model.result);
                    } else {
                        // status code error
                        postFail(code, codemsg);
                    }
                } else {
                    // status code error
                    postFail(response.code(), codemsg);
                }
            }

            @Override
            public void onFailure(Call<EvalKeyWordsEnumsResponse> call, Throwable t) {
                L.e(TAG, "postEvalKeyWordsEnums onFailure:", t);
                // network error
                postFail(-1, "");
            }
        });
    }

    private void networkError() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    /**
     * Replaces mItems with the new list. If a rating was already set, for example by the retry
     * branch or while the request was in flight, its tags are built at once.
     */
    private void postSuccess(final List<EvalKeyWordsEnumsResponse.EvalKeyWordsEnums> result) {
        if (isFinishingActivity()) {
            return;
        }

        mGetRemarkInfoFail = false;

        if (mItems != null) {
            mItems.clear();
        }

        if (result != null && result.size() > 0) {
            mItems.addAll(result);
        }

        if (mServiceStars > 0) {
            setRemarkTagShow(mServiceStars);
        }
    }

    /**
     * Sets the failure flag so the next rating retries, and shows the server message or the
     * generic failure text.
     */
    private void postFail(int code, String codeMsg) {
        if (isFinishingActivity()) {
            return;
        }

        mGetRemarkInfoFail = true;

        // 请求失败提示
        if (!TextUtils.isEmpty(codeMsg)) {
            showToastByStr(codeMsg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * Sends the activity id, stars, user id and the comment when present as a map, with the
     * keyword list passed separately. Offline, it only shows the connection toast.
     */
    private void postEvalOrgActivity(String activityId, final int serviceStars, List<String> keyword) {
        if (!WDApp.getInstance().CheckNetwork()) {
            // 网络错误
            networkError();
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("activityId", activityId);
        if (!TextUtils.isEmpty(mComment))
            map.put("comment", mComment);
        map.put("stars", String.valueOf(serviceStars));
        map.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postEvalOrgActivity(map, keyword, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                BaseBeanJava model;
                if (response.isSuccessful() && (model = response.body()) != null) {
                    // Only code 200 counts as success; any other code goes to postEvalOrgFail.
                    if (model.code == 200) {
                        postEvalOrgSuccess();
                    } else {
                        // status code error
                        postEvalOrgFail(model.code, model.codemsg);
                    }
                } else {
                    // status code error
                    postEvalOrgFail(response.code(), "");
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postEvalOrgActivity onFailure:", t);
                // network error
                postEvalOrgFail(-1, "");
            }
        });
    }

    private void postEvalOrgSuccess() {
        if (isFinishingActivity()) {
            return;
        }

        finish();
    }

    /**
     * Code 7301 closes the screen as success does; other codes show a toast and keep it open so
     * submit can be pressed again.
     */
    private void postEvalOrgFail(int code, String codeMsg) {
        if (isFinishingActivity()) {
            return;
        }

        if (code == 7301) {
            finish();
        } else {
            // 请求失败提示
            if (!TextUtils.isEmpty(codeMsg)) {
                showToastByStr(codeMsg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    /**
     * Reacts to rating changes: rebuilds tags when the integer star level changes, retries a
     * failed fetch, or hides tags when the rating returns to 0.
     */
    private class RatbarChangeListenerImpl implements RatingBar.OnRatingBarChangeListener {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // In the retry branch mServiceStars is stored before the request, so tags for it
            // appear when the list arrives. A change that keeps the same integer star level does
            // nothing.
            if (rating != 0) {
                // 之前的网络请求失败时需要重新请求网络
                if (mGetRemarkInfoFail) {
                    mGetRemarkInfoFail = false;
                    mServiceStars = (int) mRatbar.getRating();

                    postEvalKeyWordsEnums();
                } else if (mServiceStars != (int) mRatbar.getRating()) {
                    mServiceStars = (int) mRatbar.getRating();
                    //每次星级改变重置TAG
                    setRemarkTagShow(mServiceStars);
                }
            } else {
                // mKeyword is not cleared here, but submit is disabled, and the next nonzero
                // rating rebuilds the tags and clears it.
                mServiceStars = 0;
                mRelaFields.setVisibility(View.GONE);
                mTvSubmit.setEnabled(false);
                mTvSubmit.setBackgroundResource(R.drawable.shape_gray_24radius);
            }
        }
    }

    @OnClick({R.id.img_close, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.tv_submit:
                // Repeated clicks within the interval CommonUtil.isNotFastDoubleClick checks are
                // dropped; each accepted click sends a new request.
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Submit is enabled only after a tag is picked, which needs a nonzero rating,
                    // so mServiceStars is the shown level.
                    postEvalOrgActivity(mOacId, mServiceStars, mKeyword);
                }
                break;
        }
    }

    /**
     * Starts the screen with oacId stored under EXTRA_OAC_ID for onCreate to read.
     */
    public static void startActivitiesRemarkActivity(Context context, String oacId) {
        Intent intent = new Intent(context, ActivitiesRemarkActivity.class);
        intent.putExtra(EXTRA_OAC_ID, oacId);
        context.startActivity(intent);
    }
}
