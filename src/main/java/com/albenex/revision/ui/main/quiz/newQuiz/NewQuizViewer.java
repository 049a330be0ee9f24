/*
 * Runs one quiz or exam inside a WebView. buildUI reads the cached user and the quiz identifiers,
 * taken from the launching Intent or, when there are no extras, from shared preferences. It then
 * either fetches a stored report and jumps to ResultActivity, or asks the shared QuizViewerModel
 * to load the quiz; once the model answers, it loads the quiz page, whose onPageFinished renders
 * the first activity through JavaScript. Developer users get a local asset page with an
 * activity-key search box, and everyone else gets a remote page and a running chronometer.
 * finishExam sends the report and opens ResultActivity on success, while the leaveActivity and
 * canLeaveActivity flags coordinate the exit button with pending network callbacks.
 */
package com.albenex.revision.ui.main.quiz.newQuiz;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.albenex.revision.R;
import com.albenex.revision.model.SharedData;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.quiz_viewer.QuizViewerModel;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.lesson_list.SwipeDismissTouchListener;
import com.albenex.revision.ui.main.quiz.result_page.result_activity.ResultActivity;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class NewQuizViewer extends AppCompatActivity {
    public static MediaPlayer mp;
    /**
     * Static, and replaced with a fresh instance by buildUI and buildQuiz on each load; every
     * callback here reads the field when it runs, so it sees whichever instance is current at that
     * moment.
     */
    public static QuizViewerModel quizViewerModel = new QuizViewerModel();
    public int examTimeTaken;
    AlertDialog dialog, sendReportDialog;
    LinearLayout exit_confirmation_dialog;
    WebView activityContainer, reminder_card_content;
    Button retrySend, cancelSend;
    ViewPager viewPager;
    ProgressBar q_length_bar;
    TextView progress_txt, errorMsg;
    LinearLayout loaderContainer, errorContainer, failedToLoadContainer, searchContainer;
    Chronometer simpleChronometer;
    EditText activityKeyTV;
    /**
     * Text direction passed to the page's renderActivity call and used to pick the reminder card
     * stylesheet: "rtl" selects the default sheet, any other value the ltr one.
     */
    String dir = "";
    /**
     * Holds "true" or "false", appended as a query parameter to the quiz page URL and checked
     * before styling reminder cards; it stays "" until onCreate sets it after buildUI returns.
     */
    String nightMode = "";
    /**
     * Set once the user confirms exit; callbacks that arrive later check it and skip starting
     * ResultActivity or touching views.
     */
    boolean leaveActivity = false;
    /**
     * Cleared by finishExam while the report is being sent, which makes the exit button do
     * nothing; cancelSend or a successful send then leaves the screen.
     */
    boolean canLeaveActivity = true;
    String quizId = "";
    String topicId = "";
    String courseId = "";
    String topicTitleAr = "";
    /**
     * Compared with "true" in buildUI to choose between showing a stored report and running the
     * quiz.
     */
    String showReport = "";
    boolean isExam = false;
    View dialogLayout, sendReportDialogLayout;
    Thread thread;
    User student;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_quiz_viewer);
        buildUI();
        // Masks uiMode down to the night bits so the switch sees only YES, NO or UNDEFINED.
        // nightMode is assigned here, after buildUI has already started the load, so code running
        // inside buildUI itself still sees "".
        int nightModeFlags = getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                nightMode = "true";
                break;

            // NO falls through to UNDEFINED, so both give "false".
            case Configuration.UI_MODE_NIGHT_NO:

            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                nightMode = "false";
                break;
        }
    }

    @Override
    public void onRestart() {
        System.out.println("onRestart");
        super.onRestart();
        // Activity being restarted from stopped state
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends the finished attempt for non-developer users; for developer users nothing happens. The
     * IDs go through Integer.parseInt, so quizId, topicId and courseId must hold decimal integers.
     */
    public void finishExam() {
        if (!student.forDev) {
            // While false, the exit button is ignored so the user can't leave mid-send. It is not
            // reset on failure, which leaves retrySend and cancelSend as the ways on.
            canLeaveActivity = false;
            sendReportDialog.show();
            // The model carries the exam flag as a string, "true" or "false", for sendReport to
            // use.
            quizViewerModel.callbackData.isExam = String.valueOf(isExam);
            quizViewerModel.sendReport(this, student.userId, Integer.parseInt(topicId), Integer.parseInt(quizId), Integer.parseInt(courseId), new UICallback() {
                @Override
                public void callback(Object response) throws JSONException {
                    JSONObject jsonObject = new JSONObject((String) response);
                    // The response is a JSON string with a boolean "status"; true leads to the
                    // results screen.
                    if (jsonObject.getBoolean("status")) {
                        // Recorded in shared static data before leaving, so the finished item's id
                        // is available after this screen closes.
                        SharedData.lastFinishedItemId = Integer.parseInt(quizId);
                        Intent new_activity = new Intent(NewQuizViewer.this, ResultActivity.class);
                        new_activity.putExtra("quizId", quizId);
                        new_activity.putExtra("dir", dir);
                        new_activity.putExtra("topicId", topicId);
                        new_activity.putExtra("courseId", courseId);
                        new_activity.putExtra("topicTitleAr", topicTitleAr);
                        new_activity.putExtra("isExam", isExam);
                        // loadData false is passed here but not when a stored report is opened
                        // from buildUI.
                        new_activity.putExtra("loadData", false);
                        startActivity(new_activity);
                        // finish removes this screen, so back from the results does not return to
                        // the finished quiz.
                        finish();
                    } else {
                        // On failure the dialog switches from its spinner to the server's "msg"
                        // text and the retry and cancel buttons.
                        errorMsg.setText(jsonObject.getString("msg"));
                        loaderContainer.setVisibility(View.GONE);
                        errorContainer.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    // Back is handled through the exit confirmation dialog
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only reveals the exit confirmation overlay instead of closing the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            exit_confirmation_dialog.setVisibility(View.VISIBLE);
        }
        // Returns true for back so the event is consumed; other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
    }

    /**
     * Wires every view and reads the launch data; it must run before anything that uses student,
     * quizId or the dialogs, which is why onCreate calls it right after setContentView.
     */
    public void buildUI() {
        failedToLoadContainer = findViewById(R.id.failedToLoadContainer);
        failedToLoadContainer.setVisibility(View.GONE);
        searchContainer = findViewById(R.id.searchContainer);
        searchContainer.setVisibility(View.GONE);
        activityKeyTV = findViewById(R.id.activityKeyTV);
        // The text starts white and turns green or red after each search, so its colour shows
        // whether the last key matched.
        activityKeyTV.setTextColor(Color.parseColor("#ffffff"));
        Button searchBtn = findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(view -> {
            // searchByActivityKey decides the match and, on success, moves the model's current
            // activity; the views below then follow that index.
            if (quizViewerModel.searchByActivityKey(activityKeyTV.getText().toString())) {
                activityKeyTV.setTextColor(Color.parseColor("#00ff00"));
                // Shows the total over the 1-based position: with 20 activities and
                // currentActivity 4 the label reads "20/5" and the bar sits at 5. q_length_bar and
                // progress_txt are assigned only in the load callbacks, and the search box becomes
                // visible only after buildQuizForView succeeds, so both are set by the time this
                // runs.
                progress_txt.setText(quizViewerModel.activityArr.size() + "/" + (quizViewerModel.currentActivity + 1));
                q_length_bar.setProgress(quizViewerModel.currentActivity + 1);
                // The activity JSON is spliced straight into the JavaScript call; the third
                // argument is false here, unlike the true passed on first render in
                // onPageFinished.
                String javascript = "javascript:renderActivity(" + quizViewerModel.getCurrentActivity().getAsJson().toString() + ",'" + dir + "',false);";
                activityContainer.loadUrl(javascript);
            } else {
                activityKeyTV.setTextColor(Color.parseColor("#ff0000"));
            }

        });
        activityKeyTV = findViewById(R.id.activityKeyTV);
        ImageView exit_btn = findViewById(R.id.back_btn);
        // The lambda reads exit_confirmation_dialog when clicked, so assigning the field a few
        // lines later is enough.
        exit_btn.setOnClickListener(view -> {
            exit_confirmation_dialog.setVisibility(View.VISIBLE);
        });
        exit_confirmation_dialog = findViewById(R.id.exit_confirmation_dialog);
        Button cancel_exist_btn = findViewById(R.id.cancel_exit_btn);
        cancel_exist_btn.setOnClickListener(view -> {
            exit_confirmation_dialog.setVisibility(View.GONE);
        });
        Button exist_btn = findViewById(R.id.exit_btn);
        exist_btn.setOnClickListener(view -> {
            // Ignored while finishExam is sending a report.
            if (canLeaveActivity) {
                // Set first so callbacks that finish after this point stop navigating or updating
                // views.
                leaveActivity = true;
                // Calls the inherited onBackPressed directly, bypassing this class's empty
                // override that otherwise swallows back.
                super.onBackPressed();
                // A report being opened has no quiz page.
                if (activityContainer != null)
                    activityContainer.loadUrl("javascript:pauseSound()");
            }

        });
        SharedPreferences pref = getApplicationContext().getSharedPreferences("appData.txt", MODE_PRIVATE);
        JSONObject json_user = null;
        try {
            // The cached user is stored as JSON under "cashedUser"; if it is missing, parsing ""
            // throws, the trace is printed and json_user is still null when handed to
            // initFromJson.
            json_user = new JSONObject(pref.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        student = new User();
        student.initFromJson(json_user);
        Bundle extras = getIntent().getExtras();
        // Intent extras take precedence; preferences are read only when the activity starts
        // without extras and they contain "showReport". With neither, every string identifier
        // stays "" and isExam stays false.
        if (extras != null) {
            showReport = extras.getString("showReport");
            quizId = extras.getString("quizId");
            topicId = extras.getString("topicId");
            courseId = extras.getString("courseId");
            topicTitleAr = extras.getString("topicTitleAr");
            isExam = extras.getBoolean("isExam");
            dir = extras.getString("dir");
        } else if (pref.contains("showReport")) {
            showReport = pref.getString("showReport", "false");
            // Preference defaults are "-1" for quizId, false for isExam and "false" for the other
            // strings.
            quizId = pref.getString("quizId", "-1");
            topicId = pref.getString("topicId", "false");
            courseId = pref.getString("courseId", "false");
            topicTitleAr = pref.getString("topicTitleAr", "false");
            isExam = pref.getBoolean("isExam", false);
            dir = pref.getString("dir", "false");
        }
        TextView LessonTitle = findViewById(R.id.lessonTitle);
        LessonTitle.setText(topicTitleAr);
        simpleChronometer = findViewById(R.id.simpleChronometer);
        // Report mode: no timer, WebView setup or dialogs are built; the screen only waits for the
        // report and moves on.
        if (showReport.equals("true")) {
            simpleChronometer.setVisibility(View.GONE);
            // Fetches the stored report for this quiz and user, then hands off to ResultActivity;
            // the response body is not inspected here.
            quizViewerModel.getItemReport(this, Integer.parseInt(quizId), student.userId, new UICallback() {
                @Override
                public void callback(Object response) throws JSONException {
                    try {
                        // Skips navigation if the user already confirmed exit.
                        if (!leaveActivity) {
                            Intent new_activity = new Intent(NewQuizViewer.this, ResultActivity.class);
                            new_activity.putExtra("quizId", quizId);
                            new_activity.putExtra("dir", dir);
                            new_activity.putExtra("topicId", topicId);
                            new_activity.putExtra("courseId", courseId);
                            new_activity.putExtra("topicTitleAr", topicTitleAr);
                            new_activity.putExtra("isExam", isExam);
                            startActivity(new_activity);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            // Developer users get the revision footer; otherwise exams get the exam footer and
            // practice quizzes the revision one.
            NewExamFooter examFooter = null;
            ViewGroup vg = findViewById(R.id.footer);
            if (student.forDev) {
                examFooter = (NewExamFooter) getLayoutInflater().inflate(R.layout.revision_footer, vg, false);
            } else if (isExam) {
                examFooter = (NewExamFooter) getLayoutInflater().inflate(R.layout.exam_footer, vg, false);
            } else {
                examFooter = (NewExamFooter) getLayoutInflater().inflate(R.layout.revision_footer, vg, false);
            }
            // initUI receives this activity before the footer is attached to the footer container.
            examFooter.initUI(this);
            vg.addView(examFooter);
            LinearLayout controls_container = findViewById(R.id.controls_container);
            activityContainer = findViewById(R.id.activityContainer);
            WebSettings webSettings = activityContainer.getSettings();
            // JavaScript and DOM storage are needed by the quiz page, which is driven through
            // renderActivity calls and the "Android" interface.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setDomStorageEnabled(true);
            // LOAD_NO_CACHE makes every load fetch the page again instead of using the WebView
            // cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSupportMultipleWindows(true);
            // Compatibility mode lets the page load some http content even when the page itself is
            // served over https.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // A fresh model per screen, so state from a previous quiz is not reused; buildQuiz
            // replaces it once more.
            quizViewerModel = new QuizViewerModel();
            // Developer users get the view-only build with key search; others take the timed quiz.
            if (student.forDev) {
                buildQuizForView();
            } else {
                buildQuiz();
            }

            LinearLayout reminderCardBtn = findViewById(R.id.reminder_card_btn);
            if (student.forDev) {
                reminderCardBtn.setOnClickListener(view -> {
                    // Ignored until the quiz has loaded and activityArr exists.
                    if (quizViewerModel.activityArr != null) {
                        // dialogLayout and dialog are assigned further down in buildUI; a click
                        // can only happen after buildUI returns, so they are set by then.
                        reminder_card_content = dialogLayout.findViewById(R.id.reminder_card_content);
                        ProgressBar loader = dialogLayout.findViewById(R.id.reminder_card_loader);
                        ImageView close_btn = dialogLayout.findViewById(R.id.closeDialogBtn);
                        close_btn.setOnClickListener(view2 -> {
                            dialog.dismiss();
                        });
                        loader.setVisibility(View.VISIBLE);
                        reminder_card_content.setVisibility((View.INVISIBLE));
                        // Clearing the WebView first keeps the previous card from showing while
                        // the new one loads.
                        reminder_card_content.loadData("", "text/html", "utf8");
                        dialog.show();

                        // Fetches the reminder card for whichever activity is current when the
                        // button is pressed.
                        quizViewerModel.getCurrentActivity().getLOList(this, new UICallback() {
                            @Override
                            public void callback(Object response) throws JSONException {
                                if (!leaveActivity) {
                                    System.out.println((String) response);
                                    reminder_card_content.setVisibility(View.VISIBLE);
                                    loader.setVisibility(View.GONE);
                                    JSONObject jsonObject = new JSONObject((String) response);
                                    // Only the first entry of "data" is shown; an empty array
                                    // makes getJSONObject(0) throw a JSONException.
                                    String rcard = jsonObject.getJSONArray("data").getJSONObject(0).getString("content");
                                    StringBuilder html = new StringBuilder();
                                    String css_ref = "quiz_viewer_style.css";
                                    // "rtl" selects the default stylesheet; any other dir,
                                    // including "", selects the ltr sheet.
                                    if (dir.equals("rtl")) {
                                        css_ref = "quiz_viewer_style.css";
                                    } else {
                                        css_ref = "quiz_viewer_style_ltr.css";
                                    }

                                    html.append("<HTML><HEAD><LINK href='" + css_ref + "' type=\"text/css\" rel=\"stylesheet\"/>");
                                    // JavaScript on the card WebView is enabled only when the
                                    // content mentions MathML.
                                    if (rcard.contains("MathML")) {
                                        reminder_card_content.getSettings().setJavaScriptEnabled(true);
                                    }
                                    if (nightMode.equals("true")) {
                                        // Night mode forces white text on every element, since the
                                        // card background is made transparent below.
                                        html.append("<style>*{color:white;}</style>");
                                    }
                                    html.append("</HEAD><body><div class='container'>");
                                    html.append(rcard);
                                    html.append("</div></body></HTML>");
                                    reminder_card_content.setBackgroundColor(Color.TRANSPARENT);
                                    // A base URL inside android_asset lets the relative stylesheet
                                    // link resolve to the bundled CSS file.
                                    reminder_card_content.loadDataWithBaseURL("file:///android_asset/index2.html", html.toString(), "text/html", "UTF-8", null);
                                }
                            }
                        });
                    }
                });
            } else if (isExam) {
                // Exams hide the reminder card button.
                reminderCardBtn.setVisibility(View.GONE);
            } else {
                // Same flow as the developer branch, except that MathML cards also load a remote
                // rendering script before JavaScript is enabled.
                reminderCardBtn.setOnClickListener(view -> {
                    if (quizViewerModel.activityArr != null) {
                        reminder_card_content = dialogLayout.findViewById(R.id.reminder_card_content);
                        ProgressBar loader = dialogLayout.findViewById(R.id.reminder_card_loader);
                        ImageView close_btn = dialogLayout.findViewById(R.id.closeDialogBtn);
                        close_btn.setOnClickListener(view2 -> {
                            dialog.dismiss();
                        });
                        loader.setVisibility(View.VISIBLE);
                        reminder_card_content.setVisibility((View.INVISIBLE));
                        reminder_card_content.loadData("", "text/html", "utf8");
                        dialog.show();
                        quizViewerModel.getCurrentActivity().getLOList(this, new UICallback() {
                            @Override
                            public void callback(Object response) throws JSONException {
                                if (!leaveActivity) {
                                    System.out.println((String) response);
                                    reminder_card_content.setVisibility(View.VISIBLE);
                                    loader.setVisibility(View.GONE);
                                    JSONObject jsonObject = new JSONObject((String) response);
                                    String rcard = jsonObject.getJSONArray("data").getJSONObject(0).getString("content");
                                    StringBuilder html = new StringBuilder();
                                    String css_ref = "quiz_viewer_style.css";
                                    if (dir.equals("rtl")) {
                                        css_ref = "quiz_viewer_style.css";
                                    } else {
                                        css_ref = "quiz_viewer_style_ltr.css";
                                    }

                                    html.append("<HTML><HEAD><LINK href='" + css_ref + "' type=\"text/css\" rel=\"stylesheet\"/>");
                                    if (rcard.contains("MathML")) {
                                        html.append("<script src=\"https://www.wiris.net/demo/plugins/app/WIRISplugins.js?viewer=image\"></script>");
                                        reminder_card_content.getSettings().setJavaScriptEnabled(true);
                                    }
                                    if (nightMode.equals("true")) {
                                        html.append("<style>*{color:white;}</style>");
                                    }
                                    html.append("</HEAD><body><div class='container'>");
                                    html.append(rcard);
                                    html.append("</div></body></HTML>");
                                    reminder_card_content.setBackgroundColor(Color.TRANSPARENT);
                                    reminder_card_content.loadDataWithBaseURL("file:///android_asset/index2.html", html.toString(), "text/html", "UTF-8", null);
                                }
                            }
                        });
                    }
                });
            }
            // One builder creates both dialogs; each dialog's own setView call sets the layout it
            // actually shows.
            AlertDialog.Builder builder = new AlertDialog.Builder(NewQuizViewer.this);
            LayoutInflater inflater = getLayoutInflater();
            dialogLayout = inflater.inflate(R.layout.reminder_card_popup, null);
            dialog = builder.create();
            // A full-size dialog anchored to the bottom, with the keyboard kept hidden.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.top_rounded_shape);
            dialog.setView(dialogLayout, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            builder.setView(dialogLayout);
            Window window = dialog.getWindow();

            // Swiping the dialog window dismisses it; canDismiss returns true, so any swipe
            // qualifies.
            window.getDecorView()
                    .setOnTouchListener(new SwipeDismissTouchListener(window.getDecorView(), null, new SwipeDismissTouchListener.DismissCallbacks() {
                        @Override
                        public void onDismiss(View view, Object token) {
                            dialog.dismiss();
                        }

                        @Override
                        public boolean canDismiss(Object token) {
                            return true;
                        }
                    }));
            LayoutInflater sendReportInflater = getLayoutInflater();
            // Layout for the report-sending dialog: a loader, plus an error panel with retry and
            // cancel.
            sendReportDialogLayout = sendReportInflater.inflate(R.layout.finish_exam_loader, null);
            loaderContainer = sendReportDialogLayout.findViewById(R.id.loaderContainer);
            errorContainer = sendReportDialogLayout.findViewById(R.id.errorContainer);
            errorMsg = sendReportDialogLayout.findViewById(R.id.errorMsg);
            retrySend = sendReportDialogLayout.findViewById(R.id.retrySend);
            // Retry resets the dialog to its loader and calls finishExam, which shows the dialog
            // again and resends.
            retrySend.setOnClickListener(view -> {
                loaderContainer.setVisibility(View.VISIBLE);
                errorContainer.setVisibility(View.GONE);
                sendReportDialog.dismiss();
                finishExam();
            });
            cancelSend = sendReportDialogLayout.findViewById(R.id.cancelSend);
            cancelSend.setOnClickListener(view -> {
                // Leaves without the canLeaveActivity check, abandoning the unsent report.
                super.onBackPressed();
            });
            // The error panel starts hidden, so the dialog first shows only the loader.
            errorContainer.setVisibility(View.GONE);
            sendReportDialog = builder.create();
            sendReportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            sendReportDialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            sendReportDialog.setView(sendReportDialogLayout, 0, 0, 0, 0);
            sendReportDialog.setCanceledOnTouchOutside(true);
            sendReportDialog.setCancelable(true);
            sendReportDialog.getWindow().getAttributes();
            builder.setView(sendReportDialogLayout);
            Window sendReportWindow = sendReportDialog.getWindow();

            sendReportWindow.getDecorView()
                    .setOnTouchListener(new SwipeDismissTouchListener(sendReportWindow.getDecorView(), null, new SwipeDismissTouchListener.DismissCallbacks() {
                        @Override
                        public void onDismiss(View view, Object token) {
                            sendReportDialog.dismiss();
                        }

                        @Override
                        public boolean canDismiss(Object token) {
                            return true;
                        }
                    }));


        }
    }

    /**
     * Loads the view-only quiz for developer users; on failure it shows the reload panel, whose
     * button calls this method again.
     */
    public void buildQuizForView() {
        quizViewerModel.buildQuizForView(this, Integer.parseInt(quizId), new UICallback() {
            @Override
            public void callback(Object response) throws JSONException {
                JSONObject jsonObject = new JSONObject((String) response);
                // A false status leads to the reload panel showing the server's "msg".
                if (jsonObject.getBoolean("status")) {
                    try {
                        if (!leaveActivity) {
                            ProgressBar exam_loader = findViewById(R.id.exam_loader);
                            q_length_bar = findViewById(R.id.q_length_bar);
                            progress_txt = findViewById(R.id.progress_txt);
                            exam_loader.setVisibility(View.GONE);
                            // Starts at the first activity: with 8 activities the bar max is 8,
                            // progress 1 and the label "8/1".
                            q_length_bar.setProgress(1);
                            q_length_bar.setMax(quizViewerModel.activityArr.size());
                            progress_txt.setText(quizViewerModel.activityArr.size() + "/" + 1);
                            // The client is set before loadUrl so that onPageFinished renders the
                            // first activity once the page is ready.
                            activityContainer.setWebViewClient(new UriWebViewClient());
                            // Exposes MyJavascriptInterface to page scripts as the global
                            // "Android".
                            activityContainer.addJavascriptInterface(new MyJavascriptInterface(), "Android");
                            // Local asset page, given the night mode flag as a query parameter.
                            activityContainer.loadUrl("file:///android_asset/newQuiz/index.html?nightMode=" + nightMode);
                            searchContainer.setVisibility(View.VISIBLE);
                            // Prefills the search box with the key of the activity shown first.
                            activityKeyTV.setText(quizViewerModel.getCurrentActivity().activityKey);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ProgressBar exam_loader = findViewById(R.id.exam_loader);
                    failedToLoadContainer = findViewById(R.id.failedToLoadContainer);
                    TextView errorMsg = findViewById(R.id.failedToLoadMsg);
                    Button reloadBtn = findViewById(R.id.reloadBtn);
                    Button exitBtn = findViewById(R.id.exitBtn);
                    exam_loader.setVisibility(View.GONE);
                    failedToLoadContainer.setVisibility(View.VISIBLE);
                    // Reload hides the error panel, shows the loader and repeats the whole
                    // request.
                    reloadBtn.setOnClickListener(view -> {
                        exam_loader.setVisibility(View.VISIBLE);
                        failedToLoadContainer.setVisibility(View.GONE);
                        buildQuizForView();
                    });
                    exitBtn.setOnClickListener(view -> {
                        // NewQuizViewer.super reaches the inherited onBackPressed from inside the
                        // anonymous callback, skipping the empty override.
                        NewQuizViewer.super.onBackPressed();
                    });
                    errorMsg.setText(jsonObject.getString("msg"));
                }
            }
        });
    }

    /**
     * Timed variant for non-developer users; it replaces the model again, so a reload starts from
     * a fresh one.
     */
    public void buildQuiz() {
        quizViewerModel = new QuizViewerModel();
        quizViewerModel.buildQuiz(this, Integer.parseInt(quizId), new UICallback() {
            @Override
            public void callback(Object response) throws JSONException {
                JSONObject jsonObject = new JSONObject((String) response);
                if (jsonObject.getBoolean("status")) {
                    try {
                        if (!leaveActivity) {
                            // The chronometer ticks about once a second, so timeTaken counts
                            // elapsed seconds from when the quiz loaded.
                            simpleChronometer.setOnChronometerTickListener(chronometer -> {
                                quizViewerModel.timeTaken++;
                            });
                            // The base is set to now so the on-screen clock starts at zero.
                            simpleChronometer.setBase(SystemClock.elapsedRealtime());
                            simpleChronometer.start();
                            ProgressBar exam_loader = findViewById(R.id.exam_loader);
                            q_length_bar = findViewById(R.id.q_length_bar);
                            progress_txt = findViewById(R.id.progress_txt);
                            exam_loader.setVisibility(View.GONE);
                            q_length_bar.setProgress(1);
                            q_length_bar.setMax(quizViewerModel.activityArr.size());
                            progress_txt.setText(quizViewerModel.activityArr.size() + "/" + 1);
                            activityContainer.setWebViewClient(new UriWebViewClient());
                            activityContainer.addJavascriptInterface(new MyJavascriptInterface(), "Android");
                            // Remote quiz page; otherwise the same setup as the developer page.
                            activityContainer.loadUrl("https://quiz-host.example/public_res/android/app/quiz_viewer/index.html?nightMode=" + nightMode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ProgressBar exam_loader = findViewById(R.id.exam_loader);
                    failedToLoadContainer = findViewById(R.id.failedToLoadContainer);
                    TextView errorMsg = findViewById(R.id.failedToLoadMsg);
                    Button reloadBtn = findViewById(R.id.reloadBtn);
                    Button exitBtn = findViewById(R.id.exitBtn);
                    exam_loader.setVisibility(View.GONE);
                    failedToLoadContainer.setVisibility(View.VISIBLE);
                    reloadBtn.setOnClickListener(view -> {
                        exam_loader.setVisibility(View.VISIBLE);
                        failedToLoadContainer.setVisibility(View.GONE);
                        buildQuiz();
                    });
                    exitBtn.setOnClickListener(view -> {
                        NewQuizViewer.super.onBackPressed();
                    });
                    errorMsg.setText(jsonObject.getString("msg"));
                }
            }
        });
    }


    /**
     * Keeps the quiz WebView on its page and renders the first activity as soon as the page
     * finishes loading.
     */
    private class UriWebViewClient extends WebViewClient {
        // Open links in an external app
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL returns true below, so links never navigate the quiz WebView; each one is
            // offered to other apps through ACTION_VIEW.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                // No app handles the link: the quiz page stays.
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Only logs; the handler is told neither to proceed nor to cancel.
            Log.d("onReceivedSslError", "onReceivedSslError");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Renders activityArr.get(0) with true as the third argument; the search button
            // renders the current activity with false.
            String javascript = "javascript:renderActivity(" + quizViewerModel.activityArr.get(0).getAsJson().toString() + ",'" + dir + "',true);";
            activityContainer.loadUrl(javascript);

        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        }
    }


}
