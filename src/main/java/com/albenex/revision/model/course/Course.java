/*
 * Models a course read from and written to JSON, with nested child courses, grade categories and a
 * CcoRef, and finds its icon path in a shared icon list. initFromJson fills the fields from a
 * server object and recurses into childCourseList. getAsJson writes a flat subset of fields, and
 * CourseTopic and FixedItem embed that output under courseModel. runTimeVar holds per-instance
 * scratch data that Java serialization skips and readObject recreates.
 */
package com.albenex.revision.model.course;

import com.albenex.revision.model.SharedData;
import com.albenex.revision.model.cco.CategoryItem;
import com.albenex.revision.model.user.User;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Course implements Serializable {

    public int courseId = -1;
    public String courseTitle = "";
    public String themeColor = "";
    public String progress = "0";
    public String iconUrl = "";
    /**
     * A numeric string used as an index into the shared icon list. The default "-1" makes
     * getIconURL choose entry 0.
     */
    public String iconCode = "-1";
    public String description = "";
    public String notes = "";
    public boolean isDeleted = false;
    public boolean isPublished = false;
    public String createdAt = "";
    public int userFinishedTopics=0;
    public int totalTopics=0;
    public String coverUrl="";
    public MyIcon myIcon = new MyIcon();
    public String layoutDir = "";
    public CcoRef ccoRef = new CcoRef();
    public boolean isPackage = false;
    public int parentCourseId = -1;
    public int userTotalPoints = 0;
    public ArrayList<Course> childCourseList = new ArrayList<>();
    public User createdBy;

    /**
     * Course type codes for comparison with courseType. These statics are not final, and
     * COURSE_TYPE has no initializer, so it holds 0.
     */
    public static int EXAM_TYPE = 1;
    public static int PACKAGE_TYPE = 2;
    public static int COURSE_TYPE ;
    public int courseType;


    public transient JSONObject runTimeVar = new JSONObject(); //Extra runtime data stored alongside the object, not serialized

    public ArrayList<CategoryItem> gradeCategoryItemList;

    public Course() {}

    /**
     * Transient fields come back null after deserialization, so runTimeVar is rebuilt here.
     * Without this, any use of runTimeVar on a restored Course would throw NullPointerException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        runTimeVar = new JSONObject();
    }


    /**
     * Any negative code falls back to entry 0. For example, iconCode "-1" returns
     * courseIconList.get(0).iconPath and "3" returns entry 3. A non-numeric code throws
     * NumberFormatException, and a code past the end of the list throws IndexOutOfBoundsException.
     */
    public String getIconURL() {
        // This is called for its effect before SharedData.courseIconList is read, and its return
        // value is ignored.
        SharedData.getCourseIconList();
        int IconCodeInt = Integer.parseInt(iconCode);
        String iconUrlLocal ="";
        if (IconCodeInt>-1){
            iconUrlLocal = SharedData.courseIconList.get(IconCodeInt).iconPath;
        }else{
            iconUrlLocal = SharedData.courseIconList.get(0).iconPath;
        }

        return iconUrlLocal;
    }

    /**
     * Every key up to isPackage is required. The first missing key throws JSONException, which is
     * printed, and every later field keeps its old value. Order matters here: a missing ccoRef
     * also leaves isPackage and both lists untouched.
     */
    public void initFromJson(JSONObject courseObject){
        try {
            this.courseId = courseObject.getInt("courseId");
            this.courseTitle = courseObject.getString("courseTitle");
            this.themeColor = courseObject.getString("themeColor");
            this.iconCode = courseObject.getString("iconCode");
            this.description = courseObject.getString("description");
            this.notes = courseObject.getString("notes");
            this.isDeleted = courseObject.getBoolean("isDeleted");
            this.isPublished = courseObject.getBoolean("isPublished");
            this.parentCourseId = courseObject.getInt("parentCourseId");
            this.courseType = courseObject.getInt("courseType");
            this.createdAt = courseObject.getString("createdAt");
            this.userFinishedTopics = courseObject.getInt("userFinishedTopics");
            this.totalTopics = courseObject.getInt("totalTopics");
            this.layoutDir = courseObject.getString("layoutDir");

            // CcoRef swallows its own parse errors, so bad ids inside ccoRef do not stop this
            // method. A missing ccoRef key does stop it.
            this.ccoRef = new CcoRef();
            ccoRef.initFromJson(courseObject.getJSONObject("ccoRef"));

            this.isPackage = courseObject.getBoolean("isPackage");
            // The list is rebuilt, not appended to, so a second parse replaces the old children.
            // Each child is parsed by this same method, so the nesting depth follows the JSON.
            this.childCourseList = new ArrayList<Course>();
            if (courseObject.has("childCourseList")) {
                JSONArray childCourseListJsonArray = courseObject.getJSONArray("childCourseList");
                for (int childCourseIdx = 0; childCourseIdx < childCourseListJsonArray.length(); childCourseIdx++) {
                    JSONObject singleCourseObj = childCourseListJsonArray.getJSONObject(childCourseIdx);
                    Course singleCourse = new Course();
                    singleCourse.initFromJson(singleCourseObj);
                    this.childCourseList.add(singleCourse);
                }
            }
            // gradeCategoryItemList starts null and is set only here. It becomes an empty list
            // when the key is absent.
            this.gradeCategoryItemList = new ArrayList<CategoryItem>();
            if (courseObject.has("gradeCategoryItemList")) {
                JSONArray gradeCategoryItemListJsonArray = courseObject.getJSONArray("gradeCategoryItemList");
                for (int gradeCategoryIdx = 0; gradeCategoryIdx < gradeCategoryItemListJsonArray.length(); gradeCategoryIdx++) {
                    JSONObject singleGradeCategoryObj = gradeCategoryItemListJsonArray.getJSONObject(gradeCategoryIdx);
                    CategoryItem singleGradeCategory = new CategoryItem();
                    singleGradeCategory.initFromJson(singleGradeCategoryObj);
                    this.gradeCategoryItemList.add(singleGradeCategory);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a flat subset is written. childCourseList, gradeCategoryItemList, coverUrl, myIcon,
     * createdBy, userTotalPoints and progress are left out, so parsing this output gives empty
     * lists.
     */
    public JSONObject getAsJson(){
        JSONObject courseObject = new JSONObject();
        try {
            courseObject.put("courseId",this.courseId);
            courseObject.put("courseTitle",this.courseTitle);
            courseObject.put("themeColor",this.themeColor);
            courseObject.put("iconCode",this.iconCode);
            courseObject.put("description",this.description);
            courseObject.put("notes",this.notes);
            courseObject.put("isDeleted",this.isDeleted);
            courseObject.put("isPublished",this.isPublished);
            courseObject.put("createdAt",this.createdAt);
            courseObject.put("userFinishedTopics",this.userFinishedTopics);
            courseObject.put("totalTopics",this.totalTopics);
            courseObject.put("layoutDir",this.layoutDir);
            courseObject.put("ccoRef",ccoRef.getAsJson());

            courseObject.put("isPackage",this.isPackage);
            courseObject.put("parentCourseId",this.parentCourseId);
            courseObject.put("courseType",this.courseType);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  courseObject;
    }

}
