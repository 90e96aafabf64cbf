/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Following between users and the user search. "user/follow/add" and "user/follow/remove" make
 * the signed-in user (or "userId") follow or stop following "followedUserId" (or each of the
 * comma-separated "followedUserIds"); the two list paths
 * page the users that "targetId" follows or that follow it, each with whether the asking user
 * ("userId") follows them; "user/query_pages" pages the users whose name holds "keyword";
 * "user/detailWithVideo", "user/summary" and "user/detail" show a user ("targetId": an account, or
 * a record kept under the path, such as the official account) with the follow counts, the count
 * of dynamics it published and whether
 * the asking user follows it, and whether either has blocked the other ("blocked": the asking user
 * blocked it, "beBlocked": it blocked the asking user); "user/detailWithVideo" adds the first page
 * of the videos the user published ("videos", with their number), the number of their
 * dynamics ("dynamicNum"), the first page of those dynamics ("dynaViews": each its text and first
 * image) and the tribes the user made or joined ("clanViewVTOs", with their number).
 * "user/follow/block" makes the signed-in user block ("status" Forbidden) or unblock (Normal)
 * "targetUserId".
 */
final class Follows {

    private static final String API = "calvolio_uaas_api/v1/user/";

    /** "follower followed" pairs, oldest first */
    private final Set<String> mPairs = new LinkedHashSet<>();
    /** "blocker blocked" pairs */
    private final Set<String> mBlocks = new LinkedHashSet<>();
    private final ApiServer mServer;
    /** Where a user's published videos and dynamics, and their tribes, are (set once they are registered) */
    Videos videos;
    Dynamics dynamics;
    Clans clans;

    private Follows(ApiServer server) {
        mServer = server;
    }

    static Follows register(ApiServer server) {
        Follows follows = new Follows(server);
        server.handle(API + "follow/add", ex -> follows.change(ex, true));
        server.handle(API + "follow/remove", ex -> follows.change(ex, false));
        server.handle(API + "follow/page_followed_users", ex -> follows.list(ex, true));
        server.handle(API + "follow/page_befollowed_users", ex -> follows.list(ex, false));
        server.handle(API + "follow/block", follows::block);
        server.handle(API + "query_pages", follows::search);
        server.handle(API + "detailWithVideo", follows::detail);
        ApiServer.Handler summary = ex -> {
            Map<String, Object> user = follows.shown(ex);
            return user != null ? user : ex.refuse(316, "Unregisted");
        };
        server.handle(API + "summary", summary);
        // A user's own profile, with the same counts (it replaces the account paths' own answer)
        server.handle(API + "detail", summary);
        return follows;
    }

    /** Whether the user follows the other one */
    boolean follows(String userId, String other) {
        synchronized (mServer.store) {
            return mPairs.contains(userId + " " + other);
        }
    }

    private Object change(ApiServer.Exchange ex, boolean follow) {
        synchronized (mServer.store) {
            String userId = ex.userId != null ? ex.userId : ex.param("userId");
            // One user, or several at once ("followedUserIds", comma separated)
            String followed = ex.param("followedUserId", "followedUserIds");
            if (userId == null || followed == null) {
                return ex.refuse(316, "Unregisted");
            }
            for (String one : followed.split(",")) {
                if (user(one) == null) {
                    return ex.refuse(316, "Unregisted");
                }
            }
            for (String one : followed.split(",")) {
                if (follow) {
                    mPairs.add(userId + " " + one);
                } else {
                    mPairs.remove(userId + " " + one);
                }
            }
            return Boolean.TRUE;
        }
    }

    private Object block(ApiServer.Exchange ex) {
        synchronized (mServer.store) {
            String userId = ex.userId != null ? ex.userId : ex.param("userId");
            String target = ex.param("targetUserId");
            if (userId == null || target == null || user(target) == null) {
                return ex.refuse(316, "Unregisted");
            }
            if ("Forbidden".equalsIgnoreCase(ex.param("status"))) {
                mBlocks.add(userId + " " + target);
            } else {
                mBlocks.remove(userId + " " + target);
            }
            return Boolean.TRUE;
        }
    }

    /** The users targetId follows (following) or that follow it, newest first */
    private Object list(ApiServer.Exchange ex, boolean following) {
        synchronized (mServer.store) {
            String target = ex.param("targetId", "userId");
            String observer = ex.userId != null ? ex.userId : ex.param("userId");
            List<Map<String, Object>> items = new ArrayList<>();
            for (String pair : mPairs) {
                String[] p = pair.split(" ");
                String other = following ? (p[0].equals(target) ? p[1] : null) : (p[1].equals(target) ? p[0] : null);
                Map<String, Object> user = other == null ? null : user(other);
                if (user != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("followed", user);
                    item.put("observerFollow", mPairs.contains(observer + " " + other));
                    items.add(0, item);
                }
            }
            return page(ex, items);
        }
    }

    /** detailWithVideo: the user shown, under "userVTO" */
    private Object detail(ApiServer.Exchange ex) {
        Map<String, Object> user = shown(ex);
        if (user == null) {
            return ex.refuse(316, "Unregisted");
        }
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("userVTO", user);
        summary.put("videos", videos.published(ex, ex.param("targetId")));
        summary.put("dynamicNum", String.valueOf(dynamics.published(ex.param("targetId")).size()));
        summary.put("dynaViews", dynamics.tiles(ex, ex.param("targetId"), ex.userId != null ? ex.userId : ex.param("userId")));
        summary.put("clanViewVTOs", clans.userClans(ex, ex.param("targetId")));
        return summary;
    }

    /**
     * The user "targetId" names (an account, or a record kept under the path with that "id", such
     * as the official account) with its follow counts and whether the asking user follows it
     */
    private Map<String, Object> shown(ApiServer.Exchange ex) {
        synchronized (mServer.store) {
            String target = ex.param("targetId");
            String observer = ex.userId != null ? ex.userId : ex.param("userId");
            Map<String, Object> user = target == null ? null : user(target);
            if (user == null && target != null) {
                for (Map<String, Object> r : mServer.store.records(ex.path)) {
                    if (target.equals(String.valueOf(r.get("id")))) {
                        user = new LinkedHashMap<>(r);
                    }
                }
            }
            if (user == null) {
                return null;
            }
            Map<String, Object> statistics = followCounts(target);
            statistics.put("dynamicCount", dynamics.published(target).size());
            // No points are earned in this stand-in
            statistics.put("points", "0");
            user.put("statistics", statistics);
            user.put("followed", mPairs.contains(observer + " " + target));
            user.put("blocked", mBlocks.contains(observer + " " + target));
            user.put("beBlocked", mBlocks.contains(target + " " + observer));
            return user;
        }
    }

    /** How many users the user follows ("followingCount") and how many follow it ("followerCount") */
    Map<String, Object> followCounts(String userId) {
        synchronized (mServer.store) {
            int following = 0;
            int followers = 0;
            for (String pair : mPairs) {
                following += pair.startsWith(userId + " ") ? 1 : 0;
                followers += pair.endsWith(" " + userId) ? 1 : 0;
            }
            Map<String, Object> statistics = new LinkedHashMap<>();
            statistics.put("followingCount", following);
            statistics.put("followerCount", followers);
            return statistics;
        }
    }

    private Object search(ApiServer.Exchange ex) {
        String q = ex.param("keyword");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> user : mServer.accounts.users()) {
            Object name = user.get("name");
            if (q == null || (name != null && name.toString().toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT)))) {
                items.add(user);
            }
        }
        return page(ex, items);
    }

    private Map<String, Object> user(String id) {
        for (Map<String, Object> user : mServer.accounts.users()) {
            if (id.equals(String.valueOf(user.get("id")))) {
                return user;
            }
        }
        return null;
    }

    /** One page ("pn" from 1, "ps" a page) as {items, lastPage} */
    static Map<String, Object> page(ApiServer.Exchange ex, List<Map<String, Object>> all) {
        int size = ex.param("ps") == null ? 20 : Integer.parseInt(ex.param("ps"));
        int from = (ex.param("pn") == null ? 0 : Math.max(Integer.parseInt(ex.param("pn")), 1) - 1) * size;
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        page.put("lastPage", from + size >= all.size());
        return page;
    }
}
