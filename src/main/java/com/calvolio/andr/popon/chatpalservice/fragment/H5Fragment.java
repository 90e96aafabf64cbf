package com.calvolio.andr.popon.chatpalservice.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.base.BaseFragment;

/**
 * The H5 panel of a live session: the topic cards ("chat farm") of a chat-pal session or the
 * course material of a tutor lesson. Both sides open the same page keyed by the provider's id
 * (m_key); the learner adds student_id, the provider teacher_id, as the course H5 screens do.
 */
public class H5Fragment extends BaseFragment {
    private static final String ARG_URL = "arg_url";
    private static final String ARG_USER_ID = "arg_user_id";
    private static final String ARG_SERVICE = "arg_service";
    private static final String ARG_ROLE = "arg_role";

    public enum Service_Role {
        Student, Tutor
    }

    private WebView mWebView;

    /**
     * @param userId the other side of the session
     * @param role   a Service_Role name: the signed-in user's side
     */
    public static H5Fragment newInstance(String url, String userId, String serviceCode, String role) {
        H5Fragment fragment = new H5Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_SERVICE, serviceCode);
        args.putString(ARG_ROLE, role);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mWebView = new WebView(getActivity());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        String url = buildUrl();
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        return mWebView;
    }

    private String buildUrl() {
        Bundle args = getArguments();
        if (args == null || TextUtils.isEmpty(args.getString(ARG_URL))) {
            return null;
        }
        String url = args.getString(ARG_URL);
        String me = WDApp.getInstance().getLoginUserId2();
        String query;
        if (Service_Role.Tutor.name().equals(args.getString(ARG_ROLE))) {
            query = "m_key=" + me + "&teacher_id=" + me;
        } else {
            query = "m_key=" + args.getString(ARG_USER_ID) + "&student_id=" + me;
        }
        return url + (url.contains("?") ? "&" : "?") + query + "&service=" + args.getString(ARG_SERVICE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }
}
