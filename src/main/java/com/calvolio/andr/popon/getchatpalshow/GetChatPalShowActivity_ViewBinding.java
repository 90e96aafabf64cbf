/*
 * Fills the waiting screen's 32 view fields from its layout and hooks three views, reject, accept
 * and the sound row, to the activity's onClick. unbind reverses this and works only once. Every
 * lookup is required, so the layout must hold all these ids by the time the binding is built. The
 * listener views are kept in fields only for unbind.
 */
package com.calvolio.andr.popon.getchatpalshow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for GetChatPalShowActivity: finds its views in the screen and wires its clicks.
 */
public class GetChatPalShowActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the guard in unbind relies on that.
     */
    private GetChatPalShowActivity target;
    /**
     * viewTvReject, viewTvAccept and viewLaySound are the same views as mTvReject, mTvAccept and
     * mLaySound, held again so unbind can clear their listeners.
     */
    private View viewTvReject;
    private View viewTvAccept;
    private View viewLaySound;

    @UiThread
    public GetChatPalShowActivity_ViewBinding(GetChatPalShowActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetChatPalShowActivity_ViewBinding(final GetChatPalShowActivity target, View source) {
        // Set before any lookup, so unbind always has the activity to clear.
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, naming the field given in the quoted
        // text.
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'mTvGroup'", TextView.class);
        target.mLayGroup = Utils.findRequiredViewAsType(source, R.id.lay_group, "field 'mLayGroup'", LinearLayout.class);
        target.mLayType = Utils.findRequiredViewAsType(source, R.id.lay_type, "field 'mLayType'", LinearLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
        target.mImgCountry = Utils.findRequiredViewAsType(source, R.id.img_country, "field 'mImgCountry'", ImageView.class);
        target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
        target.mTvServiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_service_duration, "field 'mTvServiceDuration'", TextView.class);
        target.mTvGcp = Utils.findRequiredViewAsType(source, R.id.tv_gcp, "field 'mTvGcp'", TextView.class);
        target.mTvNative = Utils.findRequiredViewAsType(source, R.id.tv_native, "field 'mTvNative'", TextView.class);
        target.mTvMotherLng = Utils.findRequiredViewAsType(source, R.id.tv_mother_lng, "field 'mTvMotherLng'", TextView.class);
        target.mTvSecondLng = Utils.findRequiredViewAsType(source, R.id.tv_second_lng, "field 'mTvSecondLng'", TextView.class);
        target.mTvCountryTips = Utils.findRequiredViewAsType(source, R.id.tv_country_tips, "field 'mTvCountryTips'", TextView.class);
        target.mTvSecondLngTips = Utils.findRequiredViewAsType(source, R.id.tv_second_lng_tips, "field 'mTvSecondLngTips'", TextView.class);
        target.mTvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'mTvAccept'", TextView.class);
        target.mTvReject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'mTvReject'", TextView.class);
        target.mTvRequest = Utils.findRequiredViewAsType(source, R.id.tv_request, "field 'mTvRequest'", TextView.class);
        // The field name mRl_earth_bg is used exactly as the activity declares it.
        target.mRl_earth_bg = Utils.findRequiredViewAsType(source, R.id.rl_earth_bg, "field 'mRl_earth_bg'", RelativeLayout.class);
        target.mImgLoad = Utils.findRequiredViewAsType(source, R.id.img_load, "field 'mImgLoad'", ImageView.class);
        target.mRelaUser = Utils.findRequiredViewAsType(source, R.id.rela_user, "field 'mRelaUser'", RelativeLayout.class);
        target.mFraLoading = Utils.findRequiredViewAsType(source, R.id.fra_loading, "field 'mFraLoading'", FrameLayout.class);
        // The Toolbar is bound like any other field; setting it up is left to the activity.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
        target.mLayCourse = Utils.findRequiredViewAsType(source, R.id.lay_course, "field 'mLayCourse'", LinearLayout.class);
        target.mIvWave = Utils.findRequiredViewAsType(source, R.id.iv_wave, "field 'mIvWave'", ImageView.class);
        target.mTvSound = Utils.findRequiredViewAsType(source, R.id.tv_sound, "field 'mTvSound'", TextView.class);
        // lay_sound is bound here as a field and below as a click target.
        target.mLaySound = Utils.findRequiredViewAsType(source, R.id.lay_sound, "field 'mLaySound'", LinearLayout.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mTvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'mTvLine2'", TextView.class);

        // The reject and accept buttons reach the same target.onClick; that method receives the
        // clicked view and must tell them apart.
        view = Utils.findRequiredView(source, R.id.tv_reject, "method 'onClick'");
        viewTvReject = view;
        // Debouncing drops a second tap that comes right after the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_accept, "method 'onClick'");
        viewTvAccept = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Taps on the sound row also go to target.onClick.
        view = Utils.findRequiredView(source, R.id.lay_sound, "method 'onClick'");
        viewLaySound = view;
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
        GetChatPalShowActivity target = this.target;
        // A second unbind throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped first, so the binding stops referring to the activity even while the fields are
        // being cleared.
        this.target = null;

        // Each field is set back to null, so the activity holds no views after unbind.
        target.mTvNum = null;
        target.mCivAvatar = null;
        target.mTvType = null;
        target.mTvGroup = null;
        target.mLayGroup = null;
        target.mLayType = null;
        target.mTvName = null;
        target.mIvSex = null;
        target.mImgCountry = null;
        target.mTvCountry = null;
        target.mTvServiceDuration = null;
        target.mTvGcp = null;
        target.mTvNative = null;
        target.mTvMotherLng = null;
        target.mTvSecondLng = null;
        target.mTvCountryTips = null;
        target.mTvSecondLngTips = null;
        target.mTvAccept = null;
        target.mTvReject = null;
        target.mTvRequest = null;
        target.mRl_earth_bg = null;
        target.mImgLoad = null;
        target.mRelaUser = null;
        target.mFraLoading = null;
        target.mToolbar = null;
        target.mTvCourseName = null;
        target.mLayCourse = null;
        target.mIvWave = null;
        target.mTvSound = null;
        target.mLaySound = null;
        target.mTvHint = null;
        target.mTvLine2 = null;
        // Removing each listener also drops its captured reference to target.
        viewTvReject.setOnClickListener(null);
        viewTvReject = null;
        viewTvAccept.setOnClickListener(null);
        viewTvAccept = null;
        viewLaySound.setOnClickListener(null);
        viewLaySound = null;
    }
}
