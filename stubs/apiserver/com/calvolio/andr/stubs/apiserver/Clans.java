/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tribes (clans) and their members. A tribe is a record of the clan collection (so clan/modify
 * stays the generic write); its members are records of clan/member: clanId, userId, clanRole
 * ("10" the creator, "5" a manager, "1" a member), clanIdentify ("1" a learner, "2" a provider),
 * nickName, clanDynamicType and points. The pages answer tribes as {clanVto} items (recruiting
 * tutors: proRecruitType "2"; with their counts of learners and providers, creation stamp and
 * ranking by points) and members as {userId, clanRole, clanIdentify, nickName (else the user's
 * name), points, userInfo}; the members screen (members/detail) has them as managers, learners
 * and providers; join requests become notices for
 * its managers unless the tribe lets anyone in (auditType "1"). The asking user is the one the
 * access token names (else the posted userId).
 */
@SuppressWarnings("unchecked")
final class Clans {

    private static final String API = "calvolio_uaas_api/v1/";
    private static final String CLANS = API + "clan";
    private static final String MEMBERS = API + "clan/member";
    private static final String APPLICATIONS = API + "clanApplication";

    private final ApiServer mServer;

    private Clans(ApiServer server) {
        mServer = server;
    }

    static Clans register(ApiServer server) {
        Clans clans = new Clans(server);
        clans.handlers();
        return clans;
    }

    private interface Answer {
        Object answer(ApiServer.Exchange ex, String viewer);
    }

    private void on(String path, final Answer answer) {
        mServer.handle(API + path, new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                String viewer = ex.userId != null ? ex.userId : ex.params.get("userId");
                synchronized (mServer.store) {
                    return answer.answer(ex, viewer);
                }
            }
        });
    }

    private void handlers() {
        applications();
        on("clan/create", (ex, viewer) -> {
            Map<String, Object> values = new LinkedHashMap<>(ex.params);
            values.put("points", "0");
            Map<String, Object> clan = mServer.store.add(CLANS, values, viewer);
            join(clan.get("id"), viewer, "10", "1");
            return clan;
        });
        on("clan/detail", (ex, viewer) -> {
            Map<String, Object> clan = clan(ex.params.get("id"));
            if (clan == null) {
                return ex.refuse(601, "no such tribe");
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("clanVto", vto(clan));
            detail.put("curUserMVto", member(clan.get("id"), viewer));
            List<Map<String, Object>> members = members(clan.get("id"), null);
            Map<String, Object> memberPage = page(members, "1", "20");
            memberPage.put("totalItemsCount", String.valueOf(members.size()));
            detail.put("memberPage", memberPage);
            detail.put("dynamicDatas", new ArrayList<>());
            Map<String, Object> oac = new LinkedHashMap<>();
            oac.put("progressingOrgactAmount", 0);
            oac.put("totalOrgactAmount", 0);
            detail.put("oacStatisticsVto", oac);
            return detail;
        });
        on("clan/user", (ex, viewer) -> member(ex.params.get("id"), viewer));
        on("clan/user_reference/page", (ex, viewer) -> userClans(ex, ex.param("targetUserId", "userId")));
        on("clan/search/page", (ex, viewer) -> {
            String q = ex.params.get("q") == null ? "" : ex.params.get("q").toLowerCase();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> clan : mServer.store.records(CLANS)) {
                if (String.valueOf(clan.get("name")).toLowerCase().contains(q)) {
                    found.add(clan);
                }
            }
            return clanPage(found, ex);
        });
        on("clan/recent/page", (ex, viewer) -> clanPage(mServer.store.records(CLANS), ex));
        on("clan/pop/page", (ex, viewer) -> clanPage(popular(), ex));
        on("clan/recommend/page", (ex, viewer) -> clanPage(notJoined(viewer), ex));
        on("clan/recruit/provider_page", (ex, viewer) -> {
            List<Map<String, Object>> recruiting = new ArrayList<>();
            for (Map<String, Object> clan : mServer.store.records(CLANS)) {
                if ("2".equals(clan.get("proRecruitType"))) {
                    recruiting.add(clan);
                }
            }
            return clanPage(recruiting, ex);
        });
        on("clan/recommend/switch", (ex, viewer) -> clanPage(notJoined(viewer), ex));
        on("clan/discovery/detail", (ex, viewer) -> {
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("clanPopPage", clanPage(popular(), ex));
            detail.put("clanRecentPage", clanPage(mServer.store.records(CLANS), ex));
            detail.put("clanRecommendPage", clanPage(notJoined(viewer), ex));
            int mine = 0;
            int recruiting = 0;
            for (Map<String, Object> clan : mServer.store.records(CLANS)) {
                mine += member(clan.get("id"), viewer) != null ? 1 : 0;
                recruiting += "2".equals(clan.get("proRecruitType")) ? 1 : 0;
            }
            detail.put("userClanNum", String.valueOf(mine));
            detail.put("clanProRecruitNum", String.valueOf(recruiting));
            return detail;
        });
        on("clan/member/page", (ex, viewer) -> {
            List<Map<String, Object>> members = members(ex.params.get("id"), ex.params.get("clanIdentify"));
            Map<String, Object> page = page(members, ex.params.get("pn"), ex.params.get("ps"));
            page.put("totalItemsCount", String.valueOf(members.size()));
            return page;
        });
        on("clan/members/detail", (ex, viewer) -> {
            Map<String, Object> clan = clan(ex.params.get("id"));
            if (clan == null) {
                return ex.refuse(601, "no such tribe");
            }
            List<Map<String, Object>> admins = new ArrayList<>();
            for (Map<String, Object> m : members(clan.get("id"), null)) {
                if ("5".equals(m.get("clanRole"))) {
                    admins.add(m);
                }
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("clanVto", vto(clan));
            detail.put("curUserMVto", member(clan.get("id"), viewer));
            detail.put("adminMemberPage", page(admins, "1", "20"));
            detail.put("learnerMemberPage", page(members(clan.get("id"), "1"), "1", "20"));
            detail.put("providerMemberPage", page(members(clan.get("id"), "2"), "1", "20"));
            return detail;
        });
        on("clan/member/ranking/page", (ex, viewer) -> {
            List<Map<String, Object>> members = members(ex.params.get("id"), null);
            members.sort(Comparator.comparingLong((Map<String, Object> m) -> number(m.get("points"))).reversed());
            return page(members, ex.params.get("pn"), ex.params.get("ps"));
        });
        on("clan/member/modify", (ex, viewer) -> {
            Map<String, Object> member = record(ex.params.get("id"), ex.param("targetUserId", "userId"));
            if (member == null) {
                return ex.refuse(601, "not a member");
            }
            for (String field : new String[]{"nickName", "clanDynamicType"}) {
                if (ex.params.get(field) != null) {
                    member.put(field, ex.params.get(field));
                }
            }
            return null;
        });
        on("clan/member/iderole/modify", (ex, viewer) -> {
            Map<String, Object> own = record(ex.params.get("id"), viewer);
            if (own == null || !("10".equals(own.get("clanRole")) || "5".equals(own.get("clanRole")))) {
                return ex.refuse(621, "no right");
            }
            Map<String, Object> member = record(ex.params.get("id"), ex.params.get("targetUserId"));
            if (member == null) {
                return ex.refuse(601, "not a member");
            }
            if ("true".equals(ex.params.get("kick"))) {
                mServer.store.records(MEMBERS).remove(member);
                return null;
            }
            for (String field : new String[]{"clanIdentify", "clanRole"}) {
                if (ex.params.get(field) != null) {
                    member.put(field, ex.params.get(field));
                }
            }
            return null;
        });
        on("clan/member/quit", (ex, viewer) -> {
            Map<String, Object> member = record(ex.params.get("id"), viewer);
            if (member == null) {
                return ex.refuse(601, "not a member");
            }
            mServer.store.records(MEMBERS).remove(member);
            return null;
        });
        on("clan/dissolution", (ex, viewer) -> {
            Map<String, Object> clan = clan(ex.params.get("id"));
            Map<String, Object> own = record(ex.params.get("id"), viewer);
            if (clan == null || own == null || !"10".equals(own.get("clanRole"))) {
                return ex.refuse(621, "no right");
            }
            mServer.store.records(CLANS).remove(clan);
            mServer.store.records(MEMBERS).removeIf(m -> String.valueOf(clan.get("id")).equals(m.get("clanId")));
            return null;
        });
    }

    /**
     * Join requests: answered at once when the tribe lets anyone in (auditType "1"), else kept as a
     * notice for each of its managers, a record in the shape the notice list reads (userId: the
     * manager; clanName, clanJoinApplicationVTO, clanUserInfoVTO), so applicationList stays the
     * generic read. An agreeing audit makes the asking user a member.
     */
    private void applications() {
        on("clanApplication/applicate", (ex, viewer) -> {
            Map<String, Object> clan = clan(ex.params.get("clanId"));
            if (clan == null) {
                return ex.refuse(601, "no such tribe");
            }
            if (record(clan.get("id"), viewer) != null) {
                return ex.refuse(602, "already a member");
            }
            if ("3".equals(clan.get("auditType"))) {
                return ex.refuse(621, "the tribe takes no members");
            }
            String identify = ex.params.get("clanIdentify") == null ? "1" : ex.params.get("clanIdentify");
            if ("1".equals(clan.get("auditType"))) {
                join(clan.get("id"), viewer, "1", identify);
                return null;
            }
            Map<String, Object> first = null;
            for (Map<String, Object> manager : members(clan.get("id"), null)) {
                if ("10".equals(manager.get("clanRole")) || "5".equals(manager.get("clanRole"))) {
                    Map<String, Object> request = new LinkedHashMap<>();
                    request.put("clanName", clan.get("name"));
                    // The applicant as their account names them
                    Map<String, Object> user = new LinkedHashMap<>();
                    for (Map<String, Object> account : mServer.accounts.users()) {
                        if (String.valueOf(account.get("id")).equals(viewer)) {
                            user.put("name", account.get("name"));
                            user.put("avatar", account.get("avatar"));
                        }
                    }
                    request.put("clanUserInfoVTO", user);
                    Map<String, Object> notice = mServer.store.add(APPLICATIONS, request, String.valueOf(manager.get("userId")));
                    Map<String, Object> vto = new LinkedHashMap<>();
                    vto.put("id", notice.get("id"));
                    vto.put("clanId", String.valueOf(clan.get("id")));
                    vto.put("clanIdentify", identify);
                    vto.put("joinType", ex.params.get("joinType"));
                    vto.put("mark", ex.params.get("mark"));
                    vto.put("status", "0");
                    vto.put("userId", viewer);
                    notice.put("clanJoinApplicationVTO", vto);
                    first = first == null ? notice : first;
                }
            }
            return first;
        });
        on("clanApplication/audit", (ex, viewer) -> {
            for (Map<String, Object> notice : mServer.store.records(APPLICATIONS)) {
                if (String.valueOf(notice.get("id")).equals(ex.params.get("id"))) {
                    if (viewer == null || !viewer.equals(notice.get("userId"))) {
                        return ex.refuse(621, "no right");
                    }
                    String status = ex.params.get("status");
                    notice.put("status", status);
                    Map<String, Object> vto = notice.get("clanJoinApplicationVTO") instanceof Map
                            ? new LinkedHashMap<>((Map<String, Object>) notice.get("clanJoinApplicationVTO"))
                            : new LinkedHashMap<>();
                    vto.put("status", status);
                    notice.put("clanJoinApplicationVTO", vto);
                    Object clanId = vto.get("clanId");
                    Object applicant = vto.get("userId");
                    if ("1".equals(status) && clan(clanId) != null && applicant != null && record(clanId, applicant) == null) {
                        join(clanId, String.valueOf(applicant), "1", String.valueOf(vto.get("clanIdentify")));
                    }
                    return null;
                }
            }
            return ex.refuse(601, "no such application");
        });
    }

    /** A page of the tribes the user made or joined, as {clanVto} items, with their number */
    Map<String, Object> userClans(ApiServer.Exchange ex, String userId) {
        synchronized (mServer.store) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> clan : mServer.store.records(CLANS)) {
                if (member(clan.get("id"), userId) != null) {
                    found.add(clan);
                }
            }
            Map<String, Object> page = clanPage(found, ex);
            page.put("totalItemsCount", String.valueOf(found.size()));
            return page;
        }
    }

    private void join(Object clanId, String userId, String clanRole, String clanIdentify) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("clanId", String.valueOf(clanId));
        member.put("clanRole", clanRole);
        member.put("clanIdentify", clanIdentify);
        member.put("points", "0");
        mServer.store.add(MEMBERS, member, userId);
    }

    private Map<String, Object> clan(Object id) {
        for (Map<String, Object> clan : mServer.store.records(CLANS)) {
            if (String.valueOf(clan.get("id")).equals(String.valueOf(id))) {
                return clan;
            }
        }
        return null;
    }

    private Map<String, Object> record(Object clanId, Object userId) {
        for (Map<String, Object> m : mServer.store.records(MEMBERS)) {
            if (String.valueOf(clanId).equals(m.get("clanId")) && String.valueOf(userId).equals(m.get("userId"))) {
                return m;
            }
        }
        return null;
    }

    /** The member as the app reads it (CurUserMVto), or null */
    private Map<String, Object> member(Object clanId, Object userId) {
        Map<String, Object> m = record(clanId, userId);
        return m == null ? null : shown(m);
    }

    /** The member with its user: its nickname in the tribe, else the user's name */
    private Map<String, Object> shown(Map<String, Object> m) {
        Map<String, Object> member = new LinkedHashMap<>(m);
        Map<String, Object> userInfo = new LinkedHashMap<>();
        userInfo.put("id", m.get("userId"));
        for (Map<String, Object> user : mServer.accounts.users()) {
            if (String.valueOf(user.get("id")).equals(String.valueOf(m.get("userId")))) {
                userInfo.put("avatar", user.get("avatar"));
                userInfo.put("signature", user.get("signature"));
                if (m.get("nickName") == null) {
                    member.put("nickName", user.get("name"));
                }
            }
        }
        userInfo.put("name", member.get("nickName"));
        member.put("userInfo", userInfo);
        return member;
    }

    private List<Map<String, Object>> members(Object clanId, String clanIdentify) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : mServer.store.records(MEMBERS)) {
            if (String.valueOf(clanId).equals(m.get("clanId"))
                    && (clanIdentify == null || clanIdentify.isEmpty() || clanIdentify.equals(m.get("clanIdentify")))) {
                found.add(shown(m));
            }
        }
        return found;
    }

    /**
     * The tribe as the app reads it (ClanVto): its language as the tag of the lists its creator's
     * native and learning languages are picked from (tag/native_languages, tag/learning_languages;
     * the tribe creation screen offers those two) with its posted id, its subject as the tag of
     * tag/clan_subjects with that id (each else {id}), its creator
     */
    private Map<String, Object> vto(Map<String, Object> clan) {
        Map<String, Object> vto = new LinkedHashMap<>(clan);
        vto.put("memberNum", members(clan.get("id"), null).size());
        vto.put("learnerNum", String.valueOf(members(clan.get("id"), "1").size()));
        vto.put("providerNum", String.valueOf(members(clan.get("id"), "2").size()));
        vto.put("createdAtStamp", clan.get("createdAt"));
        // Its place among the tribes by points (the earlier made first among equals)
        List<Map<String, Object>> ranked = new ArrayList<>(mServer.store.records(CLANS));
        Collections.reverse(ranked);
        ranked.sort(Comparator.comparingLong((Map<String, Object> c) -> number(c.get("points"))).reversed());
        vto.put("ranking", String.valueOf(ranked.indexOf(clan) + 1));
        for (String field : new String[]{"language", "subject"}) {
            if (clan.get(field) instanceof String) {
                Map<String, Object> identify = new LinkedHashMap<>();
                identify.put("id", clan.get(field));
                Map<String, Object> tag = "subject".equals(field) ? mServer.store.find(API + "tag/clan_subjects", (String) clan.get(field))
                        : mServer.store.find(API + "tag/native_languages", (String) clan.get(field));
                if (tag == null && "language".equals(field)) {
                    tag = mServer.store.find(API + "tag/learning_languages", (String) clan.get(field));
                }
                vto.put(field, tag != null ? tag : identify);
            }
        }
        Map<String, Object> creator = member(clan.get("id"), clan.get("userId"));
        if (creator != null) {
            Map<String, Object> creatorMVto = new LinkedHashMap<>();
            creatorMVto.put("nickName", creator.get("nickName"));
            creatorMVto.put("userInfo", creator.get("userInfo"));
            vto.put("creatorMVto", creatorMVto);
        }
        return vto;
    }

    private List<Map<String, Object>> popular() {
        List<Map<String, Object>> clans = new ArrayList<>(mServer.store.records(CLANS));
        clans.sort(Comparator.comparingInt((Map<String, Object> c) -> members(c.get("id"), null).size()).reversed());
        return clans;
    }

    private List<Map<String, Object>> notJoined(String viewer) {
        List<Map<String, Object>> clans = new ArrayList<>();
        for (Map<String, Object> clan : mServer.store.records(CLANS)) {
            if (record(clan.get("id"), viewer) == null) {
                clans.add(clan);
            }
        }
        return clans;
    }

    private Map<String, Object> clanPage(List<Map<String, Object>> clans, ApiServer.Exchange ex) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> clan : clans) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("clanVto", vto(clan));
            items.add(item);
        }
        return page(items, ex.params.get("pn"), ex.params.get("ps"));
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, String pn, String ps) {
        int size = all.size();
        int from = 0;
        try {
            size = Integer.parseInt(ps);
            from = (Math.max(Integer.parseInt(pn), 1) - 1) * size;
        } catch (NumberFormatException e) {
            // everything on one page
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        page.put("lastPage", from + size >= all.size());
        return page;
    }

    private static long number(Object value) {
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
