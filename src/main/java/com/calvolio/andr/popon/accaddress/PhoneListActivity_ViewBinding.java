/*
 * Connects a PhoneListActivity to its layout. The constructor looks up four views by id and stores
 * them in the activity's fields. It then gives the follow and skip views debouncing click
 * listeners that both forward to the activity's single onClick. The fields are only usable after
 * construction; unbind reverses the work by nulling fields and listeners, and may run once.
 */
package com.calvolio.andr.popon.accaddress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for PhoneListActivity: finds its views in the screen and wires its clicks.
 */
public class PhoneListActivity_ViewBinding implements Unbinder {
    private PhoneListActivity target;
    /**
     * Held only so unbind can detach the listener; tv_follow is looked up twice, once for the
     * mTvFollow field and once here as a click source.
     */
    private View viewTvFollow;
    private View viewTvSkip;

    @UiThread
    public PhoneListActivity_ViewBinding(PhoneListActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhoneListActivity_ViewBinding(final PhoneListActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent or the view has another type, so a layout
        // change surfaces at bind time rather than as a later null.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerPhone = Utils.findRequiredViewAsType(source, R.id.recycler_phone, "field 'mRecyclerPhone'", RecyclerView.class);
        target.mRecyclerRecommend = Utils.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'mRecyclerRecommend'", RecyclerView.class);
        target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_follow, "method 'onClick'");
        viewTvFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
        viewTvSkip = view;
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
        PhoneListActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be released
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerPhone = null;
        target.mRecyclerRecommend = null;
        target.mTvFollow = null;
        // Listeners are removed as well as fields nulled, so the views no longer hold a path back
        // to the activity.
        viewTvFollow.setOnClickListener(null);
        viewTvFollow = null;
        viewTvSkip.setOnClickListener(null);
        viewTvSkip = null;
    }
}
