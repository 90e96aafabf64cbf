/*
 * Supplies the five pages of the main pager. Position 0 is always the EarthFragment given to the
 * constructor. Positions 1 to 4 get a new fragment each time getItem is called. setPrimaryItem
 * records whichever fragment the pager currently shows, and getCurrentFragment returns it.
 */
package com.calvolio.andr.popon.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.calvolio.andr.popon.mainearth.EarthFragment;
import com.calvolio.andr.popon.mainmessage.ConversationFragment;
import com.calvolio.andr.popon.mainpractice.PracticeFragment;
import com.calvolio.andr.popon.mainprofile.PersonCenterFragment;
import com.calvolio.andr.popon.maintribe.MainTribeFragment;

public class MainAdapter extends FragmentPagerAdapter {

    /**
     * Must equal the number of positions getItem handles, which is 0 to 4.
     */
    public static final int PAGE_COUNT = 5;

    private EarthFragment mEarthFragment;
    private Fragment mCurrentFragment;

    public MainAdapter(FragmentManager fm, EarthFragment earth) {
        super(fm);
        this.mEarthFragment = earth;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return mEarthFragment;
        } else if (position == 1) {
            return PracticeFragment.newInstance("");
        } else if (position == 2) {
            return ConversationFragment.newInstance("");
        } else if (position == 3) {
            return MainTribeFragment.newInstance("");
        } else if (position == 4) {
            return PersonCenterFragment.newInstance("");
        }

        // Reached only for positions outside 0 to 4, which getCount keeps the pager from
        // requesting.
        return null;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Stored before the superclass call. It stays null until the pager first chooses a primary
        // item.
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    /**
     * 返回存在引用的Fragment对象
     */
    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
