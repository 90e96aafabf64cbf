/*
 * Drives MainHttp's account calls end to end against an ApiServer started once for the class. Each
 * test asks for a registration code, registers with the code the server holds for that target,
 * then logs in. The await helper turns each callback-based call into a return value by idling the
 * main looper until an answer arrives. It also checks that answers are delivered on the main
 * thread.
 */
package com.calvolio.andr.external.http;

import android.os.Looper;

import com.calvolio.andr.entity.response.LoginRegisterResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.stubs.apiserver.ApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register and log in through the app's MainHttp against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainHttpAccountTest {

    /**
     * Shared by both tests; its accounts field supplies the verification code the server issued
     * for a target.
     */
    private static ApiServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = ApiServer.running();
    }

    @Test
    public void registerThenLogInGivesBackTheRegisteredUser() {
        String email = "ann@example.com";
        Response<ResultBooleanResponse> sent = await(cb -> MainHttp.getInstance()
                .postSendRegVerCode(params("target", email, "tpl", "RegisterVerifyCode"), cb));
        assertEquals(200, sent.body().code);
        assertTrue(sent.body().result);

        // Must come after the send call, because the code is looked up on the server for the same
        // email.
        Response<LoginRegisterResponse> registered = await(cb -> MainHttp.getInstance().postRegister(params("target", email,
                "code", sServer.accounts.verifyCode(email), "password", "s3cret", "name", "Ann"), cb));
        assertEquals(200, registered.body().code);
        String id = registered.body().result.acct.id;
        assertNotNull(id);

        Response<LoginRegisterResponse> login = await(cb -> MainHttp.getInstance()
                .postLoginJava(params("target", email, "password", "s3cret"), cb));
        assertEquals(200, login.body().code);
        assertEquals(id, login.body().result.acct.id);
        assertEquals("Ann", login.body().result.acct.name);
        // A successful login must carry both token headers.
        assertNotNull(login.headers().get("A-Token-Header"));
        assertNotNull(login.headers().get("R-Token-Header"));
    }

    @Test
    public void logInWithAWrongPasswordIsRefused() {
        // A phone target also carries a country code in "cc", while the login below sends only the
        // target and password.
        String phone = "5550100";
        Response<ResultBooleanResponse> sent = await(cb -> MainHttp.getInstance()
                .postSendRegVerCode(params("target", phone, "cc", "1", "tpl", "RegisterVerifyCode"), cb));
        assertEquals(200, sent.body().code);
        Response<LoginRegisterResponse> registered = await(cb -> MainHttp.getInstance().postRegister(params("target", phone,
                "cc", "1", "code", sServer.accounts.verifyCode(phone), "password", "right"), cb));
        assertEquals(200, registered.body().code);

        Response<LoginRegisterResponse> login = await(cb -> MainHttp.getInstance()
                .postLoginJava(params("target", phone, "password", "wrong"), cb));
        // The refusal has a non-null body, so Retrofit saw an HTTP success and onResponse ran; the
        // refusal is code 301 inside the body.
        assertEquals(301, login.body().code);
        assertNull(login.body().result);
        assertNull(login.headers().get("A-Token-Header"));
    }

    /**
     * Pairs consecutive arguments as key and value, and a repeated key keeps its later value.
     * Example: ("target", "a", "pw", "b") gives {target=a, pw=b}. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /** Sends a request and runs the main looper until its callback, which must come on the main thread */
    private static <T> Response<T> await(Consumer<Callback<T>> request) {
        AtomicReference<Response<T>> response = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        request.accept(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> r) {
                // If the answer arrives on another thread, this throws there before response is
                // set, so await ends with "no answer" after the wait.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                response.set(r);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                failure.set(t);
            }
        });
        // Idles the main looper until either callback fires or PATIENCE milliseconds pass; the
        // yield gives other threads a turn between idles.
        long end = System.currentTimeMillis() + com.calvolio.andr.popon.StartFlow.PATIENCE;
        while (response.get() == null && failure.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // A transport failure is rethrown with its cause, while a timeout ends at the "no answer"
        // assertion.
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
        assertNotNull("no answer", response.get());
        return response.get();
    }
}
