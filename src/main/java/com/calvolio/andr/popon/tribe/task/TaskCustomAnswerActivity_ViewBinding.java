/*
 * Binds the views of TaskCustomAnswerActivity's layout into the activity's fields through
 * ButterKnife helpers, and routes clicks on the play, image, picture and record icons to the
 * activity's onViewClicked method. The constructor looks up each view and installs the click
 * listeners. unbind reverses this: it nulls the activity's fields and detaches each listener, and
 * it may run only once. The clickable views are also kept in this object's own fields, so unbind
 * can still reach them after the activity's fields are cleared.
 */
package com.calvolio.andr.popon.tribe.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TaskCustomAnswerActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled here; it becomes null after unbind, which is how a second
     * unbind is detected.
     */
    private TaskCustomAnswerActivity target;

    /**
     * Clickable views held here so unbind can remove their listeners without going through the
     * activity.
     */
    private View mImgPlayView;
    private View mImgImgView;
    private View mIvPicView;
    private View mIvRecordView;

    @UiThread
    public TaskCustomAnswerActivity_ViewBinding(TaskCustomAnswerActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskCustomAnswerActivity_ViewBinding(final TaskCustomAnswerActivity target, View source) {
        this.target = target;

        // Each required lookup fails with the quoted field description if the id is absent from
        // the layout or the view has another type.
        target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEdtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'mEdtInput'", EditText.class);
        target.mLlAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'mLlAudio'", LinearLayout.class);
        // This view is both a field and a click source, so it is looked up once as a View and then
        // cast into the typed field.
        View view = Utils.findRequiredView(source, R.id.img_play, "field 'mImgPlay' and method 'onViewClicked'");
        target.mImgPlay = Utils.castView(view, R.id.img_play, "field 'mImgPlay'", ImageView.class);
        mImgPlayView = view;
        // The debouncing listener suppresses rapid repeated clicks. All four icons share one
        // handler, which tells them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_img, "field 'mImgImg' and method 'onViewClicked'");
        target.mImgImg = Utils.castView(view, R.id.img_img, "field 'mImgImg'", ImageView.class);
        mImgImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic, "field 'mIvPic' and method 'onViewClicked'");
        target.mIvPic = Utils.castView(view, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
        mIvPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_record, "field 'mIvRecord' and method 'onViewClicked'");
        target.mIvRecord = Utils.castView(view, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
        mIvRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFraRecordContainer = Utils.findRequiredViewAsType(source, R.id.fra_record_container, "field 'mFraRecordContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskCustomAnswerActivity target = this.target;
        // Calling unbind twice throws here instead of touching already cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlAll = null;
        target.mToolbar = null;
        target.mEdtInput = null;
        target.mLlAudio = null;
        target.mImgPlay = null;
        target.mTvDuration = null;
        target.mImgImg = null;
        target.mIvPic = null;
        target.mIvRecord = null;
        target.mFraRecordContainer = null;

        // The listeners hold the activity, so detaching them lets it be released after unbind.
        mImgPlayView.setOnClickListener(null);
        mImgPlayView = null;
        mImgImgView.setOnClickListener(null);
        mImgImgView = null;
        mIvPicView.setOnClickListener(null);
        mIvPicView = null;
        mIvRecordView.setOnClickListener(null);
        mIvRecordView = null;
    }
}
