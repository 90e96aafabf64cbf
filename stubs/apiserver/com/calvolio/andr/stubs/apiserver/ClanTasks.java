/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tribe tasks. clanTaskCreUp posts a task whose "taskItems" is a JSON array; it is kept as a
 * record of the clanTask collection with its items as a list (each item with its own "id" and
 * the task's "taskId"), its day stamps as numbers and its poster as "creatorUserInfo". Posting
 * an "id" changes that task. clanTaskList and clanTaskIndex page a tribe's tasks by their days
 * ("progressStatus" 1: ended, 2: running now, 3: not ended yet) and by "creatorIds";
 * removeClanTask removes the task named by "taskId". The tasks come with "operationType" "3" (edit
 * and remove) for their creator, their items with how many members completed each ("completeNum").
 * Members complete task items (completeTaskItem, once each); my running items (clanTaskMyIndex,
 * with the tribe's activities as "orgAct", and clanTaskMyList), an item's info (with its tribe as "clanInfo") and completions and which members
 * did it or not (userStatusList) are read back from those.
 */
@SuppressWarnings("unchecked")
final class ClanTasks {

    private static final String COLLECTION = "calvolio_uaas_api/v1/clanTask";
    private static final String COMPLETIONS = COLLECTION + "/complete";
    private static final String MEMBERS = "calvolio_uaas_api/v1/clan/member";
    private static final String CLANS = "calvolio_uaas_api/v1/clan";

    private ClanTasks() {
    }

    static void register(final ApiServer server) {
        completions(server);
        server.handle(COLLECTION + "/clanTaskCreUp", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                Map<String, Object> values = new LinkedHashMap<>(ex.params);
                List<Map<String, Object>> items = new ArrayList<>();
                String json = ex.params.get("taskItems");
                if (json != null && !json.isEmpty()) {
                    List<Map<String, Object>> posted = new Gson().fromJson(json,
                            new TypeToken<List<Map<String, Object>>>() { }.getType());
                    if (posted != null) {
                        items.addAll(posted);
                    }
                }
                if (items.isEmpty()) {
                    return ex.refuse(601, "no task items");
                }
                for (String stamp : new String[]{"startAtStamp", "endAtStamp"}) {
                    try {
                        values.put(stamp, Long.parseLong(ex.params.get(stamp)));
                    } catch (NumberFormatException e) {
                        values.remove(stamp);
                    }
                }
                synchronized (server.store) {
                    Map<String, Object> task = null;
                    String id = ex.params.get("id");
                    for (Map<String, Object> r : server.store.records(COLLECTION)) {
                        if (id != null && id.equals(r.get("id"))) {
                            task = r;
                            break;
                        }
                    }
                    if (task == null) {
                        String poster = ex.userId != null ? ex.userId : ex.params.get("userId");
                        values.remove("taskItems");
                        task = server.store.add(COLLECTION, values, poster);
                        task.put("creatorUserInfo", user(server, poster));
                    } else {
                        task.putAll(values);
                    }
                    for (Map<String, Object> item : items) {
                        if (item.get("id") == null) {
                            item.put("id", server.store.newId());
                        }
                        item.put("taskId", task.get("id"));
                    }
                    task.put("taskItems", items);
                    return task;
                }
            }
        });
        server.handle(COLLECTION + "/clanTaskList", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                return page(server, ex);
            }
        });
        server.handle(COLLECTION + "/clanTaskIndex", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                Map<String, Object> result = new LinkedHashMap<>();
                Map<String, Object> tasks = page(server, ex);
                result.put("clanTasks", tasks);
                List<Object> creators = new ArrayList<>();
                List<Object> seen = new ArrayList<>();
                for (Object task : (List<?>) tasks.get("items")) {
                    Object creator = ((Map<?, ?>) task).get("creatorUserInfo");
                    Object userId = creator == null ? null : ((Map<?, ?>) creator).get("userId");
                    if (creator != null && !seen.contains(userId)) {
                        seen.add(userId);
                        creators.add(creator);
                    }
                }
                result.put("creators", creators);
                return result;
            }
        });
        server.handle(COLLECTION + "/removeClanTask", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                String taskId = ex.params.get("taskId");
                synchronized (server.store) {
                    for (Iterator<Map<String, Object>> it = server.store.records(COLLECTION).iterator(); it.hasNext(); ) {
                        if (String.valueOf(it.next().get("id")).equals(taskId)) {
                            it.remove();
                            return null;
                        }
                    }
                }
                return ex.refuse(601, "no such task");
            }
        });
    }

    /** Task items done by members: completeTaskItem, my running items, an item's completions and members */
    private static void completions(final ApiServer server) {
        server.handle(COLLECTION + "/completeTaskItem", ex -> {
            String viewer = ex.userId != null ? ex.userId : ex.params.get("userId");
            synchronized (server.store) {
                if (item(server, ex.params.get("taskItemId")) == null) {
                    return ex.refuse(601, "no such task item");
                }
                if (done(server, ex.params.get("taskItemId"), viewer) != null) {
                    return ex.refuse(641, "already completed");
                }
                Map<String, Object> done = new LinkedHashMap<>();
                done.put("taskItemId", ex.params.get("taskItemId"));
                done.put("taskCompletedContent", ex.params.get("taskCompletedContent"));
                return server.store.add(COMPLETIONS, done, viewer);
            }
        });
        ApiServer.Handler mine = ex -> {
            String viewer = ex.userId != null ? ex.userId : ex.params.get("userId");
            long now = System.currentTimeMillis();
            List<Map<String, Object>> items = new ArrayList<>();
            synchronized (server.store) {
                for (Map<String, Object> task : server.store.records(COLLECTION)) {
                    long start = task.get("startAtStamp") instanceof Long ? (Long) task.get("startAtStamp") : 0;
                    long end = task.get("endAtStamp") instanceof Long ? (Long) task.get("endAtStamp") : Long.MAX_VALUE;
                    if (String.valueOf(task.get("clanId")).equals(ex.params.get("clanId")) && start <= now && now <= end) {
                        for (Object item : (List<?>) task.get("taskItems")) {
                            items.add(shown(server, (Map<String, Object>) item, viewer));
                        }
                    }
                }
            }
            if (ex.path.endsWith("clanTaskMyIndex")) {
                Map<String, Object> index = new LinkedHashMap<>();
                // The tribe's activities, in every state (the home opens each as its state and the asker's role fit)
                index.put("orgAct", server.orgActivities.ofClan(ex.params.get("clanId"), null, viewer));
                index.put("taskItems", items);
                return index;
            }
            return page(items, ex);
        };
        server.handle(COLLECTION + "/clanTaskMyIndex", mine);
        server.handle(COLLECTION + "/clanTaskMyList", mine);
        server.handle(COLLECTION + "/clanTaskItemInfo", ex -> {
            String viewer = ex.userId != null ? ex.userId : ex.params.get("userId");
            synchronized (server.store) {
                String itemId = ex.params.get("clanTaskItemId");
                Map<String, Object> item = item(server, itemId);
                if (item == null) {
                    return ex.refuse(601, "no such task item");
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("taskItemInfo", shown(server, item, viewer));
                for (Map<String, Object> task : server.store.records(COLLECTION)) {
                    if (String.valueOf(task.get("id")).equals(String.valueOf(item.get("taskId")))) {
                        info.put("clanTaskInfo", task);
                        Map<String, Object> clan = new LinkedHashMap<>();
                        clan.put("id", task.get("clanId"));
                        for (Map<String, Object> c : server.store.records(CLANS)) {
                            if (String.valueOf(c.get("id")).equals(String.valueOf(task.get("clanId")))) {
                                clan.put("name", c.get("name"));
                            }
                        }
                        info.put("clanInfo", clan);
                    }
                }
                List<Map<String, Object>> dones = dones(server, itemId);
                List<Object> users = new ArrayList<>();
                for (Map<String, Object> done : dones) {
                    users.add(done.get("completeUserInfo"));
                }
                info.put("completeUserList", users);
                Map<String, Object> list = page(dones, ex);
                for (String kind : new String[]{"chatPalCompleteList", "tutorCompleteList", "microclassCompleteList",
                        "videoCompleteList", "customCompleteList"}) {
                    info.put(kind, list);
                }
                return info;
            }
        });
        server.handle(COLLECTION + "/completeCustomList", ex -> {
            synchronized (server.store) {
                return page(dones(server, ex.params.get("clanTaskItemId")), ex);
            }
        });
        server.handle(COLLECTION + "/userStatusList", ex -> {
            synchronized (server.store) {
                List<Object> complete = new ArrayList<>();
                List<Object> rest = new ArrayList<>();
                for (Map<String, Object> member : server.store.records(MEMBERS)) {
                    if (String.valueOf(member.get("clanId")).equals(ex.params.get("clanId"))) {
                        Map<String, Object> user = user(server, member.get("userId"));
                        if (member.get("nickName") != null) {
                            user.put("nickName", member.get("nickName"));
                        }
                        (done(server, ex.params.get("clanTaskItemId"), member.get("userId")) != null ? complete : rest).add(user);
                    }
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("completeMemberList", members(complete));
                result.put("restMemberList", members(rest));
                return result;
            }
        });
    }

    private static Map<String, Object> members(List<Object> users) {
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("items", users);
        list.put("totalItemsCount", users.size());
        return list;
    }

    /** The user as the app reads it (CurUserMVto): their account's name as "nickName", and its avatar */
    private static Map<String, Object> user(ApiServer server, Object userId) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", userId);
        Map<String, Object> userInfo = new LinkedHashMap<>();
        userInfo.put("id", userId);
        Map<String, Object> account = server.accounts.user(String.valueOf(userId));
        if (!account.isEmpty()) {
            user.put("nickName", account.get("name"));
            userInfo.put("name", account.get("name"));
            userInfo.put("avatar", account.get("avatar"));
        }
        user.put("userInfo", userInfo);
        return user;
    }

    private static Map<String, Object> item(ApiServer server, String itemId) {
        for (Map<String, Object> task : server.store.records(COLLECTION)) {
            for (Object item : (List<?>) task.get("taskItems")) {
                if (String.valueOf(((Map<?, ?>) item).get("id")).equals(itemId)) {
                    return (Map<String, Object>) item;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> done(ApiServer server, Object itemId, Object userId) {
        for (Map<String, Object> done : server.store.records(COMPLETIONS)) {
            if (String.valueOf(itemId).equals(done.get("taskItemId")) && String.valueOf(userId).equals(done.get("userId"))) {
                return done;
            }
        }
        return null;
    }

    /** An item's completions as the app reads them (TaskUserCompleteInfo) */
    private static List<Map<String, Object>> dones(ApiServer server, Object itemId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> done : server.store.records(COMPLETIONS)) {
            if (String.valueOf(itemId).equals(done.get("taskItemId"))) {
                Map<String, Object> shown = new LinkedHashMap<>();
                shown.put("completeUserInfo", user(server, done.get("userId")));
                shown.put("createdAt", String.valueOf(done.get("createdAt")));
                shown.put("taskCompletedContent", done.get("taskCompletedContent"));
                found.add(shown);
            }
        }
        return found;
    }

    /** The item with the asking user's "completed" and its "completeNum" */
    private static Map<String, Object> shown(ApiServer server, Map<String, Object> item, String viewer) {
        Map<String, Object> shown = new LinkedHashMap<>(item);
        shown.put("completed", done(server, item.get("id"), viewer) != null);
        shown.put("completeNum", String.valueOf(dones(server, item.get("id")).size()));
        return shown;
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, ApiServer.Exchange ex) {
        int size = 20;
        int from = 0;
        try {
            size = Integer.parseInt(ex.params.get("ps"));
            from = (Math.max(Integer.parseInt(ex.params.get("pn")), 1) - 1) * size;
        } catch (NumberFormatException e) {
            // the first page of 20
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        page.put("lastPage", from + size >= all.size());
        return page;
    }

    /** One page ("pn", "ps") of the tribe's tasks that fit "progressStatus" and "creatorIds" */
    private static Map<String, Object> page(ApiServer server, ApiServer.Exchange ex) {
        String clanId = ex.params.get("clanId");
        String status = ex.params.get("progressStatus");
        String creatorIds = ex.params.get("creatorIds");
        long now = System.currentTimeMillis();
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (server.store) {
            for (Map<String, Object> task : server.store.records(COLLECTION)) {
                long start = task.get("startAtStamp") instanceof Long ? (Long) task.get("startAtStamp") : 0;
                long end = task.get("endAtStamp") instanceof Long ? (Long) task.get("endAtStamp") : Long.MAX_VALUE;
                boolean fits = clanId == null || clanId.equals(task.get("clanId"));
                if ("1".equals(status)) {
                    fits &= end < now;
                } else if ("2".equals(status)) {
                    fits &= start <= now && now <= end;
                } else if ("3".equals(status)) {
                    fits &= end >= now;
                }
                if (creatorIds != null && !creatorIds.isEmpty()) {
                    fits &= Arrays.asList(creatorIds.split(",")).contains(String.valueOf(task.get("userId")));
                }
                if (fits) {
                    // Its creator may edit and remove a task ("3"), others neither.
                    Map<String, Object> shown = new LinkedHashMap<>(task);
                    String viewer = ex.userId != null ? ex.userId : ex.params.get("userId");
                    if (viewer != null && viewer.equals(task.get("userId"))) {
                        shown.put("operationType", "3");
                    }
                    List<Map<String, Object>> items = new ArrayList<>();
                    for (Object item : (List<?>) task.get("taskItems")) {
                        items.add(shown(server, (Map<String, Object>) item, viewer));
                    }
                    shown.put("taskItems", items);
                    found.add(shown);
                }
            }
        }
        return page(found, ex);
    }
}
