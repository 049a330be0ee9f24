/*
 * Holds the pool of drag items for a word-on-image activity and moves it to and from JSON.
 * getAsJson and initFromJson carry only the list, under "dragItemList", with each item in
 * DragItem's own JSON form, and the report methods reuse that form. initFromJsonTest4You builds
 * the pool from a flat object of numbered keys instead. In it, image file names inside each value
 * become HTML img tags under imgUrl.
 */
package com.albenex.revision.model.quiz_viewer.word_on_img;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DragContainerModel {

    public ArrayList<DragItem> dragItemList;
    public String imgUrl;

    public DragContainerModel(){
        dragItemList = new ArrayList<>();
        imgUrl = "http://cdn.example/CONTENT/DRAG_DROP/";
    }
    /**
     * imgUrl is not written. On a JSONException the object built so far is returned.
     */
    public JSONObject getAsJson(){
        JSONObject returnedJson = new JSONObject();
        try {
            returnedJson.put("dragItemList",new JSONArray());
            for (int i = 0 ; i <dragItemList.size();i++){
                returnedJson.getJSONArray("dragItemList").put(dragItemList.get(i).getAsJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnedJson;
    }
    /**
     * Items are appended and the list is not cleared first, so a second call keeps the items from
     * the first.
     */
    public void initFromJson(JSONObject json){
        try {
            JSONArray dragItemJsonArray = json.getJSONArray("dragItemList");
            for (int i = 0; i < dragItemJsonArray.length(); i++){
                DragItem dragItem = new DragItem();
                dragItem.initFromJson(dragItemJsonArray.getJSONObject(i));
                dragItemList.add(dragItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public JSONObject getReportAsJson(){
        return getAsJson();
    }
    public void initReportFromJson(JSONObject json){
        initFromJson(json);
    }

    /**
     * Integer.parseInt throws NumberFormatException on a non-numeric key, and the JSONException
     * handler does not catch it.
     */
    public void initFromJsonTest4You(JSONObject json){
        try {
            System.out.println("dragItemJson");
            System.out.println(json.toString());
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                DragItem dragItem = new DragItem();
                // keys are 1-based drag indexes
                dragItem.dragIndex = Integer.parseInt(key)-1;
                dragItem.dragTxt = json.getString(key);
                String txt = json.getString(key);
                // Each "###"-separated piece is tested on its own. For "cat.png###Cat" the result
                // is an img tag whose src is imgUrl followed by cat.png, then the plain text Cat.
                String[] strs = txt.split("###");
                String newTxt = "";
                for (int i = 0; i < strs.length; i++){
                    if(isImageURL(strs[i])){
                        newTxt+="<img src=\""+imgUrl+strs[i]+"\" style='max-width:100px;max-height:100px;' />";
                    }else {
                        newTxt+=strs[i];
                    }
                }
                dragItem.dragItemType = DragItem.IMG_TYPE;
                dragItem.dragTxt = newTxt;
                dragItem.dragViewTxt = newTxt;
                dragItemList.add(dragItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The input is lowercased before matching, so "a/Dog.JPG" matches. A name needs at least one
     * character before the dot, so ".png" alone does not.
     */
    public boolean isImageURL(String url) {
        return url.toLowerCase().matches("(.*/)*.+\\.(png|jpg|gif|bmp|jpeg|PNG|JPG|GIF|BMP|JPEG)$");
    }
}
