/*
 * Runs one quiz session, either as an exam or as revision. It takes the quiz identifiers from the
 * intent extras, or from cached preferences when there are no extras. In report mode it fetches
 * the stored item report and goes straight to ResultActivity. Otherwise it builds the quiz through
 * the static QuizViewerModel and shows its activities one per page in a ViewPager, with a running
 * timer and a progress bar. Leaving goes through an in-layout exit panel. finishExam sends the
 * report and opens ResultActivity, while the leaveActivity and canLeaveActivity flags keep late
 * callbacks and exits from overlapping.
 */
package com.albenex.revision.ui.main.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.albenex.revision.R;
import com.albenex.revision.model.SharedData;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.quiz_viewer.QuizViewerModel;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.lesson_list.SwipeDismissTouchListener;
import com.albenex.revision.ui.main.quiz.mcq.MCQFragment;
import com.albenex.revision.ui.main.quiz.result_page.result_activity.ResultActivity;
import com.albenex.revision.ui.main.quiz.word_on_img.WordOnImgFragment;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizViewerExam extends AppCompatActivity {
    /**
     * Static player that is paused whenever the selected page changes; it stays null until
     * something assigns it, which is checked before pausing.
     */
    public static MediaPlayer mp;
    /**
     * Holds "true" or "false" once onCreate has run; read only by the reminder card HTML builder
     * to force white text in dark theme.
     */
    String nightMode = "";
    /**
     * Static so other classes reach the same model by index, as ReminderCardDialog does with
     * activityArr; buildUI replaces it with a fresh instance for each non-report run.
     */
    public static QuizViewerModel quizViewerModel = new QuizViewerModel();
    MyPagerAdapter demoCollectionPagerAdapter;
    ViewPager viewPager;
    ProgressBar q_length_bar;
    TextView progress_txt;
    Chronometer simpleChronometer;
    User student;
    AlertDialog dialog;
    public int examTimeTaken;
    Thread thread;
    /**
     * Set once exit is confirmed; the async callbacks check it so they neither open ResultActivity
     * nor touch the views of an activity being left.
     */
    boolean leaveActivity = false;
    private Timer timer;
    LinearLayout exit_confirmation_dialog;
    WebView reminder_card_content;
    View dialogLayout;
    /**
     * Cleared by finishExam, so the exit button stops working while the report is being sent.
     */
    boolean canLeaveActivity = true;
    String dir = "";

    String quizId = "";
    String topicId = "";
    String courseId = "";
    String topicTitleAr = "";
    String showReport = "";
    boolean isExam = false;
    boolean swipeNow = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_viewer_exam);


        buildUI();

            // Computed after buildUI, which is enough because nightMode is only read inside
            // reminder card callbacks that run later, on a user tap.
            int currentNightMode = QuizViewerExam.this.getApplicationContext().getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                case Configuration.UI_MODE_NIGHT_NO:
                    // Night mode is not active, we're using the light theme
                    nightMode = "false";
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    // Night mode is active, we're using dark theme
                    nightMode = "true";
                    break;
            }
    }

    @Override
    public void onRestart() {
        System.out.println("onRestart");
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void buildUI() {
        ImageView actionBarBack = findViewById(R.id.back_btn);
        // The back arrow only reveals the confirmation panel; the activity actually leaves through
        // exit_btn.
        actionBarBack.setOnClickListener((view) -> {
            exit_confirmation_dialog.setVisibility(View.VISIBLE);

        });
        exit_confirmation_dialog = findViewById(R.id.exit_confirmation_dialog);

        Button cancel_exit_btn = findViewById(R.id.cancel_exit_btn);
        cancel_exit_btn.setOnClickListener((view) -> {
            exit_confirmation_dialog.setVisibility(View.GONE);
        });
        Button exit_btn = findViewById(R.id.exit_btn);
        exit_btn.setOnClickListener((view) -> {
            // After finishExam has started sending the report this is false and the tap is
            // ignored.
            if (canLeaveActivity) {
                leaveActivity = true;
                if (viewPager != null) {
                    // Emptying the list and attaching a fresh adapter makes getCount return 0, so
                    // the existing page fragments are dropped before leaving.
                    quizViewerModel.activityArr = new ArrayList<>();
                    demoCollectionPagerAdapter =
                            new MyPagerAdapter(
                                    getSupportFragmentManager());
                    viewPager.setAdapter(demoCollectionPagerAdapter);
                }

                // Calls the superclass back handling directly, bypassing this class's empty
                // onBackPressed, so the activity really finishes.
                super.onBackPressed();
            }
        });

        SharedPreferences sh
                = getApplicationContext().getSharedPreferences(
                "appData.txt", MODE_PRIVATE);

        // If the cached user is missing, the empty string fails to parse, the exception is printed
        // and userJson stays null when passed to initFromJson.
        JSONObject userJson = null;
        try {
            userJson = new JSONObject(sh.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        student = new User();
        student.initFromJson(userJson);
        Bundle extras = getIntent().getExtras();

        // Without extras, values come from preferences only when a showReport key exists;
        // otherwise every field keeps its empty-string or false default.
        if (extras == null) {
            if(sh.contains("showReport")) {
                showReport = sh.getString("showReport", "false");
                quizId = sh.getString("quizId", "-1");
                topicId = sh.getString("topicId", "false");
                courseId = sh.getString("courseId", "false");
                topicTitleAr = sh.getString("topicTitleAr", "false");
                isExam = sh.getBoolean("isExam", false);
                dir = sh.getString("dir", "false");
            }

        } else {
            showReport = extras.getString("showReport");
            quizId = extras.getString("quizId");
            topicId = extras.getString("topicId");
            courseId = extras.getString("courseId");
            topicTitleAr = extras.getString("topicTitleAr");
            isExam = extras.getBoolean("isExam");
            dir = extras.getString("dir");
        }
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(topicTitleAr);
        simpleChronometer = findViewById(R.id.simpleChronometer);

        // Report mode skips the quiz: the timer is hidden, and when the item report arrives the
        // same identifiers are handed to ResultActivity and this activity finishes.
        if (showReport.equals("true")) {
            simpleChronometer.setVisibility(View.GONE);
            quizViewerModel.getItemReport(QuizViewerExam.this, Integer.parseInt(quizId), student.userId, new UICallback() {
                @Override
                public void callback(Object arrayList) throws JSONException {
                    try {
                        if (!leaveActivity) {
                            Intent resultActivity = new Intent(QuizViewerExam.this, ResultActivity.class);
                            resultActivity.putExtra("quizId", quizId);
                            resultActivity.putExtra("dir", dir);
                            resultActivity.putExtra("topicId", topicId);
                            resultActivity.putExtra("courseId", courseId);
                            resultActivity.putExtra("topicTitleAr", topicTitleAr);
                            resultActivity.putExtra("isExam", isExam);
                            startActivity(resultActivity);
                            finish();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            viewPager = findViewById(R.id.vpPager);
            ViewGroup exam_footer_container = findViewById(R.id.footer);
            Exam_footer exam_footer;
            // Exam and revision runs inflate different footer layouts; both are cast to
            // Exam_footer and given this activity through initUI before being added.
            if (isExam) {
                exam_footer = (Exam_footer) getLayoutInflater().inflate(R.layout.exam_footer, exam_footer_container, false);
            } else {
                exam_footer = (Exam_footer) getLayoutInflater().inflate(R.layout.revision_footer, exam_footer_container, false);


            }
            exam_footer.initUI(QuizViewerExam.this);
            exam_footer_container.addView(exam_footer);

            LinearLayout controls_container = findViewById(R.id.controls_container);

            // Replaces the static model, so anything reading QuizViewerExam.quizViewerModel
            // afterwards sees this run's quiz.
            this.quizViewerModel = new QuizViewerModel();
            quizViewerModel.buildQuiz(QuizViewerExam.this, Integer.parseInt(quizId), new UICallback() {
                @Override
                public void callback(Object arrayList) throws JSONException {
                    try {
                        if (!leaveActivity) {

                            // A Chronometer ticks about once a second, so timeTaken counts the
                            // seconds elapsed from the start just below.
                            simpleChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                                public void onChronometerTick(Chronometer cArg) {
                                    quizViewerModel.timeTaken += 1;

                                }
                            });
                            // Basing the clock on the current elapsed time makes it show zero when
                            // the loaded quiz appears, not when the activity was created.
                            simpleChronometer.setBase(SystemClock.elapsedRealtime());
                            simpleChronometer.start();

                            ProgressBar loader = findViewById(R.id.exam_loader);
                           q_length_bar = findViewById(R.id.q_length_bar);
                           progress_txt = findViewById(R.id.progress_txt);

                            loader.setVisibility(View.GONE);
                            // The adapter is created only after buildQuiz has delivered, so
                            // getCount and getItem see the loaded activityArr.
                            demoCollectionPagerAdapter =
                                    new MyPagerAdapter(
                                            getSupportFragmentManager());
                            viewPager.setAdapter(demoCollectionPagerAdapter);

                            // Keeps one page on each side of the current one alive.
                            viewPager.setOffscreenPageLimit(1);
                            // Example: 10 activities give a bar maximum of 10, progress 1 and text
                            // "10/1"; selecting position 2 later sets progress 3 and text "10/3".
                            q_length_bar.setMax(quizViewerModel.activityArr.size());
                            q_length_bar.setProgress(1);
                            progress_txt.setText(quizViewerModel.activityArr.size() + "/1");

                            // Consuming every touch blocks user swipes, so pages move only when
                            // code calls setCurrentItem.
                            viewPager.setOnTouchListener((v, event) -> {
                                viewPager.setCurrentItem(viewPager.getCurrentItem());
                                return true;
                            });
                            viewPager.setOnPageChangeListener(
                                    new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageSelected(int position) {

                                            // Stores the visible index in the model so code
                                            // reading the model knows which activity is on screen.
                                            quizViewerModel.currentActivity = position;
                                            int progressCount = position+1;
                                            q_length_bar.setProgress(progressCount);
                                            progress_txt.setText(quizViewerModel.activityArr.size() + "/" + progressCount);


                                            System.out.println("currentActivityJson : "+quizViewerModel.activityArr.get(position).getAsJson().toString());
                                            // Pauses any audio from the page being left.
                                            if (mp != null) {
                                                mp.pause();
                                            }

                                        }

                                        @Override
                                        public void onPageScrolled(int arg0, float arg1, int arg2) {
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int state) {
                                            System.out.println("state Now: "+state);
                                            // swipeNow is true only while a page change is
                                            // animating to rest.
                                            if(state == ViewPager.SCROLL_STATE_SETTLING) {
                                                swipeNow = true;
                                            }else {
                                                swipeNow = false;
                                            }
                                        }
                                    }
                            );


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            LinearLayout reminder_card_btn = findViewById(R.id.reminder_card_btn);
            // Exams hide the reminder card button; in revision runs it loads the current
            // activity's reminder content into the bottom dialog.
            if (isExam) {
                reminder_card_btn.setVisibility(View.GONE);

            } else {
                reminder_card_btn.setOnClickListener((view) -> {
                    // dialogLayout and dialog are created further down in buildUI, which has
                    // finished before a user can tap this button.
                    if (quizViewerModel.activityArr != null) {
                        reminder_card_content = dialogLayout.findViewById(R.id.reminder_card_content);
                        ProgressBar loader = dialogLayout.findViewById(R.id.reminder_card_loader);
                        ImageView closeDialogBtn = dialogLayout.findViewById(R.id.closeDialogBtn);
                        closeDialogBtn.setOnClickListener((v) -> {
                            dialog.dismiss();
                        });
                        loader.setVisibility(View.VISIBLE);

                        // Hiding and blanking the WebView keeps the previous card from showing
                        // while the new one loads.
                        reminder_card_content.setVisibility(View.INVISIBLE);
                        reminder_card_content.loadData("", "text/html", "utf8");

                        dialog.show();
                        // Asks the activity on the visible page for its reminder list; the
                        // callback expects a JSON string whose data array holds, in its first
                        // object, a content field with the card HTML.
                        quizViewerModel.activityArr.get(viewPager.getCurrentItem()).getLOList(QuizViewerExam.this, new UICallback() {
                            @Override
                            public void callback(Object arrayList) throws JSONException {
                                // Skipped if the user has exited while the request was in flight.
                                if (!leaveActivity) {


                                    System.out.println(arrayList);

                                    reminder_card_content.setVisibility(View.VISIBLE);
                                    loader.setVisibility(View.GONE);


                                    JSONObject LOfile = new JSONObject((String) arrayList);

                                    JSONArray dataArray = LOfile.getJSONArray("data");

                                    JSONObject dataOBJ = dataArray.getJSONObject(0);

                                    String content = dataOBJ.getString("content");


                                    StringBuilder dataBuilder = new StringBuilder();
                                    String cssFileName;
                                    // dir "rtl" picks quiz_viewer_style.css; any other value,
                                    // including the "false" preferences default, picks the ltr
                                    // sheet.
                                    if (dir.equals("rtl")) {
                                        cssFileName = "quiz_viewer_style.css";
                                    } else {
                                        cssFileName = "quiz_viewer_style_ltr.css";
                                    }
                                    String cssStringTag = "<LINK href='" + cssFileName + "' type=\"text/css\" rel=\"stylesheet\"/>";


                                    String headerStart = "<HTML><HEAD>" + cssStringTag;
                                    dataBuilder.append(headerStart);
                                    // The math rendering script is added, and JavaScript enabled,
                                    // only when the content mentions MathML.
                                    if (content.contains("MathML")) {

                                        String mathML = "<script src=\"https://www.wiris.net/demo/plugins/app/WIRISplugins.js?viewer=image\"></script>";
                                        dataBuilder.append(mathML);
                                        reminder_card_content.getSettings().setJavaScriptEnabled(true);

                                    }
                                    // In dark theme every element gets white text, to suit the
                                    // transparent WebView background set below.
                                    if(nightMode.equals("true")) {
                                        String nightModeCssStyle = "<style>*{color:white;}</style>";
                                        dataBuilder.append(nightModeCssStyle);

                                    }

                                    String headerEnd = "</HEAD>";

                                    dataBuilder.append(headerEnd);
                                    String containerStartTag = "<body><div class='container'>";
                                    String containerEndTag = "</div></body></HTML>";
                                    dataBuilder.append(containerStartTag);
                                    dataBuilder.append(content);
                                    dataBuilder.append(containerEndTag);

                                    String dataStr = dataBuilder.toString();
                                    // A transparent WebView lets the dialog's rounded background
                                    // show through.
                                    reminder_card_content.setBackgroundColor(Color.TRANSPARENT);
                                    reminder_card_content.loadDataWithBaseURL("file:///android_asset/", dataStr, "text/html", "UTF-8", null);
                                }


                            }
                        });
                    }
                });
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(QuizViewerExam.this);


            // Inflated without a parent so it can become the dialog's content view.
            dialogLayout = getLayoutInflater().inflate(R.layout.reminder_card_popup, null);
            dialog = builder.create();
            // Full-width and full-height window, with the keyboard kept hidden and a rounded
            // background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.top_rounded_shape);
            dialog.setView(dialogLayout, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            // Bottom gravity anchors the sheet to the bottom edge of the screen.
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.gravity = Gravity.BOTTOM;

            builder.setView(dialogLayout);
            final Window window = dialog.getWindow();
            // Swiping the dialog's decor view away dismisses it; canDismiss always allows this.
            window.getDecorView().setOnTouchListener(new SwipeDismissTouchListener(window.getDecorView(), null, new SwipeDismissTouchListener.DismissCallbacks() {
                @Override
                public void onDismiss(View view, Object token) {
                    dialog.dismiss();
                }

                @Override
                public boolean canDismiss(Object token) {
                    return true;
                }
            }));

        }
    }

    /**
     * Ends the run. It disables exit, stores the exam flag as "true" or "false" in the model's
     * callback data, and sends the report with the parsed ids. The callback then records this quiz
     * as the last finished item and replaces this activity with ResultActivity. Integer.parseInt
     * throws NumberFormatException for any id that is not numeric.
     */
    public void finishExam() {
        canLeaveActivity = false;
        this.quizViewerModel.callbackData.isExam = String.valueOf(isExam);
        quizViewerModel.sendReport(QuizViewerExam.this, student.userId, Integer.parseInt(topicId), Integer.parseInt(quizId), Integer.parseInt(courseId), new UICallback() {
            @Override
            public void callback(Object arrayList) throws JSONException {
                System.out.println("reportSql : ");
                System.out.println((String) arrayList);
                SharedData.lastFinishedItemId = Integer.parseInt(quizId);
                Intent resultActivity = new Intent(QuizViewerExam.this, ResultActivity.class);
                resultActivity.putExtra("quizId", quizId);
                resultActivity.putExtra("dir", dir);
                resultActivity.putExtra("topicId", topicId);
                resultActivity.putExtra("courseId", courseId);
                resultActivity.putExtra("topicTitleAr", topicTitleAr);
                resultActivity.putExtra("isExam", isExam);
                startActivity(resultActivity);
                finish();


            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // do nothing on backbutton press
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key shows the exit panel instead of leaving, and returns true to mark
        // the event as handled.
        if(keyCode == KeyEvent.KEYCODE_BACK){

            exit_confirmation_dialog.setVisibility(View.VISIBLE);

        }
        // Keys other than back get the default handling (volume and the like).
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        QuizViewerExam.this.finish();
        super.onDestroy();
    }

    /**
     * Builds one fragment per entry of the static model's activityArr, passing each its index and
     * text direction.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            if (quizViewerModel.activityArr != null) {
                return quizViewerModel.activityArr.size();
            } else {
                return 0;
            }

        }

        /**
         * Asks each fragment to refresh itself, then returns the default result, which keeps
         * existing fragments in place when notifyDataSetChanged runs.
         */
        @Override
        public int getItemPosition(Object object) {
            MyFragment myFragment = (MyFragment) object;
            if (myFragment != null) {
                myFragment.update();
            }
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            // Type 0 gets an MCQFragment and type 5 a WordOnImgFragment; any other type leaves the
            // result null. The fragments receive only an index into the shared model's list, not
            // the activity itself.
            if (quizViewerModel.activityArr.get(position).activityType == 0) {
                fragment = new MCQFragment();
                Bundle args = new Bundle();
                args.putInt("activityIndex", position);
                args.putString("dir", dir);
                fragment.setArguments(args);
            } else if (quizViewerModel.activityArr.get(position).activityType == 5) {
                fragment = new WordOnImgFragment();
                Bundle args = new Bundle();
                args.putInt("activityIndex", position);
                args.putString("dir", dir);
                fragment.setArguments(args);
            }
            return fragment;
        }
    }

}
