/*
 * Resolves twenty-nine views of the course detail screen into CourseDetail2Activity's fields. It
 * then attaches click listeners to six of them, and every one calls the single
 * target.onClick(View). The viewXxx fields hold those six views only so unbind() can remove the
 * listeners later. Construction has to run after the activity's layout is set. unbind() reverses
 * both steps and may be called once; after it, the activity's view fields are null.
 */
package com.calvolio.andr.popon.subscribe.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.view.ExpandableTextView;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for CourseDetail2Activity: finds its views in the screen and wires its clicks.
 */
public class CourseDetail2Activity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first by unbind(); null afterwards marks the binding as
     * spent.
     */
    private CourseDetail2Activity target;
    /**
     * Each of these is the same view as the target field bound from the same id, kept here so
     * unbind() can detach its listener.
     */
    private View viewImgAvatar;
    private View viewTvSubscribe;
    private View viewLayoutOrgInfo;
    private View viewTvButtomRight;
    private View viewTvButtomLeft;
    private View viewTvLoadFail;

    @UiThread
    public CourseDetail2Activity_ViewBinding(CourseDetail2Activity target) {
        // The decor view is the root of the activity's window, so the lookups below search the
        // full content tree that setContentView installed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseDetail2Activity_ViewBinding(final CourseDetail2Activity target, View source) {
        this.target = target;

        View view;
        // Each call throws IllegalStateException when the id is missing from the tree or the view
        // found is not of the given class, and the quoted text names the field in that message. So
        // a layout change that drops or retypes one of these ids fails here, at bind time, rather
        // than later as a null.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
        target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
        target.mTvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'mTvPeople'", TextView.class);
        target.mImgOrgAvatar = Utils.findRequiredViewAsType(source, R.id.img_org_avatar, "field 'mImgOrgAvatar'", CircleImageView.class);
        target.mTvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'mTvOrgName'", TextView.class);
        target.mTvOrgCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_org_creat_time, "field 'mTvOrgCreatTime'", TextView.class);
        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
        target.mImgNationalFlag = Utils.findRequiredViewAsType(source, R.id.img_national_flag, "field 'mImgNationalFlag'", ImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mRelaSubscribe = Utils.findRequiredViewAsType(source, R.id.rela_subscribe, "field 'mRelaSubscribe'", RelativeLayout.class);
        // mVLine is a plain View, so it is looked up without a type check.
        target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mTvButtomLeft = Utils.findRequiredViewAsType(source, R.id.tv_buttom_left, "field 'mTvButtomLeft'", TextView.class);
        target.mTvButtomRight = Utils.findRequiredViewAsType(source, R.id.tv_buttom_right, "field 'mTvButtomRight'", TextView.class);
        target.mTvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'mTvSubscribe'", TextView.class);
        target.mTvLoadFail = Utils.findRequiredViewAsType(source, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
        target.mLayButtom = Utils.findRequiredViewAsType(source, R.id.lay_buttom, "field 'mLayButtom'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mExpandabletextview = Utils.findRequiredViewAsType(source, R.id.expandabletextview, "field 'mExpandabletextview'", ExpandableTextView.class);
        target.mLayPeopleAvatar = Utils.findRequiredViewAsType(source, R.id.lay_people_avatar, "field 'mLayPeopleAvatar'", LinearLayout.class);
        target.mExpandCollapse = Utils.findRequiredViewAsType(source, R.id.expand_collapse, "field 'mExpandCollapse'", ImageButton.class);
        target.mExpandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'mExpandableText'", TextView.class);
        target.mLayoutOrgInfo = Utils.findRequiredViewAsType(source, R.id.layout_org_info, "field 'mLayoutOrgInfo'", LinearLayout.class);
        target.mLayTabContainer = Utils.findRequiredViewAsType(source, R.id.lay_tab_container, "field 'mLayTabContainer'", LinearLayout.class);

        // This looks up an id already bound as a field and returns the same view; the different
        // description text marks a failure as coming from the onClick binding.
        view = Utils.findRequiredView(source, R.id.img_avatar, "method 'onClick'");
        viewImgAvatar = view;
        // DebouncingOnClickListener forwards to doClick only while its shared enabled flag is set.
        // It then clears the flag and posts a task to set it again, so further clicks on any
        // debounced view are dropped until that task runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same method with the clicked view, so onClick has to
                // tell them apart by the view it receives, such as its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_subscribe, "method 'onClick'");
        viewTvSubscribe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The click goes on the whole org-info layout, so taps anywhere in it reach onClick unless
        // a child view handles them first.
        view = Utils.findRequiredView(source, R.id.layout_org_info, "method 'onClick'");
        viewLayoutOrgInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_buttom_right, "method 'onClick'");
        viewTvButtomRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_buttom_left, "method 'onClick'");
        viewTvButtomLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_load_fail, "method 'onClick'");
        viewTvLoadFail = view;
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
        CourseDetail2Activity target = this.target;
        // A second call finds target null and throws, because this.target is cleared on the next
        // line before any field is reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the view tree; activity code that
        // runs after unbind() reads null from them.
        target.mToolbar = null;
        target.mCollapsingToolbarLayout = null;
        target.appBarLayout = null;
        target.mImgCover = null;
        target.mTvTitle = null;
        target.mTvLabel = null;
        target.mTvDuration = null;
        target.mTvPeople = null;
        target.mImgOrgAvatar = null;
        target.mTvOrgName = null;
        target.mTvOrgCreatTime = null;
        target.mImgAvatar = null;
        target.mImgNationalFlag = null;
        target.mTvUserName = null;
        target.mRelaSubscribe = null;
        target.mVLine = null;
        target.mNestedScrollView = null;
        target.mTvButtomLeft = null;
        target.mTvButtomRight = null;
        target.mTvSubscribe = null;
        target.mTvLoadFail = null;
        target.mLayButtom = null;
        target.mProgressBar = null;
        target.mExpandabletextview = null;
        target.mLayPeopleAvatar = null;
        target.mExpandCollapse = null;
        target.mExpandableText = null;
        target.mLayoutOrgInfo = null;
        target.mLayTabContainer = null;
        // Each anonymous listener captures target, so removing it breaks the
        // view-to-listener-to-activity chain; the field is then nulled so the binding holds no
        // view. On a first unbind all six fields were set by the constructor, so none of these
        // calls meets null.
        viewImgAvatar.setOnClickListener(null);
        viewImgAvatar = null;
        viewTvSubscribe.setOnClickListener(null);
        viewTvSubscribe = null;
        viewLayoutOrgInfo.setOnClickListener(null);
        viewLayoutOrgInfo = null;
        viewTvButtomRight.setOnClickListener(null);
        viewTvButtomRight = null;
        viewTvButtomLeft.setOnClickListener(null);
        viewTvButtomLeft = null;
        viewTvLoadFail.setOnClickListener(null);
        viewTvLoadFail = null;
    }
}
