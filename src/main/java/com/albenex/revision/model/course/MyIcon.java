/*
 * Holds one course icon's code, name, category and path, with preset defaults for a fresh icon,
 * and reads these fields from JSON.
 */
package com.albenex.revision.model.course;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MyIcon implements Serializable {
    public String iconCode = "0";
    public String iconName = "لغة عربية";
    public String iconCat = "ar";
    public String catName = "اللغة العربية";
    public String iconPath="";
    /**
     * Neither constructor nor initFromJson sets this, so it stays 0 unless assigned directly.
     */
    public int iconPathInt=0;

    public MyIcon() {
    }

    public MyIcon(String iconCode,String iconPath) {
        this.iconCode = iconCode;
        this.iconPath = iconPath;
    }

    /**
     * All five keys are required. The first missing key stops the rest, which keep their prior
     * values.
     */
    public void initFromJson(JSONObject iconObj){
        try {
            this.iconCode = iconObj.getString("iconCode");
            this.iconName = iconObj.getString("iconName");
            this.iconCat = iconObj.getString("iconCat");
            this.catName = iconObj.getString("catName");
            this.iconPath = iconObj.getString("iconPath");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
