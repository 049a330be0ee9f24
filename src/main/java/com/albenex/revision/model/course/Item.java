/*
 * Models one item inside a topic. It pairs a FixedItem template and its CourseTopic with link
 * fields and a student state. It converts to and from JSON by delegating the nested parts to those
 * two objects.
 */
package com.albenex.revision.model.course;

import com.albenex.revision.model.user.User;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Item implements Serializable {

    public int itemId = -1;
    /**
     * Both nested objects are created here and parsed in place, so they are never null. Their
     * courseModel fields, however, start null.
     */
    public FixedItem fixedItem = new FixedItem();
    public CourseTopic courseTopic = new CourseTopic();
    public String url = "";
    public String path = "";
    public String embedCode = "";
    public User createdBy = null;
    public String createdAt = "";
    public boolean isPublished = false;
    public boolean isRemoved = false;
    public String itemName = "";
    public boolean isSummitive = false;
    /**
     * Stays 0 unless the JSON has a state key. getAsJson does not write it.
     */
    public int state = 0;

    public Item() {
    }

    /**
     * fixedItem.courseModel and courseTopic.courseModel must both be non-null. On a fresh Item
     * both are null, and the first nested call throws NullPointerException. state, isSummitive and
     * createdBy are not written.
     */
    public JSONObject getAsJson(){
        JSONObject itemJSONObject = new JSONObject();
        try {
            itemJSONObject.put("itemId",this.itemId);
            itemJSONObject.put("fixedItem",this.fixedItem.getAsJson());
            itemJSONObject.put("url",this.url);
            itemJSONObject.put("path",this.path);
            itemJSONObject.put("embedCode",this.embedCode);
            itemJSONObject.put("createdAt",this.createdAt);
            itemJSONObject.put("isPublished",this.isPublished);
            itemJSONObject.put("isRemoved",this.isRemoved);
            itemJSONObject.put("itemName",this.itemName);

            itemJSONObject.put("courseTopic",this.courseTopic.getAsJson());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  itemJSONObject;
    }

    public void initFromJson(JSONObject itemObj){
        try {
            this.itemId = itemObj.getInt("itemId");
            // The nested parses swallow their own errors, so a bad nested body does not stop this
            // method, but a missing key does. After this line, fixedItem.courseModel is a blank
            // Course.
            this.fixedItem.initFromJson(itemObj.getJSONObject("fixedItem"));
            this.courseTopic.initFromJson(itemObj.getJSONObject("courseTopic"));
            this.url = itemObj.getString("url");
            this.path = itemObj.getString("path");
            this.embedCode = itemObj.getString("embedCode");
            this.createdAt = itemObj.getString("createdAt");
            this.isPublished = itemObj.getBoolean("isPublished");
            this.isRemoved = itemObj.getBoolean("isRemoved");
            if (itemObj.has("state")){
                this.state = itemObj.getInt("state");
            }

            if (itemObj.has("itemName")){
                this.itemName = itemObj.getString("itemName");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
