/*
 * Lists the learning items of one topic with the student's progress and opens an item when its row
 * is tapped. onCreate only restores the cached student. onResume rebuilds the screen each time: it
 * reads the topic, course and layout direction from the intent extras, sets the course icon, then
 * asks the student object for the items with their states. The callback fills myItemList, which
 * MyRecyclerViewAdapter displays and openItem later indexes by row position. Videos open
 * VideoPlayer. Quiz items pass their ids both as preferences and as intent extras, and open the
 * result screen when finished and the quiz screen otherwise.
 */
package com.albenex.revision.ui.main.item_list;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.SharedData;
import com.albenex.revision.model.course.Course;
import com.albenex.revision.model.course.CourseTopic;
import com.albenex.revision.model.course.FixedItem;
import com.albenex.revision.model.course.Item;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.quiz.newQuiz.NewQuizViewer;
import com.albenex.revision.ui.main.quiz.result_page.result_activity.ResultActivity;
import com.albenex.revision.ui.main.videoplayer.VideoPlayer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemList extends AppCompatActivity {

    TextView lessonTitle;
    RecyclerView video_list_rv;
    RelativeLayout video_container;
    RelativeLayout header;
    ImageView full_screen_btn;
    ImageView exit_full_screen_btn;
    ArrayList<Item> itemList;
    User student;
    ArrayList<Item> myItemList;

    /**
     * Layout direction handed to the adapter and to VideoPlayer; buildUI overwrites it with the
     * "dir" extra whenever extras exist.
     */
    String dir = "rtl";

    /**
     * Filled in place from the intent's JSON extras by buildUI; openItem reads their ids, title
     * and layout direction.
     */
    CourseTopic topic = new CourseTopic();
    Course currentCourse = new Course();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_item_list);

        // A missing or malformed cached user only prints the JSONException, and initFromJson then
        // receives null.
        JSONObject userJson = null;
        SharedPreferences mPrefs = getSharedPreferences("appData.txt", MODE_PRIVATE);
        String userAsString = mPrefs.getString("cashedUser","");

        try {
            userJson = new JSONObject(userAsString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        student = new User();
        student.initFromJson(userJson);
    }

    @Override
    public void onResume(){
        super.onResume();

        // Building in onResume rather than onCreate reloads item states each time the screen
        // returns, e.g. after a quiz, so finished marks and progress are refreshed.
        if (currentCourse != null && student != null ) {
            buildUI();
        }
    }

    public void buildUI() {
        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener((ev) -> {
            onBackPressed();
        });

        header = findViewById(R.id.header);
        video_container = findViewById(R.id.video_container);
        full_screen_btn = findViewById(R.id.full_screen_btn);
        exit_full_screen_btn = findViewById(R.id.exit_full_screen_btn);

        Bundle extras = getIntent().getExtras();

        if(extras != null){
            try {
                dir = extras.getString("dir");
                JSONObject topicJson = new JSONObject(extras.getString("topicJson"));
                topic.initFromJson(topicJson);
                JSONObject courseJson = new JSONObject(extras.getString("currentCourse"));
                currentCourse.initFromJson(courseJson);

                lessonTitle = findViewById(R.id.lesson_title);
                lessonTitle.setText(topic.topicTitleAr);

                ImageView courseIconV = findViewById(R.id.course_icon2);
                SharedData.getCourseIconList();
                // iconCode is parsed as an index into courseIconList, and any negative value, e.g.
                // -1, shows the icon at index 0; getCourseIconList is called just before the list
                // is indexed.
                int iconInd = Integer.parseInt(currentCourse.iconCode);

                if(iconInd > -1){
                    String iconName = SharedData.courseIconList.get(iconInd).iconPath;
                    Picasso.get()
                            .load(iconName)
                            .into(courseIconV);
                }else{
                    String iconName = SharedData.courseIconList.get(0).iconPath;
                    Picasso.get()
                            .load(iconName)
                            .into(courseIconV);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The reply arrives asynchronously, and the list, counts and adapter are built only then;
        // until it comes myItemList is null and openItem does nothing.
        student.getAllItemsWithState(this, topic, (data)->{
            ProgressBar itemLoader = findViewById(R.id.items_loader);
            itemLoader.setVisibility(View.GONE);

            // A fresh list is built on every resume, so rows are replaced rather than appended.
            myItemList = new ArrayList<>();
            JSONObject result = new JSONObject((String)data);
            JSONArray itemsJsonAR = result.getJSONArray("itemListJson");
            for(int i=0;i<itemsJsonAR.length();i++){
                JSONObject itemJson = itemsJsonAR.getJSONObject(i);
                Item singleItem = new Item();
                singleItem.initFromJson(itemJson);
                myItemList.add(singleItem);
            }

            // count exam (1) and training (0) items, and those of them finished (state 1)
            int lmax = 0;
            int finished = 0;
            for(int i=0;i<myItemList.size();i++){
                // Videos are left out of the progress count, e.g. 2 videos, 3 exams and 1 revision
                // with two finished give a max of 4 and progress of 2.
                if(myItemList.get(i).fixedItem.itemType == FixedItem.EXAM_TYPE || myItemList.get(i).fixedItem.itemType == FixedItem.REVISION_TYPE){
                    lmax += 1;
                    if(myItemList.get(i).state == 1){
                        finished += 1;
                    }
                }
            }

            video_list_rv = findViewById(R.id.video_list_rv);
            video_list_rv.setLayoutManager(new LinearLayoutManager(ItemList.this));

            // The adapter keeps this same list object, so a row position is also the index
            // openItem uses in myItemList.
            MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(ItemList.this, myItemList, dir);
            video_list_rv.setAdapter(adapter);

            // Progress bar Manage

            TextView progressTXT = findViewById(R.id.progress_txt);

            // The text shows lmax first and finished second, e.g. "4 / 2" for the example above.
            progressTXT.setText(lmax + " / " + finished);
            progressTXT.setVisibility(View.VISIBLE);

            ProgressBar progressBar = findViewById(R.id.progressBar);
            progressBar.setMax(lmax);
            progressBar.setProgress(finished);
        });

    }

    /**
     * Opens the item at ind in myItemList. Any item that is neither kind of embedded video takes
     * the quiz branch, whatever its type.
     */
    public void openItem(int ind) {
        if(myItemList != null){
            Item selectedItem = myItemList.get(ind);

            if(selectedItem != null){
                if(selectedItem.fixedItem.itemType == FixedItem.EMBEDED_VIDEO || selectedItem.fixedItem.itemType == FixedItem.SOLVED_EXAMPLE_EMBEDED_VIDEO){
                    Intent newIntent = new Intent(this, VideoPlayer.class);
                    // VideoPlayer gets a one-element JSON array that holds only the tapped item.
                    JSONArray items = new JSONArray();
                    items.put(selectedItem.getAsJson());

                    newIntent.putExtra("topicName", topic.topicTitleAr);
                    newIntent.putExtra("itemList", items.toString());
                    newIntent.putExtra("dir", dir);
                    startActivity(newIntent);
                }else {
                    // showReport is the string "true" or "false", not a boolean, and it is "true"
                    // only for finished items (state 1).
                    String showReport = "false";
                    if(selectedItem.state == 1){
                        showReport = "true";
                    }

                    boolean isExam = false;
                    String quizId = String.valueOf(selectedItem.itemId);
                    String topicId = String.valueOf(topic.topicId);
                    String courseId = String.valueOf(currentCourse.courseId);
                    String topicTitleAr = topic.topicTitleAr;

                    if(selectedItem.fixedItem.itemType == FixedItem.EXAM_TYPE){
                        isExam = true;
                    }

                    // This local shadows the dir field: the quiz screens get a direction derived
                    // from the course's layoutDir, where any value other than "rtl" becomes "ltr".
                    String dir = "rtl";

                    if(!currentCourse.layoutDir.equals("rtl")){
                        dir = "ltr";
                    }

                    // The quiz parameters are written to the preferences file here and are also
                    // passed as intent extras below.
                    SharedPreferences mPrefs = getSharedPreferences("appData.txt", MODE_PRIVATE);
                    SharedPreferences.Editor mEditor = mPrefs.edit();

                    mEditor.putString("showReport", showReport);
                    mEditor.putString("quizId", quizId);
                    mEditor.putString("topicId", topicId);
                    mEditor.putString("courseId", courseId);
                    mEditor.putString("topicTitleAr", topicTitleAr);
                    mEditor.putBoolean("isExam", isExam);
                    mEditor.putString("dir", dir);

                    mEditor.apply();
                    mEditor.commit();

                    Intent newIntent;

                    // A finished item opens the result screen with loadData set, instead of
                    // starting the quiz again.
                    if(selectedItem.state == 1) {
                        newIntent = new Intent(this, ResultActivity.class);
                        newIntent.putExtra("loadData", true);
                    }
                    else {
                        newIntent = new Intent(this, NewQuizViewer.class);
                    }

                    newIntent.putExtra("showReport", showReport);
                    newIntent.putExtra("quizId", quizId);
                    newIntent.putExtra("topicId", topicId);
                    newIntent.putExtra("courseId", courseId);
                    newIntent.putExtra("topicTitleAr", topicTitleAr);
                    newIntent.putExtra("isExam", isExam);
                    newIntent.putExtra("dir", dir);

                    startActivity(newIntent);
                }
            }else{
                // Shown when the list holds a null entry at ind.
                Toast.makeText(ItemList.this, "سيتوفر العنصر في وقت قريب", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
