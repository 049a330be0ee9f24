package com.albenex.revision.ui.main.quiz.result_page.result_activity.basicResult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.quiz_viewer.QuizViewerModel;
import com.albenex.revision.model.quiz_viewer.activity.Activity;
import com.albenex.revision.ui.main.quiz.MyFragment;
import com.albenex.revision.ui.main.quiz.newQuiz.NewQuizViewer;

import java.util.ArrayList;

/**
 * The result page: one numbered tile per activity of the current quiz, coloured by outcome, and
 * the time the quiz took. Everything is read from NewQuizViewer.quizViewerModel.
 */
public class BasicResult extends MyFragment {

    String dir = "rtl";
    View view;
    RecyclerView resultIndicators;

    public BasicResult() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dir = getArguments().getString("dir");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_basic_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.view = view;
        resultIndicators = view.findViewById(R.id.result_indicators);
        resultIndicators.setLayoutManager(new GridLayoutManager(view.getContext(), 5));
        if ("rtl".equals(dir)) {
            resultIndicators.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        update();
    }

    @Override
    public void update() {
        // The pager may call this before the view exists.
        if (view == null) return;

        // The shared model can be replaced (an earlier attempt opened), so it is read on every call.
        QuizViewerModel model = NewQuizViewer.quizViewerModel;
        ArrayList<Activity> activities = model.activityArr != null ? model.activityArr : new ArrayList<>();
        resultIndicators.setAdapter(new MyRecyclerViewAdapter(getContext(), activities, dir, this));

        // timeTaken counts seconds; -1 means the report did not carry it.
        TextView timeTaken = view.findViewById(R.id.timeTaken);
        if (model.timeTaken >= 0) {
            int hours = model.timeTaken / 3600;
            int minutes = (model.timeTaken % 3600) / 60;
            int seconds = model.timeTaken % 60;
            String timeStr;
            if (hours > 0) {
                timeStr = hours + " " + getString(R.string.hour) + "  " + minutes + " " + getString(R.string.minute);
            } else {
                timeStr = minutes + " " + getString(R.string.minute) + "  " + seconds + " " + getString(R.string.second);
            }
            timeTaken.setText(timeStr);
        } else {
            timeTaken.setText("");
        }
    }
}
