/*
 * Creates users through ProfileFlow, follows from friend pages, then opens one profile's following
 * list and another's followers list. The user created last is the one acting, as the followers
 * check on Bob shows, and logIn switches to another user; the order of these calls decides who
 * follows whom.
 */
package com.calvolio.andr.popon.follow;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.next;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.myprofile.ProfileFlow.shows;

import android.content.Intent;
import android.view.View;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.myprofile.ProfileFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Whom I follow, and who follows me, as my profile page opens the lists */
@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    @Test
    public void followedUserShowsInBothLists() throws Exception {
        String bob = ProfileFlow.newUser("Bob Stone");
        String cal = ProfileFlow.newUser("Cal Moss");
        ProfileFlow.newUser("Amy Reed");
        // Amy, created last, follows Bob and then Cal from each one's friend page.
        for (String followed : new String[]{bob, cal}) {
            FriendActivity friend = open(FriendActivity.class, new Intent().putExtra("extra_friend_id", followed));
            waitFor(() -> friend.findViewById(R.id.tv_name).isShown());
            click(friend, R.id.ll_follow);
            // The follow button's selected state marks the follow as done before the next user is
            // opened.
            waitFor(() -> friend.findViewById(R.id.tv_follow).isSelected());
        }

        // Every row of the list shows, not only the first
        ProfileActivity mine = open(ProfileActivity.class, null);
        click(mine, R.id.tv_following);
        FollowActivity following = next(FollowActivity.class);
        View list = following.findViewById(android.R.id.content);
        waitFor(() -> shows(list, "Bob Stone") && shows(list, "Cal Moss"));

        // Bob's followers: Amy
        ProfileFlow.logIn(bob);
        ProfileActivity bobs = open(ProfileActivity.class, null);
        click(bobs, R.id.tv_followers);
        FollowActivity followers = next(FollowActivity.class);
        waitFor(() -> shows(followers.findViewById(android.R.id.content), "Amy Reed"));
    }

    @Test
    public void followCountsForAUserWithoutCountsYet() throws Exception {
        String bob = ProfileFlow.newUser("Bob Stone");
        ProfileFlow.newUser("Amy Reed");
        FriendActivity friend = open(FriendActivity.class, new Intent().putExtra("extra_friend_id", bob));
        waitFor(() -> friend.findViewById(R.id.tv_name).isShown());
        click(friend, R.id.ll_follow);
        // Amy's counts had not been loaded yet; the follow still counts in her kept profile
        waitFor(() -> WDApp.getInstance().getUserInfo2().statistics != null
                && WDApp.getInstance().getUserInfo2().statistics.followingCount == 1);
    }
}
