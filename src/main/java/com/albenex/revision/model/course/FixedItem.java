/*
 * Models a fixed item template: titles, poster name, flags and one of eight type codes. It
 * converts to and from JSON. initFromJson reads the scalar fields and then gives courseModel a
 * blank Course. getAsJson needs that Course, because it writes courseModel.getAsJson().
 */
package com.albenex.revision.model.course;

import com.albenex.revision.model.user.User;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FixedItem implements Serializable {
    public int fixedItemId = -1;
    public String arTitle = "";
    public String enTitle = "";
    public String posterName = "";
    public boolean isCustom = false;
    public String createdAt = "";
    public User createdBy = null;
    /**
     * Starts null, so calling getAsJson on a fresh instance throws NullPointerException, which the
     * JSONException catch does not handle.
     */
    public Course courseModel;
    /**
     * Holds one of the codes 0 to 7 declared below, and defaults to REVISION_TYPE.
     */
    public int itemType = REVISION_TYPE;
    public boolean isRequired = false;

    public static final int REVISION_TYPE = 0;
    public static final int EXAM_TYPE = 1;
    public static final int ACTIVITY_TYPE = 2;
    public static final int EMBEDED_VIDEO = 3;
    public static final int UPLOADED_VIDEO = 4;
    public static final int UPLOADED_PDF_FILE = 5;
    public static final int EXTRENAL_URL = 6;
    public static final int SOLVED_EXAMPLE_EMBEDED_VIDEO = 7;

    public FixedItem() {

    }

    /**
     * createdBy is not written. courseModel must be non-null before this call.
     */
    public JSONObject getAsJson() {
        JSONObject fixedItemJSONObject = new JSONObject();
        try {
            fixedItemJSONObject.put("fixedItemId", this.fixedItemId);
            fixedItemJSONObject.put("arTitle", this.arTitle);
            fixedItemJSONObject.put("enTitle", this.enTitle);
            fixedItemJSONObject.put("posterName", this.posterName);
            fixedItemJSONObject.put("isCustom", this.isCustom);
            fixedItemJSONObject.put("itemType", this.itemType);
            fixedItemJSONObject.put("isRequired", this.isRequired);

            fixedItemJSONObject.put("createdAt", this.createdAt);
            fixedItemJSONObject.put("courseModel", this.courseModel.getAsJson());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fixedItemJSONObject;
    }

    public void initFromJson(JSONObject fixedItemJSONObject) {
        try {
            this.fixedItemId = fixedItemJSONObject.getInt("fixedItemId");
            this.arTitle = fixedItemJSONObject.getString("arTitle");
            this.enTitle = fixedItemJSONObject.getString("enTitle");
            this.posterName = fixedItemJSONObject.getString("posterName");
            this.isCustom = fixedItemJSONObject.getBoolean("isCustom");
            this.itemType = fixedItemJSONObject.getInt("itemType");
            this.isRequired = fixedItemJSONObject.getBoolean("isRequired");
            this.createdAt = fixedItemJSONObject.getString("createdAt");

            // courseModel is not read from the JSON; a blank Course replaces it, so getAsJson
            // after parsing sends courseId -1 and empty strings. If an earlier key is missing,
            // this line is skipped and courseModel keeps its previous value, which may be null.
            this.courseModel = new Course();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
