/*
 * Links GuideNewActivity's recycler view and its four page-indicator images to their IDs in a root
 * view, failing at once if any is missing or has the wrong type. unbind clears all five fields. No
 * click listeners are set here, because the activity receives its clicks through the adapter.
 */
package com.calvolio.andr.popon.accselect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class GuideNewActivity_ViewBinding implements Unbinder {
    private GuideNewActivity target;

    @UiThread
    public GuideNewActivity_ViewBinding(GuideNewActivity target) {
        // When only the activity is given, the window's decor view is the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideNewActivity_ViewBinding(GuideNewActivity target, View source) {
        this.target = target;

        // Each description string appears in the error thrown when its view is missing or cannot
        // be cast, which names the field that failed.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mImgPageTip1 = Utils.findRequiredViewAsType(source, R.id.img_page_tip1, "field 'mImgPageTip1'", ImageView.class);
        target.mImgPageTip2 = Utils.findRequiredViewAsType(source, R.id.img_page_tip2, "field 'mImgPageTip2'", ImageView.class);
        target.mImgPageTip3 = Utils.findRequiredViewAsType(source, R.id.img_page_tip3, "field 'mImgPageTip3'", ImageView.class);
        target.mImgPageTip4 = Utils.findRequiredViewAsType(source, R.id.img_page_tip4, "field 'mImgPageTip4'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideNewActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mImgPageTip1 = null;
        target.mImgPageTip2 = null;
        target.mImgPageTip3 = null;
        target.mImgPageTip4 = null;
    }
}
