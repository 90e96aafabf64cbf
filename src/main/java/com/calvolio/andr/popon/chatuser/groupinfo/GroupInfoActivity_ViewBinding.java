/*
 * Binds GroupInfoActivity's annotated fields to views found by id under a source view, and routes
 * taps on five views to the activity's onClick. Each listener is a DebouncingOnClickListener whose
 * doClick forwards the tapped view, so onClick can tell the targets apart by id. The five
 * clickable views are kept in fields so unbind can detach their listeners. unbind then nulls the
 * activity's view fields, and it may run only once per binding.
 */
package com.calvolio.andr.popon.chatuser.groupinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class GroupInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value marks the binding as already
     * released.
     */
    private GroupInfoActivity target;

    /**
     * Kept only so unbind can remove the click listeners. tv_report has no field on the activity,
     * so this is its only reference.
     */
    private View viewTvReport;
    private View viewTvCourse;
    private View viewTvGroup;
    private View viewLlayMember;
    private View viewTvConnect;

    @UiThread
    public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist in the
        // activity's content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupInfoActivity_ViewBinding(final GroupInfoActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired calls fail when an id is missing or has the wrong type. The quoted text
        // names the field or method in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvAutograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph, "field 'mTvAutograph'", TextView.class);
        // Views that are both a field and a click target are found once, then cast into the field,
        // kept for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_course, "field 'mTvCourse' and method 'onClick'");
        target.mTvCourse = Utils.castView(view, R.id.tv_course, "field 'mTvCourse'", TextView.class);
        viewTvCourse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_group, "field 'mTvGroup' and method 'onClick'");
        target.mTvGroup = Utils.castView(view, R.id.tv_group, "field 'mTvGroup'", TextView.class);
        viewTvGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlayMemberAvatarNum = Utils.findRequiredViewAsType(source, R.id.llay_member_avatar_num, "field 'mLlayMemberAvatarNum'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.llay_member, "field 'mLlayMember' and method 'onClick'");
        target.mLlayMember = Utils.castView(view, R.id.llay_member, "field 'mLlayMember'", LinearLayout.class);
        viewLlayMember = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'mTvMember'", TextView.class);
        target.mSwitch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'mSwitch1'", SwitchCompat.class);
        target.mSvInfo = Utils.findRequiredViewAsType(source, R.id.sv_info, "field 'mSvInfo'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onClick'");
        target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
        viewTvConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        // tv_report is looked up only for its click listener, so no activity field is set.
        view = Utils.findRequiredView(source, R.id.tv_report, "method 'onClick'");
        viewTvReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupInfoActivity target = this.target;
        // A second unbind call throws instead of repeating the cleanup. target is cleared before
        // the fields so this check holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mImgAvatar = null;
        target.mTvName = null;
        target.mTvAutograph = null;
        target.mTvCourse = null;
        target.mTvGroup = null;
        target.mLlayMemberAvatarNum = null;
        target.mLlayMember = null;
        target.mTvMember = null;
        target.mSwitch1 = null;
        target.mSvInfo = null;
        target.mTvConnect = null;
        target.mLlNotNetwork = null;

        // Detaching each listener drops the reference it holds to the activity, and then the kept
        // view references are dropped too.
        viewTvCourse.setOnClickListener(null);
        viewTvCourse = null;
        viewTvGroup.setOnClickListener(null);
        viewTvGroup = null;
        viewLlayMember.setOnClickListener(null);
        viewLlayMember = null;
        viewTvConnect.setOnClickListener(null);
        viewTvConnect = null;
        viewTvReport.setOnClickListener(null);
        viewTvReport = null;
    }
}
