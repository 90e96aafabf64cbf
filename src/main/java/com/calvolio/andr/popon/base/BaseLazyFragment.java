/*
 * Abstract fragment that tracks two kinds of visibility. The user-visible hint drives lazyLoad and
 * stopLoad through onVisible and onInvisible. Real on-screen visibility goes to
 * onVisibilityChangedToUser only while the hint is set and the fragment is resumed.
 * setUserVisibleHint and onResume each build a JoinPoint from static parts made in the static
 * block and pass it to FragmentAspectj in a finally block, so the aspect is notified even if the
 * body throws.
 */
package com.calvolio.andr.popon.base;

import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.squareup.leakcanary.RefWatcher;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ToastUtils;
import com.calvolio.andr.finals.DebugConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 基础懒加载Fragment
 */
public abstract class BaseLazyFragment extends Fragment {
    /**
     * Not assigned anywhere in this class; subclasses own its value, and the same holds for
     * mHasLoadedOnce.
     */
    protected boolean mIsprepared;
    //该Fragment是否可见
    protected boolean mIsVisible;

    protected boolean mHasLoadedOnce;

    @Override
    public void onDestroy() {
        super.onDestroy();
        RefWatcher refWatcher = WDApp.getInstance().getRefWatcher();
        if (refWatcher != null)
            refWatcher.watch(this);
    }

    /**
     * 当前是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        JoinPoint joinPoint = Factory.makeJP(setUserVisibleHintJoinPoint, this, this, Conversions.booleanObject(isVisibleToUser));
        try {
            super.setUserVisibleHint(isVisibleToUser);
            // lazyLoad runs on every change to visible, not just the first; mHasLoadedOnce is not
            // checked here.
            if (getUserVisibleHint()) {
                mIsVisible = true;
                onVisible();
            } else {
                mIsVisible = false;
                onInvisible();
            }
            // Only a resumed fragment reports here; otherwise onResume and onPause report the
            // change, which avoids reporting it twice.
            if (isResumed()) {
                onVisibilityChangedToUser(isVisibleToUser);
            }
        } finally {
            FragmentAspectj.aspectOf().setUserVisibleHintMethod(joinPoint);
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected abstract void lazyLoad();

    protected void onInvisible() {
        stopLoad();
    }

    protected void stopLoad() {

    }

    public void showToastByID(@StringRes int resId, int... duration) {
        if (checkActivityAttached() && getActivity() != null) {
            ToastUtils.instance().showToastByID(getActivity(), resId, duration);
        }
    }

    public void showToastByStr(String msg, int... duration) {
        if (checkActivityAttached() && getActivity() != null) {
            ToastUtils.instance().showToastByStr(getActivity(), msg, duration);
        }
    }

    public void showToastByStrForTest(String msg, int... duration) {
        if (DebugConfig.getToast_IsDebug() && checkActivityAttached() && getActivity() != null) {
            ToastUtils.instance().showToastByStr(getActivity(), msg, duration);
        }
    }

    protected boolean checkActivityAttached() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
        try {
            super.onResume();
            // A fragment hidden by its hint is not reported visible on resume.
            if (getUserVisibleHint()) {
                onVisibilityChangedToUser(true);
            }
        } finally {
            FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden fragment that was never reported visible is not reported hidden either.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false);
        }
    }

    public void onVisibilityChangedToUser(boolean isVisible) {
        if (isVisible) {
            visibleToUser();
        } else {
            inVisibleToUser();
        }
    }

    /**
     * 当前Fragment可见
     */
    protected void visibleToUser() {

    }

    /**
     * 当前Fragment不可见
     */
    protected void inVisibleToUser() {

    }

    /**
     * A missing system dimen gives id 0, and the fixed fallback of 50 pixels is returned.
     */
    protected int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 50;
    }

    /**
     * Both parts are built once in the static block below; each call to makeJP then adds the
     * target and any argument.
     */
    private static JoinPoint.StaticPart setUserVisibleHintJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("BaseLazyFragment.java", BaseLazyFragment.class);
        setUserVisibleHintJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "setUserVisibleHint", "com.calvolio.andr.popon.base.BaseLazyFragment", "boolean", "isVisibleToUser", "", "void"), 45);
        onResumeJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onResume", "com.calvolio.andr.popon.base.BaseLazyFragment", "", "", "", "void"), 122);
    }

    /**
     * getSimpleName runs on BaseLazyFragment.class, so subclasses inherit "BaseLazyFragment" as
     * TAG rather than their own name.
     */
    protected static final String TAG = BaseLazyFragment.class.getSimpleName();
}
