/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The video feeds and the content search, over the videos kept under "calvolio_video_api/v1/video"
 * (where "video/create" stores them, "uploader" naming the user) and the audios kept under
 * "calvolio_video_api/v1/audio". "recommend/index_page" pages all videos, newest first;
 * "follow/index_page" pages those whose uploader the asking user follows (created before
 * "endCreateDate" when given) or, while that user follows nobody, recommends the uploaders;
 * "user/follow/video_page_followed_users" pages the users followed; "content/groupingquery/page"
 * pages the videos, users (with their follow counts, "userStatisticsVto") or audios ("groupingType")
 * whose text holds the query "q"; "video/detail"
 * shows one with its comment count and its dubbings (newest first, and by likes);
 * "video/comment/page_comments" pages a video's or dubbing's
 * comments with their publishers, "comment_remove" removes one of the asker's. A video carries its
 * uploader ("uploaderVto") with whether the asking user follows them, its counts ("statisticsVto":
 * likes, comments, dubbings, shares), whether the asker likes it, and its track ("audioVto", with
 * the number of videos using it), and the still of its cover ("coverStaticUrl": the first frame of a
 * GIF cover kept here, as a PNG kept beside it under the GIF's key and ".png"; any other cover is its
 * own still). "video/create" reads the video's "duration", in whole seconds, from the clip kept
 * under its "url"'s key: the lengths of the recorder stand-in's sections in it, added up, and a
 * video of a topic ("topicId") carries that topic's title ("topicTitle"). "video/topic/info" shows the
 * topic "id" as kept, its "videoTopicInfo" with the number of its videos ("videoNum"), their likes
 * ("praiseNum") and their plays ("playNum"), which "video/act/user/plays" counts, one for each of "ids".
 *
 * Nothing here reviews what users publish: "video/create" and "video/dubbing/create" keep it as
 * published and approved (status and auditStatus "1"). "video/user/create_page" pages the videos of
 * "uploader", "video/act/user/favorite_page" those "targetUserId" likes ("video/act/user/praise"
 * likes, or with "reversed" true unlikes; "video/act/user/share" counts a share),
 * "video/audioreference/recent_page" and "pop_page" those using the track "referenceId" (newest
 * first, or by likes), "video/topic/recent_page" and "pop_page" likewise those of the topic "topicId"
 * (or "referenceId"), "audio/pop_page" the tracks, the most used first. "video/dubbing/user_page" pages the dubbings of "dubbingUserId" with their video ("videoVto"),
 * "video/dubbing/user/praise" likes or unlikes a dubbing, "video/dubbing/detail" shows one with
 * those who like it and its comments, "video/dubbing/recent_page" and "pop_page" page a video's
 * dubbings newest first or by likes. "user/userVideoApplicationAdd" keeps the
 * asker's application to publish videos, approved; "user/userVideoApplicationCheck" answers it
 * (without one, "videoOn" "0" and no "auditStatus").
 */
final class Videos {

    private static final String VIDEOS = "calvolio_video_api/v1/video";
    private static final String AUDIOS = "calvolio_video_api/v1/audio";
    /** Where "video/comment/publish_comment" keeps the comments ("publisher", "resourceId", "sourceType") */
    private static final String COMMENTS = "calvolio_video_api/v1/video/comment";
    /** Where "video/dubbing/create" keeps the dubbings ("videoId", the dubber's "userId") */
    private static final String DUBBINGS = "calvolio_video_api/v1/video/dubbing";
    /** Where "user/userVideoApplicationAdd" keeps the applications to publish videos ("userId") */
    private static final String APPLICATIONS = "calvolio_uaas_api/v1/user/videoApplication";
    private static final String USER = "calvolio_uaas_api/v1/user/";
    /** A section the recorder stand-in wrote into a clip, with its length ("... section 0, 2000 ms") */
    private static final Pattern SECTION = Pattern.compile("stand-in section \\d+, (\\d+) ms");

    private final ApiServer mServer;
    private final Follows mFollows;
    /** "videoId user" pairs, oldest like first */
    private final Set<String> mLikes = new LinkedHashSet<>();
    /** "dubbingId user" pairs */
    private final Set<String> mDubbingLikes = new LinkedHashSet<>();
    /** One "videoId" a share */
    private final List<String> mShares = new ArrayList<>();
    /** One "videoId" a play */
    private final List<String> mPlays = new ArrayList<>();

    private Videos(ApiServer server, Follows follows) {
        mServer = server;
        mFollows = follows;
    }

    static Videos register(ApiServer server, Follows follows) {
        Videos videos = new Videos(server, follows);
        server.handle(VIDEOS + "/recommend/index_page", ex -> Follows.page(ex, videos.videos(ex, null, null)));
        server.handle(VIDEOS + "/follow/index_page", videos::following);
        server.handle("calvolio_uaas_api/v1/user/follow/video_page_followed_users", videos::followedUsers);
        server.handle("calvolio_video_api/v1/content/groupingquery/page", videos::search);
        server.handle(VIDEOS + "/detail", videos::detail);
        server.handle(COMMENTS + "/page_comments", videos::comments);
        server.handle(COMMENTS + "/comment_remove", videos::removeComment);
        server.handle(VIDEOS + "/create", ex -> {
            Map<String, Object> values = new LinkedHashMap<>(ex.params);
            values.put("status", "1");
            values.put("auditStatus", "1");
            values.put("duration", videos.seconds(ex.param("url")));
            String uploader = ex.param("uploader") != null ? ex.param("uploader") : asking(ex);
            values.put("uploader", uploader);
            // A video of a topic carries the topic's title, which its tag shows
            Map<String, Object> topic = ex.param("topicId") == null ? null : server.store.find(VIDEOS + "/topic", ex.param("topicId"));
            if (topic != null && topic.get("videoTopicInfo") instanceof Map) {
                values.put("topicTitle", ((Map<?, ?>) topic.get("videoTopicInfo")).get("title"));
            }
            String id = String.valueOf(server.store.add(VIDEOS, values, uploader).get("id"));
            for (Map<String, Object> video : videos.videos(ex, null, null)) {
                if (id.equals(String.valueOf(video.get("id")))) {
                    return video;
                }
            }
            return null;
        });
        server.handle(VIDEOS + "/act/user/praise", ex -> videos.toggle(videos.mLikes, ex));
        server.handle(VIDEOS + "/act/user/share", ex -> {
            synchronized (videos) {
                videos.mShares.add(ex.param("id"));
            }
            return Boolean.TRUE;
        });
        server.handle(VIDEOS + "/act/user/plays", ex -> {
            synchronized (videos) {
                videos.mPlays.addAll(Arrays.asList(String.valueOf(ex.param("ids")).split(",")));
            }
            return Boolean.TRUE;
        });
        server.handle(VIDEOS + "/topic/info", videos::topic);
        server.handle(VIDEOS + "/user/create_page", ex -> Follows.page(ex, videos.videosWhere(ex, "uploader", ex.param("uploader"))));
        server.handle(VIDEOS + "/act/user/favorite_page", videos::favourites);
        videos.pages(VIDEOS + "/audioreference", "audioId", "referenceId");
        videos.pages(VIDEOS + "/topic", "topicId", "topicId", "referenceId");
        server.handle(AUDIOS + "/pop_page", ex -> {
            List<Map<String, Object>> audios = new ArrayList<>();
            synchronized (server.store) {
                for (Map<String, Object> r : server.store.records(AUDIOS)) {
                    audios.add(videos.audio(r));
                }
            }
            // The most used first
            audios.sort((a, b) -> Integer.compare(Integer.parseInt((String) b.get("referenceNum")),
                    Integer.parseInt((String) a.get("referenceNum"))));
            return Follows.page(ex, audios);
        });
        server.handle(DUBBINGS + "/create", ex -> {
            Map<String, Object> values = new LinkedHashMap<>(ex.params);
            values.put("status", "1");
            values.put("auditStatus", "1");
            values.put("dubbingUserId", asking(ex));
            return server.store.add(DUBBINGS, values, asking(ex));
        });
        server.handle(DUBBINGS + "/user_page", videos::userDubbings);
        server.handle(DUBBINGS + "/detail", videos::dubbingDetail);
        server.handle(DUBBINGS + "/recent_page", ex -> Follows.page(ex, videos.dubbingsOf(ex.param("videoId"), asking(ex))));
        server.handle(DUBBINGS + "/pop_page", ex -> Follows.page(ex, popular(videos.dubbingsOf(ex.param("videoId"), asking(ex)))));
        server.handle(DUBBINGS + "/user/praise", ex -> videos.toggle(videos.mDubbingLikes, ex));
        server.handle(USER + "userVideoApplicationAdd", ex -> {
            synchronized (server.store) {
                if (videos.application(asking(ex)) == null) {
                    Map<String, Object> values = new LinkedHashMap<>();
                    values.put("auditStatus", "1");
                    values.put("videoOn", "1");
                    server.store.add(APPLICATIONS, values, asking(ex));
                }
            }
            return Boolean.TRUE;
        });
        server.handle(USER + "userVideoApplicationCheck", ex -> {
            Map<String, Object> application = videos.application(asking(ex));
            if (application == null) {
                application = new LinkedHashMap<>();
                application.put("videoOn", "0");
            }
            return application;
        });
        return videos;
    }

    /** A page of the videos "uploader" published, newest first, with their number */
    Map<String, Object> published(ApiServer.Exchange ex, String uploader) {
        List<Map<String, Object>> found = videosWhere(ex, "uploader", uploader);
        Map<String, Object> page = Follows.page(ex, found);
        page.put("totalItemsCount", String.valueOf(found.size()));
        return page;
    }

    /** The asker's application to publish videos, or null */
    private Map<String, Object> application(String userId) {
        synchronized (mServer.store) {
            for (Map<String, Object> r : mServer.store.records(APPLICATIONS)) {
                if (String.valueOf(r.get("userId")).equals(userId)) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Likes "id" for the asker, or unlikes it when "reversed" is true */
    private synchronized Object toggle(Set<String> likes, ApiServer.Exchange ex) {
        String pair = ex.param("id") + " " + asking(ex);
        if ("true".equals(ex.param("reversed"))) {
            likes.remove(pair);
        } else {
            likes.add(pair);
        }
        return Boolean.TRUE;
    }

    /** How many users like "id" */
    private synchronized int likeCount(Set<String> likes, String id) {
        int count = 0;
        for (String pair : likes) {
            count += pair.startsWith(id + " ") ? 1 : 0;
        }
        return count;
    }

    private static int praises(Map<String, Object> video) {
        Object statistics = video.get("statisticsVto");
        return statistics instanceof Map ? (Integer) ((Map<?, ?>) statistics).get("praiseNum") : 0;
    }

    /**
     * Answers "recent_page" and "pop_page" under base: the videos whose value of key is that of the first of
     * params given, newest first, or the most liked first
     */
    private void pages(String base, String key, String... params) {
        mServer.handle(base + "/recent_page", ex -> Follows.page(ex, videosWhere(ex, key, ex.param(params))));
        mServer.handle(base + "/pop_page", ex -> {
            List<Map<String, Object>> found = videosWhere(ex, key, ex.param(params));
            found.sort((a, b) -> Integer.compare(praises(b), praises(a)));
            return Follows.page(ex, found);
        });
    }

    /** The videos whose value of key is the given one, newest first */
    private List<Map<String, Object>> videosWhere(ApiServer.Exchange ex, String key, String value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> video : videos(ex, null, null)) {
            if (String.valueOf(video.get(key)).equals(value)) {
                found.add(video);
            }
        }
        return found;
    }

    /** The videos "targetUserId" likes, the last liked first */
    private Object favourites(ApiServer.Exchange ex) {
        List<String> liked = new ArrayList<>();
        synchronized (this) {
            for (String pair : mLikes) {
                if (pair.endsWith(" " + ex.param("targetUserId"))) {
                    liked.add(0, pair.substring(0, pair.indexOf(' ')));
                }
            }
        }
        List<Map<String, Object>> found = new ArrayList<>();
        List<Map<String, Object>> all = videos(ex, null, null);
        for (String id : liked) {
            for (Map<String, Object> video : all) {
                if (id.equals(String.valueOf(video.get("id")))) {
                    found.add(video);
                }
            }
        }
        return Follows.page(ex, found);
    }

    /** The dubbings of "dubbingUserId" (the asker when not given), newest first, with their videos */
    private Object userDubbings(ApiServer.Exchange ex) {
        String dubber = ex.param("dubbingUserId") != null ? ex.param("dubbingUserId") : asking(ex);
        List<Map<String, Object>> records = new ArrayList<>();
        synchronized (mServer.store) {
            for (Map<String, Object> r : mServer.store.records(DUBBINGS)) {
                if (dubber.equals(String.valueOf(r.get("userId")))) {
                    records.add(r);
                }
            }
        }
        List<Map<String, Object>> all = videos(ex, null, null);
        List<Map<String, Object>> dubbings = new ArrayList<>();
        for (Map<String, Object> r : records) {
            Map<String, Object> dubbing = dubbing(r, asking(ex));
            for (Map<String, Object> video : all) {
                if (String.valueOf(video.get("id")).equals(String.valueOf(r.get("videoId")))) {
                    dubbing.put("videoVto", video);
                }
            }
            dubbings.add(dubbing);
        }
        return Follows.page(ex, dubbings);
    }

    /** The dubbing "id" with those who like it and its comments */
    private Object dubbingDetail(ApiServer.Exchange ex) {
        String id = ex.param("id");
        Map<String, Object> r = mServer.store.find(DUBBINGS, id);
        if (r == null) {
            return ex.refuse(404, "No such dubbing");
        }
        Map<String, Object> dubbing = dubbing(r, asking(ex));
        List<String> likers = new ArrayList<>();
        synchronized (this) {
            for (String pair : mDubbingLikes) {
                if (pair.startsWith(id + " ")) {
                    likers.add(pair.substring(id.length() + 1));
                }
            }
        }
        List<Map<String, Object>> users = new ArrayList<>();
        for (String liker : likers) {
            Map<String, Object> user = user(liker);
            if (user != null) {
                users.add(user);
            }
        }
        dubbing.put("praiseUserVtos", users);
        dubbing.put("commentPage", commentPage(ex, id, "2"));
        return dubbing;
    }

    /** A dubbing as the lists show one: its dubber, its like and comment counts, whether the viewer likes it */
    private Map<String, Object> dubbing(Map<String, Object> r, String viewer) {
        Map<String, Object> dubbing = new LinkedHashMap<>(r);
        String id = String.valueOf(r.get("id"));
        dubbing.put("dubbingUserVto", user(String.valueOf(r.get("userId"))));
        dubbing.put("dubbingPraiseNum", likeCount(mDubbingLikes, id));
        synchronized (this) {
            dubbing.put("praised", mDubbingLikes.contains(id + " " + viewer));
        }
        dubbing.put("dubbingCommentNum", comments(id, "2").size());
        return dubbing;
    }

    /** A track with the number of videos that use it */
    private Map<String, Object> audio(Map<String, Object> r) {
        Map<String, Object> audio = new LinkedHashMap<>(r);
        int count = 0;
        synchronized (mServer.store) {
            for (Map<String, Object> video : mServer.store.records(VIDEOS)) {
                count += String.valueOf(r.get("id")).equals(String.valueOf(video.get("audioId"))) ? 1 : 0;
            }
        }
        audio.put("referenceNum", String.valueOf(count));
        return audio;
    }

    /** The topic "id" as kept, with the number of its videos, of their likes and of their plays */
    @SuppressWarnings("unchecked")
    private Object topic(ApiServer.Exchange ex) {
        Map<String, Object> r = mServer.store.find(VIDEOS + "/topic", String.valueOf(ex.param("id")));
        if (r == null || !(r.get("videoTopicInfo") instanceof Map)) {
            return r;
        }
        Map<String, Object> info = new LinkedHashMap<>((Map<String, Object>) r.get("videoTopicInfo"));
        int praised = 0;
        int played = 0;
        List<Map<String, Object>> found = videosWhere(ex, "topicId", ex.param("id"));
        for (Map<String, Object> video : found) {
            praised += praises(video);
            synchronized (this) {
                played += Collections.frequency(mPlays, String.valueOf(video.get("id")));
            }
        }
        info.put("videoNum", found.size());
        info.put("praiseNum", praised);
        info.put("playNum", played);
        Map<String, Object> topic = new LinkedHashMap<>(r);
        topic.put("videoTopicInfo", info);
        return topic;
    }

    /** The video "id" with its uploader, its counts and its dubbings */
    private Object detail(ApiServer.Exchange ex) {
        String id = ex.param("id");
        for (Map<String, Object> video : videos(ex, null, null)) {
            if (String.valueOf(video.get("id")).equals(id)) {
                // Its dubbings, newest first, and the same by their likes
                List<Map<String, Object>> dubbings = dubbingsOf(id, asking(ex));
                Map<String, Object> recent = new LinkedHashMap<>();
                recent.put("items", dubbings);
                recent.put("totalItemsCount", String.valueOf(dubbings.size()));
                video.put("recentDubbingPage", recent);
                video.put("popDubbingPage", Follows.page(ex, popular(dubbings)));
                return video;
            }
        }
        return null;
    }

    /** The dubbings of a video, newest first, as the viewer sees them */
    private List<Map<String, Object>> dubbingsOf(String videoId, String viewer) {
        List<Map<String, Object>> records = new ArrayList<>();
        synchronized (mServer.store) {
            for (Map<String, Object> r : mServer.store.records(DUBBINGS)) {
                if (videoId.equals(String.valueOf(r.get("videoId")))) {
                    records.add(r);
                }
            }
        }
        List<Map<String, Object>> dubbings = new ArrayList<>();
        for (Map<String, Object> r : records) {
            dubbings.add(dubbing(r, viewer));
        }
        return dubbings;
    }

    /** The same dubbings, the most liked first */
    private static List<Map<String, Object>> popular(List<Map<String, Object>> dubbings) {
        List<Map<String, Object>> popular = new ArrayList<>(dubbings);
        popular.sort((a, b) -> Integer.compare(likes(b), likes(a)));
        return popular;
    }

    private static int likes(Map<String, Object> dubbing) {
        Object n = dubbing.get("dubbingPraiseNum");
        return n == null ? 0 : Integer.parseInt(String.valueOf(n));
    }

    /** The comments on "resourceId" of "sourceType", newest first, each with its publisher */
    private Object comments(ApiServer.Exchange ex) {
        return commentPage(ex, ex.param("resourceId"), ex.param("sourceType"));
    }

    private Map<String, Object> commentPage(ApiServer.Exchange ex, String resourceId, String sourceType) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> comment : comments(resourceId, sourceType)) {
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
                if (r.get("coverUrl") != null) {
                    video.put("coverStaticUrl", still(String.valueOf(r.get("coverUrl"))));
                }
                Map<String, Object> user = user(uploader);
                if (user != null) {
                    user.put("followed", mFollows.follows(me, uploader));
                    video.put("uploaderVto", user);
                }
                found.add(video);
            }
        }
        for (Map<String, Object> video : found) {
            String id = String.valueOf(video.get("id"));
            Map<String, Object> statistics = new LinkedHashMap<>();
            statistics.put("praiseNum", likeCount(mLikes, id));
            statistics.put("commentNum", comments(id, "1").size());
            int dubbings = 0;
            synchronized (mServer.store) {
                for (Map<String, Object> r : mServer.store.records(DUBBINGS)) {
                    dubbings += id.equals(String.valueOf(r.get("videoId"))) ? 1 : 0;
                }
            }
            statistics.put("dubbingNum", dubbings);
            synchronized (this) {
                statistics.put("shareNum", Collections.frequency(mShares, id));
                boolean liked = mLikes.contains(id + " " + me);
                video.put("isLike", liked);
                List<Map<String, Object>> acts = new ArrayList<>();
                if (liked) {
                    Map<String, Object> act = new LinkedHashMap<>();
                    act.put("act", "1");
                    act.put("userId", me);
                    act.put("videoId", id);
                    acts.add(act);
                }
                video.put("actVtos", acts);
            }
            video.put("statisticsVto", statistics);
            Map<String, Object> track = mServer.store.find(AUDIOS, String.valueOf(video.get("audioId")));
            if (track != null) {
                video.put("audioVto", audio(track));
            }
        }
        return found;
    }

    /** The length in whole seconds of the clip kept under the address's key (0 when it holds no section) */
    private String seconds(String url) {
        File clip = url == null ? null : mServer.uploads.file(url.substring(url.lastIndexOf('/') + 1));
        long ms = 0;
        try {
            Matcher section = SECTION.matcher(clip == null ? ""
                    : new String(Files.readAllBytes(clip.toPath()), StandardCharsets.ISO_8859_1));
            while (section.find()) {
                ms += Long.parseLong(section.group(1));
            }
        } catch (IOException e) {
            // An unreadable clip holds no section
        }
        return String.valueOf(Math.round(ms / 1000.0));
    }

    /** The still of a cover: a kept GIF's first frame, made once as "<key>.png" beside it; else the cover */
    private String still(String cover) {
        String key = cover.substring(cover.lastIndexOf('/') + 1);
        File gif = key.endsWith(".gif") ? mServer.uploads.file(key) : null;
        try {
            if (gif != null && (mServer.uploads.file(key + ".png") != null
                    || ImageIO.write(ImageIO.read(gif), "png", new File(gif.getPath() + ".png")))) {
                return cover + ".png";
            }
        } catch (IOException | RuntimeException e) {
            // Not an image: the cover stands for its still
        }
        return cover;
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
            int praised = 0;
            for (Map<String, Object> video : videosWhere(ex, "uploader", id)) {
                count++;
                praised += praises(video);
            }
            if (count > 0 && !id.equals(me)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("userId", id);
                item.put("name", user.get("name"));
                item.put("avatar", user.get("avatar"));
                item.put("videoCount", String.valueOf(count));
                item.put("videoPraiseCount", String.valueOf(praised));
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
                    user.put("userStatisticsVto", mFollows.followCounts(String.valueOf(user.get("id"))));
                    users.add(user);
                }
            }
            result.put("userPage", Follows.page(ex, users));
        } else if ("Audio".equals(type)) {
            List<Map<String, Object>> audios = new ArrayList<>();
            synchronized (mServer.store) {
                for (Map<String, Object> r : mServer.store.records(AUDIOS)) {
                    if (holds(q, r.get("name"), r.get("singerName"))) {
                        audios.add(audio(r));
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
