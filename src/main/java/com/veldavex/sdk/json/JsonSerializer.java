/*
 * Turns an object into JSON by reflection. toJson walks the declared fields, and value() converts
 * each field's value, recursing into collections and into classes of the SDK's model package.
 * serialize() then prints the resulting JSONObject as a string.
 */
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
        // getDeclaredFields returns only the class's own fields, so inherited fields are left out.
        for (Field field : object.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                // Lets private fields, which every model class here uses, be read.
                field.setAccessible(true);
                json.put(field.getName(), value(field.get(object)));
            }
        }
        return json;
    }

    private static Object value(Object value) throws Exception {
        if (value == null) {
            // JSONObject.NULL keeps the key with a null value, whereas put with a plain null would
            // remove the key.
            return JSONObject.NULL;
        } else if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        } else if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(value(item));
            }
            return array;
        } else if (value.getClass().getName().startsWith("com.veldavex.sdk.model.") && !value.getClass().isEnum()) {
            return toJson(value);
        }
        return value.toString();
    }
}
