/*
 * Stand-in for Umeng push's com.umeng.message.entity.UMessage (the push SDK is stood in whole, see
 * PushAgent); written from the app's calls. A push message in Umeng's JSON shape:
 * {"body": {"title": .., "text": .., "ticker": .., ...}, "extra": {"type": .., "noticeId": .., ...}}.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public String title;
    public String text;
    public String ticker;
    /** The message's custom key/value pairs ("extra"); null when it has none. */
    public Map<String, String> extra;

    public UMessage(JSONObject json) throws JSONException {
        if (json == null) {
            throw new JSONException("no message");
        }
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        title = body.optString("title", null);
        text = body.optString("text", null);
        ticker = body.optString("ticker", null);
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.isNull(key) ? null : extraJson.getString(key));
            }
        }
    }
}
