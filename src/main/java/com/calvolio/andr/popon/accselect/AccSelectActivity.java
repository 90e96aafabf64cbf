/*
 * Shows a full-window screen with two text buttons, one opening the login screen and one opening a
 * sign-up screen. An image view is also bound, but this class's code does not use it.
 */
package com.calvolio.andr.popon.accselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.acclogin.LoginActivity;
import com.calvolio.andr.popon.accsignup.AccSignUpByOtherActivity;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;

public class AccSelectActivity extends BaseActivity {

    private static final String TAG = AccSelectActivity.class.getSimpleName();

    @BindView(R.id.img_select_earth)
    ImageView mImgSelectEarth;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_signup)
    TextView mTvSignup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window flags are added before the layout is inflated, so the window can be laid out
        // over the full screen without the usual limits.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_acc_select);
        // Binding must follow setContentView, because the view fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * One handler serves both buttons and picks the target by view ID. Each branch starts an
     * activity only when CommonUtil.isNotFastDoubleClick returns true, so a tap that this check
     * rejects opens nothing.
     */
    @OnClick({R.id.tv_login, R.id.tv_signup})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                if (CommonUtil.isNotFastDoubleClick()) {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_signup:
                if (CommonUtil.isNotFastDoubleClick()) {
                    startActivity(new Intent(this, AccSignUpByOtherActivity.class));
                }
                break;
            default:
                break;
        }
    }
}
