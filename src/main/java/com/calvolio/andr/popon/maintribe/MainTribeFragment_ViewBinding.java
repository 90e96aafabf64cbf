/*
 * Looks up views in a fragment's inflated layout, stores them in the fragment's fields, and sends
 * clicks on ten of those views to the fragment's single onViewClicked method. The constructor does
 * all of this in one pass, on the UI thread, against the root view passed to it. The ten private
 * view fields keep each clickable view, including three that the fragment has no field for, so
 * that unbind can detach their listeners later. unbind clears every fragment field and listener
 * and may run only once per binding.
 */
package com.calvolio.andr.popon.maintribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class MainTribeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is set to null by unbind, and that null is how a second unbind
     * call is detected.
     */
    private MainTribeFragment target;

    /**
     * Each clickable view is kept here only so unbind can reach it to remove its listener; none of
     * them is read anywhere else.
     */
    private View viewImgTribeSearch;
    private View viewImgTribeAdd;
    private View viewCtlRecruitTips;
    private View viewTvMeMore;
    private View viewTvChangeAboutMe;
    private View viewTvHot;
    private View viewTvLatest;
    private View viewTvConnect;
    private View viewRelaTitleMsg;
    private View viewLlMyTribe;

    /**
     * Every view must already be present in source: a missing id or a view of the wrong type
     * throws at once, so the layout and the fragment's field types have to stay in sync.
     */
    @UiThread
    public MainTribeFragment_ViewBinding(final MainTribeFragment target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException when the id is not found under source, and
        // the quoted text names the missing field in that error message.
        target.mVLineTitleMsg = Utils.findRequiredView(source, R.id.v_line_title_msg, "field 'mVLineTitleMsg'");
        target.mVLineTitleTribe = Utils.findRequiredView(source, R.id.v_line_title_tribe, "field 'mVLineTitleTribe'");
        View view;
        // The description names both the field and the click method, so an error on a missing id
        // points at both uses of this view.
        view = Utils.findRequiredView(source, R.id.img_tribe_search, "field 'mImgTribeSearch' and method 'onViewClicked'");
        // castView checks that the view found is an ImageView, so a layout change to another
        // widget type fails here and not later in the fragment.
        target.mImgTribeSearch = Utils.castView(view, R.id.img_tribe_search, "field 'mImgTribeSearch'", ImageView.class);
        viewImgTribeSearch = view;
        // DebouncingOnClickListener drops a second click that arrives before the main thread has
        // run a task it posts after the first click, which guards against double taps across all
        // debounced views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // One handler serves all ten clickable views, so the fragment must tell them apart
                // by the clicked view, for example by its id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_tribe_add, "field 'mImgTribeAdd' and method 'onViewClicked'");
        target.mImgTribeAdd = Utils.castView(view, R.id.img_tribe_add, "field 'mImgTribeAdd'", ImageView.class);
        viewImgTribeAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mToolbarMain = Utils.findRequiredViewAsType(source, R.id.toolbar_main, "field 'mToolbarMain'", Toolbar.class);
        target.mTvMyTribeNum = Utils.findRequiredViewAsType(source, R.id.tv_my_tribe_num, "field 'mTvMyTribeNum'", TextView.class);
        target.mImgRecruitTips = Utils.findRequiredViewAsType(source, R.id.img_recruit_tips, "field 'mImgRecruitTips'", ImageView.class);
        target.mTvRecruitTips = Utils.findRequiredViewAsType(source, R.id.tv_recruit_tips, "field 'mTvRecruitTips'", TextView.class);
        target.mTvRecruitNum = Utils.findRequiredViewAsType(source, R.id.tv_recruit_num, "field 'mTvRecruitNum'", TextView.class);
        target.mImgRecruitNext = Utils.findRequiredViewAsType(source, R.id.img_recruit_next, "field 'mImgRecruitNext'", ImageView.class);
        // The whole recruit-tips ConstraintLayout is the click target, so taps on the image and
        // text views inside it that are not themselves clickable reach the same handler.
        view = Utils.findRequiredView(source, R.id.ctl_recruit_tips, "field 'mCtlRecruitTips' and method 'onViewClicked'");
        target.mCtlRecruitTips = Utils.castView(view, R.id.ctl_recruit_tips, "field 'mCtlRecruitTips'", ConstraintLayout.class);
        viewCtlRecruitTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_me_more, "field 'mTvMeMore' and method 'onViewClicked'");
        target.mTvMeMore = Utils.castView(view, R.id.tv_me_more, "field 'mTvMeMore'", TextView.class);
        viewTvMeMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mLlMeTips = Utils.findRequiredViewAsType(source, R.id.ll_me_tips, "field 'mLlMeTips'", LinearLayout.class);
        target.mRvAboutMe = Utils.findRequiredViewAsType(source, R.id.rv_about_me, "field 'mRvAboutMe'", NoScrollRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_change_about_me, "field 'mTvChangeAboutMe' and method 'onViewClicked'");
        target.mTvChangeAboutMe = Utils.castView(view, R.id.tv_change_about_me, "field 'mTvChangeAboutMe'", TextView.class);
        viewTvChangeAboutMe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mVLineMe = Utils.findRequiredView(source, R.id.v_line_me, "field 'mVLineMe'");
        target.mTvHotMore = Utils.findRequiredViewAsType(source, R.id.tv_hot_more, "field 'mTvHotMore'", TextView.class);
        target.mLlHotTips = Utils.findRequiredViewAsType(source, R.id.ll_hot_tips, "field 'mLlHotTips'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_hot, "field 'mTvHot' and method 'onViewClicked'");
        target.mTvHot = Utils.castView(view, R.id.tv_hot, "field 'mTvHot'", TextView.class);
        viewTvHot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_latest, "field 'mTvLatest' and method 'onViewClicked'");
        target.mTvLatest = Utils.castView(view, R.id.tv_latest, "field 'mTvLatest'", TextView.class);
        viewTvLatest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mLlHotSelect = Utils.findRequiredViewAsType(source, R.id.ll_hot_select, "field 'mLlHotSelect'", LinearLayout.class);
        target.mRvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'mRvHot'", NoScrollRecyclerView.class);
        target.mVLineHot = Utils.findRequiredView(source, R.id.v_line_hot, "field 'mVLineHot'");
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mSwiperefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh_layout, "field 'mSwiperefreshLayout'", SwipeRefreshLayout.class);
        // tv_connect, rela_title_msg and ll_my_tribe are bound only for clicks, with no fragment
        // field, so the fragment cannot reach these views through this binding.
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
        viewTvConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_title_msg, "method 'onViewClicked'");
        viewRelaTitleMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_tribe, "method 'onViewClicked'");
        viewLlMyTribe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Call when the fragment's view is destroyed; after this the fragment fields are null, so
     * later view access in the fragment fails with a NullPointerException.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainTribeFragment target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that, if a later line throws, this binding still
        // counts as unbound.
        this.target = null;

        // Nulling the fragment fields lets the old view hierarchy be collected while the fragment
        // itself stays alive.
        target.mVLineTitleMsg = null;
        target.mVLineTitleTribe = null;
        target.mImgTribeSearch = null;
        target.mImgTribeAdd = null;
        target.mToolbarMain = null;
        target.mTvMyTribeNum = null;
        target.mImgRecruitTips = null;
        target.mTvRecruitTips = null;
        target.mTvRecruitNum = null;
        target.mImgRecruitNext = null;
        target.mCtlRecruitTips = null;
        target.mTvMeMore = null;
        target.mLlMeTips = null;
        target.mRvAboutMe = null;
        target.mTvChangeAboutMe = null;
        target.mVLineMe = null;
        target.mTvHotMore = null;
        target.mLlHotTips = null;
        target.mTvHot = null;
        target.mTvLatest = null;
        target.mLlHotSelect = null;
        target.mRvHot = null;
        target.mVLineHot = null;
        target.mNestedScrollView = null;
        target.mTvEmpty = null;
        target.mLlNotNetwork = null;
        target.mSwiperefreshLayout = null;

        // Each listener is an anonymous class that captures target, so removing it breaks the path
        // from the view back to the fragment as well.
        viewImgTribeSearch.setOnClickListener(null);
        viewImgTribeSearch = null;
        viewImgTribeAdd.setOnClickListener(null);
        viewImgTribeAdd = null;
        viewCtlRecruitTips.setOnClickListener(null);
        viewCtlRecruitTips = null;
        viewTvMeMore.setOnClickListener(null);
        viewTvMeMore = null;
        viewTvChangeAboutMe.setOnClickListener(null);
        viewTvChangeAboutMe = null;
        viewTvHot.setOnClickListener(null);
        viewTvHot = null;
        viewTvLatest.setOnClickListener(null);
        viewTvLatest = null;
        viewTvConnect.setOnClickListener(null);
        viewTvConnect = null;
        viewRelaTitleMsg.setOnClickListener(null);
        viewRelaTitleMsg = null;
        viewLlMyTribe.setOnClickListener(null);
        viewLlMyTribe = null;
    }
}
