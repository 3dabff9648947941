/*
 * Returns the object stored under a key, or null when the parent is null or the key holds no
 * object.
 */
package com.veldavex.sdk.net.parser;

import org.json.JSONObject;

public class JsonHelper {

    public JSONObject getObject(JSONObject json, String key) {
        if (json == null) {
            return null;
        }
        return json.optJSONObject(key);
    }
}
