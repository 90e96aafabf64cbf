/*
 * Connects the share screen's layout to its activity by looking up views by id, assigning some to
 * activity fields, and attaching click listeners to seven views. Every listener forwards the
 * clicked view to the activity's single onViewClicked method. The binding keeps the activity and
 * each clickable view in its own fields so that unbind can later detach the listeners and null the
 * activity's view fields. The constructor must run after the activity's layout is set, and unbind
 * may be called only once.
 */
package com.calvolio.andr.popon.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * 分享H5加载 ViewBinding
 */
public class ShareH5Activity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it and uses its null state to reject a second call.
     */
    private ShareH5Activity target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners; apart from the
     * WeChat image, the activity holds no field for them.
     */
    private View view2131756100;
    private View view2131756098;
    private View view2131756099;
    private View view2131756101;
    private View view2131756102;
    private View view2131756103;
    private View view2131755592;

    @UiThread
    public ShareH5Activity_ViewBinding(ShareH5Activity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareH5Activity_ViewBinding(final ShareH5Activity target, View source) {
        this.target = target;

        View view;
        // The quoted description is used in the error raised when the id is missing or the view
        // has the wrong type, so a layout without these ids fails here at bind time.
        target.mProgressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBar_loading, "field 'mProgressBarLoading'", ProgressBar.class);
        target.mFLWebView = Utils.findRequiredViewAsType(source, R.id.fl_webView, "field 'mFLWebView'", FrameLayout.class);
        target.mHscShare = Utils.findRequiredViewAsType(source, R.id.hsc_share, "field 'mHscShare'", HorizontalScrollView.class);
        target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
        // The WeChat image is both an activity field and a click source, so it is looked up once
        // and then cast for the field.
        view = Utils.findRequiredView(source, R.id.img_share_wechat, "field 'mImgShareWechat' and method 'onViewClicked'");
        target.mImgShareWechat = Utils.castView(view, R.id.img_share_wechat, "field 'mImgShareWechat'", ImageView.class);
        view2131756100 = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so quick double taps do not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler receives the clicked view itself, which lets one method tell the
                // share targets and the close button apart.
                target.onViewClicked(v);
            }
        });
        // Facebook and the following icons are bound for clicks only; the activity gets no field
        // for them.
        view = Utils.findRequiredView(source, R.id.img_share_facebook, "method 'onViewClicked'");
        view2131756098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share_twitter, "method 'onViewClicked'");
        view2131756099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share_weibo, "method 'onViewClicked'");
        view2131756101 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share_qq, "method 'onViewClicked'");
        view2131756102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share_wechat_friend, "method 'onViewClicked'");
        view2131756103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The close text view uses the same handler as the share icons.
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        view2131755592 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ShareH5Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the rest of the teardown makes any later unbind fail at the
        // null check above.
        this.target = null;

        target.mProgressBarLoading = null;
        target.mFLWebView = null;
        target.mHscShare = null;
        target.mLlShare = null;
        target.mImgShareWechat = null;

        // Removing each listener drops the reference its anonymous class holds to the activity, so
        // the views no longer keep the activity reachable.
        view2131756100.setOnClickListener(null);
        view2131756100 = null;
        view2131756098.setOnClickListener(null);
        view2131756098 = null;
        view2131756099.setOnClickListener(null);
        view2131756099 = null;
        view2131756101.setOnClickListener(null);
        view2131756101 = null;
        view2131756102.setOnClickListener(null);
        view2131756102 = null;
        view2131756103.setOnClickListener(null);
        view2131756103 = null;
        view2131755592.setOnClickListener(null);
        view2131755592 = null;
    }
}
