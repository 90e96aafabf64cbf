package com.calvolio.andr.popon.groups;

import static com.calvolio.andr.popon.StartFlow.*;
import static com.calvolio.andr.popon.mainmessage.MessagesFlow.*;

import android.content.Intent;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.chatuser.groupinfo.GroupInfoActivity;
import com.calvolio.andr.popon.groups.groupsmembers.GroupsMembersActivity;
import com.calvolio.andr.popon.groups.groupspractice.GroupsMaterialsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * L4: a learning group's info screen leads to its members (tutors and students) and to the course
 * series it practises, each as the server lists them for that group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @After
    public void tearDown() {
        cleanUp();
    }

    @Test
    public void membersAndMaterialsOfAGroup() {
        String me = signIn();
        Map<String, Object> group = add("calvolio_uaas_api/v1/group", Map.of("id", "g1", "name", "Spanish A1", "userType", "1", "groupSourceType", "1"));
        // The store would read the detail as a page (its one list, the members, holding the records)
        server().handle("calvolio_uaas_api/v1/group/detail", ex -> "g1".equals(ex.params.get("id")) ? group : null);
        server().handle("calvolio_uaas_api/v1/group/relMemberDetail", ex -> !"g1".equals(ex.params.get("id")) ? null
                : Map.of("tutors", List.of(Map.of("userId", "t1", "name", "Tom")),
                "stus", List.of(Map.of("userId", me, "name", "Me"), Map.of("userId", "s2", "name", "Sue"))));
        server().handle("calvolio_uaas_api/v1/group/groupSeries", ex -> !"g1".equals(ex.params.get("id"))
                || !"1".equals(ex.params.get("pn")) ? List.of() : List.of(Map.of("id", "se1", "title", "Greetings", "resourceNum", 3)));

        Intent intent = new Intent().putExtra(GroupInfoActivity.EXTRA_GROUP_ID, "g1");
        GroupInfoActivity info = open(GroupInfoActivity.class, intent);
        waitFor(() -> shows(info, "Spanish A1"));

        click(info, R.id.llay_member);
        GroupsMembersActivity members = next(GroupsMembersActivity.class);
        waitFor(() -> shows(members, "Tom") && shows(members, "Me") && shows(members, "Sue"));

        click(info, R.id.tv_course);
        GroupsMaterialsActivity materials = next(GroupsMaterialsActivity.class);
        waitFor(() -> shows(materials, "Spanish A1") && shows(materials, "Greetings"));
    }
}
