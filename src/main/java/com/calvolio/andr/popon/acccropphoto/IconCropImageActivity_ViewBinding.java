/*
 * Connects the crop activity's crop layout and its two buttons to its fields, and sends taps on
 * both buttons to its onClick. The one-argument constructor searches the window's decor view. The
 * two-argument form looks up and casts each view under the given root, and the button views are
 * kept so unbind can later detach their listeners and clear the fields.
 */
package com.calvolio.andr.popon.acccropphoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.photo.ClipImageLayout;
import com.calvolio.andr.popon.R;

public class IconCropImageActivity_ViewBinding implements Unbinder {
    private IconCropImageActivity target;

    /**
     * The two button views are held only so unbind can remove their click listeners.
     */
    private View view2131755732;
    private View view2131755733;

    @UiThread
    public IconCropImageActivity_ViewBinding(IconCropImageActivity target) {
        // Searches the whole window, so it must run after setContentView has placed the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IconCropImageActivity_ViewBinding(final IconCropImageActivity target, View source) {
        this.target = target;

        target.mImgModifyAvatarImage = Utils.findRequiredViewAsType(source, R.id.img_modify_avatar_image, "field 'mImgModifyAvatarImage'", ClipImageLayout.class);
        View view;
        // One lookup serves both the field and the click hookup, and the description names both in
        // any failure message.
        view = Utils.findRequiredView(source, R.id.tv_modify_avatar_cancel, "field 'mTvModifyAvatarCancel' and method 'onClick'");
        target.mTvModifyAvatarCancel = Utils.castView(view, R.id.tv_modify_avatar_cancel, "field 'mTvModifyAvatarCancel'", TextView.class);
        view2131755732 = view;
        // A debouncing listener drops rapid repeated taps before they reach onClick, so a burst of
        // taps on save does not run the save more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_modify_avatar_save, "field 'mTvModifyAvatarSave' and method 'onClick'");
        target.mTvModifyAvatarSave = Utils.castView(view, R.id.tv_modify_avatar_save, "field 'mTvModifyAvatarSave'", TextView.class);
        view2131755733 = view;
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
        IconCropImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgModifyAvatarImage = null;
        target.mTvModifyAvatarCancel = null;
        target.mTvModifyAvatarSave = null;

        // Listeners are detached before the references are dropped, so the buttons stop calling
        // into the activity after unbind.
        view2131755732.setOnClickListener(null);
        view2131755732 = null;
        view2131755733.setOnClickListener(null);
        view2131755733 = null;
    }
}
