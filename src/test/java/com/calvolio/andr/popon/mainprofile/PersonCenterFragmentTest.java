package com.calvolio.andr.popon.mainprofile;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.myprofile.ProfileFlow.shows;

import android.support.v4.app.Fragment;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.main.fragment.MainFragment;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.myprofile.ProfileFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** O1: the Me tab of the home screen shows who I am and leads to my profile page */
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
}
