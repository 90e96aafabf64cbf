/*
 * Robolectric tests of the user search screen: users are seeded through ProfileFlow, the search
 * screen is opened, and its SearchView is read from the toolbar menu once the menu exists. Queries
 * are then submitted and the list or the empty notice is polled with waitFor. The second test
 * submits two queries back to back, so the earlier one is still loading when the later one starts,
 * and checks that only the later query's people end up in the list.
 */
package com.calvolio.andr.popon.search;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.myprofile.ProfileFlow.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.myprofile.ProfileFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Searching users by name, as the follow lists' search menu opens it */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void findsUserByName() throws Exception {
        // Two users are seeded so that a query matching one of them must also leave the other out
        // of the list.
        ProfileFlow.newUser("Carla Quint");
        ProfileFlow.newUser("Dan Moss");
        SearchActivity search = open(SearchActivity.class, null);
        // The lambda returns null while the search item is not yet in the toolbar menu, so waitFor
        // keeps polling and hands back the SearchView only once the menu is inflated.
        SearchView field = waitFor(() -> {
            Toolbar toolbar = search.findViewById(R.id.toolbar);
            return toolbar.getMenu().findItem(R.id.action_search_searchview) == null ? null
                    : (SearchView) toolbar.getMenu().findItem(R.id.action_search_searchview).getActionView();
        });

        // Nobody by that name: the empty notice
        field.setQuery("Zorro", true);
        waitFor(() -> shows(search.findViewById(R.id.tv_empty), search.getString(R.string.empty_search_no_body)));

        // The lowercase query relies on the match ignoring case, since the seeded name is "Carla
        // Quint".
        field.setQuery("carla", true);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "Carla Quint"));
        // The first child is the Carla row because "carla" matches only one of the two seeded
        // users, and clicking it must start the friend profile.
        View row = list.getChildAt(0);
        row.performClick();
        started(FriendActivity.class);
    }

    /** A search submitted while the one before it is still loading shows only its own people */
    @Test
    public void searchSubmittedWhileOneLoadsShowsOnlyItsOwnResults() throws Exception {
        // more people of that name than a page holds, so their first page is not the last
        for (int i = 0; i < 21; i++) {
            ProfileFlow.newUser("Dan Moss");
        }
        ProfileFlow.newUser("Carla Quint");
        SearchActivity search = open(SearchActivity.class, null);
        SearchView field = waitFor(() -> {
            Toolbar toolbar = search.findViewById(R.id.toolbar);
            return toolbar.getMenu().findItem(R.id.action_search_searchview) == null ? null
                    : (SearchView) toolbar.getMenu().findItem(R.id.action_search_searchview).getActionView();
        });

        // The second query is submitted before the looper runs, so the "dan" search, whose first
        // page is not its last, is still in flight when "carla" starts.
        field.setQuery("dan", true);
        field.setQuery("carla", true);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "Carla Quint"));
        // Idling two more seconds lets any late answer or further page of the "dan" search arrive,
        // so the asserts below catch it if it replaced or joined the Carla results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shows(list, "Carla Quint"));
        assertFalse(shows(list, "Dan Moss"));
    }
}
