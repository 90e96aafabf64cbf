/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The wallet. Every user starts with no coins and no jewels; nothing here takes a payment (the
 * payment stand-ins answer unpaid), so coins come only from gift cards: the codes a test keeps
 * under {@link #CODES} (fields code, amount) are exchanged once each (an unknown code is refused
 * with 350, a used one with 351), credited to the exchanging user and written to their records.
 * A withdrawal is kept as an applied record ("APY") of its amount, refused with 327 beyond what
 * the user holds. Coupons are the records a test keeps under {@link #COUPONS} (userId, amount,
 * chatPal, tutor, activity, currency, endTimeStamp); a coupon list for one use (allUse ChatPal,
 * Tutor, Activity) holds the coupons of that use and the currency ones.
 *
 * Gifts: the catalogue is the records a test keeps under {@link #GIFTS} (giftName, icon, unitPrice,
 * amountTab). Giving one ("gift/prizeUser": "type" the gift's id, "amount", "toUserId",
 * "sourceId", "msgContent") costs the giver unitPrice times amount coins (refused with 370 beyond
 * what they hold) and is kept under {@link #RECEIVED} for the receiver ("userId") with the giver,
 * the gift, its worth in jewels ("giftValue", what it cost) and when it was given ("createdAt",
 * "yyyy-MM-dd HH:mm:ss", as the gift rows show it); "gift/giftFlowTop" pages the gifts
 * given for a "sourceId". A user's jewels are the worth of the gifts they received less their jewel
 * withdrawals (vt Diamond), and worth as much money as coins, as the balance's cash is; a user has
 * three withdrawals of each kind a month.
 */
final class Wallet {

    static final String CODES = "calvolio_uaas_api/v1/exchangecode";
    static final String COUPONS = "calvolio_uaas_api/v1/user/wallet/coupons";
    private static final String LOGS = "calvolio_uaas_api/v1/user/wallet/logs";
    private static final String WITHDRAWS = "calvolio_uaas_api/v1/user/wallet/withdraws";
    static final String GIFTS = "calvolio_uaas_api/v1/user/gift/gifts";
    static final String RECEIVED = "calvolio_uaas_api/v1/user/gift";
    private static final int WITHDRAWS_A_MONTH = 3;

    private Wallet() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;
        gifts(server);
        server.handle("calvolio_uaas_api/v1/user/wallet/detail", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                if (ex.userId == null) return ex.refuse(301, "Invalid credentials");
                BigDecimal balance = balance(store, ex.userId);
                int jewels = jewels(store, ex.userId);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("balance", balance.toPlainString());
                result.put("cash", balance.toPlainString());
                result.put("canWithdraw", balance.signum() > 0);
                result.put("withdrawTimesLeave", String.valueOf(withdrawsLeft(store, ex.userId, false)));
                result.put("jewel", jewels);
                result.put("diamondWithdrawableQuantity", String.valueOf(jewels));
                result.put("diamondWithdrawableAmount", String.valueOf(jewels));
                result.put("diamondWithdrawTimesLeave", String.valueOf(withdrawsLeft(store, ex.userId, true)));
                return result;
            }
        });
        server.handle("calvolio_uaas_api/v1/exchangecode/exchange", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                if (ex.userId == null) return ex.refuse(301, "Invalid credentials");
                synchronized (store) {
                    for (Map<String, Object> code : store.records(CODES)) {
                        if (String.valueOf(code.get("code")).equalsIgnoreCase(String.valueOf(ex.param("code")))) {
                            if (code.get("usedBy") != null) return ex.refuse(351, "Code already used");
                            code.put("usedBy", ex.userId);
                            log(store, ex.userId, "Gift card", new BigDecimal(String.valueOf(code.get("amount"))), null);
                            return null;
                        }
                    }
                }
                return ex.refuse(350, "No such code");
            }
        });
        server.handle("calvolio_uaas_api/v1/user/wallet/pages_wallet_logs", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                if (ex.userId == null) return ex.refuse(301, "Invalid credentials");
                List<Map<String, Object>> mine = new ArrayList<>();
                synchronized (store) {
                    for (Map<String, Object> r : store.records(LOGS)) {
                        if (ex.userId.equals(r.get("userId"))) mine.add(r);
                    }
                }
                int size = number(ex.param("ps"), 20);
                int from = (Math.max(number(ex.param("pn"), 1), 1) - 1) * size;
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("items", new ArrayList<>(mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))));
                result.put("lastPage", from + size >= mine.size());
                return result;
            }
        });
        server.handle("calvolio_uaas_api/v1/user/wallet/listCoupon", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                if (ex.userId == null) return ex.refuse(301, "Invalid credentials");
                String use = ex.param("allUse");
                List<Map<String, Object>> found = new ArrayList<>();
                synchronized (store) {
                    for (Map<String, Object> c : store.records(COUPONS)) {
                        if (!ex.userId.equals(String.valueOf(c.get("userId")))) continue;
                        if (use == null || Boolean.TRUE.equals(c.get("currency"))
                                || Boolean.TRUE.equals(c.get(Character.toLowerCase(use.charAt(0)) + use.substring(1)))) {
                            found.add(c);
                        }
                    }
                }
                return found;
            }
        });
        server.handle("calvolio_uaas_api/v1/user/wallet/withdraw_oper", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                if (ex.userId == null) return ex.refuse(301, "Invalid credentials");
                String asked = ex.param("withdrawVCurrency");
                BigDecimal amount = new BigDecimal(asked == null ? "0" : asked);
                boolean jewel = "Diamond".equals(ex.param("vt"));
                synchronized (store) {
                    BigDecimal held = jewel ? BigDecimal.valueOf(jewels(store, ex.userId)) : balance(store, ex.userId);
                    if (amount.signum() <= 0 || amount.compareTo(held) > 0) {
                        return ex.refuse(327, "Not enough coins");
                    }
                    Map<String, Object> apply = new LinkedHashMap<String, Object>(ex.params);
                    apply.put("status", "APY");
                    apply = store.add(WITHDRAWS, apply, ex.userId);
                    if (!jewel) {
                        log(store, ex.userId, "Withdraw", amount.negate(), String.valueOf(apply.get("id")));
                    }
                }
                return null;
            }
        });
    }

    private static void gifts(final ApiServer server) {
        final Store store = server.store;
        server.handle(GIFTS, new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                Map<String, Object> result = new LinkedHashMap<>();
                synchronized (store) {
                    result.put("items", new ArrayList<>(store.records(GIFTS)));
                }
                return result;
            }
        });
        server.handle("calvolio_uaas_api/v1/user/gift/prizeUser", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                if (ex.userId == null) return ex.refuse(301, "Invalid credentials");
                Map<String, Object> gift = null;
                Map<String, Object> giver = null;
                for (Map<String, Object> user : server.accounts.users()) {
                    if (ex.userId.equals(user.get("id"))) giver = user;
                }
                int amount = number(ex.param("amount"), 0);
                synchronized (store) {
                    for (Map<String, Object> g : store.records(GIFTS)) {
                        if (String.valueOf(g.get("id")).equals(ex.param("type"))) gift = g;
                    }
                    if (gift == null || amount <= 0 || ex.param("toUserId") == null) return ex.refuse(316, "No such gift");
                    BigDecimal cost = new BigDecimal(String.valueOf(gift.get("unitPrice"))).multiply(BigDecimal.valueOf(amount));
                    if (cost.compareTo(balance(store, ex.userId)) > 0) return ex.refuse(370, "Not enough coins");
                    Map<String, Object> given = new LinkedHashMap<>();
                    given.put("fromUserId", ex.userId);
                    given.put("fromUserName", giver == null ? null : giver.get("name"));
                    given.put("fromUserAvatar", giver == null ? null : giver.get("avatar"));
                    given.put("giftName", gift.get("giftName"));
                    given.put("icon", gift.get("icon"));
                    given.put("amount", String.valueOf(amount));
                    given.put("giftValue", cost.toPlainString());
                    given.put("msgContent", ex.param("msgContent"));
                    given.put("sourceId", ex.param("sourceId"));
                    given.put("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
                    store.add(RECEIVED, given, ex.param("toUserId"));
                    log(store, ex.userId, "Gift", cost.negate(), null);
                }
                return null;
            }
        });
        server.handle("calvolio_uaas_api/v1/user/gift/giftFlowTop", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                List<Map<String, Object>> given = new ArrayList<>();
                synchronized (store) {
                    for (Map<String, Object> r : store.records(RECEIVED)) {
                        if (String.valueOf(r.get("sourceId")).equals(ex.param("sourceId"))) given.add(r);
                    }
                }
                Map<String, Object> result = Follows.page(ex, given);
                result.put("totalItemsCount", String.valueOf(given.size()));
                return result;
            }
        });
        server.handle("calvolio_uaas_api/v1/user/gift/validDiamondAmount", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                if (ex.userId == null) return ex.refuse(301, "Invalid credentials");
                int jewels = jewels(store, ex.userId);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("totalExchangeDiamondAmount", String.valueOf(jewels));
                result.put("minExchangeDiamondAmount", "1");
                result.put("canExchangeDiamond", jewels >= 1);
                return result;
            }
        });
    }

    /** The worth of the gifts the user received, less the jewels they applied to withdraw */
    private static int jewels(Store store, String userId) {
        BigDecimal sum = BigDecimal.ZERO;
        synchronized (store) {
            for (Map<String, Object> r : store.records(RECEIVED)) {
                if (userId.equals(r.get("userId")) && r.get("giftValue") != null) {
                    sum = sum.add(new BigDecimal(String.valueOf(r.get("giftValue"))));
                }
            }
            for (Map<String, Object> r : store.records(WITHDRAWS)) {
                if (userId.equals(r.get("userId")) && "Diamond".equals(r.get("vt"))) {
                    sum = sum.subtract(new BigDecimal(String.valueOf(r.get("withdrawVCurrency"))));
                }
            }
        }
        return sum.intValue();
    }

    /** Withdrawals of the kind (jewels or coins) the user has left this month */
    private static int withdrawsLeft(Store store, String userId, boolean jewel) {
        java.time.YearMonth month = java.time.YearMonth.now();
        int made = 0;
        synchronized (store) {
            for (Map<String, Object> r : store.records(WITHDRAWS)) {
                long at = ((Number) r.get("createdAt")).longValue();
                if (userId.equals(r.get("userId")) && jewel == "Diamond".equals(r.get("vt"))
                        && java.time.YearMonth.from(java.time.Instant.ofEpochMilli(at).atZone(java.time.ZoneId.systemDefault())).equals(month)) {
                    made++;
                }
            }
        }
        return Math.max(WITHDRAWS_A_MONTH - made, 0);
    }

    private static void log(Store store, String userId, String title, BigDecimal amount, String applyId) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("title", title);
        record.put("amount", (amount.signum() > 0 ? "+" : "") + amount.toPlainString());
        record.put("value", amount.toPlainString());
        if (applyId != null) record.put("applyId", applyId);
        store.add(LOGS, record, userId);
    }

    private static BigDecimal balance(Store store, String userId) {
        BigDecimal sum = BigDecimal.ZERO;
        synchronized (store) {
            for (Map<String, Object> r : store.records(LOGS)) {
                if (userId.equals(r.get("userId"))) sum = sum.add(new BigDecimal(String.valueOf(r.get("value"))));
            }
        }
        return sum;
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
