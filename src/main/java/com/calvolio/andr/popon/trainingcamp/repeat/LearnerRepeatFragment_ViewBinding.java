/*
 * Binds the views of a LearnerRepeatFragment layout onto the fragment's fields and sends taps on
 * the left and right text views to the fragment's onViewClicked. The constructor finds each view
 * by id under the given root. ButterKnife's Utils throws with the quoted description if a view is
 * missing or has the wrong type. unbind clears every field and both click listeners. It may run
 * only once per binding.
 */
package com.calvolio.andr.popon.trainingcamp.repeat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class LearnerRepeatFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null means the bindings are already cleared and makes a
     * second unbind throw.
     */
    private LearnerRepeatFragment target;

    /**
     * Raw references to the two clickable views, kept so unbind can detach their listeners after
     * the fragment's own fields are nulled.
     */
    private View viewTvLeft;
    private View viewTvRight;

    @UiThread
    public LearnerRepeatFragment_ViewBinding(final LearnerRepeatFragment target, View source) {
        this.target = target;

        View view;
        target.mCivTargetAvatar = Utils.findRequiredViewAsType(source, R.id.civ_target_avatar, "field 'mCivTargetAvatar'", CircleImageView.class);
        target.mFraTargetVoice = Utils.findRequiredViewAsType(source, R.id.fra_target_voice, "field 'mFraTargetVoice'", FrameLayout.class);
        target.mTvVoiceRepeat = Utils.findRequiredViewAsType(source, R.id.tv_voice_repeat, "field 'mTvVoiceRepeat'", TextView.class);
        target.mCivMyAvatar = Utils.findRequiredViewAsType(source, R.id.civ_my_avatar, "field 'mCivMyAvatar'", CircleImageView.class);
        target.mTvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'mTvMyName'", TextView.class);
        target.mTvMyDate = Utils.findRequiredViewAsType(source, R.id.tv_my_date, "field 'mTvMyDate'", TextView.class);
        target.mFraMyVoice = Utils.findRequiredViewAsType(source, R.id.fra_my_voice, "field 'mFraMyVoice'", FrameLayout.class);
        target.mRelaMyRepeat = Utils.findRequiredViewAsType(source, R.id.rela_my_repeat, "field 'mRelaMyRepeat'", RelativeLayout.class);
        target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
        target.mTvScoreTips = Utils.findRequiredViewAsType(source, R.id.tv_score_tips, "field 'mTvScoreTips'", TextView.class);
        target.mRelaContent = Utils.findRequiredViewAsType(source, R.id.rela_content, "field 'mRelaContent'", RelativeLayout.class);
        target.mTvFailed = Utils.findRequiredViewAsType(source, R.id.tv_failed, "field 'mTvFailed'", TextView.class);
        target.mFraRecordContainer = Utils.findRequiredViewAsType(source, R.id.fra_record_container, "field 'mFraRecordContainer'", FrameLayout.class);
        // One lookup serves both the field and the click wiring, so the error text names both the
        // field and the handler that depend on this id.
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'mTvLeft' and method 'onViewClicked'");
        target.mTvLeft = Utils.castView(view, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        viewTvLeft = view;
        // ButterKnife's debouncing listener ignores further taps until a reset posted after the
        // first tap has run, so a quick double tap gives one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The left and right views both forward here with the tapped view, so the
                // fragment's handler has to tell them apart itself.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mFraButtom = Utils.findRequiredViewAsType(source, R.id.fra_buttom, "field 'mFraButtom'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LearnerRepeatFragment target = this.target;
        // Guards against a double unbind, which would otherwise null fields of a fragment that may
        // already be rebound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a second unbind call fails at the check above even while this one
        // is still running.
        this.target = null;

        target.mCivTargetAvatar = null;
        target.mFraTargetVoice = null;
        target.mTvVoiceRepeat = null;
        target.mCivMyAvatar = null;
        target.mTvMyName = null;
        target.mTvMyDate = null;
        target.mFraMyVoice = null;
        target.mRelaMyRepeat = null;
        target.mTvScore = null;
        target.mTvScoreTips = null;
        target.mRelaContent = null;
        target.mTvFailed = null;
        target.mFraRecordContainer = null;
        target.mTvLeft = null;
        target.mTvRight = null;
        target.mFraButtom = null;

        // The anonymous listeners capture the fragment, so removing them stops the views from
        // keeping the fragment reachable.
        viewTvLeft.setOnClickListener(null);
        viewTvLeft = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
    }
}
