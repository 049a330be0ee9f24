/*
 * Wraps three POST calls to the student analysis web service. Each call sends the user's id as the
 * studentId form field and passes the response unchanged to the given UICallback. The calls are
 * independent and share no state. getCourseAnalysis also sends the course's id. A JSONException
 * thrown by a callback is printed and not rethrown, so the caller hears nothing more once that
 * happens.
 */
package com.albenex.revision.model.pages;

import android.content.Context;

import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.course.Course;
import com.albenex.revision.model.user.User;
import com.aquery.AQuery;

import java.util.HashMap;
import java.util.Map;

public class MobileAPI {
    public void getSpentTimePerformance(Context context, User user, UICallback callBackObj) {
        AQuery aQuery = new AQuery(context);
        Map<String, String> params = new HashMap<>();
        // The empty-string prefix turns user.userId into its text form for the form body, e.g. 42
        // becomes "42"; the other two methods build studentId the same way.
        params.put("studentId", "" + user.userId);
        aQuery.ajax("https://quizhub.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=getSpentTimePerformance")
                .postForm(params)
                .response((json, error) -> {
                    // The response is logged before it is forwarded; getCourseProgress and
                    // getCourseAnalysis forward without logging.
                    System.out.println("getTest4You response : "+json.toString());
                    try {
                        callBackObj.callback(json);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                });
    }

    public void getCourseProgress(Context context, User user, UICallback callBackObj) {
        AQuery aQuery = new AQuery(context);
        Map<String, String> params = new HashMap<>();
        params.put("studentId", "" + user.userId);
        aQuery.ajax("https://quizhub.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=getCourseProgressForAnalysis")
                .postForm(params)
                .response((json, error) -> {
                    try {
                        callBackObj.callback(json);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Same request shape as the other two methods, with courseId added as a second form field
     * built the same way from course.courseId.
     */
    public void getCourseAnalysis(Context context, User user, Course course, UICallback callBackObj) {
        AQuery aQuery = new AQuery(context);
        Map<String, String> params = new HashMap<>();
        params.put("studentId", "" + user.userId);
        params.put("courseId", ""+course.courseId);
        aQuery.ajax("https://quizhub.example/revision/revision-php/v2/api/user/student/OnafesStudentAPI.php?method=getCourseAnalysis")
                .postForm(params)
                .response((json, error) -> {
                    try {
                        callBackObj.callback(json);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                });
    }
}
