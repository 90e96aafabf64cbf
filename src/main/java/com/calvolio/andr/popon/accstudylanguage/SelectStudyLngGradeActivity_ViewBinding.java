/*
 * Binds the grade-picking screen's six views (tips text, back, next and load-fail texts, a
 * progress bar and a vertical wheel) into the activity's fields, and sends taps on back, next and
 * load-fail to the activity's single onClick. unbind undoes both, leaving the fields null until a
 * new binding is made.
 */
package com.calvolio.andr.popon.accstudylanguage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.wheelview.WheelVerticalView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for SelectStudyLngGradeActivity: finds its views in the screen and wires its clicks.
 */
public class SelectStudyLngGradeActivity_ViewBinding implements Unbinder {
    private SelectStudyLngGradeActivity target;
    private View viewTvBack;
    private View viewTvNext;
    private View viewTvLoadFail;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * set when this runs.
     */
    @UiThread
    public SelectStudyLngGradeActivity_ViewBinding(SelectStudyLngGradeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectStudyLngGradeActivity_ViewBinding(final SelectStudyLngGradeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent under source or the view is not of
        // the given class; the quoted text names the field in that error.
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
        target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
        target.mTvLoadFail = Utils.findRequiredViewAsType(source, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'mWheelView'", WheelVerticalView.class);

        // The same views as the fields above are looked up again and kept here so that unbind can
        // detach their listeners.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        viewTvBack = view;
        // The listener captures target, so taps on back, next and load-fail all land in one
        // onClick(View), which must tell them apart by the view passed. Debouncing drops repeat
        // taps that come in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
        viewTvNext = view;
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
        SelectStudyLngGradeActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTips = null;
        target.mTvBack = null;
        target.mTvNext = null;
        target.mTvLoadFail = null;
        target.mProgressBar = null;
        target.mWheelView = null;
        // Clearing the listeners drops the anonymous listeners' hold on the activity.
        viewTvBack.setOnClickListener(null);
        viewTvBack = null;
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
        viewTvLoadFail.setOnClickListener(null);
        viewTvLoadFail = null;
    }
}
