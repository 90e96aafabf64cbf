/*
 * Tests for the notice list, driven from records saved into the on-device push store as if they
 * had just arrived, plus the list's own push path while it is open. The two pushed helpers build
 * those records for the user id that signIn returns, so an id that differs from the signed-in one
 * stands for another user. Each test opens NoticeActivity only after its records are saved, then
 * checks which rows show and which screen a tap starts, reading that screen's type and data
 * extras.
 */
package com.calvolio.andr.popon.mainmessage.notice;

import static com.calvolio.andr.popon.StartFlow.*;
import static com.calvolio.andr.popon.mainmessage.MessagesFlow.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calvolio.andr.entity.dbinfo.GDJPushInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDJPushSvr;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.chatuser.imagepager.ImagePagerActivity;
import com.calvolio.andr.popon.common.AboutPrivateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The user's system notices, as kept on the device when they were pushed, show in the notice
 * list (another user's do not); a notice's link opens in the web screen, as an article notice's
 * page does on a touch on the article; a notice pushed while
 * the list is open and one pushed while it is closed both show, and stay when it is opened again;
 * a push without a source does not keep it from opening.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    /**
     * Wraps content as the JSON {"content": ...} of a TxtMsg notice; content is pasted into the
     * string as is, so it must hold no double quote or backslash, which is why the link below
     * quotes its href with single quotes.
     */
    private static void pushed(String userId, String content) {
        pushed(userId, "TxtMsg", "{\"content\":\"" + content + "\"}");
    }

    /**
     * Every record gets the SystemNotice source, the unread flag "0" and the current time in
     * milliseconds as its send time, then goes through the GDJPushSvr instance bound to the
     * application context.
     */
    private static void pushed(String userId, String type, String data) {
        GDJPushInfo info = new GDJPushInfo();
        info.setUser_id(userId);
        info.setSource("SystemNotice");
        info.setMsg_type(type);
        info.setData(data);
        info.setSend_time(String.valueOf(System.currentTimeMillis()));
        info.setRead("0");
        GDJPushSvr.getInstance(RuntimeEnvironment.getApplication()).saveJPush(info);
    }

    @Test
    public void noticesOfTheUserWithTheirLinks() {
        // The returned id is the owner of the notices pushed for me below; the "someone-else"
        // record must stay out of the list.
        String me = signIn();
        pushed(me, "Read <a href='https://example.org/news'>the news</a>");
        pushed("someone-else", "Not for you");
        // An article notice: data carries an articles array, and its first article's title is
        // expected in the list and its url in the web screen's extras.
        pushed(me, "ImgTextMsg", "{\"articles\":[{\"title\":\"Summer lessons\",\"url\":\"https://example.org/summer\"}]}");

        NoticeActivity notices = open(NoticeActivity.class, new Intent());
        // The anchor shows only its text, so the row is found by "Read the news" and the href
        // stays hidden until the tap.
        android.widget.TextView link = waitFor(() -> find(notices.getWindow().getDecorView(), "Read the news"));
        assertFalse(shows(notices, "Not for you"));

        pause(850);
        link.performClick();
        // A plain link opens the web screen with type "type_common" and a data array holding just
        // the href.
        Intent web = started(AboutPrivateActivity.class);
        assertEquals("type_common", web.getStringExtra(AboutPrivateActivity.EXTRE_TYPE));
        assertArrayEquals(new String[]{"https://example.org/news"}, web.getStringArrayExtra(AboutPrivateActivity.EXTRE_DATA));

        // an article notice opens its page on a touch on the article
        waitFor(() -> find(notices.getWindow().getDecorView(), "Summer lessons"));
        // The activity's findViewById returns the first view with this id, and the url asserted
        // next shows that it belongs to the article notice's row.
        touch(notices.findViewById(R.id.llayout_notification));
        web = started(AboutPrivateActivity.class);
        // The same web screen opens, but with type "type_system_noti" in place of "type_common".
        assertEquals("type_system_noti", web.getStringExtra(AboutPrivateActivity.EXTRE_TYPE));
        assertArrayEquals(new String[]{"https://example.org/summer"}, web.getStringArrayExtra(AboutPrivateActivity.EXTRE_DATA));
    }

    @Test
    public void eachImageNoticeOpensItselfAmongAllTheImages() {
        String me = signIn();
        pushed(me, "ImgMsg", "{\"imageUri\":\"https://example.org/a.png\"}");
        pushed(me, "ImgMsg", "{\"imageUri\":\"https://example.org/b.png\"}");

        NoticeActivity notices = open(NoticeActivity.class, new Intent());
        android.support.v7.widget.RecyclerView list = notices.findViewById(R.id.recycler_view);
        // Both image rows must be laid out before the loop reaches children 0 and 1.
        waitFor(() -> list.getChildCount() == 2);
        java.util.Set<String> shown = new java.util.HashSet<>();
        // Each tap opens the pager with both urls and the tapped one's index; an index left out
        // (-1) makes the array read throw. The text before the first comma is collected, so the
        // set equals both urls only if the two rows open different images, in either order.
        for (int i = 0; i < 2; i++) {
            pause(850);
            list.getChildAt(i).findViewById(R.id.sendImage).performClick();
            Intent pager = started(ImagePagerActivity.class);
            String[] urls = pager.getStringArrayExtra(ImagePagerActivity.EXTRA_IMAGE_URLS);
            assertEquals(2, urls.length);
            shown.add(urls[pager.getIntExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, -1)].split(",")[0]);
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("https://example.org/a.png", "https://example.org/b.png")), shown);
    }

    @Test
    public void noticeOfAnUnknownKindDoesNotKeepTheListFromShowing() {
        String me = signIn();
        // A kind with no known layout; the test passes only if the text notice saved after it
        // still shows.
        pushed(me, "VideoMsg", "{\"content\":\"A kind this version does not know\"}");
        pushed(me, "Your lesson moved to Monday");

        NoticeActivity notices = open(NoticeActivity.class, new Intent());
        waitFor(() -> shows(notices, "Your lesson moved to Monday"));
    }

    @Test
    public void noticesPushedWhileOpenAndClosedStay() {
        signIn();
        // Built through a controller so that this first list can be paused, stopped and destroyed,
        // leaving the next pushes to arrive while it is closed.
        ActivityController<NoticeActivity> first = Robolectric.buildActivity(NoticeActivity.class, new Intent()).setup();
        push("Your lesson moved to Friday");
        waitFor(() -> shows(first.get(), "Your lesson moved to Friday"));
        first.pause().stop().destroy();

        push("Your jewels arrived");
        // Nothing asserts on this notice; the list opened after it must still show the other two.
        push("No source to show it by", "source");
        // both kept before the list is opened again
        idle(java.time.Duration.ZERO);
        NoticeActivity again = open(NoticeActivity.class, new Intent());
        waitFor(() -> shows(again, "Your jewels arrived"));
        // The notice pushed while the first list was open is still there after the list has been
        // closed and opened again.
        assertTrue(shows(again, "Your lesson moved to Friday"));
    }
}
