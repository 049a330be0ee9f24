/*
 * Models a drop target placed on the image, with a box position and size (x, y, w, h) and a color.
 * Its own dropTxt and dropImg hide DropItem's fields, so code holding it as a DropItem reads the
 * parent's values. getAsJson writes dropIndex, the solved item and the accepted list, while
 * initFromJson also reads text, box and color. The report form restores only the solved item.
 */
package com.albenex.revision.model.quiz_viewer.word_on_img;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordOnImgDropItem extends DropItem {

    public static final int TXT_TYPE = 1;
    public static final int IMG_TYPE = 0;

    public String dropTxt;
    public String dropImg;
    public int dropType;
    public int x;
    public int y;
    public int w;
    public int h;
    public String color;


    public WordOnImgDropItem(){
        dropTxt = "";
        dropImg = "";
        dropType = TXT_TYPE;
        x = 50;
        y = 50;
        w = 150;
        h = 60;
        color = "black";
    }

    @Override
    public JSONObject getAsJson() {
        JSONObject returnesJson = new JSONObject();
        try {
            returnesJson.put("dropIndex",dropIndex);
            returnesJson.put("solvedDragItem",solvedDragItem.getAsJson());

            JSONArray dragListArray = new JSONArray();
            for (int i = 0; i<dragList.size();i++){
                dragListArray.put(dragList.get(i).getAsJson());
            }
            returnesJson.put("dragList",dragListArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnesJson;
    }

    @Override
    public void initFromJson(JSONObject json) {
        try {
            dropTxt = json.getString("dropTxt");
            solvedDragItem = new DragItem();
            solvedDragItem.initFromJson(json.getJSONObject("solvedDragItem"));
            x = json.getInt("x");
            y = json.getInt("y");
            w = json.getInt("w");
            h = json.getInt("h");
            if(json.has("color")){
                color = json.getString("color");
            }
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

    @Override
    public JSONObject getReportAsJson() {
        return getAsJson();
    }

    @Override
    public void initReportFromJson(JSONObject json, DragContainerModel dragContainerModel) {
        try {
            solvedDragItem = new DragItem();
            solvedDragItem.initReportFromJson(json.getJSONObject("solvedDragItem"),dragContainerModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
