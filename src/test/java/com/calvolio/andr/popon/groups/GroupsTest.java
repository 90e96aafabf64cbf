package com.calvolio.andr.popon.groups;

import static com.calvolio.andr.popon.StartFlow.*;
import static com.calvolio.andr.popon.mainmessage.MessagesFlow.shows;

import android.content.Intent;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.chatuser.groupinfo.GroupInfoActivity;
import com.calvolio.andr.popon.groups.groupsmembers.GroupsMembersActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The info screen of an activity's learning group shows the group's name and leads to its
 * members (the creator among the tutors, a student who joined) and to the activity under way.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Test
    public void nameMembersAndActivityOfAGroup() throws Exception {
        ProfileFlow.newUser("Gail Guide");
        String title = "Spanish week " + System.nanoTime();
        String groupId = CampFlow.createActivity(title, -1, 5, "0", 10);
        ProfileFlow.newUser("Sam Student");
        CampFlow.join(groupId);

        // As the group chat's menu opens it, with the group's id
        Intent intent = new Intent().putExtra(GroupInfoActivity.EXTRA_GROUP_ID, groupId);
        GroupInfoActivity info = open(GroupInfoActivity.class, intent);
        waitFor(() -> shows(info, title));

        click(info, R.id.llay_member);
        GroupsMembersActivity members = next(GroupsMembersActivity.class);
        waitFor(() -> shows(members, "Gail Guide") && shows(members, "Sam Student"));

        click(info, R.id.tv_course);
        started(ActivitiesBeginningActivity.class);
    }
}
