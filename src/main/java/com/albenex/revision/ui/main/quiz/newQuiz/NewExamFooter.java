/*
 * Footer bar for NewQuizViewer that moves between activities of the shared static quiz model.
 * After inflation, initUI must be called with the viewer; it loads the cached user from shared
 * preferences and wires the buttons for dev, exam or practice mode. In dev and practice mode, next
 * alternates between review, which shows results through the page's reviewActivity script, and
 * advancing. In exam mode next advances at once and prev steps back. next() moves the model's
 * index, re-renders through renderActivity, updates the progress views, and finishes the exam when
 * it passes the last activity.
 */
package com.albenex.revision.ui.main.quiz.newQuiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.albenex.revision.R;
import com.albenex.revision.model.quiz_viewer.activity.Activity;
import com.albenex.revision.model.user.User;

import org.json.JSONException;
import org.json.JSONObject;

public class NewExamFooter extends LinearLayout {
    NewQuizViewer newQuizViewer;
    /**
     * Set once the last activity is passed, so later next() calls do nothing and finishExam runs
     * only once.
     */
    boolean finishExam = false;
    User student;

    public NewExamFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initUI(NewQuizViewer newQuizViewer) {
        SharedPreferences settings = getContext().getSharedPreferences("appData.txt", Context.MODE_PRIVATE);

        JSONObject userJson = null;
        try {
            // If parsing fails, the trace is printed and userJson stays null, and it is still
            // passed to initFromJson.
            userJson = new JSONObject(settings.getString("cashedUser",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        student = new User();
        student.initFromJson(userJson);

        this.newQuizViewer = newQuizViewer;

        // The dev check comes before isExam, so a dev user in an exam gets the confirm-and-review
        // flow, which wires the same handlers as the practice branch.
        if(student.forDev) {
            // Skipping moves ahead without a review step and resets the next button's label to
            // confirm.
            findViewById(R.id.skip_btn).setOnClickListener(view -> {
                ((Button) findViewById(R.id.next_button)).setText(getResources().getString(R.string.confirm));
                next();
            });

            Button next_button = findViewById(R.id.next_button);
            next_button.setOnClickListener(view -> {
                System.out.println("intro_next_btn");
                if (NewQuizViewer.quizViewerModel.activityArr != null) {
                    System.out.println("intro_next_btn1");
                    Activity currentActivity = NewQuizViewer.quizViewerModel.getCurrentActivity();
                    // Each press toggles between two steps: the first enters review mode and shows
                    // results, and the second leaves review mode and advances.
                    if (currentActivity.isReviewMode) {
                        System.out.println("intro_next_btn2");
                        currentActivity.isReviewMode = false;
                        next_button.setText(getResources().getString(R.string.confirm));

                        next();
                    } else {
                        System.out.println("intro_next_btn3");
                        currentActivity.isReviewMode = true;
                        // Called before getAsJson so that the JSON passed to reviewActivity
                        // carries the results it produces.
                        currentActivity.getAnsweredTrue();
                        next_button.setText(getResources().getString(R.string.next));

                        // The activity JSON is inlined as a script literal, with dir quoted and
                        // forDev as a boolean, for example reviewActivity({...},'rtl',false);.
                        newQuizViewer.activityContainer.loadUrl("javascript:reviewActivity(" + currentActivity.getAsJson().toString() + ",'" + newQuizViewer.dir + "'," + student.forDev + ");");
                    }
                }
            });

        } else if (newQuizViewer.isExam) {
            findViewById(R.id.next_button).setOnClickListener(view -> {
                next();
            });

            findViewById(R.id.prev_btn).setOnClickListener(view -> {
                // The index only goes back while it is above 0, so it never drops below the first
                // activity.
                if (NewQuizViewer.quizViewerModel.activityArr != null && NewQuizViewer.quizViewerModel.currentActivity > 0) {
                    NewQuizViewer.quizViewerModel.currentActivity--;
                    newQuizViewer.activityContainer.loadUrl("javascript:renderActivity(" + NewQuizViewer.quizViewerModel.getCurrentActivity().getAsJson().toString() + ",'" + newQuizViewer.dir + "'," + "false," + student.forDev + ");");

                    newQuizViewer.q_length_bar.setProgress(NewQuizViewer.quizViewerModel.currentActivity + 1);
                    // Progress reads total then position; for example, 10 activities at index 2
                    // shows "10/3".
                    newQuizViewer.progress_txt.setText(NewQuizViewer.quizViewerModel.activityArr.size() + "/" + (NewQuizViewer.quizViewerModel.currentActivity + 1));
                }
            });
        } else {
            findViewById(R.id.skip_btn).setOnClickListener(view -> {
                ((Button) findViewById(R.id.next_button)).setText(getResources().getString(R.string.confirm));
                next();
            });

            Button next_button = findViewById(R.id.next_button);
            next_button.setOnClickListener(view -> {
                System.out.println("intro_next_btn");
                if (NewQuizViewer.quizViewerModel.activityArr != null) {
                    System.out.println("intro_next_btn1");
                    Activity currentActivity = NewQuizViewer.quizViewerModel.getCurrentActivity();
                    if (currentActivity.isReviewMode) {
                        System.out.println("intro_next_btn2");
                        currentActivity.isReviewMode = false;
                        next_button.setText(getResources().getString(R.string.confirm));

                        next();
                    } else {
                        System.out.println("intro_next_btn3");
                        currentActivity.isReviewMode = true;
                        currentActivity.getAnsweredTrue();
                        next_button.setText(getResources().getString(R.string.next));

                        newQuizViewer.activityContainer.loadUrl("javascript:reviewActivity(" + currentActivity.getAsJson().toString() + ",'" + newQuizViewer.dir + "'," + student.forDev + ");");
                    }
                }
            });
        }
    }

    private void next() {
        if(NewQuizViewer.quizViewerModel.activityArr != null && !finishExam) {
            // Clears review mode on the activity being left, so returning to it later shows it
            // unreviewed.
            NewQuizViewer.quizViewerModel.getCurrentActivity().isReviewMode = false;
            // An index below size-1 means a next activity exists; for example, with 5 activities
            // index 3 advances to 4, while index 4 finishes the exam.
            if(NewQuizViewer.quizViewerModel.currentActivity < NewQuizViewer.quizViewerModel.activityArr.size()-1) {
                NewQuizViewer.quizViewerModel.gotoNext();
                // The key label is reset to white whenever a new activity is shown.
                newQuizViewer.activityKeyTV.setTextColor(Color.parseColor("#ffffff"));
                newQuizViewer.activityKeyTV.setText(NewQuizViewer.quizViewerModel.getCurrentActivity().activityKey);
                newQuizViewer.activityContainer.loadUrl("javascript:renderActivity(" + NewQuizViewer.quizViewerModel.getCurrentActivity().getAsJson().toString() + ",'" + newQuizViewer.dir + "'," + "false," + student.forDev + ");");

                newQuizViewer.q_length_bar.setProgress(NewQuizViewer.quizViewerModel.currentActivity + 1);
                newQuizViewer.progress_txt.setText(NewQuizViewer.quizViewerModel.activityArr.size()+"/"+(NewQuizViewer.quizViewerModel.currentActivity+1));
            } else {
                finishExam = true;
                newQuizViewer.finishExam();
            }
        }
    }
}
