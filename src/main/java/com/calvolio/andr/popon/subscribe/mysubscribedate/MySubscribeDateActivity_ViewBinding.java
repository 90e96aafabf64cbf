/*
 * Resolves thirty-three views of the date-booking screen into MySubscribeDateActivity's fields. It
 * then attaches click listeners to five views, and every one calls target.onClick(View). One of
 * those, tv_connect, has no field in the activity and is held only by viewTvConnect here.
 * Construction must follow setContentView. unbind() nulls the fields, detaches the five listeners,
 * and may run only once.
 */
package com.calvolio.andr.popon.subscribe.mysubscribedate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for MySubscribeDateActivity: finds its views in the screen and wires its clicks.
 */
public class MySubscribeDateActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind(); a null target means the binding is already spent.
     */
    private MySubscribeDateActivity target;
    /**
     * These five keep the click views only so unbind() can remove their listeners.
     */
    private View viewTvConnect;
    private View viewTvClick;
    private View viewImgLeft;
    private View viewImgRight;
    private View viewLlBottom;

    @UiThread
    public MySubscribeDateActivity_ViewBinding(MySubscribeDateActivity target) {
        // The window's decor view is the search root, so ids anywhere in the activity's content
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MySubscribeDateActivity_ViewBinding(final MySubscribeDateActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the quoted field when the id is absent
        // or its view is not of the given class, so a layout edit that drops or retypes one of
        // these ids fails at bind time.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLlHour = Utils.findRequiredViewAsType(source, R.id.ll_hour, "field 'mLlHour'", LinearLayout.class);
        target.mFraLoading = Utils.findRequiredViewAsType(source, R.id.fra_loading, "field 'mFraLoading'", FrameLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mSvDate = Utils.findRequiredViewAsType(source, R.id.sv_date, "field 'mSvDate'", NestedScrollView.class);
        // The list is bound as NoScrollRecyclerView; a layout declaring a plain RecyclerView under
        // this id would fail the type check.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", NoScrollRecyclerView.class);
        target.mCvUser = Utils.findRequiredViewAsType(source, R.id.cv_user, "field 'mCvUser'", CardView.class);
        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
        target.mTvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'mTvCourse'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvClick = Utils.findRequiredViewAsType(source, R.id.tv_click, "field 'mTvClick'", TextView.class);
        target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
        target.mTv7Day = Utils.findRequiredViewAsType(source, R.id.tv_7_day, "field 'mTv7Day'", TextView.class);
        target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
        // mVLine stays a plain View, so no type check is made.
        target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
        // The seven day images and seven day labels are bound one per weekday, Sunday first, and
        // unbind() clears them in the same order.
        target.mImgSunday = Utils.findRequiredViewAsType(source, R.id.img_sunday, "field 'mImgSunday'", ImageView.class);
        target.mImgMonday = Utils.findRequiredViewAsType(source, R.id.img_monday, "field 'mImgMonday'", ImageView.class);
        target.mImgTuesday = Utils.findRequiredViewAsType(source, R.id.img_tuesday, "field 'mImgTuesday'", ImageView.class);
        target.mImgWednesday = Utils.findRequiredViewAsType(source, R.id.img_wednesday, "field 'mImgWednesday'", ImageView.class);
        target.mImgThursday = Utils.findRequiredViewAsType(source, R.id.img_thursday, "field 'mImgThursday'", ImageView.class);
        target.mImgFriday = Utils.findRequiredViewAsType(source, R.id.img_friday, "field 'mImgFriday'", ImageView.class);
        target.mImgSaturday = Utils.findRequiredViewAsType(source, R.id.img_saturday, "field 'mImgSaturday'", ImageView.class);
        target.mTvSunday = Utils.findRequiredViewAsType(source, R.id.tv_sunday, "field 'mTvSunday'", TextView.class);
        target.mTvMonday = Utils.findRequiredViewAsType(source, R.id.tv_monday, "field 'mTvMonday'", TextView.class);
        target.mTvTuesday = Utils.findRequiredViewAsType(source, R.id.tv_tuesday, "field 'mTvTuesday'", TextView.class);
        target.mTvWednesday = Utils.findRequiredViewAsType(source, R.id.tv_wednesday, "field 'mTvWednesday'", TextView.class);
        target.mTvThursday = Utils.findRequiredViewAsType(source, R.id.tv_thursday, "field 'mTvThursday'", TextView.class);
        target.mTvFriday = Utils.findRequiredViewAsType(source, R.id.tv_friday, "field 'mTvFriday'", TextView.class);
        target.mTvSaturday = Utils.findRequiredViewAsType(source, R.id.tv_saturday, "field 'mTvSaturday'", TextView.class);
        target.mLl7Day = Utils.findRequiredViewAsType(source, R.id.ll_7_day, "field 'mLl7Day'", LinearLayout.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);

        // tv_connect is wired for clicks only and has no activity field, so onClick must recognise
        // it from the view it receives.
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
        viewTvConnect = view;
        // The debouncing flag is shared by all such listeners: after one click is forwarded,
        // clicks on any debounced view are ignored until the posted task re-enables them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_click, img_left, img_right and ll_bottom are the same views as mTvClick, mImgLeft,
        // mImgRight and mLlBottom, found by the same ids.
        view = Utils.findRequiredView(source, R.id.tv_click, "method 'onClick'");
        viewTvClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_left, "method 'onClick'");
        viewImgLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_right, "method 'onClick'");
        viewImgRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bottom, "method 'onClick'");
        viewLlBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the one onClick, passing the clicked view.
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MySubscribeDateActivity target = this.target;
        // A second call fails here, because this.target is set to null on the next line before
        // anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null, and activity code that runs later reads
        // null from them.
        target.mToolbar = null;
        target.mLlHour = null;
        target.mFraLoading = null;
        target.mProgressBar = null;
        target.mTvStatus = null;
        target.mLlNotNetwork = null;
        target.mSvDate = null;
        target.mRecyclerView = null;
        target.mCvUser = null;
        target.mImgAvatar = null;
        target.mTvCourse = null;
        target.mTvDate = null;
        target.mTvClick = null;
        target.mImgLeft = null;
        target.mTv7Day = null;
        target.mImgRight = null;
        target.mVLine = null;
        target.mImgSunday = null;
        target.mImgMonday = null;
        target.mImgTuesday = null;
        target.mImgWednesday = null;
        target.mImgThursday = null;
        target.mImgFriday = null;
        target.mImgSaturday = null;
        target.mTvSunday = null;
        target.mTvMonday = null;
        target.mTvTuesday = null;
        target.mTvWednesday = null;
        target.mTvThursday = null;
        target.mTvFriday = null;
        target.mTvSaturday = null;
        target.mLl7Day = null;
        target.mLlBottom = null;
        // Removing each listener drops its hold on target, which every anonymous listener
        // captured. On a first call all five fields are set, so none of these calls meets null.
        viewTvConnect.setOnClickListener(null);
        viewTvConnect = null;
        viewTvClick.setOnClickListener(null);
        viewTvClick = null;
        viewImgLeft.setOnClickListener(null);
        viewImgLeft = null;
        viewImgRight.setOnClickListener(null);
        viewImgRight = null;
        viewLlBottom.setOnClickListener(null);
        viewLlBottom = null;
    }
}
