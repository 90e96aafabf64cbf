/*
 * Binds ChatPalServiceBActivity's views and clicks. The constructor looks up each required view by
 * id under a source view, stores it in the activity's fields, and then routes clicks on the
 * confirm text and on the message row to the activity's onClick. unbind undoes all of this once:
 * it clears the fields and both click listeners, and a second call throws. Every lookup is
 * required, so binding must run after the activity's layout is in place.
 */
package com.calvolio.andr.popon.chatpalservice.chatpalserviceagora;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for ChatPalServiceBActivity: finds its views in the screen and wires its clicks.
 */
public class ChatPalServiceBActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is null once unbind has run, which is how a second unbind is
     * detected.
     */
    private ChatPalServiceBActivity target;
    /**
     * Kept so that unbind can detach the confirm click listener. It is the same view as
     * mTvConfirm.
     */
    private View viewTvConfirm;
    /**
     * Kept so that unbind can detach the message-row click listener. It is the same view as
     * mLlMessage.
     */
    private View viewLlMessage;

    @UiThread
    public ChatPalServiceBActivity_ViewBinding(ChatPalServiceBActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatPalServiceBActivity_ViewBinding(final ChatPalServiceBActivity target, View source) {
        this.target = target;

        View view;
        target.mFLWebView = Utils.findRequiredViewAsType(source, R.id.fl_webview, "field 'mFLWebView'", FrameLayout.class);
        target.mRelaWebview = Utils.findRequiredViewAsType(source, R.id.rela_webview, "field 'mRelaWebview'", RelativeLayout.class);
        target.mProgressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBar_loading, "field 'mProgressBarLoading'", ProgressBar.class);
        target.mFLShowWebView = Utils.findRequiredViewAsType(source, R.id.fl_show_webview, "field 'mFLShowWebView'", FrameLayout.class);
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mLlEx = Utils.findRequiredViewAsType(source, R.id.ll_ex, "field 'mLlEx'", LinearLayout.class);
        target.mImgWave = Utils.findRequiredViewAsType(source, R.id.img_wave, "field 'mImgWave'", ImageView.class);
        target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
        target.mTvExHint = Utils.findRequiredViewAsType(source, R.id.tv_ex_hint, "field 'mTvExHint'", TextView.class);
        target.mTvExDown = Utils.findRequiredViewAsType(source, R.id.tv_ex_down, "field 'mTvExDown'", TextView.class);
        target.mCivAvatarButtom = Utils.findRequiredViewAsType(source, R.id.civ_avatar_buttom, "field 'mCivAvatarButtom'", CircleImageView.class);
        target.mTvNameButtom = Utils.findRequiredViewAsType(source, R.id.tv_name_buttom, "field 'mTvNameButtom'", TextView.class);
        target.mTvTimeButtom = Utils.findRequiredViewAsType(source, R.id.tv_time_buttom, "field 'mTvTimeButtom'", TextView.class);
        target.mImgWaveButtom = Utils.findRequiredViewAsType(source, R.id.img_wave_buttom, "field 'mImgWaveButtom'", ImageView.class);
        target.mLlTimeButtom = Utils.findRequiredViewAsType(source, R.id.ll_time_buttom, "field 'mLlTimeButtom'", LinearLayout.class);
        target.mRelaButtom = Utils.findRequiredViewAsType(source, R.id.rela_buttom, "field 'mRelaButtom'", RelativeLayout.class);
        target.mLlMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
        target.mRelaRenewTips = Utils.findRequiredViewAsType(source, R.id.rela_renew_tips, "field 'mRelaRenewTips'", RelativeLayout.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        target.mTvRenewPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_renew_popcoin, "field 'mTvRenewPopcoin'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);

        // tv_confirm is looked up a second time as a plain View to attach the handler. Both
        // clickable views call the same target.onClick, which tells them apart by the view passed
        // in.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        viewTvConfirm = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_message, "method 'onClick'");
        viewLlMessage = view;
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
        ChatPalServiceBActivity target = this.target;
        // This check makes unbind one-shot: a second call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding stops holding the activity.
        this.target = null;

        // Nulling the activity's fields drops its references to the views, and any later use of
        // them fails with a NullPointerException.
        target.mFLWebView = null;
        target.mRelaWebview = null;
        target.mProgressBarLoading = null;
        target.mFLShowWebView = null;
        target.mCivAvatar = null;
        target.mTvName = null;
        target.mTvTime = null;
        target.mLlEx = null;
        target.mImgWave = null;
        target.mImgSex = null;
        target.mTvExHint = null;
        target.mTvExDown = null;
        target.mCivAvatarButtom = null;
        target.mTvNameButtom = null;
        target.mTvTimeButtom = null;
        target.mImgWaveButtom = null;
        target.mLlTimeButtom = null;
        target.mRelaButtom = null;
        target.mLlMessage = null;
        target.mTvMessage = null;
        target.mRelaRenewTips = null;
        target.mTvConfirm = null;
        target.mTvRenewPopcoin = null;
        target.mToolbar = null;
        // Listeners are removed through the kept views rather than the activity's fields, which
        // were just nulled.
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewLlMessage.setOnClickListener(null);
        viewLlMessage = null;
    }
}
