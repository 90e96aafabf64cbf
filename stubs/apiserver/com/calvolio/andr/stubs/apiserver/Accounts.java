/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;


import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The account paths. Register (phone or email, the code sent to it, a password) creates an
 * account and logs it in; log-in checks the password. A log-in hands back the user in "result"
 * and the tokens in the headers the app reads: A-Token-Header, R-Token-Header and
 * A-Token-Expired-Header (milliseconds from now). The app then sends A-Token-Header with every
 * request, which names the user to the other paths.
 *
 * Parameters read (the first present of each list): the account "target", "account", "mobile",
 * "email", "loginName", "username" (an address with "@" is an email, anything else a phone number,
 * of which only the digits count), "cc", the code "code", "authCode", "verifyCode", the password
 * "password", "pwd", and for a change "oldPassword"/"oldPwd" and "newPassword"/"newPwd".
 * A code is "sent" by printing it to standard output and keeping it for {@link #verifyCode}.
 *
 * Third-party log-in ("account/platform/create") takes "platform" and the platform's user id "auid"
 * (with "nick", "avatar") and makes the account on first use. A phone number may be given with its
 * region code ("+cc-number") or without it.
 *
 * Binding ("account/binding") adds to the logged-in account a mobile ("cc", "mobile", and as
 * "captcha" the code sent to "+cc-mobile") or a platform's user ("platform", "auid", "nick");
 * "account/binding_infos" lists what the account has bound.
 *
 * "user/syncPhonebookUser" answers which posted contacts have an account, and recommends others.
 *
 * Codes: 303 an email is already registered, 317 a phone number is already registered,
 * 316 no such account, 277 a wrong or unsent code, 301 a wrong password or unknown access token,
 * 305 an unknown refresh token, 318 a mobile or platform user bound to another account.
 */
public class Accounts {

    private static final String API = "calvolio_uaas_api/v1/";
    private static final long TOKEN_LIFE_MS = 30L * 24 * 60 * 60 * 1000;

    private static class Account {
        String id;
        /** The key it is found by: the email, the region code and number's digits, or platform:id */
        String login;
        String cc;
        String mobile;
        String email;
        String salt;
        String passwordHash;
        /** Bound platforms: the platform's name, its user's nick */
        final Map<String, String> platforms = new LinkedHashMap<>();
        final Map<String, Object> profile = new LinkedHashMap<>();
    }

    private final ApiServer mServer;
    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, Account> mByLogin = new HashMap<>();
    private final Map<String, Account> mById = new HashMap<>();
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<String, String> mAccessTokens = new HashMap<>();
    private final Map<String, String> mRefreshTokens = new HashMap<>();

    Accounts(ApiServer server) {
        mServer = server;
    }

    void register() {
        mServer.handle(API + "captcha/send_verify_code", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                return sendCode(ex);
            }
        });
        mServer.handle(API + "captcha/precheck_verify_code", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                Account account = find(loginOf(ex));
                String login = account != null ? account.login : loginOf(ex);
                return codeMatches(login, ex) ? Boolean.TRUE : ex.refuse(277, "Auth code wrong or expired");
            }
        });
        mServer.handle(API + "account/create", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                return create(ex);
            }
        });
        mServer.handle(API + "account/platform/create", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                return platformLogin(ex);
            }
        });
        mServer.handle(API + "account/binding", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                return bind(ex);
            }
        });
        mServer.handle(API + "account/binding_infos", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                return bindInfo(ex);
            }
        });
        mServer.handle(API + "user/syncPhonebookUser", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                return ex.userId != null ? phonebook(ex) : ex.refuse(301, "Invalid credentials");
            }
        });
        mServer.handle(API + "sessions/create", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                return login(ex);
            }
        });
        mServer.handle(API + "account/reset_password", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                return resetPassword(ex);
            }
        });
        mServer.handle(API + "account/change_pwd", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                return changePassword(ex);
            }
        });
        mServer.handle(API + "account/user_token_refresh", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                return refresh(ex);
            }
        });
        mServer.handle(API + "sessions/validates", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                return ex.userId != null ? userInfo(account(ex.userId)) : ex.refuse(301, "Invalid credentials");
            }
        });
        mServer.handle(API + "sessions/destory", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                synchronized (mServer.store) {
                    mAccessTokens.remove(ex.headers.get("a-token-header"));
                }
                return Boolean.TRUE;
            }
        });
        mServer.handle(API + "user/detail", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                Account account = account(ex.param("targetId", "userId"));
                return account != null ? userInfo(account) : ex.refuse(316, "Unregisted");
            }
        });
        mServer.handle(API + "account/upd_profile", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                Account account = account(ex.userId != null ? ex.userId : ex.param("userId"));
                if (account == null) {
                    return ex.refuse(301, "Invalid credentials");
                }
                synchronized (mServer.store) {
                    account.profile.putAll(ex.params);
                    account.profile.put("id", account.id);
                    languages(account);
                    tags(account, ex.params);
                }
                return loginInfo(account);
            }
        });
    }

    /**
     * The profile's "config": each language setting posted as an id, as the tag (from the tag lists
     * kept under "tag/...") that has that id; and the location switch "allowLoc" as posted.
     */
    private void languages(Account account) {
        Map<String, Object> config = new LinkedHashMap<>();
        for (String key : new String[]{"nativeLanguage", "secNativeLanguage", "learningLanguage", "learningLanguageLevel"}) {
            Object id = account.profile.get(key);
            if (id != null) {
                Map<String, Object> tag = mServer.store.find(API + "tag/", String.valueOf(id));
                config.put(key, tag != null ? tag : Collections.singletonMap("id", id));
            }
        }
        config.put("allowLoc", account.profile.get("allowLoc"));
        account.profile.put("config", config);
    }

    /**
     * The places, industry and degree posted as tag ids, kept as the tag of the list they are
     * picked from ("tag/regions", "tag/industries", "tag/degrees") that has that id (an empty id
     * clears them); the interests posted as a JSON list of ids, as the tags of "tag/interests".
     */
    private void tags(Account account, Map<String, String> posted) {
        String[][] lists = {{"homeCountry", "regions"}, {"homeState", "regions"}, {"homeCity", "regions"},
                {"livingCountry", "regions"}, {"livingState", "regions"}, {"livingCity", "regions"},
                {"industry", "industries"}, {"degree", "degrees"}};
        for (String[] list : lists) {
            String id = posted.get(list[0]);
            if (id != null) {
                account.profile.put(list[0], id.isEmpty() ? null : tag(list[1], id));
            }
        }
        if (posted.get("interests") != null) {
            List<Object> interests = new ArrayList<>();
            for (String id : new Gson().fromJson(posted.get("interests"), String[].class)) {
                interests.add(tag("interests", id));
            }
            account.profile.put("interests", interests);
        }
    }

    private Object tag(String list, String id) {
        Map<String, Object> tag = mServer.store.find(API + "tag/" + list, id);
        return tag != null ? tag : Collections.singletonMap("id", id);
    }

    /** The last code sent to an account name (phone number or email), or null */
    public String verifyCode(String target) {
        synchronized (mServer.store) {
            return mCodes.get(key(target));
        }
    }

    /** The user an access token was handed to, or null */
    String userOfToken(String token) {
        synchronized (mServer.store) {
            return token == null ? null : mAccessTokens.get(token);
        }
    }

    private Object sendCode(ApiServer.Exchange ex) {
        synchronized (mServer.store) {
            String login = loginOf(ex);
            if (login == null) {
                return ex.refuse(276, "Bad request");
            }
            Account account = find(login);
            if (account != null) {
                login = account.login;
            }
            boolean reset = String.valueOf(ex.params.get("tpl")).toLowerCase().contains("reset");
            if (reset && account == null) {
                return ex.refuse(316, "Unregisted");
            }
            if (!reset && account != null) {
                return login.contains("@") ? ex.refuse(303, "Registed") : ex.refuse(317, "Registed");
            }
            String code = String.valueOf(100000 + mRandom.nextInt(900000));
            mCodes.put(login, code);
            System.out.println("[apiserver] verify code for " + login + ": " + code);
            if (!reset) {
                return Boolean.TRUE;
            }
            Map<String, Object> verification = new LinkedHashMap<>();
            verification.put("cc", account.cc);
            verification.put("mobile", account.mobile);
            verification.put("email", account.email);
            return verification;
        }
    }

    private Object create(ApiServer.Exchange ex) {
        synchronized (mServer.store) {
            String login = loginOf(ex);
            String password = ex.param("password", "pwd");
            if (login == null || password == null) {
                return ex.refuse(276, "Bad request");
            }
            if (mByLogin.containsKey(login)) {
                return login.contains("@") ? ex.refuse(303, "Registed") : ex.refuse(317, "Registed");
            }
            if (!codeMatches(login, ex)) {
                return ex.refuse(277, "Auth code wrong or expired");
            }
            mCodes.remove(login);
            Account account = new Account();
            account.id = mServer.store.newId();
            account.login = login;
            account.cc = ex.param("cc");
            if (login.contains("@")) {
                account.email = login;
            } else {
                // The number without its region code, as the reset screens hand it back
                account.mobile = account.cc != null && login.startsWith(account.cc) ? login.substring(account.cc.length()) : login;
            }
            setPassword(account, password);
            account.profile.put("id", account.id);
            account.profile.put("name", ex.param("name", "nick"));
            account.profile.put("createdat", System.currentTimeMillis());
            mByLogin.put(login, account);
            mById.put(account.id, account);
            return loggedIn(ex, account);
        }
    }

    private Object login(ApiServer.Exchange ex) {
        synchronized (mServer.store) {
            Account account = find(loginOf(ex));
            if (account == null) {
                return ex.refuse(316, "Unregisted");
            }
            if (!hash(account.salt, ex.param("password", "pwd")).equals(account.passwordHash)) {
                return ex.refuse(301, "Invalid credentials");
            }
            return loggedIn(ex, account);
        }
    }

    /** Third-party log-in: the platform's user id ("auid") names the account, made on its first log-in */
    private Object platformLogin(ApiServer.Exchange ex) {
        synchronized (mServer.store) {
            String platform = ex.param("platform");
            String auid = ex.param("auid");
            if (platform == null || auid == null) {
                return ex.refuse(276, "Bad request");
            }
            String login = platform + ":" + auid;
            Account account = mByLogin.get(login);
            if (account == null) {
                account = new Account();
                account.id = mServer.store.newId();
                account.login = login;
                account.profile.put("id", account.id);
                account.profile.put("name", ex.param("nick"));
                account.profile.put("avatar", ex.param("avatar"));
                account.platforms.put(platform, ex.param("nick"));
                account.profile.put("createdat", System.currentTimeMillis());
                mByLogin.put(login, account);
                mById.put(account.id, account);
            }
            return loggedIn(ex, account);
        }
    }

    private Object bind(ApiServer.Exchange ex) {
        synchronized (mServer.store) {
            Account account = account(ex.userId);
            String platform = ex.param("platform");
            if (account == null || platform == null) {
                return ex.refuse(301, "Invalid credentials");
            }
            boolean mobile = "mobile".equals(platform);
            String login = mobile ? key(ex.param("cc") + ex.param("mobile")) : platform + ":" + ex.param("auid");
            Account owner = find(login);
            if (owner != null && owner != account) {
                return ex.refuse(318, "Bound to another account");
            }
            if (mobile) {
                String sent = mCodes.get(login);
                if (sent == null || !sent.equals(ex.param("captcha"))) {
                    return ex.refuse(277, "Auth code wrong or expired");
                }
                mCodes.remove(login);
                account.cc = ex.param("cc");
                account.mobile = ex.param("mobile");
            } else {
                account.platforms.put(platform, ex.param("nick"));
            }
            mByLogin.put(login, account);
            return Boolean.TRUE;
        }
    }

    private Object bindInfo(ApiServer.Exchange ex) {
        synchronized (mServer.store) {
            Account account = account(ex.userId);
            if (account == null) {
                return ex.refuse(301, "Invalid credentials");
            }
            Map<String, Object> binding = new LinkedHashMap<>();
            binding.put("mobile", account.mobile != null);
            binding.put("email", account.email != null);
            List<Map<String, Object>> platforms = new ArrayList<>();
            for (Map.Entry<String, String> bound : account.platforms.entrySet()) {
                binding.put(bound.getKey(), true);
                Map<String, Object> one = new LinkedHashMap<>();
                one.put("platform", bound.getKey());
                one.put("nick", bound.getValue());
                platforms.add(one);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("binding", binding);
            info.put("mobile", account.cc != null ? "+" + account.cc + "-" + account.mobile : account.mobile);
            info.put("email", account.email);
            info.put("platforms", platforms);
            return info;
        }
    }

    /**
     * The posted contacts ("phonebook", a JSON list of {name, mobile}) that have an account, and the
     * other accounts as recommended users (at most 20), both without the poster.
     */
    private Object phonebook(ApiServer.Exchange ex) {
        synchronized (mServer.store) {
            List<Map<String, Object>> phonebookUsers = new ArrayList<>();
            List<Map<String, Object>> recommendUsers = new ArrayList<>();
            Set<String> listed = new HashSet<>();
            listed.add(ex.userId);
            String posted = ex.param("phonebook");
            List<Map<String, String>> contacts = posted == null ? null
                    : new Gson().<List<Map<String, String>>>fromJson(posted, new TypeToken<List<Map<String, String>>>() { }.getType());
            for (Map<String, String> contact : contacts == null ? new ArrayList<Map<String, String>>() : contacts) {
                Account account = find(key(contact.get("mobile")));
                if (account != null && listed.add(account.id)) {
                    Map<String, Object> user = brief(account);
                    user.put("phonebookName", contact.get("name"));
                    phonebookUsers.add(user);
                }
            }
            for (Account account : mById.values()) {
                if (recommendUsers.size() < 20 && listed.add(account.id)) {
                    recommendUsers.add(brief(account));
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("phonebookUsers", phonebookUsers);
            result.put("recommendUsers", recommendUsers);
            return result;
        }
    }

    private Map<String, Object> brief(Account account) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", account.id);
        user.put("name", account.profile.get("name"));
        user.put("avatar", account.profile.get("avatar"));
        return user;
    }

    private Object resetPassword(ApiServer.Exchange ex) {
        synchronized (mServer.store) {
            Account account = find(loginOf(ex));
            String password = ex.param("password", "pwd", "newPassword", "newPwd");
            if (account == null) {
                return ex.refuse(316, "Unregisted");
            }
            String login = account.login;
            if (password == null || !codeMatches(login, ex)) {
                return ex.refuse(277, "Auth code wrong or expired");
            }
            mCodes.remove(login);
            setPassword(account, password);
            return loggedIn(ex, account);
        }
    }

    private Object changePassword(ApiServer.Exchange ex) {
        synchronized (mServer.store) {
            Account account = ex.userId == null ? null : mById.get(ex.userId);
            String old = ex.param("oldPassword", "oldPwd");
            String password = ex.param("newPassword", "newPwd");
            if (account == null || old == null || !hash(account.salt, old).equals(account.passwordHash)) {
                return ex.refuse(301, "Invalid credentials");
            }
            if (password == null) {
                return ex.refuse(276, "Bad request");
            }
            setPassword(account, password);
            return Boolean.TRUE;
        }
    }

    private Object refresh(ApiServer.Exchange ex) {
        synchronized (mServer.store) {
            String userId = mRefreshTokens.remove(String.valueOf(ex.headers.get("r-token-header")));
            if (userId == null) {
                return ex.refuse(305, "Refresh token expired");
            }
            handTokens(ex, userId);
            return null;
        }
    }

    private Map<String, Object> loggedIn(ApiServer.Exchange ex, Account account) {
        handTokens(ex, account.id);
        return loginInfo(account);
    }

    private void handTokens(ApiServer.Exchange ex, String userId) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        mAccessTokens.put(access, userId);
        mRefreshTokens.put(refresh, userId);
        ex.header("A-Token-Header", access);
        ex.header("R-Token-Header", refresh);
        ex.header("A-Token-Expired-Header", String.valueOf(TOKEN_LIFE_MS));
    }

    /** LoginRegisterResponse's result: the account ("acct") and the settings posted to the profile */
    private Map<String, Object> loginInfo(Account account) {
        synchronized (mServer.store) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("acct", userInfo(account));
            info.put("config", config(account));
            return info;
        }
    }

    /** The user as the profile paths show it: the account and what was posted to the profile */
    private Map<String, Object> userInfo(Account account) {
        synchronized (mServer.store) {
            Map<String, Object> user = new LinkedHashMap<>(account.profile);
            user.put("id", account.id);
            user.put("cc", account.cc);
            user.put("mobile", account.mobile);
            user.put("email", account.email);
            user.put("mobileBinded", account.mobile != null);
            // Anyone may organise activities here (orgactivity/create takes every user's): role 1
            user.put("oacRole", "1");
            user.put("config", config(account));
            // The level the growth screen shows (task/user_my_growth's userLevelInfo)
            user.put("userLevelDetail", mServer.growth.level(account.id));
            return user;
        }
    }

    /** The profile's config: the settings posted to it, and servEnable, as anyone may offer services here */
    @SuppressWarnings("unchecked")
    private Map<String, Object> config(Account account) {
        Map<String, Object> config = new LinkedHashMap<>();
        if (account.profile.get("config") != null) {
            config.putAll((Map<String, Object>) account.profile.get("config"));
        }
        config.put("servEnable", true);
        return config;
    }

    /** The account a log-in names: its key, or a phone number given without its region code */
    private Account find(String login) {
        synchronized (mServer.store) {
            Account account = login == null ? null : mByLogin.get(login);
            if (account == null && login != null && !login.contains("@")) {
                for (Account a : mById.values()) {
                    if (login.equals(a.mobile)) {
                        return a;
                    }
                }
            }
            return account;
        }
    }

    /** Every account as the profile paths show it */
    public List<Map<String, Object>> users() {
        synchronized (mServer.store) {
            List<Map<String, Object>> users = new ArrayList<>();
            for (Account account : mById.values()) {
                users.add(userInfo(account));
            }
            return users;
        }
    }

    /** One account as the profile paths show it; empty for an unknown id */
    public Map<String, Object> user(String id) {
        synchronized (mServer.store) {
            Account account = account(id);
            return account == null ? new LinkedHashMap<>() : userInfo(account);
        }
    }

    private Account account(String id) {
        synchronized (mServer.store) {
            return id == null ? null : mById.get(id);
        }
    }

    private boolean codeMatches(String login, ApiServer.Exchange ex) {
        String sent = login == null ? null : mCodes.get(login);
        return sent != null && sent.equals(ex.param("code", "authCode", "verifyCode"));
    }

    private String loginOf(ApiServer.Exchange ex) {
        return key(ex.param("target", "account", "mobile", "email", "loginName", "username"));
    }

    /** An email in lower case, or the digits of a phone number */
    private static String key(String login) {
        if (login == null) {
            return null;
        }
        login = login.trim();
        String key = login.contains("@") ? login.toLowerCase() : login.replaceAll("[^0-9]", "");
        return key.isEmpty() ? null : key;
    }

    private void setPassword(Account account, String password) {
        byte[] salt = new byte[16];
        mRandom.nextBytes(salt);
        account.salt = UUID.nameUUIDFromBytes(salt).toString();
        account.passwordHash = hash(account.salt, password);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
