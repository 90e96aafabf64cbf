/*
 * Shows a group's course materials. It reads the group name, id and user type from its intent,
 * titles the toolbar with the name, and hands all three to a new GroupsMaterialsFragment for which
 * a GroupsMaterialsPresenter is created. The static starter writes the three extras under the keys
 * onCreate reads. The member list's layout is reused for the toolbar and fragment container.
 */
package com.calvolio.andr.popon.groups.groupspractice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

/**
 * A learning group's materials (the course series it practises), opened from the group's info
 * screen. The group's name is the title; it hosts GroupsMaterialsFragment with its presenter.
 */
public class GroupsMaterialsActivity extends BaseActivity {
    public static final String EXTRA_GROUP_NAME = "extra_group_name";
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_USER_TYPE = "extra_user_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_groups_members);
        String groupName = getIntent().getStringExtra(EXTRA_GROUP_NAME);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A null or empty name falls back to the generic lessons title, but the raw name, even if
        // empty, still goes to the fragment.
        toolbar.setTitle(TextUtils.isEmpty(groupName) ? getString(R.string.group_info_lessons) : groupName);
        setSupportActionBar(toolbar);
        // Runs only on a first creation, so recreation does not stack a second fragment.
        if (savedInstanceState == null) {
            GroupsMaterialsFragment fragment = GroupsMaterialsFragment.newInstance(groupName,
                    getIntent().getStringExtra(EXTRA_GROUP_ID), getIntent().getStringExtra(EXTRA_USER_TYPE));
            new GroupsMaterialsPresenter(this, fragment);
            replaceFragment(R.id.fra_container, fragment);
        }
    }

    /**
     * userType is passed through untouched; the fragment forwards it when it opens a practice bag.
     */
    public static void startGroupsMaterialsActivity(Context context, String groupName, String groupId, String userType) {
        Intent intent = new Intent(context, GroupsMaterialsActivity.class);
        intent.putExtra(EXTRA_GROUP_NAME, groupName);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_USER_TYPE, userType);
        context.startActivity(intent);
    }
}
