/*
 * Drives the series picker the way a chat-pal request's tutor tab opens it, and checks the
 * discovery call on its own. The first test seeds one series with two courses. It taps that
 * series' row in the list and expects the course bag to show the series, one of its courses and
 * the select-course label. The second test puts a category holding that series into the server's
 * store. It calls the discovery endpoint through the shared HTTP client, catches the reply body in
 * an atomic reference from the callback, and reads the first category back.
 */
package com.calvolio.andr.popon.practiceseries;

import static com.calvolio.andr.popon.StartFlow.next;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calvolio.andr.entity.response.SeriesDiscoveryResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.practice.PracticeBagActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Choosing the course of a tutor request from all practice series: the series list, and a
 * series opened shows its courses.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesActivityTest {

    @Test
    public void seriesListedAndOpened() {
        LessonFlow.newUser();
        // One series titled "Travel English" with two courses, so the bag opened later has a known
        // title and a known course to look for.
        LessonFlow.series("Travel English", "At the airport", "At the hotel");

        // As the tutor tab of a chat-pal request opens it to choose a course
        SeriesActivity all = open(SeriesActivity.class, new Intent().putExtra("extra_from_type", "MATCH_COURSE"));
        // The recycler view is looked up inside waitFor, so the test goes on only once the
        // activity's content holds it.
        RecyclerView list = waitFor(() -> (RecyclerView) all.findViewById(R.id.recycler_view));
        waitFor(() -> LessonFlow.shows(list, "Travel English"));
        // Only the list's attached children are searched, and the first row showing the title is
        // tapped; the earlier wait makes sure at least one such row exists.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (LessonFlow.shows(list.getChildAt(i), "Travel English")) {
                LessonFlow.tap(list.getChildAt(i));
                break;
            }
        }

        PracticeBagActivity bag = next(PracticeBagActivity.class);
        waitFor(() -> LessonFlow.shows(bag.getWindow().getDecorView(), "Travel English"));
        waitFor(() -> LessonFlow.shows(bag.getWindow().getDecorView(), "At the airport"));
        // With the MATCH_COURSE extra, the bag's join button is expected to read the select-course
        // string instead of a plain join label.
        waitFor(() -> LessonFlow.shows(bag.findViewById(R.id.tv_start_join), bag.getString(R.string.select_course)));
    }

    @Test
    public void discoveryReplyCarriesTheCategoriesAndTheirSeries() {
        LessonFlow.newUser();
        Map<String, Object> series = new HashMap<>();
        series.put("title", "Travel English");
        Map<String, Object> category = new HashMap<>();
        category.put("name", "Travel");
        // The category carries its series as a nested list, the same shape the reply's
        // seriesBaseInfo field is read from below.
        category.put("seriesBaseInfo", Arrays.asList(series));
        server().store.add("calvolio_content_api/v1/series", category, null);

        AtomicReference<SeriesDiscoveryResponse> reply = new AtomicReference<>();
        // A null first argument is passed straight to getSeriesDiscovery; the body arrives only
        // through onResponseResult.
        MainHttp.getInstance().getSeriesDiscovery(null, new BaseCallback<SeriesDiscoveryResponse>() {
            @Override
            public void onResponseResult(Call<SeriesDiscoveryResponse> call, Response<SeriesDiscoveryResponse> response) {
                reply.set(response.body());
            }

            @Override
            public void onFailureResult(Call<SeriesDiscoveryResponse> call, Throwable t) {
                // Any transport failure is turned into an AssertionError, so a failed call doesn't
                // leave the reference empty without a trace.
                throw new AssertionError(t);
            }
        });
        // waitFor is given reply::get, so it hands back the body once the callback has stored it;
        // result.get(0) then reads the only category stored above.
        SeriesDiscoveryResponse.SeriesCategoryInfo travel = waitFor(reply::get).result.get(0);
        assertEquals("Travel", travel.name);
        assertEquals("Travel English", travel.seriesBaseInfo.get(0).title);
    }
}
