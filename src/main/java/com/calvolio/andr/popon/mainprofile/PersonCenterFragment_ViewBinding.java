/*
 * Connects a PersonCenterFragment to its inflated layout. The constructor looks up each required
 * view under the source root and stores typed references in the fragment's fields. It also hooks
 * 27 clickable views to the fragment's single OnClick handler, and unbind reverses all of it. The
 * object keeps the fragment in target, plus its own reference to each clicked view, so that unbind
 * can detach those listeners later. Construction must happen on the UI thread after the layout
 * exists, and unbind may run only once; a second call throws IllegalStateException.
 */
package com.calvolio.andr.popon.mainprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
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
 * Each instance serves one fragment and one view tree. Its fields are non-null from the end of the
 * constructor until unbind nulls them.
 */
public class PersonCenterFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind; a null value is how unbind
     * detects that it already ran.
     */
    private PersonCenterFragment target;

    /**
     * These references exist only so unbind can remove each listener. The views bound for clicks
     * alone, from mLayoutTaskStuView onward, have no field in the fragment and are reachable only
     * through these.
     */
    private View mImgAvatarView;
    private View mRelaMyGrowupView;
    private View mTvFollowView;
    private View mTvFollowersView;
    private View mTvDynamicView;
    private View mTvSubscribeStuView;
    private View mFlServiceTeaView;
    private View mTvKitTeaView;
    private View mTvSubscribeTeaView;
    private View mTvMyActivitiesTeaView;
    private View mTvGiftTeaView;
    private View mTvHistoryTeaView;
    private View mTvOrganView;
    private View mLayoutTaskStuView;
    private View mTvMyPlanStuView;
    private View mTvMyActivitiesStuView;
    private View mTvGiftcardStuView;
    private View mTvHistoryStuView;
    private View mTvMyRepeatView;
    private View mLayoutGcpView;
    private View mLlAcountView;
    private View mTvMyJewelView;
    private View mTvSettingView;
    private View mRelaTaskCheckinView;
    private View mRelaTabStuView;
    private View mRelaTabTeaView;
    private View mRelaTabCurrencyView;

    @UiThread
    public PersonCenterFragment_ViewBinding(final PersonCenterFragment target, View source) {
        this.target = target;

        // Each findRequiredViewAsType looks the id up under source and casts the view. If the id
        // is absent or the view has another type, ButterKnife throws IllegalStateException, and
        // the quoted description names the field in the message. A layout change that drops or
        // retypes one of these ids therefore fails at binding time, not later as a null field.
        target.mTvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mTvMainTitle'", TextView.class);
        target.mToolbarMain = Utils.findRequiredViewAsType(source, R.id.toolbar_main, "field 'mToolbarMain'", Toolbar.class);
        target.mImgTheme = Utils.findRequiredViewAsType(source, R.id.img_theme, "field 'mImgTheme'", ImageView.class);
        target.mRelaAll = Utils.findRequiredViewAsType(source, R.id.rela_all, "field 'mRelaAll'", RelativeLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        // Reused for every view that gets both a field and a listener, or a listener alone.
        View view;
        // Views with a click handler are fetched untyped first and then cast for the field,
        // because the listener and the kept reference need the plain View. The description names
        // both the field and the method, so either failure is identified in the message.
        view = Utils.findRequiredView(source, R.id.img_avatar, "field 'mImgAvatar' and method 'OnClick'");
        target.mImgAvatar = Utils.castView(view, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
        // Kept so unbind can clear this listener. The anonymous listener captures the final target
        // parameter and would otherwise keep the fragment reachable through the view.
        mImgAvatarView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier click from any
        // of these listeners is still pending in the same frame. Two fast taps, even on different
        // views, therefore reach OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor forwards to the same OnClick with the clicked
                // view, so the handler can tell the 27 sources apart only through v, for instance
                // by its id.
                target.OnClick(v);
            }
        });
        // Same pattern as img_avatar. Adding another clickable field takes a kept-view field, a
        // block like this, and the matching pair of lines in unbind; without that pair, the
        // listener stays attached after unbind.
        view = Utils.findRequiredView(source, R.id.rela_my_growup, "field 'mRelaMyGrowup' and method 'OnClick'");
        target.mRelaMyGrowup = Utils.castView(view, R.id.rela_my_growup, "field 'mRelaMyGrowup'", RelativeLayout.class);
        mRelaMyGrowupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mImgMyGrowup = Utils.findRequiredViewAsType(source, R.id.img_my_growup, "field 'mImgMyGrowup'", ImageView.class);
        target.mTvMyGrowup = Utils.findRequiredViewAsType(source, R.id.tv_my_growup, "field 'mTvMyGrowup'", TextView.class);
        // The id fl_tutor_identify and the field mFlTutorIdentity are spelled differently. Only
        // the id has to match the layout; the description string is just the text used in the
        // error.
        target.mFlTutorIdentity = Utils.findRequiredViewAsType(source, R.id.fl_tutor_identify, "field 'mFlTutorIdentity'", FrameLayout.class);
        target.mFlChatPalIdentity = Utils.findRequiredViewAsType(source, R.id.fl_chatpal_identify, "field 'mFlChatPalIdentity'", FrameLayout.class);
        target.mLayoutIdentity = Utils.findRequiredViewAsType(source, R.id.layout_identity, "field 'mLayoutIdentity'", LinearLayout.class);
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
        target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'OnClick'");
        target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
        mTvFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_followers, "field 'mTvFollowers' and method 'OnClick'");
        target.mTvFollowers = Utils.castView(view, R.id.tv_followers, "field 'mTvFollowers'", TextView.class);
        mTvFollowersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dynamic, "field 'mTvDynamic' and method 'OnClick'");
        target.mTvDynamic = Utils.castView(view, R.id.tv_dynamic, "field 'mTvDynamic'", TextView.class);
        mTvDynamicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mLlFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'mLlFollow'", LinearLayout.class);
        target.mLlStu = Utils.findRequiredViewAsType(source, R.id.ll_stu, "field 'mLlStu'", LinearLayout.class);
        target.mTvTaskStu = Utils.findRequiredViewAsType(source, R.id.tv_task_stu, "field 'mTvTaskStu'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_subscribe_stu, "field 'mTvSubscribeStu' and method 'OnClick'");
        target.mTvSubscribeStu = Utils.castView(view, R.id.tv_subscribe_stu, "field 'mTvSubscribeStu'", TextView.class);
        mTvSubscribeStuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mLlTea = Utils.findRequiredViewAsType(source, R.id.ll_tea, "field 'mLlTea'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_service_tea, "field 'mFlServiceTea' and method 'OnClick'");
        target.mFlServiceTea = Utils.castView(view, R.id.fl_service_tea, "field 'mFlServiceTea'", FrameLayout.class);
        mFlServiceTeaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mImgServiceRedTea = Utils.findRequiredViewAsType(source, R.id.img_service_red_tea, "field 'mImgServiceRedTea'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_kit_tea, "field 'mTvKitTea' and method 'OnClick'");
        target.mTvKitTea = Utils.castView(view, R.id.tv_kit_tea, "field 'mTvKitTea'", TextView.class);
        mTvKitTeaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The field here is mTvSubscribetTea, while the kept reference is mTvSubscribeTeaView;
        // both point to the tv_subscribe_tea view.
        view = Utils.findRequiredView(source, R.id.tv_subscribe_tea, "field 'mTvSubscribetTea' and method 'OnClick'");
        target.mTvSubscribetTea = Utils.castView(view, R.id.tv_subscribe_tea, "field 'mTvSubscribetTea'", TextView.class);
        mTvSubscribeTeaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_activities_tea, "field 'mTvMyActivitiesTea' and method 'OnClick'");
        target.mTvMyActivitiesTea = Utils.castView(view, R.id.tv_my_activities_tea, "field 'mTvMyActivitiesTea'", TextView.class);
        mTvMyActivitiesTeaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gift_tea, "field 'mTvGiftTea' and method 'OnClick'");
        target.mTvGiftTea = Utils.castView(view, R.id.tv_gift_tea, "field 'mTvGiftTea'", TextView.class);
        mTvGiftTeaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_history_tea, "field 'mTvHistoryTea' and method 'OnClick'");
        target.mTvHistoryTea = Utils.castView(view, R.id.tv_history_tea, "field 'mTvHistoryTea'", TextView.class);
        mTvHistoryTeaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mLlCurrency = Utils.findRequiredViewAsType(source, R.id.ll_currency, "field 'mLlCurrency'", LinearLayout.class);
        target.mTvGcp = Utils.findRequiredViewAsType(source, R.id.tv_gcp, "field 'mTvGcp'", TextView.class);
        target.mImgAcountRed = Utils.findRequiredViewAsType(source, R.id.img_acount_red, "field 'mImgAcountRed'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_organ, "field 'mTvOrgan' and method 'OnClick'");
        target.mTvOrgan = Utils.castView(view, R.id.tv_organ, "field 'mTvOrgan'", TextView.class);
        mTvOrganView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mTvTabStu = Utils.findRequiredViewAsType(source, R.id.tv_tab_stu, "field 'mTvTabStu'", TextView.class);
        target.mImgTabStuRed = Utils.findRequiredViewAsType(source, R.id.img_tab_stu_red, "field 'mImgTabStuRed'", ImageView.class);
        // Bound as a plain View with no cast, so any view type under v_tab_stu is accepted; the
        // same holds for mVTabTea and mVTabCurrency.
        target.mVTabStu = Utils.findRequiredView(source, R.id.v_tab_stu, "field 'mVTabStu'");
        target.mTvTabTea = Utils.findRequiredViewAsType(source, R.id.tv_tab_tea, "field 'mTvTabTea'", TextView.class);
        target.mImgTabTeaRed = Utils.findRequiredViewAsType(source, R.id.img_tab_tea_red, "field 'mImgTabTeaRed'", ImageView.class);
        target.mVTabTea = Utils.findRequiredView(source, R.id.v_tab_tea, "field 'mVTabTea'");
        target.mTvTabCurrency = Utils.findRequiredViewAsType(source, R.id.tv_tab_currency, "field 'mTvTabCurrency'", TextView.class);
        target.mImgTabCurrencyRed = Utils.findRequiredViewAsType(source, R.id.img_tab_currency_red, "field 'mImgTabCurrencyRed'", ImageView.class);
        target.mVTabCurrency = Utils.findRequiredView(source, R.id.v_tab_currency, "field 'mVTabCurrency'");
        // From here on, views get only a listener. The description names just the method, the
        // fragment has no field for them, and the kept reference is the only one this class holds.
        view = Utils.findRequiredView(source, R.id.layout_task_stu, "method 'OnClick'");
        mLayoutTaskStuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_plan_stu, "method 'OnClick'");
        mTvMyPlanStuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_activities_stu, "method 'OnClick'");
        mTvMyActivitiesStuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_giftcard_stu, "method 'OnClick'");
        mTvGiftcardStuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_history_stu, "method 'OnClick'");
        mTvHistoryStuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_repeat, "method 'OnClick'");
        mTvMyRepeatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_gcp, "method 'OnClick'");
        mLayoutGcpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_acount, "method 'OnClick'");
        mLlAcountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_jewel, "method 'OnClick'");
        mTvMyJewelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting, "method 'OnClick'");
        mTvSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_task_checkin, "method 'OnClick'");
        mRelaTaskCheckinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Only the rela_tab_ views listen for clicks. The tv_tab_, img_tab_ and v_tab_ views bound
        // earlier as fields have no listener, so OnClick receives the rela_tab_ view.
        view = Utils.findRequiredView(source, R.id.rela_tab_stu, "method 'OnClick'");
        mRelaTabStuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_tab_tea, "method 'OnClick'");
        mRelaTabTeaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_tab_currency, "method 'OnClick'");
        mRelaTabCurrencyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before this.target is nulled, because the field assignments below
        // still need the fragment.
        PersonCenterFragment target = this.target;
        // A second call throws instead of returning quietly, since target is already null once the
        // first call finishes.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields releases its references to the old view tree while the
        // fragment object lives on. Fragment code that reads these fields after unbind sees null.
        target.mTvMainTitle = null;
        target.mToolbarMain = null;
        target.mImgTheme = null;
        target.mRelaAll = null;
        target.mSwipeRefreshLayout = null;
        target.mImgAvatar = null;
        target.mRelaMyGrowup = null;
        target.mImgMyGrowup = null;
        target.mTvMyGrowup = null;
        target.mFlTutorIdentity = null;
        target.mFlChatPalIdentity = null;
        target.mLayoutIdentity = null;
        target.mTvNickName = null;
        target.mTvIntroduce = null;
        target.mTvFollow = null;
        target.mTvFollowers = null;
        target.mTvDynamic = null;
        target.mLlFollow = null;
        target.mLlStu = null;
        target.mTvTaskStu = null;
        target.mTvSubscribeStu = null;
        target.mLlTea = null;
        target.mFlServiceTea = null;
        target.mImgServiceRedTea = null;
        target.mTvKitTea = null;
        target.mTvSubscribetTea = null;
        target.mTvMyActivitiesTea = null;
        target.mTvGiftTea = null;
        target.mTvHistoryTea = null;
        target.mLlCurrency = null;
        target.mTvGcp = null;
        target.mImgAcountRed = null;
        target.mTvOrgan = null;
        target.mTvTabStu = null;
        target.mImgTabStuRed = null;
        target.mVTabStu = null;
        target.mTvTabTea = null;
        target.mImgTabTeaRed = null;
        target.mVTabTea = null;
        target.mTvTabCurrency = null;
        target.mImgTabCurrencyRed = null;
        target.mVTabCurrency = null;

        // Each kept view first loses its listener, which would otherwise still hold target, and
        // then the kept reference is dropped. All these views were required in the constructor, so
        // none is null on the first unbind.
        mImgAvatarView.setOnClickListener(null);
        mImgAvatarView = null;
        mRelaMyGrowupView.setOnClickListener(null);
        mRelaMyGrowupView = null;
        mTvFollowView.setOnClickListener(null);
        mTvFollowView = null;
        mTvFollowersView.setOnClickListener(null);
        mTvFollowersView = null;
        mTvDynamicView.setOnClickListener(null);
        mTvDynamicView = null;
        mTvSubscribeStuView.setOnClickListener(null);
        mTvSubscribeStuView = null;
        mFlServiceTeaView.setOnClickListener(null);
        mFlServiceTeaView = null;
        mTvKitTeaView.setOnClickListener(null);
        mTvKitTeaView = null;
        mTvSubscribeTeaView.setOnClickListener(null);
        mTvSubscribeTeaView = null;
        mTvMyActivitiesTeaView.setOnClickListener(null);
        mTvMyActivitiesTeaView = null;
        mTvGiftTeaView.setOnClickListener(null);
        mTvGiftTeaView = null;
        mTvHistoryTeaView.setOnClickListener(null);
        mTvHistoryTeaView = null;
        mTvOrganView.setOnClickListener(null);
        mTvOrganView = null;
        mLayoutTaskStuView.setOnClickListener(null);
        mLayoutTaskStuView = null;
        mTvMyPlanStuView.setOnClickListener(null);
        mTvMyPlanStuView = null;
        mTvMyActivitiesStuView.setOnClickListener(null);
        mTvMyActivitiesStuView = null;
        mTvGiftcardStuView.setOnClickListener(null);
        mTvGiftcardStuView = null;
        mTvHistoryStuView.setOnClickListener(null);
        mTvHistoryStuView = null;
        mTvMyRepeatView.setOnClickListener(null);
        mTvMyRepeatView = null;
        mLayoutGcpView.setOnClickListener(null);
        mLayoutGcpView = null;
        mLlAcountView.setOnClickListener(null);
        mLlAcountView = null;
        mTvMyJewelView.setOnClickListener(null);
        mTvMyJewelView = null;
        mTvSettingView.setOnClickListener(null);
        mTvSettingView = null;
        mRelaTaskCheckinView.setOnClickListener(null);
        mRelaTaskCheckinView = null;
        mRelaTabStuView.setOnClickListener(null);
        mRelaTabStuView = null;
        mRelaTabTeaView.setOnClickListener(null);
        mRelaTabTeaView = null;
        mRelaTabCurrencyView.setOnClickListener(null);
        mRelaTabCurrencyView = null;
    }
}
