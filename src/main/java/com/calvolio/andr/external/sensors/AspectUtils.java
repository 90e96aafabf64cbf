/*
 * Turns intercepted method calls into analytics events. Each public on* method receives an AspectJ
 * JoinPoint, reads the intercepted method's arguments by position, and passes an event name, with
 * or without a payload, to SensorsTrackUtils.getInstance(). In many methods argument 0 is the
 * event name and argument 1 is a JSON string that Gson maps onto a payload class. Others use a
 * fixed event name, build the payload from plain string arguments, or call login instead. One
 * instance is created during class initialization and returned by aspectOf, the lookup
 * AspectJ-woven code uses. Exceptions from argument casts, JSON parsing or the tracking call are
 * caught inside each method, so the event is silently dropped.
 */
package com.calvolio.andr.external.sensors;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvolio.andr.entity.sensorstrack.SensorsActivity;
import com.calvolio.andr.entity.sensorstrack.SensorsAddPlan;
import com.calvolio.andr.entity.sensorstrack.SensorsChatPalMatch;
import com.calvolio.andr.entity.sensorstrack.SensorsChatPalRemark;
import com.calvolio.andr.entity.sensorstrack.SensorsChatPalService;
import com.calvolio.andr.entity.sensorstrack.SensorsDynamic;
import com.calvolio.andr.entity.sensorstrack.SensorsEventDuration;
import com.calvolio.andr.entity.sensorstrack.SensorsGift;
import com.calvolio.andr.entity.sensorstrack.SensorsKit;
import com.calvolio.andr.entity.sensorstrack.SensorsLogin;
import com.calvolio.andr.entity.sensorstrack.SensorsMatchFilter;
import com.calvolio.andr.entity.sensorstrack.SensorsSAPush;
import com.calvolio.andr.entity.sensorstrack.SensorsSetLng;
import com.calvolio.andr.entity.sensorstrack.SensorsSignUp;
import com.calvolio.andr.entity.sensorstrack.SensorsTarget;
import com.calvolio.andr.entity.sensorstrack.SensorsTask;
import com.calvolio.andr.entity.sensorstrack.SensorsTopUp;
import com.calvolio.andr.entity.sensorstrack.SensorsTraining;
import com.calvolio.andr.entity.sensorstrack.SensorsTutorMatch;
import com.calvolio.andr.entity.sensorstrack.SensorsTutorRemark;
import com.calvolio.andr.entity.sensorstrack.SensorsTutorService;
import com.calvolio.andr.entity.sensorstrack.SensorsType;
import com.calvolio.andr.entity.sensorstrack.SensorsVideoComplete;
import com.calvolio.andr.entity.sensorstrack.SensorsVideoDubbing;
import com.calvolio.andr.entity.sensorstrack.SensorsVideoOperation;
import com.calvolio.andr.entity.sensorstrack.SensorsVideoPlay;
import com.calvolio.andr.utils.L;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;

/**
 * Holds no per-call state. Every advice method works only from its JoinPoint and the
 * SensorsTrackUtils instance, so the single shared instance serves all intercepted calls.
 */
public class AspectUtils {
    /**
     * Simple class name, passed as the first argument of every L call in this class.
     */
    private final static String TAG = AspectUtils.class.getSimpleName();
    // AspectJ 切面单例
    public static AspectUtils instance = null;
    Object object = new Object();

    /**
     * Public no-argument constructor. postClinit uses it to build the instance that aspectOf
     * returns. Any other instance made with it is not registered anywhere and is never handed to
     * woven code.
     */
    public AspectUtils() {
    }

    /**
     * Returns the instance built during class initialization. If that step threw, instance is
     * still null and this throws AspectJ's NoAspectBoundException with the recorded cause
     * attached, so the original error surfaces at the first advice lookup instead of being lost.
     */
    public static AspectUtils aspectOf() {
        if (instance == null) {
            throw new NoAspectBoundException("com.calvolio.andr.external.sensors.AspectUtils", initFailureCause);
        }

        return instance;
    }

    /**
     * Reports whether class initialization produced an instance. Callers can test this before
     * calling aspectOf instead of catching its exception.
     */
    public static boolean hasAspect() {
        return instance != null;
    }

    /**
     * Set only when postClinit throws, and aspectOf passes it on as the exception cause. It has no
     * initializer, so it stays null after a successful initialization.
     */
    private static Throwable initFailureCause;

    static {
        // Static initializers run in textual order, so this block runs after the declaration that
        // sets instance to null. If the block were moved above that declaration, the field
        // initializer would run afterwards and wipe out the instance postClinit creates.
        try {
            AspectUtils.postClinit();
        } catch (Throwable e) {
            // Catching Throwable keeps the class loadable even when construction fails. The
            // failure is then reported through aspectOf rather than as an initialization error of
            // this class.
            initFailureCause = e;
        }
    }

    private static void postClinit() {
        // Creating the instance eagerly inside class initialization means it already exists before
        // any advice runs. aspectOf therefore only has to read the field, with no lazy creation.
        instance = new AspectUtils();

    }
    //------------------------------Login&&Register Start---------------------------

    /**
     * 引导页开始
     */
    public void onGuideFragmentStart(JoinPoint joinPoint) throws Throwable {
        // This call runs before the null check, so it happens on every invocation. Argument 0 is
        // then parsed as JSON into SensorsEventDuration and sent under the fixed name
        // Adv_Page_Start. There is no emptiness check, and Gson returns null for a null string, so
        // the tracking call can receive a null payload.
        L.i(TAG, "onGuideFragmentStart");
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                if (objs != null && objs.length > 0) {
                    String value = (String) objs[0];
                    Gson gson = new Gson();
                    SensorsEventDuration event = gson.fromJson(value, SensorsEventDuration.class);
                    SensorsTrackUtils.getInstance().setSensorDataTrack("Adv_Page_Start", event);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 手机注册页面
     */
    public void onSignUpByPhone(JoinPoint joinPoint) throws Throwable {
        // Expects at least two arguments: the event name at index 0 and a SensorsSignUp JSON at
        // index 1. The JSON is parsed before the name is checked, so malformed JSON ends the call
        // in the catch even when the name is valid. With an empty or null name, nothing is sent.
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                if (objs != null && objs.length > 1) {
                    // Both arguments are already cast to String here, so a non-String argument
                    // throws ClassCastException at this point and the catch below drops the event.
                    L.i(TAG, "onSignUpByPhone" + " 0 = " + (String) objs[0]);
                    L.i(TAG, "onSignUpByPhone" + " 1 = " + (String) objs[1]);
                    String tag = (String) objs[0];
                    String value = (String) objs[1];
                    Gson gson = new Gson();
                    SensorsSignUp event = gson.fromJson(value, SensorsSignUp.class);
                    if (!TextUtils.isEmpty(tag)) {
                        SensorsTrackUtils.getInstance().setSensorDataTrack(tag, event);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 注册页面：选择其他注册方式或登录
     */
    public void onSignUpFragment(JoinPoint joinPoint) throws Throwable {
        // Routes on the flag in argument 0. type_login sends nothing. type_register sends a
        // select-other event when at least three arguments are present. Any other flag, including
        // null, is passed to login. For example, the arguments (type_register, email, x) send
        // RegisterEmail_SelectOther with reg_type x.
        try {
            if (joinPoint != null) {
                Object[] objs = joinPoint.getArgs();
                if (objs != null && objs.length > 0) {
                    String flag = (String) objs[0];
                    L.i(TAG, "onSignUpFragment" + " 0 = " + (String) objs[0]);
                    if (!TextUtils.equals("type_login", flag)) {
                        if (TextUtils.equals("type_register", flag)) {
                            // With fewer than three arguments the register branch sends nothing,
                            // because both the source tag at index 1 and reg_type at index 2 are
                            // read.
                            if (objs.length > 2) {
                                L.i(TAG, "onSignUpFragment" + " 1 = " + (String) objs[1]);
                                L.i(TAG, "onSignUpFragment" + " 2 = " + (String) objs[2]);
                                String tag = (String) objs[1];
                                String reg_type = (String) objs[2];
                                SensorsSignUp event = new SensorsSignUp();
                                event.reg_type = reg_type;
                                // Only the exact tags phone and email map to an event name. Any
                                // other tag leaves the built SensorsSignUp unsent.
                                if (TextUtils.equals("phone", tag)) {
                                    SensorsTrackUtils.getInstance().setSensorDataTrack("RegisterPhone_SelectOther", event);
                                } else if (TextUtils.equals("email", tag)) {
                                    SensorsTrackUtils.getInstance().setSensorDataTrack("RegisterEmail_SelectOther", event);
                                }
                            }
                        } else {
                            // Reached for every flag other than the two literals tested above, so
                            // any new flag value a caller passes is forwarded to login.
                            SensorsTrackUtils.getInstance().login(flag);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 邮件注册页面
     */
    public void onSignUpByEmail(JoinPoint joinPoint) throws Throwable {
        // Same shape as onSignUpByPhone: event name at index 0 and SensorsSignUp JSON at index 1.
        // The JSON is parsed first, and the event is sent only when the name is non-empty.
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                if (objs != null && objs.length > 1) {
                    L.i(TAG, "onSignUpByEmail" + " 0 = " + (String) objs[0]);
                    L.i(TAG, "onSignUpByEmail" + " 1 = " + (String) objs[1]);
                    String tag = (String) objs[0];
                    String value = (String) objs[1];
                    Gson gson = new Gson();
                    SensorsSignUp event = gson.fromJson(value, SensorsSignUp.class);
                    if (!TextUtils.isEmpty(tag)) {
                        SensorsTrackUtils.getInstance().setSensorDataTrack(tag, event);
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * 第三方注册
     */
    public void onSignUpByOther(JoinPoint joinPoint) throws Throwable {
        // Chooses the event by argument count. With at least one argument, index 0 is the reg_type
        // and RegisterThird_Select is sent with it. With no arguments, or a null argument array,
        // RegisterThird_ClickPrivacy is sent with no payload. This lets a no-argument intercepted
        // method and a one-argument one share this advice and still produce different events.
        try {
            if (joinPoint != null) {
                Object[] objs = joinPoint.getArgs();
                if (objs != null && objs.length > 0) {
                    L.i(TAG, "onSignUpByOther" + " 0 = " + (String) objs[0]);
                    String reg_type = (String) objs[0];
                    SensorsSignUp event = new SensorsSignUp();
                    event.reg_type = reg_type;
                    SensorsTrackUtils.getInstance().setSensorDataTrack("RegisterThird_Select", event);
                } else {
                    L.i(TAG, "onSignUpByOther" + " S_REGISTERTHIRD_CLICKPRIVACY");
                    SensorsTrackUtils.getInstance().setSensorDataTrack("RegisterThird_ClickPrivacy");
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 第三方注册后登录
     */
    public void onSignUpByOtherInfo(JoinPoint joinPoint) throws Throwable {
        // Passes argument 0 to login with no emptiness check, so a null or empty value still
        // reaches login.
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                if (objs != null && objs.length > 0) {
                    L.e(TAG, "onSignUpByOtherInfo" + " 0 = " + (String) objs[0]);
                    SensorsTrackUtils.getInstance().login((String) objs[0]);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 注册页面密码界面
     */
    public void onSignUpPwd(JoinPoint joinPoint) throws Throwable {
        // Argument 0 is the event name and argument 1 the SensorsSignUp JSON. Unlike
        // onSignUpByPhone, neither is checked for emptiness, so an empty or null name reaches
        // setSensorDataTrack as it is.
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    L.i(TAG, "onSignUpPwd" + " 0 = " + (String) objs[0]);
                    L.i(TAG, "onSignUpPwd" + " 1 = " + (String) objs[1]);

                    Gson gson = new Gson();
                    SensorsSignUp event = gson.fromJson(json, SensorsSignUp.class);
                    SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 注册页面密码界面,注册后登录
     */
    public void onSignUpPwdLogin(JoinPoint joinPoint) throws Throwable {
        // Forwards argument 0 to login unchecked, the same way as onLogin.
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                if (objs != null && objs.length > 0) {
                    L.i(TAG, "onSignUpPwdLogin" + " 0 = " + (String) objs[0]);
                    SensorsTrackUtils.getInstance().login((String) objs[0]);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Its body matches onSignUpPwdLogin and onSignUpByOtherInfo. All three send argument 0 to
     * login, and only their L calls differ.
     */
    public void onLogin(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                if (objs != null && objs.length > 0) {
                    L.i(TAG, "onLogin" + " 0 = " + (String) objs[0]);
                    //登录
                    SensorsTrackUtils.getInstance().login((String) objs[0]);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 闪屏界面登录
     */
    public void onAccSplashsLogin(JoinPoint joinPoint) throws Throwable {
        // Parses argument 0 into SensorsLogin and sends it as Login_Login, skipping null or empty
        // strings. onLoginLogin sends the same event name, so the tracked data tells the two entry
        // points apart only through the payload.
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                if (objs != null && objs.length > 0) {
                    String value = (String) objs[0];
                    L.i(TAG, "onAccSplashsLogin" + " 0 = " + (String) objs[0]);
                    if (!TextUtils.isEmpty(value)) {
                        Gson gson = new Gson();
                        SensorsLogin event = gson.fromJson(value, SensorsLogin.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack("Login_Login", event);
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * 登录按钮
     */
    public void onLoginLogin(JoinPoint joinPoint) throws Throwable {
        // Same steps as onAccSplashsLogin: the non-empty argument 0 becomes a SensorsLogin payload
        // under the fixed name Login_Login.
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                if (objs != null && objs.length > 0) {
                    L.i(TAG, "onLoginLogin" + " 0 = " + (String) objs[0]);
                    String value = (String) objs[0];
                    if (!TextUtils.isEmpty(value)) {
                        Gson gson = new Gson();
                        SensorsLogin event = gson.fromJson(value, SensorsLogin.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack("Login_Login", event);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    //------------------------------Login&&Register End---------------------------
    //------------------------------App Guide Language Start-------------------
    public void onMotherLng(JoinPoint joinPoint) throws Throwable {
        // Builds the payload from a plain string rather than JSON. Argument 0 becomes
        // native_language, and the other SensorsSetLng fields keep their defaults.
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                if (objs != null && objs.length > 0) {
                    //选择母语
                    SensorsSetLng setLng = new SensorsSetLng();
                    setLng.native_language = (String) objs[0];
                    SensorsTrackUtils.getInstance().setSensorDataTrack("NewerGuide_Step3SelectNativeLng", setLng);
                }
            } catch (Exception e) {
            }
        }
    }

    public void onStudyLng(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Needs two arguments, native language then study language, because the fields are
                // filled by index. A call with a single argument sends nothing.
                if (objs != null && objs.length > 1) {
                    //选择目标语言
                    SensorsSetLng setLng = new SensorsSetLng();
                    setLng.native_language = (String) objs[0];
                    setLng.study_language = (String) objs[1];
                    SensorsTrackUtils.getInstance().setSensorDataTrack("NewerGuide_Step4SelectStudyLng", setLng);
                }
            } catch (Exception e) {
            }
        }
    }

    public void onStudyLngLvl(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Needs three arguments, in the order native language, study language, level.
                // Swapping them at the call site would silently store each value in the wrong
                // field.
                if (objs != null && objs.length > 2) {
                    //选择目标语言水平
                    SensorsSetLng setLng = new SensorsSetLng();
                    setLng.native_language = (String) objs[0];
                    setLng.study_language = (String) objs[1];
                    setLng.study_languageLvl = (String) objs[2];
                    SensorsTrackUtils.getInstance().setSensorDataTrack("NewerGuide_Step5SelectStudyLngLvl", setLng);
                }
            } catch (Exception e) {
            }
        }
    }

    public void onSelectLng(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Here the event name comes first and the three language fields move one position
                // right, so at least four arguments are required. Compare onStudyLngLvl, where
                // index 0 is the native language.
                if (objs != null && objs.length > 3) {
                    //引导页最后提交
                    String value = (String) objs[0];
                    SensorsSetLng lng = new SensorsSetLng();
                    lng.native_language = (String) objs[1];
                    lng.study_language = (String) objs[2];
                    lng.study_languageLvl = (String) objs[3];
                    SensorsTrackUtils.getInstance().setSensorDataTrack(value, lng);
                }
            } catch (Exception e) {
            }
        }
    }

    public void onSelectLngResult(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Same argument layout and steps as onSelectLng: name at index 0, then native
                // language, study language and level. The event name comes from the caller.
                if (objs != null && objs.length > 3) {
                    //提交结果
                    String value = (String) objs[0];
                    SensorsSetLng lng = new SensorsSetLng();
                    lng.native_language = (String) objs[1];
                    lng.study_language = (String) objs[2];
                    lng.study_languageLvl = (String) objs[3];
                    SensorsTrackUtils.getInstance().setSensorDataTrack(value, lng);
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * 引导页选择服务
     */
    public void onGuideService(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                if (objs != null && objs.length > 0) {
                    // Sends argument 0 as an event name with no payload and no emptiness check.
                    SensorsTrackUtils.getInstance().setSensorDataTrack((String) objs[0]);
                }
            } catch (Exception e) {
            }
        }
    }

    //------------------------------App Guide Language End-------------------
    //------------------------------ChatPal Start----------------------------
    public void onMatchChatpalFragment(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // The common two-argument pattern: event name at index 0 and JSON at index 1. Both
                // must be non-empty before Gson parses the JSON into SensorsChatPalMatch. With
                // fewer than two arguments, or an empty string in either slot, nothing is sent.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        SensorsChatPalMatch event = gson.fromJson(json, SensorsChatPalMatch.class);
                        //ChatPal匹配界面
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public void onMatchChatPalActivity(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Same pattern and payload class as onMatchChatpalFragment. Only the intercepted
                // method and the event name it supplies differ.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        SensorsChatPalMatch event = gson.fromJson(json, SensorsChatPalMatch.class);
                        //ChatPal搜索结果页面
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public void onGetChatPalShow(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Same two-argument pattern, with the JSON in argument 1 read as
                // SensorsChatPalMatch.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        SensorsChatPalMatch event = gson.fromJson(json, SensorsChatPalMatch.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public void onChatPalServiceA(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Same two-argument pattern, but the JSON is read as SensorsChatPalService. By
                // default Gson ignores JSON fields the class lacks, and class fields missing from
                // the JSON keep their default values.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        SensorsChatPalService event = gson.fromJson(json, SensorsChatPalService.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public void onRemarkTutor(JoinPoint joinPoint) throws Throwable {
        try {
            // Chooses by exact argument count. One argument is sent as a bare event name. Three
            // arguments are the name, a JSON string and a type string, and the type picks the
            // payload class. Two arguments, or more than three, send nothing.
            if (joinPoint != null) {
                Object[] objs = joinPoint.getArgs();
                if (objs != null) {
                    if (objs.length == 1) {
                        String value = (String) objs[0];
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value);
                    } else if (objs.length == 3) {
                        String value = (String) objs[0];
                        String json = (String) objs[1];
                        String type = (String) objs[2];
                        try {
                            if (!TextUtils.isEmpty(value) &&
                                    !TextUtils.isEmpty(json)) {
                                // The match ignores case, so ChatPal, chatpal and CHATPAL all
                                // select SensorsChatPalRemark. Any other type, including null,
                                // falls through to SensorsTutorRemark.
                                if ("ChatPal".equalsIgnoreCase(type)) {
                                    Gson gson = new Gson();
                                    SensorsChatPalRemark event = gson.fromJson(json, SensorsChatPalRemark.class);
                                    SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                                } else {
                                    Gson gson = new Gson();
                                    SensorsTutorRemark event = gson.fromJson(json, SensorsTutorRemark.class);
                                    SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                                }

                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public void onFragmentChatPal(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Same as onMatchChatpalFragment: the payload is the SensorsChatPalMatch parsed
                // from argument 1, sent only when both strings are non-empty.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        SensorsChatPalMatch teacher = gson.fromJson(json, SensorsChatPalMatch.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, teacher);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public void onChatPalServiceB(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Same as onChatPalServiceA: a non-empty name and JSON produce a
                // SensorsChatPalService payload.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        SensorsChatPalService event = gson.fromJson(json, SensorsChatPalService.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public void onRemarkLearner(JoinPoint joinPoint) throws Throwable {
        try {
            // Same body as onRemarkTutor. The argument count decides between a bare event and a
            // remark payload, and the type in argument 2 picks the ChatPal or tutor remark class,
            // ignoring case.
            if (joinPoint != null) {
                Object[] objs = joinPoint.getArgs();
                if (objs != null) {
                    if (objs.length == 1) {
                        String value = (String) objs[0];
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value);
                    } else if (objs.length == 3) {
                        String value = (String) objs[0];
                        String json = (String) objs[1];
                        String type = (String) objs[2];
                        try {
                            if (!TextUtils.isEmpty(value) &&
                                    !TextUtils.isEmpty(json)) {
                                if ("ChatPal".equalsIgnoreCase(type)) {
                                    Gson gson = new Gson();
                                    SensorsChatPalRemark event = gson.fromJson(json, SensorsChatPalRemark.class);
                                    SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                                } else {
                                    Gson gson = new Gson();
                                    SensorsTutorRemark event = gson.fromJson(json, SensorsTutorRemark.class);
                                    SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public void onChatUser(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Sends argument 0 as a bare event name. There is no emptiness check, so a null or
                // empty name still reaches setSensorDataTrack.
                if (objs != null && objs.length > 0) {
                    String value = (String) objs[0];
                    SensorsTrackUtils.getInstance().setSensorDataTrack(value);
                }
            } catch (Exception e) {

            }
        }
    }

    public void onGetChatPalByFrd(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Two-argument pattern with a SensorsChatPalMatch payload. Both strings must be
                // non-empty.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        SensorsChatPalMatch teacher = gson.fromJson(json, SensorsChatPalMatch.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, teacher);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public void onChatPalConnectFrdA(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Same two-argument SensorsChatPalMatch pattern as onGetChatPalByFrd.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        SensorsChatPalMatch teacher = gson.fromJson(json, SensorsChatPalMatch.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, teacher);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public void onChatPalConnectFrdB(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Same two-argument SensorsChatPalMatch pattern as onChatPalConnectFrdA.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        SensorsChatPalMatch teacher = gson.fromJson(json, SensorsChatPalMatch.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, teacher);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    //------------------------------ChatPal End---------------------
    //------------------------------Tutor Start-------------------
    public void onCourseDetail(JoinPoint joinPoint) throws Throwable {
        try {
            if (joinPoint != null) {
                // Unlike onRemarkTutor, the payload branch accepts any count above one, so
                // arguments after index 1 are ignored. One argument sends a bare event, and two or
                // more send argument 0 with a SensorsTutorMatch parsed from argument 1. A
                // zero-length argument array sends nothing.
                Object[] objs = joinPoint.getArgs();
                if (objs != null) {
                    if (objs.length == 1) {
                        String value = (String) objs[0];
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value);
                    } else if (objs.length > 1) {
                        String value = (String) objs[0];
                        String json = (String) objs[1];
                        if (!TextUtils.isEmpty(value) &&
                                !TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            SensorsTutorMatch event = gson.fromJson(json, SensorsTutorMatch.class);
                            SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public void onTutorConnectFrdA(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Two-argument pattern with a SensorsTutorMatch payload. Both the name and the
                // JSON must be non-empty.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        SensorsTutorMatch teacher = gson.fromJson(json, SensorsTutorMatch.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, teacher);
                    }
                }
            } catch (Exception e) {

            }
        }
    }


    public void onTutorConnectFrdB(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Same two-argument SensorsTutorMatch pattern as onTutorConnectFrdA.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        SensorsTutorMatch teacher = gson.fromJson(json, SensorsTutorMatch.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, teacher);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public void onGetChatPalOpen(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Although it sits among the tutor handlers, it parses SensorsChatPalMatch, the
                // class the ChatPal handlers use.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        SensorsChatPalMatch event = gson.fromJson(json, SensorsChatPalMatch.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    public void onGetTutorShow(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Two-argument pattern with a SensorsTutorMatch payload.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        SensorsTutorMatch event = gson.fromJson(json, SensorsTutorMatch.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                    }
                }
            } catch (Exception e) {

            }
        }
    }


    public void onTutorServiceA(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Two-argument pattern with a SensorsTutorService payload. Both strings must be
                // non-empty.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        SensorsTutorService event = gson.fromJson(json, SensorsTutorService.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                    }
                }
            } catch (Exception e) {

            }
        }
    }


    public void onFragmentTutor(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Two-argument pattern with a SensorsTutorMatch payload, as in onFragmentChatPal
                // but with the tutor class.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        SensorsTutorMatch teacher = gson.fromJson(json, SensorsTutorMatch.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, teacher);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public void onTutorServiceB(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Same as onTutorServiceA: a non-empty name and JSON produce a SensorsTutorService
                // payload.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        SensorsTutorService event = gson.fromJson(json, SensorsTutorService.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    //------------------------------Tutor End---------------------
    //------------------------------MainActivity Start-------------------
    public void onMainClickButtom(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Sends argument 0 as a bare event name, unchecked for emptiness.
                if (objs != null && objs.length > 0) {
                    String value = (String) objs[0];
                    //首页点击事件
                    SensorsTrackUtils.getInstance().setSensorDataTrack(value);
                }
            } catch (Exception e) {

            }
        }
    }

    public void onMainVideo(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Sends argument 0 as a bare event name, unchecked for emptiness.
                if (objs != null && objs.length > 0) {
                    String value = (String) objs[0];
                    //首页跳转到视频
                    SensorsTrackUtils.getInstance().setSensorDataTrack(value);
                }
            } catch (Exception e) {

            }
        }
    }

    public void onMainActivity(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Two-argument pattern with the JSON read as SensorsMatchFilter. Both strings must
                // be non-empty.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        //首页点击activity
                        Gson gson = new Gson();
                        SensorsMatchFilter event = gson.fromJson(json, SensorsMatchFilter.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    //------------------------------MainActivity End-------------------
    //------------------------------Practice Start-------------------
    public void onPracticeBag(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Fixed event name Train_JoinTraining, with argument 0 as the SensorsTraining
                // JSON. The JSON is not checked for emptiness, so a null string gives a null
                // payload from Gson instead of skipping the event.
                if (objs != null && objs.length > 0) {
                    String json = (String) objs[0];
                    Gson gson = new Gson();
                    SensorsTraining event = gson.fromJson(json, SensorsTraining.class);
                    SensorsTrackUtils.getInstance().setSensorDataTrack("Train_JoinTraining", event);
                }
            } catch (Exception e) {

            }
        }
    }

    public void onPracticeBagStart(JoinPoint joinPoint) throws Throwable {
        try {
            // Ignores the join point entirely, so TutorSend_StartTrain is sent even when joinPoint
            // is null. Each interception of the advised method produces exactly one such call.
            SensorsTrackUtils.getInstance().setSensorDataTrack("TutorSend_StartTrain");
        } catch (Exception e) {
        }
    }

    public void onPracticeBagService(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Fixed name TutorSend_Confirm, with argument 0 parsed as SensorsTutorMatch and no
                // emptiness check.
                if (objs != null && objs.length > 0) {
                    String json = (String) objs[0];
                    Gson gson = new Gson();
                    SensorsTutorMatch event = gson.fromJson(json, SensorsTutorMatch.class);
                    SensorsTrackUtils.getInstance().setSensorDataTrack("TutorSend_Confirm", event);
                }
            } catch (Exception e) {

            }
        }
    }

    public void onGetPractice(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Fixed name Train_BuyTraining, with the same SensorsTraining payload class as
                // onPracticeBag.
                if (objs != null && objs.length > 0) {
                    String json = (String) objs[0];
                    Gson gson = new Gson();
                    SensorsTraining event = gson.fromJson(json, SensorsTraining.class);
                    SensorsTrackUtils.getInstance().setSensorDataTrack("Train_BuyTraining", event);
                }
            } catch (Exception e) {

            }
        }
    }

    public void onGetPracticeService(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // The caller supplies the event name in argument 0. Neither the name nor the JSON
                // in argument 1 is checked before parsing and sending.
                if (objs != null && objs.length > 1) {
                    String tag = (String) objs[0];
                    String json = (String) objs[1];

                    Gson gson = new Gson();
                    SensorsTutorMatch event = gson.fromJson(json, SensorsTutorMatch.class);
                    SensorsTrackUtils.getInstance().setSensorDataTrack(tag, event);

                }
            } catch (Exception e) {

            }
        }
    }

    public void onPracticeLike(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Argument 0 is a raw id string, not JSON. It becomes dynamic_id in a new
                // SensorsDynamic sent as Dynamic_Like. onDynamicDetailLike, onDynamicLike and
                // onFriendDynamicLike do the same, so likes from all four entry points share one
                // event name.
                if (objs != null && objs.length > 0) {
                    //点赞
                    SensorsDynamic event = new SensorsDynamic();
                    event.dynamic_id = (String) objs[0];
                    SensorsTrackUtils.getInstance().setSensorDataTrack("Dynamic_Like", event);
                }
            } catch (Exception e) {

            }
        }
    }

    //------------------------------Practice End-------------------
    //------------------------------Plan Start-------------------
    public void onMyPlanExplain(JoinPoint joinPoint) throws Throwable {
        try {
            // Ignores the join point and always sends the fixed name GetSchedual_MakePlan, even
            // when joinPoint is null.
            SensorsTrackUtils.getInstance().setSensorDataTrack("GetSchedual_MakePlan");
        } catch (Exception e) {

        }
    }

    public void onMyPlan(JoinPoint joinPoint) throws Throwable {
        try {
            // Ignores the join point and always sends MyPlan_Add with no payload.
            SensorsTrackUtils.getInstance().setSensorDataTrack("MyPlan_Add");
        } catch (Exception e) {

        }
    }


    public void onStudyDirection(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // One of five plan handlers, with onExpectedGoal, onTrainSelectSeries,
                // onTrainStrength and onPlanOverview. All five parse argument 0 as SensorsAddPlan
                // and differ only in the fixed event name, so they share one payload class.
                if (objs != null && objs.length > 0) {
                    String json = (String) objs[0];
                    Gson gson = new Gson();
                    SensorsAddPlan event = gson.fromJson(json, SensorsAddPlan.class);
                    SensorsTrackUtils.getInstance().setSensorDataTrack("SelectGoal_Next", event);
                }
            } catch (Exception e) {
            }
        }
    }

    public void onExpectedGoal(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Same as onStudyDirection, sent as SelectTarget_Next.
                if (objs != null && objs.length > 0) {
                    String json = (String) objs[0];
                    Gson gson = new Gson();
                    SensorsAddPlan event = gson.fromJson(json, SensorsAddPlan.class);
                    SensorsTrackUtils.getInstance().setSensorDataTrack("SelectTarget_Next", event);
                }
            } catch (Exception e) {
            }
        }
    }

    public void onTrainSelectSeries(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Same SensorsAddPlan parsing, sent as SelectSeries_Next.
                if (objs != null && objs.length > 0) {
                    String json = (String) objs[0];
                    Gson gson = new Gson();
                    SensorsAddPlan event = gson.fromJson(json, SensorsAddPlan.class);
                    SensorsTrackUtils.getInstance().setSensorDataTrack("SelectSeries_Next", event);
                }
            } catch (Exception e) {
            }
        }
    }

    public void onTrainStrength(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Same SensorsAddPlan parsing, sent as SelectIntensity_Next.
                if (objs != null && objs.length > 0) {
                    String json = (String) objs[0];
                    Gson gson = new Gson();
                    SensorsAddPlan event = gson.fromJson(json, SensorsAddPlan.class);
                    SensorsTrackUtils.getInstance().setSensorDataTrack("SelectIntensity_Next", event);
                }
            } catch (Exception e) {
            }
        }
    }

    public void onPlanOverview(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Same SensorsAddPlan parsing, sent as PlanConfirm_Complete. The JSON is not
                // checked for emptiness.
                if (objs != null && objs.length > 0) {
                    String json = (String) objs[0];
                    Gson gson = new Gson();
                    SensorsAddPlan event = gson.fromJson(json, SensorsAddPlan.class);
                    SensorsTrackUtils.getInstance().setSensorDataTrack("PlanConfirm_Complete", event);
                }
            } catch (Exception e) {
            }
        }
    }

    //------------------------------Plan End-------------------
    //------------------------------DynamicDetailActivity Start-------------------
    public void onDynamicDetail(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Sends argument 0 as a bare event name with no emptiness check.
                if (objs != null && objs.length > 0) {
                    //动态详情
                    String obj = (String) objs[0];
                    SensorsTrackUtils.getInstance().setSensorDataTrack(obj);
                }
            } catch (Exception e) {

            }
        }
    }

    public void onDynamicDetailLike(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Same as onPracticeLike: argument 0 is the dynamic_id of a Dynamic_Like event.
                if (objs != null && objs.length > 0) {
                    //动态详情点赞
                    SensorsDynamic event = new SensorsDynamic();
                    event.dynamic_id = (String) objs[0];
                    SensorsTrackUtils.getInstance().setSensorDataTrack("Dynamic_Like", event);
                }
            } catch (Exception e) {

            }
        }
    }
    //------------------------------DynamicDetailActivity End-------------------
    //------------------------------DynamicFragment Start-------------------
    public void onDynamic(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Sends argument 0 as a bare event name with no emptiness check.
                if (objs != null && objs.length > 0) {
                    //动态
                    String obj = (String) objs[0];
                    SensorsTrackUtils.getInstance().setSensorDataTrack(obj);
                }
            } catch (Exception e) {

            }
        }
    }

    public void onDynamicLike(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Same as onPracticeLike: argument 0 is used as dynamic_id under Dynamic_Like.
                if (objs != null && objs.length > 0) {
                    //动态列表点赞
                    SensorsDynamic event = new SensorsDynamic();
                    event.dynamic_id = (String) objs[0];
                    SensorsTrackUtils.getInstance().setSensorDataTrack("Dynamic_Like", event);
                }
            } catch (Exception e) {

            }
        }
    }
    //------------------------------DynamicFragment End---------------------
    //------------------------------FollowFragment Start---------------------
    //被关注界面
    public void onFollower(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Sends argument 0 as a bare event name.
                if (objs != null && objs.length > 0) {
                    SensorsTrackUtils.getInstance().setSensorDataTrack((String) objs[0]);
                }
            } catch (Exception e) {

            }
        }
    }
    //------------------------------FollowFragment End---------------------
    //------------------------------FriendFragment Start---------------------
    //朋友
    public void onFriend(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Sends argument 0 as a bare event name.
                if (objs != null && objs.length > 0) {
                    SensorsTrackUtils.getInstance().setSensorDataTrack((String) objs[0]);
                }
            } catch (Exception e) {

            }
        }
    }

    public void onFriendDynamicLike(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Same as onPracticeLike: argument 0 is used as dynamic_id under Dynamic_Like.
                if (objs != null && objs.length > 0) {
                    //好友界面点赞
                    SensorsDynamic event = new SensorsDynamic();
                    event.dynamic_id = (String) objs[0];
                    SensorsTrackUtils.getInstance().setSensorDataTrack("Dynamic_Like", event);
                }
            } catch (Exception e) {

            }
        }
    }

    //确定动态发布
    public void onDynamicPublish(JoinPoint joinPoint) throws Throwable {
        try {
            // Ignores the join point and always sends Dynamic_Confirm with no payload.
            SensorsTrackUtils.getInstance().setSensorDataTrack("Dynamic_Confirm");
        } catch (Exception e) {

        }
    }
    //------------------------------FriendFragment End---------------------
    //------------------------------ServiceFragment Start---------------------
    //点击service
    public void onServiceOption(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Sends argument 0 as a bare event name.
                if (objs != null && objs.length > 0) {
                    SensorsTrackUtils.getInstance().setSensorDataTrack((String) objs[0]);
                }
            } catch (Exception e) {

            }
        }
    }

    public void onRegServiceVideo(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Sends argument 0 as a bare event name, like onRegServiceVoice.
                if (objs != null && objs.length > 0) {
                    SensorsTrackUtils.getInstance().setSensorDataTrack((String) objs[0]);
                }
            } catch (Exception e) {

            }
        }
    }

    public void onRegServiceVoice(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Sends argument 0 as a bare event name, like onRegServiceVideo.
                if (objs != null && objs.length > 0) {
                    SensorsTrackUtils.getInstance().setSensorDataTrack((String) objs[0]);
                }
            } catch (Exception e) {

            }
        }
    }
    //------------------------------ServiceFragment End---------------------
    //------------------------------WalletActivity Start---------------------
    public void onWalletTopUp(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Both the name and the SensorsTopUp JSON must be non-empty. The arguments are
                // cast once for the L calls and again for use, so a non-String argument fails at
                // the first cast and nothing is sent.
                if (objs != null && objs.length > 1) {
                    L.i(TAG, "onWalletTopUp" + " 0 = " + (String) objs[0]);
                    L.i(TAG, "onWalletTopUp" + " 1 = " + (String) objs[1]);
                    String tag = (String) objs[0];
                    String value = (String) objs[1];
                    if (!TextUtils.isEmpty(tag) &&
                            !TextUtils.isEmpty(value)) {
                        Gson gson = new Gson();
                        SensorsTopUp topUp = gson.fromJson(value, SensorsTopUp.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(tag, topUp);
                    }

                }
            } catch (Exception e) {

            }
        }
    }
    //------------------------------GiftList Start---------------------

    public void onGiftClick(JoinPoint joinPoint) throws Throwable {
        try {
            // Ignores the join point's arguments and always sends Gift_Exchange, even when
            // joinPoint is null.
            L.i(TAG, "onGiftClick");
            SensorsTrackUtils.getInstance().setSensorDataTrack("Gift_Exchange");
        } catch (Exception e) {
        }
    }

    public void onGiftCount(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Parses a non-empty argument 0 into SensorsGift and sends it under the fixed name
                // Gift_ExchangeSuccess.
                if (objs != null && objs.length > 0) {
                    L.i(TAG, "onGiftCount" + " 0 = " + (String) objs[0]);
                    String value = (String) objs[0];
                    if (!TextUtils.isEmpty(value)) {
                        Gson gson = new Gson();
                        SensorsGift event = gson.fromJson(value, SensorsGift.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack("Gift_ExchangeSuccess", event);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
    //------------------------------GiftList End---------------------

    public void onWDBroadcast(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Parses a non-empty argument 0 into SensorsSAPush and sends it as
                // SAJPush_Receive. An empty or null string sends nothing.
                if (objs != null && objs.length > 0) {
                    String value = (String) objs[0];
                    if (!TextUtils.isEmpty(value)) {
                        Gson gson = new Gson();
                        SensorsSAPush event = gson.fromJson(value, SensorsSAPush.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack("SAJPush_Receive", event);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public void onMyTask(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Parses a non-empty argument 0 into SensorsTask and sends it as Task_PageView.
                if (objs != null && objs.length > 0) {
                    String value = (String) objs[0];
                    if (!TextUtils.isEmpty(value)) {
                        Gson gson = new Gson();
                        SensorsTask event = gson.fromJson(value, SensorsTask.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack("Task_PageView", event);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public void onVideoAdapter(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Two-argument pattern with a SensorsVideoPlay payload. Both strings must be
                // non-empty.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {

                        Gson gson = new Gson();
                        SensorsVideoPlay event = gson.fromJson(json, SensorsVideoPlay.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public void onPlayVideoListAdapter(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Same SensorsVideoPlay pattern as onVideoAdapter.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        // 视频播放列表页面
                        Gson gson = new Gson();
                        SensorsVideoPlay event = gson.fromJson(json, SensorsVideoPlay.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    public void onFriendFragment(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Two-argument pattern with the JSON read as SensorsTarget.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        SensorsTarget event = gson.fromJson(json, SensorsTarget.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public void onVideoRepeatDetailAdapter(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Two-argument pattern with the JSON read as SensorsVideoDubbing.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        SensorsVideoDubbing event = gson.fromJson(json, SensorsVideoDubbing.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                    }
                }
            } catch (Exception e) {

            }
        }
    }


    public void onVideoDetailRepeatragment(JoinPoint joinPoint) throws Throwable {
        try {
            if (joinPoint != null) {
                Object[] objs = joinPoint.getArgs();
                // The event name decides the payload class. VideoDubbing_Join_Click maps to
                // SensorsVideoOperation, the comment and praise names to SensorsVideoDubbing,
                // DubbingLayout_Training_Join to SensorsActivity, and DubbingLayout_Kit_Click to
                // SensorsKit. Any other name is dropped without parsing, so each new event name
                // here needs its own branch.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        // The comparison is exact and case-sensitive, unlike the ChatPal type test
                        // in onRemarkTutor, which ignores case.
                        if (TextUtils.equals(value, "VideoDubbing_Join_Click")) {
                            Gson gson = new Gson();
                            SensorsVideoOperation operation = gson.fromJson(json, SensorsVideoOperation.class);
                            SensorsTrackUtils.getInstance().setSensorDataTrack(value, operation);
                        } else if (TextUtils.equals(value, "DubbingLayout_Comment_Click")) {
                            //配音详情-点击评论按钮
                            Gson gson = new Gson();
                            SensorsVideoDubbing operation = gson.fromJson(json, SensorsVideoDubbing.class);
                            SensorsTrackUtils.getInstance().setSensorDataTrack(value, operation);
                        } else if (TextUtils.equals(value, "DubbingLayout_Praise_Click")) {
                            //配音详情-点击好评按钮
                            Gson gson = new Gson();
                            SensorsVideoDubbing operation = gson.fromJson(json, SensorsVideoDubbing.class);
                            SensorsTrackUtils.getInstance().setSensorDataTrack(value, operation);
                        } else if (TextUtils.equals(value, "DubbingLayout_Training_Join")) {
                            Gson gson = new Gson();
                            SensorsActivity operation = gson.fromJson(json, SensorsActivity.class);
                            SensorsTrackUtils.getInstance().setSensorDataTrack(value, operation);
                        } else if (TextUtils.equals(value, "DubbingLayout_Kit_Click")) {
                            Gson gson = new Gson();
                            SensorsKit operation = gson.fromJson(json, SensorsKit.class);
                            SensorsTrackUtils.getInstance().setSensorDataTrack(value, operation);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void onRemarkRepeatActivity(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Two-argument pattern with a SensorsVideoDubbing payload. Both strings must be
                // non-empty.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        //配音评论
                        Gson gson = new Gson();
                        SensorsVideoDubbing event = gson.fromJson(json, SensorsVideoDubbing.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public void onEarthFragment(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Two-argument pattern with the JSON read as SensorsType.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        SensorsType event = gson.fromJson(json, SensorsType.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, event);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public void onPublishVideoActivity(JoinPoint joinPoint) throws Throwable {
        try {
            if (joinPoint != null) {
                Object[] objs = joinPoint.getArgs();
                // One argument sends a bare event with no emptiness check. Two or more send the
                // name with a SensorsVideoComplete payload, and in that case both strings must be
                // non-empty. A zero-length argument array sends nothing.
                if (objs != null) {
                    if (objs.length == 1) {
                        //视频发布认证
                        String value = (String) objs[0];
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value);
                    } else if (objs.length > 1) {
                        //视频发布完成
                        String tag = (String) objs[0];
                        String json = (String) objs[1];
                        if (!TextUtils.isEmpty(tag) &&
                                !TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            SensorsVideoComplete event = gson.fromJson(json, SensorsVideoComplete.class);
                            SensorsTrackUtils.getInstance().setSensorDataTrack(tag, event);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void onRecordStartActivity(JoinPoint joinPoint) throws Throwable {
        try {
            if (joinPoint != null) {
                Object[] objs = joinPoint.getArgs();
                // Requires exactly one argument. A call with two or more sends nothing, unlike the
                // handlers that test length > 0.
                if (objs != null && objs.length == 1) {
                    SensorsTrackUtils.getInstance().setSensorDataTrack((String) objs[0]);
                }
            }
        } catch (Exception e) {

        }
    }

    public void onVideoFragment(JoinPoint joinPoint) throws Throwable {
        try {
            if (joinPoint != null) {
                Object[] objs = joinPoint.getArgs();
                // Like onPublishVideoActivity, except that the single-argument path also skips an
                // empty name and the payload path reads SensorsVideoOperation.
                if (objs != null) {
                    if (objs.length == 1) {
                        String value = (String) objs[0];
                        if (!TextUtils.isEmpty(value)) {
                            SensorsTrackUtils.getInstance().setSensorDataTrack(value);
                        }
                    } else if (objs.length > 1) {
                        //视频相关操作
                        String tag = (String) objs[0];
                        String json = (String) objs[1];
                        if (!TextUtils.isEmpty(tag) &&
                                !TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            SensorsVideoOperation operation = gson.fromJson(json, SensorsVideoOperation.class);
                            SensorsTrackUtils.getInstance().setSensorDataTrack(tag, operation);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public void onPlayVideoListActivity(JoinPoint joinPoint) throws Throwable {
        try {
            if (joinPoint != null) {
                Object[] objs = joinPoint.getArgs();
                // Same branching as onVideoFragment. A single non-empty name is sent bare, and two
                // or more arguments send a SensorsVideoOperation payload.
                if (objs != null) {
                    if (objs.length == 1) {
                        //播放列表activity 按钮
                        String value = (String) objs[0];
                        if (!TextUtils.isEmpty(value)) {
                            SensorsTrackUtils.getInstance().setSensorDataTrack(value);
                        }
                    } else if (objs.length > 1) {
                        String tag = (String) objs[0];
                        String json = (String) objs[1];
                        if (!TextUtils.isEmpty(tag) &&
                                !TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            SensorsVideoOperation operation = gson.fromJson(json, SensorsVideoOperation.class);
                            SensorsTrackUtils.getInstance().setSensorDataTrack(tag, operation);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void onShareVideoDialogFragment(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Two-argument pattern with a SensorsVideoOperation payload. Both strings must be
                // non-empty.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        //分享点击
                        Gson gson = new Gson();
                        SensorsVideoOperation operation = gson.fromJson(json, SensorsVideoOperation.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, operation);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public void onMyVideoActivity(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Sends argument 0 as a bare event name with no emptiness check.
                if (objs != null && objs.length > 0) {
                    //打开我的视频页面
                    SensorsTrackUtils.getInstance().setSensorDataTrack((String) objs[0]);
                }
            } catch (Exception e) {
            }
        }
    }

    public void onFriendOtherFragment(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Sends argument 0 as a bare event name with no emptiness check.
                if (objs != null && objs.length > 0) {
                    //打开其他好友个人页面
                    SensorsTrackUtils.getInstance().setSensorDataTrack((String) objs[0]);
                }
            } catch (Exception e) {
            }
        }
    }

    public void onStartRepeatActivity(JoinPoint joinPoint) throws Throwable {
        if (joinPoint != null) {
            try {
                Object[] objs = joinPoint.getArgs();
                // Two-argument pattern with a SensorsVideoOperation payload, the same class
                // onShareVideoDialogFragment uses.
                if (objs != null && objs.length > 1) {
                    String value = (String) objs[0];
                    String json = (String) objs[1];
                    if (!TextUtils.isEmpty(value) &&
                            !TextUtils.isEmpty(json)) {
                        //开始配音
                        Gson gson = new Gson();
                        SensorsVideoOperation operation = gson.fromJson(json, SensorsVideoOperation.class);
                        SensorsTrackUtils.getInstance().setSensorDataTrack(value, operation);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
