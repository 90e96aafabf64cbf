/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tribe tasks. clanTaskCreUp posts a task whose "taskItems" is a JSON array; it is kept as a
 * record of the clanTask collection with its items as a list (each item with its own "id" and
 * the task's "taskId") and its day stamps as numbers, so the generic reads (clanTaskList,
 * clanTaskIndex) hand them back in the shape the app reads. Posting an "id" changes that task.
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
    }
}
