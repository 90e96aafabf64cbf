/*
 * Binds the views of TutorConnectFrdBActivity into its fields and sends taps on both the reject
 * text and the accept text to one onClick(View). The constructor fills every field once. unbind
 * clears them again and can run only once. Without an explicit root, the lookups search the
 * activity's whole window.
 */
package com.calvolio.andr.popon.tutorconnect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for TutorConnectFrdBActivity: finds its views in the screen and wires its clicks.
 */
public class TutorConnectFrdBActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It becomes null after unbind.
     */
    private TutorConnectFrdBActivity target;
    /**
     * This field and the next keep the two clickable views so that unbind can detach their
     * listeners.
     */
    private View viewTvReject;
    private View viewTvAccept;

    @UiThread
    public TutorConnectFrdBActivity_ViewBinding(TutorConnectFrdBActivity target) {
        // Using the decor view as the root means the ids are looked up across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TutorConnectFrdBActivity_ViewBinding(final TutorConnectFrdBActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type makes the lookup fail immediately with the quoted
        // field name.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The field is named mImgAvatar here but is bound as a CircleImageView from img_avatar, so
        // the layout must declare that type under that id.
        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
        target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'mTvReward'", TextView.class);
        target.mTvPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_popcoin, "field 'mTvPopcoin'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'mTvAccept'", TextView.class);
        target.mTvReject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'mTvReject'", TextView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mLlAccept = Utils.findRequiredViewAsType(source, R.id.ll_accept, "field 'mLlAccept'", LinearLayout.class);
        target.mImgGif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'mImgGif'", ImageView.class);
        target.mTvNativelng = Utils.findRequiredViewAsType(source, R.id.tv_nativelng, "field 'mTvNativelng'", TextView.class);
        target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
        target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'mTvGroup'", TextView.class);

        // tv_reject is bound both as mTvReject and as a click target. The second lookup gives the
        // listener its own reference.
        view = Utils.findRequiredView(source, R.id.tv_reject, "method 'onClick'");
        viewTvReject = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on, so the activity must tell reject from accept by
                // its id. Both listeners call the same method.
                target.onClick(p0);
            }
        });
        // The accept click is wired in the same way as reject. If accept is added under another
        // id, its onClick branch needs a matching case.
        view = Utils.findRequiredView(source, R.id.tv_accept, "method 'onClick'");
        viewTvAccept = view;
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
        TutorConnectFrdBActivity target = this.target;
        // Calling unbind twice throws an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mImgAvatar = null;
        target.mTvName = null;
        target.mImgSex = null;
        target.mTvReward = null;
        target.mTvPopcoin = null;
        target.mTvTime = null;
        target.mTvAccept = null;
        target.mTvReject = null;
        target.mTvTips = null;
        target.mLlAccept = null;
        target.mImgGif = null;
        target.mTvNativelng = null;
        target.mTvCourseName = null;
        target.mTvGroup = null;
        // Both listeners are removed before their references are cleared. Otherwise the views
        // would keep holding the anonymous listeners, and through them the activity.
        viewTvReject.setOnClickListener(null);
        viewTvReject = null;
        viewTvAccept.setOnClickListener(null);
        viewTvAccept = null;
    }
}
