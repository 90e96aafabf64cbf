/*
 * Hosts the dynamics feed. It inflates a frame layout with a toolbar, sets the toolbar's title and
 * makes it the action bar, then places a DynamicFragment into the frame.
 */
package com.calvolio.andr.popon.maindynamic;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

/**
 * 动态主界面
 */

public class DynamicActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewWithSliding(R.layout.activity_common_framelayout);

        // Binding must come after the layout is set, because the toolbar field is looked up among
        // the views that layout inflated.
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.dynamic_title));
        setSupportActionBar(mToolbar);

        replaceFragment(R.id.frame_layout, DynamicFragment.newInstance(""));
    }
}
