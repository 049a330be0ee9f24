/*
 * Holds the question side of an activity: its text, image source, type, and whether text and image
 * are shown. It reads and writes the full form as JSON and fills itself from a Test4You question
 * with text only. It also writes or reads a short report form that carries only the display
 * settings.
 */
package com.albenex.revision.model.quiz_viewer.mcq;

import com.albenex.revision.model.quiz_viewer.activity.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class TFQModel {
    public String qTxt = "";
    public String qImgSrc = "";
    public int type = 0 ;
    public boolean showImg = true;
    public boolean showTxt = true;
    public JSONObject getAsJson(){
        JSONObject js = new JSONObject();
        try {
            js.put("qTxt",qTxt);
            js.put("qImgSrc",qImgSrc);
            js.put("type",type);
            js.put("showImg",showImg);
            js.put("showTxt",showTxt);

        }catch (JSONException e){
            e.printStackTrace();
        }
        return js ;
    }
    public void initFromJson(JSONObject js ){
        try {
            qTxt = js.getString("qTxt");
            qImgSrc = js.getString("qImgSrc");
            type = js.getInt("type");
            showImg = js.getBoolean("showImg");
            showTxt = js.getBoolean("showTxt");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Only the text is taken; a missing "qTxt" leaves the old text, which is still passed through
     * Activity.toAbsAllImgSrcs.
     */
    public void initFromJsonTest4You(JSONObject js ){
        try {
            qTxt = js.getString("qTxt");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        qTxt= Activity.toAbsAllImgSrcs(qTxt);
        // A Test4You question carries no separate image, so only the text is shown.
        showImg = false;
        showTxt = true;
    }
    public JSONObject getReportAsJson(){
        JSONObject finalJs = new JSONObject();
        try {
            finalJs.put("type",type);
            finalJs.put("showImg",showImg);
            finalJs.put("showTxt",showTxt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return finalJs ;
    }
    public void initReportFromJson(JSONObject js){
        try {
            // The report has no prompt content (see getReportAsJson), so the prompt is kept.
            qTxt = js.optString("qTxt", qTxt);
            qImgSrc = js.optString("qImgSrc", qImgSrc);
            // type and both flags are required; the first missing key stops the read with the
            // later fields unchanged.
            type = js.getInt("type");
            showImg = js.getBoolean("showImg");
            showTxt = js.getBoolean("showTxt");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
