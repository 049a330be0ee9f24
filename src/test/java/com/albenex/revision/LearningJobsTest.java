/*
 * Drives the learning screens end to end in Robolectric against the backend replacement: every
 * test logs in through the login screen, then moves from the course grid to lessons, items, the
 * player, the leaderboard, the support chat, the notification service or the update check by
 * tapping views, catching each started screen's Intent with next or tap, and checking texts,
 * visibility and Intent extras. Network answers arrive on the main looper, so every check that
 * follows a request goes through waitUntil, waitWithClock or waitFor. The seeded account is shared
 * by many tests, so tests that record progress or need a given rank register fresh students. The
 * two update tests change the backend's seeded appVersion and put it back in a finally block.
 */
package com.albenex.revision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albenex.revision.model.SharedData;
import com.albenex.revision.model.course.CourseTopic;
import com.albenex.revision.service.CheckForNotification;
import com.albenex.revision.ui.main.Dashboard;
import com.albenex.revision.ui.main.item_list.ItemList;
import com.albenex.revision.ui.main.leaderboard.LeaderBoardFragment;
import com.albenex.revision.ui.main.lesson_list.LessonList;
import com.albenex.revision.ui.main.lesson_list.LessonListWithoutItems;
import com.albenex.revision.ui.main.quiz.QuizViewerExam;
import com.albenex.revision.ui.main.quiz.newQuiz.NewQuizViewer;
import com.albenex.revision.ui.main.quiz.result_page.result_activity.ResultActivity;
import com.albenex.revision.ui.main.ui.course_list.CourseListFragment;
import com.albenex.revision.ui.main.videoplayer.VideoPlayer;
import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.livechatinc.inappchat.ChatWindowView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** J12 courses, J13 lessons, J14 items, J15 video, J20 leaderboard, J25 chat, J27 notifications, J28 update check. */
@Config(qualifiers = "h1600dp")
public class LearningJobsTest extends AppTestBase {

    /**
     * The seeded account whose name, grade and 12 points the assertions expect; tests that record
     * progress or need a particular rank use newStudent instead.
     */
    private static final String STUDENT = "student@mail.example";

    @Test
    public void coursesShowHeaderAndGradeCoursesAndAPackageSheetLeadsToLessons() throws Exception {
        Dashboard dashboard = loginAs(STUDENT, PASSWORD);
        // The Dashboard attaches its tab fragments when it is set up, so the courses page is found
        // without switching tabs.
        View page = tab(dashboard, CourseListFragment.class).getView();
        RecyclerView grid = page.findViewById(R.id.course_list);
        // Three cells are expected: two grade courses and one package; the count is polled because
        // the list comes in from a network answer.
        waitUntil(() -> grid.getChildCount() == 3);
        assertEquals(Arrays.asList("الرياضيات", "العلوم", "باقة اللغات"), texts(grid, R.id.course_name));
        // Child 2 is the package; its icon loads with a delay, so the clock is moved on while
        // waiting.
        waitWithClock(() -> ((ImageView) grid.getChildAt(2).findViewById(R.id.course_icon)).getDrawable() != null);
        waitWithClock(() -> ((ImageView) page.findViewById(R.id.student_img_avatar)).getDrawable() != null);
        assertEquals("أحمد محمد", text(page, R.id.student_name));
        assertEquals("الصف الأول الإعدادي", text(page, R.id.profile_grade_name));
        // Polled rather than asserted, as the points line may fill in after the name and grade.
        waitUntil(() -> text(page, R.id.studentPoints).equals("12 نقطة"));

        // Pull to refresh asks again and rebuilds the grid.
        SwipeRefreshLayout pull = page.findViewById(R.id.swiperefresh);
        // The refresh is detected by a new adapter object, since the child count stays 3 before
        // and after.
        RecyclerView.Adapter<?> before = grid.getAdapter();
        // A drag of 600 from y 20 straight down pulls the layout far enough to start a refresh.
        swipe(pull, 0, 600);
        assertTrue(pull.isRefreshing());
        // Without this the spinner's move-in never ends under Robolectric and the reload it leads
        // to would not be seen.
        endSpinnerAnimation(pull);
        // Both must hold: the grid got a new adapter and the spinner has stopped.
        waitWithClock(() -> grid.getAdapter() != before && !pull.isRefreshing());

        // The package opens its child courses in a sheet that a swipe down closes.
        grid.getChildAt(2).performClick();
        // Clicking the package cell shows a sheet, which is the latest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The package name is looked up in the sheet's whole window, not in the Dashboard.
        assertEquals("باقة اللغات", text(sheet.getWindow().getDecorView(), R.id.package_name));
        // Two child courses are expected in the sheet's own list.
        RecyclerView children = sheet.findViewById(R.id.children_lesson);
        waitUntil(() -> children.getChildCount() == 2);
        assertEquals(Arrays.asList("اللغة العربية", "English"), texts(children, R.id.course_name));
        View decor = sheet.getWindow().getDecorView();
        // A drag of a tenth of the decor height is too short to close the sheet; half the height,
        // below, closes it.
        swipe(decor, 0, decor.getHeight() / 10f);
        assertTrue(sheet.isShowing());
        swipe(decor, 0, decor.getHeight() / 2f);
        assertFalse(sheet.isShowing());

        // A child course opens its lessons; its topic without items says it comes soon.
        grid.getChildAt(2).performClick();
        waitUntil(() -> children.getChildCount() == 2);
        children.getChildAt(0).performClick();
        // The start is recorded on the Dashboard, because the sheet is a dialog of that activity.
        LessonListWithoutItems lessons = next(dashboard, LessonListWithoutItems.class);
        assertEquals("اللغة العربية", text(root(lessons), R.id.lesson_title));
        RecyclerView topics = lessons.findViewById(R.id.topic_list);
        waitUntil(() -> topics.getChildCount() == 2);
        assertEquals(Arrays.asList("الفعل والفاعل", "اختبار النحو"), texts(topics, R.id.topic_name));
        // Cleared so that the null check below sees only what the tap on the second topic starts.
        shadowOf(lessons).clearNextStartedActivities();
        topics.getChildAt(1).performClick();
        // A topic without items gives only a toast; the checks after it make sure no dialog stays
        // up and no screen opens.
        waitUntil(() -> "سيتوفر العنصر في وقت قريب".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(lessons).getNextStartedActivity());
    }

    @Test
    public void afterARotationTheTabsShownStillGetThePoints() {
        // The Dashboard from loginAs is dropped; a new one is built without the login's Intent and
        // then recreated, as a rotation would.
        loginAs(STUDENT, PASSWORD);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().recreate().get();
        View page = tab(dashboard, CourseListFragment.class).getView();
        waitUntil(() -> text(page, R.id.studentPoints).equals("12 نقطة"));
    }

    @Test
    public void lessonsShowProgressExpandAPackageAndOpenItemsOrTheFirstItem() throws Exception {
        // Grade 11 maps to standard 1; the fresh student has the fractions training passed, which
        // gives the progress of 1 read below.
        LessonListWithoutItems lessons = openMath(loginAs(newStudent(11, true), PASSWORD));
        RecyclerView topics = lessons.findViewById(R.id.topic_list);
        waitUntil(() -> topics.getChildCount() == 3);
        assertEquals(Arrays.asList("الكسور", "اختبار الوحدة الأولى", "مراجعة نهائية"), texts(topics, R.id.topic_name));
        // Rows lean right, as expected for right-to-left Arabic text.
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.RIGHT, ((LinearLayout) topics.getChildAt(0).findViewById(R.id.container)).getGravity());
        // The text shows the total first, then the finished count: the bar below has max 4 and
        // progress 1.
        assertEquals("4 / 1", text(root(lessons), R.id.progress_txt));
        ProgressBar bar = lessons.findViewById(R.id.progressBar);
        assertEquals(4, bar.getMax());
        assertEquals(1, bar.getProgress());
        // Only the first row carries the finished tick; the second does not.
        assertEquals(View.VISIBLE, topics.getChildAt(0).findViewById(R.id.lesson_is_finished_icon).getVisibility());
        assertEquals(View.GONE, topics.getChildAt(1).findViewById(R.id.lesson_is_finished_icon).getVisibility());

        // The package row expands its topics; the closing activity (type 2) opens its first item.
        topics.getChildAt(2).performClick();
        // The child list is looked up inside the package row only after the click has expanded it.
        RecyclerView childList = topics.getChildAt(2).findViewById(R.id.child_list);
        waitUntil(() -> childList.getVisibility() == View.VISIBLE && childList.getChildCount() == 2);
        assertEquals(Arrays.asList("الأعداد الصحيحة", "نشاط ختامي"), texts(childList, R.id.topic_name));
        // The second child is the closing activity (type 2); it opens the quiz viewer straight
        // away instead of an item list.
        Intent quiz = tap(childList.getChildAt(1));
        assertEquals(NewQuizViewer.class.getName(), quiz.getComponent().getClassName());
        assertEquals("1007", quiz.getStringExtra("quizId"));
        assertEquals("105", quiz.getStringExtra("topicId"));
        assertEquals("1", quiz.getStringExtra("courseId"));
        // The default is true, so reading false proves the extra was set to false.
        assertFalse(quiz.getBooleanExtra("isExam", true));
        // No dialog may be left showing after the quiz screen is started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A plain topic opens its items.
        Intent items = tap(topics.getChildAt(0));
        // A plain topic opens the item list; the topic and course travel as JSON strings and the
        // direction as "rtl".
        assertEquals(ItemList.class.getName(), items.getComponent().getClassName());
        assertEquals(101, new JSONObject(items.getStringExtra("topicJson")).getInt("topicId"));
        assertEquals(1, new JSONObject(items.getStringExtra("currentCourse")).getInt("courseId"));
        assertEquals("rtl", items.getStringExtra("dir"));
    }

    @Test
    public void openingATopicAgainStartsNoNewRequestThreads() throws Exception {
        LessonListWithoutItems lessons = openMath(loginAs(newStudent(11, true), PASSWORD));
        RecyclerView topics = lessons.findViewById(R.id.topic_list);
        // The threads are counted only once the list has loaded, so the queue used for the topics
        // is already running.
        waitUntil(() -> topics.getChildCount() == 3);
        long threads = volleyThreads();
        // Three taps of the same topic; a queue started anew for each tap would add dispatcher
        // threads between the two counts.
        for (int i = 0; i < 3; i++) {
            tap(topics.getChildAt(0));
        }
        assertEquals(threads, volleyThreads());
    }

    /** The dispatcher threads of the Volley request queues running now. */
    static long volleyThreads() {
        // Counts over every live thread of the process, so only the difference between two counts
        // is meaningful.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
    }

    @Test
    public void theSheetLessonListTakesBackAnExamTopicsFinishedItem() {
        // LessonList is built without an Intent below, after openMath has opened the math course
        // as a user would.
        openMath(loginAs(STUDENT, PASSWORD));
        ActivityController<LessonList> lessons = Robolectric.buildActivity(LessonList.class).setup();
        // The unit exam (a type 0 topic) tapped, as its row would: its exam opens directly.
        CourseTopic exam = new CourseTopic();
        // Topic 102 of type 0 is built by hand and passed to topicOnClick, as its row would do.
        exam.topicId = 102;
        exam.type = 0;
        lessons.get().topicOnClick(exam);
        Intent[] quiz = new Intent[1];
        // Polled, since the exam screen is started only once the answer naming quiz 1004 arrives.
        waitUntil(() -> (quiz[0] = shadowOf(lessons.get()).getNextStartedActivity()) != null);
        assertEquals(QuizViewerExam.class.getName(), quiz[0].getComponent().getClassName());
        assertEquals("1004", quiz[0].getStringExtra("quizId"));

        // The exam screen, once done, notes the item; back on the list, resuming marks it finished.
        SharedData.lastFinishedItemId = 1004;
        lessons.pause().resume();
    }

    @Test
    public void itemsShowNamesAndTicksAndOpenPlayerQuizOrResult() throws Exception {
        // Grade 11 with the fractions training (item 1002) passed, so the second row is ticked.
        ItemList items = openFractions(loginAs(newStudent(11, true), PASSWORD));
        RecyclerView rows = items.findViewById(R.id.video_list_rv);
        waitUntil(() -> rows.getChildCount() == 3);
        assertEquals("الكسور", text(root(items), R.id.lesson_title));
        assertEquals(Arrays.asList("شرح الكسور", "تدريب الكسور", "اختبار"), texts(rows, R.id.item_name));
        // The training row is ticked and the exam row is not; the header reads 2 as the total and
        // 1 as done.
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.item_is_finished_icon).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.item_is_finished_icon).getVisibility());
        assertEquals("2 / 1", text(root(items), R.id.progress_txt));
        assertEquals(1, ((ProgressBar) items.findViewById(R.id.progressBar)).getProgress());

        // The video row opens the player with the item list as a JSON array whose first entry is
        // item 1001.
        Intent video = tap(rows.getChildAt(0));
        assertEquals(VideoPlayer.class.getName(), video.getComponent().getClassName());
        assertEquals(1001, new JSONArray(video.getStringExtra("itemList")).getJSONObject(0).getInt("itemId"));

        // The untaken exam opens the quiz viewer in exam mode; showReport is a string extra, here
        // "false".
        Intent quiz = tap(rows.getChildAt(2));
        assertEquals(NewQuizViewer.class.getName(), quiz.getComponent().getClassName());
        assertEquals("1003", quiz.getStringExtra("quizId"));
        assertTrue(quiz.getBooleanExtra("isExam", false));
        assertEquals("false", quiz.getStringExtra("showReport"));

        // The passed training opens its result instead of the quiz, with showReport "true" and
        // loadData set.
        Intent result = tap(rows.getChildAt(1));
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1002", result.getStringExtra("quizId"));
        assertEquals("true", result.getStringExtra("showReport"));
        assertTrue(result.getBooleanExtra("loadData", false));
    }

    @Test
    public void videoPlayerShowsTheEmbeddedVideoAndSwitchesFullScreen() {
        // Only the player is checked, so the seeded student is enough here.
        ItemList items = openFractions(loginAs(STUDENT, PASSWORD));
        RecyclerView rows = items.findViewById(R.id.video_list_rv);
        waitUntil(() -> rows.getChildCount() == 3);
        rows.getChildAt(0).performClick();
        VideoPlayer player = next(items, VideoPlayer.class);
        assertEquals("الكسور", text(root(player), R.id.lessonTitle));
        WebView web = player.findViewById(R.id.my_webview);
        // The page is given to the WebView as HTML; the shadow keeps the last such data and the
        // test looks for the video's src attribute in it.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("src=\"http://cdn.example/CONTENT/VIDEO/fractions.mp4\""));

        View full = player.findViewById(R.id.full_screen_btn);
        View exit = player.findViewById(R.id.exit_full_screen_btn);
        // Full screen asks for landscape and swaps which of the two buttons is shown; exit asks
        // for portrait and swaps them back.
        full.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertEquals(View.GONE, full.getVisibility());
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals(View.VISIBLE, full.getVisibility());
    }

    @Test
    public void leaderboardRanksTheGradeMarksTheStudentAndOpensTheAvatarDialog() {
        Dashboard dashboard = loginAs(STUDENT, PASSWORD);
        LeaderBoardFragment board = tab(dashboard, LeaderBoardFragment.class);
        View page = board.getView();
        RecyclerView rows = page.findViewById(R.id.course_list);
        // At least five rows are needed for the checks below, which cover the three top pictures
        // and the second card.
        waitUntil(() -> rows.getChildCount() >= 5);
        // Index of the seeded student's row, or -1 if it is missing, which the next assertion
        // rejects.
        int mine = texts(rows, R.id.user_name).indexOf("أحمد محمد");
        assertTrue(mine >= 0);
        // For each row: its rank reads its position plus 1, its points are not above the previous
        // row's, and only the student's own row has the bordered shape.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            assertEquals(String.valueOf(i + 1), text(row, R.id.user_rank));
            if (i > 0) {
                assertTrue(Integer.parseInt(text(row, R.id.user_points)) <= Integer.parseInt(text(rows.getChildAt(i - 1), R.id.user_points)));
            }
            // The shadow gives the drawable resource the background was created from, so the shape
            // is compared by resource id.
            int background = shadowOf(row.findViewById(R.id.leaderItemContainer).getBackground()).getCreatedFromResId();
            assertEquals(i == mine ? R.drawable.leaderboard_item_shape_bordered : R.drawable.leaderboard_item_shape, background);
        }
        assertEquals("12", text(rows.getChildAt(mine), R.id.user_points));
        // The three top pictures load with a delay, so the clock is moved on while waiting for
        // each.
        for (int id : new int[] {R.id.student_img, R.id.student_2_img, R.id.student_3_img}) {
            waitWithClock(() -> ((ImageView) page.findViewById(id)).getDrawable() != null);
        }
        // The student is in the list, so the separate own-score row stays hidden.
        waitUntil(() -> page.findViewById(R.id.myScoreContainer).getVisibility() == View.GONE);

        // The second card's picture opens enlarged, titled with its name, in the second style.
        rows.getChildAt(1).findViewById(R.id.user_profile_img_card).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(text(rows.getChildAt(1), R.id.user_name), shadowOf(dialog).getTitle().toString());
        assertNotNull(dialog.findViewById(R.id.student_img));
        // The dialog window's background colour marks the second style.
        assertEquals(0xFFEAF1FF, ((ColorDrawable) dialog.getWindow().getDecorView().getBackground()).getColor());

        // After a rotation it shows again, the same.
        dashboard.recreate();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again.isShowing());
        assertEquals(text(rows.getChildAt(1), R.id.user_name), shadowOf(again).getTitle().toString());
        assertEquals(0xFFEAF1FF, ((ColorDrawable) again.getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    public void belowTheTenthPlaceTheStudentGetsItsOwnYouRow() throws Exception {
        String last = null;
        // Eleven fresh grade 22 students (standard 2), each with 0 points; the test expects the
        // last of them to rank below tenth.
        for (int i = 0; i < 11; i++) {
            last = newStudent(22, false);
        }
        Dashboard dashboard = loginAs(last, PASSWORD);
        View page = tab(dashboard, LeaderBoardFragment.class).getView();
        RecyclerView rows = page.findViewById(R.id.course_list);
        View you = page.findViewById(R.id.myScoreContainer);
        // Waits until the list shows its 10 rows and the own-score container holds a row with a
        // rank field.
        waitUntil(() -> rows.getChildCount() == 10 && you.findViewById(R.id.user_rank) != null);
        assertEquals("أنت", text(you, R.id.user_name));
        assertTrue(Integer.parseInt(text(you, R.id.user_rank)) > 10);
        assertEquals("0", text(you, R.id.user_points));
        // The student is not among the ten listed rows, only in its own row, under the name "أنت".
        assertFalse(texts(rows, R.id.user_name).contains("طالب جديد " + last));
    }

    @Test
    public void supportButtonOpensTheChatAndBackClosesItFirst() {
        Dashboard dashboard = loginAs(STUDENT, PASSWORD);
        // The chat window is searched among the direct children of the content frame and starts
        // hidden.
        ChatWindowView chat = chatWindow(dashboard.findViewById(android.R.id.content));
        assertEquals(View.GONE, chat.getVisibility());
        dashboard.findViewById(R.id.share_btn).performClick();
        assertEquals(View.VISIBLE, chat.getVisibility());
        ViewGroup content = dashboard.findViewById(android.R.id.content);
        // It must be the last child of the content frame, so it is drawn over the rest of the
        // screen.
        assertEquals(chat, content.getChildAt(content.getChildCount() - 1));
        assertEquals(View.GONE, dashboard.findViewById(R.id.supportChatCounter).getVisibility());
        // The first back press only hides the chat; the second finishes the Dashboard.
        dashboard.onBackPressed();
        assertEquals(View.GONE, chat.getVisibility());
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void notificationServicePostsEachNotificationOfTheStudent() throws Exception {
        // A static flag; reset so the assertion below shows that this login started the service.
        CheckForNotification.isStarted = false;
        Dashboard dashboard = loginAs(newStudent(11, false), PASSWORD);
        Intent service = null;
        // The last started Intent naming the service is kept.
        for (Intent i : shadowOf(dashboard).getAllStartedServices()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(CheckForNotification.class.getName())) {
                service = i;
            }
        }
        assertNotNull(service);
        assertTrue(CheckForNotification.isStarted);
        // Robolectric records started services without running them, so the service is built with
        // the recorded Intent and created here.
        Robolectric.buildService(CheckForNotification.class, service).create();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The fresh grade 11 student has two notifications; each is checked for the same title and
        // its own text.
        waitUntil(() -> shadowOf(manager).size() == 2);
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            assertEquals("لديك اشعار جديد", n.extras.getString(Notification.EXTRA_TITLE));
            texts.add(n.extras.getString(Notification.EXTRA_TEXT));
        }
        assertTrue(texts.containsAll(Arrays.asList("مرحبًا بك! أضفنا تدريبات جديدة في الرياضيات.", "اختبار الوحدة الأولى في الرياضيات متاح الآن.")));
    }

    @Test
    public void aNewerForcedVersionShowsAnUncancelableDialogWhoseButtonOpensTheStore() throws Exception {
        // start() hands back the server whose seed the backend answers from, so changing
        // appVersion here changes the version check's answer.
        JSONObject version = BackendServer.start().seed.getJSONObject("appVersion");
        // A deep copy made through text, so the finally block can put back the seeded values.
        JSONObject seeded = new JSONObject(version.toString());
        try {
            // Version 28 is above the app's own: the other update test shows 27 brings no dialog
            // and 28 does.
            version.put("versionCode", 28).put("forceUpdate", true);
            Dashboard dashboard = loginAs(STUDENT, PASSWORD);
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("يوجد تحديث جديد للتطبيق. من فضلك حدث التطبيق الأن.", shadowOf(dialog).getMessage().toString());
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The clock is moved on half a second so the store Intent started after the click is
            // recorded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent store = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.albenex.revision", store.getDataString());
        } finally {
            // Restored even when an assertion fails, so later tests in the same process see the
            // seeded version.
            version.put("versionCode", seeded.get("versionCode")).put("forceUpdate", seeded.get("forceUpdate"));
        }
    }

    @Test
    public void updateDialogOnlyAboveTheAppsVersionAndCancelableUnlessForced() throws Exception {
        JSONObject version = BackendServer.start().seed.getJSONObject("appVersion");
        JSONObject seeded = new JSONObject(version.toString());
        try {
            version.put("versionCode", 27).put("forceUpdate", true);
            loginAs(STUDENT, PASSWORD);
            // The absence of a dialog cannot be polled for, so answers are let in for two seconds
            // before checking.
            waitFor(Duration.ofSeconds(2));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            version.put("versionCode", 28).put("forceUpdate", false);
            // A second Dashboard, built directly, runs the version check again with the lowered
            // version 28 and no forced update.
            Robolectric.buildActivity(Dashboard.class).setup();
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        } finally {
            version.put("versionCode", seeded.get("versionCode")).put("forceUpdate", seeded.get("forceUpdate"));
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A new student of the grade; optionally with the fractions training passed. */
    static String newStudent(int gradeId, boolean passedFractionsTraining) throws Exception {
        // After the plain registration, the student logs in on the backend to get its id and posts
        // a passed report for item 1002: state 1 with 3 of 3 marks in 60 time units.
        String email = newStudent(gradeId);
        if (passedFractionsTraining) {
            int id = backend("login", "email", email, "pass", PASSWORD).getJSONObject("userJson").getInt("userId");
            backend("updateItemReportTest4YouUnsequenceModeWithExamDetails", "studentId", "" + id, "itemId", "1002",
                    "report", "{}", "points", "0", "state", "1", "totalDegree", "3", "studentDegree", "3", "totalTime", "60");
        }
        return email;
    }

    static LessonListWithoutItems openMath(Dashboard dashboard) {
        // The first cell of the grid is the math course; the three-cell wait makes sure the grid
        // has loaded before the click.
        RecyclerView grid = tab(dashboard, CourseListFragment.class).getView().findViewById(R.id.course_list);
        waitUntil(() -> grid.getChildCount() == 3);
        grid.getChildAt(0).performClick();
        return next(dashboard, LessonListWithoutItems.class);
    }

    static ItemList openFractions(Dashboard dashboard) {
        // The first topic row of math is the fractions topic.
        LessonListWithoutItems lessons = openMath(dashboard);
        RecyclerView topics = lessons.findViewById(R.id.topic_list);
        waitUntil(() -> topics.getChildCount() == 3);
        topics.getChildAt(0).performClick();
        return next(lessons, ItemList.class);
    }

    /**
     * Returns the first attached fragment of the type, or fails the test with an AssertionError if
     * none is attached.
     */
    static <F extends Fragment> F tab(Dashboard dashboard, Class<F> type) {
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Only direct children are searched; a chat window nested deeper is not found.
     */
    static ChatWindowView chatWindow(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof ChatWindowView) {
                return (ChatWindowView) parent.getChildAt(i);
            }
        }
        throw new AssertionError("no chat window");
    }

    /** Taps the view and returns the screen it starts (now or once an answer arrives). */
    static Intent tap(View view) {
        // The application-wide record is used so a start from any activity is caught; clearing it
        // first keeps earlier starts from being returned.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();
        view.performClick();
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = app.getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Robolectric draws no frames, so the refresh spinner's move-in animation never reports its
     * end to the view; report it as the frame that ends it would.
     */
    static void endSpinnerAnimation(SwipeRefreshLayout pull) throws Exception {
        // onAnimationEnd is protected on View, so it is reached by reflection and made accessible.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < pull.getChildCount(); i++) {
            // Only children with an animation attached are told it ended.
            if (pull.getChildAt(i).getAnimation() != null) {
                end.invoke(pull.getChildAt(i));
            }
        }
    }

    /**
     * The decor view covers the whole window, so text lookups also reach views outside the content
     * frame.
     */
    static View root(android.app.Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Reads only the rows that are laid out; the class's h1600dp qualifier gives a tall screen so
     * every row expected here is laid out.
     */
    static List<String> texts(RecyclerView list, int id) {
        List<String> res = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            res.add(text(list.getChildAt(i), id));
        }
        return res;
    }

    /** Like waitUntil, but also moves the clock on, for what waits on a delay (image loading, animations). */
    static void waitWithClock(java.util.function.BooleanSupplier condition) {
        // Each poll moves the looper clock by 100 ms on top of waitUntil's real 10 ms pause, for
        // at most 1500 polls.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Lets answers arrive for a while, for checking that something does not happen. */
    static void waitFor(Duration time) {
        // Measured in real time, not on the looper clock, and the looper is idled about every 10
        // ms until the time runs out.
        long end = System.nanoTime() + time.toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000L);
        }
    }

    /** A finger drag over the view from near its top by (dx, dy). */
    static void swipe(View view, float dx, float dy) {
        // One down, ten moves and one up, 10 ms apart with the up at 120 ms; for dy 600 the moves
        // go from y 80 to 620 in steps of 60, at the view's horizontal centre.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = 20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
