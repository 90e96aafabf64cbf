/*
 * Binds the views of TutorConnectFrdAActivity into its fields and sends taps on the cancel text to
 * its no-argument onClick. The constructor fills every field at once. unbind later clears the
 * fields and detaches the listener, and it can run only once per binding. Given only the activity,
 * it searches the whole window.
 */
package com.calvolio.andr.popon.tutorconnect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for TutorConnectFrdAActivity: finds its views in the screen and wires its clicks.
 */
public class TutorConnectFrdAActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is set to null by unbind, which marks this binding as used up.
     */
    private TutorConnectFrdAActivity target;
    /**
     * The cancel view is kept in its own field so that unbind can remove its listener.
     */
    private View viewTvCancel;

    @UiThread
    public TutorConnectFrdAActivity_ViewBinding(TutorConnectFrdAActivity target) {
        // The decor view is the root of the whole window, so every id below is looked up across
        // the full screen content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TutorConnectFrdAActivity_ViewBinding(final TutorConnectFrdAActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at once with the quoted field description if the id is
        // missing or the view has another type, so a layout change shows up here rather than as a
        // later null.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
        target.mImgGif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'mImgGif'", ImageView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        target.mFraAvatar = Utils.findRequiredViewAsType(source, R.id.fra_avatar, "field 'mFraAvatar'", FrameLayout.class);

        // tv_cancel is found again even though mTvCancel already holds it, because the click
        // wiring keeps its own reference for unbind.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The activity's onClick takes no arguments, so the tapped view is dropped here.
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TutorConnectFrdAActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mCivAvatar = null;
        target.mTvName = null;
        target.mImgSex = null;
        target.mImgGif = null;
        target.mTvTips = null;
        target.mTvCancel = null;
        target.mFraAvatar = null;
        // Removing the listener drops the anonymous class, which still refers to the activity
        // through the captured target.
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
    }
}
