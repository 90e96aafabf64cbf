package com.calvolio.andr.popon.mainpractice.activities;

import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.touch;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The creator invites a followed user, who finds the activity among pending invitations;
 * the page's way back shows at its top.
 */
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
        // The way back shows at the top, with its word, and closes the page
        ImageView close = pending.findViewById(R.id.img_close);
        assertTrue(close.getDrawable() != null && hasRoom(close) && LessonFlow.shows((View) close.getParent(), pending.getString(R.string.close))
                && ((View) close.getParent()).getBottom() <= pending.findViewById(R.id.swipeRefreshLayout).getTop());
        touch(close);
        assertTrue(pending.isFinishing());
    }
}
