/*
 * Wires TribeDetailsActivity's bound view fields and its five clickable views to the layout, and
 * undoes both on unbind. The constructor looks up each required view by id and stores it on the
 * activity. For every clickable view it also keeps the view in a field of its own and attaches a
 * debouncing listener that forwards to the activity's single onViewClicked(View), so that method
 * has to tell the five apart by the clicked view. unbind must be called only once: it nulls the
 * activity's fields, then detaches each listener.
 */
package com.calvolio.andr.popon.tribe;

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

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class TribeDetailsActivity_ViewBinding implements Unbinder {
    private TribeDetailsActivity target;

    /**
     * These five fields keep the clickable views so unbind can remove their listeners; four of the
     * views are also activity fields, while the ll_rank view is held only here.
     */
    private View view2131756199;
    private View view2131756200;
    private View view2131756204;
    private View view2131756209;
    private View view2131756194;

    @UiThread
    public TribeDetailsActivity_ViewBinding(TribeDetailsActivity target) {
        // Uses the window's decor view as the search root, so ids are searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TribeDetailsActivity_ViewBinding(final TribeDetailsActivity target, View source) {
        this.target = target;

        // Plain fields are found and type-checked in one step, so a missing id or a different view
        // type fails here at bind time rather than later on use.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mTvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'mTvLabel1'", TextView.class);
        target.mTvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'mTvLabel2'", TextView.class);
        target.mLLTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'mLLTag'", LinearLayout.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
        target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
        View view;
        // A clickable view is first found as a plain View and cast afterwards, since the same
        // reference is needed both for the activity field and for the listener; the description
        // text names both for the error message.
        view = Utils.findRequiredView(source, R.id.tv_members_num, "field 'mTvMembersNum' and method 'onViewClicked'");
        target.mTvMembersNum = Utils.castView(view, R.id.tv_members_num, "field 'mTvMembersNum'", TextView.class);
        view2131756199 = view;
        // The debouncing listener drops clicks that come in quick succession, so a double tap does
        // not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_members_more, "field 'mTvMembersMore' and method 'onViewClicked'");
        target.mTvMembersMore = Utils.castView(view, R.id.tv_members_more, "field 'mTvMembersMore'", TextView.class);
        view2131756200 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvMembers = Utils.findRequiredViewAsType(source, R.id.rv_members, "field 'mRvMembers'", NoScrollRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_dynamic_more, "field 'mTvDynamicMore' and method 'onViewClicked'");
        target.mTvDynamicMore = Utils.castView(view, R.id.tv_dynamic_more, "field 'mTvDynamicMore'", TextView.class);
        view2131756204 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLayoutDynamic = Utils.findRequiredViewAsType(source, R.id.layout_dynamic, "field 'mLayoutDynamic'", LinearLayout.class);
        target.mRvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'mRvDynamic'", NoScrollRecyclerView.class);
        target.mTvCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_time, "field 'mTvCreatTime'", TextView.class);
        target.mTvButtomLeft = Utils.findRequiredViewAsType(source, R.id.tv_buttom_left, "field 'mTvButtomLeft'", TextView.class);
        target.mTvButtomRight = Utils.findRequiredViewAsType(source, R.id.tv_buttom_right, "field 'mTvButtomRight'", TextView.class);
        target.mLayButtom = Utils.findRequiredViewAsType(source, R.id.lay_buttom, "field 'mLayButtom'", LinearLayout.class);
        target.mTvSpaceMore = Utils.findRequiredViewAsType(source, R.id.tv_space_more, "field 'mTvSpaceMore'", TextView.class);
        target.mLayoutSpace = Utils.findRequiredViewAsType(source, R.id.layout_space, "field 'mLayoutSpace'", LinearLayout.class);
        target.mImgSpace = Utils.findRequiredViewAsType(source, R.id.img_space, "field 'mImgSpace'", ImageView.class);
        target.mTvSpaceName = Utils.findRequiredViewAsType(source, R.id.tv_space_name, "field 'mTvSpaceName'", TextView.class);
        target.mTvSpaceStatus = Utils.findRequiredViewAsType(source, R.id.tv_space_status, "field 'mTvSpaceStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_space, "field 'llSpace' and method 'onViewClicked'");
        target.llSpace = Utils.castView(view, R.id.ll_space, "field 'llSpace'", LinearLayout.class);
        view2131756209 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ll_rank gets a click handler but no activity field, so its view is reachable only
        // through view2131756194.
        view = Utils.findRequiredView(source, R.id.ll_rank, "method 'onViewClicked'");
        view2131756194 = view;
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
        TribeDetailsActivity target = this.target;
        // Throws on a second unbind, because target is cleared before the rest of the work is
        // done.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after the layout is released.
        target.mToolbar = null;
        target.mImgCover = null;
        target.mTvTitle = null;
        target.mTvDesc = null;
        target.mTvLabel1 = null;
        target.mTvLabel2 = null;
        target.mLLTag = null;
        target.mTvLocation = null;
        target.mTvRank = null;
        target.mTvPoint = null;
        target.mTvMembersNum = null;
        target.mTvMembersMore = null;
        target.mRvMembers = null;
        target.mTvDynamicMore = null;
        target.mLayoutDynamic = null;
        target.mRvDynamic = null;
        target.mTvCreatTime = null;
        target.mTvButtomLeft = null;
        target.mTvButtomRight = null;
        target.mLayButtom = null;
        target.mTvSpaceMore = null;
        target.mLayoutSpace = null;
        target.mImgSpace = null;
        target.mTvSpaceName = null;
        target.mTvSpaceStatus = null;
        target.llSpace = null;

        // Each listener captures the activity, so removing it breaks the link from the view back
        // to the activity before the reference itself is dropped.
        view2131756199.setOnClickListener(null);
        view2131756199 = null;
        view2131756200.setOnClickListener(null);
        view2131756200 = null;
        view2131756204.setOnClickListener(null);
        view2131756204 = null;
        view2131756209.setOnClickListener(null);
        view2131756209 = null;
        view2131756194.setOnClickListener(null);
        view2131756194 = null;
    }
}
