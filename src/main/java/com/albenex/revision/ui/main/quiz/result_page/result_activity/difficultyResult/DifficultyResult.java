/*
 * Scores the current quiz by five fixed difficulty levels with ids 1 to 5. It counts right, wrong
 * and total per level from NewQuizViewer.quizViewerModel and shows the rows with the loResult
 * adapter. Unlike CognitiveResult, the level list is built locally and synchronously in
 * onViewCreated, and levels with no activities stay in the list. The level ids are also sent to
 * CCOApiConnector.getLOTitles, whose reply is only printed. update() re-notifies the adapter.
 */
package com.albenex.revision.ui.main.quiz.result_page.result_activity.difficultyResult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.cco.CCOApiConnector;
import com.albenex.revision.model.quiz_viewer.activity.Activity;
import com.albenex.revision.ui.main.quiz.MyFragment;
import com.albenex.revision.ui.main.quiz.newQuiz.NewQuizViewer;
import com.albenex.revision.ui.main.quiz.result_page.result_activity.ResultModel;
import com.albenex.revision.ui.main.quiz.result_page.result_activity.loResult.MyRecyclerViewAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DifficultyResult extends MyFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Built in onViewCreated and handed directly to the adapter, so update() redraws these same
     * objects.
     */
    ArrayList<ResultModel> resultModels;
    /**
     * Set in onViewCreated; update() depends on it being non-null.
     */
    RecyclerView loListView;

    public static DifficultyResult newInstance(String param1, String param2) {
        DifficultyResult fragment = new DifficultyResult();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public DifficultyResult() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_l_o_result, container, false);

        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // Recreated on every onViewCreated, so counts start from zero each time the view is
        // rebuilt rather than adding up.
        resultModels = new ArrayList<>();

        // The ids must equal the values stored in Activity.difficulty; an activity whose
        // difficulty is outside 1 to 5 matches no row and is counted nowhere.
        resultModels.add(new ResultModel(1, "سهل جدا", 0, 0, 0));
        resultModels.add(new ResultModel(2, "سهل", 0, 0, 0));
        resultModels.add(new ResultModel(3, "متوسط", 0, 0, 0));
        resultModels.add(new ResultModel(4, "صعب", 0, 0, 0));
        resultModels.add(new ResultModel(5, "صعب جدا", 0, 0, 0));

        ArrayList<String> resultFilter = new ArrayList<>();

        // For example, difficulties 3, 3 and 5, answered right, wrong and right, give level 3
        // total 2, right 1, wrong 1 and level 5 total 1, right 1. Levels 1, 2 and 4 stay at zero
        // but are still listed.
        for (int i=0; i < NewQuizViewer.quizViewerModel.activityArr.size(); i++){
            Activity check = NewQuizViewer.quizViewerModel.activityArr.get(i);

            for (int j=0; j < resultModels.size(); j++){
                if(check.difficulty == resultModels.get(j).id){
                    resultModels.get(j).total++;
                    if(check.answeredTrue){
                        resultModels.get(j).right++;
                    }else{
                        resultModels.get(j).wrong++;
                    }
                }
            }
        }

        // Holds the ids in list order, [1,2,3,4,5].
        JSONArray diffArr = new JSONArray();
        for(ResultModel r: resultModels){
            diffArr.put(r.id);
        }

        // The list below is built without waiting for this request, and the reply does not change
        // it.
        CCOApiConnector.getLOTitles(getContext(), diffArr, new UICallback() {
            @Override
            public void callback(Object result) throws JSONException {
                System.out.println((String) result);
            }
        });
        // Set up synchronously, so the list and adapter exist as soon as onViewCreated returns.
        loListView = view.findViewById(R.id.loListView);
        loListView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(getActivity(), resultModels, "rtl", false);
        loListView.setAdapter(adapter);
    }

    @Override
    public void update() {
        // Precondition: onViewCreated must already have run; before that, loListView is null.
        loListView.getAdapter().notifyDataSetChanged();
    }
}
