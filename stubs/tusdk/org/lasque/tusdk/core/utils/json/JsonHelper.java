// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.utils.json.JsonHelper:
// JSON helpers; json() parses a string, giving null when it is not JSON.
package org.lasque.tusdk.core.utils.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    public static JSONObject json(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
