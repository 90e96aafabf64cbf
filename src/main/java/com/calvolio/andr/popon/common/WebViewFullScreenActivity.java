/*
 * Shows one web page filling the screen, built from the launch intent's type and resource id.
 * redirectActivity puts both into extras. onCreate builds a WebView with JavaScript and DOM
 * storage on, asks buildUrl for the address, and closes at once when it gets none. The back key
 * steps through the page's own history before leaving, and onDestroy releases the WebView.
 */
package com.calvolio.andr.popon.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;

/**
 * An H5 page over the whole screen. TYPE_RED_ENVELOPES opens the red-envelope page of the
 * system configs for one envelope (resourceId), as the signed-in user.
 */
public class WebViewFullScreenActivity extends BaseActivity {
    /**
     * Only this type yields a URL; buildUrl returns null for any other value, including a missing
     * extra.
     */
    private static final String TYPE_RED_ENVELOPES = "type_red_envelopes";
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_RESOURCE_ID = "extra_resource_id";

    private WebView mWebView;

    public static void redirectActivity(Activity activity, String type, String resourceId) {
        Intent intent = new Intent(activity, WebViewFullScreenActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_RESOURCE_ID, resourceId);
        activity.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mWebView = new WebView(this);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With a plain WebViewClient set, links the page follows load inside this WebView instead
        // of being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);

        String url = buildUrl(getIntent().getStringExtra(EXTRA_TYPE), getIntent().getStringExtra(EXTRA_RESOURCE_ID));
        // Null means an unknown type or no configured base URL, so there is nothing to show and
        // the screen closes without loading anything.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mWebView.loadUrl(url);
    }

    private String buildUrl(String type, String resourceId) {
        if (!TYPE_RED_ENVELOPES.equals(type)) {
            return null;
        }
        // The base comes from the app-wide configs. The query adds the envelope id, the signed-in
        // user's id and access token, and the UI language code.
        String base = WDApp.getInstance().getConfigsInfo().html_redpacket_get_url;
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        // Uses '&' when the configured URL already has a query, otherwise '?' starts one.
        return base + (base.contains("?") ? "&" : "?")
                + "userPacketId=" + resourceId
                + "&userId=" + WDApp.getInstance().getLoginUserId2()
                + "&token=" + WDApp.getInstance().getUserInfo2().accessToken
                + "&lang=" + CommonUtil.getUILanCode();
    }

    @Override
    public void onBackPressed() {
        // Back first pops pages inside the WebView; only when it has no history left does the
        // activity handle the key.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy and then nulled, so a later back press skips the
        // WebView.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
