/*
 * Binds MusicVideoActivity's collapsing header, tab and pager views to its fields and routes
 * clicks on img_record, rela_tab_newest and rela_tab_hot to its onViewClicked. The constructor
 * assigns every field and attaches three debouncing listeners; unbind undoes this once and throws
 * if called again. All three clicks share one method, which receives the clicked view so it can
 * tell them apart by id.
 */
package com.calvolio.andr.popon.video.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for MusicVideoActivity: finds its views in the screen and wires its clicks.
 */
public class MusicVideoActivity_ViewBinding implements Unbinder {
    private MusicVideoActivity target;
    /**
     * Clickable views kept only so unbind can remove their listeners; none of them is also a field
     * of the activity.
     */
    private View viewImgRecord;
    private View viewRelaTabNewest;
    private View viewRelaTabHot;

    @UiThread
    public MusicVideoActivity_ViewBinding(MusicVideoActivity target) {
        // Binds against the window's decor view, so views anywhere in the activity can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MusicVideoActivity_ViewBinding(final MusicVideoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is absent or the view's class does not match, so a layout
        // edit breaks here rather than with a later null.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
        // The type check is against CircleImageView, so the layout's img_music must be that class
        // or a subclass.
        target.mImgMusic = Utils.findRequiredViewAsType(source, R.id.img_music, "field 'mImgMusic'", CircleImageView.class);
        target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'mImgPlay'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvUsedNum = Utils.findRequiredViewAsType(source, R.id.tv_used_num, "field 'mTvUsedNum'", TextView.class);
        target.mTvTabNewest = Utils.findRequiredViewAsType(source, R.id.tv_tab_newest, "field 'mTvTabNewest'", TextView.class);
        // Found without a class check; the activity's field receives a plain View.
        target.mVTabNewest = Utils.findRequiredView(source, R.id.v_tab_newest, "field 'mVTabNewest'");
        target.mTvTabHot = Utils.findRequiredViewAsType(source, R.id.tv_tab_hot, "field 'mTvTabHot'", TextView.class);
        target.mVTabHot = Utils.findRequiredView(source, R.id.v_tab_hot, "field 'mVTabHot'");
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);

        view = Utils.findRequiredView(source, R.id.img_record, "method 'onViewClicked'");
        viewImgRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view, so the activity can branch on its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_tab_newest, "method 'onViewClicked'");
        viewRelaTabNewest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_tab_hot, "method 'onViewClicked'");
        viewRelaTabHot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicVideoActivity target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarLayout = null;
        target.mAppbar = null;
        target.mImgCover = null;
        target.mImgMusic = null;
        target.mImgPlay = null;
        target.mTvTitle = null;
        target.mTvUsedNum = null;
        target.mTvTabNewest = null;
        target.mVTabNewest = null;
        target.mTvTabHot = null;
        target.mVTabHot = null;
        target.mViewpager = null;
        // Each stored view has its listener removed before the reference is dropped, so no view
        // keeps the activity reachable through a listener.
        viewImgRecord.setOnClickListener(null);
        viewImgRecord = null;
        viewRelaTabNewest.setOnClickListener(null);
        viewRelaTabNewest = null;
        viewRelaTabHot.setOnClickListener(null);
        viewRelaTabHot = null;
    }
}
