/*
 * Shows a student's progress per course: the cached user is read from private preferences, one
 * request fills a horizontal course list and the summary figures, and later requests refresh those
 * figures for the course tapped in the list. The course list adapter calls back into selectCourse,
 * and both responses are rendered by initCourseDataUI, which writes into the same text views and
 * may swap the recent quiz adapter. student, the views and recentItemListAdapter are shared
 * between these paths, so onViewCreated must have run before selectCourse is called. Each callback
 * returns early once getContext() is null.
 */
package com.albenex.revision.ui.main.analysis.course_progress;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.course.Course;
import com.albenex.revision.model.pages.MobileAPI;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.quiz.MyFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseProgressAnalysisFragment extends MyFragment {
    /**
     * Holds the Course objects passed to the course list adapter, which sets their selection
     * flags.
     */
    ArrayList<Course> courseList = new ArrayList<>();
    TextView averageDegreeValue, numOfLessonsValue, spentTimeValue;
    User student;
    ProgressBar loader11;
    RecyclerView courseListRV, recentQuizesRV;
    LinearLayout courseDetailsContainer;
    /**
     * Kept so selectCourse can refresh whichever adapter the recent quiz list currently holds.
     */
    MyRecyclerViewAdapterRecentItemList recentItemListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.course_progress_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // When the cached user key is absent, the empty default fails to parse, the exception is
        // only logged, and user stays null before being handed to initFromJson.
        SharedPreferences sharedPref = getContext().getSharedPreferences("appData.txt", Context.MODE_PRIVATE);
        JSONObject user = null;
        try {
            user = new JSONObject(sharedPref.getString("cashedUser",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        student = new User();
        student.initFromJson(user);

        loader11 = view.findViewById(R.id.loader11);
        // Shown only while selectCourse waits for a per-course analysis.
        loader11.setVisibility(View.GONE); // initially hidden
        courseDetailsContainer = view.findViewById(R.id.courseDetailsContainer);

        MobileAPI api = new MobileAPI();
        // The response holds a "courseList" array and a "getCourseAnalysis" object, which is drawn
        // with the same method as a per-course response.
        api.getCourseProgress(getContext(), student, new UICallback() {
            @Override
            public void callback(Object _response) throws JSONException {
                // Nothing to show once the fragment is detached (the user left before the
                // response arrived).
                if (getContext() == null)
                    return;
                JSONObject response = new JSONObject((String) _response);
                // The fragment outlives its view, so a recreated view must not append the courses
                // again.
                courseList.clear();
                int i;
                for(i=0; i<response.getJSONArray("courseList").length(); i++){
                    Course temp = new Course();
                    temp.initFromJson(response.getJSONArray("courseList").getJSONObject(i));
                    courseList.add(temp);
                }
                // Creating the adapter marks the first course as selected, so the first row is
                // highlighted on arrival.
                MyRecyclerViewAdapterCourseList courseListAdapter = new MyRecyclerViewAdapterCourseList(CourseProgressAnalysisFragment.this, courseList);
                courseListRV.setAdapter(courseListAdapter);
                JSONObject courseAnalysis = response.getJSONObject("getCourseAnalysis");
                initCourseDataUI(courseAnalysis);
            }
        });
        averageDegreeValue = view.findViewById(R.id.average_degree_value);
        numOfLessonsValue = view.findViewById(R.id.num_of_lessons_value);
        spentTimeValue = view.findViewById(R.id.spent_time_value);
        // Courses scroll sideways; recent quizzes are listed vertically below them.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        courseListRV = view.findViewById(R.id.courseListRV);
        courseListRV.setLayoutManager(horizontalLayoutManager);
        recentQuizesRV = view.findViewById(R.id.recentQuizesRV);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(view.getContext());
        recentQuizesRV.setLayoutManager(verticalLayoutManager);
    }

    @Override
    public void update() {

    }

    /**
     * Called by the course list adapter after a tap; the details block stays hidden behind the
     * loader until that course's analysis arrives.
     */
    public void selectCourse(Course targetCourse){
        loader11.setVisibility(View.VISIBLE);
        courseDetailsContainer.setVisibility(View.GONE);
        MobileAPI api = new MobileAPI();
        api.getCourseAnalysis(getContext(), student, targetCourse, new UICallback() {
            @Override
            public void callback(Object _response) throws JSONException {
                if (getContext() == null)
                    return;
                loader11.setVisibility(View.GONE);
                courseDetailsContainer.setVisibility(View.VISIBLE);
                JSONObject response = new JSONObject((String) _response);
                initCourseDataUI(response);
                // Refreshes the newly created adapter when the response carried dataListJson, and
                // the previous one otherwise.
                if(recentItemListAdapter != null){
                    recentItemListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Missing summary keys fall back to zero, while the lesson count and the recent list change
     * only when their blocks are present, so otherwise they keep their earlier values. A present
     * block with a missing required key, such as courseFinishedTopicsNum, throws a
     * RuntimeException.
     */
    public void initCourseDataUI(JSONObject response){
        try {
            int averageDegree = 0, totalHours = 0, totalMinutes = 0, totalSeconds = 0;
            if(response.has("getReportAveragesForCourse")){
                JSONObject getReportAveragesForCourse = response.getJSONObject("getReportAveragesForCourse");
                averageDegree = getReportAveragesForCourse.has("averageDegree") ? getReportAveragesForCourse.getInt("averageDegree") : 0;
                totalHours = getReportAveragesForCourse.has("totalHours") ? getReportAveragesForCourse.getInt("totalHours") : 0;
                totalMinutes = getReportAveragesForCourse.has("totalMinutes") ? getReportAveragesForCourse.getInt("totalMinutes") : 0;
                totalSeconds = getReportAveragesForCourse.has("totalSeconds") ? getReportAveragesForCourse.getInt("totalSeconds") : 0;
            }
            averageDegreeValue.setText(averageDegree+"");
            String spentTimeStr;
            // With hours the seconds are dropped: totalHours 2 and totalMinutes 15 give "2 hour
            // 15 minute" in the string resources' wording; with 0 hours, 45 minutes and 10 seconds
            // the text is "45 minute  10 second".
            if(totalHours>0){
                spentTimeStr = totalHours+" "+getContext().getString(R.string.hour)+"  "+totalMinutes+" "+getContext().getString(R.string.minute);
            }
            else{
                spentTimeStr = totalMinutes+" "+getContext().getString(R.string.minute)+"  "+totalSeconds+" "+getContext().getString(R.string.second);
            }
            spentTimeValue.setText(spentTimeStr);
            if(response.has("getCompeletedTopicInCourse")){
                JSONObject getCompeletedTopicInCourse = response.getJSONObject("getCompeletedTopicInCourse");
                numOfLessonsValue.setText(getCompeletedTopicInCourse.getInt("courseFinishedTopicsNum")+"");
            }
            if(response.has("getRecentItemDetailsForCourse")){
                JSONObject getRecentItemDetailsForCourse = response.getJSONObject("getRecentItemDetailsForCourse");
                if(getRecentItemDetailsForCourse.has("dataListJson")) {
                    JSONArray dataListJson = getRecentItemDetailsForCourse.getJSONArray("dataListJson");
                    recentItemListAdapter = new MyRecyclerViewAdapterRecentItemList(CourseProgressAnalysisFragment.this, dataListJson);
                    recentQuizesRV.setAdapter(recentItemListAdapter);
                }
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
