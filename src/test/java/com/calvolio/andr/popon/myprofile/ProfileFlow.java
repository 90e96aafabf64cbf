package com.calvolio.andr.popon.myprofile;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.newPhone;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.signUpByPhone;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.LoginRegisterResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.acclogin.LoginActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.utils.AppManager;

import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Users for the profile, social and Me-hub tests: new signed-in users made through the start, named
 * as the profile editor saves a name, and what a screen shows.
 */
public final class ProfileFlow {

    private static final Map<String, String> PHONES = new HashMap<>();

    private ProfileFlow() {
    }

    /** Signs a new user up and in (the one before logged out) and names it; returns its id */
    public static String newUser(String name) throws Exception {
        com.calvolio.andr.popon.StartFlow.clearAccount();
        String phone = newPhone();
        String userId = signUpByPhone(phone, "secret1");
        PHONES.put(userId, phone);
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        AtomicReference<LoginRegisterResponse> answer = new AtomicReference<>();
        MainHttp.getInstance().updateInfo(params, new Callback<LoginRegisterResponse>() {
            @Override
            public void onResponse(Call<LoginRegisterResponse> call, Response<LoginRegisterResponse> response) {
                answer.set(response.body());
            }

            @Override
            public void onFailure(Call<LoginRegisterResponse> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        assertEquals(200, waitFor(answer::get).code);
        return userId;
    }

    /** Logs the signed-in user out and a user made by newUser in again */
    public static void logIn(String userId) throws Exception {
        com.calvolio.andr.popon.StartFlow.clearAccount();
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.text_account, PHONES.get(userId));
        type(login, R.id.text_pwd, "secret1");
        click(login, R.id.tv_login);
        started(MainActivity.class);
        waitFor(() -> userId.equals(WDApp.getInstance().getLoginUserId2()));
    }

    /** The text of the toast shown last (the app's toasts carry their own view), or null */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.tips_msg);
        return text == null ? null : text.getText().toString();
    }

    /** Whether the view or one under it is a text view reading text */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
