/*
 * Connects RecordFragment to its inflated view. The constructor looks up thirteen views by id and
 * stores them in the fragment's fields, then attaches debounced click handlers to two of them,
 * both calling the fragment's onClick. The binding keeps the fragment and the two clicked views so
 * that unbind can later null every field and remove both handlers. It must be built after the
 * fragment's view exists and may be unbound only once.
 */
package com.calvolio.andr.popon.chatuser.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.view.CirclePercentView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for RecordFragment: finds its views in the view and wires its clicks.
 */
public class RecordFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind uses that to refuse a second call.
     */
    private RecordFragment target;
    /**
     * Held only so unbind can take the click handler off this view again.
     */
    private View viewRelaPaly;
    private View viewTvPlayTips;

    /**
     * source must be the fragment's inflated view, and every id looked up below has to be in it.
     */
    @UiThread
    public RecordFragment_ViewBinding(final RecordFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException when the id is absent from source or the view
        // is not of the given class; the quoted text names the field in that error.
        target.mLlRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'mLlRecord'", LinearLayout.class);
        target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
        target.mTvRecordTips = Utils.findRequiredViewAsType(source, R.id.tv_record_tips, "field 'mTvRecordTips'", TextView.class);
        target.mRelaRecord = Utils.findRequiredViewAsType(source, R.id.rela_record, "field 'mRelaRecord'", RelativeLayout.class);
        target.mIvRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
        // The id circleview fills mIvRecordBg, so the field name and the layout id differ here.
        target.mIvRecordBg = Utils.findRequiredViewAsType(source, R.id.circleview, "field 'mIvRecordBg'", CirclePercentView.class);
        target.mLlRecordAll = Utils.findRequiredViewAsType(source, R.id.ll_record_all, "field 'mLlRecordAll'", LinearLayout.class);
        target.mIvPaly = Utils.findRequiredViewAsType(source, R.id.iv_paly, "field 'mIvPaly'", ImageView.class);
        target.mIvPalyBg = Utils.findRequiredViewAsType(source, R.id.iv_paly_bg, "field 'mIvPalyBg'", CirclePercentView.class);
        target.mTvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'mTvPlayTime'", TextView.class);
        target.mTvPlayTips = Utils.findRequiredViewAsType(source, R.id.tv_play_tips, "field 'mTvPlayTips'", TextView.class);
        target.mRelaPaly = Utils.findRequiredViewAsType(source, R.id.rela_paly, "field 'mRelaPaly'", RelativeLayout.class);
        target.mLlPlay = Utils.findRequiredViewAsType(source, R.id.ll_paly, "field 'mLlPlay'", LinearLayout.class);

        // rela_paly and tv_play_tips are also bound as fields above; the same views get the click
        // handlers here.
        view = Utils.findRequiredView(source, R.id.rela_paly, "method 'onClick'");
        viewRelaPaly = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both views call one onClick, so the fragment has to tell them apart by the id of
                // p0.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_play_tips, "method 'onClick'");
        viewTvPlayTips = view;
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
        RecordFragment target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlRecord = null;
        target.mTvRecordTime = null;
        target.mTvRecordTips = null;
        target.mRelaRecord = null;
        target.mIvRecord = null;
        target.mIvRecordBg = null;
        target.mLlRecordAll = null;
        target.mIvPaly = null;
        target.mIvPalyBg = null;
        target.mTvPlayTime = null;
        target.mTvPlayTips = null;
        target.mRelaPaly = null;
        target.mLlPlay = null;
        // Removing the handler stops the view from calling back into the fragment after unbind.
        viewRelaPaly.setOnClickListener(null);
        viewRelaPaly = null;
        viewTvPlayTips.setOnClickListener(null);
        viewTvPlayTips = null;
    }
}
