/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A dynamic's detail, comments and likes, over the dynamics kept under
 * "calvolio_dynamic_api/v1/dynamic" ("publisher" naming the user). "dynamic/detail" shows the
 * dynamic "dynamicId" with its publisher, its comment and like counts and whether "optUser" likes
 * it (1504 once removed); "publish_comment" keeps a comment (a reply names "parentCommentId")
 * under "dynamic/comment", "page_comments" pages them newest first with their publishers and the
 * comment replied to, "comment_remove" removes one of "optUser"'s; "like" turns "actUser"'s like
 * on or off, and "page_userlikes" pages the likes on "user"'s dynamics; "page_comments_userreplys"
 * pages the comments others made on "user"'s dynamics and their replies to "user"'s comments,
 * newest first, with their publishers and the comment replied to; "remove" removes a dynamic
 * of "optUser"'s; "recommend_users" names at most "size" users whom "user" neither is nor follows.
 * "index" is the feed of "user": the dynamics "user" and the users "user" follows published, newest
 * first, ten a page ("Up" with "lastscore", the "scoreMin" of the page before, for the next), each
 * with its publisher, counts and whether "user" likes it. "publish_normal" keeps a dynamic as
 * published (status 1: nothing here reviews it); "view" pages the dynamics of "publisher", newest
 * first, as "observer" sees them (publisher, counts, whether liked, the time, the images as a list).
 */
final class Dynamics {

    private static final String DYNAMICS = "calvolio_dynamic_api/v1/dynamic";
    private static final String COMMENTS = DYNAMICS + "/comment";

    private final ApiServer mServer;
    private final Follows mFollows;
    /** "dynamicId user" pairs */
    private final Set<String> mLikes = new LinkedHashSet<>();

    private Dynamics(ApiServer server, Follows follows) {
        mServer = server;
        mFollows = follows;
    }

    static Dynamics register(ApiServer server, Follows follows) {
        Dynamics dynamics = new Dynamics(server, follows);
        server.handle(DYNAMICS + "/detail", dynamics::detail);
        server.handle(DYNAMICS + "/publish_comment", ex -> {
            Map<String, Object> values = new LinkedHashMap<>(ex.params);
            values.put("status", 1);
            values.put("root", ex.param("parentCommentId") == null);
            return server.store.add(COMMENTS, values, ex.param("publisher"));
        });
        server.handle(DYNAMICS + "/page_comments", dynamics::comments);
        server.handle(DYNAMICS + "/comment_remove", ex -> dynamics.remove(ex, COMMENTS, "dynamicCommentId"));
        server.handle(DYNAMICS + "/remove", ex -> dynamics.remove(ex, DYNAMICS, "dynamicId"));
        server.handle(DYNAMICS + "/like", dynamics::like);
        server.handle(DYNAMICS + "/page_userlikes", dynamics::userLikes);
        server.handle(DYNAMICS + "/page_comments_userreplys", dynamics::userReplies);
        server.handle(DYNAMICS + "/recommend_users", dynamics::recommended);
        server.handle(DYNAMICS + "/index", dynamics::feed);
        server.handle(DYNAMICS + "/publish_normal", ex -> {
            Map<String, Object> values = new LinkedHashMap<>(ex.params);
            values.put("status", 1);
            return server.store.add(DYNAMICS, values, ex.param("publisher"));
        });
        server.handle(DYNAMICS + "/view", ex -> {
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> r : dynamics.published(ex.param("publisher"))) {
                shown.add(dynamics.listed(r, ex.param("observer")));
            }
            return Follows.page(ex, shown);
        });
        return dynamics;
    }

    /** The dynamics the user published, newest first */
    List<Map<String, Object>> published(String publisher) {
        return mServer.store.where(DYNAMICS, "publisher", publisher);
    }

    /**
     * A page of the dynamics the user published as a profile shows them, each as "view" lists it
     * with its first image in "image"
     */
    Map<String, Object> tiles(ApiServer.Exchange ex, String publisher, String viewer) {
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> r : published(publisher)) {
            Map<String, Object> dynamic = listed(r, viewer);
            List<?> images = dynamic.get("image") instanceof List ? (List<?>) dynamic.get("image") : null;
            dynamic.put("image", images == null || images.isEmpty() ? null : images.get(0));
            shown.add(dynamic);
        }
        return Follows.page(ex, shown);
    }

    private Object feed(ApiServer.Exchange ex) {
        String me = ex.param("user");
        long before = "Up".equals(ex.param("gesture")) && ex.param("lastscore") != null
                ? Long.parseLong(ex.param("lastscore")) : Long.MAX_VALUE;
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (mServer.store) {
            for (Map<String, Object> r : mServer.store.records(DYNAMICS)) {
                String publisher = String.valueOf(r.get("publisher"));
                if ((publisher.equals(me) || mFollows.follows(me, publisher))
                        && ((Number) r.get("createdAt")).longValue() < before) {
                    found.add(r);
                }
            }
        }
        List<Map<String, Object>> payload = new ArrayList<>();
        for (int i = 0; i < found.size() && i < 10; i++) {
            Map<String, Object> dynamic = new LinkedHashMap<>(found.get(i));
            String id = String.valueOf(dynamic.get("id"));
            dynamic.put("status", 1);
            dynamic.put("updatedAt", dynamic.get("createdAt"));
            dynamic.put("publisherInfo", publisher(String.valueOf(dynamic.get("publisher")), me));
            int likes = 0;
            synchronized (this) {
                for (String pair : mLikes) {
                    if (pair.startsWith(id + " ")) {
                        likes++;
                    }
                }
                dynamic.put("liked", mLikes.contains(id + " " + me));
            }
            Map<String, Object> statistics = new LinkedHashMap<>();
            statistics.put("likeCount", likes);
            statistics.put("commentCount", comments(id).size());
            dynamic.put("statistics", statistics);
            payload.add(dynamic);
        }
        Map<String, Object> normal = new LinkedHashMap<>();
        normal.put("payload", payload);
        normal.put("scoreMin", payload.isEmpty() ? "0" : String.valueOf(payload.get(payload.size() - 1).get("createdAt")));
        normal.put("self", found.size() > payload.size());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("normalDynamics", normal);
        result.put("officialDynamics", new ArrayList<Object>());
        return result;
    }

    /** A dynamic as the viewer sees it: publisher, counts, whether liked, time and images */
    private Map<String, Object> listed(Map<String, Object> found, String viewer) {
        Map<String, Object> dynamic = new LinkedHashMap<>(found);
        String id = String.valueOf(found.get("id"));
        dynamic.put("publisherInfo", publisher(String.valueOf(found.get("publisher")), viewer));
        int likes = 0;
        synchronized (this) {
            for (String pair : mLikes) {
                likes += pair.startsWith(id + " ") ? 1 : 0;
            }
            dynamic.put("liked", mLikes.contains(id + " " + viewer));
        }
        Map<String, Object> statistics = new LinkedHashMap<>();
        statistics.put("likeCount", likes);
        statistics.put("commentCount", comments(id).size());
        dynamic.put("statistics", statistics);
        dynamic.putIfAbsent("updatedAt", found.get("createdAt"));
        if (found.get("image") instanceof String) {
            dynamic.put("image", new Gson().fromJson((String) found.get("image"), List.class));
        }
        return dynamic;
    }

    private Object detail(ApiServer.Exchange ex) {
        String id = ex.param("dynamicId");
        Map<String, Object> found = find(DYNAMICS, id);
        if (found == null) {
            return ex.refuse(1504, "Dynamic removed");
        }
        Map<String, Object> dynamic = new LinkedHashMap<>(found);
        dynamic.putIfAbsent("updatedAt", found.get("createdAt"));
        String viewer = ex.param("optUser");
        dynamic.put("publisherInfo", publisher(String.valueOf(dynamic.get("publisher")), viewer));
        List<Map<String, Object>> likers = new ArrayList<>();
        synchronized (this) {
            for (String pair : mLikes) {
                if (pair.startsWith(id + " ")) {
                    likers.add(publisher(pair.substring(id.length() + 1), viewer));
                }
            }
            dynamic.put("liked", mLikes.contains(id + " " + viewer));
        }
        dynamic.put("likeUsers", likers);
        Map<String, Object> statistics = new LinkedHashMap<>();
        statistics.put("likeCount", likers.size());
        statistics.put("commentCount", comments(id).size());
        dynamic.put("statistics", statistics);
        return dynamic;
    }

    private Object comments(ApiServer.Exchange ex) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> comment : comments(ex.param("dynamicId"))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("current", shown(comment, ex.param("user")));
            Object parent = comment.get("parentCommentId");
            Map<String, Object> replied = parent == null ? null : find(COMMENTS, String.valueOf(parent));
            if (replied != null) {
                item.put("parent", shown(replied, ex.param("user")));
            }
            items.add(item);
        }
        return Follows.page(ex, items);
    }

    private Map<String, Object> shown(Map<String, Object> comment, String viewer) {
        Map<String, Object> shown = new LinkedHashMap<>(comment);
        shown.put("publisherInfo", publisher(String.valueOf(comment.get("publisher")), viewer));
        shown.put("updatedAt", comment.get("createdAt"));
        return shown;
    }

    private List<Map<String, Object>> comments(String dynamicId) {
        return mServer.store.where(COMMENTS, "dynamicId", dynamicId);
    }

    /** Removes the record named by the parameter idParam if "optUser" published it */
    private Object remove(ApiServer.Exchange ex, String collection, String idParam) {
        Map<String, Object> record = find(collection, ex.param(idParam));
        if (record == null || !String.valueOf(record.get("publisher")).equals(ex.param("optUser"))) {
            return ex.refuse(404, "Not yours");
        }
        synchronized (mServer.store) {
            mServer.store.records(collection).remove(record);
        }
        return Boolean.TRUE;
    }

    private synchronized Object like(ApiServer.Exchange ex) {
        String pair = ex.param("dynamicId") + " " + ex.param("actUser");
        if (!mLikes.remove(pair)) {
            mLikes.add(pair);
        }
        return Boolean.TRUE;
    }

    /** The likes on "user"'s dynamics, newest first: who liked ("likeUser") which "dynamic" */
    private Object userLikes(ApiServer.Exchange ex) {
        String owner = ex.param("user");
        List<String> pairs;
        synchronized (this) {
            pairs = new ArrayList<>(mLikes);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (String pair : pairs) {
            int space = pair.indexOf(' ');
            Map<String, Object> dynamic = find(DYNAMICS, pair.substring(0, space));
            if (dynamic != null && String.valueOf(dynamic.get("publisher")).equals(owner)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("likeUser", publisher(pair.substring(space + 1), owner));
                item.put("dynamic", dynamic);
                items.add(0, item);
            }
        }
        return Follows.page(ex, items);
    }

    /**
     * The comments of others on "user"'s dynamics ("replyType" 1) and their replies to "user"'s
     * comments ("replyType" 0), newest first, each with the comment replied to ("parent")
     */
    private Object userReplies(ApiServer.Exchange ex) {
        String owner = ex.param("user");
        List<Map<String, Object>> all;
        synchronized (mServer.store) {
            all = new ArrayList<>(mServer.store.records(COMMENTS));
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> comment : all) {
            Object parentId = comment.get("parentCommentId");
            Map<String, Object> replied = parentId == null ? null : find(COMMENTS, String.valueOf(parentId));
            Map<String, Object> dynamic = find(DYNAMICS, String.valueOf(comment.get("dynamicId")));
            boolean toMe = replied != null && String.valueOf(replied.get("publisher")).equals(owner);
            if (!String.valueOf(comment.get("publisher")).equals(owner)
                    && (toMe || dynamic != null && String.valueOf(dynamic.get("publisher")).equals(owner))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("current", shown(comment, owner));
                if (replied != null) {
                    item.put("parent", shown(replied, owner));
                }
                item.put("replyType", toMe ? "0" : "1");
                items.add(item);
            }
        }
        return Follows.page(ex, items);
    }

    private Object recommended(ApiServer.Exchange ex) {
        String me = ex.param("user");
        int size = ex.param("size") == null ? 6 : Integer.parseInt(ex.param("size"));
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> user : mServer.accounts.users()) {
            String id = String.valueOf(user.get("id"));
            if (users.size() < size && !id.equals(me) && !mFollows.follows(me, id)) {
                users.add(publisher(id, me));
            }
        }
        return users;
    }

    /** A user as the dynamics show one, with whether the viewer follows them */
    private Map<String, Object> publisher(String userId, String viewer) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", userId);
        Map<String, Object> user = mServer.accounts.user(userId);
        if (!user.isEmpty()) {
            info.put("userNickName", user.get("name"));
            info.put("userAvatar", user.get("avatar"));
        }
        info.put("followed", mFollows.follows(viewer, userId));
        return info;
    }

    private Map<String, Object> find(String collection, String id) {
        synchronized (mServer.store) {
            for (Map<String, Object> r : mServer.store.records(collection)) {
                if (String.valueOf(r.get("id")).equals(id)) {
                    return r;
                }
            }
        }
        return null;
    }
}
