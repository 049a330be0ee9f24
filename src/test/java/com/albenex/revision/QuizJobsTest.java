/*
 * Robolectric tests that drive the quiz, result, feedback and analysis screens the way a student
 * would: log in, tap rows of the dashboard, lesson and item lists, then answer questions. The quiz
 * page is never really loaded. The tests call the WebView client's callbacks themselves, feed
 * answers through the JavaScript bridge object, and read back what the app last sent to the page
 * from the shadow's last loaded URL. openQuiz stores the lesson list it passed through in the
 * lessons field, so a test can later tap a lesson again. Every quiz screen goes through loaded
 * before it is used, so that its questions are there and its timer runs.
 */
package com.albenex.revision;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.Dashboard;
import com.albenex.revision.ui.main.analysis.AnalysisActivity;
import com.albenex.revision.ui.main.analysis.PerformanceAnalysisFragment;
import com.albenex.revision.ui.main.analysis.course_progress.CourseProgressAnalysisFragment;
import com.albenex.revision.ui.main.item_list.ItemList;
import com.albenex.revision.ui.main.lesson_list.LessonListWithoutItems;
import com.albenex.revision.ui.main.quiz.Quiz;
import com.albenex.revision.ui.main.quiz.QuizViewerExam;
import com.albenex.revision.ui.main.quiz.newQuiz.MyJavascriptInterface;
import com.albenex.revision.ui.main.quiz.newQuiz.NewQuizViewer;
import com.albenex.revision.ui.main.quiz.result_page.FeedbackQusActivity;
import com.albenex.revision.ui.main.quiz.result_page.result_activity.ResultActivity;
import com.albenex.revision.ui.main.quiz.result_page.result_activity.ResultActivityDetails;
import com.albenex.revision.ui.main.quiz.result_page.result_activity.old_result.OldResultView;
import com.github.mikephil.charting.charts.PieChart;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** J16–J19 and J21: quizzes, reminder cards, results, feedback review and analysis. */
public class QuizJobsTest extends AppTestBase {

    // Positions in the seeded lists of a grade-11 student.
    private static final int MATH = 0;
    /**
     * Each constant serves two lists: the course row tapped on the dashboard, and the row in the
     * course progress list, whose titles are expected with mathematics first and science second.
     */
    private static final int SCIENCE = 1;

    /** The lesson list the last openQuiz went through. */
    private LessonListWithoutItems lessons;

    /**
     * Walks one revision training from first question to result, then rewrites its stored report
     * on the backend to prove the reopened result still counts the stored answers.
     */
    @Test
    public void revisionQuizFromTheCourseListAnswersThroughThePageAndOpensTheResult() throws Exception {
        String email = newStudent(11);
        Dashboard dashboard = loginAs(email, "123456");
        // Science → "parts of a plant" → its training: a word-on-image question, then an MCQ.
        NewQuizViewer quiz = openQuiz(dashboard, SCIENCE, 0, 1);
        // The question WebView; only the URLs and script calls the app hands it are inspected.
        WebView page = quiz.findViewById(R.id.activityContainer);
        // The progress label puts the total first and the current question second, so "2/1" means
        // question one of two.
        assertEquals("2/1", text(quiz, R.id.progress_txt));
        // Before the page finishes, the last loaded URL is the page address itself, with the night
        // mode flag in its query.
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("https://quiz-host.example/public_res/android/app/quiz_viewer/index.html?nightMode=false", url);
        // Fetching that address and comparing the bytes with the bundled asset shows the hosted
        // page is the same file the app ships.
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/newQuiz/index.html")), served.readAllBytes());
        }

        // The page never finishes on its own under Robolectric, so onPageFinished is called by
        // hand; only then does the app push the first question through a renderActivity script
        // call.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertTrue(js(page).startsWith("javascript:renderActivity("));
        assertTrue(js(page).contains("اسحب اسم كل جزء"));

        // The page puts a word in each blank through the bridge.
        MyJavascriptInterface bridge = bridge(quiz);
        // Word 0 goes to blank 0, word 1 to blank 1 and word 2 to blank 2.
        placeWords(bridge, 0, 1, 2);
        // getActivity returns the current question as JSON, so the drops can be checked on the
        // model the app keeps rather than on the page.
        JSONArray drops = new JSONObject(bridge.getActivity()).getJSONObject("dropItemContainer").getJSONArray("dropItemList");
        assertEquals(1, drops.getJSONObject(1).getJSONObject("solvedDragItem").getInt("dragIndex"));

        // Revision footer: the first press checks, the second goes on.
        Button next = quiz.findViewById(R.id.next_button);
        // In revision mode the first press turns into a reviewActivity call and relabels the
        // button as "next"; only the second press moves to question 2.
        next.performClick();
        assertTrue(js(page).startsWith("javascript:reviewActivity("));
        assertEquals(quiz.getString(R.string.next), next.getText().toString());
        next.performClick();
        assertEquals("2/2", text(quiz, R.id.progress_txt));
        assertTrue(js(page).contains("يمتص الماء"));

        // One answer at a time on a single-answer MCQ.
        choose(bridge, 1);
        choose(bridge, 0);
        JSONArray answers = new JSONObject(bridge.getActivity()).getJSONObject("ansContainer").getJSONArray("tfAnsArr");
        assertTrue(answers.getJSONObject(0).getBoolean("isSelected"));
        assertFalse(answers.getJSONObject(1).getBoolean("isSelected"));

        // The timer counts while the quiz is on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(NewQuizViewer.quizViewerModel.timeTaken >= 5);

        // Two presses on the last question check it and then finish, which opens the result
        // screen.
        ResultActivity result = checkAndNext(quiz);
        // With both answers right, the pass image shows and the fail image is gone.
        assertEquals("2 / 2", text(result, R.id.resultText));
        assertEquals(View.VISIBLE, result.findViewById(R.id.imgFlash).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.imgFlashFail).getVisibility());

        // The same answers stored again with a degree of 0, as another client might count it.
        String itemId = result.getIntent().getStringExtra("quizId");
        String studentId = "" + backend("login", "email", email, "pass", PASSWORD).getJSONObject("userJson").getInt("userId");
        // The report arrives as text with one extra character at each end around a single object,
        // as in "[{...}]"; those two are cut off so the object can be parsed and its degree set to
        // 0.
        String report = backend("getItemReport", "itemId", itemId, "studentId", studentId).getString("report");
        report = new JSONObject(report.substring(1, report.length() - 1)).put("degree", 0).toString();
        // The stored student degree is also sent as 0, so the "2 / 2" the reopened result must
        // show can only come from the answers in the report.
        backend("updateItemReportTest4YouUnsequenceModeWithExamDetails", "studentId", studentId, "itemId", itemId,
                "report", report, "state", "1", "totalDegree", "2", "studentDegree", "0");

        // The finished training now opens its stored result instead of the quiz, judged on the
        // score it shows.
        tapRow(lessons.findViewById(android.R.id.content), R.id.topic_list, 0);
        ItemList items = next(lessons, ItemList.class);
        tapRow(items.findViewById(android.R.id.content), R.id.video_list_rv, 1);
        ResultActivity stored = next(items, ResultActivity.class);
        // The stored result loads from the network, so its figures are read only after the loader
        // is hidden.
        waitUntil(() -> stored.findViewById(R.id.loader_container).getVisibility() == View.GONE);
        assertEquals("2 / 2", text(stored, R.id.resultText));
        assertEquals(View.VISIBLE, stored.findViewById(R.id.imgFlash).getVisibility());
    }

    /**
     * The asset host is added in front of each relative src attribute; text that merely looks like
     * a path, such as the paragraph here, stays as it is.
     */
    @Test
    public void eachRelativeImageSourceOfAQuestionGetsTheAssetHostOnce() {
        // Two identical sources must each get the host exactly once; replacing the same string
        // twice would prefix the second one two times.
        assertEquals("<p>plants/plant.png</p><img src=\"https://assets.example/plants/plant.png\">\n<img src=\"https://assets.example/plants/plant.png\">",
                com.albenex.revision.model.quiz_viewer.activity.Activity.toAbsAllImgSrcs("<p>plants/plant.png</p><img src=\"plants/plant.png\">\n<img src=\"plants/plant.png\">"));
        assertEquals("<img src=\"https://assets.example/a.png\"> <img src=\"https://assets.example/b.png\">",
                com.albenex.revision.model.quiz_viewer.activity.Activity.toAbsAllImgSrcs("<img src=\"a.png\"> <img src=\"b.png\">"));
    }

    /**
     * Drives the exam footer, where each press moves one question with no check step, then fails
     * the exam and checks it is stored as not finished.
     */
    @Test
    public void examFooterGoesBackAndForthAndAFailedExamStaysUnfinished() throws Exception {
        String email = newStudent(11);
        Dashboard dashboard = loginAs(email, "123456");
        // Mathematics → "unit 1 exam", a topic that opens its exam at once: three MCQs.
        tapRow(dashboard.findViewById(android.R.id.content), R.id.course_list, MATH);
        lessons = next(dashboard, LessonListWithoutItems.class);
        tapRow(lessons.findViewById(android.R.id.content), R.id.topic_list, 1);
        NewQuizViewer quiz = loaded(next(lessons, NewQuizViewer.class));
        WebView page = quiz.findViewById(R.id.activityContainer);
        // No reminder card button is shown on an exam.
        assertEquals(View.GONE, quiz.findViewById(R.id.reminder_card_btn).getVisibility());

        Button prev = quiz.findViewById(R.id.prev_btn);
        Button next = quiz.findViewById(R.id.next_button);
        // Prev on the first question leaves the quiz where it is, so the progress still reads
        // "3/1".
        prev.performClick();
        assertEquals("3/1", text(quiz, R.id.progress_txt));
        choose(bridge(quiz), 0);
        next.performClick();
        assertEquals("3/2", text(quiz, R.id.progress_txt));
        assertTrue(js(page).contains("الجزء المظلل"));
        // Back on the first question its answer is still chosen.
        prev.performClick();
        assertEquals("3/1", text(quiz, R.id.progress_txt));
        String shown = js(page);
        // The JSON between "renderActivity(" and the final ",'rtl'" argument is the question as
        // sent to the page, which still marks answer 0 as selected.
        JSONObject first = new JSONObject(shown.substring("javascript:renderActivity(".length(), shown.lastIndexOf(",'rtl'")));
        assertTrue(first.getJSONObject("ansContainer").getJSONArray("tfAnsArr").getJSONObject(0).getBoolean("isSelected"));

        // Two presses from question 1 reach question 3, and a third press on the last question
        // ends the exam.
        next.performClick();
        next.performClick();
        assertEquals("3/3", text(quiz, R.id.progress_txt));
        next.performClick();
        ResultActivity result = next(quiz, ResultActivity.class);
        // Only the first question was answered, so the score is 1 of 3 and the fail texts and
        // repeat exam label show.
        assertEquals("1 / 3", text(result, R.id.resultTextFail));
        assertEquals(View.VISIBLE, result.findViewById(R.id.imgFlashFail).getVisibility());
        assertEquals(result.getString(R.string.You_finished_the_test), text(result, R.id.finished_failed));
        assertEquals(result.getString(R.string.Repeat_exam), text(result, R.id.reTakeExam));

        // Below half, the exam is stored unfinished (it opens as a quiz again) and earns 1 + 5 points.
        JSONObject login = backend("login", "email", email, "pass", "123456").getJSONObject("userJson");
        // The backend login gives the numeric user id the points query needs.
        assertEquals("6", backend("getStudentPointsAndRank", "studentId", "" + login.getInt("userId")).getString("totalPoints"));
        tapRow(lessons.findViewById(android.R.id.content), R.id.topic_list, 1);
        // Opening the same lesson row again starts a quiz with showReport "false" rather than a
        // stored result.
        assertEquals("false", next(lessons, NewQuizViewer.class).getIntent().getStringExtra("showReport"));
    }

    /**
     * Checks the reminder card follows the current question and that both the close button and a
     * downward swipe dismiss it.
     */
    @Test
    public void reminderCardShowsTheCardOfTheQuestionAndClosesByButtonOrSwipe() throws Exception {
        // Mathematics → fractions → training: questions on two different learning objectives.
        NewQuizViewer quiz = openQuiz(loginAs(newStudent(11), "123456"), MATH, 0, 1);
        quiz.findViewById(R.id.reminder_card_btn).performClick();
        // The card opens as an AlertDialog, fetched as the latest dialog Robolectric recorded.
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        WebView card = sheet.findViewById(R.id.reminder_card_content);
        // The card content is loaded as data with a base URL, so the test waits until such a load
        // has been recorded.
        waitUntil(() -> shadowOf(card).getLastLoadDataWithBaseURL() != null);
        assertEquals("file:///android_asset/index2.html", shadowOf(card).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(card).getLastLoadDataWithBaseURL().data.contains("جمع الكسور"));
        sheet.findViewById(R.id.closeDialogBtn).performClick();
        assertFalse(sheet.isShowing());

        // After a skip the same dialog object shows again, now holding the next question's card.
        quiz.findViewById(R.id.skip_btn).performClick();
        quiz.findViewById(R.id.reminder_card_btn).performClick();
        assertTrue(sheet.isShowing());
        waitUntil(() -> shadowOf(card).getLastLoadDataWithBaseURL().data.contains("مقارنة الكسور"));
        View decor = sheet.getWindow().getDecorView();
        // One press at y 100, a move to 900 and a release at 1800 within 100 ms make a long
        // downward drag across the window's decor view.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 900, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 1800, 0));
        assertFalse(sheet.isShowing());
    }

    /**
     * Covers two attempts at the same training: scores, details counts, the list of earlier
     * attempts, and reopening the first one.
     */
    @Test
    public void detailsCountTheAnswersRepeatAddsAnAttemptAndEarlierAttemptsReopen() throws Exception {
        NewQuizViewer quiz = openQuiz(loginAs(newStudent(11), "123456"), SCIENCE, 0, 1);
        // First attempt: the word question skipped, the MCQ wrong.
        quiz.findViewById(R.id.skip_btn).performClick();
        choose(bridge(quiz), 1);
        ResultActivity result = checkAndNext(quiz);
        assertEquals("0 / 2", text(result, R.id.resultTextFail));
        assertEquals(View.VISIBLE, result.findViewById(R.id.imgFlashFail).getVisibility());
        assertEquals(result.getString(R.string.Repeat_activity), text(result, R.id.reTakeExam));

        // "Repeat" starts the quiz again; this time all right.
        result.findViewById(R.id.reTakeExam).performClick();
        quiz = loaded(next(result, NewQuizViewer.class));
        assertEquals("2/1", text(quiz, R.id.progress_txt));
        placeWords(bridge(quiz), 0, 1, 2);
        // Two presses on the word question: the first checks and the second moves on.
        quiz.findViewById(R.id.next_button).performClick();
        quiz.findViewById(R.id.next_button).performClick();
        choose(bridge(quiz), 0);
        result = checkAndNext(quiz);
        assertEquals("2 / 2", text(result, R.id.resultText));

        result.findViewById(R.id.goto_details_btn).performClick();
        ResultActivityDetails details = next(result, ResultActivityDetails.class);
        // The details counts come in the order right, wrong, skipped; a full score also puts
        // "100%" in the middle of the pie chart.
        assertEquals(Arrays.asList("2", "0", "0"), counts(details));
        assertEquals("100%", ((PieChart) details.findViewById(R.id.pieChart)).getCenterText().toString());
        // One result tile per question, numbered from 1.
        assertEquals(Arrays.asList("1", "2"), rowTexts(details.findViewById(R.id.result_indicators), R.id.result_item_txt));

        // Earlier attempts: each with its degree and date; the first one opens again.
        details.findViewById(R.id.show_old_results_btn).performClick();
        AlertDialog attempts = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = attempts.findViewById(R.id.oldResultRV);
        // Earlier attempts are listed oldest first as student degree over total, and each row has
        // a date.
        assertEquals(Arrays.asList("0/2", "2/2"), rowTexts(list, R.id.degreeOfResult));
        assertFalse(rowTexts(list, R.id.dateOfResult).get(0).isEmpty());
        // The dialog list is found by its own id, so tapping row 0 reopens the first attempt as a
        // result screen.
        tapRow(list, R.id.oldResultRV, 0);
        ResultActivity earlier = next(details, ResultActivity.class);
        assertEquals("0 / 2", text(earlier, R.id.resultTextFail));
        earlier.findViewById(R.id.goto_details_btn).performClick();
        assertEquals(Arrays.asList("0", "2", "1"), counts(next(earlier, ResultActivityDetails.class)));

        // An attempt started in the noon hour shows that hour.
        OldResultView noon = new OldResultView(details, new JSONArray().put(new JSONObject().put("startAt", "2026-03-04 12:30:00")
                .put("totalDegree", "2").put("studentDegree", "1")), new User());
        noon.initUI();
        // Hour 12 must still read 12, with two spaces before the time.
        assertTrue(rowTexts(noon.findViewById(R.id.oldResultRV), R.id.dateOfResult).get(0).endsWith("  12:30"));
    }

    /**
     * Opens the review of one question from its result tile and checks that the page gets the
     * student's pick and the right answer.
     */
    @Test
    public void tileOpensTheReviewOfThatQuestionWithTheStudentsAnswer() throws Exception {
        NewQuizViewer quiz = openQuiz(loginAs(newStudent(11), "123456"), SCIENCE, 0, 1);
        quiz.findViewById(R.id.skip_btn).performClick();
        // The skipped first question is tile 0; answer 2 on the MCQ makes tile 1 a wrong answer
        // worth reviewing.
        choose(bridge(quiz), 2);
        ResultActivity result = checkAndNext(quiz);
        result.findViewById(R.id.goto_details_btn).performClick();
        ResultActivityDetails details = next(result, ResultActivityDetails.class);
        tapRow(details.findViewById(android.R.id.content), R.id.result_indicators, 1);
        FeedbackQusActivity review = next(details, FeedbackQusActivity.class);
        WebView page = review.findViewById(R.id.container);
        // The review page is the bundled asset with night mode on, which differs from the hosted
        // quiz page.
        assertEquals("file:///android_asset/newQuizUpdate/index.html?nightMode=true", js(page));
        shadowOf(page).getWebViewClient().onPageFinished(page, js(page));
        String call = js(page);
        assertTrue(call.startsWith("javascript:renderQListWithReviewActivity("));
        // The review call quotes its last argument with double quotes, unlike the quiz call's
        // single quotes, so the JSON is cut at the final ",\"rtl\"".
        JSONArray answers = new JSONObject(call.substring(call.indexOf('(') + 1, call.lastIndexOf(",\"rtl\""))).getJSONObject("ansContainer").getJSONArray("tfAnsArr");
        // Answer 2 is the student's pick and answer 0 is marked right.
        assertTrue(answers.getJSONObject(2).getBoolean("isSelected"));
        assertTrue(answers.getJSONObject(0).getBoolean("isRight"));

        // A link that no installed app opens leaves the review on screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "no-app:lesson"));
        assertFalse(review.isFinishing());
    }

    /**
     * Makes two timed attempts, then checks the performance and course progress figures the
     * analysis screen computes from them.
     */
    @Test
    public void analysisFromTheProfileTabShowsFiguresOfTheAttempts() throws Exception {
        Dashboard dashboard = loginAs(newStudent(11), "123456");
        // Two attempts at the science training: 1 of 2 right, then 2 of 2, with time on the clock.
        NewQuizViewer quiz = openQuiz(dashboard, SCIENCE, 0, 1);
        // Sixty-five seconds pass on the first question, so the total goes beyond one minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        quiz.findViewById(R.id.skip_btn).performClick();
        choose(bridge(quiz), 0);
        // timeTaken is read before each finish and summed; for a total of 65 seconds the minute
        // field reads "1" and the second field "5".
        int seconds = NewQuizViewer.quizViewerModel.timeTaken;
        ResultActivity result = checkAndNext(quiz);
        result.findViewById(R.id.reTakeExam).performClick();
        quiz = loaded(next(result, NewQuizViewer.class));
        placeWords(bridge(quiz), 0, 1, 2);
        quiz.findViewById(R.id.next_button).performClick();
        quiz.findViewById(R.id.next_button).performClick();
        choose(bridge(quiz), 0);
        seconds += NewQuizViewer.quizViewerModel.timeTaken;
        checkAndNext(quiz);
        // The expected minutes use integer division, so anything under a minute shows as 0.
        String time = seconds / 60 + " " + dashboard.getString(R.string.minute);

        dashboard.findViewById(R.id.goto_analysis_btn).performClick();
        AnalysisActivity analysis = next(dashboard, AnalysisActivity.class);
        // Each analysis page is found by fragment type once its view exists.
        View performance = fragment(analysis, PerformanceAnalysisFragment.class);
        waitUntil(() -> !text(performance, R.id.completedTopics).isEmpty());
        // The same minute text is expected in the time, average and spent fields.
        assertEquals(time, text(performance, R.id.num_of_lessons_value));
        assertEquals(seconds % 60 + " " + analysis.getString(R.string.second), text(performance, R.id.secondTimeOfDay));
        assertEquals(time, text(performance, R.id.average_degree_value));
        assertEquals(time, text(performance, R.id.spent_time_value));
        assertEquals("1 " + analysis.getString(R.string.lesson), text(performance, R.id.completedTopics));
        assertEquals("1 " + analysis.getString(R.string.quiz), text(performance, R.id.completedQuizs));
        assertEquals("4 " + analysis.getString(R.string.activity), text(performance, R.id.completedActivities));

        // Course progress: the first course is shown, another is chosen from the list.
        View progress = fragment(analysis, CourseProgressAnalysisFragment.class);
        waitUntil(() -> !text(progress, R.id.average_degree_value).isEmpty());
        // The first course, mathematics, has no attempts yet, so its average is 0.
        assertEquals("0", text(progress, R.id.average_degree_value));
        assertEquals(Arrays.asList("الرياضيات", "العلوم", "اللغة العربية", "English"), rowTexts(progress.findViewById(R.id.courseListRV), R.id.courseTitleTV));
        tapRow(progress, R.id.courseListRV, SCIENCE);
        // Science averages the two attempts: 1 of 2 is 50 and 2 of 2 is 100, giving 75.
        waitUntil(() -> text(progress, R.id.average_degree_value).equals("75"));
        assertEquals("1", text(progress, R.id.num_of_lessons_value));
        assertTrue(text(progress, R.id.spent_time_value).startsWith(time));
        RecyclerView recent = progress.findViewById(R.id.recentQuizesRV);
        // Newest attempt first; "2/1" is the 1-of-2 attempt, and its pie shows fifty percent in
        // Arabic digits.
        assertEquals(Arrays.asList("2/2", "2/1"), rowTexts(recent, R.id.itemDegree));
        assertEquals("أجزاء النبات تدريب أجزاء النبات", rowTexts(recent, R.id.itemTitle).get(0));
        // The row date is today's date in ISO form.
        assertEquals(LocalDate.now().toString(), rowTexts(recent, R.id.itemDate).get(0));
        assertEquals("٥٠٫٠٠%", ((PieChart) recent.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.pieChart)).getCenterText().toString());
    }

    /**
     * Leaves the analysis screen before its data arrives; the test passes if nothing fails when
     * the late answers come in.
     */
    @Test
    public void analysisLeftBeforeItsFiguresArriveDropsThem() throws Exception {
        Dashboard dashboard = loginAs(newStudent(11), "123456");
        dashboard.findViewById(R.id.goto_analysis_btn).performClick();
        // The intent is taken from the dashboard so the screen can be built by hand inside the
        // synchronized block.
        Intent open = shadowOf(dashboard).getNextStartedActivity();
        // A slow network: both pages' answers come only after the student went back.
        synchronized (BackendServer.start()) {
            ActivityController<AnalysisActivity> analysis = Robolectric.buildActivity(AnalysisActivity.class, open).setup();
            analysis.get().onBackPressed();
            analysis.pause().stop().destroy();
        }
        // The two-second wait gives those delayed answers time to reach the destroyed screen.
        LearningJobsTest.waitFor(Duration.ofSeconds(2));
    }

    /**
     * Rebuilds the course progress view while its fragment lives on, and checks the course list is
     * not filled twice.
     */
    @Test
    public void courseProgressListsEachCourseOnceWhenItsViewIsMadeAgain() throws Exception {
        Dashboard dashboard = loginAs(newStudent(11), "123456");
        dashboard.findViewById(R.id.goto_analysis_btn).performClick();
        AnalysisActivity analysis = next(dashboard, AnalysisActivity.class);
        Fragment progress = FragmentManager.findFragment(fragment(analysis, CourseProgressAnalysisFragment.class));
        // Waits for all four course rows before the view is taken down.
        rows(progress.getView(), R.id.courseListRV, 4);
        // The view goes and comes back while the fragment stays, as a pager or back stack does.
        analysis.getSupportFragmentManager().beginTransaction().detach(progress).commitNow();
        analysis.getSupportFragmentManager().beginTransaction().attach(progress).commitNow();
        // Exactly the four titles again, not eight.
        assertEquals(Arrays.asList("الرياضيات", "العلوم", "اللغة العربية", "English"), rowTexts(progress.getView().findViewById(R.id.courseListRV), R.id.courseTitleTV));
    }

    /**
     * Opens a quiz on an item with no questions to reach the failure panel, then checks reload and
     * the exit confirmation.
     */
    @Test
    public void failedLoadShowsTheServerMessageWithReloadAndExitAndLeavingAsksFirst() throws Exception {
        loginAs(newStudent(11), "123456");
        // An item with no questions (the science video) opened as a quiz.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewQuizViewer.class)
                .putExtra("showReport", "false").putExtra("quizId", "2001").putExtra("topicId", "201")
                .putExtra("courseId", "2").putExtra("topicTitleAr", "أجزاء النبات").putExtra("isExam", false).putExtra("dir", "rtl");
        // The quiz is built from a hand-made intent with quiz id 2001, the item with no questions.
        NewQuizViewer quiz = loaded(Robolectric.buildActivity(NewQuizViewer.class, intent).setup().get());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.failedToLoadContainer).getVisibility());
        assertEquals("لا توجد أسئلة في هذا الاختبار", text(quiz, R.id.failedToLoadMsg));

        // Reload hides the panel and shows the loader; once the load ends the same failure comes
        // back.
        quiz.findViewById(R.id.reloadBtn).performClick();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.exam_loader).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.failedToLoadContainer).getVisibility());
        loaded(quiz);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.failedToLoadContainer).getVisibility());

        // Leaving asks first.
        quiz.findViewById(R.id.back_btn).performClick();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.exit_confirmation_dialog).getVisibility());
        quiz.findViewById(R.id.cancel_exit_btn).performClick();
        assertEquals(View.GONE, quiz.findViewById(R.id.exit_confirmation_dialog).getVisibility());
        assertFalse(quiz.isFinishing());
        quiz.findViewById(R.id.exitBtn).performClick();
        assertTrue(quiz.isFinishing());
    }

    /**
     * Stops the backend after login, so the question request gets no answer and the connection
     * error with a reload button shows.
     */
    @Test
    public void reviewerQuizWithoutNetworkShowsTheConnectionErrorWithReload() throws Exception {
        loginAs("dev@mail.example", PASSWORD);
        BackendServer.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewQuizViewer.class)
                .putExtra("showReport", "false").putExtra("quizId", "1002").putExtra("topicId", "101")
                .putExtra("courseId", "1").putExtra("topicTitleAr", "الكسور").putExtra("isExam", false).putExtra("dir", "rtl");
        NewQuizViewer quiz = loaded(Robolectric.buildActivity(NewQuizViewer.class, intent).setup().get());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.failedToLoadContainer).getVisibility());
        assertEquals(quiz.getString(R.string.connectionErrorMsg), text(quiz, R.id.failedToLoadMsg));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.reloadBtn).getVisibility());
    }

    /**
     * Both quiz screen types, opened on a stored result that never arrives, must ask before
     * leaving on back and let other keys through to the system.
     */
    @Test
    public void whileAStoredResultLoadsBackAsksFirstAndOtherKeysReachTheSystem() throws Exception {
        loginAs(newStudent(11), PASSWORD);
        // With the backend stopped, each screen stays on its loader for the whole loop.
        backend.BackendServer.stop(); // the report does not come
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        for (Class<? extends AppCompatActivity> type : Arrays.asList(NewQuizViewer.class, QuizViewerExam.class)) {
            // Both types are opened with the same stored result intent.
            AppCompatActivity screen = Robolectric.buildActivity(type, storedResult(type)).setup().get();
            // onKeyDown returning false leaves the volume key to the system; returning true for
            // back means the screen handled it by showing the panel.
            assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
            assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.exit_confirmation_dialog).getVisibility());
            screen.findViewById(R.id.cancel_exit_btn).performClick();
            assertEquals(View.GONE, screen.findViewById(R.id.exit_confirmation_dialog).getVisibility());
            // The back button then the exit button finish the screen.
            screen.findViewById(R.id.back_btn).performClick();
            screen.findViewById(R.id.exit_btn).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    /**
     * A quiz opened through Quiz loads a hosted page whose query starts with the quiz id.
     */
    @Test
    public void hostedQuizOpensWithoutTheReportFlag() throws Exception {
        loginAs(newStudent(11), PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Quiz.class).putExtra("quizId", "2002");
        Quiz quiz = Robolectric.buildActivity(Quiz.class, intent).setup().get();
        // The web view's last loaded URL is the page address the screen built.
        assertTrue(js(quiz.findViewById(R.id.my_webview)).startsWith("https://app.example/revision_development/test4you/activity_ui?quizId=2002&"));
    }

    // ------------------------------------------------------------------ helpers

    /** Dashboard → course → lesson → item, as the user taps them; returns the loaded quiz. */
    private NewQuizViewer openQuiz(Dashboard dashboard, int course, int topic, int item) {
        // Each tap waits for its list's rows, and each next screen is taken from the one before
        // it.
        tapRow(dashboard.findViewById(android.R.id.content), R.id.course_list, course);
        // Kept in the field so later steps can open the same lesson again.
        lessons = next(dashboard, LessonListWithoutItems.class);
        tapRow(lessons.findViewById(android.R.id.content), R.id.topic_list, topic);
        ItemList items = next(lessons, ItemList.class);
        tapRow(items.findViewById(android.R.id.content), R.id.video_list_rv, item);
        return loaded(next(items, NewQuizViewer.class));
    }

    /**
     * Waits for the questions (or the failure panel). Robolectric adds windows without the
     * "app visible" flag the window manager gives a screen on show, so the quiz's timer would never
     * tick: the screen is marked visible here, as the system would.
     */
    private static NewQuizViewer loaded(NewQuizViewer quiz) {
        // The loader hides when the questions arrive or when the failure panel shows.
        waitUntil(() -> quiz.findViewById(R.id.exam_loader).getVisibility() == View.GONE);
        try {
            // getViewRootImpl and dispatchAppVisibility are not public API, so they are reached by
            // reflection; a failed lookup is thrown as an AssertionError so the test fails instead
            // of running with a timer that never ticks.
            Object root = View.class.getMethod("getViewRootImpl").invoke(quiz.getWindow().getDecorView());
            root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Idling runs whatever the visibility change posted before the quiz is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return quiz;
    }

    /** The science training's stored result as the lesson list opens it on the given screen. */
    private static Intent storedResult(Class<?> screen) {
        // showReport "true" opens the screen on the stored result of quiz 2002 rather than on its
        // questions.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("showReport", "true").putExtra("quizId", "2002").putExtra("topicId", "201")
                .putExtra("courseId", "2").putExtra("topicTitleAr", "أجزاء النبات").putExtra("isExam", false).putExtra("dir", "rtl");
    }

    /** The "Android" object the quiz page calls. */
    private static MyJavascriptInterface bridge(NewQuizViewer quiz) {
        // The bridge is the object the app registered with the WebView under the name "Android".
        return (MyJavascriptInterface) shadowOf((WebView) quiz.findViewById(R.id.activityContainer)).getJavascriptInterface("Android");
    }

    /** What the page sends when the student picks an MCQ answer. */
    private static void choose(MyJavascriptInterface bridge, int answer) {
        // unselectedIndex is sent as -1, so only the new pick is reported.
        bridge.updateAnsFromJavascript("{\"selectIndex\":" + answer + ",\"unselectedIndex\":-1}");
    }

    /** What the page sends when the student puts word words[i] in blank i. */
    private static void placeWords(MyJavascriptInterface bridge, int... words) {
        for (int i = 0; i < words.length; i++) {
            // Blank i gets word words[i]; for placeWords(bridge, 0, 1, 2) that is three messages,
            // one for each blank.
            bridge.updateAnsFromJavascript("{\"dropItemIndex\":" + i + ",\"dragItemIndex\":" + words[i] + "}");
        }
    }

    /** Check and next on the last question: the report is sent and the result opens. */
    private static ResultActivity checkAndNext(NewQuizViewer quiz) {
        // The first press checks the answer and the second finishes the quiz; calling this on an
        // earlier question would only move on.
        quiz.findViewById(R.id.next_button).performClick();
        quiz.findViewById(R.id.next_button).performClick();
        return next(quiz, ResultActivity.class);
    }

    /** Right, wrong and skipped as the details screen shows them. */
    private static List<String> counts(ResultActivityDetails details) {
        // The counts are read from the content root, in the order right, wrong, skipped.
        View root = details.findViewById(android.R.id.content);
        return Arrays.asList(text(root, R.id.correctAnsNo), text(root, R.id.wrongAnsNo), text(root, R.id.skippedQ));
    }

    /**
     * Waits until a fragment of the given type has a view and returns that view; when several
     * match, the last one in the fragment manager's list is kept.
     */
    private static View fragment(AppCompatActivity screen, Class<? extends Fragment> type) {
        // A one-element array lets the lambda store the fragment it finds.
        Fragment[] found = new Fragment[1];
        waitUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0].getView();
    }

    /** Waits for the list's rows and lays them out. */
    private static RecyclerView rows(View root, int listId, int count) {
        RecyclerView[] list = new RecyclerView[1];
        // The list is looked up again on each try, since it may only appear once its data has
        // arrived.
        waitUntil(() -> (list[0] = root.findViewById(listId)) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getItemCount() >= count);
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 1080, 4000);
        return list[0];
    }

    private static void tapRow(View root, int listId, int position) {
        // Asking for position + 1 rows makes sure the tapped position exists before its holder is
        // read.
        rows(root, listId, position + 1).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static List<String> rowTexts(RecyclerView list, int textId) {
        // findViewById on the list with its own id returns the list itself, so rows can lay it out
        // directly.
        rows(list, list.getId(), 1);
        List<String> res = new ArrayList<>();
        // Reads one text per adapter position, which needs every row to have a holder after
        // layout.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            res.add(text(list.findViewHolderForAdapterPosition(i).itemView, textId));
        }
        return res;
    }

    private static String text(Activity screen, int id) {
        // Looks up the text from the activity's content root.
        return text(screen.findViewById(android.R.id.content), id);
    }

    private static String js(WebView page) {
        // Script calls sent to the page are recorded as loaded URLs, so this returns the last call
        // or, before the page finishes, the page address.
        return shadowOf(page).getLastLoadedUrl();
    }
}
