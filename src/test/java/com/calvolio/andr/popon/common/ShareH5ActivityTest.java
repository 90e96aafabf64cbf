/*
 * Checks the progress poster screen opened from a running activity. The PaintingWebView shadow
 * lets the web view capture a real picture of what it draws, so the screenshot saved on sharing is
 * a non-empty PNG. The test stores the poster URL as a client config record, opens the poster once
 * so the app fetches its configs, waits until the app holds that URL, then opens the poster again.
 * It checks the loaded URL, the share bar after full progress, and the single file written when
 * WeChat is tapped.
 */
package com.calvolio.andr.popon.common;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Picture;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * From an activity under way, its progress poster (the H5 page the server's config names)
 * opens for this activity and user; sharing it to WeChat saves a screenshot and, shared, closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareH5ActivityTest.PaintingWebView.class)
public class ShareH5ActivityTest {

    /** Robolectric's web view draws no page; this one pictures the view as it is drawn */
    @Implements(WebView.class)
    public static class PaintingWebView extends ShadowWebView {
        @RealObject
        private WebView mReal;

        /**
         * Records the real view's own drawing into a Picture instead of Robolectric's empty
         * capture.
         */
        @Implementation
        protected Picture capturePicture() {
            Picture picture = new Picture();
            // Width and height are clamped to at least 1, so a view not yet laid out, at 0 by 0,
            // still records on a 1 by 1 canvas.
            mReal.draw(picture.beginRecording(Math.max(1, mReal.getWidth()), Math.max(1, mReal.getHeight())));
            picture.endRecording();
            return picture;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void posterScreenshotIsShared() {
        String poster = server().baseUrl() + "oac/processing.html";
        // The config record pairs an id with a value; the id is the key the app later exposes as
        // html_oac_processing_url.
        Map<String, String> config = new HashMap<>();
        config.put("id", "html_oac_processing_url");
        config.put("value", poster);
        server().store.add("calvolio_uaas_api/v1/common/client", config, null);
        String userId = CampFlow.newUser();
        String id = CampFlow.createActivity("Speaking camp", -1, 5, "0", 10);
        ActivitiesBeginningActivity running = open(ActivitiesBeginningActivity.class, new Intent()
                .putExtra(ActivitiesBeginningActivity.EXTRA_OAC_TITLE, "Speaking camp")
                .putExtra(ActivitiesBeginningActivity.EXTRA_OAC_ID, id)
                .putExtra(ActivitiesBeginningActivity.EXTRA_IS_TEA, false));
        // The first opening asks for the server's config; the poster shows from the next one
        running.onOptionsItemSelected(new RoboMenuItem(R.id.action_control));
        // This first poster screen opens before the config has arrived and is closed unchecked.
        next(ShareH5Activity.class).finish();
        // Polls until the app's config holds this test's poster URL, so the next opening loads it.
        waitFor(() -> poster.equals(WDApp.getInstance().getConfigsInfo().html_oac_processing_url));
        running.onOptionsItemSelected(new RoboMenuItem(R.id.action_control));
        ShareH5Activity share = next(ShareH5Activity.class);

        com.tencent.smtt.sdk.WebView x5 = (com.tencent.smtt.sdk.WebView) ((FrameLayout) share.findViewById(R.id.fl_webView)).getChildAt(0);
        WebView web = (WebView) x5.getView();
        ShadowWebView shadow = shadowOf(web);
        String token = WDApp.getInstance().getUserInfo2().accessToken;
        // Expected URL: poster, then id, userId, lang and token in this order.
        assertEquals(poster + "?id=" + id + "&userId=" + userId + "&lang=English&token=" + token, shadow.getLastLoadedUrl());
        // Reporting 100 percent progress to the chrome client is what this test relies on to show
        // the share bar checked next.
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, share.findViewById(R.id.hsc_share).getVisibility());
        assertTrue("each share button's name whole", wordsWhole(share.findViewById(R.id.hsc_share)));

        click(share, R.id.img_share_wechat);
        waitFor(share::isFinishing);
        // Lists only PNG files in the temporary folder; exactly one, with content, means the share
        // wrote one screenshot.
        File[] shots = new File(FileContants.FilePathTmp).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, shots.length);
        assertTrue(shots[0].length() > 0);
    }
}
