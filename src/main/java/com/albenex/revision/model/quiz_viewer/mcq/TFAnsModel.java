/*
 * Holds one answer option: its text, its number, whether it is right and whether the learner
 * picked it. It reads itself from saved JSON or from a one-entry Test4You object, and writes
 * either the full option or only its state for a report. It also chooses the review colour and
 * check mark from isRight and isSelected.
 */
package com.albenex.revision.model.quiz_viewer.mcq;

import com.albenex.revision.model.quiz_viewer.activity.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class TFAnsModel {
    public String ansTxt = "";
    public String ansImg = "" ;
    public String relative = "" ;
    public boolean isRight = false;
    public boolean isSelected = false;
    /**
     * -1 means no number has been set; the loaders fill it from the JSON.
     */
    public int ansIndex = -1;
    public int type = 0 ;
    /**
     * A selected wrong option takes the first colour and any right option the second, whether
     * picked or not; an unpicked wrong option keeps the default.
     */
    public String getReviewColor(){
        String color = "#fff";
        if (isSelected && !isRight){
            color = "#FF627F";
        }else if (isRight){
            color = "#58C4A4";
        }
        return color ;
    }
    /**
     * Checked in review when picked or right, so the correct choice always shows.
     */
    public boolean getReviewChecked(){
        if (isSelected || isRight){
            return true ;
        }else{
            return false ;
        }
    }
    public void initFromJsonTest4You(JSONObject js){
        // Takes the text between the first and second colon of the object's JSON text, so an
        // option text containing a colon is cut short; an empty piece throws at charAt.
        ansTxt = js.toString().split(":")[1];
        if (ansTxt.charAt(0) == '"' || ansTxt.charAt(0) == '\''){
            ansTxt = ansTxt.substring(1);
        }
        if (ansTxt.charAt(ansTxt.length() - 1) == '"' || ansTxt.charAt(ansTxt.length() - 1) == '\''){
            ansTxt = ansTxt.substring(0, ansTxt.length() - 1);
        }
        // Strips one quote at each end, then every backslash left over from JSON escaping.
        ansTxt = ansTxt.replaceAll("\\\\","");
        ansTxt= Activity.toAbsAllImgSrcs(ansTxt);
        isRight = false ;
        isSelected = false;
    }
    public JSONObject getReportAsJson(){
        JSONObject js = new JSONObject();
        try {
            js.put("isRight", isRight);
            js.put("isSelected", isSelected);
            js.put("ansIndex", ansIndex);
            js.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js ;
    }
    public JSONObject getAsJson(){
        JSONObject js = new JSONObject() ;
        try{
            js.put("ansTxt", ansTxt);
            js.put("ansImg", ansImg);
            js.put("isRight",isRight);
            js.put("isSelected",isSelected);
            js.put("ansIndex",ansIndex);
            js.put("type",type);
        }catch (JSONException e ){
            e.printStackTrace();
        }
        return js ;
    }
    public void initFromJson(JSONObject js ){
        try {
            ansTxt = js.getString("ansTxt");
            // isRight is optional and keeps its value when absent; the other keys are required,
            // and the first missing one stops the read with the later fields unchanged.
            if (js.has("isRight")){
                isRight = js.getBoolean("isRight");
            }
            isSelected = js.getBoolean("isSelected");
            ansIndex = js.getInt("ansIndex");
            type = js.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Only selection and number are restored; isRight stays as loaded with the option.
     */
    public void initReportFromJson(JSONObject js ){
        try{
            isSelected = js.getBoolean("isSelected");
            ansIndex = js.getInt("ansIndex");


        }catch (JSONException e) {
            e.printStackTrace();

        }
    }
}
