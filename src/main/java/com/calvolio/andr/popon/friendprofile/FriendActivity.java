/*
 * Hosts the screen that shows another user's profile. The two static starters put the user id and,
 * optionally, an operation name or a continuation activity id into the launch intent. onCreate
 * reads those values back and passes them to a FriendFragment placed in R.id.fra_layout. onResume
 * clears a shared AppConfigsInfo flag. A private handler turns a plan-or-train check result into a
 * yes/no dialog whose confirm button opens MainActivity.
 */
package com.calvolio.andr.popon.friendprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.dialogFragment.CommonYesNoDialog;
import com.calvolio.andr.popon.main.MainActivity;

/**
 * 普通个人信息界面
 */
public class FriendActivity extends BaseActivity {
    public static final String EXTRA_FRIEND_INFO = "friend_info";
    public static final String EXTRA_USERSERVICES_INFO = "userservices_info";
    /**
     * These keys are private, so the two static starters below are the only way to fill these
     * extras for this screen.
     */
    private static final String EXTRA_FRIEND_ID = "extra_friend_id";
    private static final String EXTRA_ACT_ID = "extra_act_id";
    private static final String EXTRA_OPERATION_NAME = "extra_operation_name";
    private static final String TAG = FriendActivity.class.getSimpleName();
    public static final String OPEN_CALL_CHATPAL = "call_chat_pal";

    /**
     * Read from EXTRA_FRIEND_ID and passed to the fragment unchanged; it is null when the intent
     * lacks that extra.
     */
    private String mUserId;
    // 延续活动的id
    private String mActId;

    /**
     * Stays null unless the intent carries EXTRA_OPERATION_NAME, which startFriendActivity sets
     * only when it is given at least one vararg.
     */
    private String mOperationName = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_friend_profile,false);
        ButterKnife.bind(this);

        mUserId = getIntent().getStringExtra(EXTRA_FRIEND_ID);
        mActId = getIntent().getStringExtra(EXTRA_ACT_ID);

        // When the extra is absent the field keeps its null default.
        if (getIntent().hasExtra(EXTRA_OPERATION_NAME)) {
            mOperationName = getIntent().getStringExtra(EXTRA_OPERATION_NAME);
        }
        // The fragment gets a fixed tag string plus all three intent values, and any of those
        // values may be null.
        FriendFragment fragment = FriendFragment.newInstance("user_info_friend", mUserId, mOperationName, mActId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container, such as one restored after
        // recreation, so only one profile fragment is shown.
        transaction.replace(R.id.fra_layout, fragment);
        transaction.commit();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the app-wide flag each time this screen resumes; the check skips the write when
        // the flag is already false.
        if (AppConfigsInfo.getInstance().isCheckPlanOrTrain()) {
            AppConfigsInfo.getInstance().setCheckPlanOrTrain(false);
        }
    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    /**
     * Only the first vararg is used. For example, startFriendActivity(ctx, id, "a", "b") sends
     * "a", and a call with no varargs omits the extra so the fragment gets null.
     */
    public static void startFriendActivity(Context context, String userId, String... operationName) {
        Intent intent = new Intent(context, FriendActivity.class);
        intent.putExtra(EXTRA_FRIEND_ID, userId);
        if (null != operationName && operationName.length > 0)
            intent.putExtra(EXTRA_OPERATION_NAME, operationName[0]);
        context.startActivity(intent);
    }

    /**
     * Sets the continuation activity id but never an operation name.
     */
    public static void startFriendActivityFromAct(Context context, String userId, String actId) {
        Intent intent = new Intent(context, FriendActivity.class);
        intent.putExtra(EXTRA_FRIEND_ID, userId);
        intent.putExtra(EXTRA_ACT_ID, actId);
        context.startActivity(intent);

    }
    private void postCheckPlanOrTrainSuccess(String result) {
        // Returns early so that no dialog is attached to a closing activity.
        if (isFinishingActivity()) return;

        // -101 is a sentinel meaning no prompt was picked. For example, a result of "2" leaves it
        // at -101 and the method returns without a dialog.
        int content = -101;

        // "0" and "1" each pick a prompt; any other result shows nothing
        if ("0".equals(result)) {
            content = R.string.dialog_setup;
        } else if ("1".equals(result)){
            content = R.string.dialog_uncompleted;
        }

        if (-101 == content) {
            return;
        }

        new CommonYesNoDialog.Builder()
                .setmIsShowImg(true)
                .setmIsShowTitle(false)
                .setAvatar(R.drawable.dialog_guide_practice)
                .setContent(content)
                .setmIsShowCancel(true)
                .setCancel(R.string.reject)
                .setConfirm(R.string.accept)
                .setListener(new CommonYesNoDialog.OnClickListener() {
                    @Override
                    public void setOnCancelClickListener() {
                        //取消的事件
                    }

                    @Override
                    public void setOnConfirmClickListener() {
                        //去设置的事件
                        Intent intent = new Intent(FriendActivity.this, MainActivity.class);
                        // The key and the value of this marker extra are the same string.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("push_value_checkplanortrain", "push_value_checkplanortrain");
                        startActivity(intent);
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "CommonYesNoFragment");
    }
}
