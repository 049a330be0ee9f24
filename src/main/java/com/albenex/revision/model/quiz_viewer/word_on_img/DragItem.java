/*
 * Represents one draggable answer: stored text, display text, type, index and image URL, kept as
 * public fields and copied to and from JSON. The full form carries all five fields. The report
 * form keeps only dragIndex and dragItemType, and initReportFromJson rebuilds the rest by looking
 * the index up in a DragContainerModel.
 */
package com.albenex.revision.model.quiz_viewer.word_on_img;

import org.json.JSONException;
import org.json.JSONObject;

public class DragItem {
    public static final int TXT_TYPE = 1;
    public static final int IMG_TYPE = 0;

    public String dragTxt;
    public String dragViewTxt;
    public int dragItemType;
    public int dragIndex;
    public String dragImgUrl;
    public DragItem(){
        dragTxt = "";
        dragViewTxt = "";
        // -1 marks an item not yet chosen. WordOnImgActvity treats a drop as unanswered while its
        // solved item keeps this value.
        dragIndex = -1;
        dragItemType = DragItem.TXT_TYPE;
        dragImgUrl = "";
    }

    public JSONObject getAsJson(){
        JSONObject returendJson = new JSONObject();
        try {
            returendJson.put("dragTxt",dragTxt);
            returendJson.put("dragViewTxt",dragViewTxt);
            returendJson.put("dragIndex",dragIndex);
            returendJson.put("dragImgUrl",dragImgUrl);
            returendJson.put("dragItemType",dragItemType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returendJson;
    }
    /**
     * Fields are read in order and a missing key stops the read. Fields before that key take new
     * values; the rest keep their current ones.
     */
    public void initFromJson(JSONObject json){
        try{
            dragTxt = json.getString("dragTxt");
            dragViewTxt = json.getString("dragViewTxt");
            dragIndex = json.getInt("dragIndex");
            dragImgUrl = json.getString("dragImgUrl");
            dragItemType = json.getInt("dragItemType");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    public JSONObject getReportAsJson(){
        JSONObject returendJson = new JSONObject();
        try {
            returendJson.put("dragIndex",dragIndex);
            returendJson.put("dragItemType",dragItemType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returendJson;
    }
    /**
     * dragIndex is used as a position in dragContainerModel.dragItemList, so that list must be
     * filled first. An index past its end throws IndexOutOfBoundsException, which is not caught
     * here. With -1, only dragIndex changes.
     */
    public void initReportFromJson(JSONObject json,DragContainerModel dragContainerModel){
        try{
            dragIndex = json.getInt("dragIndex");
            if(dragIndex!=-1){
                dragTxt = dragContainerModel.dragItemList.get(dragIndex).dragTxt;
                dragViewTxt = dragContainerModel.dragItemList.get(dragIndex).dragViewTxt;
                dragImgUrl = dragContainerModel.dragItemList.get(dragIndex).dragImgUrl;
                dragItemType = dragContainerModel.dragItemList.get(dragIndex).dragItemType;
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
