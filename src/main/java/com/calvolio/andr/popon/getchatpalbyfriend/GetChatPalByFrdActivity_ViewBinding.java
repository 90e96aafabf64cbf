/*
 * Points the activity's view fields at views in its screen and routes four clicks to its single
 * onClick; unbind undoes both. Every lookup is required and throws if its id is missing, so the
 * constructor must run after the activity's layout is set. The clicked views are kept here only so
 * that unbind can detach their listeners. unbind may run once; a second call throws.
 */
package com.calvolio.andr.popon.getchatpalbyfriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for GetChatPalByFrdActivity: finds its views in the screen and wires its clicks.
 */
public class GetChatPalByFrdActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a repeated unbind is detected.
     */
    private GetChatPalByFrdActivity target;
    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View viewTvLoadFail;
    private View viewTvClose;
    private View viewTvCouponName;
    private View viewTvStartmatch;

    @UiThread
    public GetChatPalByFrdActivity_ViewBinding(GetChatPalByFrdActivity target) {
        // Searches the whole window, through its decor view, for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetChatPalByFrdActivity_ViewBinding(final GetChatPalByFrdActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup casts to the given type and throws when the id is absent; the quoted text
        // names the field in that error.
        target.mLayChatpalType = Utils.findRequiredViewAsType(source, R.id.lay_chatpal_type, "field 'mLayChatpalType'", FlowLayout.class);
        target.mSeekbarTime = Utils.findRequiredViewAsType(source, R.id.seekbar_time, "field 'mSeekbarTime'", SeekBar.class);
        target.mTvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mTvClose'", TextView.class);
        target.mTvLoadFail = Utils.findRequiredViewAsType(source, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
        target.mLlGetHelp = Utils.findRequiredViewAsType(source, R.id.ll_get_help, "field 'mLlGetHelp'", LinearLayout.class);
        target.mTvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'mTvSelectTime'", TextView.class);
        target.mTvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'mTvCouponName'", TextView.class);
        target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'mTvMoneyTotal'", TextView.class);
        target.mTvStartmatch = Utils.findRequiredViewAsType(source, R.id.tv_startmatch, "field 'mTvStartmatch'", TextView.class);
        target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
        target.mRelaCoupon = Utils.findRequiredViewAsType(source, R.id.rela_coupon, "field 'mRelaCoupon'", RelativeLayout.class);
        target.mRelaPopcoin = Utils.findRequiredViewAsType(source, R.id.rela_popcoin, "field 'mRelaPopcoin'", RelativeLayout.class);

        // The same view as mTvLoadFail, found again so its listener can be held and cleared
        // separately.
        view = Utils.findRequiredView(source, R.id.tv_load_fail, "method 'onClick'");
        viewTvLoadFail = view;
        // A debouncing listener ignores a repeat click in quick succession. All four listeners
        // pass the clicked view to target.onClick, which receives it as p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_close, tv_coupon_name and tv_startmatch follow the same pattern as tv_load_fail, each
        // also bound as a field above.
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
        viewTvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_coupon_name, "method 'onClick'");
        viewTvCouponName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_startmatch, "method 'onClick'");
        viewTvStartmatch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GetChatPalByFrdActivity target = this.target;
        // Guards against a second unbind, after which target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer refers to the activity.
        this.target = null;

        // Nulling the fields stops the activity from holding its views after unbind; code that
        // reads them later gets null.
        target.mLayChatpalType = null;
        target.mSeekbarTime = null;
        target.mTvClose = null;
        target.mTvLoadFail = null;
        target.mLlGetHelp = null;
        target.mTvSelectTime = null;
        target.mTvCouponName = null;
        target.mTvCoupon = null;
        target.mTvTime = null;
        target.mTvMoneyTotal = null;
        target.mTvStartmatch = null;
        target.mTvLine = null;
        target.mRelaCoupon = null;
        target.mRelaPopcoin = null;
        // The listeners capture target, so removing them breaks the path from the views back to
        // the activity.
        viewTvLoadFail.setOnClickListener(null);
        viewTvLoadFail = null;
        viewTvClose.setOnClickListener(null);
        viewTvClose = null;
        viewTvCouponName.setOnClickListener(null);
        viewTvCouponName = null;
        viewTvStartmatch.setOnClickListener(null);
        viewTvStartmatch = null;
    }
}
