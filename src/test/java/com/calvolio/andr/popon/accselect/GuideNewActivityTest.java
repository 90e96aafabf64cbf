package com.calvolio.andr.popon.accselect;

import static com.calvolio.andr.popon.StartFlow.*;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.acclogin.LoginActivity;
import com.calvolio.andr.popon.accsignup.AccSignUpByOtherActivity;
import com.calvolio.andr.popon.accsplash.AccSplashsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A2–A3: a first start shows the intro pages, then the choice of log-in or sign-up. */
@RunWith(RobolectricTestRunner.class)
public class GuideNewActivityTest {

    @Test
    public void introPagesThenLogInOrSignUp() {
        open(AccSplashsMainActivity.class, null);
        GuideNewActivity guide = next(GuideNewActivity.class);
        guide.IOnClickListener(3);
        AccSelectActivity select = next(AccSelectActivity.class);
        click(select, R.id.tv_login);
        started(LoginActivity.class);
        click(select, R.id.tv_signup);
        started(AccSignUpByOtherActivity.class);
    }
}
