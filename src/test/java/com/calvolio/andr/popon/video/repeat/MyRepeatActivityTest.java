package com.calvolio.andr.popon.video.repeat;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** J11: my dubbings list the videos I dubbed with their likes. */
@RunWith(RobolectricTestRunner.class)
public class MyRepeatActivityTest {

    @Test
    public void myDubbingsShowTheirVideos() {
        String userId = CampFlow.newUser();
        Map<String, Object> video = new HashMap<>();
        video.put("content", "Ocean waves " + userId);
        Map<String, Object> dubbing = new HashMap<>();
        dubbing.put("dubbingUserId", userId);
        dubbing.put("dubbingUrl", "http://cdn.example.org/d1.aac");
        dubbing.put("dubbingDuration", "6");
        dubbing.put("dubbingPraiseNum", 3);
        dubbing.put("createdAt", System.currentTimeMillis());
        dubbing.put("videoVto", video);
        server().store.add("calvolio_video_api/v1/video/dubbing", dubbing, null);

        // As the personal centre's "my repeat" opens it
        MyRepeatActivity mine = open(MyRepeatActivity.class, null);
        View page = waitFor(() -> videoPage(mine));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitFor(() -> {
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            TextView des = first == null ? null : first.itemView.findViewById(R.id.tv_video_des);
            return des != null && des.length() > 0;
        });
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ocean waves " + userId, ((TextView) row.findViewById(R.id.tv_video_des)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_like)).getText().toString());
    }

    /** The first tab: dubbings of videos */
    private static View videoPage(MyRepeatActivity mine) {
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyRepeatFragment && f.getView() != null
                    && MyRepeatFragment.VIDEO_TYPE[0].equals(f.getArguments().getString("arg_type"))) {
                return f.getView();
            }
        }
        return null;
    }
}
