/*
 * Connects AiFragment's annotated view fields to the views of its inflated layout and clears them
 * again. ButterKnife.bind in the fragment creates it, and the returned Unbinder is what
 * onDestroyView calls.
 */
package com.calvolio.andr.popon.chatpalservice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.view.CirclePercentView;
import com.calvolio.andr.popon.R;

public class AiFragment_ViewBinding implements Unbinder {
    private AiFragment target;

    /**
     * Each lookup throws if the id is missing from the layout or the view has a different type,
     * naming the field in the message.
     */
    @UiThread
    public AiFragment_ViewBinding(AiFragment target, View source) {
        this.target = target;

        target.mLlRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'mLlRecord'", LinearLayout.class);
        target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
        target.mTvRecordTips = Utils.findRequiredViewAsType(source, R.id.tv_record_tips, "field 'mTvRecordTips'", TextView.class);
        target.mRelaRecord = Utils.findRequiredViewAsType(source, R.id.rela_record, "field 'mRelaRecord'", RelativeLayout.class);
        target.mIvRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
        target.mIvRecordBg = Utils.findRequiredViewAsType(source, R.id.circleview, "field 'mIvRecordBg'", CirclePercentView.class);
    }

    /**
     * The target reference is cleared first so a second call throws instead of running twice. Then
     * each field is set to null so the fragment holds no views after its view is destroyed.
     */
    @Override
    @CallSuper public void unbind() {
        AiFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlRecord = null;
        target.mTvRecordTime = null;
        target.mTvRecordTips = null;
        target.mRelaRecord = null;
        target.mIvRecord = null;
        target.mIvRecordBg = null;
    }
}
