/*
 * Holds four integer ids for country, standard, grade and subject, and converts them to and from a
 * flat JSON object with the same key names. Course embeds one as ccoRef and CourseTopic embeds one
 * as ccoLessonRef.
 */
package com.albenex.revision.model.course;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CcoRef implements Serializable {
    /**
     * Each id stays -1 until it is set, so -1 marks an id that was never read.
     */
    public int countryId=-1;
    public int standardId=-1;
    public int gradeId=-1;
    public int subjectId=-1;

    public CcoRef(){
    }

    /**
     * Keys are read in order. The first missing or non-integer key stops the rest, which keep
     * their prior values, and the error is only printed.
     */
    public void initFromJson(JSONObject ccoObject){
        try {
            this.countryId = ccoObject.getInt("countryId");
            this.standardId = ccoObject.getInt("standardId");
            this.gradeId = ccoObject.getInt("gradeId");
            this.subjectId = ccoObject.getInt("subjectId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public JSONObject getAsJson(){
        JSONObject cco = new JSONObject();
        try {
            cco.put("countryId",this.countryId);
            cco.put("standardId",this.standardId);
            cco.put("gradeId",this.gradeId);
            cco.put("subjectId",this.subjectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cco;
    }
}
