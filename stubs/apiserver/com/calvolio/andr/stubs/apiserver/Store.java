/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

/**
 * The generic in-memory store that answers every path without its own handler. A path's folder
 * (the path without its last part) names a collection of records. A path whose last part reads
 * (page, list, detail, ...) answers with the collection's records that agree with the posted
 * parameters; any other path writes: it adds the posted parameters as a record (with an "id",
 * the poster's "userId" and "createdAt"), or changes the record whose "id" it names, or removes
 * it when the path removes. Nothing is answered that was not posted in this run (or loaded from
 * tags.json when the server starts).
 */
public class Store {

    private static final Pattern READ = Pattern.compile(
            ".*(page|list|detail|info|index|view|query|search|recent|top|summary|config|amount|count|check|status|filter|get|rank|discovery).*",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern REMOVE = Pattern.compile(".*(remove|delete|del|cancel|quit|dissolution).*", Pattern.CASE_INSENSITIVE);
    /** Parameters that page or describe the request, not the records */
    private static final List<String> NOT_FILTERS = Arrays.asList("pn", "ps", "pageNum", "pageSize", "lang", "direction", "timestamp", "ts");

    private final Map<String, List<Map<String, Object>>> mCollections = new HashMap<>();
    private final AtomicLong mIds = new AtomicLong(1000);

    public String newId() {
        return String.valueOf(mIds.incrementAndGet());
    }

    /** The records of a collection, newest first (the live list: hold the store's lock to change it) */
    public synchronized List<Map<String, Object>> records(String collection) {
        List<Map<String, Object>> records = mCollections.get(collection);
        if (records == null) {
            records = new ArrayList<>();
            mCollections.put(collection, records);
        }
        return records;
    }

    /** A copy of the records of a collection whose value of key reads as the given one, newest first */
    public synchronized List<Map<String, Object>> where(String collection, String key, String value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> r : records(collection)) {
            if (String.valueOf(r.get(key)).equals(value)) {
                found.add(r);
            }
        }
        return found;
    }

    /** Adds a record made of the given values, with a new id */
    public synchronized Map<String, Object> add(String collection, Map<String, ?> values, String userId) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", newId());
        if (userId != null) {
            record.put("userId", userId);
        }
        record.put("createdAt", System.currentTimeMillis());
        record.putAll(values);
        records(collection).add(0, record);
        return record;
    }

    /** The record with this id in the collections whose names start with the prefix, or null */
    public synchronized Map<String, Object> find(String prefix, String id) {
        for (Map.Entry<String, List<Map<String, Object>>> c : mCollections.entrySet()) {
            if (c.getKey().startsWith(prefix)) {
                for (Map<String, Object> r : c.getValue()) {
                    if (id.equals(String.valueOf(r.get("id")))) {
                        return r;
                    }
                }
            }
        }
        return null;
    }

    Object answer(ApiServer.Exchange ex) {
        int slash = ex.path.lastIndexOf('/');
        String collection = slash < 0 ? "" : ex.path.substring(0, slash);
        String verb = ex.path.substring(slash + 1);
        synchronized (this) {
            // A tag list ("tag/{type}": languages, levels, ...) reads the records kept under its whole path
            if (collection.endsWith("/tag")) {
                return read(ex, ex.path);
            }
            if (READ.matcher(verb).matches()) {
                return read(ex, collection);
            }
            return write(ex, collection, REMOVE.matcher(verb).matches());
        }
    }

    private Object write(ApiServer.Exchange ex, String collection, boolean remove) {
        List<Map<String, Object>> records = records(collection);
        String id = ex.params.get("id");
        Map<String, Object> record = null;
        for (Iterator<Map<String, Object>> it = records.iterator(); id != null && it.hasNext(); ) {
            Map<String, Object> r = it.next();
            if (id.equals(r.get("id"))) {
                record = r;
                if (remove) {
                    it.remove();
                }
                break;
            }
        }
        if (record == null && !remove) {
            String poster = ex.userId != null ? ex.userId : ex.params.get("userId");
            record = add(collection, ex.params, poster);
        } else if (record != null && !remove) {
            record.putAll(ex.params);
        }
        Class<?> type = Shaper.raw(ex.resultType);
        if (type == boolean.class || type == Boolean.class) {
            return remove ? record != null : Boolean.TRUE;
        }
        if (type == String.class) {
            return record == null ? null : record.get("id");
        }
        return record;
    }

    private Object read(ApiServer.Exchange ex, String collection) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> r : records(collection)) {
            if (agrees(r, ex.params)) {
                found.add(r);
            }
        }
        int total = found.size();
        List<Map<String, Object>> all = found;
        found = page(all, ex.param("pn", "pageNum"), ex.param("ps", "pageSize"));
        boolean lastPage = found.isEmpty() || found.get(found.size() - 1) == all.get(all.size() - 1);
        Type type = ex.resultType;
        Class<?> c = Shaper.raw(type);
        if (type == null || Collection.class.isAssignableFrom(c) || c.isArray()) {
            return found;
        }
        if (c == boolean.class || c == Boolean.class) {
            return total > 0;
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
            return total;
        }
        if (c == String.class) {
            return null;
        }
        // A page: its lists carry the records, its counts the number of them, its flags the end
        Map<String, Object> pageOf = null;
        for (Field f : Shaper.fields(type)) {
            Class<?> fc = f.getType();
            if (Collection.class.isAssignableFrom(fc) || fc.isArray()) {
                if (pageOf == null) {
                    pageOf = new HashMap<>();
                }
                pageOf.put(Shaper.jsonName(f), found);
            }
        }
        if (pageOf != null) {
            for (Field f : Shaper.fields(type)) {
                if (f.getType() == int.class || f.getType() == long.class || f.getType() == Integer.class
                        || f.getType() == Long.class) {
                    String name = Shaper.jsonName(f).toLowerCase();
                    if ((name.contains("total") || name.contains("count")) && !name.contains("page")) {
                        pageOf.put(Shaper.jsonName(f), total);
                    }
                } else if (f.getType() == boolean.class || f.getType() == Boolean.class) {
                    String name = Shaper.jsonName(f).toLowerCase();
                    if (name.contains("last")) {
                        pageOf.put(Shaper.jsonName(f), lastPage);
                    } else if (name.contains("more")) {
                        pageOf.put(Shaper.jsonName(f), !lastPage);
                    }
                }
            }
            return pageOf;
        }
        return found.isEmpty() ? null : found.get(0);
    }

    /** A record agrees unless it holds a posted parameter with another value */
    private static boolean agrees(Map<String, Object> record, Map<String, String> params) {
        for (Map.Entry<String, String> p : params.entrySet()) {
            Object value = record.get(p.getKey());
            if (value != null && !p.getValue().isEmpty() && !NOT_FILTERS.contains(p.getKey())
                    && !String.valueOf(value).equals(p.getValue())) {
                return false;
            }
        }
        return true;
    }

    /** Page pn (counted from 1) of ps records; all of them when ps is missing */
    static List<Map<String, Object>> page(List<Map<String, Object>> records, String pn, String ps) {
        try {
            int size = ps == null ? records.size() : Integer.parseInt(ps);
            int from = pn == null ? 0 : (Math.max(Integer.parseInt(pn), 1) - 1) * size;
            return new ArrayList<>(records.subList(Math.min(from, records.size()), Math.min(from + size, records.size())));
        } catch (NumberFormatException e) {
            return records;
        }
    }
}
