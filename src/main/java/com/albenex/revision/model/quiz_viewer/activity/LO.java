/*
 * Holds an lo number and a topic id; Activity.getLOList joins the lo values of its list and uses
 * the first entry's qTopicId.
 */
package com.albenex.revision.model.quiz_viewer.activity;

import org.json.JSONException;
import org.json.JSONObject;

public class LO {

    public int lo;
    public int qTopicId;

    public void initFromJson(JSONObject json) {
        try {
            lo = json.getInt("lo");
            qTopicId = json.getInt("qTopicId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
