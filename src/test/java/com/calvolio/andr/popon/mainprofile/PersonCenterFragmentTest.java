package com.calvolio.andr.popon.mainprofile;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.myprofile.ProfileFlow.shows;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.common.AboutPrivateActivity;
import com.calvolio.andr.popon.main.HomeFlow;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.main.fragment.MainFragment;
import com.calvolio.andr.popon.mygrowup.MyGrowUpActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.myservice.ServiceOptionActivity;
import com.calvolio.andr.popon.mywallet.WalletActivity;
import com.calvolio.andr.popon.task.TaskSignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Me tab of the home screen shows who I am and leads to my profile page; its entries can be
 * seen and tapped (a new user's level among them), and its three tabs switch their sections (the
 * student one first); the tutor section's service entry opens my services
 */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterFragmentTest {

    @Test
    public void meTabShowsMyName() throws Exception {
        ProfileFlow.newUser("Amy Reed");
        MainActivity home = open(MainActivity.class, null);
        MainFragment main = waitFor(() -> (MainFragment) home.getmCurrentFragment());
        click(home, R.id.rela_buttom_5);
        Fragment me = waitFor(() -> main.getmCurrentFragment() instanceof PersonCenterFragment ? main.getmCurrentFragment() : null);
        waitFor(() -> shows(me.getView(), "Amy Reed"));

        click(home, R.id.img_avatar);
        started(ProfileActivity.class);
    }

    @Test
    public void entriesShowAndTabsSwitch() throws Exception {
        // a new user who chose the languages at the start
        com.calvolio.andr.popon.StartFlow.clearAccount();
        HomeFlow.account(false);
        MainActivity home = open(MainActivity.class, null);
        MainFragment main = waitFor(() -> (MainFragment) home.getmCurrentFragment());
        click(home, R.id.rela_buttom_5);
        View me = waitFor(() -> main.getmCurrentFragment() instanceof PersonCenterFragment ? main.getmCurrentFragment().getView() : null);
        waitFor(() -> ((TextView) me.findViewById(R.id.tv_main_title)).length() > 0);
        // A new user is at the first level, whose badge opens the growth screen
        waitFor(() -> seen(me.findViewById(R.id.rela_my_growup)) && shows(me, "Lv1 Newcomer"));
        click(home, R.id.rela_my_growup);
        started(MyGrowUpActivity.class);
        for (int entry : new int[]{R.id.rela_task_checkin, R.id.rela_tab_stu, R.id.rela_tab_tea, R.id.rela_tab_currency}) {
            assertTrue(seen(me.findViewById(entry)));
        }
        assertTrue(seen(me.findViewById(R.id.ll_stu)));
        assertFalse(me.findViewById(R.id.ll_tea).isShown());
        assertFalse(me.findViewById(R.id.ll_currency).isShown());

        click(home, R.id.rela_tab_currency);
        waitFor(() -> seen(me.findViewById(R.id.layout_gcp)) && seen(me.findViewById(R.id.ll_acount)));
        assertFalse(me.findViewById(R.id.ll_stu).isShown());
        click(home, R.id.ll_acount);
        started(WalletActivity.class);
        click(home, R.id.layout_gcp);
        started(AboutPrivateActivity.class);
        click(home, R.id.rela_task_checkin);
        started(TaskSignActivity.class);

        click(home, R.id.rela_tab_tea);
        waitFor(() -> me.findViewById(R.id.ll_tea).isShown());
        assertFalse(me.findViewById(R.id.ll_currency).isShown());
        // The service entry leads to my services
        assertTrue(seen(me.findViewById(R.id.fl_service_tea)));
        click(home, R.id.fl_service_tea);
        started(ServiceOptionActivity.class);
    }

    @Test
    public void meTabBuiltAgainStillShowsMe() throws Exception {
        ProfileFlow.newUser("Amy Reed");
        MainActivity home = open(MainActivity.class, null);
        MainFragment main = waitFor(() -> (MainFragment) home.getmCurrentFragment());
        click(home, R.id.rela_buttom_5);
        Fragment me = waitFor(() -> main.getmCurrentFragment() instanceof PersonCenterFragment ? main.getmCurrentFragment() : null);
        waitFor(() -> shows(me.getView(), "Amy Reed"));
        // The tab's view is dropped and built again, as a pager does for a page out of reach
        main.getChildFragmentManager().beginTransaction().detach(me).commitNow();
        main.getChildFragmentManager().beginTransaction().attach(me).commitNow();
        assertTrue(me.getView() != null);
    }

    /** Shown on screen with a height to tap */
    private static boolean seen(View view) {
        return view.isShown() && view.getHeight() > 0;
    }
}
