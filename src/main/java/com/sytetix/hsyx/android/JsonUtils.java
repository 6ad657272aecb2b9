/*
 * Thin helpers over org.json for parsing a string and for testing whether a key holds a usable
 * value.
 */
package com.sytetix.hsyx.android;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * 解析JSON字符串,成功时返回JSONObject，否则抛出JSONException
     * 
     * @param jsonString
     *            要解析的json串
     */
    public static JSONObject parseJson(final String jsonString) throws JSONException {
        return new JSONObject(jsonString);
    }
    
    public static boolean hasNonNull(final JSONObject jobj, final String key) {
        // A key mapped to JSON null counts as absent.
        return jobj.has(key) && !jobj.isNull(key);
    }
    
    public static boolean hasNonEmptyString(final JSONObject jobj, final String key) {
        boolean has_nonempty_string = false;
        if (hasNonNull(jobj, key)) {
            try {
                // Whitespace-only strings count as empty, and a getString failure also yields
                // false.
                if (jobj.getString(key).trim().length() != 0) {
                    has_nonempty_string = true;
                }
            }
            catch (JSONException ex) {
            }
        }
        return has_nonempty_string;
    }
}
