/*
 * Footer buttons that move a ViewPager of quiz activities owned by a QuizViewerExam. initUI must
 * run after inflation and before any tap, with the host that supplies the pager, the model and the
 * mode. In exam mode, next and previous step through the pages. Otherwise, skip advances, and next
 * first switches the current activity to review mode and advances only on the second tap.
 * Advancing past the last page ends the exam through the host.
 */
package com.albenex.revision.ui.main.quiz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.albenex.revision.R;
import com.albenex.revision.model.quiz_viewer.activity.Activity;

public class Exam_footer extends LinearLayout {
    QuizViewerExam quizViewerExam;
    ViewPager viewPager;
    /**
     * Set once the exam ends, so later taps on next return early and never call finishExam again.
     */
    boolean finishExam= false;
    public Exam_footer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initUI(QuizViewerExam quizViewerExam)
    {
        this.quizViewerExam = quizViewerExam;
        viewPager = quizViewerExam.viewPager;
        if(quizViewerExam.isExam) {
            findViewById(R.id.next_button).setOnClickListener(view -> {
               next();
            });
            findViewById(R.id.prev_btn).setOnClickListener(view -> {
                if(quizViewerExam.quizViewerModel.activityArr==null)
                    return;
                if(viewPager.getCurrentItem()>0)
                    viewPager.setCurrentItem(viewPager.getCurrentItem()-1  , false);

            });
        } else
        {
            findViewById(R.id.skip_btn).setOnClickListener(view -> next());
            Button nextBtn = findViewById(R.id.next_button);
            nextBtn.setOnClickListener(view -> {
                if(quizViewerExam.quizViewerModel.activityArr==null)
                    return;
                Activity activity = quizViewerExam.quizViewerModel.activityArr.get(viewPager.getCurrentItem());
                // Two taps per page: the first sets isReviewMode, redraws the pages and sets the
                // label to next; the second advances and sets the label back to confirm.
                if(activity.isReviewMode)
                {
                    next();
                    nextBtn.setText(getResources().getString(R.string.confirm));
                } else
                {
                    activity.isReviewMode  = true;
                    viewPager.getAdapter().notifyDataSetChanged();
                    nextBtn.setText(getResources().getString(R.string.next));
                }



            });
        }
    }

    private void next() {
        if(quizViewerExam.quizViewerModel.activityArr==null )
            return;
        if(finishExam)
            return;
        // With 5 pages, index 3 moves to 4 without animation, while index 4 sets finishExam and
        // calls the host's finishExam.
        if(viewPager.getCurrentItem()<viewPager.getAdapter().getCount() -1)
            viewPager.setCurrentItem(viewPager.getCurrentItem() +1 , false);
        else
        {

            finishExam = true;
            quizViewerExam.finishExam();
        }
    }
}
