/*
 * Represents a drop target and the drag items it accepts. dragList holds the acceptable answers
 * and solvedDragItem holds the one placed on it. A drop counts as correct when their dragIndex
 * values match. It reads and writes itself as JSON, and the report form is the same as the full
 * one.
 */
package com.albenex.revision.model.quiz_viewer.word_on_img;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DropItem {
    public DragItem solvedDragItem;
    public String dropTxt;
    public String dropImg;
    public String qTxt;
    public int dropIndex;
    public ArrayList<DragItem> dragList;
    public DropItem(){
        // Placeholder text while nothing is dropped; resetActivity writes the same dots back.
        dropTxt ="........";
        dropImg = "default.png";
        qTxt = "";
        dragList = new ArrayList<>();
        solvedDragItem = new DragItem();
        dropIndex = -1;
    }
    /**
     * The item is copied through its JSON form, so later changes to the argument do not reach
     * dragList.
     */
    public void addDragItem(DragItem dragItem){
        JSONObject json = dragItem.getAsJson();
        DragItem dragItem1 = new DragItem();
        dragItem1.initFromJson(json);
        dragList.add(dragItem1);
    }
    /**
     * Compares by dragIndex, not identity. With the default solvedDragItem (index -1) it is true
     * only if some accepted item also has index -1.
     */
    public boolean isAnsewredTrue(){
        boolean isAnsewredTrue = false;
        for (int i = 0 ; i < dragList.size(); i ++){
            if(solvedDragItem.dragIndex == dragList.get(i).dragIndex){
                isAnsewredTrue = true;
            }
        }
        return isAnsewredTrue;
    }
    /**
     * Joins dragTxt values with " , ", so "cat" and "dog" give "cat , dog". An empty list gives
     * "".
     */
    public String getAvailableAns(){
        String avialbleAnsews = "";
        for (int i = 0 ; i < dragList.size(); i ++){
            if(i == dragList.size()-1){
                avialbleAnsews += dragList.get(i).dragTxt;
            }else {
                avialbleAnsews += dragList.get(i).dragTxt+" , ";
            }
        }
        return avialbleAnsews;
    }
    /**
     * qTxt and dropIndex are not written, although initFromJson reads qTxt when present.
     */
    public JSONObject getAsJson(){
        System.out.println("DropItem getAsJson call");
        JSONObject returnedJson = new JSONObject();
        try {
            returnedJson.put("dropTxt",dropTxt);
            returnedJson.put("dropImg",dropImg);
            returnedJson.put("solvedDragItem",solvedDragItem.getAsJson());

            JSONArray dragListArray = new JSONArray();
            for (int i = 0; i<dragList.size();i++){
                dragListArray.put(dragList.get(i).getAsJson());
            }
            returnedJson.put("dragList",dragListArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnedJson;
    }
    /**
     * Parsed items are appended to dragList, not swapped in for the old ones.
     */
    public void initFromJson(JSONObject json){
        try {
            dropTxt = json.getString("dropTxt");
            if(json.has("qTxt")){
                qTxt = json.getString("qTxt");
            }
            solvedDragItem = new DragItem();
            solvedDragItem.initFromJson(json.getJSONObject("solvedDragItem"));

            dropImg = json.getString("dropImg");
            JSONArray dragListArray = json.getJSONArray("dragList");
            for (int i = 0; i<dragListArray.length();i++){
                DragItem dragItem = new DragItem();
                dragItem.initFromJson(dragListArray.getJSONObject(i));
                dragList.add(dragItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public JSONObject getReportAsJson(){
        return getAsJson();
    }
    /**
     * dragContainerModel is not used; the full form is read back.
     */
    public void initReportFromJson(JSONObject json,DragContainerModel dragContainerModel){
        initFromJson(json);
    }
}
