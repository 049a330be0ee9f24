/*
 * Shows a detailed breakdown after a quiz: a pie chart of the correct percentage, counts of
 * correct, wrong and skipped answers, a one-page pager holding a BasicResult fragment, and a
 * bottom dialog of earlier results. Identifiers come from the intent extras, and counts come from
 * NewQuizViewer's static model. Here total is reset to the list size but degree is read as it
 * stands, so it must already be counted, as ResultActivity's initUI does. The old-results dialog
 * is built during onCreate, and the retake button restarts NewQuizViewer with the same
 * identifiers.
 */
package com.albenex.revision.ui.main.quiz.result_page.result_activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.albenex.revision.R;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.lesson_list.SwipeDismissTouchListener;
import com.albenex.revision.ui.main.quiz.MyFragment;
import com.albenex.revision.ui.main.quiz.newQuiz.NewQuizViewer;
import com.albenex.revision.ui.main.quiz.result_page.result_activity.basicResult.BasicResult;
import com.albenex.revision.ui.main.quiz.result_page.result_activity.old_result.OldResultView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultActivityDetails extends AppCompatActivity {

    ViewPager viewPager;
    User student;
    MyPagerAdapter myPagerAdapter;
    String dir = "";
    TabLayout tabLayout;
    String quizId;
    String topicId;

    String courseId;
    boolean isExam;
    String topicTitleAr;

    AlertDialog dialog;

    /**
     * Static, so it is shared by every instance and readable from other classes. It is cleared in
     * onCreate and set when the back key is pressed.
     */
    public static boolean leaveActivity = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on each creation so a value left from an earlier visit does not carry over.
        leaveActivity = false;
        setContentView(R.layout.activity_result_details);
        SharedPreferences keyValues = getApplicationContext().getSharedPreferences("appData.txt", Context.MODE_PRIVATE);

        JSONObject cashedUserObj = null;
        try {
            cashedUserObj = new JSONObject(keyValues.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        student = new User();
        this.student.initFromJson(cashedUserObj);

        Button button = findViewById(R.id.show_old_results_btn);
        // The lambda reads dialog when tapped; by then buildOldResultPopup, called later in
        // onCreate, has assigned it.
        button.setOnClickListener(v -> dialog.show());

        ImageView newBackButton = findViewById(R.id.back_btn);

        newBackButton.setOnClickListener(v ->
                onBackPressed());

        Bundle extras = getIntent().getExtras();
        dir = extras.getString("dir");
        quizId = extras.getString("quizId");
        topicId = extras.getString("topicId");
        courseId = extras.getString("courseId");
        topicTitleAr = extras.getString("topicTitleAr");
        isExam = extras.getBoolean("isExam");


        // oldResultList is taken from the static model as filled by earlier screens; the popup
        // must exist before its button is tapped.
        buildOldResultPopup(NewQuizViewer.quizViewerModel.oldResultList);

        button = findViewById(R.id.reTakeExam2);
        if (this.isExam) {

            button.setText(R.string.Repeat_exam);
        } else {
            button.setText(R.string.Repeat_activity);
        }


        // Same relaunch as on the score screen: the identifiers plus showReport "false", then
        // finish() so back skips this screen.
        button.setOnClickListener(v -> {
            Intent intent = new Intent(ResultActivityDetails.this, NewQuizViewer.class);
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

        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.vpPager);
        viewPager.setAdapter(myPagerAdapter);
        // With getCount fixed at 1 there is no second page for this limit to keep.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);

        tabLayout = findViewById(R.id.tabView);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.card_txt));
        // The single tab is left without a title.
        tabLayout.getTabAt(0).setText("");

        // Fixes the tab order left to right.
        tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {


                // notifyDataSetChanged makes the pager call getItemPosition for each page, which
                // is how the fragment's update() gets run on every page selection.
                myPagerAdapter.notifyDataSetChanged();


            }

        });

        LinearLayout resultContainer = findViewById(R.id.results);


        // Only total is reset to the list size here; degree is not recounted.
        NewQuizViewer.quizViewerModel.total = NewQuizViewer.quizViewerModel.activityArr.size();

        // A float so the divisions below stay in floating point. Example: total 10, degree 7 gives
        // wrong 3, percentage 70, round 70, centre text "70%".
        float wrong = NewQuizViewer.quizViewerModel.total - NewQuizViewer.quizViewerModel.degree;

        float percentage = ((float) NewQuizViewer.quizViewerModel.degree / (float) NewQuizViewer.quizViewerModel.total) * 100;
        int round = Math.round(percentage);

        String centerText = round + "%";

        List<PieEntry> pieEntries = new ArrayList<>();

        // The first slice uses the rounded percentage and the second the unrounded rest, so 2 of 3
        // gives slices 67 and 33.33; slices are drawn in proportion to their sum.
        pieEntries.add(new PieEntry(round, ""));
        pieEntries.add(new PieEntry((wrong / (float) NewQuizViewer.quizViewerModel.total) * 100, ""));


        PieChart pieChart = findViewById(R.id.pieChart);

        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setDrawValues(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setDescription(null);

        // The first colour is for the correct slice and the second for the rest, matching the
        // order of pieEntries.
        dataSet.setColors(new int[]{
                Color.parseColor("#58C4A4"),
                Color.parseColor("#F8F7FD")

        });


        PieData data = new PieData(dataSet);

        // A hole of 80 percent of the radius leaves a thin ring with the percentage in the centre.
        pieChart.setHoleRadius(80);
        pieChart.setData(data);
        pieChart.setCenterText(centerText);
        pieChart.setCenterTextSize(12);
        pieChart.setCenterTextColor(Color.parseColor(
                "#7760c1"
        ));

        // Spin Animation
        pieChart.spin(500, 0, -360, Easing.EaseInOutQuad);

        pieChart.animate();

        pieChart.invalidate();

        TextView correctAnsNo = findViewById(R.id.correctAnsNo);

        correctAnsNo.setText(NewQuizViewer.quizViewerModel.degree + "");

        TextView wrongAnsNo = findViewById(R.id.wrongAnsNo);

        // total and degree are ints, so the cast drops nothing; 10 - 7 shows "3".
        wrongAnsNo.setText((int) wrong + "");

        // The correctAnsNo variable is reused to fill the skipped-questions label from
        // getTotalSkippedQ().
        correctAnsNo = findViewById(R.id.skippedQ);

        correctAnsNo.setText(NewQuizViewer.quizViewerModel.getTotalSkippedQ() + "");


    }

    /**
     * Walks the child of tabLayout at pos and each of its children, giving a thin sans-serif
     * typeface to every TextView found. Both levels must be ViewGroups, or the casts throw
     * ClassCastException.
     */
    private void changeTabsFont(int pos) {

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(pos);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Typeface myTypeface = Typeface.create("sans-serif-thin",
                            Typeface.NORMAL);
                    ((TextView) tabViewChild).setTypeface(myTypeface);

                }
            }
        }

    }


    /**
     * Same two-level walk as changeTabsFont, but applies the bundled sst_arabic_roman font.
     */
    public void setTypeFace(int pos) {

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(pos);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(ResourcesCompat.getFont(this, R.font.sst_arabic_roman));
                }
            }
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets the static flag before leaving through super.onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leaveActivity = true;
            super.onBackPressed();
        }
        // Returns true for every key, so all key presses are treated as consumed.
        return true;

    }


    /**
     * Builds the old-results dialog once; the show_old_results_btn button only calls show() on it.
     */
    public void buildOldResultPopup(JSONArray oldResultList) {


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ResultActivityDetails.this);
        getLayoutInflater();


        // The view receives the list and student, and its identifier fields are set before initUI
        // is called.
        OldResultView oldResultView = new OldResultView(ResultActivityDetails.this, oldResultList, this.student);
        oldResultView.dir = dir;
        oldResultView.quizId = quizId;
        oldResultView.topicId = topicId;
        oldResultView.courseId = courseId;
        oldResultView.topicTitleAr = topicTitleAr;
        oldResultView.isExam = isExam;
        oldResultView.initUI();


        // The dialog is created first because the window calls below need a created dialog.
        dialog = dialogBuilder.create();


        // The window fills the screen width and height.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.top_rounded_shape);

        dialog.setView(oldResultView, 0, 0, 0, 0);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Bottom gravity together with the rounded top shape makes the dialog sit at the bottom of
        // the screen.
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;


        dialogBuilder.setView(oldResultView);

        Window window = dialog.getWindow();


        // A swipe on the dialog's decor view dismisses it; canDismiss returns true, so every swipe
        // that the listener accepts closes it.
        window.getDecorView().setOnTouchListener(
                new SwipeDismissTouchListener(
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
                        })
        );

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
    }


    /**
     * Pager adapter with a single page.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {

            return 1;
        }


        @Override
        public Fragment getItem(int position) {


            // Each call creates a new BasicResult and passes dir in its arguments.
            Fragment fragment = new BasicResult();
            Bundle args = new Bundle();
            args.putString("dir", dir);
            fragment.setArguments(args);
            return fragment;
        }


        @Override
        public int getItemPosition(Object object) {

            // Each page object is cast to MyFragment, so every page must extend it. The page is
            // then refreshed through update(). The super call keeps the page where it is.
            MyFragment fragment = ((MyFragment) object);

            if (fragment != null) {
                fragment.update();
            }

            return super.getItemPosition(object);
        }


    }
}
