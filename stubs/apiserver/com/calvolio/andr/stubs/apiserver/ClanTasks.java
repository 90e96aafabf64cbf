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
 * and remove) for their creator.
 */
final class ClanTasks {

    private static final String COLLECTION = "calvolio_uaas_api/v1/clanTask";

    private ClanTasks() {
    }

    static void register(final ApiServer server) {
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
                        Map<String, Object> creator = new LinkedHashMap<>();
                        creator.put("userId", poster);
                        task.put("creatorUserInfo", creator);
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
                    found.add(shown);
                }
            }
        }
        int size = 20;
        int from = 0;
        try {
            size = Integer.parseInt(ex.params.get("ps"));
            from = (Math.max(Integer.parseInt(ex.params.get("pn")), 1) - 1) * size;
        } catch (NumberFormatException e) {
            // the first page of 20
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))));
        page.put("lastPage", from + size >= found.size());
        return page;
    }
}
