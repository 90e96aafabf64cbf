/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The video feeds and the content search, over the videos kept under "calvolio_video_api/v1/video"
 * (where "video/create" stores them, "uploader" naming the user) and the audios kept under
 * "calvolio_video_api/v1/audio". "recommend/index_page" pages all videos, newest first;
 * "follow/index_page" pages those whose uploader the asking user follows (created before
 * "endCreateDate" when given) or, while that user follows nobody, recommends the uploaders;
 * "user/follow/video_page_followed_users" pages the users followed; "content/groupingquery/page"
 * pages the videos, users or audios ("groupingType") whose text holds the query "q"; "video/detail"
 * shows one with its comment count and its dubbings (newest first, and by likes);
 * "video/comment/page_comments" pages a video's or dubbing's
 * comments with their publishers, "comment_remove" removes one of the asker's. A video carries its
 * uploader ("uploaderVto") with whether the asking user follows them.
 */
final class Videos {

    private static final String VIDEOS = "calvolio_video_api/v1/video";
    private static final String AUDIOS = "calvolio_video_api/v1/audio";
    /** Where "video/comment/publish_comment" keeps the comments ("publisher", "resourceId", "sourceType") */
    private static final String COMMENTS = "calvolio_video_api/v1/video/comment";
    /** Where "video/dubbing/create" keeps the dubbings ("videoId", the dubber's "userId") */
    private static final String DUBBINGS = "calvolio_video_api/v1/video/dubbing";

    private final ApiServer mServer;
    private final Follows mFollows;

    private Videos(ApiServer server, Follows follows) {
        mServer = server;
        mFollows = follows;
    }

    static void register(ApiServer server, Follows follows) {
        Videos videos = new Videos(server, follows);
        server.handle(VIDEOS + "/recommend/index_page", ex -> Follows.page(ex, videos.videos(ex, null, null)));
        server.handle(VIDEOS + "/follow/index_page", videos::following);
        server.handle("calvolio_uaas_api/v1/user/follow/video_page_followed_users", videos::followedUsers);
        server.handle("calvolio_video_api/v1/content/groupingquery/page", videos::search);
        server.handle(VIDEOS + "/detail", videos::detail);
        server.handle(COMMENTS + "/page_comments", videos::comments);
        server.handle(COMMENTS + "/comment_remove", videos::removeComment);
    }

    /** The video "id" with its uploader and its comment count */
    @SuppressWarnings("unchecked")
    private Object detail(ApiServer.Exchange ex) {
        String id = ex.param("id");
        for (Map<String, Object> video : videos(ex, null, null)) {
            if (String.valueOf(video.get("id")).equals(id)) {
                Map<String, Object> statistics = new LinkedHashMap<>();
                if (video.get("statisticsVto") instanceof Map) {
                    statistics.putAll((Map<String, Object>) video.get("statisticsVto"));
                }
                statistics.put("commentNum", comments(id, "1").size());
                video.put("statisticsVto", statistics);
                // Its dubbings, newest first, and the same by their likes
                List<Map<String, Object>> dubbings = new ArrayList<>();
                synchronized (mServer.store) {
                    for (Map<String, Object> r : mServer.store.records(DUBBINGS)) {
                        if (id.equals(String.valueOf(r.get("videoId")))) {
                            Map<String, Object> dubbing = new LinkedHashMap<>(r);
                            dubbing.put("dubbingUserVto", user(String.valueOf(r.get("userId"))));
                            dubbings.add(dubbing);
                        }
                    }
                }
                Map<String, Object> recent = new LinkedHashMap<>();
                recent.put("items", dubbings);
                recent.put("totalItemsCount", String.valueOf(dubbings.size()));
                video.put("recentDubbingPage", recent);
                List<Map<String, Object>> popular = new ArrayList<>(dubbings);
                popular.sort((a, b) -> Integer.compare(likes(b), likes(a)));
                video.put("popDubbingPage", Follows.page(ex, popular));
                return video;
            }
        }
        return null;
    }

    private static int likes(Map<String, Object> dubbing) {
        Object n = dubbing.get("dubbingPraiseNum");
        return n == null ? 0 : Integer.parseInt(String.valueOf(n));
    }

    /** The comments on "resourceId" of "sourceType", newest first, each with its publisher */
    private Object comments(ApiServer.Exchange ex) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> comment : comments(ex.param("resourceId"), ex.param("sourceType"))) {
            Map<String, Object> current = new LinkedHashMap<>(comment);
            current.put("publisherInfo", user(String.valueOf(comment.get("publisher"))));
            current.put("updatedAt", comment.get("createdAt"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("current", current);
            items.add(item);
        }
        Map<String, Object> page = Follows.page(ex, items);
        page.put("totalItemsCount", items.size());
        return page;
    }

    private List<Map<String, Object>> comments(String resourceId, String sourceType) {
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (mServer.store) {
            for (Map<String, Object> r : mServer.store.records(COMMENTS)) {
                if (String.valueOf(r.get("resourceId")).equals(resourceId)
                        && (sourceType == null || sourceType.equals(r.get("sourceType")))) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    /** Removes the comment "commentId" of the asking user */
    private Object removeComment(ApiServer.Exchange ex) {
        synchronized (mServer.store) {
            for (Map<String, Object> r : mServer.store.records(COMMENTS)) {
                if (String.valueOf(r.get("id")).equals(ex.param("commentId")) && asking(ex).equals(r.get("publisher"))) {
                    mServer.store.records(COMMENTS).remove(r);
                    return Boolean.TRUE;
                }
            }
        }
        return ex.refuse(404, "No such comment");
    }

    /** The videos (of the uploaders the asking user follows, when following), newest first */
    private List<Map<String, Object>> videos(ApiServer.Exchange ex, Boolean following, String query) {
        String me = asking(ex);
        String before = ex.param("endCreateDate");
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (mServer.store) {
            for (Map<String, Object> r : mServer.store.records(VIDEOS)) {
                String uploader = String.valueOf(r.get("uploader"));
                if ((following != null && !mFollows.follows(me, uploader))
                        || (before != null && Long.parseLong(String.valueOf(r.get("createdAt"))) >= Long.parseLong(before))
                        || (query != null && !holds(query, r.get("content"), r.get("topicTitle")))) {
                    continue;
                }
                Map<String, Object> video = new LinkedHashMap<>(r);
                Map<String, Object> user = user(uploader);
                if (user != null) {
                    user.put("followed", mFollows.follows(me, uploader));
                    video.put("uploaderVto", user);
                }
                found.add(video);
            }
        }
        return found;
    }

    private Object following(ApiServer.Exchange ex) {
        String me = asking(ex);
        Map<String, Object> result = new LinkedHashMap<>();
        boolean followsAny = false;
        List<Map<String, Object>> recommended = new ArrayList<>();
        for (Map<String, Object> user : mServer.accounts.users()) {
            String id = String.valueOf(user.get("id"));
            followsAny |= mFollows.follows(me, id);
            int count = 0;
            synchronized (mServer.store) {
                for (Map<String, Object> r : mServer.store.records(VIDEOS)) {
                    count += id.equals(String.valueOf(r.get("uploader"))) ? 1 : 0;
                }
            }
            if (count > 0 && !id.equals(me)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("userId", id);
                item.put("name", user.get("name"));
                item.put("avatar", user.get("avatar"));
                item.put("videoCount", String.valueOf(count));
                item.put("isFollow", false);
                recommended.add(item);
            }
        }
        if (!followsAny) {
            Map<String, Object> users = new LinkedHashMap<>();
            users.put("items", recommended);
            result.put("recommendUserPage", users);
        } else {
            result.put("videoPage", Follows.page(ex, videos(ex, true, null)));
        }
        return result;
    }

    private Object followedUsers(ApiServer.Exchange ex) {
        String me = asking(ex);
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> user : mServer.accounts.users()) {
            if (mFollows.follows(me, String.valueOf(user.get("id")))) {
                users.add(user);
            }
        }
        return Follows.page(ex, users);
    }

    private Object search(ApiServer.Exchange ex) {
        String type = ex.param("groupingType");
        String q = ex.param("q");
        Map<String, Object> result = new LinkedHashMap<>();
        if ("User".equals(type)) {
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> user : mServer.accounts.users()) {
                if (holds(q, user.get("name"))) {
                    user.put("followed", mFollows.follows(asking(ex), String.valueOf(user.get("id"))));
                    users.add(user);
                }
            }
            result.put("userPage", Follows.page(ex, users));
        } else if ("Audio".equals(type)) {
            List<Map<String, Object>> audios = new ArrayList<>();
            synchronized (mServer.store) {
                for (Map<String, Object> r : mServer.store.records(AUDIOS)) {
                    if (holds(q, r.get("name"), r.get("singerName"))) {
                        audios.add(r);
                    }
                }
            }
            result.put("audioPage", Follows.page(ex, audios));
        } else {
            result.put("videoPage", Follows.page(ex, videos(ex, null, q == null ? "" : q)));
        }
        return result;
    }

    /** Whether one of the texts holds the query, case ignored (an empty query holds nothing) */
    private static boolean holds(String query, Object... texts) {
        for (Object text : texts) {
            if (query != null && !query.isEmpty() && text != null
                    && text.toString().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> user(String id) {
        for (Map<String, Object> user : mServer.accounts.users()) {
            if (id.equals(String.valueOf(user.get("id")))) {
                return user;
            }
        }
        return null;
    }

    private static String asking(ApiServer.Exchange ex) {
        return ex.userId != null ? ex.userId : ex.param("userId");
    }
}
