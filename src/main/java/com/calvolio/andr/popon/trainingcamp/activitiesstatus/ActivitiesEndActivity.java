/*
 * Opens from startActivitiesEndActivity with a title and an activity id. It shows the title on the
 * toolbar and puts ActivitiesEndCompletedFragment, built with that id, in fra_container. It
 * listens on the Otto bus from onCreate to onDestroy. One ActivitiesCanRemarkData event sets
 * mCanRemark and rebuilds the menu, which then shows the action_control item titled remark_title.
 * Tapping that item opens ActivitiesRemarkActivity with the same id.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesCanRemarkData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

/**
 * An ended activity: its results and certificate (ActivitiesEndCompletedFragment). A student,
 * once the results say so (ActivitiesCanRemarkData), gets a menu item that evaluates the activity
 * (ActivitiesRemarkActivity).
 */
public class ActivitiesEndActivity extends BaseActivity {
    public static final String EXTRA_OAC_TITLE = "extra_oac_title";
    public static final String EXTRA_OAC_ID = "extra_oac_id";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Read once from the Intent, then passed to the fragment and to the remark screen.
     */
    private String mOACId;
    /**
     * Starts false and is only ever set to true. It is not written to savedInstanceState, so a
     * recreated screen starts at false again.
     */
    private boolean mCanRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_end);
        ButterKnife.bind(this);

        mOACId = getIntent().getStringExtra(EXTRA_OAC_ID);
        mToolbar.setTitle(getIntent().getStringExtra(EXTRA_OAC_TITLE));
        setSupportActionBar(mToolbar);

        // Registered before the fragment loads, so its ActivitiesCanRemarkData is not missed.
        OttoBus.getInstance().register(this);
        // Only a first launch creates a new fragment; a recreated screen keeps the one the
        // fragment manager restored.
        if (savedInstanceState == null) {
            replaceFragment(R.id.fra_container, ActivitiesEndCompletedFragment.newInstance(mOACId));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    @Subscribe
    public void setActivitiesCanRemarkData(ActivitiesCanRemarkData data) {
        // When isFinishingActivity() returns true, the event is dropped and the menu is left as it
        // is.
        if (isFinishingActivity()) {
            return;
        }
        mCanRemark = true;
        // Makes onCreateOptionsMenu run again, so the item's visibility picks up the new
        // mCanRemark.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_control, menu);
        MenuItem item = menu.findItem(R.id.action_control);
        // If menu_control has no action_control item, the menu is still shown, just without it.
        if (item != null) {
            item.setTitle(R.string.remark_title);
            item.setVisible(mCanRemark);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_control) {
            ActivitiesRemarkActivity.startActivitiesRemarkActivity(this, mOACId);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void startActivitiesEndActivity(Activity activity, String title, String oacId) {
        Intent intent = new Intent(activity, ActivitiesEndActivity.class);
        intent.putExtra(EXTRA_OAC_TITLE, title);
        intent.putExtra(EXTRA_OAC_ID, oacId);
        activity.startActivity(intent);
    }
}
