package com.calvolio.andr.popon.trainingcamp.microclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for RepeatEditActivity: finds its views in the screen and wires its clicks.
 */
public class RepeatEditActivity_ViewBinding implements Unbinder {
    private RepeatEditActivity target;
    private View viewImgClose;
    private View viewImgRecordPlay;
    private View viewImgRecordDelete;
    private View viewTvFinish;

    @UiThread
    public RepeatEditActivity_ViewBinding(RepeatEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepeatEditActivity_ViewBinding(final RepeatEditActivity target, View source) {
        this.target = target;

        View view;
        target.mImgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'mImgClose'", ImageView.class);
        target.mEdtRepeatText = Utils.findRequiredViewAsType(source, R.id.edt_repeat_text, "field 'mEdtRepeatText'", EditText.class);
        target.mEdtRepeatTrans = Utils.findRequiredViewAsType(source, R.id.edt_repeat_trans, "field 'mEdtRepeatTrans'", EditText.class);
        target.mImgRecordDelete = Utils.findRequiredViewAsType(source, R.id.img_record_delete, "field 'mImgRecordDelete'", ImageView.class);
        target.mImgRecordPlay = Utils.findRequiredViewAsType(source, R.id.img_record_play, "field 'mImgRecordPlay'", ImageView.class);
        target.mTvRecordTips = Utils.findRequiredViewAsType(source, R.id.tv_record_tips, "field 'mTvRecordTips'", TextView.class);
        target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);

        view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        viewImgClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_record_play, "method 'onViewClicked'");
        viewImgRecordPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_record_delete, "method 'onViewClicked'");
        viewImgRecordDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
        viewTvFinish = view;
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
        RepeatEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgClose = null;
        target.mEdtRepeatText = null;
        target.mEdtRepeatTrans = null;
        target.mImgRecordDelete = null;
        target.mImgRecordPlay = null;
        target.mTvRecordTips = null;
        target.mTvFinish = null;
        viewImgClose.setOnClickListener(null);
        viewImgClose = null;
        viewImgRecordPlay.setOnClickListener(null);
        viewImgRecordPlay = null;
        viewImgRecordDelete.setOnClickListener(null);
        viewImgRecordDelete = null;
        viewTvFinish.setOnClickListener(null);
        viewTvFinish = null;
    }
}
