package com.calvolio.andr.popon.accsignup;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calvolio.andr.app.WDApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign up by phone number, code and password; the account is saved and logged in. */
@RunWith(RobolectricTestRunner.class)
public class AccSignUpByPhoneActivityTest {

    @Test
    public void signsUpAndLogsIn() {
        String id = signUpByPhone(newPhone(), "secret1");
        assertEquals(id, WDApp.getInstance().getUserInfo2().id);
        assertNotNull(WDApp.getInstance().getUserInfo2().refreshToken);
    }
}
