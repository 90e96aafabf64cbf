/*
 * Binds twenty-two view fields of ActivitiesDetailsActivity, sends taps on four views to its
 * onViewClicked, and undoes both in unbind. Every lookup is required, so the layout must already
 * be set and contain every id, or construction throws. Three of the four clicked views are also
 * activity fields; tv_connect is looked up only for its click.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.view.ExpandableTextView;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for ActivitiesDetailsActivity: finds its views in the screen and wires its clicks.
 */
public class ActivitiesDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, so a later unbind throws.
     */
    private ActivitiesDetailsActivity target;
    /**
     * The bound class's own references to the four clicked views, so unbind can remove their
     * listeners after clearing the activity's fields.
     */
    private View viewTvTeaNum;
    private View viewTvStuNum;
    private View viewImgInitiatorAvatar;
    private View viewTvConnect;

    /**
     * Searches from the decor view, so the whole window is covered.
     */
    @UiThread
    public ActivitiesDetailsActivity_ViewBinding(ActivitiesDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A final target lets the anonymous listeners call back into the activity.
     */
    @UiThread
    public ActivitiesDetailsActivity_ViewBinding(final ActivitiesDetailsActivity target, View source) {
        this.target = target;

        View view;
        // mImgInitiatorAvatar is typed as the corelib CircleImageView, so a view of any other
        // class under this id fails the cast check and throws.
        target.mImgInitiatorAvatar = Utils.findRequiredViewAsType(source, R.id.img_initiator_avatar, "field 'mImgInitiatorAvatar'", CircleImageView.class);
        target.mTvInitiatorName = Utils.findRequiredViewAsType(source, R.id.tv_initiator_name, "field 'mTvInitiatorName'", TextView.class);
        target.mRatbarInitiator = Utils.findRequiredViewAsType(source, R.id.ratbar_initiator, "field 'mRatbarInitiator'", RatingBar.class);
        target.mTvInitiatorScore = Utils.findRequiredViewAsType(source, R.id.tv_initiator_score, "field 'mTvInitiatorScore'", TextView.class);
        target.mTvContinueDate = Utils.findRequiredViewAsType(source, R.id.tv_continue_date, "field 'mTvContinueDate'", TextView.class);
        // The declared class of each lookup, ExpandableTextView here, is checked at bind time, not
        // on first use.
        target.mExpandabletextview = Utils.findRequiredViewAsType(source, R.id.expandabletextview, "field 'mExpandabletextview'", ExpandableTextView.class);
        target.mLLPoster = Utils.findRequiredViewAsType(source, R.id.ll_poster, "field 'mLLPoster'", LinearLayout.class);
        target.mTvTeaNum = Utils.findRequiredViewAsType(source, R.id.tv_tea_num, "field 'mTvTeaNum'", TextView.class);
        target.mRecyclerViewTea = Utils.findRequiredViewAsType(source, R.id.recycler_view_tea, "field 'mRecyclerViewTea'", RecyclerView.class);
        target.mTvTeaNumNull = Utils.findRequiredViewAsType(source, R.id.tv_tea_num_null, "field 'mTvTeaNumNull'", TextView.class);
        target.mTvStuNum = Utils.findRequiredViewAsType(source, R.id.tv_stu_num, "field 'mTvStuNum'", TextView.class);
        target.mRecyclerViewStu = Utils.findRequiredViewAsType(source, R.id.recycler_view_stu, "field 'mRecyclerViewStu'", RecyclerView.class);
        target.mTvStuNumNull = Utils.findRequiredViewAsType(source, R.id.tv_stu_num_null, "field 'mTvStuNumNull'", TextView.class);
        target.mLlCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'mLlCountDown'", LinearLayout.class);
        target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
        target.mTvButtomLeft = Utils.findRequiredViewAsType(source, R.id.tv_buttom_left, "field 'mTvButtomLeft'", TextView.class);
        target.mTvButtomRight = Utils.findRequiredViewAsType(source, R.id.tv_buttom_right, "field 'mTvButtomRight'", TextView.class);
        target.mLayButtom = Utils.findRequiredViewAsType(source, R.id.lay_buttom, "field 'mLayButtom'", LinearLayout.class);
        // The ids of mNestedscrollView, mLlNotNetwork and mRelaProgressbar are also bound on other
        // screens in this package, so each of those layouts must define them too.
        target.mNestedscrollView = Utils.findRequiredViewAsType(source, R.id.nestedscroll_view, "field 'mNestedscrollView'", NestedScrollView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mRelaProgressbar = Utils.findRequiredViewAsType(source, R.id.rela_progressbar, "field 'mRelaProgressbar'", RelativeLayout.class);

        // All four listeners are debounced and share onViewClicked, so the activity must tell the
        // source apart from the View argument.
        view = Utils.findRequiredView(source, R.id.tv_tea_num, "method 'onViewClicked'");
        viewTvTeaNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_stu_num, "method 'onViewClicked'");
        viewTvStuNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_initiator_avatar, "method 'onViewClicked'");
        viewImgInitiatorAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
        viewTvConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Runs once. It clears the activity's fields so the views can be released, then detaches the
     * four listeners, which hold the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        ActivitiesDetailsActivity target = this.target;
        // this.target is cleared before the fields, so a repeated call hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
        // Goes through the saved references, because the matching activity fields were just set to
        // null.
        viewTvTeaNum.setOnClickListener(null);
        viewTvTeaNum = null;
        viewTvStuNum.setOnClickListener(null);
        viewTvStuNum = null;
        viewImgInitiatorAvatar.setOnClickListener(null);
        viewImgInitiatorAvatar = null;
        viewTvConnect.setOnClickListener(null);
        viewTvConnect = null;
    }
}
