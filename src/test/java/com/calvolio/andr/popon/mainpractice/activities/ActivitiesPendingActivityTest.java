package com.calvolio.andr.popon.mainpractice.activities;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.waitFor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** H8: the creator invites a followed user, who finds the activity among pending invitations. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesPendingActivityTest {

    @Test
    public void invitationShowsToTheInvited() {
        String invited = CampFlow.newUser();
        CampFlow.newUser();
        String id = CampFlow.createActivity("Invite camp", 2, 5, "0", 10);
        CampFlow.invite(id, invited);
        CampFlow.logIn(invited);

        ActivitiesPendingActivity pending = open(ActivitiesPendingActivity.class, new Intent().putExtra("extra_identify", "Student"));
        RecyclerView rows = pending.findViewById(R.id.recycler_view);
        waitFor(() -> CampFlow.shows(rows, "Invite camp"));
    }
}
