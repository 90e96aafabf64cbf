/*
 * Hosts the remark fragment in a full-screen activity, passing it the bundle that the caller put
 * in the intent. onCreate builds the fragment with a true flag and that bundle, attaches a new
 * presenter to it, and puts it in the content frame. The back key is consumed, so the screen must
 * be left through the fragment's own actions.
 */
package com.calvolio.andr.popon.remark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

public class RemarkLToTActivity extends BaseActivity {
    /**
     * The key that startRemarkLToTActivity writes and onCreate reads, so both must use this
     * constant.
     */
    public static final String EXTRA_REMARK_BUNDLE = "extra_remark_bundle";
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark_l_to_t);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.remark_title);
        setSupportActionBar(toolbar);
        // Get the intent that started this activity,
        Intent intent = getIntent();
        // This is null when the activity is started without the extra; it is passed on to the
        // fragment as is.
        mBundle = intent.getBundleExtra(EXTRA_REMARK_BUNDLE);
        RemarkFragment fragment = RemarkFragment.newInstance(true, mBundle);
        // The presenter's constructor calls setPresenter on the fragment, so the fragment holds it
        // and no reference is kept here.
        new RemarkFragmentPresenter(this, fragment);
        replaceFragment(R.id.fra_content, fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so it does not close the activity; other
                // keys go to the default handling.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Wraps the bundle under EXTRA_REMARK_BUNDLE and starts the activity from the given context.
     */
    public static void startRemarkLToTActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, RemarkLToTActivity.class);
        intent.putExtra(EXTRA_REMARK_BUNDLE, bundle);
        context.startActivity(intent);
    }
}
