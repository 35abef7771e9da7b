/* Stand-in for the SDK framework's string helper (not in this repo). */
package com.dcproxy.framework.util;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {

    /** Parses JSON text, also in its lenient form ({msg:'text'}); text that is no JSON object gives an empty one. */
    public static JSONObject toJSON(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
