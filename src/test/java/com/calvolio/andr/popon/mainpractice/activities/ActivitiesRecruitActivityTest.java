package com.calvolio.andr.popon.mainpractice.activities;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * H1: an activity another user saves shows in the recruiting list, with its creator's name and the
 * mean of the stars the members of the creator's ended activity gave.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesRecruitActivityTest {

    @Test
    public void savedActivityShowsInRecruitingList() throws Exception {
        ProfileFlow.newUser("Rita Reyes");
        String ended = CampFlow.createActivity("Winter speaking camp", -10, 4, "0", 10);
        CampFlow.createActivity("Spring speaking camp", 3, 7, "0", 10);
        for (int stars : new int[]{4, 5}) {
            CampFlow.newUser();
            CampFlow.join(ended);
            CampFlow.remark(ended, stars);
        }
        CampFlow.newUser();
        // The student list is asked for in the language the user studies (chosen at sign-up, A8)
        com.calvolio.andr.app.WDApp.getInstance().getUserInfo2().otherLanguage = "en";

        ActivitiesRecruitActivity list = open(ActivitiesRecruitActivity.class,
                new Intent().putExtra("extra_is_tea", false));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> CampFlow.shows(rows, "Spring speaking camp"));
        assertTrue(CampFlow.shows(rows, "Rita Reyes") && CampFlow.shows(rows, "4.5"));
    }
}
