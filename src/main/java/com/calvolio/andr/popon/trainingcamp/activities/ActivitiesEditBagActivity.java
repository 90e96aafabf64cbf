/*
 * Screen for creating a course bag from a title and an optional description. Two text watchers
 * keep mTitle and mDesc as trimmed copies of the fields and cap each at a GBK byte length taken
 * from TrainingCampConstants; the description watcher also updates a label showing how many bytes
 * remain. The save menu item checks the title and posts both values through MainHttp. A code of
 * 200 in the response body sets the shared bag-update flag and closes the screen, and any other
 * outcome shows a toast. Back goes through a discard-confirmation dialog whenever either field
 * holds non-blank text.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.trainingcamp.TrainingCampConstants;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 创建课程包
 */
public class ActivitiesEditBagActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.edt_kit_name)
    EditText mEdtName;
    @BindView(R.id.edt_kit_desc)
    EditText mEdtDesc;
    @BindView(R.id.tv_num_of_words)
    TextView mTvNumOfWords;

    /**
     * Trimmed copies refreshed in each afterTextChanged; save and back read these rather than the
     * EditTexts, so input made only of spaces counts as empty.
     */
    private String mTitle;
    private String mDesc;

    /**
     * GBK byte lengths written in onTextChanged and read by setSelection in the afterTextChanged
     * that follows, so the length checked there matches the text of the current edit.
     */
    private int mLengthTitle;
    private int mLengthDesc;
    /**
     * Scratch cursor positions used only inside setSelection.
     */
    private int mEditStart;
    private int mEditEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_edit);
        // Binding must come before setSupportActionBar and initView, which both use the bound
        // views.
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.activity_series_add));
        setSupportActionBar(mToolbar);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns true to consume the event; save breaks out and still passes the item on to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_save:
                createActivitiesBag();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the toolbar home button land here; because super is not called,
        // only saveHintProDialog can finish the screen.
        saveHintProDialog();
    }

    private void initView() {
        // Starts the counter at the full description allowance of 120, which matches an empty
        // description.
        mTvNumOfWords.setText(String.valueOf(TrainingCampConstants.MAX_LENGTH_ACTIVITIES_BAG_DESC));
        mEdtName.setHint(getString(R.string.activity_series_title_hint));
        mEdtDesc.setHint(getString(R.string.kit_edit_description));
        // 自动请求焦点
        mEdtName.setFocusable(true);
        mEdtName.requestFocus();
        mEdtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    mLengthTitle = CommonUtil.getByteLengthByGBK(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Passes the limit explicitly; setSelection uses the flag to choose between
                    // the title length and the description length.
                    setSelection(true, TrainingCampConstants.MAX_LENGTH_ACTIVITIES_BAG_TITLE, s);
                    mTitle = mEdtName.getText().toString().trim();
                }
            }
        });
        mEdtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    mLengthDesc = CommonUtil.getByteLengthByGBK(s.toString());
                    // The label can briefly go negative. At 119 bytes, typing a character that
                    // counts 2 bytes gives 121 and shows -1; afterTextChanged then removes a
                    // character, and the change events that follow recompute the count.
                    mTvNumOfWords.setText(String.valueOf(TrainingCampConstants.MAX_LENGTH_ACTIVITIES_BAG_DESC - mLengthDesc));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    setSelection(false, TrainingCampConstants.MAX_LENGTH_ACTIVITIES_BAG_DESC, s);
                    mDesc = mEdtDesc.getText().toString().trim();
                }
            }
        });
    }

    public void saveHintProDialog() {
        // When both fields are empty nothing would be lost, so the screen closes without asking.
        if (TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mDesc)) {
            finish();
        } else {
            ProDialog4YesNo.Builder builder = new ProDialog4YesNo.Builder(this)
                    .setMessage(getString(R.string.kit_edit_quit_title))
                    .setOkStr(getString(R.string.kit_edit_quit_ok))
                    .setCancelStr(getString(R.string.kit_edit_quit_no))
                    .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            finish();
                        }

                        @Override
                        public void doCancle() {

                        }
                    });
            builder.build().show();
        }
    }

    private void createActivitiesBag() {
        // Hides the keyboard first, whether or not the title passes the check below.
        hideInputForce(this);
        // Only the title is required; an empty description is sent by leaving out the desc
        // parameter.
        if (TextUtils.isEmpty(mTitle)) {
            showToastByStr(getString(R.string.kit_edit_empty_name));
        } else {
            createOrgactivityCatenaCre(mTitle, mDesc);
        }
    }

    public static void startActivitiesEditActivity(Activity currentAct) {
        Intent intent = new Intent(currentAct, ActivitiesEditBagActivity.class);
        currentAct.startActivity(intent);
    }

    private void createOrgactivityCatenaCre(String title, String desc) {
        // With no network the request is never started and only a toast is shown.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            ProgressDialogLoading.createDialog(this, true).showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("userId", WDApp.getInstance().getLoginUserId2());
            paramsMap.put("name", title);
            // A null or empty description is left out of the request rather than sent as an empty
            // value.
            if (!TextUtils.isEmpty(desc)) {
                paramsMap.put("desc", desc);
            }
            MainHttp.getInstance().postOrgactivityCatenaCre(paramsMap, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    // A 2xx reply with a body is judged by the body's code: 200 saves, and
                    // anything else reports the body's codemsg. The early return stops the
                    // fallback below from also running.
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBeanJava = response.body();
                        if (baseBeanJava != null) {
                            if (200 == baseBeanJava.code) {
                                onSaveSuccessed();
                            } else {
                                onSaveFailed(baseBeanJava.code, baseBeanJava.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    // Reached for a non-2xx status or an empty body, and reports the HTTP status
                    // and its message.
                    onSaveFailed(response.code(), response.message());
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    // An empty message makes onSaveFailed fall back to the generic request_fail
                    // string.
                    onSaveFailed(-1, "");
                    ProgressDialogLoading.dismissDialog();
                    L.e(TAG, "onFailure: postOrgactivityCatenaCre", t);
                }
            });
        }
    }

    private void networkError() {
        showToastByID(R.string.main_activity_connect_tip);
    }

    private void onSaveSuccessed() {
        // Sets the bag-update flag on the shared AppConfigsInfo instance before closing the
        // screen.
        AppConfigsInfo.getInstance().setUpdateActivitiesBag(true);
        finish();
    }

    private void onSaveFailed(int code, String msg) {
        // Skips the toast when the screen is already finishing, since the reply may arrive after
        // the user has left.
        if (!isFinishingActivity()) {
            if (!TextUtils.isEmpty(msg)) {
                showToastByStr(msg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    /**
     * When the stored byte length is over maxLen, this removes the character just before the
     * cursor together with any selected text. It then writes the text back and puts the cursor
     * where the removed character was. At or under the limit it does nothing.
     */
    private void setSelection(boolean isName, int maxLen, Editable s) {
        if (s != null) {
            if (isName) {
                if (mLengthTitle > maxLen) {
                    try {
                        mEditStart = mEdtName.getSelectionStart();
                        mEditEnd = mEdtName.getSelectionEnd();
                        // A cursor at position 0 has no character before it, so nothing is
                        // removed.
                        if (mEditStart != 0 && mEditEnd != 0) {
                            s.delete(mEditStart - 1, mEditEnd);
                            mEdtName.setText(s);
                            // Stops the cursor from being moved past the end of the shortened
                            // text; any other index error is caught and logged below.
                            if (s.length() >= mEditStart - 1) {
                                mEdtName.setSelection(mEditStart - 1);
                            }
                        }
                    } catch (Exception e) {
                        L.e(TAG, "afterTextChanged: ", e);
                    }
                }
            } else {
                if (mLengthDesc > maxLen) {
                    try {
                        mEditStart = mEdtDesc.getSelectionStart();
                        mEditEnd = mEdtDesc.getSelectionEnd();
                        if (mEditStart != 0 && mEditEnd != 0) {
                            s.delete(mEditStart - 1, mEditEnd);
                            mEdtDesc.setText(s);
                            if (s.length() >= mEditStart - 1) {
                                mEdtDesc.setSelection(mEditStart - 1);
                            }
                        }
                    } catch (Exception e) {
                        L.e(TAG, "afterTextChanged: ", e);
                    }
                }

            }
        }
    }
}
