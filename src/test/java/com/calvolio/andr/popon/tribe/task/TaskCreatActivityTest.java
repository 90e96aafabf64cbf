/*
 * Drives the tribe task screens under Robolectric. Each test signs up or makes a user, takes a
 * fresh tribe id from the server store, and builds a task item on a child screen. It then passes
 * that screen's result intent back into TaskCreatActivity with receiveResult, since the child's
 * result is not handed back on its own. Publishing is the action_filter menu item, after which the
 * test waits for the creator screen to finish. Outcomes are checked on screen through find and
 * shows, and in the store's clanTask records filtered by clanId; publishChatpalTask bundles the
 * publish flow for tests that need ready tasks.
 */
package com.calvolio.andr.popon.tribe.task;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.mainmessage.MessagesFlow;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.tribe.function.TribeFunctionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A tribe manager creates a task (here with a chat-pal item) and it is in the tribe's
 * released tasks; a task without items, or a custom item without a title, is not taken.
 * Its creator removes the task from the released tasks. A member answers a custom task
 * item and it shows as finished among my tasks; a member's tasks on the tribe's task tab show the
 * tribe's activity with its creator's name, the member starts an item from there (its header shows
 * the task's days and its creator) and answers it, and the creator's released tasks count it as
 * completed.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCreatActivityTest {

    /**
     * The chat-pal screen must end with RESULT_OK and an intent holding the item, which the
     * creator screen then lists by its description before publishing.
     */
    @Test
    public void publishedTaskShowsInTheTribesReleasedTasks() {
        signUpByPhone(newPhone(), "secret1");
        // A fresh id means the clanId filters in these tests see only the tasks this test
        // publishes.
        String tribeId = server().store.newId();
        TaskCreatActivity creat = open(TaskCreatActivity.class, new Intent().putExtra("extra_tribe_id", tribeId));

        click(creat, R.id.tv_chatpal);
        TaskChatpalActivity chatpal = next(TaskChatpalActivity.class);
        type(chatpal, R.id.edt_desc, "Talk about your breakfast");
        click(chatpal, R.id.tv_complete);
        assertEquals(Activity.RESULT_OK, shadowOf(chatpal).getResultCode());
        // Hands the chat-pal screen's result intent to the creator screen as the answer to its
        // request, the step that adds the item to the task.
        shadowOf(creat).receiveResult(new Intent(creat, TaskChatpalActivity.class), Activity.RESULT_OK,
                shadowOf(chatpal).getResultIntent());
        waitFor(() -> shows(creat.getWindow().getDecorView(), "Talk about your breakfast"));

        // The action_filter menu item publishes; success finishes the screen with RESULT_OK.
        creat.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        waitFor(() -> creat.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(creat).getResultCode());

        // The first entry of EXTRA_TYPE_LIST opens the released-task list used throughout these
        // tests.
        TaskStatusActivity.redirect(creat, TaskStatusActivity.EXTRA_TYPE_LIST[0], tribeId);
        TaskStatusActivity released = next(TaskStatusActivity.class);
        waitFor(() -> shows(released.getWindow().getDecorView(), "Talk about your breakfast"));
    }

    @Test
    public void theCreatorRemovesAReleasedTask() {
        signUpByPhone(newPhone(), "secret1");
        String tribeId = server().store.newId();
        TaskCreatActivity creat = open(TaskCreatActivity.class, new Intent().putExtra("extra_tribe_id", tribeId));
        click(creat, R.id.tv_chatpal);
        TaskChatpalActivity chatpal = next(TaskChatpalActivity.class);
        type(chatpal, R.id.edt_desc, "Describe your street");
        click(chatpal, R.id.tv_complete);
        shadowOf(creat).receiveResult(new Intent(creat, TaskChatpalActivity.class), Activity.RESULT_OK,
                shadowOf(chatpal).getResultIntent());
        creat.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        waitFor(() -> creat.isFinishing());

        TaskStatusActivity.redirect(creat, TaskStatusActivity.EXTRA_TYPE_LIST[0], tribeId);
        TaskStatusActivity released = next(TaskStatusActivity.class);
        waitFor(() -> shows(released.getWindow().getDecorView(), "Describe your street"));
        // The task's footer (its delete and edit buttons) is below the small test window: scrolled to
        android.support.v7.widget.RecyclerView list = released.findViewById(R.id.recycler_view);
        // The scroll is repeated on every try, because the delete button can be found only once
        // its row is laid out and shown.
        View delete = waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return find(released.getWindow().getDecorView(), R.id.tv_delete);
        });
        delete.performClick();
        // The latest dialog is the delete confirmation just opened; its tv_ok confirms.
        Dialog confirm = waitFor(() -> ShadowDialog.getLatestDialog());
        confirm.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> !shows(released.getWindow().getDecorView(), "Describe your street"));
        // Deletion is checked in the store too: no task with this tribe id may remain.
        assertTrue(server().store.records("calvolio_uaas_api/v1/clanTask").stream()
                .noneMatch(task -> tribeId.equals(task.get("clanId"))));
    }

    /**
     * Confirming a delete must remove the task it was asked for, even if the list was reloaded
     * while the dialog was open. With "Name three fruits" first when delete is asked, the refresh
     * puts "Name three rivers" at the top; a delete aimed at the same position would hit the
     * rivers task, so the rivers task must be the one left.
     */
    @Test
    public void theTaskWhoseDeleteWasAskedIsRemovedAfterTheListChanged() {
        signUpByPhone(newPhone(), "secret1");
        String tribeId = server().store.newId();
        TaskCreatActivity creat = publishChatpalTask(tribeId, "Name three fruits");
        TaskStatusActivity.redirect(creat, TaskStatusActivity.EXTRA_TYPE_LIST[0], tribeId);
        TaskStatusActivity released = next(TaskStatusActivity.class);
        waitFor(() -> shows(released.getWindow().getDecorView(), "Name three fruits"));
        android.support.v7.widget.RecyclerView list = released.findViewById(R.id.recycler_view);
        View delete = waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return find(released.getWindow().getDecorView(), R.id.tv_delete);
        });
        delete.performClick();
        Dialog confirm = waitFor(() -> ShadowDialog.getLatestDialog());
        // while the question is open, another task is published and the list is refreshed: the new
        // task comes first
        publishChatpalTask(tribeId, "Name three rivers");
        // A second task for the same tribe is stored now, and the list is reloaded while the
        // confirm dialog is still open.
        released.onRefresh();
        waitFor(() -> {
            // Scrolls to the top on each try, where the newest task sits after the refresh.
            list.scrollToPosition(0);
            return shows(released.getWindow().getDecorView(), "Name three rivers");
        });
        confirm.findViewById(R.id.tv_ok).performClick();
        // Waits until exactly one task of this tribe remains; the assertion below checks by its
        // item text that it is the rivers one.
        waitFor(() -> server().store.records("calvolio_uaas_api/v1/clanTask").stream()
                .filter(task -> tribeId.equals(task.get("clanId"))).count() == 1);
        assertTrue(server().store.records("calvolio_uaas_api/v1/clanTask").stream()
                .filter(task -> tribeId.equals(task.get("clanId")))
                .allMatch(task -> String.valueOf(task.get("taskItems")).contains("Name three rivers")));
    }

    /**
     * Builds a custom item with a title and a message, publishes it, answers it as the same user,
     * and expects the finished label on a new my-tasks list.
     */
    @Test
    public void anAnsweredCustomItemShowsFinishedAmongMyTasks() {
        signUpByPhone(newPhone(), "secret1");
        String tribeId = server().store.newId();
        TaskCreatActivity creat = open(TaskCreatActivity.class, new Intent().putExtra("extra_tribe_id", tribeId));
        click(creat, R.id.tv_custom);
        TaskCustomCreatActivity custom = next(TaskCustomCreatActivity.class);
        type(custom, R.id.edt_title, "Read a poem aloud");
        type(custom, R.id.edt_msg, "Any poem you like");
        // iv_send adds the typed message to the item before the item screen is confirmed through
        // its menu.
        click(custom, R.id.iv_send);
        custom.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        assertEquals(Activity.RESULT_OK, shadowOf(custom).getResultCode());
        shadowOf(creat).receiveResult(new Intent(creat, TaskCustomCreatActivity.class), Activity.RESULT_OK,
                shadowOf(custom).getResultIntent());
        creat.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        waitFor(() -> creat.isFinishing());

        TaskItemActivity.startTaskItemActivity(creat, tribeId);
        TaskItemActivity mine = next(TaskItemActivity.class);
        waitFor(() -> shows(mine.getWindow().getDecorView(), "Read a poem aloud"));
        // Reads the id of the first item of this tribe's first stored task; get() throws if no
        // task is stored, failing the test there.
        String itemId = server().store.records("calvolio_uaas_api/v1/clanTask").stream()
                .filter(task -> tribeId.equals(task.get("clanId")))
                .map(task -> String.valueOf(((java.util.Map<?, ?>) ((java.util.List<?>) task.get("taskItems")).get(0)).get("id")))
                .findFirst().get();

        TaskCustomAnswerActivity.redirect(mine, itemId, null, "0");
        TaskCustomAnswerActivity answer = next(TaskCustomAnswerActivity.class);
        type(answer, R.id.edt_input, "The Road Not Taken, read twice");
        answer.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        waitFor(() -> answer.isFinishing());
        // The first list is closed and a new one opened from the answer screen, so the finished
        // label comes from a load made after the answer.
        mine.finish();

        TaskItemActivity.startTaskItemActivity(answer, tribeId);
        TaskItemActivity again = next(TaskItemActivity.class);
        waitFor(() -> shows(again.getWindow().getDecorView(), again.getString(R.string.finished)));
    }

    /**
     * Spans two users: the creator publishes a custom task and holds an activity in the tribe, a
     * second user answers the item from the tribe home, and the creator's released list then
     * counts one completion.
     */
    @Test
    public void aMembersAnswerCountsInTheCreatorsReleasedTasks() throws Exception {
        String creator = ProfileFlow.newUser("Tess Task");
        String tribeId = server().store.newId();
        TaskCreatActivity creat = open(TaskCreatActivity.class, new Intent().putExtra("extra_tribe_id", tribeId));
        click(creat, R.id.tv_custom);
        TaskCustomCreatActivity custom = next(TaskCustomCreatActivity.class);
        type(custom, R.id.edt_title, "Sing a folk song");
        type(custom, R.id.edt_msg, "One verse is enough");
        click(custom, R.id.iv_send);
        custom.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        shadowOf(creat).receiveResult(new Intent(creat, TaskCustomCreatActivity.class), Activity.RESULT_OK,
                shadowOf(custom).getResultIntent());
        creat.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        waitFor(() -> creat.isFinishing());

        // the creator also holds an activity in the tribe
        CampFlow.publishInTribe(CampFlow.createActivity("Folk week", -1, 5, "0", 10), tribeId);

        // A member's tasks on the tribe's task tab show the tribe's activity with its creator;
        // the member starts the item from there and answers it
        ProfileFlow.newUser("Max Member");
        TribeFunctionActivity.redirect(creat, tribeId, "Folk singers", null, 1);
        TribeFunctionActivity home = next(TribeFunctionActivity.class);
        // the Chat / Task / Posts tabs lie side by side, each whole and as tall as Chat (the Task
        // tab's arrow too), its arrow apart from Posts; the picked tab's underline shows
        int[] first = new int[2];
        // first keeps the Chat tab's position in the window; at is reused for each tab, and index
        // 1 is its y coordinate.
        int[] at = new int[2];
        View chat = home.findViewById(R.id.tv_chat);
        chat.getLocationInWindow(first);
        for (int tab : new int[]{R.id.tv_chat, R.id.tv_task, R.id.tv_dynamic}) {
            home.findViewById(tab).getLocationInWindow(at);
            assertTrue(hasRoom(home.findViewById(tab)) && at[1] == first[1] && home.findViewById(tab).getHeight() == chat.getHeight());
        }
        View posts = home.findViewById(R.id.tv_dynamic);
        posts.getLocationInWindow(at);
        // Where the Posts label's text begins: the view's left edge plus the left of its first
        // line, so padding or centering inside Posts counts. With Posts at x 200 and its line
        // starting 12 px in, the Task tab must end before 212.
        int postsText = at[0] + (int) ((TextView) posts).getLayout().getLineLeft(0);
        home.findViewById(R.id.tv_task).getLocationInWindow(at);
        assertTrue(at[0] + home.findViewById(R.id.tv_task).getWidth() < postsText);
        View underline = home.findViewById(R.id.v_line_task);
        assertTrue(hasRoom(underline) && underline.getBackground() != null);
        click(home, R.id.tv_task);
        // Tapping Task opens a sheet as the latest dialog; its my-tasks entry is found by the
        // app's own string.
        Dialog sheet = waitFor(ShadowDialog::getLatestDialog);
        LessonFlow.tap(MessagesFlow.find(sheet.getWindow().getDecorView(), home.getString(R.string.task_my)));
        RecyclerView camp = waitFor(() -> home.findViewById(R.id.rv_camp));
        // Both the activity's name and its creator's name must show in the camp list before going
        // on.
        waitFor(() -> CampFlow.shows(camp, "Folk week") && CampFlow.shows(camp, "Tess Task"));
        click(home, R.id.tv_group_more);
        TaskItemActivity mine = next(TaskItemActivity.class);
        waitFor(() -> shows(mine.getWindow().getDecorView(), "Sing a folk song"));
        View start = find(mine.getWindow().getDecorView(), R.id.tv_start);
        // The pause keeps the start tap apart from the previous one, which the app would otherwise
        // ignore.
        MessagesFlow.pause(850);
        start.performClick();
        // Starting the item opens two screens in turn, its details and then its custom details,
        // taken here in that order.
        TaskDetailsActivity item = next(TaskDetailsActivity.class);
        TaskCustomDetailsActivity details = next(TaskCustomDetailsActivity.class);
        // the item's header shows the task's days (a new task runs for a week from today) and its creator
        String days = LessonFlow.day(0) + " - " + LessonFlow.day(6);
        waitFor(() -> shows(item.getWindow().getDecorView(), days)
                && shows(item.getWindow().getDecorView(), "Tess Task"));
        // a touch on the header's cover opens the item too
        View cover = find(item.getWindow().getDecorView(), R.id.fra_cover);
        assertTrue(hasRoom(cover));
        // The touch on the cover starts another custom-details screen; the answer below goes
        // through the one taken earlier.
        touch(cover);
        started(TaskCustomDetailsActivity.class);
        click(details, R.id.tv_answer);
        TaskCustomAnswerActivity answer = next(TaskCustomAnswerActivity.class);
        type(answer, R.id.edt_input, "Scarborough Fair, first verse");
        answer.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        waitFor(() -> answer.isFinishing());

        // The creator's released tasks count the answer
        ProfileFlow.logIn(creator);
        // Opened with the finished answer screen as context, now signed in as the creator.
        TaskStatusActivity.redirect(answer, TaskStatusActivity.EXTRA_TYPE_LIST[0], tribeId);
        TaskStatusActivity released = next(TaskStatusActivity.class);
        // The app's x_completed string formatted with "1", for the one answer.
        waitFor(() -> shows(released.getWindow().getDecorView(), released.getString(R.string.x_completed, "1")));
    }

    /**
     * After the tribe home is recreated, as on rotation, the task tab's sheet must still open my
     * tasks and show the camp list.
     */
    @Test
    public void myTasksOpenFromTheTaskTabOfARecreatedTribeHome() {
        signUpByPhone(newPhone(), "secret1");
        String tribeId = server().store.newId();
        TaskCreatActivity creat = open(TaskCreatActivity.class, new Intent().putExtra("extra_tribe_id", tribeId));
        TribeFunctionActivity.redirect(creat, tribeId, "Quiet readers", null, 1);
        Intent intent = started(TribeFunctionActivity.class);
        // the screen is made again, as after a rotation: its pages come back from the saved state
        ActivityController<TribeFunctionActivity> controller = Robolectric.buildActivity(TribeFunctionActivity.class, intent)
                .setup().recreate();
        // The captured intent builds a new controller: setup runs the screen up to resumed, and
        // recreate rebuilds it, so get returns the rebuilt instance.
        TribeFunctionActivity home = controller.get();
        MessagesFlow.pause(850);
        click(home, R.id.tv_task);
        Dialog sheet = waitFor(ShadowDialog::getLatestDialog);
        LessonFlow.tap(MessagesFlow.find(sheet.getWindow().getDecorView(), home.getString(R.string.task_my)));
        waitFor(() -> find(home.getWindow().getDecorView(), R.id.rv_camp));
    }

    @Test
    public void aTaskWithoutItemsIsNotPublished() {
        signUpByPhone(newPhone(), "secret1");
        String tribeId = server().store.newId();
        TaskCreatActivity creat = open(TaskCreatActivity.class, new Intent().putExtra("extra_tribe_id", tribeId));

        // The app ignores taps closer than 800 ms (the sign-up's last tap was just now)
        com.calvolio.andr.popon.mainmessage.MessagesFlow.pause(850);
        creat.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        // Only the latest toast is read.
        assertTrue(toastSays(creat.getString(R.string.dynamic_publish_empty_content)));
        assertFalse(creat.isFinishing());
        // Nothing may be stored for this tribe when publishing is refused.
        assertTrue(server().store.records("calvolio_uaas_api/v1/clanTask").stream()
                .noneMatch(task -> tribeId.equals(task.get("clanId"))));
    }

    @Test
    public void aCustomItemWithoutTitleIsNotTaken() {
        signUpByPhone(newPhone(), "secret1");
        // This test reads no store records, so a fixed tribe id is enough.
        TaskCreatActivity creat = open(TaskCreatActivity.class, new Intent().putExtra("extra_tribe_id", "1"));
        click(creat, R.id.tv_custom);
        TaskCustomCreatActivity custom = next(TaskCustomCreatActivity.class);
        type(custom, R.id.edt_msg, "Read the poem aloud");
        click(custom, R.id.iv_send);
        // The message shows in the item before the confirm, so only the title is missing.
        waitFor(() -> shows(custom.getWindow().getDecorView(), "Read the poem aloud"));

        custom.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        // Refused with the empty-name toast, and the screen stays open.
        assertTrue(toastSays(custom.getString(R.string.kit_edit_empty_name)));
        assertFalse(custom.isFinishing());
    }

    /** A tribe manager publishes a task with one chat-pal item of that description */
    private static TaskCreatActivity publishChatpalTask(String tribeId, String desc) {
        TaskCreatActivity creat = open(TaskCreatActivity.class, new Intent().putExtra("extra_tribe_id", tribeId));
        click(creat, R.id.tv_chatpal);
        TaskChatpalActivity chatpal = next(TaskChatpalActivity.class);
        type(chatpal, R.id.edt_desc, desc);
        click(chatpal, R.id.tv_complete);
        shadowOf(creat).receiveResult(new Intent(creat, TaskChatpalActivity.class), Activity.RESULT_OK,
                shadowOf(chatpal).getResultIntent());
        creat.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        waitFor(() -> creat.isFinishing());
        // Returned after it has finished; callers still use it as the context for their next
        // redirect.
        return creat;
    }

    /**
     * Pre-order depth-first search for the first shown view with this id; a hidden match is
     * skipped but its children are searched. Null if none.
     */
    private static View find(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Whole-text match on shown TextViews only, depth first, stopping at the first hit; a
     * substring does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads only the latest toast. With its own view, its TextViews are searched; otherwise the
     * plain toast text must equal the given text. No toast at all gives false.
     */
    private static boolean toastSays(String text) {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return false;
        }
        return toast.getView() != null ? contains(toast.getView(), text) : text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Like shows, but without the isShown check; used on the toast's own view.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
