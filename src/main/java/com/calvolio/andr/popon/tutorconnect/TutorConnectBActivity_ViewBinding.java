package com.calvolio.andr.popon.tutorconnect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for TutorConnectBActivity: finds its views in the screen and wires its clicks.
 */
public class TutorConnectBActivity_ViewBinding implements Unbinder {
    private TutorConnectBActivity target;

    @UiThread
    public TutorConnectBActivity_ViewBinding(TutorConnectBActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TutorConnectBActivity_ViewBinding(final TutorConnectBActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
        target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mImgGif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'mImgGif'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TutorConnectBActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mCivAvatar = null;
        target.mImgSex = null;
        target.mTvName = null;
        target.mTvTips = null;
        target.mImgGif = null;
    }
}
