/*
 * A Robolectric test seeds a done task with an experience prize for a new user, opens the task
 * list on the first category and receives the prize through the row button and its dialog. The
 * action helper walks the view tree to the RecyclerView row that shows the task name and returns
 * that row's action text view. The test polls this until its label reads "receive" and, after the
 * dialog is confirmed, "received". Along the way it checks the layout: tab words are not cut at
 * native graphics, the confirm button sits below the prize row, and the amount stands to the left
 * of the name.
 */
package com.calvolio.andr.popon.task;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.StartFlow.wordsWhole;
import static com.calvolio.andr.popon.myprofile.ProfileFlow.shows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.myprofile.ProfileFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A done task's prize is received from the task list, which then shows it received */
@RunWith(RobolectricTestRunner.class)
public class MyTaskActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths: the four tabs' words at 320 dp
    public void receivesADoneTasksPrize() throws Exception {
        String me = ProfileFlow.newUser("Amy Reed");
        Map<String, Object> prize = new HashMap<>();
        prize.put("amount", "10");
        prize.put("name", "Experience");
        prize.put("prizeType", "EXPERIENCE");
        Map<String, Object> task = new HashMap<>();
        // The task's category matches the TASK_TYPE[0] page the intent opens, so the task shows on
        // the first page.
        task.put("category", MyTaskActivity.TASK_TYPE[0]);
        task.put("combinedId", "profile-1");
        task.put("name", "Fill in your profile");
        task.put("status", 2);
        task.put("taskPrizes", Collections.singletonList(prize));
        // The task is stored for the new user's id, which ties it to the user who opens the list.
        server().store.add("calvolio_growth_api/v1/task/user_task", task, me);

        MyTaskActivity tasks = open(MyTaskActivity.class,
                new Intent().putExtra(MyTaskActivity.EXTRA_TASK_TYPE, MyTaskActivity.TASK_TYPE[0]));
        // Each page asks for its tasks half a second after it is shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // wordsWhole needs real text measurement, which the NATIVE graphics mode on this test
        // supplies.
        assertTrue("each tab's word is whole", wordsWhole(tasks.findViewById(R.id.tab)));
        // waitFor hands back the row's action view once the row is bound and non-null.
        TextView action = waitFor(() -> action(tasks.findViewById(android.R.id.content), "Fill in your profile"));
        waitFor(() -> shows(action, tasks.getString(R.string.task_receive)));
        Thread.sleep(850);
        action.performClick();

        // The search checks each top-level fragment's children and then the fragment itself. It
        // returns the first DialogFragment whose dialog exists, and returning null keeps waitFor
        // polling.
        DialogFragment dialog = waitFor(() -> {
            for (Fragment f : tasks.getSupportFragmentManager().getFragments()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof DialogFragment && ((DialogFragment) child).getDialog() != null) {
                        return (DialogFragment) child;
                    }
                }
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    return (DialogFragment) f;
                }
            }
            return null;
        });
        // Confirm below the prize, its amount apart from its name
        View prizeRow = dialog.getDialog().findViewById(R.id.ll_experience);
        View confirm = dialog.getDialog().findViewById(R.id.tv_confirm);
        // The confirm button's top may not be above the prize row's bottom, so the two never
        // overlap.
        assertTrue(confirm.getTop() >= prizeRow.getBottom());
        // The name's left edge must be right of the amount's right edge: amount first, a gap, then
        // the name.
        assertTrue(dialog.getDialog().findViewById(R.id.tv_experience).getLeft()
                > dialog.getDialog().findViewById(R.id.tv_experience_num).getRight());
        confirm.performClick();
        // The row is looked up again on each poll, because after receiving, the list may rebind
        // its rows and the earlier view may no longer belong to this task.
        waitFor(() -> {
            TextView now = action(tasks.findViewById(android.R.id.content), "Fill in your profile");
            return now != null && shows(now, tasks.getString(R.string.task_received));
        });
    }

    /** The action of the shown task row named name, or null */
    private static TextView action(View view, String name) {
        // Only the rows a RecyclerView has bound are searched, and the loop does not descend
        // further inside it. A task scrolled out of view gives null.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), name)) {
                    // The first bound row showing the name wins, and its tv_action is returned
                    // even if that lookup is null.
                    return list.getChildAt(i).findViewById(R.id.tv_action);
                }
            }
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = action(((android.view.ViewGroup) view).getChildAt(i), name);
                // Children are searched in order, and the first non-null match ends the walk.
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
