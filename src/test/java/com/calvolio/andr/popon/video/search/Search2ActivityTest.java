/*
 * Drives Search2Activity against the stub API server. Helpers add videos and audio to the server's
 * store, type a query and fire the keyboard's search action, and find a page's RecyclerView by its
 * fragment class. One test checks what matches and the follow counts, one checks the grid's footer
 * when the grid is scrolled to its end during a refresh, and one holds replies to an earlier query
 * to check that they don't replace the newer results. The two tests that build the screen
 * themselves destroy it in finally, and the tests run in name order.
 */
package com.calvolio.andr.popon.video.search;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.stubs.apiserver.ApiServer;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A search shows the videos, users and music whose text holds the query, and not the others;
 * a user found shows how many they follow and their followers; a second search that finds no
 * video shows the empty tip.
 */
@RunWith(RobolectricTestRunner.class)
// A search screen left open keeps its pages listening for searches; the held replies below need
// the only open one to be their own
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Search2ActivityTest {

    /**
     * The record is stored under the uploader's id, with status and auditStatus set to "1" as for
     * every video searched for here.
     */
    private static void video(String uploader, String content) {
        Map<String, Object> video = new HashMap<>();
        video.put("uploader", uploader);
        video.put("content", content);
        video.put("status", "1");
        video.put("auditStatus", "1");
        server().store.add("calvolio_video_api/v1/video", video, uploader);
    }

    /**
     * The music record has only a name and is stored with no owner.
     */
    private static void audio(String name) {
        Map<String, Object> audio = new HashMap<>();
        audio.put("name", name);
        server().store.add("calvolio_video_api/v1/audio", audio, null);
    }

    /**
     * Typing and then firing IME_ACTION_SEARCH on the field takes the same path as pressing the
     * keyboard's search key.
     */
    private static void search(Search2Activity search, String query) {
        type(search, R.id.edt_search, query);
        ((EditText) search.findViewById(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Returns the list of the first fragment of that class that has a view, or null before the
     * page is built, so callers retry through waitFor.
     */
    private static RecyclerView list(Search2Activity search, Class<? extends Fragment> page) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    @Test
    public void searchShowsMatchingVideosUsersAndMusic() throws Exception {
        String fan = CampFlow.newUser();
        String uploader = ProfileFlow.newUser("Kelp Diver");
        // The follow is made by the uploader, the user created last, which gives the uploader one
        // followed user.
        CampFlow.follow(fan);
        video(uploader, "Kelp forest dive");
        video(uploader, "City lights at night");
        Map<String, Object> audio = new HashMap<>();
        audio.put("name", "Kelp Song");
        audio.put("singerName", "The Tides");
        server().store.add("calvolio_video_api/v1/audio", audio, null);
        // Kelp Diver follows one user and has two followers: another user and the one searching
        CampFlow.newUser();
        CampFlow.follow(uploader);
        CampFlow.newUser();
        CampFlow.follow(uploader);

        // As the video feed's search button opens it
        Search2Activity search = open(Search2Activity.class, null);
        // The lower-case query is expected to find "Kelp" texts, so matching ignores case.
        type(search, R.id.edt_search, "kelp");
        ((EditText) search.findViewById(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView videos = waitFor(() -> list(search, VideoSearchFragment.class));
        waitFor(() -> CampFlow.shows(videos, "Kelp forest dive"));
        // This is checked only after a match has shown, so the list already holds the reply.
        assertFalse(CampFlow.shows(videos, "City lights at night"));
        RecyclerView users = waitFor(() -> list(search, SearchUserFragment.class));
        waitFor(() -> CampFlow.shows(users, "Kelp Diver"));
        // The user row shows each count as its label, a space and the number: 1 followed user and
        // 2 followers.
        String following = search.getString(R.string.follow_following) + " 1";
        String followers = search.getString(R.string.follow_follower) + " 2";
        assertTrue(CampFlow.shows(users, following) && CampFlow.shows(users, followers));
        RecyclerView music = waitFor(() -> list(search, SearchMusicFragment.class));
        waitFor(() -> CampFlow.shows(music, "Kelp Song"));

        // A second search on the same screen that finds no video shows the empty tip
        type(search, R.id.edt_search, "walrus");
        ((EditText) search.findViewById(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The list's parent is the SwipeRefreshLayout, so the empty tip is looked up in the view
        // one level above it.
        TextView empty = ((View) videos.getParent().getParent()).findViewById(R.id.tv_empty);
        waitFor(empty::isShown);
        assertEquals(search.getString(R.string.empty_common_tip), empty.getText().toString());
        // The earlier results must be gone, not just joined by the tip.
        assertFalse(CampFlow.shows(videos, "Kelp forest dive"));
    }

    /** The end of the grid reached while a pull-to-refresh runs loads no page and shows none loading */
    @Test
    public void aGridScrolledToItsEndDuringARefreshShowsNoPageLoading() throws Exception {
        String uploader = ProfileFlow.newUser("Reef Walker");
        // The nanoTime suffix makes the query unique to this run, so videos that other tests left
        // in the shared server don't match it. Eight videos fill the grid past one screen.
        String word = "Reef" + System.nanoTime();
        for (int i = 0; i < 8; i++) {
            video(uploader, word + " walk " + i);
        }
        // The screen is built directly rather than through open, so that it can be torn down in
        // finally.
        ActivityController<Search2Activity> screen = Robolectric.buildActivity(Search2Activity.class).setup();
        try {
            Search2Activity search = screen.get();
            search(search, word);
            RecyclerView videos = waitFor(() -> list(search, VideoSearchFragment.class));
            waitFor(() -> CampFlow.shows(videos, word + " walk 0"));
            ((SwipeRefreshLayout) videos.getParent()).setRefreshing(true);
            // Scrolling 10000 px goes well past the end, which brings the footer row into view.
            videos.scrollBy(0, 10000);
            // Waiting until no layout is pending makes sure the footer has been bound before it is
            // checked.
            waitFor(() -> !videos.isLayoutRequested());
            // The last row is there, without its spinner
            RecyclerView.ViewHolder footer = videos.findViewHolderForAdapterPosition(videos.getAdapter().getItemCount() - 1);
            assertNotNull(footer);
            assertFalse(((ViewGroup) footer.itemView).getChildAt(0).isShown());
            // Scrolling back and seeing the first tile again shows the grid still holds its
            // results.
            videos.scrollToPosition(0);
            waitFor(() -> CampFlow.shows(videos, word + " walk 0"));
        } finally {
            // Destroying the screen stops its pages from listening for searches, so the later
            // tests see no leftover screen.
            screen.pause().stop().destroy();
        }
    }

    /** Replies to an earlier query that come in after a new search are not shown as its results */
    @Test
    @SuppressWarnings("unchecked")
    public void lateRepliesToAnEarlierSearchAreDropped() throws Exception {
        String uploader = ProfileFlow.newUser("Otter Keeper");
        video(uploader, "Otter raft at dawn");
        video(uploader, "Heron on one leg");
        audio("Otter Song");
        audio("Heron Song");
        // The video and music replies to "otter" are held until "heron" shows in that list
        String path = "calvolio_video_api/v1/content/groupingquery/page";
        // Reads the server's private handler map by reflection to get the handler now on the path,
        // so the wrapper can pass requests on to it and put it back afterwards.
        Field handlers = ApiServer.class.getDeclaredField("mHandlers");
        handlers.setAccessible(true);
        ApiServer.Handler answer = ((Map<String, ApiServer.Handler>) handlers.get(server())).get(path);
        // There is one latch for each held grouping type, each with a count of 1.
        Map<String, CountDownLatch> held = new HashMap<>();
        held.put("Video", new CountDownLatch(1));
        held.put("Audio", new CountDownLatch(1));
        // Counts the held "otter" requests that have finished, whether they were answered or
        // interrupted.
        AtomicInteger late = new AtomicInteger();
        server().handle(path, ex -> {
            // Any other query, or any other grouping type such as users, is answered at once.
            if (!"otter".equals(ex.param("q")) || !held.containsKey(ex.param("groupingType"))) {
                return answer.answer(ex);
            }
            try {
                // This blocks the server's thread until the test releases the latch for this
                // grouping type.
                held.get(ex.param("groupingType")).await();
                return answer.answer(ex);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            } finally {
                late.incrementAndGet();
            }
        });
        ActivityController<Search2Activity> screen = Robolectric.buildActivity(Search2Activity.class).setup();
        try {
            Search2Activity search = screen.get();
            // The second search follows at once, while the "otter" video and music replies are
            // still blocked.
            search(search, "otter");
            search(search, "heron");
            RecyclerView videos = waitFor(() -> list(search, VideoSearchFragment.class));
            waitFor(() -> CampFlow.shows(videos, "Heron on one leg"));
            // The video reply is released only once "heron" shows, so it arrives after the newer
            // results.
            held.get("Video").countDown();
            RecyclerView music = waitFor(() -> list(search, SearchMusicFragment.class));
            waitFor(() -> CampFlow.shows(music, "Heron Song"));
            held.get("Audio").countDown();
            // Both held requests have now been answered.
            waitFor(() -> late.get() == 2);
            // Two more seconds of real time give the app the chance to handle the late replies
            // before the lists are checked.
            long settled = System.currentTimeMillis() + 2000;
            waitFor(() -> System.currentTimeMillis() > settled);

            assertTrue(CampFlow.shows(videos, "Heron on one leg"));
            assertFalse(CampFlow.shows(videos, "Otter raft at dawn"));
            assertTrue(CampFlow.shows(music, "Heron Song"));
            assertFalse(CampFlow.shows(music, "Otter Song"));
        } finally {
            // Puts the original handler back and releases both latches, in case the test stopped
            // before releasing them, so no server thread stays blocked.
            server().handle(path, answer);
            for (CountDownLatch latch : held.values()) {
                latch.countDown();
            }
            screen.pause().stop().destroy();
        }
    }
}
