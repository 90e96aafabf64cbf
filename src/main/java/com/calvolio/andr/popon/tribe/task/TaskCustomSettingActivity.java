/*
 * Lets the user pick audio and image options with two switches and enter a number, then returns
 * them to the caller as an activity result. Each switch toggle is written into mAudio or mPic by
 * onCheckedChanged. When the menu's finish action is chosen, the two values are joined into one
 * comma-separated string and sent with the number through setResult, and then the activity
 * finishes. redirect starts the screen with request code 12, so the caller reads both extras when
 * its onActivityResult gets that code.
 */
package com.calvolio.andr.popon.tribe.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

public class TaskCustomSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.switch_audio)
    SwitchCompat mSwitchAudio;
    @BindView(R.id.switch_pic)
    SwitchCompat mSwitchPic;
    @BindView(R.id.edt_num)
    EditText mEdtNum;

    /**
     * null until the switch is first toggled, "" when it is off, a tag when it is on;
     * TextUtils.isEmpty treats null and "" the same, so both mean not selected.
     */
    private String mAudio;
    private String mPic;

    /**
     * Keys under which the caller reads the result intent's extras.
     */
    public static final String EXTRA_TASK_CUSTOM_AUDIO_PIC = "extra_task_custom_audio_pic";
    public static final String EXTRA_TASK_CUSTOM_TEXT_MIN = "extra_task_custom_text_min";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_custom_setting);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.customize));
        setSupportActionBar(mToolbar);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        // Reuses the filter menu layout and renames its action to finish, and
        // onOptionsItemSelected treats that same id as the confirm action.
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.action_filter);
            item.setTitle(getString(R.string.finish));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            // Example: both switches on gives "Audio,Image", only the image switch gives "Image",
            // and neither leaves the extra null.
            String audioPic = null;
            if (!TextUtils.isEmpty(mAudio) && !TextUtils.isEmpty(mPic)) {
                audioPic = mAudio + "," + mPic;
            } else if (!TextUtils.isEmpty(mAudio)) {
                audioPic = mAudio;
            } else if (!TextUtils.isEmpty(mPic)) {
                audioPic = mPic;
            }
            // A blank field is sent as "0"; the text is passed on as a string and never parsed
            // here.
            String num = mEdtNum.getText().toString().trim();
            if (TextUtils.isEmpty(num)) {
                num = "0";
            }
            Intent intent = new Intent();
            intent.putExtra(EXTRA_TASK_CUSTOM_AUDIO_PIC, audioPic);
            intent.putExtra(EXTRA_TASK_CUSTOM_TEXT_MIN, num);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        mSwitchAudio.setOnCheckedChangeListener(this);
        mSwitchPic.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the two switches register this listener (see initView), so any other id matches no
        // case and does nothing.
        switch (buttonView.getId()) {
            case R.id.switch_audio:
                if (isChecked) {
                    mAudio = "Audio";
                } else {
                    mAudio = "";
                }
                break;
            case R.id.switch_pic:
                if (isChecked) {
                    mPic = "Image";
                } else {
                    mPic = "";
                }
                break;
        }
    }

    public static void redirect(Activity activity) {
        Intent intent = new Intent(activity, TaskCustomSettingActivity.class);
        // The caller must match request code 12 in onActivityResult to receive the extras.
        activity.startActivityForResult(intent, 12);
    }
}
