package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.waitFor;

import android.content.Intent;
import android.view.View;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** H3: a member opens an activity under way; with nothing scheduled today the screen says so. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesBeginningActivityTest {

    @Test
    public void dayWithoutScheduleShowsNoContent() {
        CampFlow.newUser();
        String id = CampFlow.createActivity("Running camp", -1, 5, "0", 10);
        CampFlow.newUser();
        CampFlow.join(id);

        ActivitiesBeginningActivity running = open(ActivitiesBeginningActivity.class, new Intent()
                .putExtra(ActivitiesBeginningActivity.EXTRA_OAC_TITLE, "Running camp")
                .putExtra(ActivitiesBeginningActivity.EXTRA_OAC_ID, id)
                .putExtra(ActivitiesBeginningActivity.EXTRA_IS_TEA, false));
        waitFor(() -> running.findViewById(R.id.tv_today_content_null).getVisibility() == View.VISIBLE);
    }
}
