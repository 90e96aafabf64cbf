/*
 * Connects ActivitiesNotBeginActivity's annotated fields to views in its layout and sends five
 * views' clicks to onViewClicked. The constructor looks up each id under a root view, casts it to
 * the field's type and stores it in the target. unbind reverses this by nulling those fields and
 * detaching the listeners. Binding must follow setContentView, as onCreate does, because the
 * lookups search existing views, and unbind may run only once.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.calvolio.andr.corelib.view.ExpandableTextView;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

/**
 * Binds ActivitiesNotBeginActivity's views and click handlers; unbind clears them.
 */
public class ActivitiesNotBeginActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is null after unbind, which makes a second unbind
     * throw.
     */
    private ActivitiesNotBeginActivity target;

    /**
     * The five views given click listeners are kept so that unbind can detach them.
     */
    private View view_tv_tea_num;
    private View view_tv_stu_num;
    private View view_img_initiator_avatar;
    private View view_tv_connect;
    private View view_tv_buttom_right;

    @UiThread
    public ActivitiesNotBeginActivity_ViewBinding(ActivitiesNotBeginActivity target) {
        // The whole decor view is the search root, so ids are found anywhere in the window's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesNotBeginActivity_ViewBinding(final ActivitiesNotBeginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout. The description names the
        // field and method that needed it, so the error points at the binding.
        view = Utils.findRequiredView(source, R.id.img_initiator_avatar, "field 'mImgInitiatorAvatar' and method 'onViewClicked'");
        target.mImgInitiatorAvatar = Utils.castView(view, R.id.img_initiator_avatar, "field 'mImgInitiatorAvatar'", CircleImageView.class);
        view_img_initiator_avatar = view;
        // Each listener forwards to onViewClicked, which switches on the view id. The debouncing
        // base class filters repeated clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are only looked up and cast to their field's type.
        target.mTvInitiatorName = Utils.findRequiredViewAsType(source, R.id.tv_initiator_name, "field 'mTvInitiatorName'", TextView.class);
        target.mRatbarInitiator = Utils.findRequiredViewAsType(source, R.id.ratbar_initiator, "field 'mRatbarInitiator'", RatingBar.class);
        target.mTvInitiatorScore = Utils.findRequiredViewAsType(source, R.id.tv_initiator_score, "field 'mTvInitiatorScore'", TextView.class);
        target.mTvContinueDate = Utils.findRequiredViewAsType(source, R.id.tv_continue_date, "field 'mTvContinueDate'", TextView.class);
        target.mExpandabletextview = Utils.findRequiredViewAsType(source, R.id.expandabletextview, "field 'mExpandabletextview'", ExpandableTextView.class);
        target.mLLPoster = Utils.findRequiredViewAsType(source, R.id.ll_poster, "field 'mLLPoster'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_tea_num, "field 'mTvTeaNum' and method 'onViewClicked'");
        target.mTvTeaNum = Utils.castView(view, R.id.tv_tea_num, "field 'mTvTeaNum'", TextView.class);
        view_tv_tea_num = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerViewTea = Utils.findRequiredViewAsType(source, R.id.recycler_view_tea, "field 'mRecyclerViewTea'", RecyclerView.class);
        target.mTvTeaNumNull = Utils.findRequiredViewAsType(source, R.id.tv_tea_num_null, "field 'mTvTeaNumNull'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_stu_num, "field 'mTvStuNum' and method 'onViewClicked'");
        target.mTvStuNum = Utils.castView(view, R.id.tv_stu_num, "field 'mTvStuNum'", TextView.class);
        view_tv_stu_num = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerViewStu = Utils.findRequiredViewAsType(source, R.id.recycler_view_stu, "field 'mRecyclerViewStu'", RecyclerView.class);
        target.mTvStuNumNull = Utils.findRequiredViewAsType(source, R.id.tv_stu_num_null, "field 'mTvStuNumNull'", TextView.class);
        target.mLlCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'mLlCountDown'", LinearLayout.class);
        target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
        target.mTvButtomLeft = Utils.findRequiredViewAsType(source, R.id.tv_buttom_left, "field 'mTvButtomLeft'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_buttom_right, "field 'mTvButtomRight' and method 'onViewClicked'");
        target.mTvButtomRight = Utils.castView(view, R.id.tv_buttom_right, "field 'mTvButtomRight'", TextView.class);
        view_tv_buttom_right = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLayButtom = Utils.findRequiredViewAsType(source, R.id.lay_buttom, "field 'mLayButtom'", LinearLayout.class);
        target.mNestedscrollView = Utils.findRequiredViewAsType(source, R.id.nestedscroll_view, "field 'mNestedscrollView'", NestedScrollView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mRelaProgressbar = Utils.findRequiredViewAsType(source, R.id.rela_progressbar, "field 'mRelaProgressbar'", RelativeLayout.class);
        // tv_connect has no field in the activity. Only its listener is bound, and the view is
        // kept so that unbind can remove it.
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
        view_tv_connect = view;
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
        // The target is read into a local and the field cleared first, so any later unbind hits
        // the IllegalStateException.
        ActivitiesNotBeginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity without references to its views after unbinding.
        target.mImgInitiatorAvatar = null;
        target.mTvInitiatorName = null;
        target.mRatbarInitiator = null;
        target.mTvInitiatorScore = null;
        target.mTvContinueDate = null;
        target.mExpandabletextview = null;
        target.mLLPoster = null;
        target.mTvTeaNum = null;
        target.mRecyclerViewTea = null;
        target.mTvTeaNumNull = null;
        target.mTvStuNum = null;
        target.mRecyclerViewStu = null;
        target.mTvStuNumNull = null;
        target.mLlCountDown = null;
        target.mTvCountDown = null;
        target.mTvButtomLeft = null;
        target.mTvButtomRight = null;
        target.mLayButtom = null;
        target.mNestedscrollView = null;
        target.mToolbar = null;
        target.mLlNotNetwork = null;
        target.mRelaProgressbar = null;

        // Removing each listener stops the view from holding an anonymous listener that references
        // the activity.
        view_tv_tea_num.setOnClickListener(null);
        view_tv_tea_num = null;

        view_tv_stu_num.setOnClickListener(null);
        view_tv_stu_num = null;

        view_img_initiator_avatar.setOnClickListener(null);
        view_img_initiator_avatar = null;

        view_tv_connect.setOnClickListener(null);
        view_tv_connect = null;

        view_tv_buttom_right.setOnClickListener(null);
        view_tv_buttom_right = null;
    }
}
