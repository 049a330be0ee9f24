/*
 * Models a course topic, which may hold nested child topics, and requests the topic's items from
 * the server. Each fetch method posts form parameters through the queue from User.getRequestQueue.
 * On success it passes the raw response string to the given UICallback. On failure it shows
 * SharedData.connErrorMsg as a toast. initFromJson reads a topic with its Course, its optional
 * state, its package parent and its children. getAsJson builds the courseTopicJson payload that
 * getAllItems and getAllItemsForDashboard2 send.
 */
package com.albenex.revision.model.course;

import android.content.Context;
import android.widget.Toast;

import com.albenex.revision.model.SharedData;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.user.User;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseTopic implements Serializable {
    public int topicId = -1;
    /**
     * Holds one of the topic type codes below. These codes differ from Course's codes, where
     * EXAM_TYPE is 1 rather than 0.
     */
    public int type = LESSON_TYPE;
    public String topicTitleAr = "";
    public String topicTitleEn = "";
    public String topicPoster = "";
    public String parentPath = "";
    public Course courseModel = null;
    public String createdAt = "";
    /**
     * Package-private, and neither read nor written by the JSON methods, so it stays null unless
     * other code assigns it.
     */
    User createdBy = null;
    public int topicOrder = -1;
    /**
     * index and packageIsExpanded are never touched by the JSON methods, so they keep their
     * defaults unless other code sets them.
     */
    public int index = -1;
    public boolean isPublished = false;
    public boolean isRemoved = false;
    public int numOfRequiredItems = 0;
    /**
     * Holds NOT_STARTED, IN_PROGRESS or FINISHED, and stays NOT_STARTED when the JSON has no
     * topicState key.
     */
    public int topicState = NOT_STARTED;
    /**
     * Stays -1 when the JSON omits packageParentId.
     */
    public int packageParentId = -1;
    public ArrayList<CourseTopic> childList = new ArrayList<>();
    public boolean packageIsExpanded = false;



    /**
     * getAsJson writes this but initFromJson never reads it, so a parsed topic sends -1 for all
     * four ids unless they are set.
     */
    public CcoRef ccoLessonRef = new CcoRef();

    //Topic Type
    public static final int EXAM_TYPE = 0;
    public static final int LESSON_TYPE = 1;
    public static final int SUMMITIVE_ACTIVITY_TYPE = 2;
    public static final int PACKAGE_TYPE = 3;

    //Topic State
    public static final int NOT_STARTED = 0;
    public static final int IN_PROGRESS = 1;
    public static final int FINISHED = 2;


    public CourseTopic() {
    }

    /**
     * Returns at once; the result arrives later on the listener. Volley calls getParams when it
     * builds the request body, so this topic is serialized at that point. getAsJson throws if
     * courseModel is null.
     */
    public void getAllItems(Context context, final UICallback callbackObj) {
        final CourseTopic courseTopicObj = this;
        StringRequest courseTopicRequest = new StringRequest(Request.Method.POST, //التواصل مع السيرفر لغرض استرجاع كل الواحدات في المواضيع بدون تحديد إذا قرأ الطالب أحد الإيتيمات أم لا
                "https://revision-api.example/revision/revision-php/v2/api/course/CourseTopicWS.php?method=getAllItems",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // The response is passed on unparsed. A JSONException thrown by the
                            // callback is caught and printed, and the UI gets no further notice.
                            callbackObj.callback(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the code only prints the error and shows a long toast. The callback
                // is never called, so a caller waiting on it gets nothing.
                error.printStackTrace();
                Toast.makeText(context, SharedData.connErrorMsg, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("courseTopicJson", courseTopicObj.getAsJson().toString());
                return params;
            }
        };
        RequestQueue requestQueue = User.getRequestQueue(context);
        requestQueue.add(courseTopicRequest);
    }

    /**
     * Works like getAllItems, except for the method named in the query string. The body and the
     * handlers are the same.
     */
    public void getAllItemsForDashboard2(Context context, final UICallback callbackObj) {
        final CourseTopic courseTopicObj = this;
        StringRequest courseTopicRequest = new StringRequest(Request.Method.POST,
                "https://revision-api.example/revision/revision-php/v2/api/course/CourseTopicWS.php?method=getAllItemsForDashboard2",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            callbackObj.callback(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, SharedData.connErrorMsg, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("courseTopicJson", courseTopicObj.getAsJson().toString());
                return params;
            }
        };
        RequestQueue requestQueue = User.getRequestQueue(context);
        requestQueue.add(courseTopicRequest);
    }
    //Fetches the topic's items with the student's state from the student API
    public void getAllItemsForDashboard(int studentId, Context context, final UICallback callbackObj) {
        // Unlike the other two fetches, this one sends only topicId and studentId, so courseModel
        // may be null here.
        final CourseTopic courseTopicObj = this;
        StringRequest courseTopicRequest = new StringRequest(Request.Method.POST,
                "https://revision-api.example/revision/revision-php/v2/api/user/student/StudentAPI.php?method=getAllItemsWithState",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            callbackObj.callback(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, SharedData.connErrorMsg, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Concatenating with "" turns the ints into decimal strings; for example, topicId
                // 12 is sent as "12".
                params.put("topicId", courseTopicObj.topicId + "");
                params.put("studentId", studentId + "");
                return params;
            }
        };
        RequestQueue requestQueue = User.getRequestQueue(context);
        requestQueue.add(courseTopicRequest);
    }

    /**
     * Keys up to and including courseModel are required. A missing key throws JSONException, which
     * is printed, and every later field stays unchanged. topicState, packageParentId and childList
     * are optional.
     */
    public void initFromJson(JSONObject topicObj) {
        try {
            this.type = topicObj.getInt("type");
            this.topicId = topicObj.getInt("topicId");
            this.topicTitleAr = topicObj.getString("topicTitleAr");
            this.topicTitleEn = topicObj.getString("topicTitleEn");
            this.topicPoster = topicObj.getString("topicPoster");
            this.parentPath = topicObj.getString("parentPath");
            this.createdAt = topicObj.getString("createdAt");
            this.topicOrder = topicObj.getInt("topicOrder");
            this.isPublished = topicObj.getBoolean("isPublished");
            this.isRemoved = topicObj.getBoolean("isRemoved");
            this.numOfRequiredItems = topicObj.getInt("numOfRequiredItems");
            // Course handles its own parse errors, so a malformed course body does not stop the
            // optional fields below. A missing courseModel key does stop them.
            this.courseModel = new Course();
            courseModel.initFromJson(topicObj.getJSONObject("courseModel"));
            if (topicObj.has("topicState")) {
                this.topicState = topicObj.getInt("topicState");
            }
            if (topicObj.has("packageParentId")) {
                this.packageParentId = topicObj.getInt("packageParentId");
            }
            // Children are appended to the existing childList without clearing it, so parsing into
            // the same object twice doubles the list. Each child is parsed recursively, so
            // grandchildren load as well.
            if (topicObj.has("childList")) {
                JSONArray jsonArr = topicObj.getJSONArray("childList");
                for (int childListIdx = 0; childListIdx < jsonArr.length(); childListIdx++) {
                    CourseTopic childCourseTopic = new CourseTopic();
                    childCourseTopic.initFromJson(jsonArr.getJSONObject(childListIdx));
                    this.childList.add(childCourseTopic);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * courseModel must be set first. A null one throws NullPointerException, which the
     * JSONException catch does not handle. childList, index and packageIsExpanded are not
     * written.
     */
    public JSONObject getAsJson() {
        JSONObject topicObj = new JSONObject();
        try {
            topicObj.put("topicId", this.topicId);
            topicObj.put("type", this.type);
            topicObj.put("topicTitleAr", this.topicTitleAr);
            topicObj.put("topicTitleEn", this.topicTitleEn);
            topicObj.put("topicPoster", this.topicPoster);
            topicObj.put("parentPath", this.parentPath);
            topicObj.put("createdAt", this.createdAt);
            topicObj.put("numOfRequiredItems",this.numOfRequiredItems);
            topicObj.put("topicOrder", this.topicOrder);
            topicObj.put("packageParentId", this.packageParentId);
            // These two fields are always written, even at their defaults, so a topic that never
            // got them sends 0 and -1.
            topicObj.put("topicState", this.topicState);
            topicObj.put("ccoLessonRef", ccoLessonRef.getAsJson());
            topicObj.put("isPublished", this.isPublished);
            topicObj.put("isRemoved", this.isRemoved);
            topicObj.put("courseModel", this.courseModel.getAsJson());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return topicObj;
    }


}
