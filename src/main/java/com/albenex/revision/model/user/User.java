/*
 * Holds one account's profile, grade reference and category choices, and sends that data to the
 * server for login, registration, profile edits, course progress and password resets. Most
 * requests go through one shared Volley queue as form-encoded POSTs. Their bodies are built from
 * the current fields when each request is sent, and the reply string reaches the caller's
 * UICallback unparsed. The other requests use AQuery, which passes a JSON object to the callback
 * instead. initFromJson fills the fields from a server reply and getAsJson writes them back out,
 * and several requests embed the whole user through it. Network failures on the Volley path mostly
 * show a long toast with the shared connection error message.
 */
package com.albenex.revision.model.user;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.albenex.revision.model.SharedData;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.cco.CategoryItem;
import com.albenex.revision.model.cco.GradeCategory;
import com.albenex.revision.model.course.CcoRef;
import com.albenex.revision.model.course.Course;
import com.albenex.revision.model.course.CourseTopic;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.aquery.AQuery;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User implements Serializable {
    /**
     * Codes for userType, which initFromJson copies as a plain int; nothing in this class checks
     * userType against these four values.
     */
    public static final int ADMIN_ACCOUNT_TYPE = 0;
    public static final int SCHOOL_ACCOUNT_TYPE = 1;
    public static final int TEACHER_ACCOUNT_TYPE = 2;
    public static final int STUDENT_ACCOUNT_TYPE = 3;

    /**
     * -1 means no id has been loaded yet; a request built before initFromJson sends the text "-1"
     * as the id.
     */
    public int userId = -1;
    public int userType = -1;

    public String name = "";
    public String email = "";
    public String imgProfileUrl = "";
    public boolean isAvatar = false;
    /**
     * Kept as a color string and posted unchanged by updateAvatarColor.
     */
    public String avatarColor = "#7760C1";
    public String password = "";
    /**
     * createdAt and createdBy, like points and rank below, are neither read by initFromJson nor
     * written by getAsJson, so they keep whatever callers assign.
     */
    public String createdAt = "";
    public User createdBy = null;
    public boolean isVerified = false;
    /**
     * The text "-1", or "null" in any letter case, means no linked Facebook account, as tested by
     * notFacebookId.
     */
    public String facebookId = "-1";
    public String gradeName = "";
    public String telNum = "";
    public int points = 0;
    public int rank = 0;

    public boolean forDev = false;

    /**
     * Replaced with a fresh instance each time initFromJson reaches it; its gradeId drives
     * initGradeName and its JSON is what editCCORef sends.
     */
    public CcoRef ccoRef = new CcoRef();

    /**
     * The user's chosen item per grade category; addCategoryItem and checkCourseWithGradeCategory
     * match entries by gradeCategoryId.
     */
    public ArrayList<CategoryItem> categoryItemList = new ArrayList<>();

    /**
     * Static, so every User instance and every request in the process share one queue.
     */
    private static RequestQueue requestQueue;

    /** The one Volley queue of the app, started on the first call and kept for the process. */
    public static synchronized RequestQueue getRequestQueue(Context c) {
        // Built from the application context, so the long-lived queue does not hold on to the
        // caller's activity or other short-lived Context.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(c.getApplicationContext());
        return requestQueue;
    }

    /**
     * Looks up this user's grade name in the shared grade list by ccoRef.gradeId. The loop does
     * not stop on a match, so if two entries share the id the last one wins. With no match,
     * gradeName keeps its earlier value.
     */
    public void initGradeName(){
        for(int i = 0 ; i < SharedData.gradeList.length() ; i++){
            try {
                if(ccoRef.gradeId == SharedData.gradeList.getJSONObject(i).getInt("GRADE_ID")){
                    this.gradeName = SharedData.gradeList.getJSONObject(i).getString("GRADE_Name") ;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The comparison ignores case, so "NULL" also counts as no account. facebookId must not be
     * null here, because equalsIgnoreCase is called on it.
     */
    public boolean notFacebookId(){
        return facebookId.equalsIgnoreCase("-1") || facebookId.equalsIgnoreCase("null");
    }

    /**
     * Picks one of four image URLs. A Facebook id gives the Graph picture URL in large size.
     * Otherwise an avatar uses imgResPath + avatarPath + imgProfileUrl, and the name
     * "default_user.png" maps to a fixed default asset under the avatar path. Any other name
     * becomes imgResPath + "/" + imgProfileUrl. Example: facebookId "-1", isAvatar false,
     * imgProfileUrl "p.jpg" gives imgResPath + "/p.jpg".
     */
    public String getUserProfileUrl(){
        System.out.println("FacebookID : " + facebookId);
        return notFacebookId() ?
                isAvatar ? SharedData.imgResPath + SharedData.avatarPath + this.imgProfileUrl
                        : this.imgProfileUrl.equals("default_user.png") ? SharedData.imgResPath + SharedData.avatarPath + "Asset 5/Asset 5.png"
                        : SharedData.imgResPath + "/" + this.imgProfileUrl

                : "https://graph.facebook.com/" + facebookId + "/picture?type=large";
    }

    /**
     * Reads the whole file into memory, Base64-encodes it and posts it with the user id and a
     * fixed image name; the server's JSON reply goes to uiCallback. It posts the data under the
     * key fileBase64, to a different server method than uploadProfileImgBase64.
     */
    public void uploadProfileBase64ImgWithCompress(File file , String fileExt , Context c , final UICallback uiCallback){
        AQuery aq = new AQuery(c);

        Map<String,String> params = new HashMap<String, String>();
        // The buffer is sized from file.length() cast to int, and a single read call fills it.
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file))) {
            buf.read(bytes, 0, bytes.length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT inserts line breaks into the encoded text.
        String encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
        params.put("fileBase64",encoded);
        params.put("fileExt",fileExt);
        // For userId 42 this name is "user_42_img"; the extension travels separately in fileExt.
        params.put("imgName","user_"+this.userId+"_img");
        params.put("userId",this.userId+"");

        String url = "https://revision-api.example/revision/revision-php/v2/api/user/UserAPI.php?method=uploadProfileBase64ImgWithCompress";
        aq.ajax(url)
                .postForm(params)
                .response((jsonObject, e) -> {
                    try {
                        uiCallback.callback(jsonObject);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                });
    }

    /**
     * Same read, encode and post sequence as the compressing upload, but the data goes under the
     * key fileToUpload, and the reply is printed before the callback runs.
     */
    public void uploadProfileImgBase64( File file , String fileExt , Context c,final UICallback uiCallback){

        AQuery aq = new AQuery(c);

        Map<String,String> params = new HashMap<String, String>();
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file))) {
            buf.read(bytes, 0, bytes.length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
        params.put("fileToUpload",encoded);
        params.put("fileExt",fileExt);
        params.put("imgName","user_"+this.userId+"_img");
        params.put("userId",this.userId+"");

        String url = "https://revision-api.example/revision/revision-php/v2/api/user/UserAPI.php?method=uploadUserProfileImgBase64";
        aq.ajax(url)
                .postForm(params)
                .response((jsonObject, e) -> {
                    System.out.println("Upload img res : " + jsonObject);
                    try {
                        uiCallback.callback(jsonObject);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                });
    }

    /**
     * Posts the whole user, as produced by getAsJson, under studentUserJson and hands the raw
     * reply string to callbackObj. The JSON is built when Volley asks for the body, so fields
     * changed between this call and dispatch are included.
     */
    public void loginWithFacebook(final Context c , final UICallback callbackObj){
        final StringRequest sr = new StringRequest(Request.Method.POST, "https://revision-api.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=loginWithFacebook", new Response.Listener<String>() {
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
                // Each toast in this class uses the Context passed to that particular call.
                Toast.makeText(c,SharedData.connErrorMsg,Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("studentUserJson", getAsJson().toString());
                return params;
            }
        };

        // The queue is created on first use; add only enqueues the request, so this method returns
        // before any reply arrives.
        RequestQueue rq = getRequestQueue(c);
        rq.add(sr);

    }

    /**
     * Sends only the id, email, name and telNum; any other field changed locally is not sent by
     * this request.
     */
    public void editUser(final Context c , final UICallback callbackObj){
        final StringRequest sr = new StringRequest(Request.Method.POST, "https://revision-api.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=updatePublicData", new Response.Listener<String>() {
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
                Toast.makeText(c,SharedData.connErrorMsg,Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // User.this reaches the outer user, since a bare this inside the anonymous
                // StringRequest would mean the request.
                params.put("studentId", User.this.userId + "");
                params.put("email", User.this.email);
                params.put("name", User.this.name);
                params.put("telNum", User.this.telNum);

                return params;
            }
        };

        RequestQueue rq = getRequestQueue(c);
        rq.add(sr);
    }

    /**
     * oldPass is read inside getParams; this compiles because the parameter is never reassigned,
     * which makes it effectively final.
     */
    public void updateUserPassword(final Context c ,String oldPass, final String newPass ,  final UICallback callbackObj){
        final StringRequest sr = new StringRequest(Request.Method.POST, "https://revision-api.example/revision/revision-php/v2/api/user/UserAPI.php?method=updateUserPassword", new Response.Listener<String>() {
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
                Toast.makeText(c,SharedData.connErrorMsg,Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // Both passwords are sent as given; the stored password field is not changed by
                // this method.
                params.put("oldPass", oldPass);
                params.put("newPass", newPass);
                params.put("userId", User.this.userId + "");

                return params;
            }
        };

        RequestQueue rq = getRequestQueue(c);
        rq.add(sr);
    }

    /**
     * email and password must hold the typed credentials before this call, because they are read
     * from the fields when the body is built. The method name is sent both in the URL and as a
     * form field.
     */
    public void loginUser(final Context c , final UICallback callbackObj){
        final StringRequest sr = new StringRequest(Request.Method.POST, "https://revision-api.example/revision/revision-php/v2/api/user/UserAPI.php?method=login", new Response.Listener<String>() {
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
                Toast.makeText(c,SharedData.connErrorMsg,Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("method","login");
                params.put("email",email);
                params.put("pass",password);

                return params;
            }
        };

        RequestQueue rq = getRequestQueue(c);
        rq.add(sr);
    }

    /**
     * Asks for all of this student's courses by id only; the reply string goes to callbackObj
     * unparsed.
     */
    public void getAllCoursesWithPackage(Context c , final UICallback callbackObj){
        final StringRequest sr = new StringRequest(Request.Method.POST, "https://revision-api.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=getAllCourses", new Response.Listener<String>() {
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
                Toast.makeText(c,SharedData.connErrorMsg,Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("studentId", "" + userId);

                return params;
            }
        };

        RequestQueue rq = getRequestQueue(c);
        rq.add(sr);
    }

    /**
     * Same id-only body as getAllCoursesWithPackage, sent to the leaderboard method.
     */
    public void getStudentGradeLeaderBoard(Context c , final UICallback callbackObj){
        final StringRequest sr = new StringRequest(Request.Method.POST, "https://revision-api.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=getLeaderBoard", new Response.Listener<String>() {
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
                Toast.makeText(c,SharedData.connErrorMsg,Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("studentId", "" + userId);

                return params;
            }
        };

        RequestQueue rq = getRequestQueue(c);
        rq.add(sr);
    }

    /**
     * Sends both the full user and the full course as JSON. course must be non-null, and its
     * getAsJson runs at send time.
     */
    public void getCourseProgress(Context c , final Course course, final UICallback callbackObj){
        final StringRequest sr = new StringRequest(Request.Method.POST, "https://revision-api.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=getCourseProgress", new Response.Listener<String>() {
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
                Toast.makeText(c,SharedData.connErrorMsg,Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("studentUserJson", getAsJson().toString());
                params.put("courseJson", course.getAsJson().toString());
                return params;
            }
        };

        RequestQueue rq = getRequestQueue(c);
        rq.add(sr);
    }

    /**
     * The body matches getCourseProgress exactly; only the server method differs.
     */
    public void getCourseProgressUnsequenceMode(Context c ,  final Course course , final UICallback callbackObj){
        final StringRequest sr = new StringRequest(Request.Method.POST, "https://revision-api.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=getCourseProgressUnsequenceMode", new Response.Listener<String>() {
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
                Toast.makeText(c,SharedData.connErrorMsg,Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("studentUserJson", getAsJson().toString());
                params.put("courseJson", course.getAsJson().toString());
                return params;
            }
        };

        RequestQueue rq = getRequestQueue(c);
        rq.add(sr);
    }

    /**
     * Unlike the two methods above, this posts just the student id and course.courseId, to the
     * getCourseProgress server method.
     */
    public void getCourseProgressUnsequenceModeWithPackage(Context c , final Course course , final UICallback callbackObj){
        final StringRequest sr = new StringRequest(Request.Method.POST, "https://revision-api.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=getCourseProgress", new Response.Listener<String>() {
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
                Toast.makeText(c,SharedData.connErrorMsg,Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("studentId", "" + userId);
                params.put("courseId", "" + course.courseId);
                return params;
            }
        };

        RequestQueue rq = getRequestQueue(c);
        rq.add(sr);
    }

    /**
     * Posts the student id and the topic id to get the per-item report for one topic.
     */
    public void getCourseTopicItemReport(Context c ,final CourseTopic courseTopic , final UICallback callbackObj){
        final StringRequest sr = new StringRequest(Request.Method.POST, "https://revision-api.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=getCourseTopicItemReport", new Response.Listener<String>() {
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
                Toast.makeText(c,SharedData.connErrorMsg,Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("studentId", "" + userId);
                params.put("topicId", "" + courseTopic.topicId);
                return params;
            }
        };

        RequestQueue rq = getRequestQueue(c);
        rq.add(sr);
    }

    /**
     * Sends ccoRef as JSON, keyed by student id. Errors are handled differently from the other
     * Volley calls. A network error is only printed. A JSONException from callbackObj is printed
     * and also shows the connection toast.
     */
    public void   editCCORef(Context c ,final UICallback callbackObj){
        final StringRequest sr = new StringRequest(Request.Method.POST, "https://revision-api.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=editCCORef", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    callbackObj.callback(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // c is used inside the anonymous listener, which Java allows because the
                    // parameter is never reassigned.
                    Toast.makeText(c,SharedData.connErrorMsg,Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("studentId",userId + "");
                params.put("ccoRefJson",ccoRef.getAsJson().toString());

                return params;
            }
        };

        RequestQueue rq = getRequestQueue(c);
        rq.add(sr);
    }

    /**
     * Posts imgProfileUrl as the image name for this user, so that field must hold the chosen
     * avatar before the call.
     */
    public void updateProfileUserToAvatar(Context c , final UICallback callbackObj){

        final StringRequest sr = new StringRequest(Request.Method.POST, "https://revision-api.example/revision/revision-php/v2/api/user/UserAPI.php?method=updateProfileUserToAvatar", new Response.Listener<String>() {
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
                Toast.makeText(c,SharedData.connErrorMsg,Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("imgName",imgProfileUrl);
                params.put("userId",userId + "");

                return params;
            }
        };

        RequestQueue rq = getRequestQueue(c);
        rq.add(sr);
    }

    /**
     * Registration posts the full getAsJson output, including password and categoryItemList, under
     * studentUserJson.
     */
    public void registerUser(final Context c , final UICallback callbackObj) {

        final StringRequest sr = new StringRequest(Request.Method.POST, "https://revision-api.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=registerUser", new Response.Listener<String>() {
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
                Toast.makeText(c,SharedData.connErrorMsg,Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("studentUserJson", getAsJson().toString());

                return params;
            }
        };

        RequestQueue rq = getRequestQueue(c);
        rq.add(sr);
    }

    /**
     * Posts avatarColor as it stands at send time, so set the field before calling.
     */
    public void updateAvatarColor(Context c , final UICallback callbackObj){
        final StringRequest sr = new StringRequest(Request.Method.POST, "https://revision-api.example/revision/revision-php/v2/api/user/UserAPI.php?method=updateAvatarColor", new Response.Listener<String>() {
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
                Toast.makeText(c,SharedData.connErrorMsg,Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("color",avatarColor);
                params.put("userId",userId + "");

                return params;
            }
        };

        RequestQueue rq = getRequestQueue(c);
        rq.add(sr);
    }

    /**
     * startCourse is sent as "true" or "false" and lessonsLength as decimal text, so 12 becomes
     * "12"; user and topic both go as full JSON.
     */
    public void startCourseTopic(Context c ,final CourseTopic courseTopic,final boolean startCourse,final int lessonsLength ,final UICallback callbackObj){
        final StringRequest sr = new StringRequest(Request.Method.POST, "https://revision-api.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=startCourseTopic", new Response.Listener<String>() {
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
                Toast.makeText(c,SharedData.connErrorMsg,Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("studentUserJson",getAsJson().toString());
                params.put("courseTopicJson", courseTopic.getAsJson().toString());
                params.put("startCourse",startCourse + "");
                params.put("lessonsLength",lessonsLength + "");

                return params;
            }
        };

        RequestQueue rq = getRequestQueue(c);
        rq.add(sr);
    }

    /**
     * Fetches the grade category list for this student by id; the raw reply string goes to
     * callbackObj.
     */
    public void getGradeCategoryWithCCO(final Context c , final UICallback callbackObj){
        final StringRequest sr = new StringRequest(Request.Method.POST, "https://revision-api.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=getGradeCategoryList", new Response.Listener<String>() {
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
                Toast.makeText(c,SharedData.connErrorMsg,Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("studentId","" + userId);

                return params;
            }
        };

        RequestQueue rq = getRequestQueue(c);
        rq.add(sr);

    }

    /**
     * Sends the whole user JSON rather than just the id.
     */
    public void logoutUser(Context c , final UICallback callbackObj){
        final StringRequest sr = new StringRequest(Request.Method.POST, "https://revision-api.example/revision/revision-php/v2/api/user/UserAPI.php?method=logoutUser", new Response.Listener<String>() {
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
                Toast.makeText(c,SharedData.connErrorMsg,Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("userJson", getAsJson().toString());

                return params;
            }
        };

        RequestQueue rq = getRequestQueue(c);
        rq.add(sr);
    }

    /**
     * Marks on each GradeCategory the item this user has chosen for it, then posts one
     * categoryId/categoryItemId pair per category. The marking writes into the caller's objects,
     * and Volley reads the same list again when it builds the body.
     */
    public void addCategoryItem(Context c , ArrayList<GradeCategory> gradeCategoryList, final UICallback callbackObj) {

        for(int i = 0 ; i < gradeCategoryList.size() ; i++){
            for(int ii = 0 ; ii < this.categoryItemList.size() ; ii++) {
                // With several user items for one category, the last one wins. A category with no
                // match keeps whatever selectedCategoryItem it already had.
                if (gradeCategoryList.get(i).categoryId == this.categoryItemList.get(ii).gradeCategoryId) {
                    gradeCategoryList.get(i).selectedCategoryItem = this.categoryItemList.get(ii);
                }
            }
        }

        final StringRequest sr = new StringRequest(Request.Method.POST, "https://revision-api.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=updateCategoryItemList", new Response.Listener<String>() {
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
                Toast.makeText(c,SharedData.connErrorMsg,Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();

                JSONArray arr = new JSONArray();

                for(GradeCategory gr : gradeCategoryList) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("categoryId",gr.categoryId+"");
                        // Every category in the list needs a non-null selectedCategoryItem by send
                        // time, or this dereference throws inside getParams. Both ids are sent as
                        // strings, for example {"categoryId":"3","categoryItemId":"17"}.
                        obj.put("categoryItemId",gr.selectedCategoryItem.categoryItemId+"");
                        arr.put(obj);
                    } catch (JSONException e) {
                        // A JSON error is rethrown unchecked here, so it leaves getParams instead
                        // of only being printed as elsewhere in this class.
                        throw new RuntimeException(e);
                    }
                }

                params.put("studentId","" + userId);
                params.put("dataListJson",arr.toString());
                return params;
            }
        };

        RequestQueue rq = getRequestQueue(c);
        rq.add(sr);

    }

    /**
     * Posts the student id through AQuery; the JSON reply is printed and then passed to callback.
     */
    public void getStudentPoints(Context c , final UICallback callback){
        AQuery aq = new AQuery(c);
        Map<String, String>params = new HashMap<String, String>();
        params.put("studentId",userId+"");
        aq.ajax("https://revision-api.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=getStudentPoints")
                .postForm(params)
                .response((jsonObject, e) -> {
                    System.out.println("getTest4You response : " + jsonObject.toString());
                    try {
                        callback.callback(jsonObject);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                });
    }

    /**
     * Same request as getStudentPoints, sent to the server method that also returns the rank.
     */
    public void getStudentPointsAndRank(Context c , final UICallback callback){
        AQuery aq = new AQuery(c);
        Map<String, String>params = new HashMap<String, String>();
        params.put("studentId",userId+"");
        aq.ajax("https://revision-api.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=getStudentPointsAndRank")
                .postForm(params)
                .response((jsonObject, e) -> {
                    System.out.println("getTest4You response : " + jsonObject.toString());
                    try {
                        callback.callback(jsonObject);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                });
    }

    /**
     * Fetches this user's record by userId through the server's loginWithUserId method. The reply
     * is not applied to the fields here; a caller that wants it stored can pass it to
     * initFromJson.
     */
    public void getUserDataById(Context c , final UICallback callback){
        AQuery aq = new AQuery(c);
        Map<String, String>params = new HashMap<String, String>();
        params.put("userId",userId+"");
        aq.ajax("https://revision-api.example/revision/revision-php/v2/api/user/UserAPI.php?method=loginWithUserId")
                .postForm(params)
                .response((jsonObject, e) -> {
                    System.out.println("getTest4You response : " + jsonObject.toString());
                    try {
                        callback.callback(jsonObject);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                });
    }

    /**
     * Takes email as a parameter and ignores the email field, so it works before any user data is
     * loaded.
     */
    public void sendResetPasswordOtp(Context c , String email,final UICallback callback){
        AQuery aq = new AQuery(c);
        Map<String, String>params = new HashMap<String, String>();
        params.put("email",email);
        aq.ajax("https://revision-api.example/revision/revision-php/v2/api/user/UserAPI.php?method=sendResetPasswordOtp")
                .postForm(params)
                .response((jsonObject, e) -> {
                    System.out.println("getTest4You response : " + jsonObject.toString());
                    try {
                        callback.callback(jsonObject);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                });
    }

    /**
     * The userId parameter shadows the field, so the id sent is the argument, not this user's id.
     */
    public void checkPasswordOtp(Context c , int userId ,String otp,final UICallback callback){
        AQuery aq = new AQuery(c);
        Map<String, String>params = new HashMap<String, String>();
        params.put("userId",userId+"");
        params.put("otp",otp);
        aq.ajax("https://revision-api.example/revision/revision-php/v2/api/user/UserAPI.php?method=checkPasswordOtp")
                .postForm(params)
                .response((jsonObject, e) -> {
                    System.out.println("getTest4You response : " + jsonObject.toString());
                    try {
                        callback.callback(jsonObject);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                });
    }

    /**
     * Also sends the passed userId rather than the field; the new password and the OTP go together
     * in one request.
     */
    public void changePassowrdWithOtp(Context c , int userId ,String password ,String otp,final UICallback callback){
        AQuery aq = new AQuery(c);
        Map<String, String>params = new HashMap<String, String>();
        params.put("userId",userId+"");
        params.put("password",password);
        params.put("otp", otp);
        aq.ajax("https://revision-api.example/revision/revision-php/v2/api/user/UserAPI.php?method=changePassowrdWithOtp")
                .postForm(params)
                .response((jsonObject, e) -> {
                    try {
                        callback.callback(jsonObject);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                });
    }

    /**
     * Posts this student's id and passes the avatar list reply to callback.
     */
    public void getAvatarList(Context c , final UICallback callback){
        AQuery aq = new AQuery(c);
        Map<String, String>params = new HashMap<String, String>();
        params.put("studentId",userId+"");
        aq.ajax("https://revision-api.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=getAvatarList")
                .postForm(params)
                .response((jsonObject, e) -> {
                    try {
                        callback.callback(jsonObject);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                });

    }
    /**
     * Returns whether the course fits every category the user has chosen. Course items in the same
     * category as a user item count when the item ids match or the course item is public, and each
     * matched category id is recorded once. The result is true when the number of distinct matched
     * categories equals the number of user items. Example: user {cat 1 item 5, cat 2 item 7} and
     * course {cat 1 item 5, cat 2 item 9 public} give [1, 2], so true; if item 9 were not public
     * the result is [1], so false.
     */
    public boolean checkCourseWithGradeCategory(Course course){
        ArrayList<Integer> arr = new ArrayList<>();

        // An empty categoryItemList gives 0 == 0, so true for any course. If the user holds two
        // items in one category, the distinct count can never reach the list size, so the result
        // is false.
        for(int ii = 0 ; ii < this.categoryItemList.size() ; ii++) {
            for(int iii = 0 ; iii < course.gradeCategoryItemList.size() ; iii++) {
                if (this.categoryItemList.get(ii).gradeCategoryId
                        == course.gradeCategoryItemList.get(iii).gradeCategoryId) {
                    if (categoryItemList.get(ii).categoryItemId
                            == course.gradeCategoryItemList.get(iii).categoryItemId
                           || course.gradeCategoryItemList.get(iii).isPublic ) {
                        boolean found = false;
                        // Linear scan that keeps arr free of repeated category ids, so several
                        // matching course items in one category count once.
                        for (int iiii = 0; iiii < arr.size(); iiii++) {
                            if (course.gradeCategoryItemList.get(iii).gradeCategoryId == arr.get(iiii)) {
                                found = true;
                            }
                        }
                        if (!found) {
                            arr.add(course.gradeCategoryItemList.get(iii).gradeCategoryId);
                        }
                    }
                }
            }
        }

        return arr.size() == this.categoryItemList.size();
    }

    /**
     * Asks the server for an identifier OTP for this user's id and passes the JSON reply to
     * callback.
     */
    public void getIdentifierOtp(Context c ,final UICallback callback){
        AQuery aq = new AQuery(c);
        Map<String, String>params = new HashMap<String, String>();
        params.put("userId",userId+"");
        aq.ajax("https://revision-api.example/revision/revision-php/v2/api/user/UserAPI.php?method=getIdentifierOtp")
                .postForm(params)
                .response((jsonObject, e) -> {
                    try {
                        callback.callback(jsonObject);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                });
    }

    /**
     * Posts the student id together with standardId and passes the JSON reply to callback.
     */
    public void getGradeListOfStandard(Context c , final int standardId , final UICallback callback){
        AQuery aq = new AQuery(c);
        Map<String, String>params = new HashMap<String, String>();
        params.put("studentId",userId+"");
        params.put("standardId",standardId+"");
        aq.ajax("https://revision-api.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=getGradeListOfStandard")
                .postForm(params)
                .response((jsonObject, e) -> {
                    try {
                        callback.callback(jsonObject);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                });
    }

    /**
     * Posts the student id and topic.topicId, so topic must be non-null.
     */
    public void getAllItemsWithState(Context c , CourseTopic topic ,final UICallback callback){
        AQuery aq = new AQuery(c);
        Map<String, String>params = new HashMap<String, String>();
        params.put("studentId",userId+"");
        params.put("topicId",topic.topicId+"");
        aq.ajax("https://revision-api.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=getAllItemsWithState")
                .postForm(params)
                .response((jsonObject, e) -> {
                    try {
                        callback.callback(jsonObject);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                });
    }

    /**
     * Asks the server, by student id, to check for notifications. A network failure is only
     * printed, with no toast.
     */
    public void checkForNotification(final Context c , final UICallback callbackObj) {

        final StringRequest sr = new StringRequest(Request.Method.POST, "https://revision-api.example/revision/revision-php/v2/api/user/student/NafesStudentWS.php?method=checkForNotification", new Response.Listener<String>() {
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
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("studentId",userId + "");
                return params;
            }
        };

        RequestQueue rq = getRequestQueue(c);
        rq.add(sr);

    }

    /**
     * Fills the fields from a server user object; a null argument leaves the user unchanged.
     */
    public void initFromJson(JSONObject jsonObj){

        if(jsonObj != null){

            try {
                // Every key read with a plain getter here is required, from userId through
                // facebookId and ccoRef below. A missing key throws JSONException, which skips all
                // later assignments and leaves the fields set so far in place.
                this.userId = jsonObj.getInt("userId");
                this.userType = jsonObj.getInt("userType");
                this.name = jsonObj.getString("name");
                this.email = jsonObj.getString("email");
                this.imgProfileUrl = jsonObj.getString("imgProfileUrl");
                this.isAvatar = jsonObj.getBoolean("isAvatar");
                this.avatarColor = jsonObj.getString("avatarColor");
                this.password = jsonObj.getString("password");
                // Reads the value as text, so a JSON true (as getAsJson writes it) or the string
                // "true" in any letter case gives true. Anything else, such as "1", gives false.
                this.isVerified = Boolean.parseBoolean(jsonObj.getString("isVerified"));
                this.facebookId = jsonObj.getString("facebookId");
                if(jsonObj.has("gradeName")) {
                    this.gradeName = jsonObj.getString("gradeName");
                }
                if(jsonObj.has("telNum")) {
                    this.telNum = jsonObj.getString("telNum");
                }
                // ccoRef is replaced before parsing, so a missing "ccoRef" key leaves a fresh
                // default CcoRef rather than the old one.
                this.ccoRef = new CcoRef();
                this.ccoRef.initFromJson(jsonObj.getJSONObject("ccoRef"));

                if(jsonObj.has("forDev")) {
                    this.forDev = jsonObj.getBoolean("forDev");
                }


                // Once parsing gets this far the list is cleared, so a reply without
                // categoryItemList leaves the user with no category items, not the previous ones.
                this.categoryItemList = new ArrayList<>();
                if(jsonObj.has("categoryItemList")) {
                    JSONArray arr = jsonObj.getJSONArray("categoryItemList");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        CategoryItem item = new CategoryItem();
                        item.initFromJson(obj);
                        this.categoryItemList.add(item);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Writes the fields initFromJson reads, with gradeName, telNum and forDev always included;
     * points, rank, createdAt and createdBy are left out. Several requests send this object, so it
     * is the form in which the server receives a whole user.
     */
    public JSONObject getAsJson(){
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userId",this.userId);
            jsonObj.put("userType",this.userType);
            jsonObj.put("name",this.name);
            jsonObj.put("email",this.email);
            jsonObj.put("imgProfileUrl",this.imgProfileUrl);
            jsonObj.put("isAvatar",this.isAvatar);
            jsonObj.put("avatarColor",this.avatarColor);
            jsonObj.put("password",this.password);
            jsonObj.put("isVerified",this.isVerified);
            jsonObj.put("facebookId",this.facebookId);
            jsonObj.put("gradeName",this.gradeName);
            jsonObj.put("telNum",this.telNum);
            jsonObj.put("forDev",this.forDev);
            // ccoRef must be non-null here; the field initializer and initFromJson both give it an
            // instance.
            jsonObj.put("ccoRef",this.ccoRef.getAsJson());

            JSONArray arr = new JSONArray();
            for(int i = 0 ; i < this.categoryItemList.size() ; i++){
                arr.put(this.categoryItemList.get(i).getAsJson());
            }
            jsonObj.put("categoryItemList",arr);


        } catch (JSONException e) {
            // On a JSONException the partly filled object is still returned.
            e.printStackTrace();
        }

        return jsonObj;
    }
}
