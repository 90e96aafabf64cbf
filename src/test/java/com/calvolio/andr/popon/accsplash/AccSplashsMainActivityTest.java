package com.calvolio.andr.popon.accsplash;

import static com.calvolio.andr.popon.StartFlow.*;

import com.calvolio.andr.popon.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher logs a saved account in by itself and opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccSplashsMainActivityTest {

    @Test
    public void savedAccountLogsInByItself() {
        signUpByPhone(newPhone(), "secret1");
        open(AccSplashsMainActivity.class, null);
        started(MainActivity.class);
    }
}
