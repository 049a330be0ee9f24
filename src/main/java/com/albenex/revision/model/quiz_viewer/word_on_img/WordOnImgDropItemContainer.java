/*
 * Holds the drop targets of one activity plus the main image source and text. initFromJson builds
 * WordOnImgDropItem targets from "dropItemList", and initReportFromJson then writes saved answers
 * onto those targets by position. initFromJsonTest4You builds targets from numbered keys instead,
 * linking them to items already in the drag pool. getAsJson writes the flags and targets but not
 * mainImgsrc or mainTxt, and the report form is the same.
 */
package com.albenex.revision.model.quiz_viewer.word_on_img;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordOnImgDropItemContainer {


    public String mainImgsrc;
    public String mainTxt;
    public boolean hasExternalUrl;
    public boolean hasOnlyDropItems;
    public boolean showImg;

    public ArrayList<DropItem> dropItemList;


    public WordOnImgDropItemContainer(){
        mainImgsrc = "";
        mainTxt = "";
        hasExternalUrl = false;
        hasOnlyDropItems = false;
        showImg = true;
        dropItemList = new ArrayList<>();
    }

    public JSONObject getAsJson(){
        JSONObject returnedJson = new JSONObject();
        try {
            returnedJson.put("hasExternalUrl",hasExternalUrl);
            returnedJson.put("dropItemList",new JSONArray());
            returnedJson.put("hasOnlyDropItems",hasOnlyDropItems);

            for (int i = 0 ; i <dropItemList.size();i++){
                returnedJson.getJSONArray("dropItemList").put(dropItemList.get(i).getAsJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnedJson;
    }
    public void initFromJson(JSONObject json){
        try {
            mainImgsrc = json.getString("mainImgsrc");
            mainTxt = json.getString("mainTxt");
            // The image is shown only when there is no main text: "" gives true, any other text
            // false.
            showImg = mainTxt.equals("");
            hasExternalUrl = json.getBoolean("hasExternalUrl");

            // hasOnlyDropItems and dropItemList are optional; mainImgsrc, mainTxt and
            // hasExternalUrl are required.
            if(json.has("hasOnlyDropItems")){
                hasOnlyDropItems = json.getBoolean("hasOnlyDropItems");
            }

            if(json.has("dropItemList")){
                JSONArray dropItemListArray = json.getJSONArray("dropItemList");
                for (int i = 0; i < dropItemListArray.length(); i++){
                    // Built as WordOnImgDropItem so the subclass's JSON methods run while the list
                    // is typed as DropItem.
                    DropItem dropItem = new WordOnImgDropItem();
                    dropItem.initFromJson(dropItemListArray.getJSONObject(i));
                    dropItemList.add(dropItem);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getReportAsJson(){
        return getAsJson();
    }

    /**
     * Entry i is applied to dropItemList.get(i), so this must follow initFromJson. More entries
     * than targets throws IndexOutOfBoundsException, which is not caught.
     */
    public void initReportFromJson(JSONObject json,DragContainerModel dragContainerModel){
        try {
            if(json.has("dropItemList")){
                JSONArray dropItemListArray = json.getJSONArray("dropItemList");
                for (int i = 0; i < dropItemListArray.length(); i++){
                    dropItemList.get(i).initReportFromJson(dropItemListArray.getJSONObject(i),dragContainerModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No JSONException can arise here, but a non-numeric key throws NumberFormatException. The
     * first pass gathers every pool item whose dragIndex equals a key minus one.
     */
    public void initFromJsonTest4You(JSONObject json,ArrayList<DragItem> dragItemList){
        hasOnlyDropItems = true;
        ArrayList<DragItem> newDragItemList = new ArrayList<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            DragItem dragItem = new DragItem();
            for (int i = 0 ; i < dragItemList.size(); i++){
                if(dragItemList.get(i).dragIndex == Integer.parseInt(key)-1){
                    newDragItemList.add(dragItemList.get(i));
                }
            }
        }
        // one drop item per key, all sharing the same list of accepted drag items
        Iterator<String> keys2 = json.keys();
        int dropIndex = 0;
        while (keys2.hasNext()) {
            String key = keys2.next();
            WordOnImgDropItem wordOnImgDropItem = new WordOnImgDropItem();
            wordOnImgDropItem.dropIndex = dropIndex;
            // dragItemList.get(0) needs a non-empty pool whenever json has keys.
            wordOnImgDropItem.dropType = dragItemList.get(0).dragItemType;
            // For keys "1" and "2", the targets get dropIndex 0 and 1. Both accept pool items with
            // dragIndex 0 or 1, so isAnsewredTrue holds for either answer on either target.
            wordOnImgDropItem.dragList = newDragItemList;
            dropItemList.add(wordOnImgDropItem);
            dropIndex++;
        }
    }
}
