/*
 * Holds the answer options of one choice question and whether more than one of them is right.
 * Options come in either from saved JSON (initFromJson, which rebuilds the list) or from the
 * Test4You layout (initFromJsonTest4You, which also works out which options are right). getAsJson
 * writes every option in full, while getReportAsJson writes only each option's state.
 * initReportFromJson lays that state back onto the options already in the list by position, so one
 * of the loaders must run first and the option order must match.
 */
package com.albenex.revision.model.quiz_viewer.mcq;

import com.albenex.revision.model.quiz_viewer.activity.Activity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnsContainer {
    /**
     * Option list; it stays null until a loader runs, and every method that walks it needs it set.
     */
    public ArrayList<TFAnsModel> tfAnsArr ;
    /**
     * Set only by the loaders, and only ever to true; getMultipleAnswers recounts instead of
     * reading it.
     */
    public boolean multipleAnswers = false;
    /**
     * Recounts the right options on each call, so it follows later changes to isRight; e.g. two
     * right options out of four give true, while one gives false.
     */
    public boolean getMultipleAnswers(){
        int rightAnsCount = 0 ;
        for (int i = 0 ; i < tfAnsArr.size(); i++){
            if (tfAnsArr.get(i).isRight){
                rightAnsCount = rightAnsCount + 1 ;
            }

        }
        if (rightAnsCount > 1){
            return true ;
        }else{
            return false ;
        }
    }
    public JSONObject getAsJson(){
        JSONObject finalJs = new JSONObject();
        JSONArray itemsJA = new JSONArray();
        for (int i = 0 ; i < tfAnsArr.size(); i++ ){
            itemsJA.put(tfAnsArr.get(i).getAsJson());
        }
        try {
            finalJs.put("tfAnsArr",itemsJA);
            // Written into the JSON, but initFromJson below ignores it and recounts.
            finalJs.put("multipleAnswers",multipleAnswers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return finalJs ;
    }
    public void initFromJson(JSONObject js ){
        try {
            JSONArray itemsJA = js.getJSONArray("tfAnsArr");
            // The list is replaced only after the array is found, so a missing "tfAnsArr" key
            // leaves the old list in place.
            tfAnsArr = new ArrayList<>();
            for (int i = 0 ; i < itemsJA.length(); i++ ){
                TFAnsModel t = new TFAnsModel();
                t.initFromJson(itemsJA.getJSONObject(i));
                tfAnsArr.add(t);
            }
            int rightAnsCount = 0 ;
            for (int i = 0 ; i < tfAnsArr.size(); i++){
                if (tfAnsArr.get(i).isRight){
                    rightAnsCount = rightAnsCount + 1 ;
                }
            }
            // With one right option or none, the flag keeps its earlier value.
            if (rightAnsCount > 1){
                multipleAnswers = true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void initFromJsonTest4You(JSONObject js ){

        // The list is cleared first, so a parse failure part-way leaves only the options read so
        // far.
        tfAnsArr = new ArrayList<>();
        try{
            // Both "tfAnsArr" and "rightAns" hold JSON text inside a string, which is parsed again
            // here.
            JSONObject tfAnsobj = new JSONObject(js.getString("tfAnsArr"));
            JSONObject rightAnsobj = new JSONObject(js.getString("rightAns"));
            // Option texts sit under "synoname" or "text", or else directly as the object's own
            // entries; in each case the key is the option's number and must parse as an int.
            if (tfAnsobj.has("synoname")){
                JSONObject textobj = new JSONObject(tfAnsobj.getString("synoname"));
                Iterator<String> iterKey = textobj.keys();
                while(iterKey.hasNext()){
                    TFAnsModel t = new TFAnsModel();
                    String key = iterKey.next();
                    t.ansTxt = textobj.getString(key);
                    t.ansTxt = Activity.toAbsAllImgSrcs(t.ansTxt);
                    t.ansIndex = Integer.parseInt(key);
                    tfAnsArr.add(t);

                }

            }else if(tfAnsobj.has("text")){
                JSONObject textobj = new JSONObject(tfAnsobj.getString("text"));
                Iterator<String> iterKey = textobj.keys();
                while(iterKey.hasNext()){
                    TFAnsModel t = new TFAnsModel();
                    String key = iterKey.next();
                    t.ansTxt = textobj.getString(key);
                    t.ansTxt = Activity.toAbsAllImgSrcs(t.ansTxt);
                    t.ansIndex = Integer.parseInt(key);
                    tfAnsArr.add(t);

                }
            }else{//best test4you
                Iterator<String> iterKey = tfAnsobj.keys();
                while(iterKey.hasNext()){
                    TFAnsModel t = new TFAnsModel();
                    String key = iterKey.next();
                    t.ansIndex = Integer.parseInt(key);
                    t.ansTxt = tfAnsobj.getString(key);
                    t.ansTxt = Activity.toAbsAllImgSrcs(t.ansTxt);
                    tfAnsArr.add(t);

                }
            }

            ArrayList<Integer> rightArr = new ArrayList<>();
            // When the right-answer text mentions "Question", each entry is itself JSON text with
            // an "Answer". That answer is compared to the first option's text, giving right number
            // 1 on a match and 2 otherwise.
            if (rightAnsobj.toString().indexOf("Question") != -1){
                Iterator<String> iterKey = rightAnsobj.keys();
                while(iterKey.hasNext()) {
                    String key = iterKey.next();
                    rightAnsobj.getString(key);
                    JSONObject keyJC = new JSONObject(rightAnsobj.getString(key));
                    if (keyJC.getString("Answer").equals(tfAnsArr.get(0).ansTxt)){
                        rightArr.add(1);
                    }else{
                        rightArr.add(2);
                    }

                }
            }else{
                // Otherwise the keys themselves are the numbers of the right options; e.g. keys
                // "2" and "4" mark options 2 and 4.
                Iterator<String> iterKey = rightAnsobj.keys();
                while(iterKey.hasNext()) {
                    String key = iterKey.next();
                    rightArr.add(Integer.parseInt(key));
                }
            }




            // Matches by ansIndex, not by list position, so a number with no matching option marks
            // nothing.
            for (int i = 0; i < tfAnsArr.size(); i++){
                for (int t =0; t < rightArr.size(); t++){
                    if (tfAnsArr.get(i).ansIndex == rightArr.get(t)){
                        tfAnsArr.get(i).isRight = true;
                    }
                }
            }
            // Counts entries in rightArr, so in the "Question" layout two entries that both give 1
            // also set the flag.
            if (rightArr.size() > 1){
                multipleAnswers = true;
            }
            System.out.println(tfAnsArr.toString());

        }catch (JSONException e){
            e.printStackTrace();
        }

    }
    public JSONObject getReportAsJson(){
        JSONObject finalJs = new JSONObject();
        JSONArray itemsJA = new JSONArray();
        for (int i = 0 ; i < tfAnsArr.size(); i++ ){
            itemsJA.put(tfAnsArr.get(i).getReportAsJson());
        }
        try {
            finalJs.put("tfAnsArr",itemsJA);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return finalJs ;
    }
    /**
     * Assumes the list already holds at least as many options as the report array, in the same
     * order; only selection and number are copied.
     */
    public void initReportFromJson(JSONObject js ){
        try {
            JSONArray itemsJA = js.getJSONArray("tfAnsArr");
            for (int i = 0 ; i < itemsJA.length(); i++ ){
                tfAnsArr.get(i).initReportFromJson(itemsJA.getJSONObject(i));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
