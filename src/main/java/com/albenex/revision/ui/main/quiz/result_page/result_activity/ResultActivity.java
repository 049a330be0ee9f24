/*
 * Shows the score screen after a quiz or exam. onCreate takes the quiz identifiers from the intent
 * extras, or from SharedPreferences when there are none, and words the labels for an exam or an
 * activity. The retake and details buttons each start another screen with the same identifiers and
 * finish this one. When loadData is set, it replaces NewQuizViewer's static model with a new one
 * and asks it for the item report, running initUI from the callback; otherwise initUI runs at once
 * on the model already there. initUI recounts the correct answers on that shared model and shows
 * the pass or fail banner.
 */
package com.albenex.revision.ui.main.quiz.result_page.result_activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.albenex.revision.R;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.quiz_viewer.QuizViewerModel;
import com.albenex.revision.model.quiz_viewer.activity.Activity;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.quiz.newQuiz.NewQuizViewer;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultActivity extends AppCompatActivity {

    String showReport = "";
    /**
     * Set to true on every exit path: back key, onBackPressed and onDestroy.
     */
    boolean leaveActivity = false;


    String quizId;
    String dir;
    String topicId;

    String courseId;

    String topicTitleAr;

    boolean isExam;


    RelativeLayout loaderContainer;
    User student;
    /**
     * Only read from the extras; in the SharedPreferences branch it stays false, so initUI runs on
     * the existing model.
     */
    boolean loadData;


    LinearLayout imgFlash, imgFlashFail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);


        Bundle extras = getIntent().getExtras();
        SharedPreferences keyValues = getApplicationContext().getSharedPreferences("appData.txt", Context.MODE_PRIVATE);

        // Extras take priority. The stored values are used only when a "showReport" key exists;
        // with neither, the strings stay null and isExam stays false.
        if (extras != null) {
            showReport = extras.getString("showReport");
            quizId = extras.getString("quizId");
            topicId = extras.getString("topicId");
            courseId = extras.getString("courseId");
            topicTitleAr = extras.getString("topicTitleAr");
            isExam = extras.getBoolean("isExam");
            dir = extras.getString("dir");
            loadData = extras.getBoolean("loadData");
        } else if (keyValues.contains("showReport")) {
            showReport = keyValues.getString("showReport", "false");
            // The fallback "-1" still parses as an integer if loadData is ever set.
            quizId = keyValues.getString("quizId", "-1");
            topicId = keyValues.getString("topicId", "false");
            courseId = keyValues.getString("courseId", "false");
            topicTitleAr = keyValues.getString("topicTitleAr", "false");
            isExam = keyValues.getBoolean("isExam", false);
            dir = keyValues.getString("dir", "false");
        }


        loaderContainer = findViewById(R.id.loader_container);
        TextView finished = findViewById(R.id.finished);
        TextView finished_failed = findViewById(R.id.finished_failed);
        Button button = findViewById(R.id.reTakeExam);
        // Both the pass and fail headings get the same text, since only one of their banners is
        // shown.
        if (this.isExam) {

            finished.setText(R.string.You_finished_the_test);
            finished_failed.setText(R.string.You_finished_the_test);
            button.setText(R.string.Repeat_exam);
        } else {
            finished.setText(R.string.You_finished_the_activity);
            finished_failed.setText(R.string.You_finished_the_activity);
            button.setText(R.string.Repeat_activity);
        }

        ImageView newBackButton = findViewById(R.id.back_btn);

        newBackButton.setOnClickListener(v ->
                onBackPressed());


        // Retake passes the same identifiers plus showReport "false". finish() ensures back from
        // the quiz does not return to this score screen.
        button.setOnClickListener(v -> {
            Intent intent = new Intent(ResultActivity.this, NewQuizViewer.class);
            intent.putExtra("quizId", quizId);
            intent.putExtra("dir", dir);
            intent.putExtra("topicId", topicId);
            intent.putExtra("courseId", courseId);
            intent.putExtra("topicTitleAr", topicTitleAr);
            intent.putExtra("isExam", isExam);
            intent.putExtra("showReport", "false");
            startActivity(intent);
            finish();
        });

        // The button variable is reused for the details button, which hands the same extras to
        // ResultActivityDetails.
        button = findViewById(R.id.goto_details_btn);

        button.setOnClickListener(v -> {
            Intent intent = new Intent(ResultActivity.this, ResultActivityDetails.class);
            intent.putExtra("quizId", quizId);
            intent.putExtra("dir", dir);
            intent.putExtra("topicId", topicId);
            intent.putExtra("courseId", courseId);
            intent.putExtra("topicTitleAr", topicTitleAr);
            intent.putExtra("isExam", isExam);
            intent.putExtra("showReport", "false");
            startActivity(intent);
            finish();
        });


        imgFlash =
                findViewById(R.id.imgFlash);

        imgFlashFail = findViewById(R.id.imgFlashFail);

        // Both banners start hidden, so neither shows while the loader is up; initUI then makes
        // one of them visible.
        imgFlashFail.setVisibility(View.GONE);
        imgFlash.setVisibility(View.GONE);

        // Same cached-user parsing as in the other result screens; a missing or bad value leaves
        // the object null.
        JSONObject cashedUserObj = null;
        try {
            cashedUserObj = new JSONObject(keyValues.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        this.student = new User();
        this.student.initFromJson(cashedUserObj);

        if (loadData) {
            // Replaces the model that other screens read through NewQuizViewer, so later screens
            // see the fetched report rather than any earlier state.
            NewQuizViewer.quizViewerModel = new QuizViewerModel();
            // Integer.parseInt needs quizId to be a numeric string; null or other text throws
            // NumberFormatException here.
            NewQuizViewer.quizViewerModel.getItemReport(ResultActivity.this, Integer.parseInt(quizId), student.userId, new UICallback() {
                @Override
                public void callback(Object items) throws JSONException {
                    try {
                        // Any exception thrown by initUI inside the callback is printed and not
                        // passed on.
                        initUI();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            initUI();
        }

    }


    /**
     * Pass/fail is judged on the recounted degree, the score shown.
     * total is always reset to activityArr.size(). Example: 7 of 10 gives 70%, a pass; 4 of 10
     * gives 40%, a fail. An empty list gives 0/0 = NaN, and NaN >= 50 is false, so the fail banner
     * shows.
     */
    public void initUI() {
        // Hiding the loader first means it disappears even if a later step throws.
        loaderContainer.setVisibility(View.GONE);

        NewQuizViewer.quizViewerModel.total = NewQuizViewer.quizViewerModel.activityArr.size();
        int totalQuestion = NewQuizViewer.quizViewerModel.total;
        // Rebuilds degree on the shared model by counting activities whose answeredTrue is set.
        // getAnsweredTrue() is called on each one before the field is read. The pass/fail check
        // below uses this count, the score shown.
        NewQuizViewer.quizViewerModel.degree = 0;


        for (Activity activity : NewQuizViewer.quizViewerModel.activityArr
        ) {
            activity.getAnsweredTrue();
            if (activity.answeredTrue) {

                NewQuizViewer.quizViewerModel.degree++;
            }


        }

        int score = NewQuizViewer.quizViewerModel.degree;
        float percentage = ((float) NewQuizViewer.quizViewerModel.degree / (float) NewQuizViewer.quizViewerModel.total) * 100;

        boolean isWinner = percentage >= 50;

        String.format("%.2f", percentage);

        if (isWinner) {
            imgFlashFail.setVisibility(View.GONE);
            imgFlash.setVisibility(View.VISIBLE);

        } else {
            imgFlash.setVisibility(View.GONE);
            imgFlashFail.setVisibility(View.VISIBLE);
        }


        TextView resultText = findViewById(R.id.resultText);

        TextView resultTextFail = findViewById(R.id.resultTextFail);

        // Gives text such as "7 / 10"; both labels get it because only the visible banner's label
        // is seen.
        resultText.setText(NewQuizViewer.quizViewerModel.degree + " / " + NewQuizViewer.quizViewerModel.total);
        resultTextFail.setText(NewQuizViewer.quizViewerModel.degree + " / " + NewQuizViewer.quizViewerModel.total);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only finishes the screen; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {


            leaveActivity = true;

            finish();
        }
        // Returning true marks the back key as consumed, so the default back handling does not run
        // a second time after finish().
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        // super is not called; finish() alone closes the screen.
        leaveActivity = true;


        finish();
    }

    @Override
    protected void onDestroy() {

        // The flag is set before super.onDestroy so it is already true during teardown.
        leaveActivity = true;

        finish();
        super.onDestroy();
    }


}
