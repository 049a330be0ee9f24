/*
 * A serializable category entry with an id, Arabic and English titles, flags and a parent grade
 * category id, converted to and from JSON.
 */
package com.albenex.revision.model.cco;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryItem implements Serializable {
    public int categoryItemId = -1;
    public String categoryItemArTitle = "";
    public String categoryItemEnTitle = "";
    public boolean isPublic = false;
    public boolean isRemoved = false;
    public boolean isSelected = false;
    public int gradeCategoryId = -1;

    /**
     * Writes six keys; isSelected is left out. JSON errors are printed, and the partly filled
     * object is still returned.
     */
    public JSONObject getAsJson(){
        JSONObject categoryItemJsonObj = new JSONObject();
        try {
            categoryItemJsonObj.put("categoryItemId", categoryItemId);
            categoryItemJsonObj.put("categoryItemArTitle", categoryItemArTitle);
            categoryItemJsonObj.put("categoryItemEnTitle", categoryItemEnTitle);
            categoryItemJsonObj.put("isRemoved", isRemoved);
            categoryItemJsonObj.put("isPublic", isPublic);
            categoryItemJsonObj.put("gradeCategoryId", gradeCategoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categoryItemJsonObj;
    }

    /**
     * Reads only four required keys, plus gradeCategoryId when it is present. It never reads
     * isRemoved, so a getAsJson round trip leaves isRemoved at its current value. If a key is
     * missing, the fields read before it keep their new values and the rest are left unchanged.
     */
    public void initFromJson(JSONObject json){
        try {
            categoryItemId = json.getInt("categoryItemId");
            categoryItemArTitle = json.getString("categoryItemArTitle");
            categoryItemEnTitle = json.getString("categoryItemEnTitle");
            isPublic = json.getBoolean("isPublic");
            if(json.has("gradeCategoryId")){
                gradeCategoryId = json.getInt("gradeCategoryId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
