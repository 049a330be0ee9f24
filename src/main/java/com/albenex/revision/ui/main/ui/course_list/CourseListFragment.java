/*
 * Shows the student's courses as a three-column grid, with a bottom-sheet dialog for courses that
 * have child courses. On view creation, buildUI rebuilds the profile header, restores the student
 * from the cached user JSON in shared preferences, records the student's grade id in SharedData,
 * starts the course request and prepares the dialog. onResume repeats buildUI once a student
 * exists. getStudentCourseList parses the response into courseLsit and installs a new grid
 * adapter, which reads dialog and dialogLayout from this fragment when a course with child courses
 * is tapped. Pull-to-refresh reruns the request and stops the spinner in its callback.
 */
package com.albenex.revision.ui.main.ui.course_list;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albenex.revision.R;
import com.albenex.revision.model.SharedData;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.course.Course;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.ProfileHeader;
import com.albenex.revision.ui.main.lesson_list.SwipeDismissTouchListener;
import com.albenex.revision.ui.main.quiz.MyFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseListFragment extends MyFragment {

    /**
     * Replaced by a new adapter each time getStudentCourseList gets a response whose status is
     * true.
     */
    MyRecyclerViewAdapter adapter;
    /**
     * Top-level courses from the last successful response, rebuilt from scratch on every load
     * rather than merged.
     */
    ArrayList<Course> courseLsit;
    /**
     * Shown by update only when nonzero; no code in this class assigns it, so it stays 0 unless it
     * is set from outside.
     */
    public int points=0;
    /**
     * Restored from the cached user in buildUI; null until the first buildUI runs, which is what
     * onResume checks before rebuilding.
     */
    User student;
    /**
     * Created anew in each buildUI; the grid adapter shows it and fills package_name and
     * children_lesson inside dialogLayout.
     */
    AlertDialog dialog;
    View dialogLayout;
    public ProfileHeader profileHeader;
    /**
     * Root view saved in onViewCreated; initProfileHeader, getStudentCourseList and update find
     * child views through it, so onViewCreated must have run first.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.course_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        getArguments();
        // Must be stored before buildUI, because initProfileHeader and the course request both
        // read this field.
        this.view=view;

        buildUI();

        SwipeRefreshLayout mySwipeRefreshLayout =
                view.findViewById(R.id.swiperefresh);

        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // The spinner is cleared from the callback below, which
                        // getStudentCourseList calls after handling the response whatever its
                        // status, but only on API level 24 and above.
                        mySwipeRefreshLayout.setRefreshing(true);
                        getStudentCourseList(new UICallback() {
                            @Override
                            public void callback(Object response) throws JSONException {
                                mySwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                    }
                }
        );

    }

    /**
     * Rebuilds the whole screen: header, student, course request and dialog. Because onResume
     * calls it again, each resume replaces the header view, repeats the course request and creates
     * a new dialog.
     */
    public void buildUI(){

        initProfileHeader();

        SharedPreferences pref = getContext().getSharedPreferences("appData.txt", Context.MODE_PRIVATE);
        String cashedUser=pref.getString("cashedUser", ""); // getting String
        JSONObject userJson = null;
        // If parsing fails, the exception is only printed and userJson is still null when passed
        // to initFromJson.
        try {
            userJson = new JSONObject(cashedUser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        student=new User();
        student.initFromJson(userJson);
        // Kept in SharedData so the grade id is visible outside this fragment; onResume compares
        // the student's grade id against it.
        SharedData.courseListGradeId=student.ccoRef.gradeId;

        // The initial load needs no completion step, unlike pull-to-refresh, so the callback is
        // empty.
        getStudentCourseList(new UICallback() {
            @Override
            public void callback(Object response) throws JSONException {

            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Inflated without a parent, so the layout is attached only through the dialog's setView.
        dialogLayout = getLayoutInflater().inflate(R.layout.children_lesson_popup, null);
        dialog = builder.create();

        // A full-size window with bottom gravity, set below, and a rounded-top background gives a
        // bottom-sheet look.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.top_rounded_shape);

        // The four zeros remove the spacing the dialog would otherwise put around the custom
        // layout.
        dialog.setView(dialogLayout,0,0,0,0);

        dialog.setCanceledOnTouchOutside(true);

        dialog.setCancelable(true);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        // Gravity is changed on the window's own attributes object, which places the dialog at the
        // bottom of the screen.
        wmlp.gravity = Gravity.BOTTOM;

        builder.setView(dialogLayout);

        Window w = dialog.getWindow();
        // A swipe on the window's decor view dismisses the dialog; canDismiss allows it every
        // time.
        w.getDecorView().setOnTouchListener(new SwipeDismissTouchListener(
                w.getDecorView(),
                null,
                new SwipeDismissTouchListener.DismissCallbacks() {
                    @Override
                    public boolean canDismiss(Object token) {
                        return true;
                    }

                    @Override
                    public void onDismiss(View view, Object token) {
                        dialog.dismiss();
                    }
                }));

    }

    /**
     * Requests all courses with packages for the student and, if the response's status is true,
     * rebuilds courseLsit and the grid. Needs student from buildUI and view from onViewCreated. A
     * JSONException while parsing leaves the inner callback early, so the completion callback is
     * then skipped.
     */
    public void getStudentCourseList(UICallback callback){

        student.getAllCoursesWithPackage(getContext(), new UICallback() {
            @Override
            public void callback(Object response) throws JSONException {

                // The response is a JSON string with a boolean status and a courseListJson array;
                // getBoolean throws if status is absent.
                String stringReuslt=(String)response;
                Log.d("courseList",stringReuslt);
                JSONObject courseJSon=new JSONObject(stringReuslt);

                // When status is false, the previous list and adapter stay on screen.
                if(courseJSon.getBoolean("status")){
                    JSONArray courseListJson=courseJSon.getJSONArray("courseListJson");
                    courseLsit=new ArrayList<>();

                    // Each element becomes a Course in response order; for example, a 5-element
                    // array gives 5 cells laid out as one row of 3 and one of 2.
                    for (int i=0;i< courseListJson.length();i++){
                        JSONObject courseJson=courseListJson.getJSONObject(i);
                        Course course=new Course();
                        course.initFromJson(courseJson);
                        courseLsit.add(course);
                    }

                    RecyclerView recyclerView = view.findViewById(R.id.course_list);
                    // A new adapter each time, holding this fragment so a tap can open its dialog.
                    adapter = new MyRecyclerViewAdapter(view.getContext(),courseLsit, CourseListFragment.this);
                    recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
                }

                // Runs after the status check whatever its outcome, and only on API level 24 (N)
                // and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    if (callback != null) {
                        callback.callback(null);
                    }
                }


            }
        });

    }

    /**
     * Removes any previous header from header_container before adding a new ProfileHeader, so
     * repeated buildUI calls do not stack headers.
     */
    public void initProfileHeader(){
        profileHeader=new ProfileHeader(getContext());
        LinearLayout header_container= view.findViewById(R.id.header_container);
        header_container.removeAllViews();
        header_container.addView(profileHeader);


        profileHeader.initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // student is set by the buildUI in onViewCreated, which runs before onResume, so a rebuild
        // also happens right after the first display.
        if (student!=null) {
            // Keeps SharedData's grade id in line with the current student before the rebuild.
            if(SharedData.courseListGradeId!=student.ccoRef.gradeId) {
                SharedData.courseListGradeId=student.ccoRef.gradeId;

            }

            buildUI();
        }


    }

    @Override
    public void update() {
        // Does nothing before the view exists; with points at 0 the text keeps what it showed.
        // Example: points 25 gives "25 " followed by the point string.
        if(view!=null) {
            TextView studentPoints = view.findViewById(R.id.studentPoints);
            String pointsTxt = getResources().getString(R.string.point);

            String pontisTxtContent = points + " " + pointsTxt;
            if (points!=0)
                studentPoints.setText(pontisTxtContent);
        }
    }
}
