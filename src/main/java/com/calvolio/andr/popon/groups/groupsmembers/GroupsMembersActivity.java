/*
 * Shows a group's member list. It reads the group id from its launching intent, builds
 * GroupsMembersFragment with that id, creates a GroupsMembersPresenter for that fragment and
 * places the fragment in the container. Callers open it through the static starter, which writes
 * the id under the same extra key that onCreate reads.
 */
package com.calvolio.andr.popon.groups.groupsmembers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

/**
 * A learning group's members (tutors first, then students), opened from the group's info screen.
 * It hosts GroupsMembersFragment and hands it its presenter.
 */
public class GroupsMembersActivity extends BaseActivity {
    public static final String EXTRA_GROUP_ID = "extra_group_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_groups_members);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.member_list));
        setSupportActionBar(toolbar);
        // Runs only on a first creation, so a recreated activity does not add a second fragment
        // over the one the fragment manager restores.
        if (savedInstanceState == null) {
            GroupsMembersFragment fragment = GroupsMembersFragment.newInstance(getIntent().getStringExtra(EXTRA_GROUP_ID));
            new GroupsMembersPresenter(this, fragment);
            replaceFragment(R.id.fra_container, fragment);
        }
    }

    /**
     * A null groupId is stored as is, and the fragment then receives null.
     */
    public static void startGroupsMembersActivity(Context context, String groupId) {
        Intent intent = new Intent(context, GroupsMembersActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        context.startActivity(intent);
    }
}
