/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
 */
final class Wallet {

    static final String CODES = "calvolio_uaas_api/v1/exchangecode";
    static final String COUPONS = "calvolio_uaas_api/v1/user/wallet/coupons";
    private static final String LOGS = "calvolio_uaas_api/v1/user/wallet/logs";
    private static final String WITHDRAWS = "calvolio_uaas_api/v1/user/wallet/withdraws";

    private Wallet() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;
        server.handle("calvolio_uaas_api/v1/user/wallet/detail", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                if (ex.userId == null) return ex.refuse(301, "Invalid credentials");
                BigDecimal balance = balance(store, ex.userId);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("balance", balance.toPlainString());
                result.put("cash", balance.toPlainString());
                result.put("canWithdraw", balance.signum() > 0);
                result.put("withdrawTimesLeave", "3");
                result.put("jewel", 0);
                result.put("diamondWithdrawableQuantity", "0");
                result.put("diamondWithdrawableAmount", "0");
                result.put("diamondWithdrawTimesLeave", "3");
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
                synchronized (store) {
                    if (amount.signum() <= 0 || amount.compareTo(balance(store, ex.userId)) > 0) {
                        return ex.refuse(327, "Not enough coins");
                    }
                    Map<String, Object> apply = new LinkedHashMap<String, Object>(ex.params);
                    apply.put("status", "APY");
                    apply = store.add(WITHDRAWS, apply, ex.userId);
                    log(store, ex.userId, "Withdraw", amount.negate(), String.valueOf(apply.get("id")));
                }
                return null;
            }
        });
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
