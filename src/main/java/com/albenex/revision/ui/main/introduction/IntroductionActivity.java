/*
 * Runs a four-page introduction carousel and then leaves it in one of two ways, chosen by flags
 * from the launching intent. When opened from the profile, the button just goes back. Otherwise it
 * opens ChangeGrade as a new registration, passes the Facebook flag on, and finishes this screen.
 * Each page's text and image come from a DataToBind entry, which ViewPagerAdapter renders.
 */
package com.albenex.revision.ui.main.introduction;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.albenex.revision.R;
import com.albenex.revision.ui.main.profile.change_grade.ChangeGrade;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class IntroductionActivity extends AppCompatActivity {

    ViewPager mViewPager;
    ViewPagerAdapter mViewPagerAdapter ;
    boolean registerWithFacebook = false;
    boolean fromProfile = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);

        Bundle extras = getIntent().getExtras();

        // Both flags stay false when the activity is started without extras, and getBoolean also
        // gives false for a missing key.
        if(extras != null){
            registerWithFacebook = extras.getBoolean("registerWithFacebook");
            fromProfile = extras.getBoolean("fromProfile");
        }

        // Each entry passes an empty third argument and the page heading fourth; by the
        // constructor's parameter order the heading lands in imgTitle and title stays empty.
        DataToBind[] data = {
                new DataToBind(getResources().getString(R.string.intro_content_1), R.drawable.online_test_amico , "", getResources().getString(R.string.intro_title_1)),
                new DataToBind(getResources().getString(R.string.intro_content_2), R.drawable.online_learning_amico , "", getResources().getString(R.string.intro_title_2)),
                new DataToBind(getResources().getString(R.string.intro_content_3), R.drawable.nerd_amico , "", getResources().getString(R.string.intro_title_3)),
                new DataToBind(getResources().getString(R.string.intro_content_4), R.drawable.grades_cuate , "", getResources().getString(R.string.intro_title_4))
        };

        mViewPager = findViewById(R.id.viewPagerMain);
        mViewPagerAdapter = new ViewPagerAdapter(IntroductionActivity.this, data);
        mViewPager.setAdapter(mViewPagerAdapter);

        Button nextBtn = findViewById(R.id.intro_next_btn);

        DotsIndicator dotsIndicator = findViewById(R.id.dots_indicator);
        dotsIndicator.setViewPager(mViewPager);
        dotsIndicator.setAlpha(0.4f);

        mViewPager.setCurrentItem(4,false);

        nextBtn.setOnClickListener((ev)->{

            if(fromProfile){
                onBackPressed();
            }else{
                Intent newIntent = new Intent(IntroductionActivity.this, ChangeGrade.class);
                newIntent.putExtra("newRegister", true);
                newIntent.putExtra("registerWithFacebook", registerWithFacebook);
                startActivity(newIntent);
                // finish() drops the introduction from the back stack, so pressing back in grade
                // selection does not return here.
                finish();
            }
        });
    }

    /**
     * Holder for one page: description text, drawable id (-1 makes the adapter hide the image) and
     * two titles. It is a non-static inner class, so creating one needs an IntroductionActivity
     * instance.
     */
    public class DataToBind{
        public int imgRes;
        public String txt;
        public String imgTitle;
        public String title;

        /**
         * Fields are set by name: Title goes to title and ImgTitle to imgTitle, while text goes to
         * txt and resource to imgRes.
         */
        public DataToBind(String text, int resource, String Title, String ImgTitle){
            this.txt = text;
            this.imgTitle = ImgTitle;
            this.imgRes = resource;
            this.title = Title;
        }
    }
}
