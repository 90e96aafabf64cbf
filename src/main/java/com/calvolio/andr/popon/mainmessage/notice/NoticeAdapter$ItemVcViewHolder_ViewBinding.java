/*
 * Looks up the four views of a voice notice row in source and stores them in the holder's fields.
 * unbind gives those same fields back as null, and it can run only once per binding.
 */
package com.calvolio.andr.popon.mainmessage.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for NoticeAdapter.ItemVcViewHolder: finds its views in the view and wires its clicks.
 */
public class NoticeAdapter$ItemVcViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. unbind sets it to null, and that null is the sign that this binding
     * has already been cleared.
     */
    private NoticeAdapter.ItemVcViewHolder target;

    @UiThread
    public NoticeAdapter$ItemVcViewHolder_ViewBinding(final NoticeAdapter.ItemVcViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has another type. A
        // layout missing any of these four views therefore fails here, not on first use.
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mImgVoice = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'mImgVoice'", ImageView.class);
        target.mTvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'mTvVoiceTime'", TextView.class);
        target.mRelaVoiceMsg = Utils.findRequiredViewAsType(source, R.id.rela_voice_msg, "field 'mRelaVoiceMsg'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeAdapter.ItemVcViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the null check above catches any repeated call.
        this.target = null;

        target.mTvTime = null;
        target.mImgVoice = null;
        target.mTvVoiceTime = null;
        target.mRelaVoiceMsg = null;
    }
}
