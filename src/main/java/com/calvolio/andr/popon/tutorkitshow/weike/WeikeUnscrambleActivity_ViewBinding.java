/*
 * Connects WeikeUnscrambleActivity's view fields to the views in its layout by id, and sends
 * clicks on the add frame, the play icon and the delete icon to the one method
 * target.onViewClicked. The view lookups need the layout to be in place, so the binding must be
 * built after setContentView. unbind reverses everything once and only once.
 */
package com.calvolio.andr.popon.tutorkitshow.weike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class WeikeUnscrambleActivity_ViewBinding implements Unbinder {

    private WeikeUnscrambleActivity target;
    private View viewFraWeikeAudioAdd;
    private View viewImgAudioPlay;
    private View viewImgAudioDelete;

    @UiThread
    public WeikeUnscrambleActivity_ViewBinding(WeikeUnscrambleActivity target) {
        // Uses the window's decor view as the search root, so each id is looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeikeUnscrambleActivity_ViewBinding(final WeikeUnscrambleActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field, or the field and method, in the error reported
        // when a lookup or cast fails.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEdtDesc = Utils.findRequiredViewAsType(source, R.id.edt_desc, "field 'mEdtDesc'", EditText.class);
        target.mTvWeikeAudioAdd = Utils.findRequiredViewAsType(source, R.id.tv_weike_audio_add, "field 'mTvWeikeAudioAdd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fra_weike_audio_add, "field 'mFraWeikeAudioAdd' and method 'onViewClicked'");
        target.mFraWeikeAudioAdd = Utils.castView(view, R.id.fra_weike_audio_add, "field 'mFraWeikeAudioAdd'", FrameLayout.class);
        // The view is kept here so unbind can detach its listener after the activity field has
        // been set to null.
        viewFraWeikeAudioAdd = view;
        // The debouncing listener drops a click that arrives right after another one. This sits on
        // top of the activity's own fast double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvAudioName = Utils.findRequiredViewAsType(source, R.id.tv_audio_name, "field 'mTvAudioName'", TextView.class);
        target.mLLWeikeInterpretRecord = Utils.findRequiredViewAsType(source, R.id.ll_weike_interpret_record, "field 'mLLWeikeInterpretRecord'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_audio_play, "field 'mImgAudioPlay' and method 'onViewClicked'");
        target.mImgAudioPlay = Utils.castView(view, R.id.img_audio_play, "field 'mImgAudioPlay'", ImageView.class);
        viewImgAudioPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The delete icon has no field in the activity, so only this private reference lets unbind
        // reach its listener.
        view = Utils.findRequiredView(source, R.id.img_audio_delete, "method 'onViewClicked'");
        viewImgAudioDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeikeUnscrambleActivity target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared first, so this binding stops holding the activity.
        this.target = null;

        target.mToolbar = null;
        target.mEdtDesc = null;
        target.mTvWeikeAudioAdd = null;
        target.mFraWeikeAudioAdd = null;
        target.mTvAudioName = null;
        target.mLLWeikeInterpretRecord = null;
        target.mImgAudioPlay = null;

        // Removing the listeners means the views no longer point back to the activity through
        // their click handlers.
        viewFraWeikeAudioAdd.setOnClickListener(null);
        viewFraWeikeAudioAdd = null;
        viewImgAudioPlay.setOnClickListener(null);
        viewImgAudioPlay = null;
        viewImgAudioDelete.setOnClickListener(null);
        viewImgAudioDelete = null;
    }
}
