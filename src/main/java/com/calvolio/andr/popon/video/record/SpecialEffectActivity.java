/*
 * Shows the special-effect screen layout with its toolbar. Cancel closes the screen. Confirm
 * reaches onViewClicked but matches no case, so it has no effect. startWithPath is the entry point
 * and passes the video path as the MP4_PATH extra.
 */
package com.calvolio.andr.popon.video.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

public class SpecialEffectActivity extends BaseActivity {
    private static final String TAG = SpecialEffectActivity.class.getSimpleName();
    @BindView(R.id.toolbar_special_effect)
    Toolbar mToolbarSpecialEffect;

    private static final String MP4_PATH = "MP4_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_effect);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.img_cancel, R.id.ic_confirm})
    public void onViewClicked(View view) {
        // Only cancel has an action; the confirm id falls through to default.
        switch (view.getId()) {
            case R.id.img_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Launches the screen with the video path in the intent.
     */
    public static void startWithPath(Activity context, String mp4Path) {
        Intent intent = new Intent(context, SpecialEffectActivity.class);
        intent.putExtra(MP4_PATH, mp4Path);
        context.startActivity(intent);
    }
}
