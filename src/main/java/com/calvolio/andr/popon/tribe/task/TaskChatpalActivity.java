/*
 * Lets the user write a short description and pick one of two audiences, then returns both to the
 * caller as an activity result. redirect starts the screen for a result with request code 10.
 * onCreate caps the description length and presets the audience to the all-providers choice. The
 * audience row opens an action sheet that updates both the label and mCallType. Completing
 * validates the trimmed text and finishes with RESULT_OK and the two extras.
 */
package com.calvolio.andr.popon.tribe.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.tribe.TribeConstants;
import com.calvolio.andr.utils.CommonUtil;

public class TaskChatpalActivity extends BaseActivity {
    /**
     * Result extra keys: the type extra carries mCallType as a String, and the desc extra carries
     * the trimmed description.
     */
    public final static String EXTTA_TASK_CHATPAL_TYPE = "extta_task_chatpal_type";
    public final static String EXTTA_TASK_CHATPAL_DESC = "extta_task_chatpal_desc";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_call_object)
    TextView mTvCallObject;
    @BindView(R.id.edt_desc)
    EditText mEdtDesc;
    /**
     * The audience code sent back. "5" pairs with the provider_all label and "1" with
     * provider_tribe, and every place that sets one also sets the other.
     */
    private String mCallType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_chatpal);
        ButterKnife.bind(this);

        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        // The length filter stops input beyond TribeConstants.TASK_CHATPAL_MAX_DESC characters,
        // including pasted text.
        mEdtDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TribeConstants.TASK_CHATPAL_MAX_DESC)});
        mCallType = "5";
        mTvCallObject.setText(getString(R.string.provider_all));
    }

    @OnClick({R.id.tv_call_object, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_call_object:
                showDialog();
                break;
            case R.id.tv_complete:
                String desc = mEdtDesc.getText().toString().trim();
                // Whitespace-only input trims to empty. It is rejected with a toast, the screen
                // stays open and no result is set.
                if (TextUtils.isEmpty(desc)) {
                    showToastByStr(getString(R.string.enter_description));
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra(EXTTA_TASK_CHATPAL_TYPE, mCallType);
                intent.putExtra(EXTTA_TASK_CHATPAL_DESC, desc);
                // If the user leaves with back instead, the caller gets RESULT_CANCELED with no
                // extras.
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.provider_tribe),
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // When isNotFastDoubleClick returns false, the tap is ignored and
                                // both the label and the code keep their previous values.
                                if (CommonUtil.isNotFastDoubleClick()) {
                                    mTvCallObject.setText(getString(R.string.provider_tribe));
                                    mCallType = "1";
                                }
                            }
                        })
                .addSheetItem(getString(R.string.provider_all),
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (CommonUtil.isNotFastDoubleClick()) {
                                    mTvCallObject.setText(getString(R.string.provider_all));
                                    mCallType = "5";
                                }
                            }
                        }).show();
    }

    /**
     * The calling activity's onActivityResult receives request code 10 along with the extras set
     * in onViewClicked.
     */
    public static void redirect(Activity activity) {
        activity.startActivityForResult(new Intent(activity,
                TaskChatpalActivity.class), 10);
    }
}
