/*
 * Shows a two-tab screen that pages between a reply list and a like list, and resets both message
 * kinds for the logged-in user. onCreate sets the layout, binds views and builds the tab titles.
 * It then attaches a pager adapter whose page count and titles come from that array, so the array
 * must exist before the adapter is set. Finally it clears two per-user preference entries and
 * posts an event on the Otto bus carrying this class's simple name.
 */
package com.calvolio.andr.popon.mainmessage.noticeother;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.MainConversationData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.mainmessage.like.LikeFragment;
import com.calvolio.andr.popon.mainmessage.reply.ReplyFragment;
import com.calvolio.andr.utils.PreferenceUtils;

public class NoticeOtherActivity extends BaseActivity {
    /**
     * Passed to both fragments as their only argument.
     */
    public static final String TAG = NoticeOtherActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    private String[] mTitle;
    private SectionsPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_notice_other);
        // Binding must follow the layout call, because the views it looks up exist only once the
        // layout is in place.
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.notice_comment));
        setSupportActionBar(mToolbar);
        mTitle = new String[]{getString(R.string.conversation_reply), getString(R.string.conversation_like)};
        mAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mAdapter);
        // With a limit equal to the page count of 2, both fragments stay alive while the user
        // swipes between tabs.
        mViewpager.setOffscreenPageLimit(mTitle.length);
        mViewpager.setCurrentItem(0);
        mTabs.setupWithViewPager(mViewpager);
        // Each key is the login user id joined with a fixed suffix, so every user has separate
        // entries; writing an empty string resets them.
        PreferenceUtils.setPrefString(this, WDApp.getInstance().getLoginUserId2()
                + "service_comment_msg", "");
        PreferenceUtils.setPrefString(this, WDApp.getInstance().getLoginUserId2()
                + "service_like_msg", "");
        OttoBus.getInstance().post(new MainConversationData(NoticeOtherActivity.class.getSimpleName()));
    }

    public static void startNoticeOtherActivity(Context context) {
        Intent intent = new Intent(context, NoticeOtherActivity.class);
        context.startActivity(intent);
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the reply page; every other position, here only 1, gives the like
            // page.
            if (position == 0) {
                return ReplyFragment.newInstance(TAG);
            } else {
                return LikeFragment.newInstance(TAG);
            }
        }

        @Override
        public int getCount() {
            return mTitle.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }
    }
}
