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
 * ButterKnife binding for GetChatPalByFrdActivity: fills its view fields
 * and sends its clicks to the methods named in @OnClick.
 */
public class GetChatPalByFrdActivity_ViewBinding implements Unbinder {
    private GetChatPalByFrdActivity target;

    private View tvLoadFailView;
    private View tvCloseView;
    private View tvCouponNameView;
    private View tvStartmatchView;

    @UiThread
    public GetChatPalByFrdActivity_ViewBinding(GetChatPalByFrdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetChatPalByFrdActivity_ViewBinding(final GetChatPalByFrdActivity target, View source) {
        this.target = target;

        View view;
        target.mLayChatpalType = Utils.findRequiredViewAsType(source, R.id.lay_chatpal_type, "field 'mLayChatpalType'", FlowLayout.class);
        target.mSeekbarTime = Utils.findRequiredViewAsType(source, R.id.seekbar_time, "field 'mSeekbarTime'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onClick'");
        target.mTvClose = Utils.castView(view, R.id.tv_close, "field 'mTvClose'", TextView.class);
        tvCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_load_fail, "field 'mTvLoadFail' and method 'onClick'");
        target.mTvLoadFail = Utils.castView(view, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
        tvLoadFailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlGetHelp = Utils.findRequiredViewAsType(source, R.id.ll_get_help, "field 'mLlGetHelp'", LinearLayout.class);
        target.mTvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'mTvSelectTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_coupon_name, "field 'mTvCouponName' and method 'onClick'");
        target.mTvCouponName = Utils.castView(view, R.id.tv_coupon_name, "field 'mTvCouponName'", TextView.class);
        tvCouponNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'mTvMoneyTotal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_startmatch, "field 'mTvStartmatch' and method 'onClick'");
        target.mTvStartmatch = Utils.castView(view, R.id.tv_startmatch, "field 'mTvStartmatch'", TextView.class);
        tvStartmatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
        target.mRelaCoupon = Utils.findRequiredViewAsType(source, R.id.rela_coupon, "field 'mRelaCoupon'", RelativeLayout.class);
        target.mRelaPopcoin = Utils.findRequiredViewAsType(source, R.id.rela_popcoin, "field 'mRelaPopcoin'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GetChatPalByFrdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        tvLoadFailView.setOnClickListener(null);
        tvLoadFailView = null;
        tvCloseView.setOnClickListener(null);
        tvCloseView = null;
        tvCouponNameView.setOnClickListener(null);
        tvCouponNameView = null;
        tvStartmatchView.setOnClickListener(null);
        tvStartmatchView = null;
    }
}
