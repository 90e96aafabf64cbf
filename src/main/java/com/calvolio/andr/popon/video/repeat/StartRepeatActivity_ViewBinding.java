/*
 * Wires the views of the StartRepeatActivity layout into the activity's fields and sends taps on
 * the close, confirm and cancel views to its single onViewClicked handler. The constructor looks
 * up each view by id under a root view, casts it to the declared type and stores it on the target.
 * The binding also keeps its own references to the three clickable views, so unbind can detach
 * their listeners after the activity's fields are cleared. Unbind may run only once per binding.
 */
package com.calvolio.andr.popon.video.repeat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.external.qiniu.CircleButtonRepeat;
import com.calvolio.andr.popon.R;

public class StartRepeatActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private StartRepeatActivity target;

    private View imgCloseView;
    private View tvConfirmView;
    private View imgCancelView;

    @UiThread
    public StartRepeatActivity_ViewBinding(StartRepeatActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StartRepeatActivity_ViewBinding(final StartRepeatActivity target, View source) {
        this.target = target;

        View view;
        // A missing id throws an exception whose message includes this quoted field description,
        // rather than leaving the field null.
        view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
        target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
        imgCloseView = view;
        // The debouncing listener drops taps that arrive before the previous one has been handled.
        // All three views share onViewClicked, which receives the tapped view so the activity can
        // tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvRepeatContent = Utils.findRequiredViewAsType(source, R.id.tv_repeat_content, "field 'mTvRepeatContent'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_cancel, "field 'mImgCancel' and method 'onViewClicked'");
        target.mImgCancel = Utils.castView(view, R.id.img_cancel, "field 'mImgCancel'", ImageView.class);
        imgCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mCircleWaveButtonView = Utils.findRequiredViewAsType(source, R.id.cir_record_start, "field 'mCircleWaveButtonView'", CircleButtonRepeat.class);
        target.mFLAudioPlay = Utils.findRequiredViewAsType(source, R.id.fl_audio_play, "field 'mFLAudioPlay'", FrameLayout.class);
        target.mIvAudioPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_audio_play_icon, "field 'mIvAudioPlayIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StartRepeatActivity target = this.target;
        // Checking and clearing target first makes a second call throw here, instead of failing on
        // the already released click views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgClose = null;
        target.mTvConfirm = null;
        target.mTvRepeatContent = null;
        target.mTvTime = null;
        target.mImgCancel = null;
        target.mCircleWaveButtonView = null;
        target.mFLAudioPlay = null;
        target.mIvAudioPlayIcon = null;

        // Listeners are removed through the binding's own references because the activity's fields
        // were nulled just above.
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        imgCancelView.setOnClickListener(null);
        imgCancelView = null;
    }
}
