/*
 * Plain holder for one announcement, filled from a JSON body by parse; toString is for logging.
 */
package com.common.common.announcement.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The announcement server's answer: {"id":..,"title":..,"content":..,"type":..}. An empty object
 * means there is no announcement (id ""). type 1 is a stop-service notice.
 */
public class AnnouncementGetInfoResponse {
    public String id = "";
    public String title = "";
    public String content = "";
    public int type = 0;

    /**
     * Throws JSONException when the body is not a JSON object. Missing keys keep the field
     * defaults, "" and 0.
     */
    public static AnnouncementGetInfoResponse parse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        AnnouncementGetInfoResponse response = new AnnouncementGetInfoResponse();
        response.id = json.optString("id", "");
        response.title = json.optString("title", "");
        response.content = json.optString("content", "");
        // optInt also accepts a numeric string, so "1" reads as 1.
        response.type = json.optInt("type", 0);
        return response;
    }

    @Override
    public String toString() {
        return "AnnouncementGetInfoResponse{id='" + id + "', title='" + title + "', content='" + content
                + "', type=" + type + '}';
    }
}
