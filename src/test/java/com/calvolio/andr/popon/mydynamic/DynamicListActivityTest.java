package com.calvolio.andr.popon.mydynamic;

import static com.calvolio.andr.popon.SocialFlow.shows;
import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.main.fragment.MainFragment;
import com.calvolio.andr.popon.mainprofile.PersonCenterFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** K4: a user's dynamics list shows that user's dynamics, not another's. */
@RunWith(RobolectricTestRunner.class)
public class DynamicListActivityTest {

    private static final String DYNAMICS = "calvolio_dynamic_api/v1/dynamic";
    private final List<Map<String, Object>> mAdded = new ArrayList<>();

    @After
    public void cleanUp() {
        synchronized (server().store) {
            server().store.records(DYNAMICS).removeAll(mAdded);
        }
    }

    private void dynamic(String publisher, String content) {
        Map<String, Object> values = new HashMap<>();
        values.put("publisher", publisher);
        values.put("content", content);
        values.put("status", 1);
        mAdded.add(server().store.add(DYNAMICS, values, publisher));
    }

    @Test
    public void listsOnlyThatUsersDynamics() throws Exception {
        String me = signUpByPhone(newPhone(), "secret1");
        String mine = "My first post " + System.nanoTime();
        String theirs = "Someone else's post " + System.nanoTime();
        dynamic(me, mine);
        dynamic("someone-else", theirs);

        // As the Me tab's dynamics count opens it
        MainActivity home = open(MainActivity.class, null);
        MainFragment main = waitFor(() -> (MainFragment) home.getmCurrentFragment());
        click(home, R.id.rela_buttom_5);
        waitFor(() -> main.getmCurrentFragment() instanceof PersonCenterFragment);
        click(home, R.id.tv_dynamic);
        Intent intent = started(DynamicListActivity.class);
        DynamicListActivity list = open(DynamicListActivity.class, intent);
        waitFor(() -> shows(list.getWindow().getDecorView(), mine));
        assertFalse(shows(list.getWindow().getDecorView(), theirs));
    }
}
