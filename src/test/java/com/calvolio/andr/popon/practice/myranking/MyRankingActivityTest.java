package com.calvolio.andr.popon.practice.myranking;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.waitFor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * G7: my ranking among the people I follow: they are listed by learning time under my own row,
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
        waitFor(() -> LessonFlow.shows(page, "Friend Nora"));
        waitFor(() -> LessonFlow.shows(page, "30" + ranking.getString(R.string.mins)));

        View nora = waitFor(() -> rowOf(page, "Friend Nora"));
        LessonFlow.tap(nora.findViewById(R.id.img_heart));
        waitFor(() -> LessonFlow.shows(nora, "3"));
    }

    /** The shown list row holding the text */
    private static View rowOf(View view, String text) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (LessonFlow.shows(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowOf(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
