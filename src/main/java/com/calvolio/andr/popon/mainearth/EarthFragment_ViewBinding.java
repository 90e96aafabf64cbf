/*
 * Binds an EarthFragment's layout views into its fields, routes clicks on six of them to the
 * fragment's onClick, and undoes both on unbind. The constructor looks up each view by resource id
 * inside the given source view. It also keeps the six clickable views in its own fields so that
 * unbind can detach their listeners later. The target field serves as the bound or unbound state:
 * unbind clears it first, so a second call throws.
 */
package com.calvolio.andr.popon.mainearth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class EarthFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind; its null state is what makes a repeated
     * unbind fail.
     */
    private EarthFragment target;

    /**
     * These six fields hold the clickable views only so that unbind can remove their listeners;
     * img_order_tips_close has no matching fragment field and is reachable only here.
     */
    private View tvFindChatpalView;
    private View imgMainLeftView;
    private View tvFindChatpalThemeView;
    private View relaTopView;
    private View llOrderTipsClickView;
    private View imgOrderTipsCloseView;

    /**
     * Must run on the UI thread with source being the inflated fragment layout; a missing id or a
     * view of the wrong type stops binding with an exception that uses the quoted description.
     */
    @UiThread
    public EarthFragment_ViewBinding(final EarthFragment target, View source) {
        this.target = target;

        // Reused for each click-bound lookup so that one found view can be cast into the fragment
        // field, saved for unbind and given a listener.
        View view;
        target.mWhilyglobelFl = Utils.findRequiredViewAsType(source, R.id.whilyglobel_fl, "field 'mWhilyglobelFl'", FrameLayout.class);
        target.mWhilyglobel_fl_bg = Utils.findRequiredViewAsType(source, R.id.whilyglobel_fl_bg, "field 'mWhilyglobel_fl_bg'", FrameLayout.class);
        // Found as a plain View first and cast separately, because the uncast view is also needed
        // for the listener and for unbind.
        view = Utils.findRequiredView(source, R.id.tv_find_chatpal, "field 'mTvFindChatpal' and method 'onClick'");
        target.mTvFindChatpal = Utils.castView(view, R.id.tv_find_chatpal, "field 'mTvFindChatpal'", Button.class);
        tvFindChatpalView = view;
        // The debouncing listener suppresses rapid repeated clicks, so a double tap reaches
        // onClick once; every clickable view calls the same onClick, which must tell them apart by
        // the id of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mToolbarMain = Utils.findRequiredViewAsType(source, R.id.toolbar_main, "field 'mToolbarMain'", Toolbar.class);
        target.mTvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mTvMainTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_main_left, "field 'mImgMainLeft' and method 'onClick'");
        target.mImgMainLeft = Utils.castView(view, R.id.img_main_left, "field 'mImgMainLeft'", ImageView.class);
        imgMainLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRelaEarth = Utils.findRequiredViewAsType(source, R.id.rela_earth, "field 'mRelaEarth'", RelativeLayout.class);
        target.mImgThemeTop = Utils.findRequiredViewAsType(source, R.id.img_theme_top, "field 'mImgThemeTop'", ImageView.class);
        target.mImgThemeDown = Utils.findRequiredViewAsType(source, R.id.img_theme_down, "field 'mImgThemeDown'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_find_chatpal_theme, "field 'mTvFindChatpalTheme' and method 'onClick'");
        target.mTvFindChatpalTheme = Utils.castView(view, R.id.tv_find_chatpal_theme, "field 'mTvFindChatpalTheme'", Button.class);
        tvFindChatpalThemeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mFraFindChatpal = Utils.findRequiredViewAsType(source, R.id.fra_find_chatpal, "field 'mFraFindChatpal'", FrameLayout.class);
        target.mFraFindChatpalTheme = Utils.findRequiredViewAsType(source, R.id.fra_find_chatpal_theme, "field 'mFraFindChatpalTheme'", FrameLayout.class);
        target.mImgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'mImgTop'", ImageView.class);
        target.mTvTopContent = Utils.findRequiredViewAsType(source, R.id.tv_top_content, "field 'mTvTopContent'", TextView.class);
        target.mTvTopExtra = Utils.findRequiredViewAsType(source, R.id.tv_top_extra, "field 'mTvTopExtra'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rela_top, "field 'mRelaTop' and method 'onClick'");
        target.mRelaTop = Utils.castView(view, R.id.rela_top, "field 'mRelaTop'", RelativeLayout.class);
        relaTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvOrderTipsRed = Utils.findRequiredViewAsType(source, R.id.tv_order_tips_red, "field 'mTvOrderTipsRed'", TextView.class);
        target.mLlOrderTips = Utils.findRequiredViewAsType(source, R.id.ll_order_tips, "field 'mLlOrderTips'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_order_tips_click, "field 'mLlOrderTipsClick' and method 'onClick'");
        target.mLlOrderTipsClick = Utils.castView(view, R.id.ll_order_tips_click, "field 'mLlOrderTipsClick'", LinearLayout.class);
        llOrderTipsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view is only looked up and never stored in a fragment field, so its description
        // mentions only the method.
        view = Utils.findRequiredView(source, R.id.img_order_tips_close, "method 'onClick'");
        imgOrderTipsCloseView = view;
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
        // Copying the target to a local and nulling the field before clearing anything makes a
        // second unbind throw instead of touching views that are already cleared.
        EarthFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each fragment field drops its references to views of the old layout; fragment
        // code that reads them after unbind will see null.
        target.mWhilyglobelFl = null;
        target.mWhilyglobel_fl_bg = null;
        target.mTvFindChatpal = null;
        target.mToolbarMain = null;
        target.mTvMainTitle = null;
        target.mImgMainLeft = null;
        target.mRelaEarth = null;
        target.mImgThemeTop = null;
        target.mImgThemeDown = null;
        target.mTvFindChatpalTheme = null;
        target.mFraFindChatpal = null;
        target.mFraFindChatpalTheme = null;
        target.mImgTop = null;
        target.mTvTopContent = null;
        target.mTvTopExtra = null;
        target.mRelaTop = null;
        target.mTvOrderTipsRed = null;
        target.mLlOrderTips = null;
        target.mLlOrderTipsClick = null;

        // Listeners are detached through the saved views rather than the fragment fields, because
        // those fields were nulled above and the close button never had one.
        tvFindChatpalView.setOnClickListener(null);
        tvFindChatpalView = null;
        imgMainLeftView.setOnClickListener(null);
        imgMainLeftView = null;
        tvFindChatpalThemeView.setOnClickListener(null);
        tvFindChatpalThemeView = null;
        relaTopView.setOnClickListener(null);
        relaTopView = null;
        llOrderTipsClickView.setOnClickListener(null);
        llOrderTipsClickView = null;
        imgOrderTipsCloseView.setOnClickListener(null);
        imgOrderTipsCloseView = null;
    }
}
