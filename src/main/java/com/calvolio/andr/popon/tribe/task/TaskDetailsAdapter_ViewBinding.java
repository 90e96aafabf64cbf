/*
 * Wires click handlers on the avatar and nickname views inside a given source view to the
 * adapter's onViewClicked; no fields are bound. There is no decor-view constructor, so the caller
 * must pass the view that contains both ids. unbind detaches both listeners once and throws if it
 * is called again.
 */
package com.calvolio.andr.popon.tribe.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TaskDetailsAdapter_ViewBinding implements Unbinder {
    private TaskDetailsAdapter target;

    private View viewImgAvatar;
    private View viewTvNickName;

    @UiThread
    public TaskDetailsAdapter_ViewBinding(final TaskDetailsAdapter target, View source) {
        this.target = target;

        View view;
        // The description names only the method, since no field receives this view.
        view = Utils.findRequiredView(source, R.id.img_avatar, "method 'onViewClicked'");
        viewImgAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nick_name, "method 'onViewClicked'");
        viewTvNickName = view;
        // Avatar and nickname share one handler, which receives the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The check is on the field itself, so after one unbind any further call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listeners drops their references to the adapter.
        viewImgAvatar.setOnClickListener(null);
        viewImgAvatar = null;
        viewTvNickName.setOnClickListener(null);
        viewTvNickName = null;
    }
}
