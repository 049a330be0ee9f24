/*
 * Holds an activity's read text, an HTML string, and whether it is shown. Both loaders pass the
 * text through Activity.toAbsAllImgSrcs, so the stored and re-serialized text carries absolute
 * image sources.
 */
package com.albenex.revision.model.quiz_viewer.activity;

import org.json.JSONException;
import org.json.JSONObject;

public class TFReadTextModel {
    public String tfReadText;
    public boolean enabled;

    public TFReadTextModel() {
        tfReadText = "";
        enabled = false;
    }

    public void initFromJson(JSONObject json) {
        try {
            tfReadText = json.getString("tfReadText");
            tfReadText = Activity.toAbsAllImgSrcs(tfReadText);
            enabled = json.getBoolean("enabled");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * enabled is forced to true whatever the JSON holds; a missing tfReadText leaves both fields
     * unchanged.
     */
    public void initFromJsonTest4You(JSONObject json) {
        try {
            tfReadText = json.getString("tfReadText");
            tfReadText = Activity.toAbsAllImgSrcs(tfReadText);
            enabled = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getAsJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("tfReadText", tfReadText);
            json.put("enabled", enabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
