/*
 * Lets the user edit one lesson sentence, made of a description typed into a text field and an
 * optional audio clip chosen on a separate picker screen. The WeikeSaveSentenceRequest passed in
 * through the intent fills the screen and is the state shared by the whole class: text edits, the
 * picker result and the delete click all write into that same object. Save hands the object back
 * as the result, but only when both the description and the audio URL are non-empty. Back and the
 * home arrow show a confirmation dialog instead, which finishes the screen without setting a
 * result.
 */
package com.calvolio.andr.popon.tutorkitshow.weike;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.request.WeikeSaveSentenceRequest;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;

/**
 * Weike unscramble sentence
 */
public class WeikeUnscrambleActivity extends BaseActivity {
    /**
     * The same key carries the request in from redirect and the edited request back out on save,
     * so the caller reads its result under the key it sent.
     */
    public static final String EXTRA_UNSCRAMBLE_INFO = "extra_unscramble_info";
    /**
     * Request code for the audio picker. onActivityResult reacts only to results that carry it.
     */
    private static final int REQUEST_CODE = 18;

    /**
     * Views
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.edt_desc)
    EditText mEdtDesc;
    @BindView(R.id.tv_weike_audio_add)
    TextView mTvWeikeAudioAdd;
    @BindView(R.id.fra_weike_audio_add)
    FrameLayout mFraWeikeAudioAdd;
    @BindView(R.id.tv_audio_name)
    TextView mTvAudioName;
    @BindView(R.id.ll_weike_interpret_record)
    LinearLayout mLLWeikeInterpretRecord;
    @BindView(R.id.img_audio_play)
    ImageView mImgAudioPlay;

    /**
     * Sentence info
     */
    private WeikeSaveSentenceRequest mSentenceInfo;
    /**
     * UI data
     */
    private String mAudioUrl;
    /**
     * These mirror the audio fields of mSentenceInfo. Each place that changes one of them also
     * copies it into mSentenceInfo, so the returned request matches the screen.
     */
    private String mResourceId;
    private String mAudioDuration;
    private String mAudioDesc;
    private String mAudioName;
    private String mAudioFormat;

    private boolean mIsLocal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weike_unscramble);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.lesson_focus));
        setSupportActionBar(mToolbar);

        // When no extra was passed, an empty request is created instead, so later writes into
        // mSentenceInfo never meet null.
        mSentenceInfo = (WeikeSaveSentenceRequest) getIntent().getSerializableExtra(EXTRA_UNSCRAMBLE_INFO);
        if (mSentenceInfo != null) {
            mAudioDesc = mSentenceInfo.text;
            mAudioUrl = mSentenceInfo.audio;
            mAudioName = mSentenceInfo.audioName;
            mResourceId = mSentenceInfo.contentResourceId;
            mAudioFormat = mSentenceInfo.audioExtention;
            mAudioDuration = mSentenceInfo.duration;
            // The audio panel replaces the add button only when an audio URL exists. Otherwise the
            // layout's own visibility stays.
            if (!TextUtils.isEmpty(mAudioUrl)) {
                mFraWeikeAudioAdd.setVisibility(View.GONE);
                mLLWeikeInterpretRecord.setVisibility(View.VISIBLE);
                mTvAudioName.setText(mSentenceInfo.audioName);
            }
        } else {
            mSentenceInfo = new WeikeSaveSentenceRequest();
        }

        // Runs after mAudioDesc is loaded, so the text field opens prefilled.
        initUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow goes through onBackPressed, so both ways of leaving show the same
        // confirmation dialog.
        if (android.R.id.home == id) {
            onBackPressed();
        } else if (R.id.action_save == id) {
            // Save does nothing unless both values are non-empty. For example, if text is typed
            // but the audio was deleted, the screen stays open with no message. Because the text
            // is trimmed in afterTextChanged, text made only of spaces counts as empty.
            if (!TextUtils.isEmpty(mAudioDesc) && !TextUtils.isEmpty(mAudioUrl)) {
                Intent intentRst = new Intent();
                intentRst.putExtra(EXTRA_UNSCRAMBLE_INFO, mSentenceInfo);
                setResult(RESULT_OK, intentRst);
                finish();
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so back never closes the screen directly. Only confirming the
        // dialog does.
        saveHintProDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current audio untouched. On RESULT_OK the code reads data
        // without a null check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    mAudioName = data.getStringExtra("extra_audio_name");
                    mAudioUrl = data.getStringExtra("extra_audio_url");
                    mResourceId = data.getStringExtra("extra_audio_id");
                    mAudioFormat = data.getStringExtra("extra_audio_format");
                    mAudioDuration = data.getStringExtra("extra_audio_duration");
                    mIsLocal = data.getBooleanExtra("extra_audio_local", false);
                    mSentenceInfo.audio = mAudioUrl;
                    mSentenceInfo.contentResourceId = mResourceId;
                    mSentenceInfo.audioExtention = mAudioFormat;
                    mSentenceInfo.duration = mAudioDuration;
                    mSentenceInfo.audioName = mAudioName;

                    mFraWeikeAudioAdd.setVisibility(View.GONE);
                    mLLWeikeInterpretRecord.setVisibility(View.VISIBLE);
                    mTvAudioName.setText(mAudioName);
                    break;
            }
        }
    }

    @OnClick({R.id.fra_weike_audio_add, R.id.img_audio_play, R.id.img_audio_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fra_weike_audio_add:
                // Keeps a quick second tap from opening the picker twice.
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Passes an empty path and the short value 3 as given. The picker's answer
                    // comes back to onActivityResult under REQUEST_CODE.
                    ChooseInterpretAudioActivity.redirectWithMusicPath(this, "", (short) 3, REQUEST_CODE);
                }
                break;
            case R.id.img_audio_delete:
                // Clears every audio value, both here and in the request, and keeps the text.
                // After this, save stays blocked until new audio is chosen.
                mAudioName = null;
                mAudioUrl = null;
                mResourceId = null;
                mAudioFormat = null;
                mAudioDuration = null;
                mSentenceInfo.audio = mAudioUrl;
                mSentenceInfo.contentResourceId = mResourceId;
                mSentenceInfo.audioExtention = mAudioFormat;
                mSentenceInfo.duration = mAudioDuration;
                mSentenceInfo.audioName = mAudioName;

                mFraWeikeAudioAdd.setVisibility(View.VISIBLE);
                mLLWeikeInterpretRecord.setVisibility(View.GONE);
                break;
        }
    }

    private void initUI() {

        mEdtDesc.setText(mAudioDesc);
        // Caps the description at 120 characters, so longer typed or pasted input is cut off.
        mEdtDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        mEdtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself, trims it and stores it in the request at once, so the
                // request always holds the latest text. The initial setText runs before this
                // listener is added, so the prefilled value is not trimmed until the first edit.
                mAudioDesc = mEdtDesc.getText().toString().trim();
                mSentenceInfo.text = mAudioDesc;
            }
        });
    }

    private void saveHintProDialog() {
        // Confirm finishes the screen without calling setResult, so the caller gets Android's
        // default RESULT_CANCELED. Cancel only closes the dialog.
        new ProDialog4YesNo.Builder(WeikeUnscrambleActivity.this)
                .setMessage(getString(R.string.kit_edit_quit_title))
                .setOkStr(getString(R.string.kit_edit_quit_ok))
                .setCancelStr(getString(R.string.kit_edit_quit_no))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        WeikeUnscrambleActivity.this.finish();
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build().show();
    }

    /**
     * Starts the screen for a result, so the caller gets the edited request under
     * EXTRA_UNSCRAMBLE_INFO with WeikeCreatActivity.REQUEST_WEIKE_UNSCRAMBLE_CODE.
     */
    public static void redirect(Activity act, WeikeSaveSentenceRequest sentence) {
        Intent intent = new Intent(act, WeikeUnscrambleActivity.class);
        intent.putExtra(EXTRA_UNSCRAMBLE_INFO, sentence);
        act.startActivityForResult(intent, WeikeCreatActivity.REQUEST_WEIKE_UNSCRAMBLE_CODE);
    }
}
