/*
 * Screen that shows a tribe's dynamics list. startTribeDynamicActivity puts the tribe id into the
 * intent under "extra_tribe_id". onCreate reads it back with the same key and hands it to a
 * TribeDynamicFragment placed in frame_layout. The toolbar's title is set before it becomes the
 * action bar.
 */
package com.calvolio.andr.popon.tribe.function;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

/**
 * Dynamic 动态列表
 */
public class TribeDynamicActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private String mTribeId;

    /**
     * The extra key here must match the one read in onCreate. If they differ, the fragment is
     * created with a null tribe id.
     */
    public static void startTribeDynamicActivity(Activity activity, String tribeid) {
        Intent intent = new Intent(activity, TribeDynamicActivity.class);
        intent.putExtra("extra_tribe_id", tribeid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_dynamic);
        // Binding has to follow setContentView, because mToolbar is looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.dynamic_title));
        setSupportActionBar(mToolbar);
        mTribeId = getIntent().getStringExtra("extra_tribe_id");
        replaceFragment(R.id.frame_layout, TribeDynamicFragment.newInstance(mTribeId));
    }
}
