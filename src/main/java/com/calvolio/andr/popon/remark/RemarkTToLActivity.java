/*
 * Shows the remark form as a fragment on a screen that the back key cannot close. onCreate sets
 * the layout and toolbar, reads the bundle passed in by startRemarkTToLActivity, and puts a
 * RemarkFragment with its presenter into the content frame.
 */
package com.calvolio.andr.popon.remark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

public class RemarkTToLActivity extends BaseActivity {

    private Bundle mBundle; // 跳转数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark_t_to_l);

        // 导航条
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.remark_title);
        setSupportActionBar(toolbar);

        // 跳转数据
        mBundle = getIntent().getBundleExtra("extra_remark_bundle");
        // Fragment/Presenter
        RemarkFragment remarkFragment = RemarkFragment.newInstance(false, mBundle);
        // The presenter is not stored here, so it stays reachable only through references it
        // shares with the fragment.
        new RemarkFragmentPresenter(this, remarkFragment);
        replaceFragment(R.id.fra_content, remarkFragment);
    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default handler never sees it. All other
        // keys go through as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public static void startRemarkTToLActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, RemarkTToLActivity.class);
        // The whole bundle travels as one extra under the key that onCreate reads back.
        intent.putExtra("extra_remark_bundle", bundle);
        context.startActivity(intent);
    }
}
