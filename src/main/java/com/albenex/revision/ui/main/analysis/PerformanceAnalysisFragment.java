/*
 * Fills the performance page with the student's exam time and completion counts. On view creation
 * it binds the text views, rebuilds the student from the JSON cached in shared preferences, and
 * asks MobileAPI for spent-time performance. The callback parses the returned JSON string and
 * writes each figure followed by a localized unit. Time for today, the last week and the last
 * month is each shown as two parts whose units depend on whether any whole hours were recorded.
 * The bar chart is hidden, and getBarEntries turns a dated totals array into chart entries without
 * passing them to the chart.
 */
package com.albenex.revision.ui.main.analysis;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albenex.revision.R;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.pages.MobileAPI;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.quiz.MyFragment;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceAnalysisFragment extends MyFragment {

    /**
     * Finished lesson, quiz and activity counts, each written as the number followed by its unit
     * string.
     */
    TextView completedTopics;
    TextView completedQuizs;
    TextView completedActivities;

    /**
     * Two-part durations per period: the first view holds the larger unit and the second the next
     * smaller one. Some are bound to ids named for other metrics, so match them by the ids used in
     * onViewCreated.
     */
    TextView firstTimeOfDay;
    TextView secondTimeOfDay;
    TextView firstTimeOfWeek;
    TextView secondTimeOfWeek;
    TextView firstTimeOfMonth;
    TextView secondTimeOfMonth;

    User student;
    BarChart barChart;
    BarDataSet barDataSet;
    BarData barData;
    /**
     * Raw list that getBarEntries fills with BarEntry objects, x being the day of week and y the
     * total time.
     */
    ArrayList barEntriesArrayList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.perforemance_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        firstTimeOfDay = view.findViewById(R.id.num_of_lessons_value);
        secondTimeOfDay = view.findViewById(R.id.secondTimeOfDay);
        firstTimeOfWeek = view.findViewById(R.id.average_degree_value);
        secondTimeOfWeek = view.findViewById(R.id.secondTimeOfWeek);
        firstTimeOfMonth = view.findViewById(R.id.spent_time_value);
        secondTimeOfMonth = view.findViewById(R.id.secondTimeOfMonth);

        completedTopics = view.findViewById(R.id.completedTopics);
        completedQuizs = view.findViewById(R.id.completedQuizs);
        completedActivities = view.findViewById(R.id.completedActivities);

        JSONObject studentJsonObject = null;
        // The user is read from the private "appData.txt" preferences under "cashedUser". With no
        // entry, the default empty string fails to parse, the stack trace is printed and
        // initFromJson receives null.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("appData.txt", Context.MODE_PRIVATE);
        try {
            studentJsonObject = new JSONObject(sharedPreferences.getString("cashedUser",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        student = new User();
        student.initFromJson(studentJsonObject);
        MobileAPI mobileAPI = new MobileAPI();
        // The handler fetches unit labels through getContext(), so it does nothing once the
        // fragment is detached (the user left before the response arrived).
        mobileAPI.getSpentTimePerformance(getContext(), student, new UICallback() {
            @Override
            public void callback(Object o) throws JSONException {
                if (getContext() == null)
                    return;
                // Every value starts at zero, so a period or field missing from the response is
                // shown as zero rather than left blank.
                int dayHours = 0;
                int dayMinutes = 0;
                int daySeconds = 0;
                int weekHours = 0;
                int weekMinutes = 0;
                int weekSeconds = 0;
                int monthHours = 0;
                int monthMinutes = 0;
                int monthSeconds = 0;
                // o must be the response body as a String. Malformed JSON or a non-integer field
                // makes the constructor or getInt throw JSONException out of the callback, leaving
                // the views after that point unwritten.
                JSONObject jsonObject = new JSONObject((String) o);
                if(jsonObject.has("getTotalTimeOfExamsForToday")){
                    JSONObject obj = jsonObject.getJSONObject("getTotalTimeOfExamsForToday");

                    if (obj.has("totalHours")){
                        dayHours = obj.getInt("totalHours");
                    }if (obj.has("totalSeconds")){
                        daySeconds = obj.getInt("totalSeconds");
                    }if (obj.has("totalMinutes")){
                        dayMinutes = obj.getInt("totalMinutes");
                    }
                }
                // Hours decide the pair: when there are hours the seconds are dropped, otherwise
                // minutes and seconds are shown. For example, totalHours 2, totalMinutes 5,
                // totalSeconds 40 gives "2 hour" and "5 minute", while 0, 12, 40 gives "12 minute"
                // and "40 second", with the unit text taken from string resources.
                if(dayHours>0){
                    firstTimeOfDay.setText(dayHours+" "+getContext().getString(R.string.hour));
                    secondTimeOfDay.setText(dayMinutes+" "+getContext().getString(R.string.minute));
                }else{
                    firstTimeOfDay.setText(dayMinutes+" "+getContext().getString(R.string.minute));
                    secondTimeOfDay.setText(daySeconds+" "+getContext().getString(R.string.second));
                }

                if(jsonObject.has("getTotalTimeOfExamsForLastWeek")){
                    JSONObject obj = jsonObject.getJSONObject("getTotalTimeOfExamsForLastWeek");
                    if (obj.has("totalMinutes")){
                        weekMinutes = obj.getInt("totalMinutes");
                    }if (obj.has("totalHours")){
                        weekHours = obj.getInt("totalHours");
                    }if (obj.has("totalSeconds")){
                        weekSeconds = obj.getInt("totalSeconds");
                    }
                }
                // Same hours-first rule as the day pair, applied to the last-week totals.
                if(weekHours>0){
                    firstTimeOfWeek.setText(weekHours+" "+getContext().getString(R.string.hour));
                    secondTimeOfWeek.setText(weekMinutes+" "+getContext().getString(R.string.minute));
                }else{
                    firstTimeOfWeek.setText(weekMinutes+" "+getContext().getString(R.string.minute));
                    secondTimeOfWeek.setText(weekSeconds+" "+getContext().getString(R.string.second));
                }

                if(jsonObject.has("getTotalTimeOfExamsForLastMonth")){
                    JSONObject obj = jsonObject.getJSONObject("getTotalTimeOfExamsForLastMonth");
                    if (obj.has("totalHours")){
                        monthHours = obj.getInt("totalHours");
                    }if (obj.has("totalMinutes")){
                        monthMinutes = obj.getInt("totalMinutes");
                    }if (obj.has("totalSeconds")){
                        monthSeconds = obj.getInt("totalSeconds");
                    }
                }
                // Same rule again for the last-month totals.
                if(monthHours>0){
                    firstTimeOfMonth.setText(monthHours+" "+getContext().getString(R.string.hour));
                    secondTimeOfMonth.setText(monthMinutes+" "+getContext().getString(R.string.minute));
                }else{
                    firstTimeOfMonth.setText(monthMinutes+" "+getContext().getString(R.string.minute));
                    secondTimeOfMonth.setText(monthSeconds+" "+getContext().getString(R.string.second));
                }

                // Counts default to zero when their object or key is absent, so each count view is
                // always written once the time section completes.
                int tempNumOfTopic = 0;
                int tempNumOfQuiz = 0;
                int tempNumOfActivity = 0;

                if (jsonObject.has("getStudentFinishedTopics"))
                {
                    JSONObject json = jsonObject.getJSONObject("getStudentFinishedTopics");
                    if (json.has("numOfTopics"))
                        tempNumOfTopic = json.getInt("numOfTopics");
                }
                completedTopics.setText(tempNumOfTopic+" "+getContext().getString(R.string.lesson));

                if (jsonObject.has("getStudentFinishedQuizs"))
                {
                    JSONObject json = jsonObject.getJSONObject("getStudentFinishedQuizs");
                    if (json.has("numOfQuizes"))
                        tempNumOfQuiz = json.getInt("numOfQuizes");
                }
                completedQuizs.setText(tempNumOfQuiz+" "+getContext().getString(R.string.quiz));

                if (jsonObject.has("getStudentFinishedActivities"))
                {
                    JSONObject json = jsonObject.getJSONObject("getStudentFinishedActivities");
                    if (json.has("numOfQuizes"))
                        tempNumOfActivity = json.getInt("numOfQuizes");
                }
                completedActivities.setText(tempNumOfActivity+" "+getContext().getString(R.string.activity));
            }
        });


        barChart = view.findViewById(R.id.idBarChart);
        // The chart is hidden right after lookup, and nothing in this fragment sets data on it.
        barChart.setVisibility(View.GONE);


    }

    @Override
    public void update() {

    }

    /**
     * Rebuilds barEntriesArrayList from scratch. Each element needs a "date" in yyyy-MM-dd form
     * and an integer "totalTime". A missing key, a wrong type or an unparseable date stops the
     * whole loop with a RuntimeException wrapping the cause.
     */
    private void getBarEntries(JSONArray jsonArray){
        barEntriesArrayList = new ArrayList<>();
        for (int i = 0;i< jsonArray.length();i++){
            Date curDate = new Date();
            SimpleDateFormat sdf = null;
            Date date = null;
            try {
                sdf= new SimpleDateFormat("yyyy-MM-dd");
                date = sdf.parse(jsonArray.getJSONObject(i).getString("date"));
                // Date.getDay gives the day of week in the device time zone, 0 for Sunday through
                // 6 for Saturday. Two dates on the same weekday therefore produce entries with the
                // same x value.
                barEntriesArrayList.add(new BarEntry(date.getDay(), jsonArray.getJSONObject(i).getInt("totalTime")));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        }
    }

}
