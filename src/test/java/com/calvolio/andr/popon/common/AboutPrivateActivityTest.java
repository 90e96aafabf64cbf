/*
 * Checks the H5 container screen in two modes chosen by its type extra. In the organisation mode
 * the test reaches the platform web view inside the X5 view in fl_webView, reads the last loaded
 * URL, and calls the web view client's URL override with app-scheme links to act as the page
 * would. In the banner mode the screen is started through its static helper, shares from its
 * options menu, and the QZone entry of the share dialog is tapped; the last recorded share is then
 * checked.
 */
package com.calvolio.andr.popon.common;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.DiscoverJavaResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.mywallet.topup.WalletTopUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * An organisation's H5 page opens with the user's token and language; its "apply" link sends
 * the application and reloads the page, its top-up link opens the top-up screen. A banner's
 * activity page shares its link to QZone.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutPrivateActivityTest {

    @Test
    public void organisationPageAppliesAndOpensTopUp() {
        String userId = signUpByPhone(newPhone(), "secret1");
        String page = server().baseUrl() + "org/apply.html";
        // as the course, course-detail and group-info screens open an organisation's page
        AboutPrivateActivity h5 = open(AboutPrivateActivity.class, new Intent()
                .putExtra(AboutPrivateActivity.EXTRE_TYPE, AboutPrivateActivity.TYPE_ORGANIZATION)
                .putExtra(AboutPrivateActivity.EXTRE_DATA, new String[]{page, "org7"}));
        // The X5 view is the frame's first child; its getView gives the platform WebView that
        // Robolectric shadows.
        com.tencent.smtt.sdk.WebView x5 = (com.tencent.smtt.sdk.WebView) ((FrameLayout) h5.findViewById(R.id.fl_webView)).getChildAt(0);
        WebView web = (WebView) x5.getView();
        ShadowWebView shadow = shadowOf(web);
        String token = WDApp.getInstance().getUserInfo2().accessToken;
        // Expected URL: the page, then the id, token and lang parameters in this order, with lang
        // English as the test runs.
        assertEquals(page + "?id=org7&token=" + token + "&lang=English", shadow.getLastLoadedUrl());

        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "popon://applyOrganization");
        // The reload is counted only once, so waiting for exactly one reload also waits for the
        // application record read next.
        waitFor(() -> shadow.getReloadInvocations() == 1);
        Map<String, Object> applied = server().store.records("calvolio_uaas_api/v1/organization").get(0);
        assertEquals("org7", applied.get("orgId"));
        assertEquals(userId, applied.get("userId"));

        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "popon://goTopUp");
        started(WalletTopUpActivity.class);
    }

    @Test
    public void bannerPageSharesItsLinkToQZone() {
        String page = "http://www.appvendor.example/act/summer.html";
        DiscoverJavaResponse.ActShareArg arg = new DiscoverJavaResponse.ActShareArg();
        arg.canShare = true;
        arg.url = page;
        // as a discover banner opens its activity page
        AboutPrivateActivity.startActivity(Robolectric.setupActivity(Activity.class), AboutPrivateActivity.TYPE_DISCOVER_BANNER, page, arg);
        AboutPrivateActivity h5 = next(AboutPrivateActivity.class);
        // Waits on the screen's mActShareUrl field, so the share menu is used only once the screen
        // holds a share link.
        waitFor(() -> ReflectionHelpers.getField(h5, "mActShareUrl"));
        h5.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        tapText(waitFor(ShadowDialog::getLatestDialog).getWindow().getDecorView(), "QZone");
        List<String[]> shared = OnekeyShare.shared();
        // The shared link is the page with a t parameter appended, so only its start is compared.
        assertTrue(shared.get(shared.size() - 1)[1].startsWith(page + "?t="));
    }
}
