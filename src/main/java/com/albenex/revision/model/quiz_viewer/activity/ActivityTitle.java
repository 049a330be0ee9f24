/*
 * Holds an activity's Arabic and English titles, empty by default, and round-trips them through
 * JSON under the same two keys.
 */
package com.albenex.revision.model.quiz_viewer.activity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTitle {

    public String activityTitleAr;
    public String activityTitleEng;

    public ActivityTitle() {
        activityTitleAr = "";
        activityTitleEng = "";
    }

    /**
     * Both keys are required; if only the English one is missing, the Arabic title is still
     * updated.
     */
    public void initFromJson(JSONObject json) {
        try {
            activityTitleAr = json.getString("activityTitleAr");
            activityTitleEng = json.getString("activityTitleEng");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getAsJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("activityTitleAr", activityTitleAr);
            json.put("activityTitleEng", activityTitleEng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
