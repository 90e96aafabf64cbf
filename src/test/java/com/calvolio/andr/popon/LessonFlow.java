package com.calvolio.andr.popon;

import static com.calvolio.andr.popon.StartFlow.newPhone;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.signUpByPhone;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.external.rongcloud.WDTutorServiceMsg;
import com.calvolio.andr.popon.remark.RemarkTutorActivity;
import com.calvolio.andr.popon.tutorservice.TutorServiceAActivity;

import io.rong.imlib.StandInIMServer;
import io.rong.imlib.model.Conversation;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * For the tests of tutor lessons, booking and practice: a new signed-in user, what
 * other people put on the server (a tutor's free slots, courses, series), and what a screen shows.
 */
public final class LessonFlow {

    private LessonFlow() {
    }

    /** Relayed from the IM: "to|type|booking" of every tutor-lesson signal sent */
    public static final class TutorSignals extends CopyOnWriteArrayList<String> implements StandInIMServer.Relay {
        @Override
        public void onSent(String fromUserId, Conversation.ConversationType type, String targetId, String objectName,
                           byte[] data, long sentTime) {
            if ("WD:TutorServiceMsg".equals(objectName)) {
                WDTutorServiceMsg signal = new WDTutorServiceMsg(data);
                add(targetId + "|" + signal.getType() + "|" + signal.getExtra());
            }
        }
    }

    /** The order's final bill, as the server keeps it (waits for it) */
    public static Map<String, Object> bill(String orderId) {
        return waitFor(() -> {
            synchronized (server().store) {
                for (Map<String, Object> bill : server().store.records("calvolio_isp_api/v1/isp/order")) {
                    if (orderId.equals(bill.get("orderId")) && "true".equals(bill.get("finalFlag"))) {
                        return bill;
                    }
                }
            }
            return null;
        });
    }

    /** Signs a new user up and in (the previous one, if any, logged out first); returns the id */
    public static String newUser() {
        com.calvolio.andr.popon.StartFlow.clearAccount();
        return signUpByPhone(newPhone(), "secret1");
    }

    /** Signs a new user up and into the IM (a stored token, then the app's reconnect); returns the id */
    public static String newUserWithIm() {
        String me = newUser();
        com.calvolio.andr.utils.PreferenceUtils.setRongCloudTokenFromShared(io.rong.imlib.StandInIMServer.issueToken(me));
        com.calvolio.andr.external.rongcloud.WDRCContext.getInstance().initRC(true);
        com.calvolio.andr.external.rongcloud.WDRCContext.getInstance().reConnect(new io.rong.imlib.RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String id) {
            }

            @Override
            public void onError(io.rong.imlib.RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        }, false);
        shadowOf(Looper.getMainLooper()).idle();
        return me;
    }

    /** Puts a record on the server stand-in, under the collection a path reads */
    public static Map<String, Object> add(String collection, String... keyValues) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            values.put(keyValues[i], keyValues[i + 1]);
        }
        return server().store.add(collection, values, null);
    }

    /**
     * A practice series of two courses, as the series search lists it and the practice bag reads
     * it for the signed-in user (not joined yet); returns the series' id
     */
    public static String series(String title, String course1, String course2) {
        String id = String.valueOf(add("calvolio_content_api/v1/search/series", "title", title).get("id"));
        Map<String, Object> series = new HashMap<>();
        series.put("title", title);
        series.put("resourceNum", "2");
        java.util.List<Map<String, Object>> resources = new java.util.ArrayList<>();
        String[] courses = {course1, course2};
        for (int i = 0; i < courses.length; i++) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("id", id + "-m" + i);
            detail.put("title", courses[i]);
            detail.put("duration", 25);
            Map<String, Object> resource = new HashMap<>();
            resource.put("id", id + "-r" + i);
            resource.put("detail", detail);
            resources.add(resource);
        }
        series.put("resources", resources);
        Map<String, Object> training = new HashMap<>();
        training.put("seriesId", id);
        training.put("series", series);
        server().store.add("calvolio_uals_api/v1/training/personal", training, null);
        return id;
    }

    /** The tutor grade the price panel offers (selected), at the given coins a minute */
    public static void tutorGrade(String name, String pricePerMinute) {
        Map<String, Object> grade = new HashMap<>();
        grade.put("service", "Tutor");
        grade.put("serviceLv", "3");
        grade.put("name", name);
        grade.put("selected", true);
        Map<String, Object> config = new HashMap<>();
        config.put("duration", "1");
        config.put("perMinPrice", pricePerMinute);
        grade.put("configs", java.util.Collections.singletonList(config));
        server().store.add("calvolio_isp_api/v1/provider/grades", grade, null);
    }

    /**
     * As the practice bag starts it: asks for a tutor for a course (a grade priced first);
     * returns the intent of the wait screen it opens
     */
    public static android.content.Intent askForTutor(String material) {
        tutorGrade("Certified tutor", "2");
        com.calvolio.andr.popon.gettutor.GetPracticeActivity get = StartFlow.open(
                com.calvolio.andr.popon.gettutor.GetPracticeActivity.class, new android.content.Intent()
                        .putExtra(com.calvolio.andr.popon.gettutor.GetPracticeActivity.EXTRA_MATERIAL_ID, "m-" + material.hashCode())
                        .putExtra(com.calvolio.andr.popon.gettutor.GetPracticeActivity.EXTRA_MATERIAL_NAME, material)
                        .putExtra(com.calvolio.andr.popon.gettutor.GetPracticeActivity.EXTRA_MATERIAL_DURATION, 1500));
        waitFor(() -> get.findViewById(R.id.tv_startmatch).getVisibility() == View.VISIBLE
                && shows(get.getWindow().getDecorView(), "Certified tutor"));
        StartFlow.click(get, R.id.tv_startmatch);
        return started(com.calvolio.andr.popon.gettutorshow.GetTutorShowActivity.class);
    }

    /** A matched tutor's lesson as the preparation page opens it when the tutor starts it */
    public static ActivityController<TutorServiceAActivity> tutorLesson(String orderId, String material, String tutorId) {
        TutorInfo tutor = new TutorInfo();
        tutor.order_id = orderId;
        tutor.materialId = material;
        tutor.userId = tutorId;
        tutor.name = "Tutor Sami";
        tutor.duration = "1500";
        tutor.reward = "50";
        tutor.clientBuildInfo = 13;
        return Robolectric.buildActivity(TutorServiceAActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), TutorServiceAActivity.class)
                        .putExtra("extra_tutor_info", tutor).putExtra("extra_order_type", "matchtutor")
                        .putExtra("extra_material_url", "http://127.0.0.1/" + material)).setup();
    }

    /** The learner ends the lesson and confirms; the remark screen is opened */
    public static void endLesson(TutorServiceAActivity lesson) {
        tap(lesson.findViewById(R.id.img_close));
        Dialog confirm = waitFor(ShadowDialog::getLatestDialog);
        confirm.findViewById(R.id.tv_ok).performClick();
        started(RemarkTutorActivity.class);
    }

    /** The day inDays days from today, "yyyy-MM-dd" */
    public static String day(int inDays) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                .format(System.currentTimeMillis() + inDays * 24L * 60 * 60 * 1000);
    }

    /** A tutor's free half hour on a day of a course group; returns the slot's id */
    public static String freeSlot(String tutorId, String tutorName, String groupId, String day, String start, String end) {
        return String.valueOf(add("calvolio_isp_api/v1/booking/serve/slots", "servId", tutorId, "servName", tutorName,
                "groupId", groupId, "dailyId", day, "timeSlot", day + " " + start + "," + day + " " + end).get("id"));
    }

    /**
     * Runs the main looper, its clock going on 100 ms at each turn (the screens post some work
     * with a delay), until the value is there (not null, not false), at most {@link StartFlow#PATIENCE} ms of real time
     */
    public static <T> T waitFor(java.util.function.Supplier<T> value) {
        for (long end = System.currentTimeMillis() + StartFlow.PATIENCE; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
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

    /** Taps a view as a user would: the app ignores taps closer than 800 ms */
    public static void tap(View view) {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Whether the toast shown last reads the text (the app's toasts draw it in their own view) */
    public static boolean toastSays(String text) {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast != null && toast.getView() != null && holds(toast.getView(), text);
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

    /**
     * The row of a shown list inside the view that shows the text, or null; each list is scrolled
     * through, as a user would to find it
     */
    public static View rowOf(View view, String text) {
        if (view instanceof android.support.v7.widget.RecyclerView && view.isShown()) {
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) view;
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; i < count; i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                android.support.v7.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                if (row != null && shows(row.itemView, text)) {
                    return row.itemView;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowOf(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits, with the app's clock going on, for the next screen opened and checks it is the given one */
    public static android.content.Intent started(Class<? extends android.app.Activity> screen) {
        android.content.Intent intent = waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Whether the view, or a view inside it, is a text view reading text */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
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
