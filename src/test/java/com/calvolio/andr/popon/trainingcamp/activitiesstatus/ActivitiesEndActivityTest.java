package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** H5: a student of an ended activity sees the results of the days it lasted. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesEndActivityTest {

    @Test
    public void studentSeesResultsOfEndedActivity() {
        CampFlow.newUser();
        String id = CampFlow.createActivity("Ended camp", -10, 4, "0", 10);
        CampFlow.newUser();
        CampFlow.join(id);

        ActivitiesEndActivity end = open(ActivitiesEndActivity.class, new Intent()
                .putExtra(ActivitiesEndActivity.EXTRA_OAC_TITLE, "Ended camp")
                .putExtra(ActivitiesEndActivity.EXTRA_OAC_ID, id));
        waitFor(() -> end.findViewById(R.id.ll_stu_status) != null
                && end.findViewById(R.id.ll_stu_status).getVisibility() == View.VISIBLE);
        waitFor(() -> end.getString(R.string.activity_lasted_for, "4")
                .equals(((TextView) end.findViewById(R.id.tv_continued_data)).getText().toString()));
    }
}
