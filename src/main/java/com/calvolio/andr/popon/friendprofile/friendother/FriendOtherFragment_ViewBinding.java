/*
 * Connects FriendOtherFragment's view fields to its inflated layout and routes taps on eight views
 * to one onViewClicked(View) on the fragment. The constructor first assigns every field by id,
 * then binds the click views, keeping one reference per click view. The fragment receives the
 * tapped view itself, so a single handler serves all eight. unbind nulls every field, detaches
 * each kept listener and throws if called a second time.
 */
package com.calvolio.andr.popon.friendprofile.friendother;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for FriendOtherFragment: finds its views in the view and wires its clicks.
 */
public class FriendOtherFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind nulls it before anything else, so a repeated call is detected.
     */
    private FriendOtherFragment target;
    /**
     * One field for each click view, kept only so unbind can remove that view's listener.
     */
    private View viewTvVideoMore;
    private View viewLlVideoNull;
    private View viewTvTribeMore;
    private View viewLlDynamicNull;
    private View viewTvTrainMore;
    private View viewTvActivitiesMore;
    private View viewTvDynamicMore;
    private View viewTvLoadFail;

    @UiThread
    public FriendOtherFragment_ViewBinding(final FriendOtherFragment target, View source) {
        this.target = target;

        View view;
        // Tribe section text views. Each lookup throws if its id is absent from source or the view
        // is not the given class, and the quoted string names the field in that error.
        target.mTvTribeTitle = Utils.findRequiredViewAsType(source, R.id.tv_tribe_title, "field 'mTvTribeTitle'", TextView.class);
        target.mTvTribeDesc = Utils.findRequiredViewAsType(source, R.id.tv_tribe_desc, "field 'mTvTribeDesc'", TextView.class);
        target.mTvTribeLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_tribe_label1, "field 'mTvTribeLabel1'", TextView.class);
        target.mTvTribeLanguage = Utils.findRequiredViewAsType(source, R.id.tv_tribe_language, "field 'mTvTribeLanguage'", TextView.class);
        target.mTvTribeLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_tribe_label2, "field 'mTvTribeLabel2'", TextView.class);
        target.mTvTribeLocation = Utils.findRequiredViewAsType(source, R.id.tv_tribe_location, "field 'mTvTribeLocation'", TextView.class);
        // Train section views. mTvTrainMore is bound here as a field and again below for its
        // click, and both lookups give the same view.
        target.mRvTrain = Utils.findRequiredViewAsType(source, R.id.rv_train, "field 'mRvTrain'", RecyclerView.class);
        target.mImgTrainNull = Utils.findRequiredViewAsType(source, R.id.img_train_null, "field 'mImgTrainNull'", ImageView.class);
        target.mTvTrainMore = Utils.findRequiredViewAsType(source, R.id.tv_train_more, "field 'mTvTrainMore'", TextView.class);
        // Tribe card views for the cover, the count, the empty placeholder and the content
        // container.
        target.mImgTribeCover = Utils.findRequiredViewAsType(source, R.id.img_tribe_cover, "field 'mImgTribeCover'", ImageView.class);
        target.mTvTribeNum = Utils.findRequiredViewAsType(source, R.id.tv_tribe_num, "field 'mTvTribeNum'", TextView.class);
        target.mLlTribeNull = Utils.findRequiredViewAsType(source, R.id.ll_tribe_null, "field 'mLlTribeNull'", LinearLayout.class);
        target.mCtlTribeContent = Utils.findRequiredViewAsType(source, R.id.ctl_tribe_content, "field 'mCtlTribeContent'", ConstraintLayout.class);
        // The activities list and the image shown when it is empty.
        target.mRvActivities = Utils.findRequiredViewAsType(source, R.id.rv_activities, "field 'mRvActivities'", RecyclerView.class);
        target.mImgActivitiesNull = Utils.findRequiredViewAsType(source, R.id.img_activities_null, "field 'mImgActivitiesNull'", ImageView.class);
        // mLlDynamicNull is also a click target, bound further down.
        target.mLlDynamicNull = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_null, "field 'mLlDynamicNull'", LinearLayout.class);
        target.mLlOtherInfo = Utils.findRequiredViewAsType(source, R.id.ll_other_info, "field 'mLlOtherInfo'", LinearLayout.class);
        // The video and dynamic lists that hold the profile's media rows.
        target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", RecyclerView.class);
        target.mRvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'mRvDynamic'", RecyclerView.class);
        // mLlVideoNull is also a click target, bound further down.
        target.mLlVideoNull = Utils.findRequiredViewAsType(source, R.id.ll_video_null, "field 'mLlVideoNull'", LinearLayout.class);
        target.mTvTrainNum = Utils.findRequiredViewAsType(source, R.id.tv_train_num, "field 'mTvTrainNum'", TextView.class);
        target.mRelaTrain = Utils.findRequiredViewAsType(source, R.id.rela_train, "field 'mRelaTrain'", RelativeLayout.class);
        // Divider views are assigned as plain View, so no type check is made on them.
        target.mVLineTrain = Utils.findRequiredView(source, R.id.v_line_train, "field 'mVLineTrain'");
        target.mTvActivitiesNum = Utils.findRequiredViewAsType(source, R.id.tv_activities_num, "field 'mTvActivitiesNum'", TextView.class);
        target.mRelaActivities = Utils.findRequiredViewAsType(source, R.id.rela_activities, "field 'mRelaActivities'", RelativeLayout.class);
        target.mVLineActivities = Utils.findRequiredView(source, R.id.v_line_activities, "field 'mVLineActivities'");
        target.mTvVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_video_num, "field 'mTvVideoNum'", TextView.class);
        target.mTvDynamicNum = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_num, "field 'mTvDynamicNum'", TextView.class);
        target.mTvTrainTips = Utils.findRequiredViewAsType(source, R.id.tv_train_tips, "field 'mTvTrainTips'", TextView.class);
        target.mTvTribeNativeNum = Utils.findRequiredViewAsType(source, R.id.tv_tribe_native_num, "field 'mTvTribeNativeNum'", TextView.class);
        target.mTvTribeMembersNum = Utils.findRequiredViewAsType(source, R.id.tv_tribe_members_num, "field 'mTvTribeMembersNum'", TextView.class);
        // mTvLoadFail is also a click target, bound at the end of the constructor.
        target.mTvLoadFail = Utils.findRequiredViewAsType(source, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);

        // Each click binding looks the view up again by id. Here the quoted string names the
        // method, in the error thrown if the id is absent.
        view = Utils.findRequiredView(source, R.id.tv_video_more, "method 'onViewClicked'");
        viewTvVideoMore = view;
        // DebouncingOnClickListener ignores clicks that come before the previous click's re-enable
        // runs. It passes the tapped view p0 through, so onViewClicked can tell the eight views
        // apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The empty-video placeholder is a click target as well as tv_video_more, and both reach
        // the same handler.
        view = Utils.findRequiredView(source, R.id.ll_video_null, "method 'onViewClicked'");
        viewLlVideoNull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_tribe_more has no field on the fragment and is bound here only for its click.
        view = Utils.findRequiredView(source, R.id.tv_tribe_more, "method 'onViewClicked'");
        viewTvTribeMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The same view as mLlDynamicNull.
        view = Utils.findRequiredView(source, R.id.ll_dynamic_null, "method 'onViewClicked'");
        viewLlDynamicNull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The same view as mTvTrainMore.
        view = Utils.findRequiredView(source, R.id.tv_train_more, "method 'onViewClicked'");
        viewTvTrainMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_activities_more has no field on the fragment and is bound only for its click.
        view = Utils.findRequiredView(source, R.id.tv_activities_more, "method 'onViewClicked'");
        viewTvActivitiesMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_dynamic_more has no field on the fragment and is bound only for its click.
        view = Utils.findRequiredView(source, R.id.tv_dynamic_more, "method 'onViewClicked'");
        viewTvDynamicMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The same view as mTvLoadFail.
        view = Utils.findRequiredView(source, R.id.tv_load_fail, "method 'onViewClicked'");
        viewTvLoadFail = view;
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
        FriendOtherFragment target = this.target;
        // A second call finds target already null and throws, instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field means the fragment keeps no view references after unbind.
        target.mTvTribeTitle = null;
        target.mTvTribeDesc = null;
        target.mTvTribeLabel1 = null;
        target.mTvTribeLanguage = null;
        target.mTvTribeLabel2 = null;
        target.mTvTribeLocation = null;
        target.mRvTrain = null;
        target.mImgTrainNull = null;
        target.mTvTrainMore = null;
        target.mImgTribeCover = null;
        target.mTvTribeNum = null;
        target.mLlTribeNull = null;
        target.mCtlTribeContent = null;
        target.mRvActivities = null;
        target.mImgActivitiesNull = null;
        target.mLlDynamicNull = null;
        target.mLlOtherInfo = null;
        target.mRvVideo = null;
        target.mRvDynamic = null;
        target.mLlVideoNull = null;
        target.mTvTrainNum = null;
        target.mRelaTrain = null;
        target.mVLineTrain = null;
        target.mTvActivitiesNum = null;
        target.mRelaActivities = null;
        target.mVLineActivities = null;
        target.mTvVideoNum = null;
        target.mTvDynamicNum = null;
        target.mTvTrainTips = null;
        target.mTvTribeNativeNum = null;
        target.mTvTribeMembersNum = null;
        target.mTvLoadFail = null;
        // Each anonymous listener refers to the fragment, so removing them stops these views from
        // holding the fragment after unbind.
        viewTvVideoMore.setOnClickListener(null);
        viewTvVideoMore = null;
        viewLlVideoNull.setOnClickListener(null);
        viewLlVideoNull = null;
        viewTvTribeMore.setOnClickListener(null);
        viewTvTribeMore = null;
        viewLlDynamicNull.setOnClickListener(null);
        viewLlDynamicNull = null;
        viewTvTrainMore.setOnClickListener(null);
        viewTvTrainMore = null;
        viewTvActivitiesMore.setOnClickListener(null);
        viewTvActivitiesMore = null;
        viewTvDynamicMore.setOnClickListener(null);
        viewTvDynamicMore = null;
        viewTvLoadFail.setOnClickListener(null);
        viewTvLoadFail = null;
    }
}
