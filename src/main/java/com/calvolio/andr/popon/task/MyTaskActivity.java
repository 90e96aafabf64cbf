/*
 * Shows four task pages in a tabbed ViewPager, opening the page named by the intent's task-type
 * extra and passing a JSON report of the visible type to setSensorData, both at start and on each
 * page change. TASK_TYPE ties the parts together: its index is the page position, the fragment's
 * argument and the reported type. Callers start it through StartMyTaskActivity. If
 * setmClickReceive has set the flag, destroying the screen posts a TaskReceiveData event on the
 * Otto bus.
 */
package com.calvolio.andr.popon.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.calvolio.andr.entity.sensorstrack.SensorsTask;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.TaskReceiveData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyTaskActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public static final String EXTRA_TASK_TYPE = "extra_task_type";

    /**
     * Order matters: each index is both a pager position and the value reported for it, so index 2
     * ("Weekly") opens page 2 and is sent whenever page 2 is selected.
     */
    public static final String[] TASK_TYPE = new String[]{"Growth", "Daily", "Weekly", "Activity"};

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private String mTaskType;
    /**
     * Stays false unless setmClickReceive changes it, and only onDestroy reads it.
     */
    private boolean mClickReceive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.task_title));
        setSupportActionBar(mToolbar);

        // Read before initData, which uses it to choose the starting page.
        mTaskType = getIntent().getStringExtra(EXTRA_TASK_TYPE);

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event waits until destruction, so setting the flag several times still gives at most
        // one post for each activity instance.
        if (mClickReceive) {
            OttoBus.getInstance().post(new TaskReceiveData());
        }
    }

    private void initData() {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.task_subtitle_1));
        titles.add(getString(R.string.task_subtitle_2));
        titles.add(getString(R.string.task_subtitle_3));
        titles.add(getString(R.string.task_subtitle_4));

        // The titles list also sets the page count: four titles give four pages, matching the four
        // TASK_TYPE entries that getItem and onPageSelected index.
        MyTaskViewAdapter adapter = new MyTaskViewAdapter(getSupportFragmentManager(), titles);
        mViewPager.setAdapter(adapter);

        // The listener is added after this block, so the first page's report is sent here rather
        // than by onPageSelected. A null or empty type and any value other than the first four
        // types open page 0 and report TASK_TYPE[0].
        if (TextUtils.isEmpty(mTaskType) || TASK_TYPE[0].equals(mTaskType)) {
            mViewPager.setCurrentItem(0);
            SensorsTask sensorsTask = new SensorsTask();
            sensorsTask.type = TASK_TYPE[0];
            setSensorData(new Gson().toJson(sensorsTask));

        } else if (TASK_TYPE[1].equals(mTaskType)) {
            mViewPager.setCurrentItem(1);
            SensorsTask sensorsTask = new SensorsTask();
            sensorsTask.type = TASK_TYPE[1];
            setSensorData(new Gson().toJson(sensorsTask));
        } else if (TASK_TYPE[2].equals(mTaskType)) {
            mViewPager.setCurrentItem(2);
            SensorsTask sensorsTask = new SensorsTask();
            sensorsTask.type = TASK_TYPE[2];
            setSensorData(new Gson().toJson(sensorsTask));
        } else if (TASK_TYPE[3].equals(mTaskType)) {
            mViewPager.setCurrentItem(3);
            SensorsTask sensorsTask = new SensorsTask();
            sensorsTask.type = TASK_TYPE[3];
            setSensorData(new Gson().toJson(sensorsTask));
        } else {
            mViewPager.setCurrentItem(0);
            SensorsTask sensorsTask = new SensorsTask();
            sensorsTask.type = TASK_TYPE[0];
            setSensorData(new Gson().toJson(sensorsTask));
        }
        // With four pages, a limit of 4 keeps every page's fragment alive, so swiping back does
        // not recreate one.
        mViewPager.setOffscreenPageLimit(4);
        // From here on, every page change reports its type through onPageSelected.
        mViewPager.addOnPageChangeListener(this);

        // setupWithViewPager builds the tabs from the adapter's getPageTitle, so the tab labels
        // are the four subtitle strings in order.
        mTab.setupWithViewPager(mViewPager);
    }

    public void setmClickReceive(boolean clickReceive) {
        mClickReceive = clickReceive;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        SensorsTask sensorsTask = new SensorsTask();
        // The adapter has four pages, so position stays within 0 to 3 and always has a TASK_TYPE
        // entry; selecting page 1, for example, reports a JSON object whose type is "Daily".
        sensorsTask.type = TASK_TYPE[position];
        setSensorData(new Gson().toJson(sensorsTask));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class MyTaskViewAdapter extends FragmentPagerAdapter {
        private List<String> mTitles;

        public MyTaskViewAdapter(FragmentManager manager, List<String> titles) {
            super(manager);
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 each get a fragment built from their own TASK_TYPE entry, and any
            // other position yields null. getCount keeps positions below the number of titles,
            // which is four here.
            return position == 0 ? MyTaskFragment.newInstance(TASK_TYPE[position]) :
                    position == 1 ? MyTaskFragment.newInstance(TASK_TYPE[position]) :
                            position == 2 ? MyTaskFragment.newInstance(TASK_TYPE[position]) :
                                    position == 3 ? MyTaskFragment.newInstance(TASK_TYPE[position]) : null;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return mTitles == null ? 0 : mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the order they were added in initData, so position 0 shows
            // task_subtitle_1.
            return mTitles.get(position);
        }

    }

    /**
     * The type is stored under EXTRA_TASK_TYPE and read back in onCreate to pick the starting
     * page.
     */
    public static void StartMyTaskActivity(Activity activity, String type) {
        Intent intent = new Intent(activity, MyTaskActivity.class);
        intent.putExtra(EXTRA_TASK_TYPE, type);
        activity.startActivity(intent);
    }

    // Execution is woven by the AspectJ compiler and handled in AspectUtils.onMyTask.
    private void setSensorData(String jsonStr) {
    }
}
