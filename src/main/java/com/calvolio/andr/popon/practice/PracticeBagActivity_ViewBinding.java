/*
 * Connects a PracticeBagActivity to its views. The constructor looks up each required view by id
 * in the source view, casts it and stores it in the matching activity field. It then attaches
 * listeners to the load-fail text and to the buy and start-join rows, and all three forward the
 * tapped view to target.onClick. unbind reverses this by nulling every field and detaching those
 * three listeners, and it may run only once per binding. The activity must declare the fields this
 * class writes and an onClick(View) for it to call.
 */
package com.calvolio.andr.popon.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.view.CustomViewPager;
import com.calvolio.andr.corelib.view.ExpandableTextView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for PracticeBagActivity: finds its views in the screen and wires its clicks.
 */
public class PracticeBagActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it is set to null once unbind has run, which is how a second unbind is
     * detected.
     */
    private PracticeBagActivity target;
    /**
     * The clickable views are kept so that unbind can remove their listeners after the activity's
     * own fields are nulled.
     */
    private View viewTvLoadFail;
    private View viewRelaBuy;
    private View viewRelaStartJoin;

    @UiThread
    public PracticeBagActivity_ViewBinding(PracticeBagActivity target) {
        // With no explicit root, the activity's decor view is searched, which covers the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PracticeBagActivity_ViewBinding(final PracticeBagActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.mImgRedTips = Utils.findRequiredViewAsType(source, R.id.img_red_tips, "field 'mImgRedTips'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
        target.mTvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'mTvCourseNum'", TextView.class);
        target.mExpandabletextview = Utils.findRequiredViewAsType(source, R.id.expandabletextview, "field 'mExpandabletextview'", ExpandableTextView.class);
        target.mTvLoadFail = Utils.findRequiredViewAsType(source, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
        target.mRelaBuy = Utils.findRequiredViewAsType(source, R.id.rela_buy, "field 'mRelaBuy'", RelativeLayout.class);
        target.mTvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
        target.mTvStartJoin = Utils.findRequiredViewAsType(source, R.id.tv_start_join, "field 'mTvStartJoin'", TextView.class);
        target.mRelaStartJoin = Utils.findRequiredViewAsType(source, R.id.rela_start_join, "field 'mRelaStartJoin'", RelativeLayout.class);
        target.mTvTutorTime = Utils.findRequiredViewAsType(source, R.id.tv_tutor_time, "field 'mTvTutorTime'", TextView.class);
        target.mLayButtom = Utils.findRequiredViewAsType(source, R.id.lay_buttom, "field 'mLayButtom'", LinearLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", CustomViewPager.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.mTvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'mTvPeople'", TextView.class);
        target.mLayPeopleAvatar = Utils.findRequiredViewAsType(source, R.id.lay_people_avatar, "field 'mLayPeopleAvatar'", LinearLayout.class);
        target.mFraContainer = Utils.findRequiredViewAsType(source, R.id.fra_container, "field 'mFraContainer'", FrameLayout.class);

        // The load-fail text is looked up again as a plain View to attach its click handler; here
        // the quoted text names the method in any error.
        view = Utils.findRequiredView(source, R.id.tv_load_fail, "method 'onClick'");
        viewTvLoadFail = view;
        // ButterKnife's DebouncingOnClickListener passes on only the first of the clicks that
        // arrive before its reset runs on the main thread. The tapped view itself is passed on, so
        // one onClick serves all three views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The same forwarding is set up for the buy row.
        view = Utils.findRequiredView(source, R.id.rela_buy, "method 'onClick'");
        viewRelaBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The same forwarding is set up for the start-join row.
        view = Utils.findRequiredView(source, R.id.rela_start_join, "method 'onClick'");
        viewRelaStartJoin = view;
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
        PracticeBagActivity target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first marks the binding as spent before any field is touched.
        this.target = null;

        target.mImgRedTips = null;
        target.mToolbar = null;
        target.mCollapsingToolbarLayout = null;
        target.mTabs = null;
        target.mIvCover = null;
        target.mTvTitle = null;
        target.mTvLevel = null;
        target.mTvCourseNum = null;
        target.mExpandabletextview = null;
        target.mTvLoadFail = null;
        target.mRelaBuy = null;
        target.mTvBuy = null;
        target.mTvStartJoin = null;
        target.mRelaStartJoin = null;
        target.mTvTutorTime = null;
        target.mLayButtom = null;
        target.mNestedScrollView = null;
        target.mViewpager = null;
        target.appBarLayout = null;
        target.mTvPeople = null;
        target.mLayPeopleAvatar = null;
        target.mFraContainer = null;
        // The listeners are removed so these views no longer hold the activity through them.
        viewTvLoadFail.setOnClickListener(null);
        viewTvLoadFail = null;
        viewRelaBuy.setOnClickListener(null);
        viewRelaBuy = null;
        viewRelaStartJoin.setOnClickListener(null);
        viewRelaStartJoin = null;
    }
}
