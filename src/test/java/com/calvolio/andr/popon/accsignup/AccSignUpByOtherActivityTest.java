package com.calvolio.andr.popon.accsignup;

import static com.calvolio.andr.popon.StartFlow.*;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A5: one-tap sign-up through a third-party account (ShareSDK stand-in), then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccSignUpByOtherActivityTest {

    @Test
    public void thirdPartySignUp() {
        AccSignUpByOtherActivity signUp = open(AccSignUpByOtherActivity.class, null);
        click(signUp, R.id.ll_first_platform);
        started(MainActivity.class);
        waitFor(() -> WDApp.getInstance().getLoginUserId2());
    }
}
