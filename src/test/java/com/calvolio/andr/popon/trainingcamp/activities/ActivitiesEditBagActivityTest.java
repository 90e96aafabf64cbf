package com.calvolio.andr.popon.trainingcamp.activities;

import static com.calvolio.andr.popon.StartFlow.open;
import static org.junit.Assert.assertEquals;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import com.calvolio.andr.popon.tutorkitshow.ToastCheck;

/** H7: a course package without a name is not saved. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesEditBagActivityTest {

    @Test
    public void packageWithoutNameIsRefused() {
        CampFlow.newUser();
        ActivitiesEditBagActivity bag = open(ActivitiesEditBagActivity.class, null);
        ((android.widget.TextView) bag.findViewById(R.id.edt_kit_desc)).setText("Ten days of speaking");
        bag.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals(bag.getString(R.string.kit_edit_empty_name), ToastCheck.latest());
    }
}
