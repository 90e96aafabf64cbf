package com.calvolio.andr.popon.trainingcamp;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.newPhone;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.signUpByPhone;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.OrgactivityBaseinfoCreupResponse;
import com.calvolio.andr.entity.response.PoponAcceptResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.acclogin.LoginActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.utils.AppManager;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Training-camp tests under Robolectric: a new signed-in user (through the start), activities
 * created the way the wizard saves them (baseinfo, then recruit settings), and what a list shows.
 */
public final class CampFlow {

    private CampFlow() {
    }

    private static final Map<String, String> PHONES = new HashMap<>();

    /** Signs a new user up and in (the previous one, if any, logged out first); returns the id */
    public static String newUser() {
        com.calvolio.andr.popon.StartFlow.clearAccount();
        String phone = newPhone();
        String userId = signUpByPhone(phone, "secret1");
        PHONES.put(userId, phone);
        return userId;
    }

    /** Logs the signed-in user out and a user made by newUser in again */
    public static void logIn(String userId) {
        com.calvolio.andr.popon.StartFlow.clearAccount();
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.text_account, PHONES.get(userId));
        type(login, R.id.text_pwd, "secret1");
        click(login, R.id.tv_login);
        started(MainActivity.class);
        waitFor(() -> userId.equals(WDApp.getInstance().getLoginUserId2()));
    }

    /**
     * Saves an activity as the signed-in user: it starts in startInDays days (negative: began
     * that long ago) and lasts days days; fee in coins, room for stuLimit students.
     */
    public static String createActivity(String title, int startInDays, int days, String fee, int stuLimit) {
        return createActivity(title, startInDays, days, fee, stuLimit, null);
    }

    /**
     * As createActivity, saved in the user's series (catenaId) as the wizard saves it when opened from one, with the
     * wizard's further fields (name, value, ...: contentCategory, contentDifficulty)
     */
    public static String createActivity(String title, int startInDays, int days, String fee, int stuLimit, String catenaId,
                                        String... fields) {
        long day = 24L * 60 * 60 * 1000;
        long start = System.currentTimeMillis() + startInDays * day;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Map<String, String> base = params("title", title, "desc", title + " desc",
                "startAt", format.format(start), "endAt", format.format(start + days * day));
        if (catenaId != null) {
            base.put("catenaId", catenaId);
        }
        base.putAll(params(fields));
        OrgactivityBaseinfoCreupResponse created = call(cb -> MainHttp.getInstance().postOrgactivityBaseinfoCreup(base, cb));
        String id = created.result.id;
        BaseBeanJava saved = call(cb -> MainHttp.getInstance().postOrgactivitySettingUpd(params("id", id, "fee", fee,
                "stuNumLimit", String.valueOf(stuLimit), "teaNumLimit", "2"), cb));
        assertEquals(200, saved.code);
        return id;
    }

    /** Publishes the signed-in user's activity in a tribe, as the wizard's last step sends it */
    public static void publishInTribe(String id, String tribeId) {
        BaseBeanJava res = call(cb -> MainHttp.getInstance().postOrgActivityCreate(params("id", id,
                "parentClanId", tribeId, "publishStatus", "2", "userId", WDApp.getInstance().getLoginUserId2()), cb));
        assertEquals(200, res.code);
    }

    /**
     * Publishes a micro-class as the signed-in tutor, as the micro-class editor saves it: an intro,
     * a core sentence, one text and the given read-after sentences, in the tutor's native language;
     * returns its id
     */
    public static String publishMicroClass(String title, String... sentences) {
        StringBuilder resources = new StringBuilder("[{\"type\":\"Text\",\"content\":\"" + title + " notes\"}");
        for (String sentence : sentences) {
            resources.append(",{\"type\":\"Repeat\",\"duration\":\"3\",\"contentExtension\":\"aac\",\"content\":")
                    .append(new com.google.gson.Gson().toJson("{\"Text\":\"" + sentence + "\",\"Audio\":\"http://image1.voice-cdn.example/a.aac\"}"))
                    .append("}");
        }
        String me = WDApp.getInstance().getLoginUserId2();
        com.calvolio.andr.entity.response.ResultStringResponse saved = call(cb -> MainHttp.getInstance().postMicroClassSave2(params(
                "cover", "http://image1.images.example/" + title.hashCode() + ".png", "title", title, "description", title + " intro",
                "coreSentence", "{\"text\":\"" + title + "\"}", "microclassResource", resources.append("]").toString(),
                "language", WDApp.getInstance().getUserInfo2().nativeLanguage, "status", "1", "creator", me, "userId", me), cb));
        assertEquals(200, saved.code);
        return saved.result;
    }

    /** The signed-in learner hands in a recording of a sentence, as the read-after page saves it */
    public static void handIn(String microclassId, String resourceId, String title, String planId) {
        BaseBeanJava res = call(cb -> MainHttp.getInstance().postStuSaveRepeat(params("content",
                "http://image1.voice-cdn.example/" + System.nanoTime(), "contentExtension", "aac", "duration", "3",
                "microclassId", microclassId, "microclassResourceId", resourceId, "title", title,
                "userId", WDApp.getInstance().getLoginUserId2(), "planId", planId), cb));
        assertEquals(200, res.code);
    }

    /** The signed-in user joins as a student, as the join sheet sends it */
    public static void join(String id) {
        join(id, "Student");
    }

    /** The signed-in user joins as a Student or a Tutor */
    public static void join(String id, String identify) {
        BaseBeanJava res = call(cb -> MainHttp.getInstance().postOrgactivityRecruitApply(params("id", id,
                "identify", identify, "userId", WDApp.getInstance().getLoginUserId2()), cb));
        assertEquals(200, res.code);
    }

    /** The signed-in member remarks on an activity with stars (1-5), as the remark screen sends it */
    public static void remark(String id, int stars) {
        BaseBeanJava res = call(cb -> MainHttp.getInstance().postEvalOrgActivity(params("activityId", id,
                "stars", String.valueOf(stars), "userId", WDApp.getInstance().getLoginUserId2()),
                Collections.<String>emptyList(), cb));
        assertEquals(200, res.code);
    }

    /** The signed-in creator invites a student, as the follow-list picker saves it */
    public static void invite(String id, String userId) {
        BaseBeanJava res = call(cb -> MainHttp.getInstance().updateOrgActivityRecruits(params("id", id,
                "recruitStuIds", userId, "userId", WDApp.getInstance().getLoginUserId2()), cb));
        assertEquals(200, res.code);
    }

    /** The signed-in creator plans a day's resources ("yyyy-MM-dd"), as the plan editor saves them */
    public static void planDay(String id, String day, String resourceIds, String resourceTypes) {
        BaseBeanJava res = call(cb -> MainHttp.getInstance().updateOrgActivityPlanSchedule(params("oacId", id, "planId", id,
                "dayTime", day, "resourceIds", resourceIds, "resourceTypes", resourceTypes,
                "userId", WDApp.getInstance().getLoginUserId2()), cb));
        assertEquals(200, res.code);
    }

    /**
     * A tutor takes a learner's request for a lesson (the order targetId) and the learner confirms
     * the tutor, as the order-taking and wait screens send it; the learner is signed in afterwards
     */
    public static void tutorLesson(String targetId, String tutorId, String learnerId) {
        logIn(tutorId);
        PoponAcceptResponse grabbed = call(cb -> MainHttp.getInstance().postPoponAccept(params("targetId", targetId,
                "userId", tutorId), cb));
        assertEquals(200, grabbed.code);
        logIn(learnerId);
        BaseBeanJava confirmed = call(cb -> MainHttp.getInstance().postAcceptRejectService(params("targetId", targetId,
                "confirmed", "true", "userId", learnerId), cb));
        assertEquals(200, confirmed.code);
    }

    /** The signed-in user follows the other, as a profile's follow button sends it */
    public static void follow(String other) {
        BaseBeanJava res = call(cb -> MainHttp.getInstance().postFollow("add", params("userId",
                WDApp.getInstance().getLoginUserId2(), "followedUserId", other), cb));
        assertEquals(200, res.code);
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** Runs an app call and waits for its answer */
    private static <T> T call(Consumer<Callback<T>> request) {
        AtomicReference<T> answer = new AtomicReference<>();
        request.accept(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                answer.set(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        return waitFor(answer::get);
    }

    /** Whether some row the list shows holds a text view reading text */
    public static boolean shows(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) {
                return true;
            }
        }
        // Rows below the small test window: bound as scrolling to them would bind them
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int p = list.getChildCount(); adapter != null && p < adapter.getItemCount(); p++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(p));
            adapter.bindViewHolder(row, p);
            if (holds(row.itemView, text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
