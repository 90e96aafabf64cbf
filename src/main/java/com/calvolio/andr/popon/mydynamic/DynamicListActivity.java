/*
 * Opens one user's dynamics list. startDynamicListActivity packs the user id and the activity id
 * into the intent, and onCreate reads them back to build the fragment that fills the frame layout.
 */
package com.calvolio.andr.popon.mydynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.friendprofile.frienddynamic.FriendDynamicFragment;

/**
 * One user's dynamics (and, with an activity id, their progress in that activity), shown by
 * FriendDynamicFragment in the shared frame layout.
 */
public class DynamicListActivity extends BaseActivity {

    private static final String EXTRA_USER_ID = "extra_user_id";
    private static final String EXTRA_ACT_ID = "extra_act_id";

    /**
     * actId may be null here; onCreate turns a null actId into an empty string.
     */
    public static void startDynamicListActivity(Context context, String userId, String actId) {
        Intent intent = new Intent(context, DynamicListActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_ACT_ID, actId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_common_framelayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.dynamic_title));
        setSupportActionBar(toolbar);
        String userId = getIntent().getStringExtra(EXTRA_USER_ID);
        String actId = getIntent().getStringExtra(EXTRA_ACT_ID);
        // userId is passed through unchanged, null included. A null actId reaches the fragment as
        // "" instead, so the fragment never gets null for that argument.
        replaceFragment(R.id.frame_layout, FriendDynamicFragment.newInstance(userId, true, actId == null ? "" : actId));
    }
}
