package com.calvolio.andr.popon.trainingcamp.activities;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.calvolio.andr.popon.tutorkitshow.ToastCheck;

/** H6: the creation wizard does not go on from its first step without a description. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesEdit1ActivityTest {

    @Test
    public void firstStepWithoutDescriptionStays() {
        CampFlow.newUser();
        ActivitiesEdit1Activity step1 = open(ActivitiesEdit1Activity.class, new Intent()
                .putExtra("extra_activitiesseries_id", "series-1")
                .putExtra("extra_activitiesseries_name", "Speaking"));
        type(step1, R.id.edt_title, "Autumn camp");
        click(step1, R.id.tv_apply_next);
        assertEquals(step1.getString(R.string.toast_please_fill), ToastCheck.latest());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
