package com.calvolio.andr.popon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import java.nio.file.Files;
import java.io.File;
import android.view.ViewGroup;
import android.net.Uri;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.utils.AppManager;
import com.calvolio.andr.popon.accsignup.AccSignUpByPhoneActivity;
import com.calvolio.andr.popon.accsignuppwd.AccSignUpPwdActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.stubs.apiserver.ApiServer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Supplier;

/**
 * The start under Robolectric against the API stand-in, for the screens' tests: opens screens as their
 * openers do (the permissions the app asks for granted), types, taps as a user would (the app ignores
 * taps closer than 800 ms) and waits for the server's answers.
 */
public final class StartFlow {

    /** Robolectric's recorder writes nothing; a phone's leaves the recording at its output path */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[4096]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Forgets the signed-in account and leaves the IM, as log-out does */
    public static void clearAccount() {
        try {
            AppManager.getAppManager().clearCacheData();
            WDRCContext.getInstance().logout();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static ApiServer server() {
        try {
            return ApiServer.running();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        server();
        Application app = RuntimeEnvironment.getApplication();
        try {
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return Robolectric.buildActivity(screen, (intent == null ? new Intent() : intent).setClass(app, screen)).setup().get();
    }

    /** Waits for the next screen opened, checks it is the given one and opens it */
    public static <T extends Activity> T next(Class<T> screen) {
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** Waits for the next screen opened and checks it is the given one */
    public static Intent started(Class<? extends Activity> screen) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * How long a test waits for a result, in ms of real time: long enough for a loaded machine; a
     * result that never comes still ends the test
     */
    public static final long PATIENCE = 180000;

    /** Runs the main looper until the value is there (not null, not false), at most {@link #PATIENCE} ms */
    public static <T> T waitFor(Supplier<T> value) {
        for (long end = System.currentTimeMillis() + PATIENCE; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = value.get();
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    public static void type(Activity screen, int id, String text) {
        View view = screen.findViewById(id);
        (view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (TextView) view).setText(text);
    }

    public static void click(Activity screen, int id) {
        settle();
        screen.findViewById(id).performClick();
    }

    /** Touches the middle of the view as a finger would: whatever lies on top there gets the tap */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        settle();
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the view into the window, as a swipe would */
    public static View inView(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        return view;
    }

    /** The view shows with room: visible, not 0 px, and all of it inside the window, cut by no parent */
    public static boolean hasRoom(View view) {
        android.graphics.Rect seen = new android.graphics.Rect();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(seen)
                && seen.width() == view.getWidth() && seen.height() == view.getHeight();
    }

    /** No shown text under the view breaks a line inside a word (real text widths need GraphicsMode NATIVE) */
    public static boolean wordsWhole(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getLayout() != null) {
            android.text.Layout layout = ((TextView) view).getLayout();
            for (int line = 1; line < layout.getLineCount(); line++) {
                if (!Character.isWhitespace(layout.getText().charAt(layout.getLineStart(line) - 1))) {
                    return false;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (!wordsWhole(((ViewGroup) view).getChildAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Waits as a user would between taps (the app ignores taps closer than 800 ms) */
    private static void settle() {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        enableBoundClicks();
    }

    /**
     * ButterKnife's bound click listeners turn clicks off until a runnable the last click posted has
     * run; a test that ended before it ran would leave every bound view of the JVM's later tests deaf.
     */
    private static void enableBoundClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs up by phone (region +86), code and password; the new account is saved and logged in */
    public static String signUpByPhone(String phone, String password) {
        AccSignUpByPhoneActivity signUp = open(AccSignUpByPhoneActivity.class, null);
        type(signUp, R.id.text_phone, phone);
        click(signUp, R.id.tv_ver);
        String code = waitFor(() -> server().accounts.verifyCode("+86-" + phone));
        type(signUp, R.id.edt_ver, code);
        click(signUp, R.id.tv_continue);
        AccSignUpPwdActivity pwd = next(AccSignUpPwdActivity.class);
        type(pwd, R.id.text_pwd, password);
        click(pwd, R.id.tv_continue);
        started(MainActivity.class);
        return waitFor(() -> WDApp.getInstance().getUserInfo2().accessToken != null ? WDApp.getInstance().getLoginUserId2() : null);
    }

    /** A phone number no earlier test used */
    public static String newPhone() {
        return "139" + (10000000 + (System.nanoTime() / 1000) % 90000000);
    }

    /** A small PNG file in the app's cache, as a picked image */
    public static Uri image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        return Uri.fromFile(file);
    }

    /** Taps every view under view that shows the text */
    public static void tapText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
