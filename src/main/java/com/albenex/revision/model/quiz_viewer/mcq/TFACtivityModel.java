/*
 * Models a true/false or multiple-choice activity: a question (TFQModel) plus its options
 * (AnsContainer). It loads from saved JSON or the Test4You layout and saves back as full JSON or
 * as a short report of the learner's answer. selectAns changes selections and getAnsweredTrue then
 * grades them. Grading only ever clears answeredTrue, so resetActivity must run before the learner
 * starts for a correct answer to stay true.
 */
package com.albenex.revision.model.quiz_viewer.mcq;

import com.albenex.revision.model.quiz_viewer.activity.Activity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TFACtivityModel extends Activity {
    public TFQModel tfQ = new TFQModel();
    public AnsContainer ansContainer = new AnsContainer();
    public int degree = 0 ;
    public int totalDegree = 1;
    public TFACtivityModel (){
        // Fixes the type in the constructor so getReportAsJson writes the right activityType.
        activityType = TF_ACTIVITY_TYPE ;
    }
    @Override
    public void initFromJson(JSONObject js){
        // Shared activity fields are read first and are kept even if the question or option parts
        // fail.
        initPublicItemsFromJson(js);

        try {

            tfQ.initFromJson(js.getJSONObject("tfQ"));
            ansContainer.initFromJson(js.getJSONObject("ansContainer"));


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void initFromJsonTest4You(JSONObject js){
        initPublicItemsFromJsonTest4You(js);
        try{
            tfQ.initFromJsonTest4You(js.getJSONObject("tfQ"));
            ansContainer.initFromJsonTest4You(js.getJSONObject("ansContainer"));

        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    @Override
    public void initReportFromJson(JSONObject js){
        try {
            // Accepts the options under ".ansContainer" as well as "ansContainer", preferring the
            // first.
            if (js.has(".ansContainer")){
                // Needs the options already loaded by initFromJson or initFromJsonTest4You, since
                // the report only carries selection state.
                ansContainer.initReportFromJson(js.getJSONObject(".ansContainer"));
            }else{
                ansContainer.initReportFromJson(js.getJSONObject("ansContainer"));

            }
            answeredTrue = js.getBoolean("answeredTrue");
            isSkipped = js.getBoolean("isSkipped");

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    @Override
    public JSONObject  getAsJson(){
        JSONObject js = getPublicItemsAsJson();

        try {

            js.put("tfQ", tfQ.getAsJson());
            js.put("ansContainer", ansContainer.getAsJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js ;
    }
    @Override
    public JSONObject getReportAsJson(){
        // Holds only identity and answer state, not the question text or option texts.
        JSONObject js = new JSONObject();
        try {
            js.put("activityId", activityId);
            js.put("ansContainer", ansContainer.getReportAsJson());
            js.put("answeredTrue", answeredTrue);
            js.put("activityType", activityType);
            js.put("isSkipped", isSkipped);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return js ;
    }
    @Override
    public void getAnsweredTrue(){
        ArrayList<TFAnsModel> ans = ansContainer.tfAnsArr ;
        for (int i = 0 ; i < ans.size(); i++){
            // An option counts as wrong if it is selected but not right, or right but not
            // selected; e.g. with options 1 and 3 right and only 1 selected, the answer is marked
            // false.
            if ((ans.get(i).isSelected && !ans.get(i).isRight) || ( ans.get(i).isRight && !ans.get(i).isSelected )){
                answeredTrue = false ;
                break;
            }

        }
        // Skipped means no option is selected, which also holds for an empty option list.
        isSkipped = true ;
        for (int i = 0 ; i < ans.size(); i++){
            if (ans.get(i).isSelected){
                isSkipped = false ;
            }

        }
    }
    @Override
    public void resetActivity(){
        answeredTrue = true;
        ArrayList<TFAnsModel> answs = ansContainer.tfAnsArr;
        for (int i =0 ; i < answs.size(); i++){
            answs.get(i).isSelected = false;
        }
    }
    @Override
    public boolean getIsSkipped(){
        return isSkipped ;
    }
    @Override
    public void selectAns(JSONObject p){
        try{
            int selectIndex = p.getInt("selectIndex");
            p.getInt("unselectedIndex");
            // Single-answer questions keep exactly one selection: all are cleared, then the chosen
            // one is set. With several right options, each pick toggles that option.
            if (!ansContainer.getMultipleAnswers()) {
                ArrayList<TFAnsModel> unselect = ansContainer.tfAnsArr;
                for (int i = 0; i < unselect.size(); i++) {
                    unselect.get(i).isSelected = false;
                }
                // selectIndex is a list position; an out-of-range value throws an
                // IndexOutOfBoundsException, which the catch does not take.
                ansContainer.tfAnsArr.get(selectIndex).isSelected = true;
            }else{
                if (ansContainer.tfAnsArr.get(selectIndex).isSelected){
                    ansContainer.tfAnsArr.get(selectIndex).isSelected = false ;
                }else{
                    ansContainer.tfAnsArr.get(selectIndex).isSelected = true;
                }
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
    }


}
