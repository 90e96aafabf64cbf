/*
 * Looks up the activity's toolbar, tab strip and pager by id and assigns them to its fields. When
 * no view is given, it uses the window's decor view as the root. unbind clears those fields and
 * throws if it is called a second time.
 */
package com.calvolio.andr.popon.tutorkitshow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TutorKitShowActivity_ViewBinding implements Unbinder {
    private TutorKitShowActivity target;

    @UiThread
    public TutorKitShowActivity_ViewBinding(TutorKitShowActivity target) {
        // Delegates to the two-argument constructor, so the activity's content must already be set
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TutorKitShowActivity_ViewBinding(TutorKitShowActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TutorKitShowActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTab = null;
        target.mViewPager = null;
    }
}
