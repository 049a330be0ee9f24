/*
 * A category that holds its titles, a list of CategoryItem entries, the selected item and a list
 * of grade ids. It converts to and from nested JSON. getAsJson and initFromJson call the matching
 * CategoryItem methods for each nested item, so the key names in both classes must stay
 * consistent.
 */
package com.albenex.revision.model.cco;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeCategory {

    public int categoryId = -1;
    public String categoryArTitle = "";
    public String categoryEnTitle = "";
    public ArrayList<CategoryItem> categoryItemList = new ArrayList<>();
    public ArrayList<Integer> ccoGradeList = new ArrayList<>();
    public CategoryItem selectedCategoryItem = new CategoryItem();
    /**
     * Package-private, and neither written nor read by the JSON methods.
     */
    boolean isAccepted = false;

    /**
     * The items and the selected item are each serialized through CategoryItem.getAsJson. The
     * grade ids go into a plain array of ints.
     */
    public JSONObject getAsJson(){
        JSONObject gradeCategoryJsonObj = new JSONObject();
        try {
            gradeCategoryJsonObj.put("categoryId", categoryId);
            gradeCategoryJsonObj.put("categoryArTitle", categoryArTitle);
            gradeCategoryJsonObj.put("categoryEnTitle", categoryEnTitle);
            JSONArray categoryItemJsonArray = new JSONArray();
            for(int i=0; i<categoryItemList.size();i++){
                categoryItemJsonArray.put(categoryItemList.get(i).getAsJson());
            }
            gradeCategoryJsonObj.put("categoryItemList", categoryItemJsonArray);
            gradeCategoryJsonObj.put("selectedCategoryItem", selectedCategoryItem.getAsJson());
            JSONArray ccoGradeJsonArray = new JSONArray();
            for(int i=0; i<ccoGradeList.size();i++){
                ccoGradeJsonArray.put(ccoGradeList.get(i));
            }
            gradeCategoryJsonObj.put("ccoGradeList", ccoGradeJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gradeCategoryJsonObj;
    }

    /**
     * The three scalar keys are required. If categoryId is missing, the exception is thrown before
     * anything else is assigned, and the object stays unchanged.
     */
    public void initFromJson(JSONObject json){
        try {
            categoryId = json.getInt("categoryId");
            categoryArTitle = json.getString("categoryArTitle");
            categoryEnTitle = json.getString("categoryEnTitle");
            // If the key is absent or JSON null, the existing selectedCategoryItem is kept instead
            // of being cleared.
            if(json.has("selectedCategoryItem") && !json.isNull("selectedCategoryItem")){
                selectedCategoryItem = new CategoryItem();
                selectedCategoryItem.initFromJson(json.getJSONObject("selectedCategoryItem"));
            }
            // The list is replaced only when the key exists. If an element fails partway through,
            // the new list keeps the items already added, and the rest of the parsing,
            // ccoGradeList included, is skipped.
            if(json.has("categoryItemList")){
                categoryItemList = new ArrayList<>();
                JSONArray categoryItemJsonArray = json.getJSONArray("categoryItemList");
                for(int i=0; i<categoryItemJsonArray.length();i++){
                    CategoryItem categoryItem = new CategoryItem();
                    categoryItem.initFromJson(categoryItemJsonArray.getJSONObject(i));
                    categoryItemList.add(categoryItem);
                }
            }
            // The list is replaced only when the key exists. getInt throws on any entry that is
            // not numeric, which ends the parse with a partial list.
            if(json.has("ccoGradeList")){
                ccoGradeList = new ArrayList<>();
                JSONArray ccoGradeJsonArray = json.getJSONArray("ccoGradeList");
                for(int i=0; i<ccoGradeJsonArray.length();i++){
                    ccoGradeList.add(ccoGradeJsonArray.getInt(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
