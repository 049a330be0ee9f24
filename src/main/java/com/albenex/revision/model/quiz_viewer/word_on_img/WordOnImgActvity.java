/*
 * Models a word-on-image question: a pool of drag items (dragContainerModel) and drop targets on
 * an image (dropItemContainer). Loading must fill the pool before the targets, because Test4You
 * drop items and report answers are resolved against dragContainerModel.dragItemList. selectAns
 * places a pool item on a target, getAnsweredTrue scores the targets and sets the skipped flag,
 * and resetActivity clears the answers. The report form keeps only the id, flags, type and each
 * target's chosen item.
 */
package com.albenex.revision.model.quiz_viewer.word_on_img;

import com.albenex.revision.model.quiz_viewer.activity.Activity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WordOnImgActvity extends Activity {

    public DragContainerModel dragContainerModel;
    public WordOnImgDropItemContainer dropItemContainer;
    public String imgUrl;


    public WordOnImgActvity(){
        // WORD_ON_IMG identifies this activity kind; getReportAsJson writes it out.
        activityType = WORD_ON_IMG;
        dropItemContainer = new WordOnImgDropItemContainer();
        dragContainerModel = new DragContainerModel();
        imgUrl = "http://cdn.example/CONTENT/DRAG_DROP/";
    }
    @Override
    public void initFromJsonTest4You(JSONObject json) {
        initPublicItemsFromJsonTest4You(json);
        try {
            readText.initFromJsonTest4You(json.getJSONObject("readTextObj"));
            // The value is turned to text and parsed again, so it may arrive either as a nested
            // object or as a string holding JSON.
            String dragContainerModelStr = json.get("dragContainerModel").toString();
            JSONObject dragContainerModelJson = new JSONObject(dragContainerModelStr);
            dragContainerModel.initFromJsonTest4You(dragContainerModelJson);

            String dropItemContainerStr = json.get("dropItemContainer").toString();
            JSONObject dropItemContainerJson = new JSONObject(dropItemContainerStr);
            // Drop targets built here take their accepted items from the pool just loaded, so this
            // call must follow the pool's load.
            dropItemContainer.initFromJsonTest4You(dropItemContainerJson,dragContainerModel.dragItemList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initFromJson(JSONObject json) {
        initPublicItemsFromJson(json);
        try {
            dragContainerModel.initFromJson(json.getJSONObject("dragContainerModel"));
            dropItemContainer.initFromJson(json.getJSONObject("dropItemContainer"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initReportFromJson(JSONObject json) {
        try {
            activityId = Integer.parseInt(json.getString("activityId"));
            dropItemContainer.initReportFromJson(json.getJSONObject("dropItemContainer"),dragContainerModel);
            answeredTrue = json.getBoolean("answeredTrue");
            isSkipped = json.getBoolean("isSkipped");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject getAsJson() {
        JSONObject returnedJson = getPublicItemsAsJson();
        try {
            returnedJson.put("dragContainerModel",dragContainerModel.getAsJson());
            returnedJson.put("dropItemContainer",dropItemContainer.getAsJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnedJson;
    }

    @Override
    public JSONObject getReportAsJson() {
        JSONObject returnedJson = new JSONObject();
        try {
            returnedJson.put("activityId",activityId);
            returnedJson.put("dropItemContainer",dropItemContainer.getReportAsJson());
            returnedJson.put("answeredTrue",answeredTrue);
            returnedJson.put("activityType",activityType);
            returnedJson.put("isSkipped",isSkipped);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnedJson;
    }

    @Override
    public void getAnsweredTrue() {
        ArrayList<DropItem> dropItemList = dropItemContainer.dropItemList;
        for (DropItem dropItem :dropItemList) {
            boolean dropItemAnsewredTrue = false;
            for (int i = 0 ; i < dropItem.dragList.size(); i ++){
                if(dropItem.solvedDragItem.dragIndex == dropItem.dragList.get(i).dragIndex){
                    dropItemAnsewredTrue = true;
                }
            }
            if(!dropItemAnsewredTrue){
                answeredTrue = dropItemAnsewredTrue;
            }
        }
        // isSkipped starts true and turns false once any drop holds a solved item with a dragIndex
        // other than -1.
        isSkipped = true;

        for (DropItem dropItem :dropItemList) {
            if(dropItem.solvedDragItem != null){
                if(dropItem.solvedDragItem.dragIndex != -1){
                    isSkipped = false;
                }
            }
        }
    }

    @Override
    public void resetActivity() {
        answeredTrue = true;
        ArrayList<DropItem> dropItemList = dropItemContainer.dropItemList;
        for (int i = 0; i< dropItemList.size();i++){
            // A fresh DragItem has dragIndex -1, which getAnsweredTrue reads as no answer.
            dropItemList.get(i).solvedDragItem = new DragItem();
            dropItemList.get(i).dropTxt = "........";
        }
    }

    @Override
    public void selectAns(JSONObject json) {
        try {
            dropItemContainer.dropItemList.get(json.getInt("dropItemIndex")).solvedDragItem = dragContainerModel.dragItemList.get(json.getInt("dragItemIndex"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean getIsSkipped() {
        return false;
    }
}
