/*
 * Looks up the toolbar, both switches and the number field in the activity's view tree and assigns
 * them to the activity's fields. No click handlers are wired here. The one-argument constructor
 * uses the window's decor view as the root.
 */
package com.calvolio.andr.popon.tribe.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TaskCustomSettingActivity_ViewBinding implements Unbinder {
    private TaskCustomSettingActivity target;

    @UiThread
    public TaskCustomSettingActivity_ViewBinding(TaskCustomSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskCustomSettingActivity_ViewBinding(TaskCustomSettingActivity target, View source) {
        this.target = target;

        // Each required lookup fails with the given description if the id is missing or the view
        // has a different type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSwitchAudio = Utils.findRequiredViewAsType(source, R.id.switch_audio, "field 'mSwitchAudio'", SwitchCompat.class);
        target.mSwitchPic = Utils.findRequiredViewAsType(source, R.id.switch_pic, "field 'mSwitchPic'", SwitchCompat.class);
        target.mEdtNum = Utils.findRequiredViewAsType(source, R.id.edt_num, "field 'mEdtNum'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TaskCustomSettingActivity target = this.target;
        // this.target is cleared first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mSwitchAudio = null;
        target.mSwitchPic = null;
        // No listeners are removed here, because the switch listeners are set by the activity
        // itself.
        target.mEdtNum = null;
    }
}
