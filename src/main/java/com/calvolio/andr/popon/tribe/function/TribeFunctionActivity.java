/*
 * Hosts a tribe's three pages (group chat, tasks and a dynamic feed) in a ViewPager, with a row of
 * three text tabs kept in step with the pager. The launching intent, built by redirect, supplies
 * the tribe id, title, avatar and a starting page index, which onCreate reads before initView
 * builds the adapter. Tab clicks and page swipes both go through changeTabSelect and changeTabTask
 * to restyle the tabs. The adapter records the chat and task fragments in activity fields, so that
 * onPageSelected can pause the chat fragment and the task sheet can switch the task fragment's
 * type.
 */
package com.calvolio.andr.popon.tribe.function;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.tribe.TribeDetailsActivity;
import com.calvolio.andr.utils.CommonUtil;

public class TribeFunctionActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Intent extra keys shared between redirect, which writes them, and onCreate, which reads them
     * back.
     */
    private static final String TRIBE_ID_KEY = "tribe_id_key";
    private static final String TRIBE_TITLE_KEY = "tribe_title_key";
    private static final String TRIBE_AVATAR_KEY = "tribe_avatar_key";
    private static final String OPT_KEY = "tribe_key";
    /**
     * Page index of the dynamic feed, matching position 2 in SectionsPagerAdapter.getItem and
     * usable as redirect's index argument.
     */
    public static final int VIEW_DYNAMIC = 2;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tv_chat)
    TextView mTvChat;
    @BindView(R.id.v_line_chat)
    View mVLineChat;
    @BindView(R.id.tv_task)
    TextView mTvTask;
    @BindView(R.id.v_line_task)
    View mVLineTask;
    @BindView(R.id.tv_dynamic)
    TextView mTvDynamic;
    @BindView(R.id.v_line_dynamic)
    View mVLineDynamic;

    private SectionsPagerAdapter mAdapter;
    /**
     * Set by the adapter whenever the page 0 and page 1 fragments are created or reattached, and
     * null until the pager instantiates those pages.
     */
    private GroupChatFragment mGroupChatFragment;
    private TaskFragment mTaskFragment;

    private String mTribeId;
    private String mTribeTitle;
    private String mTribeAvatar;
    /**
     * Starting page index from the intent, defaulting to 0; 0 picks chat and 1 picks task, and any
     * other value, even one outside 0 to 2, is styled as the dynamic tab in initView.
     */
    private int mOptType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_function);
        ButterKnife.bind(this);
        // Extras must be read before initView, because the adapter's getItem passes these fields
        // into the fragments it creates.
        mTribeId = getIntent().getStringExtra(TRIBE_ID_KEY);
        mTribeTitle = getIntent().getStringExtra(TRIBE_TITLE_KEY);
        mTribeAvatar = getIntent().getStringExtra(TRIBE_AVATAR_KEY);
        mOptType = getIntent().getIntExtra(OPT_KEY, 0);
        mToolbar.setTitle(mTribeTitle);
        setSupportActionBar(mToolbar);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.destroyAdapter();
        }
        hideInputForce(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_control, menu);
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.action_control);
            item.setIcon(R.drawable.action_camp_details);
            item.setTitle(getString(R.string.more));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_control) {
            // The menu control opens the details screen for the same tribe id.
            TribeDetailsActivity.redirect(TribeFunctionActivity.this, mTribeId,true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        mAdapter = new SectionsPagerAdapter(this);
        mViewpager.setAdapter(mAdapter);
        // With only three pages, a limit of 3 keeps every page attached, so moving away from a
        // page does not pause or destroy its fragment; this is why onPageSelected pauses the chat
        // fragment by hand.
        mViewpager.setOffscreenPageLimit(3);
        // The page is set before the listener is registered, so onPageSelected does not fire for
        // this first move; the branches below style the tabs directly instead.
        mViewpager.setCurrentItem(mOptType);
        mViewpager.addOnPageChangeListener(this);
        if (mOptType == 0) {
            changeTabSelect(mTvChat, mVLineChat, true);
            changeTabSelect(mTvDynamic, mVLineDynamic, false);
            changeTabTask(false);
        } else if (mOptType == 1) {
            changeTabSelect(mTvChat, mVLineChat, false);
            changeTabSelect(mTvDynamic, mVLineDynamic, false);
            changeTabTask(true);
        } else {
            changeTabSelect(mTvChat, mVLineChat, false);
            changeTabSelect(mTvDynamic, mVLineDynamic, true);
            changeTabTask(false);
        }
    }

    /**
     * Styles one plain tab: a highlight colour and visible underline when chosen, or grey text and
     * an INVISIBLE underline that still keeps its space otherwise. The selected flag also serves
     * as the tab's state, which onViewClicked reads back.
     */
    private void changeTabSelect(TextView tv, View vLine, boolean isSelected) {
        tv.setSelected(isSelected);
        if (isSelected) {
            tv.setTextColor(ContextCompat.getColor(this, R.color.clr_09c0ce));
            vLine.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(ContextCompat.getColor(this, R.color.clr_959faf));
            vLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Task tab counterpart of changeTabSelect that also swaps the trailing arrow icon, blue when
     * selected and grey otherwise.
     */
    private void changeTabTask(boolean isSelected) {
        mTvTask.setSelected(isSelected);
        if (isSelected) {
            mTvTask.setTextColor(ContextCompat.getColor(this, R.color.clr_09c0ce));
            mVLineTask.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.arrow_down_blue);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // first set to the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvTask.setCompoundDrawables(null, null, drawable, null);
        } else {
            mTvTask.setTextColor(ContextCompat.getColor(this, R.color.clr_959faf));
            mVLineTask.setVisibility(View.INVISIBLE);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.arrow_down_grey);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvTask.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * 创建选择对话框
     */
    private void showDialog() {
        // Each sheet item relabels the task tab and calls changTaskType, passing false with the
        // task_group label and true with the task_my label. A click that
        // CommonUtil.isNotFastDoubleClick rejects is dropped with no change. mTaskFragment is used
        // without a null check, so the task page must already be instantiated.
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.task_group), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (!CommonUtil.isNotFastDoubleClick()) {
                                    return;
                                }
                                mTvTask.setText(getString(R.string.task_group));
                                mTaskFragment.changTaskType(false);
                            }
                        })
                .addSheetItem(getString(R.string.task_my), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (!CommonUtil.isNotFastDoubleClick()) {
                                    return;
                                }

                                mTvTask.setText(getString(R.string.task_my));
                                mTaskFragment.changTaskType(true);
                            }
                        }).show();
    }

    /**
     * Switches to the task page without animation after styling the tabs; if the page actually
     * changes, onPageSelected repeats the same styling.
     */
    public void selectTask() {
        changeTabSelect(mTvChat, mVLineChat, false);
        changeTabSelect(mTvDynamic, mVLineDynamic, false);
        changeTabTask(true);
        mViewpager.setCurrentItem(1, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
//        onPause，是activity执行的，所以如果这里是活跃的，需要部分调用fragment的onPause
        if (position != 0) {
            if (mGroupChatFragment != null) {
                mGroupChatFragment.onPause();
            }
        }
        // Same three-way styling as initView, so any position besides 0 and 1 is treated as
        // dynamic.
        if (position == 0) {
            changeTabSelect(mTvChat, mVLineChat, true);
            changeTabSelect(mTvDynamic, mVLineDynamic, false);
            changeTabTask(false);
        } else if (position == 1) {
            changeTabSelect(mTvChat, mVLineChat, false);
            changeTabSelect(mTvDynamic, mVLineDynamic, false);
            changeTabTask(true);
        } else {
            changeTabSelect(mTvChat, mVLineChat, false);
            changeTabSelect(mTvDynamic, mVLineDynamic, true);
            changeTabTask(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds the three pages by position. It is an inner class so that getItem can read the
     * activity's tribe fields and record the fragments it makes in the activity.
     */
    class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(TribeFunctionActivity context) {
            super(context.getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            if (position == 0) {
                // getItem runs only when the fragment manager has no fragment for this position,
                // so instantiateItem below may later replace the field set here.
                mGroupChatFragment = GroupChatFragment.newInstance(mTribeId, mTribeTitle, mTribeAvatar);
                fragment = mGroupChatFragment;
            } else if (position == 1) {
                mTaskFragment = TaskFragment.newInstance(mTribeId);
                fragment = mTaskFragment;
            } else {
                fragment = TribeDynamicFragment.newInstance(mTribeId);
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When the fragment manager already holds a fragment, such as after a restore,
            // FragmentPagerAdapter reuses it and skips getItem, so the fields are refreshed here
            // from the returned item. The casts assume positions 0 and 1 hold those fragment
            // types.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                mGroupChatFragment = (GroupChatFragment) item;
            } else if (position == 1) {
                mTaskFragment = (TaskFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Fixed at three, matching the three tabs and the offscreen limit in initView.
            return 3;
        }

        public void destroyAdapter() {

        }
    }

    /**
     * Tapping an unselected tab restyles the tabs and jumps to its page without animation. Tapping
     * chat or dynamic again does nothing, while tapping the already selected task tab opens the
     * task type sheet.
     */
    @OnClick({R.id.tv_chat, R.id.tv_task, R.id.tv_dynamic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_chat:
                if (!mTvChat.isSelected()) {
                    changeTabSelect(mTvChat, mVLineChat, true);
                    changeTabSelect(mTvDynamic, mVLineDynamic, false);
                    changeTabTask(false);
                    mViewpager.setCurrentItem(0, false);
                }
                break;
            case R.id.tv_task:
                if (!mTvTask.isSelected()) {
                    changeTabSelect(mTvChat, mVLineChat, false);
                    changeTabSelect(mTvDynamic, mVLineDynamic, false);
                    changeTabTask(true);
                    mViewpager.setCurrentItem(1, false);
                } else {
                    showDialog();
                }
                break;
            case R.id.tv_dynamic:
                if (!mTvDynamic.isSelected()) {
                    changeTabSelect(mTvChat, mVLineChat, false);
                    changeTabSelect(mTvDynamic, mVLineDynamic, true);
                    changeTabTask(false);
                    mViewpager.setCurrentItem(2, false);
                }
                break;
        }
    }

    /**
     * Starts the screen. index is the page to open first (0 chat, 1 task, 2 or VIEW_DYNAMIC
     * dynamic), and tribeTitle also becomes the toolbar title.
     */
    public static void redirect(Context context, String tribeId, String tribeTitle, String tribeAvatar, int index) {
        Intent intent = new Intent(context, TribeFunctionActivity.class);
        intent.putExtra(TRIBE_ID_KEY, tribeId);
        intent.putExtra(TRIBE_TITLE_KEY, tribeTitle);
        intent.putExtra(TRIBE_AVATAR_KEY, tribeAvatar);
        intent.putExtra(OPT_KEY, index);
        context.startActivity(intent);
    }
}
