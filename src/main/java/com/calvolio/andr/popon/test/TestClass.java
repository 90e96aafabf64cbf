/*
 * Serializes a three-entry string map to JSON with Gson, parses it back into a key/value map with
 * org.json through getMapForJson, and logs each entry. The parse helper returns null rather than
 * throwing when the text cannot be parsed.
 */
package com.calvolio.andr.popon.test;

import com.google.gson.Gson;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TestClass {

    public static void main(String[] args) {
        System.out.println("2<<28");
        System.out.println("10<<240");
        System.out.println("2<<102048");

        List<Integer> list = new ArrayList<>();
        list.add(1);
        System.out.println("list" + list.toString());

        Map<String, String> sampleMap = new HashMap<String, String>();
        sampleMap.put("a", "1");
        sampleMap.put("b", "2");
        sampleMap.put("c", "3");

        String json = new Gson().toJson(sampleMap);
        L.i("hdl", "json= " + json);

        Map<String, Object> map = getMapForJson(json);

        // HashMap iteration order depends on hashing, not on insertion order, so keys a, b and c
        // may be logged in any order.
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        Map.Entry<String, Object> entry;
        while (iterator.hasNext()) {
            entry = iterator.next();
            L.i("hdl", "key=" + entry.getKey() + "/value=" + entry.getValue());
        }
        
    }

    /**
     * Copies each top-level key of the JSON object into a new HashMap, keeping values as org.json
     * returns them, so nested objects stay JSONObject and numbers stay boxed. Any failure is
     * logged and yields null, so callers must check for null.
     */
    public static Map<String, Object> getMapForJson(String jsonStr) {
        JSONObject jsonObject;
        Map<String, Object> valueMap = null;
        try {
            jsonObject = new JSONObject(jsonStr);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object value;
            valueMap = new HashMap<String, Object>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e("tag", e.toString());
            // Resetting to null ensures that a map left half-filled by an exception midway through
            // the loop is never returned.
            valueMap = null;
        }

        return valueMap;
    }

}
