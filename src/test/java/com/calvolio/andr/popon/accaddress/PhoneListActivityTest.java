package com.calvolio.andr.popon.accaddress;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.guide.GuideGetShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** B4: other users are recommended; following the selected ones leads to the guided session. */
@RunWith(RobolectricTestRunner.class)
public class PhoneListActivityTest {

    @Test
    public void recommendedUsersFollowed() {
        String friend = signUpByPhone(newPhone(), "secret1");
        String me = signUpByPhone(newPhone(), "secret1");

        PhoneListActivity phoneList = open(PhoneListActivity.class, null);
        RecyclerView recommend = phoneList.findViewById(R.id.recycler_recommend);
        waitFor(() -> recommend.getAdapter().getItemCount() > 0);
        click(phoneList, R.id.tv_follow);
        started(GuideGetShowActivity.class);

        waitFor(() -> {
            synchronized (server().store) {
                List<Map<String, Object>> follows = server().store.records("calvolio_uaas_api/v1/user/follow");
                return follows.stream().anyMatch(f -> friend.equals(f.get("followedUserId")) && me.equals(f.get("userId")));
            }
        });
    }
}
