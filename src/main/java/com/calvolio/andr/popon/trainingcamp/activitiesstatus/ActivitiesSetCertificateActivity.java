/*
 * Lets the organiser type a completion score and then opens the certificate screen with it. The
 * activity id and title arrive as intent extras, and the title becomes the toolbar title. A text
 * watcher copies the trimmed input into mCompletionRate and switches the check button between
 * enabled and disabled. The click handler reads that same field, rejects values above 100 and
 * forwards the score in the intent extras.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;

/**
 * 发放完课证书 录入成绩
 */
public class ActivitiesSetCertificateActivity extends BaseActivity {

    public static final String EXTRA_OAC_TITLE = "extra_oac_title";
    private String mOACTitle;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.edt_score)
    EditText mEdtScore;
    @BindView(R.id.tv_check)
    TextView mTvCheck;

    private String mOACId;
    private String mCompletionRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_activities_set_certificate);
        ButterKnife.bind(this);
        // The literal key must match the key the launching screen used to put the id.
        mOACId = getIntent().getStringExtra("extra_oac_id");
        mOACTitle = getIntent().getStringExtra(EXTRA_OAC_TITLE);
        // The title is set on the toolbar before it is installed as the action bar, so the bar
        // starts with it.
        mToolbar.setTitle(mOACTitle);
        setSupportActionBar(mToolbar);

        mEdtScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // The text is read from the field rather than from s. It is trimmed, so input
                    // of only spaces counts as empty and disables the button.
                    mCompletionRate = mEdtScore.getText().toString().trim();
                    if (!TextUtils.isEmpty(mCompletionRate)) {
                        mTvCheck.setEnabled(true);
                        mTvCheck.setBackgroundResource(R.color.clr_09c0ce);
                    } else {
                        mTvCheck.setEnabled(false);
                        mTvCheck.setBackgroundResource(R.color.clr_cccccc);
                    }
                }
            }
        });
    }

    @OnClick(R.id.tv_check)
    public void onViewClicked() {
        // A click that follows the previous one too quickly is dropped.
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        // mCompletionRate is null until the first edit, and TextUtils.isEmpty treats null as
        // empty, so nothing happens then.
        if (!TextUtils.isEmpty(mCompletionRate)) {
            // For example, "150" shows the hint toast and stays on this screen, while "100" passes
            // and navigates.
            if (Integer.valueOf(mCompletionRate) > 100) {
                showToastByStr(getString(R.string.activity_score_hint));
                return;
            }
            Intent intent = new Intent(this, ActivitiesCertificateActivity.class);
            intent.putExtra("extra_oac_id", mOACId);
            intent.putExtra("extra_completion_rate", mCompletionRate);
            // Fixed values are sent: the identify value is always "Creator" and the issue flag is
            // always false.
            intent.putExtra("extra_identify", "Creator");
            intent.putExtra("extra_issuecertificate", false);
            startActivity(intent);
        }
    }
}
