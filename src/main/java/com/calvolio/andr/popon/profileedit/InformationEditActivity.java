/*
 * Edits one piece of profile text, either a signature, school or job chosen by type 0, 4 or 6, and
 * returns it to the caller. startActivity passes the type and the current text with request code
 * 111. onCreate sets the title, hint, text and remaining-count label for that type, then attaches
 * this activity as the text watcher. On each edit, onTextChanged recomputes mLength with
 * CommonUtil.getByteLengthByGBK and shows the limit minus it. afterTextChanged then cuts input
 * back when mLength exceeds the limit and stores the trimmed text in mValue, which the confirm
 * menu returns together with the type. Touch-downs outside a focused EditText other than the main
 * field hide the keyboard.
 */
package com.calvolio.andr.popon.profileedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

public class InformationEditActivity extends BaseActivity implements TextWatcher {
    public static final String EXTRA_INFORMATION = "EXTRA_INFORMATION";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String TAG = "InformationEditActivity";
    /**
     * Limits are compared with mLength, the getByteLengthByGBK value, not with String.length().
     */
    private static final int MAX_LENGTH_AUTOGRAPH = 60;
    private static final int MAX_LENGTH_JOB = 40;
    private static final int MAX_LENGTH_SCHOOL = 40;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.edt_information)
    EditText mEdtInformation;
    @BindView(R.id.tv_num_of_words)
    TextView mTvNumOfWords;
    /**
     * Set to -1 when the extra is absent; any type besides 0, 4 and 6 leaves title, hint and
     * counter as the layout has them and applies no limit, though mValue is still recorded.
     */
    private int mType;
    private String mInformation;
    /**
     * Starts empty, so confirming on a screen opened with no text returns "" rather than null.
     */
    private String mValue = "";

    /**
     * Set in onTextChanged and read by setSelection during the afterTextChanged call that follows.
     */
    private int mLength;
    private int mEditStart;
    private int mEditEnd;

    public static void startActivity(Activity activity, int type, String information) {
        Intent intent = new Intent(activity, InformationEditActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_INFORMATION, information);
        activity.startActivityForResult(intent, 111);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_edit);
        ButterKnife.bind(this);
        mType = getIntent().getIntExtra(EXTRA_TYPE, -1);
        mInformation = getIntent().getStringExtra(EXTRA_INFORMATION);
        switch (mType) {
            case 0:
                mToolbar.setTitle(getString(R.string.profile_edit_autograph));
                mEdtInformation.setHint(getString(R.string.profile_edit_input_autograph));
                mTvNumOfWords.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mInformation)) {
                    mEdtInformation.setText(mInformation);
                    // Example: if getByteLengthByGBK returns 10, the counter shows 60 - 10 = 50.
                    int length = CommonUtil.getByteLengthByGBK(mInformation);
                    mTvNumOfWords.setText(String.valueOf(MAX_LENGTH_AUTOGRAPH - length));
                } else {
                    mTvNumOfWords.setText(String.valueOf(MAX_LENGTH_AUTOGRAPH));
                }
                break;
            case 4:
                mToolbar.setTitle(getString(R.string.profile_edit_school));
                mEdtInformation.setHint(getString(R.string.profile_edit_input_school));
                // Unlike the signature case, the text is set here even when it is empty.
                mEdtInformation.setText(mInformation);
                mTvNumOfWords.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mInformation)) {
                    int length = CommonUtil.getByteLengthByGBK(mInformation);
                    mTvNumOfWords.setText(String.valueOf(MAX_LENGTH_SCHOOL - length));
                } else {
                    mTvNumOfWords.setText(String.valueOf(MAX_LENGTH_SCHOOL));
                }
                break;
            case 6:
                mToolbar.setTitle(getString(R.string.profile_edit_job));
                mEdtInformation.setHint(getString(R.string.profile_edit_input_job));
                mEdtInformation.setText(mInformation);
                mTvNumOfWords.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mInformation)) {
                    int length = CommonUtil.getByteLengthByGBK(mInformation);
                    mTvNumOfWords.setText(String.valueOf(MAX_LENGTH_JOB - length));
                } else {
                    mTvNumOfWords.setText(String.valueOf(MAX_LENGTH_JOB));
                }
                break;
        }
        // Seeds mValue with the unedited original, so confirming without edits returns it as
        // given, and puts the cursor at the end.
        if (!TextUtils.isEmpty(mInformation)) {
            mValue = mInformation;
            mEdtInformation.setSelection(mInformation.length());
        }
        setSupportActionBar(mToolbar);
        // Attached last, so the setText calls above do not run the watcher.
        mEdtInformation.addTextChangedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_confirm:
                Intent intent = new Intent();
                // These keys are plain strings, not the public EXTRA_ constants, so callers must
                // read "EXTRA_INFORMATION_TYPE" and "EXTRA_INFORMATION_VALUE".
                intent.putExtra("EXTRA_INFORMATION_TYPE", mType);
                intent.putExtra("EXTRA_INFORMATION_VALUE", mValue);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
            mLength = CommonUtil.getByteLengthByGBK(s.toString());
            switch (mType) {
                case 0:
                    // The counter can go negative: a signature counted at 62 shows -2 until
                    // afterTextChanged cuts the text.
                    mTvNumOfWords.setText(String.valueOf(MAX_LENGTH_AUTOGRAPH - mLength));
                    break;
                case 4:
                    mTvNumOfWords.setText(String.valueOf(MAX_LENGTH_SCHOOL - mLength));
                    break;
                case 6:
                    mTvNumOfWords.setText(String.valueOf(MAX_LENGTH_JOB - mLength));
                    break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            switch (mType) {
                case 0:
                    setSelection(MAX_LENGTH_AUTOGRAPH, s);
                    break;
                case 4:
                    setSelection(MAX_LENGTH_SCHOOL, s);
                    break;
                case 6:
                    setSelection(MAX_LENGTH_JOB, s);
                    break;
            }
            // Read back from the field after any cut and trimmed, so leading and trailing spaces
            // never reach the result.
            mValue = mEdtInformation.getText().toString().trim();
        }
    }

    private void setSelection(int maxLength, Editable s) {
        // Acts only when the count from the last onTextChanged is above maxLength.
        if (s != null && mLength > maxLength) {
            try {
                mEditStart = mEdtInformation.getSelectionStart();
                mEditEnd = mEdtInformation.getSelectionEnd();
                // With the cursor at the very start there is nothing before it to delete, so the
                // over-long text is kept.
                if (mEditStart == 0 || mEditEnd == 0) {
                    return;
                }
                // 删除多余的输入
                s.delete(mEditStart - 1, mEditEnd);
                // The delete above drops the range from one before the cursor to the selection
                // end; with the cursor at 61 and no selection it removes index 60, the character
                // just typed, and the shortened text is then written back.
                mEdtInformation.setText(s);
                // Puts the cursor where the removed character was, if the shortened text still
                // reaches that index.
                if (s.length() >= mEditStart - 1) {
                    // 设置新的光标所在位置
                    mEdtInformation.setSelection(mEditStart - 1);
                }
            } catch (Exception e) {
                // Any error from the edit is logged, and the text stays as it was at that point.
                L.e(TAG, "afterTextChanged: ", e);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down the keyboard is hidden whenever isShouldEditInput returns true;
        // other events go to the window and then onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldEditInput(v, ev)) {
                hideInputForce(this);
            }
            // The touch-down still goes through normal dispatch after the keyboard check, so the
            // tap itself is not lost.
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText other than edt_information and the
     * touch lies strictly outside its window bounds; every other case, including no focus, gives
     * false.
     */
    public boolean isShouldEditInput(View view, MotionEvent event) {
        boolean flag = false;
        if (view != null && view instanceof EditText) {
            if (view.getId() == R.id.edt_information) {
                flag = false;
            } else {
                // Example: a field at left 20, top 100, 200 wide and 50 tall counts as inside only
                // for 20 < x < 220 and 100 < y < 150, so a touch at x = 20 gives true.
                int[] leftTop = {0, 0};
                view.getLocationInWindow(leftTop);
                int left = leftTop[0], top = leftTop[1], bottom = top + view.getHeight(), right = left
                        + view.getWidth();
                if (event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom) {
                    flag = false;
                } else {
                    flag = true;
                }
            }
        }
        return flag;
    }
}
