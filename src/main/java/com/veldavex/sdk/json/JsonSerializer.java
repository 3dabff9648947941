package com.veldavex.sdk.json;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes an object's fields as a JSON string (for the logs)
 */
public class JsonSerializer {

    public static String serialize(Object object) throws Exception {
        return toJson(object).toString();
    }

    private static JSONObject toJson(Object object) throws Exception {
        JSONObject json = new JSONObject();
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(object);
            if (value == null) {
                json.put(field.getName(), JSONObject.NULL);
            } else if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                json.put(field.getName(), value);
            } else if (value instanceof Collection) {
                json.put(field.getName(), new JSONArray((Collection<?>) value));
            } else {
                json.put(field.getName(), toJson(value));
            }
        }
        return json;
    }
}
