/*
 * Shows a course's topics, restoring the student and the course from JSON cached in the
 * "appData.txt" preferences in onCreate and rebuilding the list on every onResume. buildUI asks
 * the student for course progress, turns its "courseTopicListJson" array into CourseTopic objects
 * and hands them to a PackageItemRecyclerViewAdapter, whose rows call packageOnClick and, through
 * nested rows, topicOnClick. For exam and summative topics, topicOnClick shows a blocking loader,
 * loads the student's item reports and the topic's items, marks finished items and opens the first
 * one through openItem. Other topics open ItemList straight away. openItem sends video items to
 * VideoPlayer and every other item to NewQuizViewer.
 */
package com.albenex.revision.ui.main.lesson_list;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.course.Course;
import com.albenex.revision.model.course.CourseTopic;
import com.albenex.revision.model.course.FixedItem;
import com.albenex.revision.model.course.Item;
import com.albenex.revision.model.quiz_viewer.QuizViewerModel;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.item_list.ItemList;
import com.albenex.revision.ui.main.quiz.newQuiz.NewQuizViewer;
import com.albenex.revision.ui.main.videoplayer.VideoPlayer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonListWithoutItems extends AppCompatActivity {
    User student;
    Course currentCourse;
    CourseTopic currentCourseTopic;
    ProgressDialog dialogLoader;
    ProgressBar progressBar,loaderPg;
    /**
     * Filled by the progress callback in buildUI; packageOnClick indexes it by row position, which
     * is safe because rows exist only after that callback sets the adapter.
     */
    ArrayList<CourseTopic> courseTopicList;
    CourseTopic currentTopic;
    RecyclerView topicList;
    /**
     * Rebuilt from the server on each topic click; openItem does nothing while it is still null.
     */
    ArrayList<Item> itemList;
    /**
     * Reports from the latest topic click, matched against itemList by item id to mark finished
     * items.
     */
    JSONArray studentItemReportListJson;
    TextView progress_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_list_without_items);

        //get data from sharedprefrence
        SharedPreferences pref = getSharedPreferences("appData.txt", MODE_PRIVATE);
        // Both start as null, so a failed parse passes null on to initFromJson.
        JSONObject studentJson = null, currentCourseJson = null;
        try {
            // A missing key yields "", which org.json cannot parse; the exception is caught and
            // studentJson stays null.
            studentJson = new JSONObject(pref.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A User is built even when parsing failed, so student is never null once onCreate has
        // run.
        student = new User();
        student.initFromJson(studentJson);
        try {
            currentCourseJson = new JSONObject(pref.getString("cashedCourse", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        currentCourse = new Course();
        currentCourse.initFromJson(currentCourseJson);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate always assigns both fields, so this check passes whenever onResume follows
        // onCreate.
        if (currentCourse != null && student != null) {
            buildUI();
        }
    }

    public void buildUI() {
        // Resets the static model that NewQuizViewer reads, so each return to this list starts the
        // quiz viewer from a new model.
        NewQuizViewer.quizViewerModel = new QuizViewerModel();
        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(view -> onBackPressed());
        ((TextView) findViewById(R.id.lesson_title)).setText(currentCourse.courseTitle);
        ImageView newCourseBtnIcon = findViewById(R.id.course_icon2);
        Picasso.get().load(currentCourse.getIconURL()).into(newCourseBtnIcon);// loadong course icon

        // get course topic list
        topicList = findViewById(R.id.topic_list);
        // Asynchronous: the list, progress bar and progress text are filled only inside the
        // callback, and loader_pg stays visible until it runs.
        student.getCourseProgressUnsequenceModeWithPackage(getApplicationContext(), currentCourse, new UICallback() {
            @Override
            public void callback(Object response) throws JSONException {
                JSONObject courseProgressObject = new JSONObject((String) response);

                JSONArray courseTopiclistJson = courseProgressObject.getJSONArray("courseTopicListJson");

                courseTopicList = new ArrayList<CourseTopic>();
                for (int i = 0; i < courseTopiclistJson.length(); i++) {
                    CourseTopic newCourseTopic = new CourseTopic();
                    newCourseTopic.initFromJson(courseTopiclistJson.getJSONObject(i));
                    courseTopicList.add(newCourseTopic);
                }
                progress_txt = findViewById(R.id.progress_txt);
                // Shows the total first, then the finished count, for example "10 / 3" for 10
                // topics with 3 finished.
                progress_txt.setText(""+courseProgressObject.getInt("totalTopicsCount") + " / " + courseProgressObject.getInt("finishedTopicsCount"));

                topicList.setLayoutManager(new LinearLayoutManager(LessonListWithoutItems.this));
                PackageItemRecyclerViewAdapter adapter = new PackageItemRecyclerViewAdapter(LessonListWithoutItems.this, courseTopicList, currentCourse);
                progressBar = findViewById(R.id.progressBar);
                loaderPg = findViewById(R.id.loader_pg);
                topicList.setAdapter(adapter);
                // The max is set before the progress because ProgressBar clamps progress to its
                // current max. With the default max of 100, a finished count of 150 out of 200
                // would be cut to 100 if the order were reversed.
                progressBar.setMax(courseProgressObject.getInt("totalTopicsCount"));
                progressBar.setProgress(courseProgressObject.getInt("finishedTopicsCount"));

                loaderPg.setVisibility(View.GONE);
            }
        });

    }

    public void topicOnClick(CourseTopic topic) {
        currentCourseTopic = topic;
        // Exam and summative topics stay on this screen behind a blocking dialog until their first
        // item opens. Every other type opens ItemList at once, while the report request below
        // still runs for it.
        if (currentCourseTopic.type == CourseTopic.EXAM_TYPE || currentCourseTopic.type == CourseTopic.SUMMITIVE_ACTIVITY_TYPE) {
            dialogLoader = ProgressDialog.show(this, "", "Loading. Please wait...", true);
        } else {
            Intent itemsList = new Intent(this, ItemList.class);
            itemsList.putExtra("topicJson", currentCourseTopic.getAsJson().toString());
            itemsList.putExtra("dir", currentCourse.layoutDir);
            itemsList.putExtra("currentCourse", currentCourse.getAsJson().toString());

            startActivity(itemsList);
        }
        // This runs for every topic type, not only for exam and summative topics.
        student.getCourseTopicItemReport(getApplicationContext(), currentCourseTopic, new UICallback() {
            @Override
            public void callback(Object response) throws JSONException {
                System.out.println((String) response);
                JSONObject responseJson = new JSONObject((String) response);
                studentItemReportListJson = responseJson.getJSONArray("studentItemReportListJson");
                Log.d("reports length", "" + studentItemReportListJson.length());

                SharedPreferences pref = getSharedPreferences("appData.txt", MODE_PRIVATE);
                JSONObject studentJson = null;
                try {
                    studentJson = new JSONObject(pref.getString("cashedUser", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reloads the student from the cache, replacing the object built in onCreate,
                // before its userId is read.
                student = new User();
                student.initFromJson(studentJson);

                currentCourseTopic.getAllItemsForDashboard(student.userId, getApplicationContext(), new UICallback() {
                    @Override
                    public void callback(Object response) throws JSONException {
                        System.out.println((String)response);
                        itemList = new ArrayList<Item>();
                        JSONObject itemListJsonObject = new JSONObject((String)response);
                        JSONArray itemListJson = itemListJsonObject.getJSONArray("itemListJson");
                        // generate local itemLIst for the topic
                        for(int i = 0 ; i < itemListJson.length() ; i++) {
                            JSONObject itemJson = itemListJson.getJSONObject(i);
                            Item newItem = new Item();
                            newItem.initFromJson(itemJson);
                            itemList.add(newItem);
                        }

                        // dialogLoader was shown only for these two types, so dismissal uses the
                        // same test.
                        if(currentCourseTopic.type == CourseTopic.EXAM_TYPE || currentCourseTopic.type == CourseTopic.SUMMITIVE_ACTIVITY_TYPE) {
                            dialogLoader.dismiss();
                        }

                        // An item gets state 1 when any report for the same itemId has state 1.
                        // Items with no such report keep the state that initFromJson gave them,
                        // and the loops run items × reports times.
                        for (int i = 0; i < itemList.size(); i++) {
                            Item currentItem = itemList.get(i);
                            for (int j = 0; j < studentItemReportListJson.length(); j++) {
                                JSONObject currentReportJson = studentItemReportListJson.getJSONObject(j);
                                if (currentItem.itemId == currentReportJson.getJSONObject("item").getInt("itemId") && currentReportJson.getInt("state") == 1) {
                                    currentItem.state = 1;
                                }
                            }
                        }

                        if(currentCourseTopic.type == CourseTopic.EXAM_TYPE || currentCourseTopic.type == CourseTopic.SUMMITIVE_ACTIVITY_TYPE) {
                            // With an empty item list, openItem(0) finds no item and shows the
                            // toast.
                            openItem(0);
                        }
                    }
                });
            }
        });

    }

    /**
     * Packages expand one at a time: the flag is cleared on every topic, set on the tapped one,
     * and all rows are rebound. Tapping a package that is already open keeps it open.
     */
    public void packageOnClick(CourseTopic courseTopic, int position) {
        if (courseTopic.type == CourseTopic.PACKAGE_TYPE ) {
            int i;
            for (i = 0; i < courseTopicList.size(); i++) {
                courseTopicList.get(i).packageIsExpanded = false;
            }
            courseTopicList.get(position).packageIsExpanded = true;
            topicList.getAdapter().notifyDataSetChanged();
        } else {
            topicOnClick(courseTopic);
        }
    }

    /**
     * A null itemList does nothing; an index outside 0..size-1 shows the toast.
     */
    public void openItem(int itemIndex) {
        if (itemList != null) {
            Item currentItem = itemIndex >= 0 && itemIndex < itemList.size() ? itemList.get(itemIndex) : null;
            if (currentItem != null) {
                // Both video kinds go to VideoPlayer as a one-element JSON array that holds just
                // this item.
                if (currentItem.fixedItem.itemType == FixedItem.EMBEDED_VIDEO || currentItem.fixedItem.itemType == FixedItem.SOLVED_EXAMPLE_EMBEDED_VIDEO) {
                    Intent lessonViewer = new Intent(this, VideoPlayer.class);
                    JSONArray itemsJson = new JSONArray();
                    itemsJson.put(currentItem.getAsJson());
                    lessonViewer.putExtra("topicName", currentCourseTopic.topicTitleAr);
                    lessonViewer.putExtra("itemList", itemsJson.toString());
                    lessonViewer.putExtra("dir", currentCourse.layoutDir);
                    startActivity(lessonViewer);
                } else {
                    // Passed as the string "true" or "false" rather than a boolean; it is "true"
                    // when the item was marked finished from the reports.
                    String showReport = "false";
                    if (currentItem.state == 1) {
                        showReport = "true";
                    }
                    String quizId = "" + currentItem.itemId;
                    String topicId = "" + currentCourseTopic.topicId;
                    String courseId = "" + currentCourse.courseId;
                    String topicTitleAr = currentCourseTopic.topicTitleAr;
                    boolean isExam = false;
                    if (currentItem.fixedItem.itemType == FixedItem.EXAM_TYPE) {
                        isExam = true;
                    }
                    // Any layoutDir other than exactly "rtl" becomes "ltr".
                    String dir = "ltr";
                    if (currentCourse.layoutDir.equals("rtl")) {
                        dir = "rtl";
                    }
                    // The same seven values go both into preferences and into the intent extras
                    // below.
                    SharedPreferences pref = getSharedPreferences("appData.txt", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("showReport", showReport);
                    editor.putString("quizId", quizId);
                    editor.putString("topicId", topicId);
                    editor.putString("courseId", courseId);
                    editor.putString("topicTitleAr", topicTitleAr);
                    editor.putBoolean("isExam", isExam);
                    editor.putString("dir", dir);
                    editor.apply();
                    editor.commit();
                    Intent quizPage = new Intent(this, NewQuizViewer.class);
                    quizPage.putExtra("showReport", showReport);
                    quizPage.putExtra("quizId", quizId);
                    quizPage.putExtra("topicId", topicId);
                    quizPage.putExtra("courseId", courseId);
                    quizPage.putExtra("topicTitleAr", topicTitleAr);
                    quizPage.putExtra("isExam", isExam);
                    quizPage.putExtra("dir", dir);
                    startActivity(quizPage);
                }
            } else {
                // Shown when the index points at no item.
                Toast.makeText(this, "سيتوفر العنصر في وقت قريب", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
