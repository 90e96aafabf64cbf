/*
 * Binds the chat-pal session screen's eighteen views into the activity's fields: a toolbar, a
 * renew prompt with confirm and cancel texts, a renew card with its cost, a time text, a
 * container, a wave image, an avatar, a name, an ll_ex group with two texts, and a message row.
 * Taps on confirm, the renew-tips layout, cancel and the message row all go to the activity's one
 * onClick. unbind clears every field and the four listeners, and the binding cannot be used again.
 */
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
 * ButterKnife binding for ChatPalServiceAActivity: finds its views in the screen and wires its clicks.
 */
public class ChatPalServiceAActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, after which null marks the binding as cleared.
     */
    private ChatPalServiceAActivity target;
    /**
     * Each of these four views is also held in a target field, but these references outlive the
     * clearing of those fields so that unbind can still remove the listeners.
     */
    private View viewTvConfirm;
    private View viewRelaRenewTips;
    private View viewTvCancel;
    private View viewLlMessage;

    @UiThread
    public ChatPalServiceAActivity_ViewBinding(ChatPalServiceAActivity target) {
        // Searches from the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatPalServiceAActivity_ViewBinding(final ChatPalServiceAActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing under source or the view's class does not match;
        // the quoted text names the field in that error. Toolbar here is the support v7 class, so
        // the layout must use that widget.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRelaRenewTips = Utils.findRequiredViewAsType(source, R.id.rela_renew_tips, "field 'mRelaRenewTips'", RelativeLayout.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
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
        target.mLlMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);

        // Confirm is looked up a second time to attach its click; it is the same view as
        // mTvConfirm.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        viewTvConfirm = view;
        // All four listeners capture target and call the same onClick(View), so the activity must
        // tell confirm, renew tips, cancel and the message row apart by the view it receives, for
        // example by its id. Debouncing drops repeat taps that come in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_renew_tips, "method 'onClick'");
        viewRelaRenewTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        viewTvCancel = view;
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
        ChatPalServiceAActivity target = this.target;
        // Because target is nulled before any field is touched, a second unbind throws
        // IllegalStateException instead of reaching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be freed with the screen; the activity must not use
        // them after unbind.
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
        // Removing the listeners releases the anonymous listeners, which hold the activity, from
        // views that may outlive it.
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewRelaRenewTips.setOnClickListener(null);
        viewRelaRenewTips = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewLlMessage.setOnClickListener(null);
        viewLlMessage = null;
    }
}
