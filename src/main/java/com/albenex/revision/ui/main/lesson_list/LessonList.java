/*
 * Shows the topics of a course restored from SharedPreferences, together with a bottom sheet
 * listing one topic's items. onCreate restores the student and course from stored JSON, builds the
 * sheet dialog once and wires its three buttons to openItem; buildUI then fetches course progress
 * and fills the title, icon, counter and progress bar. topicOnClick fetches a topic's item reports
 * and then its items, filling itemList and showing a tick for each finished item. openItem picks
 * an item of the requested type from itemList and starts the video player or the quiz viewer.
 * itemList and currentCourseTopic are set only by topicOnClick, so openItem does nothing until a
 * topic's items have loaded, and onResume reruns buildUI to mark the item named by
 * SharedData.lastFinishedItemId.
 */
package com.albenex.revision.ui.main.lesson_list;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.SharedData;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.course.Course;
import com.albenex.revision.model.course.CourseTopic;
import com.albenex.revision.model.course.FixedItem;
import com.albenex.revision.model.course.Item;
import com.albenex.revision.model.quiz_viewer.QuizViewerModel;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.quiz.QuizViewerExam;
import com.albenex.revision.ui.main.videoplayer.VideoPlayer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Item types used here: 0 = revision, 1 = exam, 3 = video
public class LessonList extends AppCompatActivity {

    /**
     * Gets its layout manager inside buildUI's progress callback, each time a progress response
     * arrives.
     */
    RecyclerView topicList;
    Course course;
    /**
     * Rebuilt from scratch on every progress response, so topic states reflect only the latest
     * response.
     */
    ArrayList<CourseTopic> courseTopicList;
    User student;
    Course currentCourse;
    /**
     * Items of the most recently clicked topic. It stays null until the first topic's items
     * arrive, which keeps both openItem and the finished-item marking in buildUI inert before
     * then. Each click replaces the list rather than merging into it.
     */
    ArrayList<Item> itemList;
    /**
     * Set on every topic click and used for the quiz extras and the video title, unlike
     * currentTopic.
     */
    CourseTopic currentCourseTopic;
    /**
     * Report array from the last item-report response, read inside the nested items callback to
     * mark items whose report state is 1.
     */
    JSONArray studentItemReportListJson;


    View view;
    /**
     * Bottom-sheet dialog built once in onCreate and reused for every topic whose type is not
     * CourseTopic.EXAM_TYPE.
     */
    AlertDialog dialog;
    /**
     * Inflated once. The open buttons, the loader container and the three tick icons are all
     * looked up inside it.
     */
    View dialogLayout;
    ImageView checkRevisionIcon,checkExamIcon,checkVideoIcon;
    RelativeLayout loadContainer;
    /**
     * Modal spinner shown instead of the sheet for CourseTopic.EXAM_TYPE topics, and dismissed
     * once that topic's items have loaded.
     */
    ProgressDialog dialogLoader;
    CourseTopic currentTopic;
    /**
     * progressBar runs from zero to the topic count and shows the finished count; loaderPg is
     * hidden after a progress response has been applied.
     */
    ProgressBar progressBar,loaderPg;
    TextView  progress_txt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_list);


        // Same preferences file that openItem writes quiz parameters to. The cached user and
        // course are stored in it as JSON strings.
        SharedPreferences settings = getSharedPreferences("appData.txt", Context.MODE_PRIVATE);

        JSONObject cashedUser=null;

        // If parsing fails, the exception is only printed and initFromJson receives null.
        try {
            cashedUser = new JSONObject(settings.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        student = new User();
        student.initFromJson(cashedUser);





        JSONObject cashedCourse=null;

        try {
            cashedCourse = new JSONObject(settings.getString("cashedCourse", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both student and currentCourse are created here, so the null checks in onCreate and
        // onResume see non-null objects. How much data they hold depends on initFromJson.
        currentCourse = new Course();
        currentCourse.initFromJson(cashedCourse);





        AlertDialog.Builder builder = new AlertDialog.Builder(LessonList.this);
        //init loadDialog layout
        LayoutInflater inflater = getLayoutInflater();

        // Inflated with no parent, so its size comes from the dialog window set up below.
        dialogLayout = inflater.inflate(R.layout.lesson_items_popup, null);
        dialog = builder.create();
        // The window spans the full width and height and uses the rounded-top background, which
        // gives the sheet its shape.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.top_rounded_shape);
        // Zero spacing on all four sides lets the layout fill the dialog window.
        dialog.setView(dialogLayout,0,0,0,0);


        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        // Bottom gravity anchors the sheet to the lower edge of the screen.
        wmlp.gravity = Gravity.BOTTOM;

        builder.setView(dialogLayout);



        Window window = dialog.getWindow();
        // Swiping the decor view dismisses the dialog. canDismiss returns true, so a swipe is
        // allowed at any time, and the null token is ignored in onDismiss.
        window.getDecorView().setOnTouchListener(new SwipeDismissTouchListener(
                window.getDecorView(),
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





        // Each button passes one item type to openItem, which opens the matching item of the
        // clicked topic or shows a toast when there is none.
        LinearLayout open_exam = dialogLayout.findViewById(R.id.open_exam);
        open_exam.setOnClickListener(v->{openItem(FixedItem.EXAM_TYPE);});

        LinearLayout open_revision = dialogLayout.findViewById(R.id.open_revision);
        open_revision.setOnClickListener(v->{openItem(FixedItem.REVISION_TYPE);});


        LinearLayout open_video = dialogLayout.findViewById(R.id.open_video);
        open_video.setOnClickListener(v->{openItem(FixedItem.EMBEDED_VIDEO);});


        loadContainer = dialogLayout.findViewById(R.id.load_container);
        // Looked up here too, as buildUI marks a finished item even when its topic (type 0) never
        // showed the sheet.
        checkRevisionIcon = dialogLayout.findViewById(R.id.check_revision_icon);
        checkExamIcon = dialogLayout.findViewById(R.id.check_exam_finish);
        checkVideoIcon = dialogLayout.findViewById(R.id.check_video_finish);


        // onResume follows onCreate in the activity lifecycle, so on first launch buildUI runs
        // twice and makes two progress requests.
        if (currentCourse!=null&&student!=null)
            buildUI();

    }


    @Override
    public void onResume() {
        super.onResume();
        if (currentCourse!=null&&student!=null)
        {
            // Closes any sheet left open from the topic clicked before leaving. topicOnClick shows
            // it again when it is needed.
            dialog.dismiss();
            // Rebuilding applies SharedData.lastFinishedItemId to the current itemList and
            // refreshes the course progress.
            buildUI();
        }

    }
    @Override
    public void onPause() {
        super.onPause();
    }






    public void buildUI(){

        System.out.println("SharedData.lastFinishedItemId : "+SharedData.lastFinishedItemId);
        System.out.println("itemList!=null : "+(itemList!=null));
        //update the report in the last activity
        if (itemList!=null)
        {
            // Only the last clicked topic's items are checked. For example, after finishing item
            // 42 and returning, item 42 gets state 1 and its tick appears, so a later openItem for
            // it passes showReport "true".
            for (int i=0;i<itemList.size();i++)
            {
                if (itemList.get(i).itemId== SharedData.lastFinishedItemId)
                {
                    itemList.get(i).state=1;
                    if(itemList.get(i).fixedItem.itemType==FixedItem.REVISION_TYPE)
                        checkRevisionIcon.setVisibility(View.VISIBLE);
                    else if(itemList.get(i).fixedItem.itemType==FixedItem.EXAM_TYPE)
                        checkExamIcon.setVisibility(View.VISIBLE);
                    else if(itemList.get(i).fixedItem.itemType==FixedItem.EMBEDED_VIDEO)
                        checkVideoIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        // QuizViewerExam.quizViewerModel is a static field shared with the quiz screen, and it is
        // replaced with a new model on every build.
        QuizViewerExam.quizViewerModel = new QuizViewerModel();

        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(v -> onBackPressed());

        TextView lesson_title=findViewById(R.id.lesson_title);
        lesson_title.setText(currentCourse.courseTitle);
        ImageView course_icon2 = findViewById(R.id.course_icon2);

        // Called before courseIconList is indexed below.
        SharedData.getCourseIconList();

        // iconCode is stored on the course as a string and parsed into an index into the icon
        // list. Any negative value falls back to the first icon, so "-1" loads icon 0 and "3"
        // loads icon 3.
        int iconCode = Integer.parseInt(currentCourse.iconCode);
        if (iconCode>-1)
        {
            String url = SharedData.courseIconList.get(iconCode).iconPath;
            Picasso.get().load(url).into(course_icon2);
            System.out.print("course url "+url);
        }
        else {
            String url = SharedData.courseIconList.get(0).iconPath;
            Picasso.get().load(url).into(course_icon2);
            System.out.print("course url "+url);
        }


        topicList = findViewById(R.id.topic_list);
        // Views used for progress are looked up inside the callback, which parses the topics,
        // counts the finished ones and then fills the counter and bar.
        student.getCourseProgressUnsequenceMode(getApplicationContext(), currentCourse, new UICallback() {
            @Override
            public void callback(Object res) throws JSONException {
                System.out.println("res : "+res);

                JSONObject responseJSON = new JSONObject((String) res);

                JSONObject listOfTopicsobj =  responseJSON.getJSONObject("listOfTopicsObj");

                JSONArray courseTopicListJson = listOfTopicsobj.getJSONArray("courseTopicListJson");

                courseTopicList =new ArrayList<>();

                for (int i=0;i<courseTopicListJson.length();i++)
                {
                    JSONObject courseTopicJson = courseTopicListJson.getJSONObject(i);
                    // This local shadows the currentCourseTopic field, which is left unchanged
                    // here.
                    CourseTopic currentCourseTopic = new CourseTopic();
                    currentCourseTopic.initFromJson(courseTopicJson);
                    courseTopicList.add(currentCourseTopic);
                }


                JSONObject finishedTopicListobj =  responseJSON.getJSONObject("finishedTopicList");
                JSONArray finishedTopicArr = finishedTopicListobj.getJSONArray("finishedTopicArr");

                int progress=0;

                // Each finished-topic entry is matched against every topic by topicId, so the cost
                // is entries times topics. A topicId listed twice would be counted twice.
                for (int i=0;i<finishedTopicArr.length();i++)
                {
                    for (CourseTopic topic : courseTopicList)
                    {
                        if (finishedTopicArr.getJSONObject(i).getInt("topicId")==topic.topicId)
                        {
                            //a type 0 topic is finished after one item, other topics after two
                            if(finishedTopicArr.getJSONObject(i).getInt("numOfFinishedItems")==1 && topic.type == CourseTopic.EXAM_TYPE)
                                topic.topicState = CourseTopic.FINISHED;

                            else if(finishedTopicArr.getJSONObject(i).getInt("numOfFinishedItems")==2)
                                topic.topicState = CourseTopic.FINISHED;

                            else
                            {
                                //started but not finished: not counted in progress
                                topic.topicState = CourseTopic.IN_PROGRESS;
                                continue;
                            }

                            progress++;
                        }
                    }
                }

                progress_txt = findViewById(R.id.progress_txt);
                // The total comes first and the finished count second, so eight topics with three
                // finished shows "8 / 3".
                progress_txt.setText(courseTopicList.size()+" / "+progress);

                topicList.setLayoutManager(new LinearLayoutManager(LessonList.this));
                progressBar = findViewById(R.id.progressBar);
                loaderPg=findViewById(R.id.loader_pg);

                // currentTopic is always the first topic of the course, not the clicked one, and
                // null for a course with no topics.
                currentTopic = courseTopicList.isEmpty() ? null : courseTopicList.get(0);
                // The maximum is set before the progress value, so the bar stays in the range zero
                // to topic count.
                progressBar.setMax(courseTopicList.size());
                progressBar.setProgress(progress);
                loaderPg.setVisibility(View.GONE);


            }
        });


    }



    public void openItem(int type)
    {
        // Nothing happens until topicOnClick has loaded a topic's items.
        if (itemList!=null)
        {
            Item currentItem = null;
            // The loop keeps the last match, so when two items share a type, the one later in
            // itemList is opened.
            for (int i=0;i<itemList.size();i++)
            {
                if (itemList.get(i).fixedItem.itemType == type)
                {
                    currentItem = itemList.get(i);
                }

            }

            if (currentItem!=null)
            {
                // Chosen by the item's own type, which is the requested type, since only matching
                // items are kept.
                if (currentItem.fixedItem.itemType == FixedItem.EMBEDED_VIDEO )
                {
                    Intent intent = new Intent(LessonList.this,VideoPlayer.class);
                    // The player receives every video item of the topic as a JSON array string,
                    // including SOLVED_EXAMPLE_EMBEDED_VIDEO items, not just the chosen one.
                    JSONArray allVideos = new JSONArray();
                    for (int i=0;i<itemList.size();i++)
                    {
                        if (itemList.get(i).fixedItem.itemType==FixedItem.EMBEDED_VIDEO
                            ||itemList.get(i).fixedItem.itemType==FixedItem.SOLVED_EXAMPLE_EMBEDED_VIDEO)
                            allVideos.put(itemList.get(i).getAsJson());
                    }
                    // Uses currentCourseTopic, the clicked topic, rather than currentTopic, which
                    // buildUI sets to the first topic.
                    intent.putExtra("topicName",currentCourseTopic.topicTitleAr);
                    intent.putExtra("itemList",allVideos.toString());
                    // Any layoutDir other than "rtl" is sent as "ltr".
                    intent.putExtra("dir",currentCourse.layoutDir.equals("rtl")?"rtl":"ltr");
                    startActivity(intent);
                }
                else {
                    // "true" when the item is finished (state 1), whether it was marked from a
                    // report or by buildUI after returning from a finished item.
                    String showReport = currentItem.state==1?"true":"false";
                    String quizId = currentItem.itemId+"";
                    String topicId = currentCourseTopic.topicId+"";
                    String courseId = currentCourse.courseId+"";
                    String topicTitleAr = currentCourseTopic.topicTitleAr;
                    boolean isExam = currentItem.fixedItem.itemType == FixedItem.EXAM_TYPE;
                    String dir = currentCourse.layoutDir.equals("rtl")?"rtl":"ltr";
                    // The same seven values are written to the shared preferences file here and
                    // also passed as intent extras below.
                    SharedPreferences sharedPrefs = getSharedPreferences("appData.txt", MODE_PRIVATE);
                    SharedPreferences.Editor ed = sharedPrefs.edit();
                    ed.putString("showReport",showReport);
                    ed.putString("quizId",quizId);
                    ed.putString("topicId",topicId);
                    ed.putString("courseId",courseId);
                    ed.putString("topicTitleAr",topicTitleAr);
                    ed.putBoolean("isExam",isExam);
                    ed.putString("dir",dir);
                    ed.apply();
                    ed.commit();

                    // open quiz
                    Intent quizViewerExamIntent = new Intent(LessonList.this,QuizViewerExam.class);
                    quizViewerExamIntent.putExtra("showReport",showReport);
                    quizViewerExamIntent.putExtra("quizId",quizId);
                    quizViewerExamIntent.putExtra("topicId",topicId);
                    quizViewerExamIntent.putExtra("courseId",courseId);
                    quizViewerExamIntent.putExtra("topicTitleAr",topicTitleAr);
                    quizViewerExamIntent.putExtra("isExam",isExam);
                    quizViewerExamIntent.putExtra("dir",dir);

                    startActivity(quizViewerExamIntent);
                }


            }
            else {
                // Shown when the topic has no item of the requested type.
                Toast.makeText(LessonList.this,"سيتوفر العنصر في وقت قريب",Toast.LENGTH_SHORT).show();
            }

        }
    }



    public void topicOnClick(CourseTopic topic)
    {
        // Stored first because the nested callbacks and openItem read this field, not the
        // parameter. A second click before the responses arrive changes which topic they use.
        currentCourseTopic = topic;

        // Topics of other types open the sheet with its loader visible and all ticks hidden.
        // EXAM_TYPE topics show only a modal spinner, because they open their item directly.
        if (topic.type!=CourseTopic.EXAM_TYPE)
        {
            dialog.show();
            loadContainer.setVisibility(View.VISIBLE);
            checkRevisionIcon = dialogLayout.findViewById(R.id.check_revision_icon);
            checkRevisionIcon.setVisibility(View.INVISIBLE);
            checkExamIcon = dialogLayout.findViewById(R.id.check_exam_finish);
            checkExamIcon.setVisibility(View.INVISIBLE);
            checkVideoIcon = dialogLayout.findViewById(R.id.check_video_finish);
            checkVideoIcon.setVisibility(View.INVISIBLE);

        }
        else
            dialogLoader = ProgressDialog.show(LessonList.this, "",
                    "Loading. Please wait...", true);


        // Two requests are chained: reports first, then items, since marking finished items needs
        // both.
        student.getCourseTopicItemReport(getApplicationContext(), topic, new UICallback() {
            @Override
            public void callback(Object o) throws JSONException {

                System.out.println((String) o);

                JSONObject responseJSON = new JSONObject((String) o);

                studentItemReportListJson = responseJSON.getJSONArray("studentItemReportListJson");
                Log.d("reports length",studentItemReportListJson.length()+"");

                // The cached user is re-read and replaces the student field, so the userId sent
                // for the items request comes from the stored JSON.
                SharedPreferences settings = getSharedPreferences("appData.txt", Context.MODE_PRIVATE);

                JSONObject cashedUserObj=null;

                try {
                    cashedUserObj = new JSONObject(settings.getString("cashedUser", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                student = new User();
                student.initFromJson(cashedUserObj);

                topic.getAllItemsForDashboard(student.userId, getApplicationContext(), new UICallback() {
                    @Override
                    public void callback(Object o) throws JSONException {

                        System.out.println((String) o);

                        // Replaced as soon as the items response arrives, so openItem never mixes
                        // items from two topics.
                        itemList = new ArrayList<>();

                        JSONObject responseJSON = new JSONObject((String) o);
                        JSONArray itemListJson =responseJSON.getJSONArray("itemListJson");

                        for (int i=0;i<itemListJson.length();i++)
                        {
                            JSONObject itemJson = itemListJson.getJSONObject(i);

                            Item currentItem = new Item();
                            currentItem.initFromJson(itemJson);
                            itemList.add(currentItem);

                        }
                        // Hides whichever loader topicOnClick showed, choosing by
                        // currentCourseTopic's type. This matches the earlier branch as long as no
                        // other topic was clicked in between.
                        if (currentCourseTopic.type!=CourseTopic.EXAM_TYPE)
                            loadContainer.setVisibility(View.INVISIBLE);
                        else
                            dialogLoader.dismiss();

                        // Every item is compared with every report. An item with a report of state
                        // 1 is marked finished, and ticks change only for sheet topics. Reports
                        // with any other state leave the parsed state as it is.
                        for (int i=0;i<itemList.size();i++)
                        {

                            Item currentItem = itemList.get(i);
                            for (int j=0;j<studentItemReportListJson.length();j++)
                            {

                                JSONObject reportJson = studentItemReportListJson.getJSONObject(j);
                                // Each report nests the item's id inside an "item" object.
                                int itemIdFromReport = reportJson.getJSONObject("item").getInt("itemId");

                                if (currentItem.itemId == itemIdFromReport)
                                {
                                        int itemStateFromJson = reportJson.getInt("state");
                                        if(itemStateFromJson == 1)
                                        {
                                            currentItem.state = 1;
                                            if (currentCourseTopic.type!=CourseTopic.EXAM_TYPE)
                                            {
                                                if(currentItem.fixedItem.itemType==FixedItem.REVISION_TYPE)
                                                    checkRevisionIcon.setVisibility(View.VISIBLE);
                                                else if(currentItem.fixedItem.itemType==FixedItem.EXAM_TYPE)
                                                    checkExamIcon.setVisibility(View.VISIBLE);
                                                else if(currentItem.fixedItem.itemType==FixedItem.EMBEDED_VIDEO)
                                                    checkVideoIcon.setVisibility(View.VISIBLE);
                                            }
                                            }
                                }
                            }
                        }

                    // type 0 topics open their first item directly
                    if (currentCourseTopic.type==CourseTopic.EXAM_TYPE)
                        openItem(itemList.get(0).fixedItem.itemType);

                }
                });
            }
        });


    }



}
