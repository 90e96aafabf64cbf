package com.calvolio.andr.popon.friendprofile;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.myprofile.ProfileFlow.shows;

import android.content.Intent;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.myprofile.ProfileFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** N3: another user's profile, opened as an avatar tap opens it; following them from it */
@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {

    @Test
    public void followsTheUserShown() throws Exception {
        String bob = ProfileFlow.newUser("Bob Stone");
        ProfileFlow.newUser("Amy Reed");
        Intent avatarTap = new Intent().putExtra("extra_friend_id", bob);
        FriendActivity friend = open(FriendActivity.class, avatarTap);
        waitFor(() -> shows(friend.findViewById(R.id.tv_name), "Bob Stone"));

        click(friend, R.id.ll_follow);
        waitFor(() -> friend.findViewById(R.id.tv_follow).isSelected());

        // Opened again, the profile shows the follow kept by the server
        FriendActivity again = open(FriendActivity.class, avatarTap);
        waitFor(() -> again.findViewById(R.id.tv_follow).isSelected());
    }
}
