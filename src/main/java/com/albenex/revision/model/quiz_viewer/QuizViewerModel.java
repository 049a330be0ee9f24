/*
 * Holds the state of one quiz session and calls the quiz and student web services through AQuery.
 * Questions load either fresh (buildQuiz and buildQuizForView through BuildQuizCallback) or with a
 * stored report (getItemReport and getItemReportById fetch the report, then call
 * getQuizListWithIds for the question bodies). Each path fills the shared activityArr list of
 * Activity objects. The UI walks that list with currentActivity, getCurrentActivity, gotoNext and
 * searchByActivityKey; passing the last question turns on the result page and review mode and
 * hands the report JSON to callbackObj. sendReport scores the list and posts it, storing the
 * server's getAllItemReportDetails in oldResultList.
 */
package com.albenex.revision.model.quiz_viewer;

import android.content.Context;

import com.albenex.revision.R;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.quiz_viewer.activity.Activity;
import com.albenex.revision.model.quiz_viewer.activity.LO;
import com.aquery.AQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizViewerModel {
    /**
     * Index into activityArr of the question on screen; gotoNext and searchByActivityKey move it,
     * and getCurrentActivity reads it.
     */
    public int currentActivity = 0;
    /**
     * Written into every report as appName; initReportFromJson overwrites it.
     */
    public String appName = "item_63";
    /**
     * Questions of the current quiz or report in display order. The load methods replace it or
     * append to it, and every scoring and report method reads it, so it must be set before any of
     * them is called.
     */
    public ArrayList<Activity> activityArr;
    /**
     * The server's getAllItemReportDetails array, refreshed by the two report loaders and by a
     * successful sendReport.
     */
    public JSONArray oldResultList;
    /**
     * This flag and reviewMode become true together in gotoNext once the last question is passed.
     */
    public boolean showResultPage = false;
    public boolean reviewMode = false;
    /**
     * Question count and correct-answer count; set from a loaded report, and degree is recounted
     * by prepareReport and finalCallBack.
     */
    public int total = 0;
    public int degree = 0;
    public CallbackData callbackData = new CallbackData();
    /**
     * Time read from a report; initReportFromJson sets -1 when the report has none, and sendReport
     * posts it as totalTime.
     */
    public int timeTaken = 0;

    public void getItemReport(Context context, int itemId, int studentId, UICallback callBackObj) {
        // The list is reset before the request, so the earlier quiz's activities are gone even if
        // this request fails.
        activityArr = new ArrayList<>();

        AQuery aquery = new AQuery(context);
        Map<String, String> params = new HashMap<>();
        params.put("itemId", "" + itemId);
        params.put("studentId", "" + studentId);
        aquery.ajax("https://quizhub.example/revision/revision-php/ws/user/StudentWS.php?method=getItemReport")
                .postForm(params)
                .response((json, error) -> {
                    System.out.println("getTest4You response : "+json.toString());

                    /** Update Json data */
                    try {
                        // The body is parsed here, and the report field is itself a JSON string,
                        // so it is parsed a second time below.
                        JSONObject response = new JSONObject(json);

                        oldResultList = response.getJSONArray("getAllItemReportDetails");

                        if (response.has("report")) {
                            String report = response.getString("report");
                            // Drops the first and last character of the stored report before
                            // parsing, e.g. x{"total":3}y becomes {"total":3}; the value must be
                            // at least two characters long or substring throws.
                            report = report.substring(1);
                            report = report.substring(0, report.length() - 1);
                            JSONObject reportObj = new JSONObject(report);

                            total = reportObj.getInt("total");
                            degree = reportObj.getInt("degree");
                            // timeTaken is optional; when it is absent the field keeps its
                            // previous value.
                            if (reportObj.has("timeTaken")) {
                                this.timeTaken = reportObj.getInt("timeTaken");
                            }

                            JSONArray resultData = reportObj.getJSONArray("activityArr");
                            // Collects the activity ids in report order so all question bodies
                            // come back in one request, e.g. entries with ids 4, 7 and 9 give [4,
                            // 7, 9].
                            int [] activityIds = new int[resultData.length()];
                            for (int i=0; i<resultData.length(); ++i) {
                                activityIds[i] = resultData.getJSONObject(i).getInt("activityId");
                            }
                            getQuizListWithIds(context, activityIds, new UICallback() {
                                @Override
                                public void callback(Object response) throws org.json.JSONException {
                                    // The question list arrives as a string. Each report entry j
                                    // is matched against every question by comparing qId and
                                    // activityId as strings. A report entry with no matching
                                    // question adds nothing, and a qId listed twice adds the
                                    // activity twice.
                                    JSONObject obj = new JSONObject((String) response);
                                    JSONArray questionListJson = obj.getJSONArray("questionListJson");
                                    for (int j=0; j<resultData.length(); ++j) {
                                        for (int i=0; i<questionListJson.length(); ++i) {
                                            JSONObject jsonObject = questionListJson.getJSONObject(i);
                                            if (jsonObject.getString("qId").equals(resultData.getJSONObject(j).getString("activityId"))) {
                                                String quesJsonStr = jsonObject.getString("questionJson");
                                                JSONObject quesObj = new JSONObject(quesJsonStr);

                                                // getInstance picks the Activity subclass from
                                                // activityType; the fields below come from the list
                                                // entry, and the question body comes from the nested
                                                // questionJson string.
                                                Activity activity = Activity.getInstance(quesObj.getInt("activityType"));
                                                activity.activityId = jsonObject.getInt("qId");
                                                activity.activityKey = jsonObject.getString("qKey");
                                                activity.difficulty = jsonObject.getInt("difficulty");
                                                activity.cognitiveId = jsonObject.getInt("cognitiveId");
                                                if (jsonObject.has("qCatId"))
                                                    activity.catId = jsonObject.getString("qCatId");
                                                activity.questionType = jsonObject.getInt("questionType");

                                                /** Initialize Activity lo list */
                                                JSONArray loList = jsonObject.getJSONArray("loList");
                                                // Each loList entry becomes one LO initialised from
                                                // its own JSON.
                                                activity.loList = new LO[loList.length()];
                                                for (int k=0; k<loList.length(); ++k) {
                                                    activity.loList[k] = new LO();
                                                    activity.loList[k].initFromJson(loList.getJSONObject(k));
                                                }

                                                // The question body is applied first and the stored
                                                // answer from report entry j second. activityIndex
                                                // keeps the report position, so the list follows
                                                // report order even though the inner loop runs over
                                                // questions.
                                                activity.initFromJsonTest4You(quesObj);
                                                activity.initReportFromJson(resultData.getJSONObject(j));
                                                activity.activityIndex = j;
                                                QuizViewerModel.this.activityArr.add(activity);
                                            }
                                        }
                                    }

                                    // The caller gets only an empty signal object and reads the
                                    // loaded state from activityArr, total, degree and timeTaken.
                                    // No callback is made when the response lacks a report or
                                    // parsing throws.
                                    callBackObj.callback(new Object());
                                }
                            });
                        }
                    } /** Finished Update Json data */
                    catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                });
    }


    /**
     * Works as getItemReport but asks the v2 endpoint for one stored report by reportId and tryId;
     * the parsing and question matching that follow are the same.
     */
    public void getItemReportById(Context context, int reportId, int tryId, int studentId, UICallback callBackObj) {
        activityArr = new ArrayList<>();

        AQuery aquery = new AQuery(context);
        Map<String, String> params = new HashMap<>();
        params.put("reportId", "" + reportId);
        params.put("tryId", "" + tryId);
        params.put("studentId", "" + studentId);
        aquery.ajax("https://quizhub.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=getItemReportById")
                .postForm(params)
                .response((json, error) -> {
                    System.out.println("getTest4You response : "+json.toString());

                    /** Update Json data */
                    try {
                        JSONObject response = new JSONObject(json);

                        oldResultList = response.getJSONArray("getAllItemReportDetails");

                        // Without a report field only oldResultList is updated and callBackObj is
                        // not called.
                        if (response.has("report")) {
                            String report = response.getString("report");
                            report = report.substring(1);
                            report = report.substring(0, report.length() - 1);
                            JSONObject reportObj = new JSONObject(report);

                            total = reportObj.getInt("total");
                            degree = reportObj.getInt("degree");
                            if (reportObj.has("timeTaken")) {
                                this.timeTaken = reportObj.getInt("timeTaken");
                            }

                            JSONArray resultData = reportObj.getJSONArray("activityArr");
                            int [] activityIds = new int[resultData.length()];
                            for (int i=0; i<resultData.length(); ++i) {
                                activityIds[i] = resultData.getJSONObject(i).getInt("activityId");
                            }
                            getQuizListWithIds(context, activityIds, new UICallback() {
                                @Override
                                public void callback(Object response) throws org.json.JSONException {
                                    JSONObject obj = new JSONObject((String) response);
                                    JSONArray questionListJson = obj.getJSONArray("questionListJson");
                                    for (int j=0; j<resultData.length(); ++j) {
                                        for (int i=0; i<questionListJson.length(); ++i) {
                                            JSONObject jsonObject = questionListJson.getJSONObject(i);
                                            if (jsonObject.getString("qId").equals(resultData.getJSONObject(j).getString("activityId"))) {
                                                String quesJsonStr = jsonObject.getString("questionJson");
                                                JSONObject quesObj = new JSONObject(quesJsonStr);

                                                Activity activity = Activity.getInstance(quesObj.getInt("activityType"));
                                                activity.activityId = jsonObject.getInt("qId");
                                                activity.activityKey = jsonObject.getString("qKey");
                                                activity.difficulty = jsonObject.getInt("difficulty");
                                                activity.cognitiveId = jsonObject.getInt("cognitiveId");
                                                if (jsonObject.has("qCatId"))
                                                    activity.catId = jsonObject.getString("qCatId");
                                                activity.questionType = jsonObject.getInt("questionType");

                                                /** Initialize Activity lo list */
                                                JSONArray loList = jsonObject.getJSONArray("loList");
                                                activity.loList = new LO[loList.length()];
                                                for (int k=0; k<loList.length(); ++k) {
                                                    activity.loList[k] = new LO();
                                                    activity.loList[k].initFromJson(loList.getJSONObject(k));
                                                }

                                                activity.initFromJsonTest4You(quesObj);
                                                activity.initReportFromJson(resultData.getJSONObject(j));
                                                activity.activityIndex = j;
                                                QuizViewerModel.this.activityArr.add(activity);
                                            }
                                        }
                                    }

                                    // The same empty signal as in getItemReport, sent once
                                    // activityArr is filled.
                                    callBackObj.callback(new Object());
                                }
                            });
                        }
                    } /** Finished Update Json data */
                    catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Joins the ids with commas and posts them as idList, e.g. [4, 7, 9] becomes "4,7,9" and an
     * empty array becomes an empty string; the response goes to callBackObj as delivered.
     */
    public void getQuizListWithIds(Context context, int [] idList, UICallback callBackObj)
    {
        AQuery aQuery = new AQuery(context);
        Map<String, String> params = new HashMap<>();
        String finalIdListStr = "";
        for (int i=0; i<idList.length; ++i) {
            finalIdListStr += idList[i];
            if (i < idList.length - 1) {
                finalIdListStr += ",";
            }
        }
        params.put("idList", finalIdListStr);
        aQuery.ajax("https://quizhub.example/revision/revision-php/ws/quizBuilder/QuizWS.php?method=getQuizListWithIdsLite")
                .postForm(params).response((json, error) -> {
                    System.out.println("getTest4You response : " + json.toString());
                    try {
                        callBackObj.callback(json);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Resets degree and recounts it, calling getAnsweredTrue on each activity before its
     * answeredTrue flag is read; sendReport relies on this order.
     */
    public void prepareReport() {
        degree = 0;
        for (Activity activity : activityArr) {
            activity.getAnsweredTrue();
            if (activity.answeredTrue) {
                this.degree ++;
            }
        }
    }

    public void sendReport(Context context, int studentId, int topicId, int itemId, int courseId, UICallback callback) {
        // Scoring must come first because the exam pass test below reads degree.
        prepareReport();
        AQuery aQuery = new AQuery(context);
        Map<String, String> params = new HashMap<>();
        params.put("studentId", "" + studentId);
        params.put("topicId", "" + topicId);
        params.put("itemId", "" + itemId);
        params.put("courseId", "" + courseId);
        // getPoints gives 5 plus the correct count for exams and a flat 5 otherwise; the report
        // field carries the full getReportAsJson output.
        params.put("points", "" + getPoints());
        params.put("report", getReportAsJson().toString());
        // An exam below half marks is sent as state 0: 3 of 8 gives 0.375 and state 0, while 4 of
        // 8 gives exactly 0.5 and state 1. A non-exam is always sent as state 1. With no
        // activities 0/0 is NaN, the comparison is false and state is 1.
        if (callbackData.isExam.equals("true")
                && ((float) degree / (float) activityArr.size()) < 0.5) {
            params.put("state", "0");
        } else {
            params.put("state", "1");
        }
        params.put("totalDegree", "" + activityArr.size());
        params.put("studentDegree", "" + getDegree());
        params.put("totalTime", "" + timeTaken);
        aQuery.ajax("https://quizhub.example/revision/revision-php/ws/user/StudentWS.php?method=updateItemReportTest4YouUnsequenceModeWithExamDetails")
                .postForm(params).response((json, error) -> {
                    // On success the server's report history replaces oldResultList and the
                    // response is forwarded unchanged.
                    if (error == null) {
                        System.out.println("getTest4You response : " + json.toString());
                        try {
                            JSONObject obj = new JSONObject(json.toString());
                            oldResultList = obj.getJSONArray("getAllItemReportDetails");
                            callback.callback(json);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On a request error the caller gets a JSON string with status false,
                        // connectionError true and the localized connectionErrorMsg text, the same
                        // shape the two question-list loaders build.
                        System.out.println(error.getMessage());
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("status", false);
                            obj.put("connectionError", true);
                            obj.put("msg", context.getResources().getString(R.string.connectionErrorMsg));
                            callback.callback(obj.toString());
                        } catch (org.json.JSONException e) {
                            // A failure to build this error object is rethrown unchecked rather
                            // than printed.
                            throw new RuntimeException(e);
                        }
                    }
                });
    }

    /**
     * Loads a fresh quiz; BuildQuizCallback turns the response into activityArr before the
     * caller's callback runs.
     */
    public void buildQuiz(Context context, int questionId, UICallback callBackObj) {
        getTest4You(context, questionId, new BuildQuizCallback(callBackObj));
    }

    /**
     * Same as buildQuiz but uses the for-view question list endpoint.
     */
    public void buildQuizForView(Context context, int questionId, UICallback callBackObj) {
        getTest4YouForView(context, questionId, new BuildQuizCallback(callBackObj));
    }

    /**
     * GETs the question list with quizId in the query string. On success the body is forwarded. On
     * error a status-false JSON string is built, so BuildQuizCallback reads status false and
     * leaves activityArr as it was.
     */
    public void getTest4You(Context context, int quizId, UICallback callBackObj) {
            AQuery aQuery = new AQuery(context);
            String url = "https://quizhub.example/revision/revision-php/ws/quizBuilder/QuizWS.php?method=generateQuestionListLite&quizId=" + quizId;
            System.out.println("getTest4You url : " + url);
            aQuery.ajax(url)
                    .get().response((json, error) -> {
                        if (error == null) {
                            System.out.println("getTest4You response : " + json.toString());
                            try {
                                callBackObj.callback(json);
                            } catch (org.json.JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            System.out.println(error.getMessage());
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("status", false);
                                obj.put("connectionError", true);
                                obj.put("msg", context.getResources().getString(R.string.connectionErrorMsg));
                                callBackObj.callback(obj.toString());
                            } catch (org.json.JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });
        }


    /**
     * Same flow as getTest4You against the v2 generateQuestionListForView method.
     */
    public void getTest4YouForView(Context context, int quizId, UICallback callBackObj) {
        AQuery aQuery = new AQuery(context);
        String url = "https://quizhub.example/revision/revision-php/v2/api/quizBuilder/QuizWS.php?method=generateQuestionListForView&quizId=" + quizId;
        System.out.println("getTest4You url : " + url);
        aQuery.ajax(url)
                .get().response((json, error) -> {
                    if (error == null) {
                        System.out.println("getTest4You response : " + json.toString());
                        try {
                            callBackObj.callback(json);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        System.out.println(error.getMessage());
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("status", false);
                            obj.put("connectionError", true);
                            obj.put("msg", context.getResources().getString(R.string.connectionErrorMsg));
                            callBackObj.callback(obj.toString());
                        } catch (org.json.JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
    }

    /**
     * Returns null once currentActivity is past the end, e.g. with 5 activities index 5 gives
     * null.
     */
    public Activity getCurrentActivity() {
        if (currentActivity < activityArr.size())
            return activityArr.get(currentActivity);
        return null;
    }

    /**
     * Counts activities whose answeredTrue is set without changing the degree field; the local
     * variable shadows the field.
     */
    public int getDegree() {
        int degree = 0;
        for (int i=0; i<this.activityArr.size(); ++i) {
            if (this.activityArr.get(i).answeredTrue) {
                degree ++;
            }
        }
        return degree;
    }

    /**
     * Runs after the last question: refreshes degree and total from activityArr, then passes the
     * report JSON as a string to callbackObj when one is set.
     */
    public void finalCallBack() {
        this.degree = this.getDegree(); // Initialize the degree
        this.total = this.activityArr.size(); // Initialize the total degree

        /** Send report through callbackObj */
        JSONObject json = getReportAsJson();
        if (callbackObj != null) {
            try {
                callbackObj.callback(json.toString());
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void gotoNext()
    {
        /** Building the final Json (result) */
        if (currentActivity + 1 < activityArr.size()) {
            currentActivity ++;
        }
        else {
            this.showResultPage = true;
            this.reviewMode = true; // Enable review mode
            // Kept as the string "true", like the other CallbackData flags.
            this.callbackData.showReport = "true";

            finalCallBack();
        }
    }

    /**
     * Counts activities flagged isSkipped; currentActivity is left as it is.
     */
    public int getTotalSkippedQ() {
        int totalSkipped = 0;
        for (int i=0; i<activityArr.size(); ++i) {
            if (activityArr.get(i).isSkipped)
                totalSkipped++;
        }
        return totalSkipped;
    }

    public int getPoints() {
        int points = 0;
        for (int i=0; i<activityArr.size(); ++i) {
            if (activityArr.get(i).answeredTrue) {
                ++points;
            }
        }
        // Exams earn one point per correct answer plus 5, e.g. 7 correct gives 12; any other quiz
        // earns 5 whatever the score. isExam is compared as a string, so only the exact text
        // "true" counts as an exam.
        if (this.callbackData.isExam.equals("true")) {
            return points + 5;
        } else {
            return 5;
        }
    }

    /**
     * Moves currentActivity to the first activity with the given key and returns true; when none
     * matches it returns false and leaves currentActivity unchanged.
     */
    public boolean searchByActivityKey(String activityKey) {
        boolean found = false;
        for (int i=0; i<this.activityArr.size(); ++i) {
            if (this.activityArr.get(i).activityKey.equals(activityKey)) {
                currentActivity = i;
                found = true;
                break;
            }
        }
        return found;
    }

    /** Get report as JSON from activityReport */
    public JSONObject getReportAsJson() {
        // degree and total are recomputed from activityArr rather than taken from the fields; if a
        // put throws, the partly filled object is still returned.
        JSONObject ob = new JSONObject();
        try {
            ob.put("appName", this.appName);
            ob.put("degree", this.getDegree());
            ob.put("total", this.activityArr.size());
            ob.put("timeTaken", this.timeTaken);
            // This local array shadows the field, so the loop reads the list through
            // this.activityArr.
            JSONArray activityArr = new JSONArray();
            for (int i=0; i<this.activityArr.size(); ++i) {
                activityArr.put(this.activityArr.get(i).getReportAsJson());
            }
            ob.put("activityArr", activityArr);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return ob;
    }

    /** Initialize report (QuizViewerModel) from Json */
    public void initReportFromJson(JSONObject obj) {
        // Initialize QuizViewerModel Config
        try {
            // appName, degree and total are required; a missing one throws, skips everything after
            // it and leaves activityArr untouched.
            appName = obj.getString("appName");
            this.degree = obj.getInt("degree");
            this.total = obj.getInt("total");

            if (obj.has("timeTaken")) {
                this.timeTaken = obj.getInt("timeTaken");
            } else {
                // -1 marks a report with no recorded time.
                this.timeTaken = -1;
            }

            JSONArray activityArr = obj.getJSONArray("activityArr");
            // Activities are appended to the existing list, so activityArr must already exist and
            // any earlier entries stay ahead of these.
            for(int i=0; i<activityArr.length(); ++i) {
                Activity activity = Activity.getInstance(activityArr.getJSONObject(i).getInt("activityType"));
                activity.activityIndex = i;
                activity.initReportFromJson(activityArr.getJSONObject(i));
                this.activityArr.add(activity);
            }

        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /** Get activities as JSON */
    public JSONObject getAsJson() {
        // Serialises only each activity's getAsJson form, with none of the score or timing fields
        // that getReportAsJson adds.
        JSONObject ob = new JSONObject();
        try {
            JSONArray activityArr = new JSONArray();
            for (int i=0; i<this.activityArr.size(); ++i) {
                activityArr.put(this.activityArr.get(i).getAsJson());
            }
            ob.put("activityArr", activityArr);


        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return ob;
    }

    /**
     * Receives the finished report string from finalCallBack; when it is null the report goes
     * nowhere.
     */
    public UICallback callbackObj;

    /**
     * Session settings kept as plain fields; showReport and isExam hold the strings "true" or
     * "false" and are compared with equals.
     */
    public class CallbackData {
        public int studentId = 0;
        public int topicId = 0;
        public int courseId = 0;
        public int quizId = 0;
        public String showReport = "false";
        public String isExam = "false";
    }

    /**
     * Turns a question-list response into activityArr, then hands the same response to the wrapped
     * callback.
     */
    private class BuildQuizCallback implements UICallback {

        UICallback uiCallback;

        public BuildQuizCallback(UICallback uiCallback) {
            this.uiCallback = uiCallback;
        }

        @Override
        public void callback(Object response) throws org.json.JSONException {
            JSONObject object = new JSONObject((String) response);
            System.out.println("JSON : " + object.toString());

            // Only a true status replaces activityArr; with false, such as the connection-error
            // object from the loaders, the previous list stays and the response is still
            // forwarded.
            boolean status = object.getBoolean("status");
            if (status) {
                JSONArray activityArr = object.getJSONArray("questionListJson");

                QuizViewerModel.this.activityArr = new ArrayList<>();
                for (int i=0; i<activityArr.length(); i++) {
                    JSONObject jsonObject = activityArr.getJSONObject(i);
                    String quesJsonStr = jsonObject.getString("questionJson");
                    JSONObject quesObj = new JSONObject(quesJsonStr);

                    // Activity types that getInstance maps to null are skipped, yet activityIndex
                    // keeps the server position i, so indexes can have gaps, e.g. a skipped second
                    // entry leaves indexes 0 and 2.
                    Activity activity = Activity.getInstance(quesObj.getInt("activityType"));
                    if (activity != null) {
                        activity.activityId = jsonObject.getInt("qId");
                        activity.activityKey = jsonObject.getString("qKey");
                        activity.difficulty = jsonObject.getInt("difficulty");
                        activity.cognitiveId = jsonObject.getInt("cognitiveId");
                        if (jsonObject.has("qCatId"))
                            activity.catId = jsonObject.getString("qCatId");
                        activity.questionType = jsonObject.getInt("questionType");

                        /** Initialize Activity lo list */
                        JSONArray loList = jsonObject.getJSONArray("loList");
                        activity.loList = new LO[loList.length()];
                        for (int k=0; k<loList.length(); ++k) {
                            activity.loList[k] = new LO();
                            activity.loList[k].initFromJson(loList.getJSONObject(k));
                        }

                        activity.initFromJsonTest4You(quesObj);
                        activity.activityIndex = i;
                        QuizViewerModel.this.activityArr.add(activity);
                    }
                }
            }
            // The wrapped callback gets the original response string, not the parsed list, and
            // must read activityArr for the questions.
            this.uiCallback.callback(response);
        }
    }

}
