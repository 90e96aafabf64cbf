/*
 * Binds a plan fragment's week view, one column per day from Sunday to Saturday, to the fragment's
 * fields and to its click handler. For each day the constructor looks up a day-name TextView, a
 * date TextView and a clickable LinearLayout inside the given source view by resource id. It
 * stores them on the fragment and routes clicks on the layout to the fragment's onClick through a
 * debouncing listener. The constructor must run on an inflated view before the fragment touches
 * these fields. unbind undoes all of this exactly once, and calling it again throws.
 */
package com.calvolio.andr.popon.practice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class MyPlanFragment_ViewBinding implements Unbinder {
    private MyPlanFragment target;

    /**
     * Each day's clickable layout is also kept here, so that unbind can still detach its listener
     * after it has nulled the fragment's own field.
     */
    private View viewLayWeekSun;
    private View viewLayWeekMon;
    private View viewLayWeekTues;
    private View viewLayWeekWeb;
    private View viewLayWeekThur;
    private View viewLayWeekFri;
    private View viewLayWeekSat;

    @UiThread
    public MyPlanFragment_ViewBinding(final MyPlanFragment target, View source) {
        this.target = target;

        // Reused for each day's layout, because the same view is both cast into the fragment's
        // field and given the click listener.
        View view;
        // Throws if the id is absent from source or the view is not a TextView; the quoted text
        // only names the field in that error.
        target.mTvWeekSun = Utils.findRequiredViewAsType(source, R.id.tv_week_sun, "field 'mTvWeekSun'", TextView.class);
        target.mTvDateSun = Utils.findRequiredViewAsType(source, R.id.tv_date_sun, "field 'mTvDateSun'", TextView.class);
        // The description names both the field and onClick, because a missing layout would break
        // both the field and the click handling.
        view = Utils.findRequiredView(source, R.id.lay_week_sun, "field 'mLayWeekSun' and method 'onClick'");
        target.mLayWeekSun = Utils.castView(view, R.id.lay_week_sun, "field 'mLayWeekSun'", LinearLayout.class);
        viewLayWeekSun = view;
        // The debouncing listener keeps a fast double tap from reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven layouts call the same onClick, so the fragment has to tell the days
                // apart by v's id.
                target.onClick(v);
            }
        });
        target.mTvWeekMon = Utils.findRequiredViewAsType(source, R.id.tv_week_mon, "field 'mTvWeekMon'", TextView.class);
        target.mTvDateMon = Utils.findRequiredViewAsType(source, R.id.tv_date_mon, "field 'mTvDateMon'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lay_week_mon, "field 'mLayWeekMon' and method 'onClick'");
        target.mLayWeekMon = Utils.castView(view, R.id.lay_week_mon, "field 'mLayWeekMon'", LinearLayout.class);
        viewLayWeekMon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvWeekTues = Utils.findRequiredViewAsType(source, R.id.tv_week_tues, "field 'mTvWeekTues'", TextView.class);
        target.mTvDateTues = Utils.findRequiredViewAsType(source, R.id.tv_date_tues, "field 'mTvDateTues'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lay_week_tues, "field 'mLayWeekTues' and method 'onClick'");
        target.mLayWeekTues = Utils.castView(view, R.id.lay_week_tues, "field 'mLayWeekTues'", LinearLayout.class);
        viewLayWeekTues = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Fourth column, between Tuesday and Thursday; the ids and field names are used as they
        // stand.
        target.mTvWeekWeb = Utils.findRequiredViewAsType(source, R.id.tv_week_web, "field 'mTvWeekWeb'", TextView.class);
        target.mTvDateWeb = Utils.findRequiredViewAsType(source, R.id.tv_date_web, "field 'mTvDateWeb'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lay_week_web, "field 'mLayWeekWeb' and method 'onClick'");
        target.mLayWeekWeb = Utils.castView(view, R.id.lay_week_web, "field 'mLayWeekWeb'", LinearLayout.class);
        viewLayWeekWeb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvWeekThur = Utils.findRequiredViewAsType(source, R.id.tv_week_thur, "field 'mTvWeekThur'", TextView.class);
        target.mTvDateThur = Utils.findRequiredViewAsType(source, R.id.tv_date_thur, "field 'mTvDateThur'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lay_week_thur, "field 'mLayWeekThur' and method 'onClick'");
        target.mLayWeekThur = Utils.castView(view, R.id.lay_week_thur, "field 'mLayWeekThur'", LinearLayout.class);
        viewLayWeekThur = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvWeekFri = Utils.findRequiredViewAsType(source, R.id.tv_week_fri, "field 'mTvWeekFri'", TextView.class);
        target.mTvDateFri = Utils.findRequiredViewAsType(source, R.id.tv_date_fri, "field 'mTvDateFri'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lay_week_fri, "field 'mLayWeekFri' and method 'onClick'");
        target.mLayWeekFri = Utils.castView(view, R.id.lay_week_fri, "field 'mLayWeekFri'", LinearLayout.class);
        viewLayWeekFri = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvWeekSat = Utils.findRequiredViewAsType(source, R.id.tv_week_sat, "field 'mTvWeekSat'", TextView.class);
        target.mTvDateSat = Utils.findRequiredViewAsType(source, R.id.tv_date_sat, "field 'mTvDateSat'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lay_week_sat, "field 'mLayWeekSat' and method 'onClick'");
        target.mLayWeekSat = Utils.castView(view, R.id.lay_week_sat, "field 'mLayWeekSat'", LinearLayout.class);
        viewLayWeekSat = view;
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
        // The target is copied to a local and the field cleared first, so a second call reaches
        // the exception instead of nulling fields again.
        MyPlanFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields stops it from keeping views alive after its layout is
        // gone.
        target.mTvWeekSun = null;
        target.mTvDateSun = null;
        target.mLayWeekSun = null;
        target.mTvWeekMon = null;
        target.mTvDateMon = null;
        target.mLayWeekMon = null;
        target.mTvWeekTues = null;
        target.mTvDateTues = null;
        target.mLayWeekTues = null;
        target.mTvWeekWeb = null;
        target.mTvDateWeb = null;
        target.mLayWeekWeb = null;
        target.mTvWeekThur = null;
        target.mTvDateThur = null;
        target.mLayWeekThur = null;
        target.mTvWeekFri = null;
        target.mTvDateFri = null;
        target.mLayWeekFri = null;
        target.mTvWeekSat = null;
        target.mTvDateSat = null;
        target.mLayWeekSat = null;

        // Each listener is an anonymous class that holds target, so clearing it removes the view's
        // reference back to the fragment.
        viewLayWeekSun.setOnClickListener(null);
        viewLayWeekSun = null;
        viewLayWeekMon.setOnClickListener(null);
        viewLayWeekMon = null;
        viewLayWeekTues.setOnClickListener(null);
        viewLayWeekTues = null;
        viewLayWeekWeb.setOnClickListener(null);
        viewLayWeekWeb = null;
        viewLayWeekThur.setOnClickListener(null);
        viewLayWeekThur = null;
        viewLayWeekFri.setOnClickListener(null);
        viewLayWeekFri = null;
        viewLayWeekSat.setOnClickListener(null);
        viewLayWeekSat = null;
    }
}
