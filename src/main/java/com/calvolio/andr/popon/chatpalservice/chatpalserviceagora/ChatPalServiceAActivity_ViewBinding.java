package com.calvolio.andr.popon.chatpalservice.chatpalserviceagora;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for ChatPalServiceAActivity: fills its view fields
 * and sends its clicks to the methods named in @OnClick.
 */
public class ChatPalServiceAActivity_ViewBinding implements Unbinder {
    private ChatPalServiceAActivity target;

    private View tvConfirmView;
    private View relaRenewTipsView;
    private View tvCancelView;
    private View llMessageView;

    @UiThread
    public ChatPalServiceAActivity_ViewBinding(ChatPalServiceAActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatPalServiceAActivity_ViewBinding(final ChatPalServiceAActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.rela_renew_tips, "field 'mRelaRenewTips' and method 'onClick'");
        target.mRelaRenewTips = Utils.castView(view, R.id.rela_renew_tips, "field 'mRelaRenewTips'", RelativeLayout.class);
        relaRenewTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCvRenew = Utils.findRequiredViewAsType(source, R.id.cv_renew, "field 'mCvRenew'", CardView.class);
        target.mTvRenew = Utils.findRequiredViewAsType(source, R.id.tv_renew, "field 'mTvRenew'", TextView.class);
        target.mTvRenewPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_renew_popcoin, "field 'mTvRenewPopcoin'", TextView.class);
        target.mLayRenewPopcoin = Utils.findRequiredViewAsType(source, R.id.lay_renew_popcoin, "field 'mLayRenewPopcoin'", LinearLayout.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mFraContainer = Utils.findRequiredViewAsType(source, R.id.fra_container, "field 'mFraContainer'", FrameLayout.class);
        target.mImgWave = Utils.findRequiredViewAsType(source, R.id.img_wave, "field 'mImgWave'", ImageView.class);
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mLlEx = Utils.findRequiredViewAsType(source, R.id.ll_ex, "field 'mLlEx'", LinearLayout.class);
        target.mTvExHint = Utils.findRequiredViewAsType(source, R.id.tv_ex_hint, "field 'mTvExHint'", TextView.class);
        target.mTvExDown = Utils.findRequiredViewAsType(source, R.id.tv_ex_down, "field 'mTvExDown'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_message, "field 'mLlMessage' and method 'onClick'");
        target.mLlMessage = Utils.castView(view, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
        llMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatPalServiceAActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRelaRenewTips = null;
        target.mTvConfirm = null;
        target.mTvCancel = null;
        target.mCvRenew = null;
        target.mTvRenew = null;
        target.mTvRenewPopcoin = null;
        target.mLayRenewPopcoin = null;
        target.mTvTime = null;
        target.mFraContainer = null;
        target.mImgWave = null;
        target.mCivAvatar = null;
        target.mTvName = null;
        target.mLlEx = null;
        target.mTvExHint = null;
        target.mTvExDown = null;
        target.mLlMessage = null;
        target.mTvMessage = null;

        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        relaRenewTipsView.setOnClickListener(null);
        relaRenewTipsView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        llMessageView.setOnClickListener(null);
        llMessageView = null;
    }
}
