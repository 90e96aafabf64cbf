/*
 * Shows a dialog-sized screen where a score is typed and sent to the server together with the
 * title, track id and user id from the launching intent. On success it returns the score and the
 * two positions as RESULT_OK and finishes. The OK view is enabled only while the trimmed input is
 * non-empty. Values above 100 show a hint toast and are not sent. The group and child positions
 * arrive as extras and go back unchanged, so the caller can find the item the score belongs to.
 */
package com.calvolio.andr.popon.trainingcamp.repeat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScoreActivity extends BaseActivity {

    @BindView(R.id.edt_score)
    EditText mEdtScore;
    @BindView(R.id.tv_ok)
    TextView mTvOk;

    public static final int REQUEST_CODE = 100;
    public static final String EXTRA_SCORE = "extra_score";
    public static final String EXTRA_GROUPPOSITION = "extra_groupPosition";
    public static final String EXTRA_CHILDPOSITION = "extra_childPosition";
    public static final String EXTRA_WEIKE_TITLE = "extra_weike_title";
    public static final String EXTRA_TRACKID = "extra_trackId";
    public static final String EXTRA_UID = "extra_uId";
    private String mTitle;
    private String mTrackId;
    private String mUid;
    /**
     * Trimmed text of the score field, updated by the text watcher; it stays null until the first
     * edit, so a tap on OK before any typing does nothing.
     */
    private String mScore;

    /**
     * Default to 0 when the extras are absent, and are echoed back in the result intent.
     */
    private int mGroupPosition;
    private int mChildPosition;
    public static final String EXTRA_OAC_ID = "extra_oac_id";
    public static final String EXTRA_OAC_TITLE = "extra_oac_title";

    @Deprecated
    private String mOacId;
    @Deprecated
    private String mOacTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        ButterKnife.bind(this);
        mTitle = getIntent().getStringExtra(EXTRA_WEIKE_TITLE);
        mTrackId = getIntent().getStringExtra(EXTRA_TRACKID);
        mUid = getIntent().getStringExtra(EXTRA_UID);
        mGroupPosition = getIntent().getIntExtra(EXTRA_GROUPPOSITION, 0);
        mChildPosition = getIntent().getIntExtra(EXTRA_CHILDPOSITION, 0);
        mOacId = getIntent().getStringExtra(EXTRA_OAC_ID);
        mOacTitle = getIntent().getStringExtra(EXTRA_OAC_TITLE);
        // Sizes the window to 90% of the screen width and 75% of its height, centred; a 1080x1920
        // display gives 972x1440 pixels.
        Window win = this.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Zero decor padding keeps the content filling the computed size.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = (int) (dm.widthPixels * 0.9); // 宽度
        lp.height = (int) (dm.heightPixels * 0.75); // 高度
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
        // A touch outside does not finish the activity, so it only closes through a successful
        // submit.
        setFinishOnTouchOutside(false);

        mEdtScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field again rather than using s, which gives the same text once
                // trimmed.
                if (s != null) {
                    mScore = mEdtScore.getText().toString().trim();
                    if (!TextUtils.isEmpty(mScore)) {
                        // The enabled state and the background change together so the button's
                        // look matches whether it responds.
                        mTvOk.setEnabled(true);
                        mTvOk.setBackgroundResource(R.drawable.selector_btn_blue_gray_24);
                    } else {
                        mTvOk.setEnabled(false);
                        mTvOk.setBackgroundResource(R.drawable.shape_gray_24radius);
                    }

                }
            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards the case where mScore is still null or was cleared back to empty.
                if (!TextUtils.isEmpty(mScore)) {
                    Integer sroce = Integer.valueOf(mScore);
                    // Bound is inclusive: 100 is sent, while 101 shows the hint and returns
                    // without a request.
                    if (sroce > 100) {
                        showToastByStr(getString(R.string.activity_score_hint));
                        return;
                    }
                    postTeaUpdateScore(sroce);
                }
            }
        });
    }

    /**
     * Checks the network, then shows the loading dialog and posts the score; every callback branch
     * dismisses the dialog.
     */
    private void postTeaUpdateScore(final int sroce) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            ProgressDialogLoading.createDialog(this, true).showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> map = new HashMap<>();
            // The message language comes from the logged-in user's nativeLanguage.
            map.put("msgLanguage", WDApp.getInstance().getUserInfo2().nativeLanguage);
            // Score as a decimal string, e.g. 85 becomes "85".
            map.put("score", sroce + "");
            map.put("title", mTitle);
            map.put("trackId", mTrackId);
            map.put("uId", mUid);
            MainHttp.getInstance().postTeaUpdateScore(map, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBean = response.body();
                        if (baseBean != null) {
                            if (baseBean.code == 200) {
                                // The result carries the score that was sent, not a value read
                                // from the server.
                                postTeaUpdateScoreSuccess(sroce + "");
                            } else {
                                postTeaUpdateScoreFailure(baseBean.code, baseBean.msg);
                            }
                            ProgressDialogLoading.dismissDialog();
                        } else {
                            postTeaUpdateScoreFailure(-1, "");
                            ProgressDialogLoading.dismissDialog();
                        }
                    } else {
                        postTeaUpdateScoreFailure(-1, "");
                        ProgressDialogLoading.dismissDialog();
                    }
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "postTeaUpdateScore onFailure:", t);
                    postTeaUpdateScoreFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * Sets the result before finish so the caller receives the score and both positions in
     * onActivityResult.
     */
    private void postTeaUpdateScoreSuccess(String score) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SCORE, score);
        intent.putExtra(EXTRA_GROUPPOSITION, mGroupPosition);
        intent.putExtra(EXTRA_CHILDPOSITION, mChildPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void postTeaUpdateScoreFailure(int code, String msg) {
        // Shows a toast only if isFinishingActivity reports false. The server's msg is used when
        // present; the -1 paths pass an empty message, so they always show the connect tip. The
        // code argument is not read.
        if (!isFinishingActivity()) {
            if (!TextUtils.isEmpty(msg))
                showToastByStr(msg);
            else
                showToastByID(R.string.main_activity_connect_tip);
        }
    }
}
