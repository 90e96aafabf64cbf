package com.calvolio.andr.popon.practice.myranking;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My ranking among the people I follow: they are listed by learning time under my own row,
 * and a heart praises one of them once.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRankingActivityTest {

    private static final String FOLLOWRANK = "calvolio_uals_api/v1/learn/statistics/followrank";

    @Test
    public void followedListedAndPraised() {
        String me = LessonFlow.newUser();
        LessonFlow.add(FOLLOWRANK, "ownerId", me, "userId", me, "name", "Me myself", "duration", "600");
        LessonFlow.add(FOLLOWRANK, "ownerId", me, "userId", "friend-g7", "name", "Friend Nora", "duration", "1800",
                "praiseCount", "2");

        MyRankingActivity ranking = open(MyRankingActivity.class, new Intent().putExtra(MyRankingActivity.EXTRA_USER_ID, me));
        View page = ranking.getWindow().getDecorView();
        waitFor(() -> LessonFlow.shows(page, "Me myself"));
        View nora = waitFor(() -> LessonFlow.rowOf(page, "Friend Nora"));
        assertTrue(LessonFlow.shows(nora, "30 mins")); // the number apart from its unit

        // The heart of the row found (on whichever tab's list holds it)
        View list = (View) nora.getParent();
        LessonFlow.tap(nora.findViewById(R.id.img_heart));
        waitFor(() -> {
            View row = LessonFlow.rowOf(list, "Friend Nora");
            return row != null && LessonFlow.shows(row, "3");
        });
    }
}
