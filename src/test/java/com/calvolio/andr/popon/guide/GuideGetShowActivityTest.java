package com.calvolio.andr.popon.guide;

import static com.calvolio.andr.popon.StartFlow.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B5: the guided first session opens its scripted practice screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideGetShowActivityTest {

    @Test
    public void guidedSessionOpens() {
        signUpByPhone(newPhone(), "secret1");
        open(GuideGetShowActivity.class, null);
        next(GuideServiceActivity.class);
    }
}
