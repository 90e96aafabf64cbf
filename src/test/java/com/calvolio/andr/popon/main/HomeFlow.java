package com.calvolio.andr.popon.main;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accaddress.PhoneListActivity;
import com.calvolio.andr.popon.accmotherlanguage.SelectMotherLanguageActivity;
import com.calvolio.andr.popon.accsignup.AccSignUpByEmailActivity;
import com.calvolio.andr.popon.accsignuppwd.AccSignUpPwdActivity;
import com.calvolio.andr.popon.accsplash.AccSplashsMainActivity;
import com.calvolio.andr.popon.accstudylanguage.SelectStudyLanguageActivity;
import com.calvolio.andr.popon.accstudylanguage.SelectStudyLngConfirmActiviry;
import com.calvolio.andr.popon.accstudylanguage.SelectStudyLngGradeActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The way to the home screen for the main screen's tests: a new account (by phone, or by email, which
 * binds no mobile), its languages chosen, then the launcher, which logs the saved account in
 * and opens MainActivity. What a test puts on the server is taken off again by {@link #cleanUp()}.
 */
public final class HomeFlow {

    private static final List<Object[]> sAdded = new ArrayList<>();

    private HomeFlow() {
    }

    /** Puts a record on the server stand-in, under the collection a path reads */
    static Map<String, Object> add(String collection, Map<String, ?> values) {
        Map<String, Object> record = server().store.add(collection, values, null);
        sAdded.add(new Object[]{collection, record});
        return record;
    }

    static Map<String, Object> add(String collection, String... keyValues) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            values.put(keyValues[i], keyValues[i + 1]);
        }
        return add(collection, values);
    }

    /** A system config the app reads at log-in */
    static void config(String id, String value) {
        add("calvolio_uaas_api/v1/common/client", "id", id, "value", value);
    }

    static void cleanUp() {
        synchronized (server().store) {
            for (Object[] added : sAdded) {
                server().store.records((String) added[0]).remove(added[1]);
            }
        }
        sAdded.clear();
    }

    /** The installed app's version name */
    static void installedVersion(String versionName) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
    }

    static MainActivity home(boolean byEmail) {
        account(byEmail);
        return launch();
    }

    /** A new account with its languages chosen (the first of the server's lists); returns its log-in name */
    public static String account(boolean byEmail) {
        String name = byEmail ? "user" + System.nanoTime() + "@example.org" : newPhone();
        if (byEmail) {
            signUpByEmail(name, "secret1");
        } else {
            signUpByPhone(name, "secret1");
        }
        SelectMotherLanguageActivity mother = open(SelectMotherLanguageActivity.class, null);
        waitFor(() -> mother.findViewById(R.id.tv_next).isEnabled());
        tap(mother, R.id.tv_next);
        SelectStudyLanguageActivity study = next(SelectStudyLanguageActivity.class);
        waitFor(() -> study.findViewById(R.id.tv_next).isEnabled());
        tap(study, R.id.tv_next);
        SelectStudyLngGradeActivity grade = next(SelectStudyLngGradeActivity.class);
        waitFor(() -> grade.findViewById(R.id.tv_next).isEnabled());
        tap(grade, R.id.tv_next);
        SelectStudyLngConfirmActiviry confirm = next(SelectStudyLngConfirmActiviry.class);
        tap(confirm, R.id.tv_confirm);
        started(PhoneListActivity.class);
        return name;
    }

    /** The launcher logs the saved account in and opens the home screen */
    static MainActivity launch() {
        open(AccSplashsMainActivity.class, null);
        return next(MainActivity.class);
    }

    /** Signs up by email, code and password */
    static void signUpByEmail(String email, String password) {
        AccSignUpByEmailActivity signUp = open(AccSignUpByEmailActivity.class, null);
        type(signUp, R.id.text_email, email);
        tap(signUp, R.id.tv_ver);
        String code = waitFor(() -> server().accounts.verifyCode(email));
        type(signUp, R.id.edt_ver, code);
        tap(signUp, R.id.tv_continue);
        AccSignUpPwdActivity pwd = next(AccSignUpPwdActivity.class);
        type(pwd, R.id.text_pwd, password);
        tap(pwd, R.id.tv_continue);
        started(MainActivity.class);
    }

    /** A tap a second after the last one, on the app's clock and the real one (the app drops quicker taps) */
    static void tap(Activity screen, int id) {
        idle(Duration.ofSeconds(1));
        click(screen, id);
        idle(Duration.ofMillis(100));
    }

    /** Lets the app's clock run on, running what falls due (layout, delayed posts) */
    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Lets the app's clock run on until the next screen is started, and checks it is the given one */
    static Intent startedOnClock(Class<? extends Activity> screen) {
        Application app = RuntimeEnvironment.getApplication();
        for (long end = System.currentTimeMillis() + com.calvolio.andr.popon.StartFlow.PATIENCE; System.currentTimeMillis() < end; ) {
            idle(Duration.ofMillis(250));
            if (shadowOf(app).peekNextStartedActivity() != null) {
                return started(screen);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("nothing started");
    }

    /** The fragment of that class shown anywhere under the manager, or null */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f != null && f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
