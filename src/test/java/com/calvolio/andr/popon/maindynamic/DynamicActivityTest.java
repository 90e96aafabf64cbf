package com.calvolio.andr.popon.maindynamic;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.mydynamic.DynamicListActivityTest;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The dynamics feed recommends users to follow; one followed leaves the recommendations, and
 * with the last one followed every post of the feed still shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicActivityTest {

    @Test
    public void followedRecommendedUserLeavesTheRow() throws Exception {
        ProfileFlow.newUser("Rae Rowan");
        ProfileFlow.newUser("Fay Field");

        DynamicActivity feedScreen = open(DynamicActivity.class, null);
        Fragment feed = feedScreen.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        RecyclerView list = feed.getView().findViewById(R.id.recycler_view);
        waitFor(() -> CampFlow.shows(list, "Rae Rowan"));
        // Posting needs a profile photo and the language learnt
        WDApp.getInstance().getUserInfo2().avatar = "http://image1.media.example/avatar.png";
        WDApp.getInstance().getUserInfo2().otherLanguage = "en";
        String post = "Fay's post " + System.nanoTime();
        DynamicListActivityTest.post(feedScreen, post);

        RecyclerView users = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_view_users);
        View rae = waitFor(() -> users.findViewHolderForAdapterPosition(0)).itemView;
        Thread.sleep(850);
        rae.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> !CampFlow.shows(list, "Rae Rowan"));
        // Rae was the only one recommended
        assertTrue(CampFlow.shows(list, post));
    }
}
