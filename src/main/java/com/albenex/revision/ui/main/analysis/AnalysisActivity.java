/*
 * Shows a two-page swipeable analysis screen: page 0 holds the course-progress fragment and page 1
 * the performance fragment, both created once and kept in fields for the adapter to hand out. The
 * two header tabs jump the ViewPager to their page. Every page selection, by tap or by swipe,
 * flips which selection indicator is visible and which title is dimmed. onCreate binds the views
 * and the click wiring, then initViewPager builds the pager, which opens on the performance page.
 */
package com.albenex.revision.ui.main.analysis;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.albenex.revision.R;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.analysis.course_progress.CourseProgressAnalysisFragment;

public class AnalysisActivity extends AppCompatActivity {
    /**
     * The adapter returns these same instances rather than creating new ones, so each page is one
     * fragment object held by the activity.
     */
    CourseProgressAnalysisFragment courseProgressAnalysisFragment = new CourseProgressAnalysisFragment();
    PerformanceAnalysisFragment performanceAnalysisFragment = new PerformanceAnalysisFragment();
    LinearLayout courseProgressSelectionTab;
    LinearLayout performanceSelectionTab;
    TextView achievementTitle;
    TextView performanceTitle;
    LinearLayout achievementTab;
    LinearLayout performanceTab;
    ViewPager viewPager;
    User student;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis);

        courseProgressSelectionTab = findViewById(R.id.course_progress_selection_tab);
        performanceSelectionTab = findViewById(R.id.performance_selection_tab);
        achievementTitle = findViewById(R.id.achievement_title);
        performanceTitle = findViewById(R.id.performance_title);
        achievementTab = findViewById(R.id.achievement_tab);
        performanceTab = findViewById(R.id.performance_tab);



        // viewPager is still null at this point; the lambdas read the field only when clicked,
        // after initViewPager has assigned it at the end of onCreate.
        achievementTab.setOnClickListener(v -> {
            viewPager.setCurrentItem(0);
        });
        performanceTab.setOnClickListener(v -> {
            viewPager.setCurrentItem(1);
        });

        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(v -> {
            onBackPressed();
        });

        initViewPager();

    }
    public void initViewPager(){
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.myVP);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // destroy and recreate the other page's view.
        viewPager.setOffscreenPageLimit(2);
        // This runs before the change listener is attached, so the initial selection of the
        // performance page does not trigger onPageSelected; the starting indicator and title alpha
        // are whatever the layout declares.
        viewPager.setCurrentItem(1);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is course progress: its indicator shows and its title is fully opaque
                // while the performance title drops to 40%. Any other position is treated as the
                // performance page.
                if (position == 0){
                    courseProgressSelectionTab.setVisibility(View.VISIBLE);
                    performanceSelectionTab.setVisibility(View.INVISIBLE);
                    achievementTitle.setAlpha(1f);
                    performanceTitle.setAlpha(.4f);
                }else{
                    courseProgressSelectionTab.setVisibility(View.INVISIBLE);
                    performanceSelectionTab.setVisibility(View.VISIBLE);
                    achievementTitle.setAlpha(.4f);
                    performanceTitle.setAlpha(1f);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 1){
                return performanceAnalysisFragment;
            }else if (position == 0) {
                return courseProgressAnalysisFragment;
            }
            return null;
        }


        @Override
        public int getCount() {
            // Fixed at two, matching the positions getItem handles, so the pager only ever asks
            // for position 0 or 1.
            return 2;
        }

    }
}
