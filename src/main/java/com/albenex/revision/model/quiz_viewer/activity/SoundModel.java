/*
 * Sound settings for an activity, where empty urls with enabled false mean no sound. initFromJson
 * reads back what getAsJson writes, while initFromJsonTest4You reads another shape and fills the
 * urls only when a relative url is given. Activity.hasSound and getSoundPath read soundFullUrl.
 */
package com.albenex.revision.model.quiz_viewer.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoundModel {
    public String soundFullUrl;
    public String soundRelativeUrl;
    public boolean enabled;
    public JSONArray selectedStyle;

    public SoundModel() {
        soundFullUrl = "";
        soundRelativeUrl = "";
        enabled = false;
    }

    public JSONObject getAsJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("soundFullUrl", soundFullUrl);
            json.put("soundRelativeUrl", soundRelativeUrl);
            json.put("enabled", enabled);
            json.put("selectedStyle", selectedStyle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Needs selectedStyle to have at least one element with a "style" object; that first style's
     * border and paddingTop are overwritten on every load, and a missing key stops the load with
     * earlier fields already set.
     */
    public void initFromJson(JSONObject json) {
        try {
            soundFullUrl = json.getString("soundFullUrl");
            soundRelativeUrl = json.getString("soundRelativeUrl");
            enabled = json.getBoolean("enabled");
            selectedStyle = new JSONArray();
            selectedStyle = json.getJSONArray("selectedStyle");
            selectedStyle.getJSONObject(0).getJSONObject("style").put("border", "solid 0px");
            selectedStyle.getJSONObject(0).getJSONObject("style").put("paddingTop", "0px");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void initFromJsonTest4You(JSONObject json) {
        try {
            // Loads only when soundRelativeUrl is neither empty nor the text "NULL"; otherwise the
            // fields keep their values, enabled stays as it was, and selectedStyle is never set
            // here.
            if (!json.getString("soundRelativeUrl").equals("") && !json.getString("soundRelativeUrl").equals("NULL")) {
                soundFullUrl = json.getString("soundFullUrl");
                soundRelativeUrl = json.getString("soundRelativeUrl");
                enabled = true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
