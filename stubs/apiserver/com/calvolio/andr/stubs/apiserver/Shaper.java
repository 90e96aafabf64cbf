/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Knows, from the app's APIService (read by reflection, so the stand-in builds without it), which
 * type each path's "result" has, and fits a raw answer to it: a field the type lacks, or a value
 * that does not fit the field's type, is left out, so the app's Gson always reads the answer.
 */
class Shaper {

    private static final String API_SERVICE = "com.calvolio.andr.external.http.APIService";

    private Map<String, List<Type>> mTypes;
    private final Map<String, Pattern> mPatterns = new LinkedHashMap<>();

    /** The types of "result" the app declares for a path (several when methods share the path) */
    synchronized List<Type> resultTypes(String path) {
        if (mTypes == null) {
            mTypes = new LinkedHashMap<>();
            try {
                for (Method m : Class.forName(API_SERVICE).getMethods()) {
                    String template = m.isAnnotationPresent(POST.class) ? m.getAnnotation(POST.class).value()
                            : m.isAnnotationPresent(GET.class) ? m.getAnnotation(GET.class).value() : null;
                    if (template == null || !(m.getGenericReturnType() instanceof ParameterizedType)) {
                        continue;
                    }
                    template = template.trim().replaceFirst("\\?.*$", "");
                    mPatterns.put(template, Pattern.compile(Pattern.quote(template).replaceAll("\\{[^}]*\\}", "\\\\E[^/]+\\\\Q")));
                    Type body = ((ParameterizedType) m.getGenericReturnType()).getActualTypeArguments()[0];
                    Field result = field(raw(body), "result");
                    List<Type> types = mTypes.get(template);
                    if (types == null) {
                        types = new ArrayList<>();
                        mTypes.put(template, types);
                    }
                    if (result != null && !types.contains(result.getGenericType())) {
                        types.add(result.getGenericType());
                    }
                }
            } catch (ClassNotFoundException e) {
                // Without the app's APIService, answers go out as they are
            }
        }
        for (Map.Entry<String, List<Type>> e : mTypes.entrySet()) {
            if (mPatterns.get(e.getKey()).matcher(path).matches()) {
                return e.getValue();
            }
        }
        return Collections.emptyList();
    }

    /** The first of the types that the raw answer fits; the raw answer itself when none is known */
    JsonElement fit(List<Type> types, Object raw) {
        if (raw == null) {
            return null;
        }
        if (types.isEmpty()) {
            return new Gson().toJsonTree(raw);
        }
        for (Type type : types) {
            JsonElement fitted = fit(type, raw);
            if (fitted != null) {
                return fitted;
            }
        }
        return null;
    }

    JsonElement fit(Type type, Object raw) {
        if (raw == null) {
            return null;
        }
        Class<?> c = raw(type);
        if (c == String.class || c == CharSequence.class) {
            return raw instanceof Map || raw instanceof Collection ? null : new JsonPrimitive(String.valueOf(raw));
        }
        if (c == boolean.class || c == Boolean.class) {
            if (raw instanceof Boolean) {
                return new JsonPrimitive((Boolean) raw);
            }
            String s = String.valueOf(raw);
            return "true".equals(s) || "1".equals(s) ? new JsonPrimitive(true)
                    : "false".equals(s) || "0".equals(s) ? new JsonPrimitive(false) : null;
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
            if (raw instanceof Number) {
                return new JsonPrimitive((Number) raw);
            }
            try {
                return new JsonPrimitive(Long.valueOf(String.valueOf(raw)));
            } catch (NumberFormatException e) {
                try {
                    return new JsonPrimitive(Double.valueOf(String.valueOf(raw)));
                } catch (NumberFormatException e2) {
                    return null;
                }
            }
        }
        if (c.isEnum()) {
            return raw instanceof String ? new JsonPrimitive((String) raw) : null;
        }
        if (Collection.class.isAssignableFrom(c) || c.isArray()) {
            if (!(raw instanceof Collection)) {
                return null;
            }
            Type element = type instanceof GenericArrayType ? ((GenericArrayType) type).getGenericComponentType()
                    : c.isArray() ? c.getComponentType()
                    : type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            JsonArray array = new JsonArray();
            for (Object item : (Collection<?>) raw) {
                JsonElement fitted = fit(element, item);
                if (fitted != null) {
                    array.add(fitted);
                }
            }
            return array;
        }
        if (c == Object.class || Map.class.isAssignableFrom(c)) {
            return new Gson().toJsonTree(raw);
        }
        if (!(raw instanceof Map)) {
            return null;
        }
        Map<?, ?> map = (Map<?, ?>) raw;
        JsonObject object = new JsonObject();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) {
                    continue;
                }
                String name = jsonName(f);
                if (object.has(name)) {
                    continue;
                }
                JsonElement fitted = fit(f.getGenericType(), map.get(name));
                if (fitted != null) {
                    object.add(name, fitted);
                }
            }
        }
        return object;
    }

    /** Names of the fields of a bean type (its JSON names), empty for anything else */
    static List<Field> fields(Type type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = raw(type); k != null && k != Object.class && !k.getName().startsWith("java."); k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    static String jsonName(Field f) {
        SerializedName name = f.getAnnotation(SerializedName.class);
        return name != null ? name.value() : f.getName();
    }

    static Class<?> raw(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return Object[].class;
        }
        return Object.class;
    }

    private static Field field(Class<?> c, String name) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (jsonName(f).equals(name)) {
                    return f;
                }
            }
        }
        return null;
    }
}
