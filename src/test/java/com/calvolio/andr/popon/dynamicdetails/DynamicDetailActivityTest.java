/*
 * Seeds a dynamic straight into the server store, creates a second user, loads the server settings
 * and opens the dynamic's detail screen as a reply notice would. It shares through the more menu
 * and the share sheet, checking the sheet's layout and the shared link. It then comments, replies
 * by tapping the comment, and reopens the screen to find both with the commenter's name. The
 * avatar is set on the kept user info between two sends, so the first send meets the photo prompt
 * and the second goes through.
 */
package com.calvolio.andr.popon.dynamicdetails;

import static com.calvolio.andr.popon.SocialFlow.shows;
import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.StartFlow;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * A comment on a dynamic and a reply to it are there when the dynamic is opened again; commenting needs a profile photo.
 * Shared, its link names the dynamic share page.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

    @Test
    public void commentAndReplyShowWhenReopened() throws Exception {
        String publisher = ProfileFlow.newUser("Pia Post");
        // The nanoTime suffix makes the content unique, so finding it on screen means this dynamic
        // loaded.
        String content = "Harbour at dawn " + System.nanoTime();
        Map<String, Object> dynamic = new HashMap<>();
        dynamic.put("publisher", publisher);
        dynamic.put("content", content);
        dynamic.put("status", 1);
        // The store returns the created record; its id, as a string, is what the detail screen is
        // opened with.
        String id = String.valueOf(server().store.add("calvolio_dynamic_api/v1/dynamic", dynamic, publisher).get("id"));
        // Created last, this user is the one whose avatar is set below and whose name the reopened
        // list must show.
        ProfileFlow.newUser("Carl Quill");
        // The server's settings, as the main screen loads them once signed in
        CommonUtil.getSystemConfigs();
        // The share link is built from html_dynamic_share_url, so the test waits until that
        // setting is non-empty.
        waitFor(() -> !WDApp.getInstance().getConfigsInfo().html_dynamic_share_url.isEmpty());
        // As a reply notice opens it
        Intent intent = new Intent().putExtra(DynamicDetailActivity.EXTRA_DYNAMIC_ID, id);
        DynamicDetailActivity detail = open(DynamicDetailActivity.class, intent);
        waitFor(() -> shows(detail.getWindow().getDecorView(), content));
        Thread.sleep(850);
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_more));
        StartFlow.tapText(waitFor(ShadowDialog::getLatestDialog).getWindow().getDecorView(), detail.getString(R.string.share));
        // the sheet's second row: QQ has its icon, its cell as high as Facebook's above it
        ViewGroup sheet = waitFor(() -> (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0));
        // The sheet's second row; its first cell is the QQ entry, compared with the first cell of
        // the first row.
        TextView qq = (TextView) ((ViewGroup) sheet.getChildAt(1)).getChildAt(0);
        // Index 1 of getCompoundDrawables is the top drawable, the icon above the label.
        assertTrue(qq.getCompoundDrawables()[1] != null && qq.getHeight() == ((ViewGroup) sheet.getChildAt(0)).getChildAt(0).getHeight());
        StartFlow.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.facebook));
        List<String[]> shared = OnekeyShare.shared();
        // The link must name the dynamic share page with this id as its first parameter, followed
        // by more parameters.
        assertTrue(shared.get(shared.size() - 1)[1].startsWith("http://www.appvendor.example/wx_share/dynamic/index.html?id=" + id + "&"));
        assertTrue("the comment box and send show with room",
                hasRoom(detail.findViewById(R.id.edt_message_text)) && hasRoom(detail.findViewById(R.id.img_send)));

        // No profile photo yet: sending asks for one
        type(detail, R.id.edt_message_text, "Lovely light");
        click(detail, R.id.img_send);
        // The prompt is found by its fragment tag; its appearing shows the send was refused for
        // want of a photo.
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("CommonYesNoFragment"));

        // Setting the avatar on the kept user info lets the next send pass the photo check.
        WDApp.getInstance().getUserInfo2().avatar = "http://image1.media.example/carl.png";
        click(detail, R.id.img_send);
        RecyclerView comments = detail.findViewById(R.id.recycler_view);
        waitFor(() -> CampFlow.shows(comments, "Lovely light"));
        // A tap on the comment replies to it
        comments.scrollToPosition(1);
        waitFor(() -> comments.findViewHolderForAdapterPosition(1)).itemView.performClick();
        type(detail, R.id.edt_message_text, "Thanks, it was early!");
        click(detail, R.id.img_send);
        waitFor(() -> CampFlow.shows(comments, "Thanks, it was early!"));

        // Reopening with the same intent loads the comments again, so both texts and the name must
        // come back from the server.
        DynamicDetailActivity again = open(DynamicDetailActivity.class, intent);
        RecyclerView reloaded = again.findViewById(R.id.recycler_view);
        waitFor(() -> CampFlow.shows(reloaded, "Thanks, it was early!"));
        assertTrue(CampFlow.shows(reloaded, "Lovely light"));
        assertTrue(CampFlow.shows(reloaded, "Carl Quill"));
    }
}
